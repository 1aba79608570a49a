/*
 * Opens a UDP link to a Wi-Fi module on port 48899, switches the module into command mode and
 * shows every sent and received string as a chat list. initData takes the searched device from the
 * intent and calls connectUdp, and the connection callbacks on this class decide what follows:
 * onSuccess picks enterCommand or retryEnterCommand from the module ID, and a reply posts message
 * 41, which starts a keep-alive sending "AT+\r" every 55 s through message 21. Writes and command
 * sends run on pool threads and reach the UI only through the main-thread handler's codes: 7
 * closes, 12 echoes sent bytes, 18 shows a tip, 40 offers a reconnect, 41 marks success and 48
 * gives up. The retry counter is shared by both enter paths and set back to 3 on each successful
 * connect.
 */
package com.printer.printertools.hfwifinew.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.EnterCommand;
import com.gprinter.udp.wifi.EnterResp;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.udp.wifi.set.EnterCommand2;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.RecycleViewAdapter;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.printer.printertools.bean.ChatBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityWifiDebugBinding;
import com.printer.printertools.hfwifinew.fragment.WifiCommandFragment;
import com.printer.printertools.hfwifinew.fragment.WifiEditFragment;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the CallbackListener of the connection built in connectUdp, so connecting,
 * success, received data, failure and disconnect are all reported to the methods below.
 */
public class WifiDebugActivity extends BaseActivity<ActivityWifiDebugBinding, WifiDebugModel> implements View.OnClickListener, CallbackListener {
    private Context context;
    private Printer printer;
    private SearchWifiDeviceResp searchWifiDeviceResp;
    private TipsDialog tipsDialog;
    private LoadingDialog loadingDialog;
    private RecycleViewAdapter chatAdapter;
    /**
     * Chat entries backing chatAdapter; onReceive and handler case 12 append to it, and the menu's
     * clear item empties it.
     */
    private List<ChatBean> list = new ArrayList<>();

    private WifiEditFragment editFragment;
    private WifiCommandFragment commandFragment;
    private List<Fragment> mlist = new ArrayList<>();

    /**
     * Anchor view for the popup menu opened from the title's menu icon.
     */
    public ImageView iv_state;

    /**
     * Attempts left for entering command mode; each send decrements it first, so from 3 the
     * sequence is send at 2, send at 1, send at 0, then message 48, which is three attempts in
     * all.
     */
    private int retry = 3;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wifi_debug;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        context = this;
        chatAdapter = new RecycleViewAdapter(this, list);
        mBinding.rlContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlContent.setAdapter(chatAdapter);

        mBinding.title.setBackListen(this);
        mBinding.title.setMenuListen(this);

        iv_state = (ImageView) findViewById(R.id.ivMenu);

        editFragment = new WifiEditFragment();
        commandFragment = new WifiCommandFragment();
        mlist.add(editFragment);
        mlist.add(commandFragment);
        // One dot is inflated per page; totalPage is final so the page listener below can loop
        // over the same count.
        final int totalPage = mlist.size();
        for (int i = 0; i < totalPage; i++) {
            View dot = LayoutInflater.from(this).inflate(R.layout.dot, null);
            mBinding.dot.addView(dot);
        }
        // Page 0 is shown first, so only its dot starts blue.
        mBinding.dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.blue_dot);
        mBinding.wifiDebugPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mlist));

        mBinding.wifiDebugPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置当前页码及圆点
                for (int i = 0; i < totalPage; i++) {
                    // Only the selected page's dot turns blue and every other dot is set grey, so
                    // exactly one stays highlighted.
                    if (i == position)
                        mBinding.dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.blue_dot);
                    else
                        mBinding.dot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.grey_dot);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initData() {
        context = this;
        printer = Printer.getInstance();

        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);

        mBinding.tvReconn.setOnClickListener(this);

        // The device found by the search screen; if it is missing, no connection is made, the IP
        // label stays unset and the reconnect button does nothing.
        searchWifiDeviceResp = (SearchWifiDeviceResp) getIntent().getSerializableExtra(ConstantsString.WIFI_AT);

        if (searchWifiDeviceResp != null) {
            LogUtils.e(searchWifiDeviceResp.getIp());
            connectUdp();
            mBinding.tvIp.setText(searchWifiDeviceResp.getIp());
        }
    }

    public void connectUdp() {
        // The same builder is used for the first connect, the reconnect button and the reconnect
        // dialog; every connection event goes back to this activity.
        PrinterDevices printerDevices = new PrinterDevices.Build()
                .setId(0)
                .setContext(context)
                .setConnMethod(ConnMethod.UDP)
                .setIp(searchWifiDeviceResp.getIp())
                .setPort(48899)
                .setCommand(Command.ESC)
                .setCallbackListener(this)
                .build();
        Printer.connect(printerDevices);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                PopupMenu popupMenu = new PopupMenu(WifiDebugActivity.this, iv_state);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.wifi_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_clear:
                                if (list.size() > 0) {
                                    list.clear();
                                    chatAdapter.notifyDataSetChanged();
                                }
                                break;
                            case R.id.menu_disconnect:
                                // Disconnect goes through message 7 so the keep-alive is stopped
                                // before the port is closed.
                                handler.obtainMessage(7).sendToTarget();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
                break;
            case R.id.tv_reconn:
                if (searchWifiDeviceResp != null) {
                    connectUdp();
                }
                break;
        }
    }

    /**
     * Safe to call from pool threads: the text is carried in message 18 and the dialog is shown on
     * the main thread.
     */
    private void tip(String content) {
        Message message = new Message();
        message.what = 18;
        message.obj = content;
        handler.sendMessage(message);
    }

    /**
     * Runs the write on a pool thread; only a write that reports success is echoed into the chat
     * through message 12, an IOException shows a tip and closes the link through message 7, and
     * any other exception is only logged.
     */
    public void write(final byte[] data) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    if (printer.getPortManager().writeDataImmediately(data)) {
                        handler.obtainMessage(12, -1, -1, data).sendToTarget();
                    }
                } catch (IOException e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    public void write(final String data) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    String d = data;
                    // Every string except "+ok" gets a trailing carriage return, so the keep-alive
                    // "AT+\r" goes out as "AT+\r\r"; the echoed bytes are the ones actually
                    // written.
                    if (!data.equals("+ok")) {
                        d = d + "\r";
                    }
                    if (printer.getPortManager().writeDataImmediately(d.getBytes())) {
                        handler.obtainMessage(12, -1, -1, d.getBytes()).sendToTarget();
                    }
                } catch (IOException e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The quit command is written before the port is closed. "AT+Q\r" also gains a
        // second "\r" as in write(String).
        Printer.closeAfterSending(("AT+Q\r" + "\r").getBytes());
        tipsDialog = null;
        handler.removeCallbacks(runnable);
        // Clears every queued message code; anything a pool thread posts later is dropped by the
        // handler's isFinishing check.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnecting() {
        if (loadingDialog != null)
            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
    }

    @Override
    public void onCheckCommand() {
        if (loadingDialog != null)
            loadingDialog.showLoadDialog(context.getString(R.string.query_command));
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (printerDevices != null) {
            LogUtils.e("连接成功");
            if (loadingDialog != null)
                loadingDialog.showLoadDialog(context.getString(R.string.enter_command));
            // Reset so each successful connect gets a fresh three attempts at entering command
            // mode.
            retry = 3;

            // A non-empty module ID without "HF-A11" uses EnterCommand with a 2000 ms timeout; an
            // empty ID or one containing "HF-A11", such as "HF-A11-X", uses EnterCommand2 with
            // 1000 ms.
            if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                enterCommand();
            } else {
                retryEnterCommand();
            }

            // The title icon shows the connected state; onFailure, onDisconnect and message 7
            // switch it back.
            mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_connect_bg));
        } else {
            ToastUtils.shortToast(context, "homeFragment == null");
            LogUtils.e("homeFragment == null");
        }
    }

    @Override
    public void onReceive(byte[] data) {
        // Bytes are decoded with the platform default charset and added as a received entry, then
        // the list scrolls to the newest line.
        String s = new String(data);
        ChatBean chatBean = new ChatBean();
        chatBean.setContent(s);
        chatBean.setReceive(true);
        chatBean.setShowReceive(true);

        list.add(chatBean);
        chatAdapter.notifyDataSetChanged();
        mBinding.rlContent.scrollToPosition(list.size() - 1);
    }

    @Override
    public void onFailure() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));

        // Message 40 opens the dialog that offers to call connectUdp again; the port is then
        // closed.
        handler.obtainMessage(40).sendToTarget();
        ToastUtils.shortToast(context, context.getString(R.string.connect_fail));
        if (printer != null) {
            Printer.close();
        }
    }

    @Override
    public void onDisconnect() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
        if (printer != null) {
            Printer.close();
        }
    }

    /**
     * 进入设置
     */
    private void enterCommand() {
        // Decrementing before the send lets the response callback test retry > 0 to decide whether
        // another attempt is left.
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }

                try {
                    // A null response counts as a failed attempt and schedules a new task through
                    // enterCommand; any non-null reply ends the attempts with message 41.
                    printer.getPortManager().sendCommand(new EnterCommand(), new UdpCallBack<EnterResp>() {
                        @Override
                        public void response(UdpCommand command, EnterResp resp) {
                            if (resp != null) {
                                handler.obtainMessage(41).sendToTarget();
                            } else {
                                if (retry > 0) {
                                    enterCommand();
                                } else {
                                    handler.obtainMessage(48).sendToTarget();
                                }
                            }
                        }
                    }, 2000);
                } catch (IOException e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    private void retryEnterCommand() {
        // Shares the retry counter with enterCommand, so the same three-attempt limit applies.
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {

            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }

                try {
                    // Same flow as enterCommand but with EnterCommand2 and a 1000 ms timeout; a
                    // null reply queues another attempt until retry reaches zero.
                    printer.getPortManager().sendCommand(new EnterCommand2(), new UdpCallBack<EnterResp>() {
                        @Override
                        public void response(UdpCommand command, EnterResp resp) {
                            if (resp != null) {
                                handler.obtainMessage(41).sendToTarget();
                            } else {
                                if (retry > 0) {
                                    retryEnterCommand();
                                } else {
                                    handler.obtainMessage(48).sendToTarget();
                                }
                            }
                        }
                    }, 1000);
                } catch (IOException e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    /**
     * Sends "AT+" through message 21, then posts itself again after 55000 ms until removeCallbacks
     * in onDestroy or on disconnect.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(21).sendToTarget();
            //延迟55s后再执行此线程
            handler.postDelayed(runnable, 55000L);
        }
    };

    /**
     * Bound to the main looper so every UI change requested from pool threads or command callbacks
     * runs on the main thread; messages are ignored once the activity is finishing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing())
                return;
            switch (msg.what) {
                case 7:
                    // The keep-alive is removed before closing so no further "AT+" writes are
                    // queued against a closed port; the close itself runs on a new thread, off the
                    // main thread.
                    handler.removeCallbacks(runnable);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (printer != null) {
                                Printer.close();
                            }
                        }
                    }).start();
                    mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 12:
                    // The object is the byte array that was written, including any carriage return
                    // added by write(String).
                    byte[] data = (byte[]) msg.obj;
                    String s = new String(data);
                    ChatBean chatBean = new ChatBean();
                    chatBean.setContent(s);
                    chatBean.setReceive(false);
                    chatBean.setShowSend(true);

                    list.add(chatBean);
                    chatAdapter.notifyDataSetChanged();
                    mBinding.rlContent.scrollToPosition(list.size() - 1);
                    break;
                case 18:
                    // One dialog is reused: if it is already open only its text is replaced,
                    // otherwise the text and dismiss button are set and it is shown.
                    if (tipsDialog != null) {
                        if (tipsDialog.isShowing()) {
                            tipsDialog.setContent((String) msg.obj);
                        } else {
                            tipsDialog.setContent((String) msg.obj);
                            tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.show();
                        }
                    }
                    break;
                case 21:
                    // Goes through write(String), so the module receives "AT+\r\r" and the line is
                    // echoed into the chat.
                    write("AT+\r");
                    break;
                case 40:
                    // A new dialog is made each time; confirming dismisses it and runs connectUdp
                    // with the same searched device.
                    SelectDialog dialog = new SelectDialog(context);
                    dialog.setTitle(context.getString(R.string.tip));
                    dialog.setContent(context.getString(R.string.connect_fail) + "\n" + context.getString(R.string.reconnect));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            connectUdp();
                        }
                    });
                    dialog.setOnNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case 41:
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // Removing before posting keeps a single keep-alive chain even if message 41
                    // arrives more than once.
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);

                    ToastUtils.shortToast(context, context.getString(R.string.enter_success));
                    break;
                case 48:
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    // When all enter attempts fail, the reconnect dialog from message 40 is
                    // reused.
                    handler.obtainMessage(40).sendToTarget();
                    break;
            }
        }
    };
}
