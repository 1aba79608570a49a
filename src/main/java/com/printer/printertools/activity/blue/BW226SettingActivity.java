/*
 * Configures the Wi-Fi side of a module reached over Bluetooth, using AT-style text commands.
 * Connection events and received bytes come from BluetoothService as Messages on the main-thread
 * handler, which updates the views and parses replies. Once connected, the activity sends
 * "$OpenFscAtEngine$" and waits for "$OK,Opened$", which sets mIsReceived and leads to a role
 * query. The role reply checks a radio button, and that can trigger getApInfo or getStaInfo to
 * fill the form. set() then writes the edited AP or STA settings from a pool thread; user tips and
 * dialog changes return to the UI only through the handler.
 */
package com.printer.printertools.activity.blue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityBw226SettingBinding;
import com.printer.printertools.manager.BluetoothService;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

/**
 * BaseActivity provides mBinding; this class also serves as the click listener for the menu icon,
 * the back icon and the settings button.
 */
public class BW226SettingActivity extends BaseActivity<ActivityBw226SettingBinding, BW226SettingModel>  implements View.OnClickListener {

    String TAG = "BW226SettingActivity";
    private LoadingDialog loadingDialog;
    private TipsDialog tipsDialog;
    private Context context;
    /**
     * Refers to the same view as mBinding.ivMenu and is the anchor for the device popup menu.
     */
    public ImageView iv_state;
    /**
     * Created in initData with this activity's handler, so every service event arrives as a
     * Message in handleMessage.
     */
    public BluetoothService mBluetoothService;
    /**
     * MAC address returned by the device picker; onActivityResult uses it to build bluetoothDevice
     * before connecting.
     */
    private String mBluetoothAddress;
    private BluetoothDevice bluetoothDevice = null;
    /**
     * Becomes true only when "$OK,Opened$" is received, and false on disconnect, connect failure
     * or a new connection. The query methods and the radio listener send nothing while it is
     * false.
     */
    boolean mIsReceived = false;

    /**
     * Runs on a pool thread so the one-second sleep does not block the UI. It sends a single AP
     * query, and the reply fills the AP fields in the "+LAP=" branch of case 11. The loading
     * dialog is dismissed after a fixed pause, whether or not a reply came.
     */
    private void getApInfo() {
        if (mIsReceived) {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        write("AT+LAP\r\n");
                        Thread.sleep(1000);
                        // onDestroy sets handler to null, so a task that outlives the activity
                        // skips the UI post.
                        if (null != handler) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    }

    /**
     * Sends three STA queries one second apart; their replies are parsed by the "+RAP=", "+SIP="
     * and "+LIP=" branches. The loading dialog closes about three seconds after the first write.
     */
    private void getStaInfo() {
        if (mIsReceived) {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        write("AT+RAP\r\n");
                        Thread.sleep(1000);
                        write("AT+SIP\r\n");
                        Thread.sleep(1000);
                        write("AT+LIP\r\n");
                        Thread.sleep(1000);
                        if (null != handler) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    }

    /**
     * Bound to the main looper, so every view change in this class runs here. Worker threads reach
     * the UI only by posting Runnables or by sending case 18 through tipsDialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("UseCompatLoadingForDrawables")
        @SuppressWarnings({"unchecked", "deprecation"})
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the activity is finishing are dropped, so no view of a
            // closing screen is touched.
            if(isFinishing()){
                return;
            }
            switch (msg.what) {
                case 10: // connection state changed
                    switch (msg.arg1) {
                        case 0: // disconnected
                            // Clearing the flag stops further queries until the next connection
                            // reopens the AT engine; the form is hidden and the title shown again.
                            mIsReceived = false;
                            mBinding.rbAp.setChecked(false);
                            mBinding.rbSta.setChecked(false);
                            mBinding.rgWifi.setVisibility(View.GONE);
                            mBinding.tvTitle.setVisibility(View.VISIBLE);
                            mBinding.btnSetting.setVisibility(View.GONE);
                            mBinding.llAp.setVisibility(View.GONE);
                            mBinding.llSta.setVisibility(View.GONE);
                            mBinding.tvTitle.setText(getString(R.string.set_bluetooth_net));
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                            break;
                        case 2: // connecting
                            mBinding.rgWifi.setVisibility(View.GONE);
                            mBinding.tvTitle.setVisibility(View.VISIBLE);
                            mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
                            break;
                        case 3: // connected
                            mBinding.rgWifi.setVisibility(View.VISIBLE);
                            mBinding.tvTitle.setVisibility(View.GONE);
                            mBinding.tvTitle.setText(getString(R.string.set_bluetooth_net));
                            mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_connect_bg));
                            loadingDialog.dismiss();
                            mBinding.btnSetting.setVisibility(View.VISIBLE);
                            // ask the module to open its AT command engine
                            mBluetoothService.write("$OpenFscAtEngine$".getBytes());
                            // The flag is cleared before the 5 s timer starts. Only an
                            // "$OK,Opened$" reply handled in case 11 within that window stops the
                            // timer from showing the tip and closing the link.
                            mIsReceived = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // no answer from the module: it does not support configuration
                                    if (!mIsReceived) {
                                        tipsDialog(getString(R.string.bt_not_support_airpatch_and_tip_restart_device));
                                        if (mBluetoothService != null) {
                                            mBluetoothService.close();
                                        }
                                    }
                                }
                            }, 5000);
                            break;
                    }
                    break;
                // Only logs the bytes, decoded with the platform default charset.
                case 12:
                    byte[] readBuf = (byte[]) msg.obj;
                    String strReadBuf = new String(readBuf);
                    Log.e(TAG, strReadBuf);
                    break;
                case 11: {
                    byte[] readBuf1 = (byte[]) msg.obj;
                    // arg1 is the count of valid bytes in the buffer; only that many are decoded.
                    int revSize = msg.arg1;
                    String recv = new String(readBuf1, 0, revSize);
                    Log.e(TAG, recv);
                    try {
                        // Needs an exact match, so the whole reply must arrive in one message with
                        // nothing before or after it.
                        if (recv.equals("$OK,Opened$")) {
                            mIsReceived = true;
                            // Queries the role one second later; the answer is handled by the
                            // "+ROLE=" branch.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    write("AT+ROLE\r\n".getBytes());
                                }
                            }, 1000);
                        } else if (recv.startsWith("\r\n+ROLE=")) {
                            // Example: "\r\n+ROLE=1\r\n" splits on CRLF to "", "+ROLE=1"; element
                            // 1 split on "=" gives "1", so STA is checked. Checking a button fires
                            // the RadioGroup listener, which then fetches that mode's settings.
                            int role = Integer.parseInt(recv.split("\r\n")[1].split("=")[1]);
                            if (role == 1) {
                                mBinding.rbSta.setChecked(true);
                            } else if (role == 2) {
                                mBinding.rbAp.setChecked(true);
                            }

                        } else if (recv.startsWith("\r\n+LAP=")) {
                            String ap = recv.split("\r\n")[1].split("=")[1];
                            mBinding.edApSsid.setText(ap.split(",")[0]);
                            mBinding.edApPwd.setText(ap.split(",")[1]);
                            mBinding.edApIp.setText(ap.split(",")[2]);

                        } else if (recv.startsWith("\r\n+RAP=")) {
                            String ap = recv.split("\r\n")[1].split("=")[1];
                            // The password is optional in this reply. For "MyNet", count is 1, so
                            // only the SSID field is set.
                            int count = ap.split(",").length;
                            mBinding.edStaSsid.setText(ap.split(",")[0]);
                            if (count > 1) {
                                mBinding.edStaPwd.setText(ap.split(",")[1]);
                            }
                        } else if (recv.startsWith("\r\n+LIP=")) {
                            // Only the first comma-separated field is shown as the STA IP.
                            String ip = recv.split("\r\n")[1].split("=")[1];
                            ip = ip.split(",")[0];
                            mBinding.edStaIp.setText(ip);
                        } else if (recv.startsWith("\r\n+SIP=")) {
                            String sip = recv.split("\r\n")[1].split("=")[1];
                            boolean open = sip.split(",")[0].contains("0");
                            mBinding.swDHCP.setChecked(open);
                            if (!open) {
                                mBinding.edStaIp.setText(sip.split(",")[1]);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                    break;
                case 13: // connect failed
                    // A failed connect also clears the flag, so no query runs against a link that
                    // never opened.
                    mIsReceived = false;
                    ToastUtils.shortToast(context, context.getString(R.string.connect_fail));
                    mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 18: {
                    // A single TipsDialog is reused. If it is already showing, only its text is
                    // replaced; otherwise the dismiss listener is set and the dialog is shown.
                    if (tipsDialog.isShowing())
                        tipsDialog.setContent((String) msg.obj);
                    else {
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setOnPositiveListener(v -> tipsDialog.dismiss());
                        tipsDialog.show();
                    }
                }
                break;
            }
        }
    };

    /**
     * Callable from any thread: the text is wrapped in a case 18 Message and shown on the main
     * thread.
     */
    private void tipsDialog(String tips) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = tips;
        handler.sendMessage(msg);
    }

    @Override
    public void initView() {
        iv_state = (ImageView) findViewById(R.id.ivMenu);
        iv_state.setOnClickListener(this);
        mBinding.ivWifiBack.setOnClickListener(this);
        mBinding.btnSetting.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Handler cases 2 and 13 read context, so it must be set before the service posts any
        // message.
        context = this;
        // 初始软件键盘弹出模式，SOFT_INPUT_STATE_ALWAYS_HIDDEN 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Passing handler here is what routes connection and receive events into handleMessage.
        mBluetoothService = BluetoothService.getInstance(this, handler);
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);

        // Data is fetched only when the AT engine is open and the chosen mode's SSID field is
        // empty. Switching back to a filled-in mode shows it again without another query.
        mBinding.rgWifi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ap:
                        mBinding.llAp.setVisibility(View.VISIBLE);
                        mBinding.llSta.setVisibility(View.GONE);
                        if (mIsReceived && TextUtils.editIsEmpty(mBinding.edApSsid)) {
                            if (loadingDialog != null)
                                loadingDialog.showLoadDialog(getString(R.string.get_info));
                            getApInfo();
                        }
                        break;
                    case R.id.rb_sta:
                        mBinding.llAp.setVisibility(View.GONE);
                        mBinding.llSta.setVisibility(View.VISIBLE);
                        if (mIsReceived && TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                            if (loadingDialog != null)
                                loadingDialog.showLoadDialog(getString(R.string.get_info));
                            getStaInfo();
                        }
                        break;
                }
            }
        });

        mBinding.swDHCP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // DHCP on hides the static IP section; DHCP off shows it.
                mBinding.llDhcp.setVisibility(isChecked?View.GONE:View.VISIBLE);
            }
        });

        // Opens the device menu automatically one second after setup, anchored on iv_state.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMenu();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMenu:
                showMenu();
                break;
            case R.id.ivWifiBack:
                finish();
                break;
            case R.id.btn_setting:
                set();
                break;
        }
    }

    /**
     * Requires a connected service (state 3, as in the handler's connect case). Otherwise it shows
     * a tip and simulates a click on ivMenu, which opens the device menu. The writes and their
     * pauses run on a pool thread.
     */
    private void set() {
        if (mBluetoothService == null || mBluetoothService.getState() != 3) {
            tipsDialog(getString(R.string.not_connected));
            mBinding.ivMenu.performClick();
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBinding.rbAp.isChecked()) {
                        if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                            tipsDialog(getString(R.string.ap_ssid_empty));
                            return;
                        }
                        if (!NetUtils.checkIP(mBinding.edApIp.getText().toString())) {
                            tipsDialog(getString(R.string.ap_ip_unuse));
                            return;
                        }
                        try {
                            if (write(String.format("AT+LAP=%s,%s,%s\r\n", mBinding.edApSsid.getText().toString(),
                                    mBinding.edApPwd.getText().toString(),
                                    mBinding.edApIp.getText().toString()
                            )
                            )) {
                                Thread.sleep(1000);
                                // Role 2 is the value that the "+ROLE=" parser maps to the AP
                                // radio button.
                                if (write(String.format("AT+ROLE=%s\r\n", "2"))) {
                                    tipsDialog(getString(R.string.set_successfully_restart));
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (mBinding.rbSta.isChecked()) {
                        if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                            tipsDialog(getString(R.string.sta_ssid_empty));
                        } else {
                            // With DHCP on, the order is SIP=0, then RAP, then ROLE=1, with 500 ms
                            // between writes. The success tip is shown without checking what write
                            // returned.
                            if (mBinding.swDHCP.isChecked()) {
                                //开启DHCP 不需要判断是否IP 地址是否为空
                                write(String.format("AT+SIP=%s\r\n", "0"));
                                Thread.sleep(500);
                                if (TextUtils.editIsEmpty(mBinding.edStaPwd)) {
                                    write(String.format("AT+RAP=%s\r\n", mBinding.edStaSsid.getText().toString()));
                                } else {
                                    // ",WPA2" is appended only when a password is given. For
                                    // example, "Home" and "secret" give
                                    // "AT+RAP=Home,secret,WPA2\r\n", while an empty password sends
                                    // only the SSID.
                                    String sta = mBinding.edStaSsid.getText().toString() + "," + mBinding.edStaPwd.getText().toString()+",WPA2";
                                    write(String.format("AT+RAP=%s\r\n", sta));
                                }
                                Thread.sleep(500);
                                write(String.format("AT+ROLE=%s\r\n", "1"));
                                tipsDialog(getString(R.string.send_success));
                            } else {//未开启DHCP 需要判断IP 地址
                                // Both checks are evaluated, and the STA branch stops if the IP is
                                // empty or fails checkIP.
                                if (!NetUtils.checkIP(mBinding.edStaIp.getText().toString()) | TextUtils.editIsEmpty(mBinding.edStaIp)) {
                                    tipsDialog(getString(R.string.sta_ip_unuse));
                                } else {
                                    write(String.format("AT+SIP=%s\r\n", "1," + mBinding.edStaIp.getText().toString()));
                                    Thread.sleep(500);
                                    if (TextUtils.editIsEmpty(mBinding.edStaPwd)) {
                                        write(String.format("AT+RAP=%s\r\n", mBinding.edStaSsid.getText().toString()));
                                    } else {
                                        String sta = mBinding.edStaSsid.getText().toString() + "," + mBinding.edStaPwd.getText().toString()+",WPA2";
                                        write(String.format("AT+RAP=%s\r\n", sta));
                                    }
                                    Thread.sleep(500);
                                    write(String.format("AT+ROLE=%s\r\n", "1"));
                                    tipsDialog(getString(R.string.send_success));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NonConstantResourceId")
    private void showMenu() {
        PopupMenu popupMenu = new PopupMenu(this, iv_state);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.blue_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_bluetooth:
                        Intent i = new Intent(context, BlueToothListActivity.class);
                        // Request code 0 is the case that onActivityResult handles to connect to
                        // the chosen device.
                        startActivityForResult(i, 0);
                        break;
                    case R.id.menu_disconnect:
                        // Closes the link only when the service reports the connected state.
                        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
                            mBluetoothService.close();
                        }
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Logs the text, then hands its default-charset bytes to the service only when connected. The
     * result tells whether the data was passed on, not whether the module answered.
     */
    public boolean write(String data) {
        LogUtils.i("write to blueTooth--->\n" + data);
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(data.getBytes());
            return true;
        }
        return false;
    }

    /**
     * Byte-array form of the same rule; it is used for the delayed role query after the engine
     * opens.
     */
    public boolean write(byte[] data) {
        LogUtils.i("write to blueTooth--->\n" + new String(data));
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(data);
            return true;
        }
        return false;
    }

    /**
     * On RESULT_OK from the picker, any current link is closed and the loading dialog is shown
     * before connecting. Handler case 3 then opens the AT engine.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                    if (mBluetoothService != null) {
                        mBluetoothService.close();
                    }
                    loadingDialog.showLoadDialog(getString(R.string.connecting));
                    // connect runs only if the service no longer reports state 3 after close().
                    if (mBluetoothService != null && mBluetoothService.getState() != 3) {
                        // getRemoteDevice builds a BluetoothDevice for the MAC address returned by
                        // the picker.
                        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mBluetoothAddress);
                        mBluetoothService.connect(bluetoothDevice, false);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks, such as the 5 s engine timeout and the delayed menu, are removed
        // before handler is nulled. Pool tasks check handler for null before posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        loadingDialog.dismiss();
        loadingDialog = null;
        //关闭线程池
        ThreadPoolManager.getInstance().stopThreadPool();
        if (mBluetoothService != null) {
            // Closing the service last ends the link even when no screen is left to show its
            // state.
            mBluetoothService.close();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bw226_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
