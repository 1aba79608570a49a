/*
 * Runs a Bluetooth debug console. The user picks a device in BlueToothListActivity, and the
 * returned address is connected through the shared BluetoothService. Messages that service posts
 * to handler become UI changes on the main thread: sent and received text is added as ChatBean
 * rows to list, which the RecyclerView shows, and status text goes to a TipsDialog. The public
 * write methods forward data only while the service reports state 3, the state in which the
 * handler shows the connected address. The handler depends on chatAdapter from initView and on the
 * dialogs from initData.
 */
package com.printer.printertools.activity.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.RecycleViewAdapter;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.printer.printertools.bean.ChatBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityBlueDebugBinding;
import com.printer.printertools.fragment.bluetooth.CommandFragment;
import com.printer.printertools.fragment.bluetooth.EditFragment;
import com.printer.printertools.manager.BluetoothService;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class BlueDebugActivity extends BaseActivity<ActivityBlueDebugBinding, BlueDebugModel> implements View.OnClickListener {
    /**
     * Set to this activity in initData and used by the handler to read string resources.
     */
    private Context context;
    private RecycleViewAdapter chatAdapter;
    public BluetoothService mBluetoothService;
    /**
     * Backing list for chatAdapter; the handler appends to it and the clear menu item empties it,
     * each followed by notifyDataSetChanged so the view matches.
     */
    private List<ChatBean> list = new ArrayList<>();
    private TipsDialog tipsDialog;
    /**
     * Address returned by the device list screen; shown in tvMac once the service reports state 3.
     */
    private String mBluetoothAddress;
    private BluetoothDevice bluetoothDevice = null;
    private LoadingDialog loadingDialog;
    /**
     * Anchor view for the popup menu, looked up by R.id.ivMenu in initView.
     */
    public ImageView iv_state;
    private EditFragment editFragment;
    private CommandFragment commandFragment;
    /**
     * Pages of the ViewPager; its size also decides how many dots are inflated.
     */
    private List<Fragment> mlist= new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blue_debug;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        chatAdapter = new RecycleViewAdapter(this, list);
        mBinding.rlContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlContent.setAdapter(chatAdapter);

        mBinding.title.setBackListen(this);
        mBinding.title.setMenuListen(this);
        iv_state=(ImageView) findViewById(R.id.ivMenu);

        editFragment=new EditFragment();
        commandFragment=new CommandFragment();
        mlist.add(editFragment);
        mlist.add(commandFragment);
        // Captured as final so the anonymous page listener can loop over the same number of dots.
        final int totalPage=mlist.size();
        for (int i = 0; i < totalPage; i++) {
            mBinding.dot.addView(LayoutInflater.from(this).inflate(R.layout.dot,null));
        }
        // The first dot is marked blue here because ViewPager does not call onPageSelected for the
        // page shown at start.
        mBinding.dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.blue_dot);
        mBinding.mainPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mlist));
        mBinding.mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours every dot, the selected one blue and the rest grey; with two pages and
                // position 1, dot 1 turns blue and dot 0 grey.
                for (int i = 0; i < totalPage; i++){
                    if (i == position){
                        mBinding.dot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.blue_dot);
                    }else {
                        mBinding.dot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.grey_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        context = this;
        // 初始化BluetoothService以执行蓝牙连接
        mBluetoothService = BluetoothService.getInstance(this, handler);
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 接收到蓝牙信息后的回调函数
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the view and dialog updates below happen on the UI thread
        // whatever thread posts the message; nothing is touched once the activity is finishing.
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                switch (msg.what) {
                    case 18:
                        // 提示信息
                        if (tipsDialog.isShowing()) {
                            // When the dialog is already visible only its text is replaced, so
                            // repeated tips update one dialog instead of setting the listener and
                            // calling show again.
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
                        break;
                    case 12:
                        //发送
                        byte[] writeBuf = (byte[]) msg.obj;
                        // Decodes the whole sent buffer with the platform default charset.
                        String str = new String(writeBuf);
                        LogUtils.e("send\t" + str);

                        ChatBean send = new ChatBean();
                        send.setContent(str);
                        send.setReceive(false);
                        send.setShowSend(true);
                        list.add(send);
                        chatAdapter.notifyDataSetChanged();
                        // Keeps the newest row in view after each append.
                        mBinding.rlContent.scrollToPosition(list.size() - 1);
                        break;
                    case 11:
                        //接收
                        byte[] readBuf = (byte[]) msg.obj;
                        // Only the first arg1 bytes are valid, so an arg1 of 5 decodes just five
                        // bytes even if readBuf is larger.
                        int msgLength = msg.arg1;
                        str = new String(readBuf, 0, msgLength);

                        LogUtils.e("receive\t" + str);

                        ChatBean receive = new ChatBean();
                        receive.setContent(str);
                        receive.setReceive(true);
                        receive.setShowReceive(true);
                        list.add(receive);
                        chatAdapter.notifyDataSetChanged();
                        mBinding.rlContent.scrollToPosition(list.size() - 1);
                        break;
                    case 10:
                        // 连接状态变化
                        switch (msg.arg1) {
                            // State 3: show the address, switch to the connected icon and drop the
                            // connecting dialog.
                            case 3:
                                mBinding.tvMac.setText(mBluetoothAddress);
                                mBinding.title.setMenu(R.drawable.ic_connect_bg);
                                loadingDialog.dismiss();
                                // 开启AT命令引擎
                                mBluetoothService.write("$OpenFscAtEngine$".getBytes());
                                break;
                            // State 2 shows the disconnected icon with a connecting dialog, which
                            // the state 3 and state 0 branches dismiss.
                            case 2:
                                mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                                loadingDialog.showLoadDialog(context.getString(R.string.connecting));
                                break;
                            // State 0 clears the shown address and any loading dialog.
                            case 0:
                                loadingDialog.dismiss();
                                mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                                mBinding.tvMac.setText("");
                                break;
                        }
                        break;
                    case 13:
                        // 连接失败
                        mBinding.tvMac.setText("");
                        ToastUtils.shortToast(BlueDebugActivity.this,getString(R.string.connect_fail));
                        mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                // The popup is anchored on the status icon and built anew on each tap.
                PopupMenu popupMenu = new PopupMenu(this, iv_state);
                popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_bluetooth:
                                Intent intent = new Intent(BlueDebugActivity.this, BlueToothListActivity.class);
                                // SINGLE_TOP reuses the list screen if it is already on top;
                                // request code 0 is the one onActivityResult handles.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivityForResult(intent, 0);
                                break;
                            case R.id.menu_disconnect:
                                if (mBluetoothService != null) mBluetoothService.close();
                                break;
                            case R.id.menu_clear:
                                // Skips the adapter refresh when the log is already empty.
                                if (list.size() > 0) {
                                    list.clear();
                                    chatAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
                break;

        }
    }

    /**
     * Routes text through the handler as code 18, so it can be called from any thread and still
     * reach the tips dialog on the UI thread.
     */
    private void tip(String str) {
        Message message = new Message();
        message.what = 18;
        message.obj = str;
        handler.sendMessage(message);
    }

    public void write(byte[] bytes) {
        LogUtils.i("write to blueTooth--->\n" + new String(bytes));

        // Data is dropped silently unless the service exists and reports state 3.
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(bytes);
        }

    }

    public void write(String str) {
        LogUtils.i("write to blueTooth--->\n" + str);
        // Appends CR LF to each command except the engine-opening string, so AT is sent as AT
        // followed by CR LF while $OpenFscAtEngine$ goes as is.
        if (!str.contains("$OpenFscAtEngine$")) {
            str = str + "\r\n";
        }
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(str.getBytes());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves the current connection
        // alone.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                    // Any existing connection is closed before the new device is connected, and
                    // connect is called only if the state is then not 3.
                    if (mBluetoothService != null) mBluetoothService.close();

                    if (mBluetoothService != null && mBluetoothService.getState() != 3) {
                        BluetoothAdapter btAda = BluetoothAdapter.getDefaultAdapter();
                        // getRemoteDevice throws IllegalArgumentException if the returned string
                        // is not a valid Bluetooth address.
                        bluetoothDevice = btAda.getRemoteDevice(mBluetoothAddress);
                        mBluetoothService.connect(bluetoothDevice, false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭连接socket蓝牙服务
        if (mBluetoothService != null) mBluetoothService.close();
    }
}
