/*
 * Finds Wi-Fi printer modules on the local network over UDP and lists them. On start it opens a
 * UDP port to a broadcast address through Printer, with this activity as the callback. A
 * successful connection starts a search command on a pool thread, and each reply is posted to the
 * main-thread handler as message 34 and appended to mList, which backs the adapter.
 * Pull-to-refresh clears the list and then either searches again or reconnects, depending on the
 * port state. Tapping a row opens the settings screen for that reply, the debug button closes the
 * port and opens the debug screen, and onDestroy drops pending messages and closes the port.
 */
package com.printer.printertools.hfwifinew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.HFDevicesAdapter;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityHfDevicesBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the connection callback for Printer and as the refresh listener, so connection events
 * and refreshes lead to the same list and handler.
 */
public class HFDevicesActivity extends BaseActivity<ActivityHfDevicesBinding, HFDevicesModel> implements SwipeRefreshLayout.OnRefreshListener, CallbackListener, AdapterView.OnItemClickListener {
    private String TAG = HFDevicesActivity.class.getSimpleName();
    private Context mContext;

    private HFDevicesAdapter mAdapter;
    /**
     * Search replies in arrival order, shared with the adapter; the shown code changes it only on
     * the main thread (onRefresh and the handler), and each change is followed by
     * notifyDataSetChanged.
     */
    private List<SearchWifiDeviceResp> mList = new ArrayList<>();
    private Printer printer;
    private TipsDialog tipsDialog;
    private LoadingDialog loadingDialog;

    /**
     * 连接UDP的方法
     */
    public void connectUdp() {
        PrinterDevices printerDevices = new PrinterDevices.Build()
                .setId(0)
                .setContext(mContext)
                .setConnMethod(ConnMethod.UDP)
                .setIp(System.getProperty("printertools.udp.broadcast", "255.255.255.255"))
                .setPort(48899)
                .setCommand(Command.ESC)
                .setCallbackListener(this)
                .build();
        Printer.getInstance();
        Printer.connect(printerDevices);
    }

    @Override
    public void initView() {
        mBinding.abvWifi.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mContext = this;

        printer = Printer.getInstance();
        tipsDialog = new TipsDialog(mContext);
        loadingDialog = new LoadingDialog(mContext);

        connectUdp();
        mBinding.srlRefresh.setOnRefreshListener(this);

        // Factory mode is read once when the screen is set up and handed to the adapter.
        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();
        mAdapter = new HFDevicesAdapter(mContext, mList, param.isFactoryMode());
        mBinding.lvHfDevice.setAdapter(mAdapter);
        mAdapter.setOnItemDeleteClickListener(new HFDevicesAdapter.onItemDebugListener() {
            @Override
            public void onDebugClick(int pos) {
                // Closes the open UDP port before the chosen reply goes to the debug screen;
                // nothing in this screen reopens the port on return, a refresh does.
                if (Printer.getPortManager() != null) {
                    printer.close();
                }

                Intent intent = new Intent(HFDevicesActivity.this, WifiDebugActivity.class);
                // The selected search reply travels to the debug screen as a Serializable extra
                // under WIFI_AT.
                intent.putExtra(ConstantsString.WIFI_AT, (Serializable) mList.get(pos));
                startActivity(intent);
            }
        });

        mBinding.lvHfDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // A row tap passes the same reply, under the same WIFI_AT key, to the settings
                // screen instead.
                Intent intent = new Intent(HFDevicesActivity.this, HFSettingActivity.class);
                intent.putExtra(ConstantsString.WIFI_AT, (Serializable) mList.get(pos));
                startActivity(intent);
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hf_devices;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onRefresh() {
        // Old rows are removed before anything else, so a new search starts from an empty list.
        if (mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // A port that exists and reports connected is reused for a new search; a missing or
        // disconnected port is reopened, and onSuccess then starts the search.
        if (Printer.getPortManager() != null) {
            if (Printer.getPortManager().getConnectStatus()) {
                Log.e("UDP", "查找打印机..");
                searchUDPPrinter();
            } else {
                Log.e("UDP", "连接网关..");
                connectUdp();
            }
        } else {
            Log.e("UDP", "连接网关..");
            connectUdp();
        }
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        // The spinner stops here; searchUDPPrinter turns it on again when it starts a search.
        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }

        if (printerDevices != null) {
            mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_connect_bg));

            // Only a UDP connection leads to a search.
            if (printerDevices.getConnMethod() == ConnMethod.UDP) {
                searchUDPPrinter();
            }
        }
    }

    @Override
    public void onReceive(byte[] bytes) {
        // Raw bytes are only logged, decoded as text with the platform charset.
        LogUtils.e("UDP", new String(bytes));
    }

    @Override
    public void onFailure() {
        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }

        // The failure text goes through tip, so the dialog is shown by the main-thread handler.
        tip(mContext.getString(R.string.connect_fail));
        mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));

        // The port is closed after a failure, and the action bar shows the disconnected icon.
        if (printer != null) {
            printer.close();
        }
    }

    @Override
    public void onDisconnect() {
        // Same icon change and port close as onFailure, but with no dialog.
        mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));

        if (printer != null) {
            printer.close();
        }
    }

    @Override
    public void onCheckCommand() {

    }

    /**
     * Starts the spinner, then sends the search off the main thread; each reply is forwarded to
     * the main-thread handler as message 34 with the reply as obj, rather than touching mList
     * directly.
     */
    private void searchUDPPrinter() {
        mBinding.srlRefresh.setRefreshing(true);

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no port yet it connects instead; onSuccess then calls back into this
                    // method to search.
                    if (printer.getPortManager() == null) {
                        connectUdp();
                        return;
                    } else {

                        // Replies are delivered one by one to the callback; 2000 is the third
                        // argument handed to sendCommand with the command.
                        printer.getPortManager().sendCommand(new SearchWifiDeviceCommand(), new UdpCallBack<SearchWifiDeviceResp>() {

                            @Override
                            public void response(UdpCommand cmmd, SearchWifiDeviceResp resp) {
                                mHandler.obtainMessage(34, resp).sendToTarget();
                            }
                        }, 2000);


                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // This runs on a pool thread, so the dialog goes through tip and the spinner
                    // is stopped through mHandler.post.
                    tip(mContext.getString(R.string.connect_fail));
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.srlRefresh.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onConnecting() {

    }

    /**
     * Safe to call from a pool thread: it only queues message 18, and the main-thread handler
     * shows the text.
     */
    public void tip(String toast) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = toast;
        mHandler.sendMessage(msg);
    }

    /**
     * Bound to the main looper, so all dialog, list and adapter updates happen there; messages are
     * ignored once the activity is finishing.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinishing()) {
                switch (msg.what) {
                    // Message 18 shows obj as text in the tips dialog; if it is already visible
                    // only the text is replaced, otherwise OK is wired to dismiss and the dialog
                    // is shown.
                    case 18:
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

                    // Message 34 is one search reply. Example: after the third reply mList.size()
                    // is 3 and device_found is formatted with "3"; a null obj adds nothing, and
                    // with an empty list the text is device_not_found.
                    case 34:
                        if (msg.obj != null) {
                            mList.add((SearchWifiDeviceResp) msg.obj);
                        }
                        mAdapter.notifyDataSetChanged();
                        String msg1;
                        if (mList.size() == 0) {
                            msg1 = getString(R.string.device_not_found);
                        } else {
                            msg1 = String.format(getString(R.string.device_found), "" + mList.size());
                        }

                        // Snackbar from API 21 (Lollipop) on, a short toast below that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Snackbar.make(mBinding.abvWifi, msg1, Snackbar.LENGTH_LONG).show();
                        } else {
                            ToastUtils.shortToast(mContext, msg1);
                        }

                        if (mBinding.srlRefresh.isRefreshing()) {
                            mBinding.srlRefresh.setRefreshing(false);
                        }
                        break;

                    // Message 38 behaves like 18 but left-aligns the dialog text.
                    case 38:
                        if (tipsDialog.isShowing()) {
                            tipsDialog.setContent((String) msg.obj);
                            tipsDialog.setContentTextDirection(Gravity.LEFT);
                        } else {
                            tipsDialog.setContent((String) msg.obj);
                            tipsDialog.setContentTextDirection(Gravity.LEFT);
                            tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.show();
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before the port is closed, so no search reply or tip reaches
        // the handler after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (printer != null) {
            printer.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the reply's IP address as a short toast.
        ToastUtils.shortToast(mContext, mList.get(position).getIp());
    }
}
