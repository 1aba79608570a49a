/*
 * Drives a screen that links to a printer over BLE and sets its Wi-Fi mode with text AT commands.
 * Menu choices, button taps and worker threads post messages to a main-looper handler, which
 * updates the views, while the port writes run on a shared thread pool. After connecting, the
 * screen writes an opening string and waits for the $OK,Opened$ reply. It then asks for the role
 * and fills the AP or STA form from the replies that onReceive gathers in one shared buffer.
 * Message 7 resets the screen on disconnect, failure and write errors, and the Setting button's
 * text decides whether a tap reconnects or sends settings.
 */
package com.printer.printertools.activity.blue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityBw226LeSettingBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Implements CallbackListener so the connection built in connectPrinter reports its progress,
 * incoming bytes and disconnects back to this activity.
 */
public class BW226LeSettingActivity extends BaseActivity<ActivityBw226LeSettingBinding, BW226LeSettingModel> implements View.OnClickListener, CallbackListener {
    String TAG = "BW226LeSettingActivity";
    private Context context;
    private LoadingDialog loadingDialog;
    private TipsDialog tipsDialog;
    public ImageView iv_state;
    /**
     * Set true only when the opening reply arrives; the 5 s check in onSuccess reads it to decide
     * whether to warn, and case 7 clears it.
     */
    boolean mIsReceived = false;
    /**
     * Filled in initData from Printer.getInstance and set to null in onDestroy when a port is
     * open.
     */
    Printer printer = null;
    /**
     * Address chosen in the device list; case 7 shows it on the button, and set() reconnects to it
     * when the button holds the reconnect label.
     */
    private String mBluetoothAddress;
    /**
     * Collects reply fragments across onReceive calls. It is reset after a complete reply is
     * handled or dropped, or on disconnect.
     */
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    // 7: disconnect, 18: show tips, 68: AP role, 85: STA role, 102: append log, 119: show menu
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            // Messages that arrive once finishing has begun are ignored, so no view or dialog is
            // touched on a closing screen.
            if (!isFinishing()) {
                switch (msg.what) {
                    case 18:
                        // When a tip is already showing only its text is replaced, so quick
                        // repeated errors share one dialog instead of stacking.
                        if (tipsDialog.isShowing()) {
                            tipsDialog.setContent((String) msg.obj);
                        } else {
                            tipsDialog.setContent((String) msg.obj);
                            tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.show();
                        }
                        break;
                    case 68:
                        mBinding.rgWifi.setVisibility(View.VISIBLE);
                        // Clearing first makes the following check fire the radio button's change
                        // listener even if that button was already on, which starts the AP query
                        // when its SSID field is empty.
                        mBinding.rgWifi.clearCheck();
                        mBinding.rgWifi.check(R.id.rb_ap);
                        break;
                    case 85:
                        mBinding.rgWifi.setVisibility(View.VISIBLE);
                        // Same clear-then-check as the AP case, so the STA listener runs and
                        // queries when its SSID field is empty.
                        mBinding.rgWifi.clearCheck();
                        mBinding.rgWifi.check(R.id.rb_sta);
                        break;
                    case 102:
                        mBinding.tvLogcat.append((String) msg.obj);
                        break;
                    case 7:
                        // Returns the screen to its unconnected state and empties every form
                        // field, so a later connection starts blank and the radio listeners query
                        // the device again.
                        mIsReceived = false;
                        mBinding.rbAp.setChecked(false);
                        mBinding.rbSta.setChecked(false);
                        mBinding.rgWifi.setVisibility(View.GONE);
                        mBinding.tvTitle.setVisibility(View.VISIBLE);
                        // With no remembered address there is nothing to reconnect to, so the
                        // button is hidden; otherwise it gets the reconnect label, which set()
                        // checks to choose reconnecting.
                        if (TextUtils.isTextEmpty(mBluetoothAddress)) {
                            mBinding.btnSetting.setVisibility(View.GONE);
                        } else {
                            mBinding.btnSetting.setText(context.getText(R.string.reconnect) + "\n" + mBluetoothAddress);
                        }
                        mBinding.llAp.setVisibility(View.GONE);
                        mBinding.llSta.setVisibility(View.GONE);
                        mBinding.edApSsid.setText("");
                        mBinding.edApPwd.setText("");
                        mBinding.edApIp.setText("");
                        mBinding.edStaSsid.setText("");
                        mBinding.edStaPwd.setText("");
                        mBinding.edStaIp.setText("");
                        mBinding.tvTitle.setText(getString(R.string.set_bluetooth_net));
                        if (byteArrayOutputStream.size() > 0)
                            byteArrayOutputStream.reset();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The icon switches to the disconnected image here; onSuccess switches it
                        // back to the connected one.
                        mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                        if (Printer.getPortManager() != null) {
                            Printer.getPortManager().closePort();
                        }
                        break;
                    case 119:
                        // Anchored to the state icon; the device-list launch uses request code 1,
                        // the code onActivityResult matches.
                        PopupMenu menu = new PopupMenu(BW226LeSettingActivity.this, iv_state);
                        menu.getMenuInflater().inflate(R.menu.blue_menu, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.menu_bluetooth:
                                        Intent intent = new Intent(context, BleBlueToothListActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivityForResult(intent, 1);
                                        break;
                                    case R.id.menu_disconnect:
                                        handler.obtainMessage(7).sendToTarget();
                                        break;
                                    case R.id.menu_logcat:
                                        mBinding.tvLogcat.setText("");
                                        break;
                                }
                                return false;
                            }
                        });
                        menu.show();
                        break;
                }
            }

        }
    };
    /**
     * Asks the device for its AP settings by writing AT+LAP; the +LAP branch of onReceive parses
     * the reply and fills the AP fields. The loading dialog is dismissed once the write succeeds,
     * not when the reply arrives.
     */
    private void getApInfo() {
        if (Printer.getPortManager() == null) {
           tipsDialog(getString(R.string.not_connected));
            // Opening the menu lets the user pick a device straight away.
            mBinding.ivMenu.performClick();
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean mBoolean = printer.getPortManager().writeDataImmediately("AT+LAP\r\n".getBytes());
                    if (mBoolean) {
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }

                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // A failed write is treated as a lost link: a fixed tip is shown and message 7
                    // resets the screen.
                    tipsDialog("通讯异常，发送失败，断开连接");
                    handler.obtainMessage(7).sendToTarget();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Queries the STA settings with three writes spaced one second apart; the replies feed the
     * +RAP, +SIP and +LIP branches of onReceive. Only the last write's result decides whether the
     * loading dialog is dismissed.
     */
    private void getStaInfo() {
        if (Printer.getPortManager() == null) {
            tipsDialog(getString(R.string.not_connected));
            mBinding.ivMenu.performClick();
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean mBoolean;
                    mBoolean = printer.getPortManager().writeDataImmediately("AT+RAP\r\n".getBytes());
                    // The pause gives each reply time to arrive and be cleared from the shared
                    // buffer before the next command is written.
                    Thread.sleep(1000);
                    mBoolean = printer.getPortManager().writeDataImmediately("AT+SIP\r\n".getBytes());
                    Thread.sleep(1000);
                    mBoolean = printer.getPortManager().writeDataImmediately("AT+LIP\r\n".getBytes());
                    Thread.sleep(1000);
                    if (mBoolean) {
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }

                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    tipsDialog("通讯异常，发送失败，断开连接");
                    handler.obtainMessage(7).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Routes a tip through message 18 so worker threads can request it; the dialog itself is only
     * touched on the main looper.
     */
    private void tipsDialog(String error) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    @Override
    public void initView() {
        // The menu icon is kept in iv_state because the popup menu is anchored to it.
        iv_state = (ImageView) findViewById(R.id.ivMenu);
        iv_state.setOnClickListener(this);
        mBinding.ivWifiBack.setOnClickListener(this);
        mBinding.btnSetting.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // context must be set before the dialogs below are built and before any handler message
        // uses it.
        context = this;
        printer = Printer.getInstance();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        tipsDialog = new TipsDialog(context);
        loadingDialog = new LoadingDialog(context);

        mBinding.rbAp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.llAp.setVisibility(View.VISIBLE);
                    mBinding.llSta.setVisibility(View.GONE);
                    // The query runs only while the SSID field is empty, so switching back and
                    // forth keeps values already read or typed.
                    if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                        if (loadingDialog != null) {
                            loadingDialog.showLoadDialog(getString(R.string.get_info));
                        }
                        getApInfo();
                    }
                }
            }
        });
        mBinding.rbSta.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBinding.llAp.setVisibility(View.GONE);
                    mBinding.llSta.setVisibility(View.VISIBLE);
                    if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                        if (loadingDialog != null) {
                            loadingDialog.showLoadDialog(getString(R.string.get_info));
                        }
                        getStaInfo();
                    }
                }
            }
        });
        mBinding.swDHCP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With DHCP on the static IP row is hidden, and set() sends AT+SIP=0 instead of an
                // address.
                mBinding.llDhcp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        // Opens the device menu half a second after start so the user can choose a printer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(119).sendToTarget();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWifiBack:
                finish();
                break;
            case R.id.btn_setting:
                set();
                break;
            case R.id.ivMenu:
                handler.obtainMessage(119).sendToTarget();
                break;
        }
    }

    // Reconnects, or sends the AP or STA configuration as AT commands
    private void set() {
        // The button text is the mode switch: after case 7 it holds the reconnect label, and after
        // onSuccess it holds the setting label.
        String topBtn = mBinding.btnSetting.getText().toString();
        if (topBtn.contains(context.getString(R.string.reconnect))) {
            connectPrinter(mBluetoothAddress);
            return;
        }
        if (Printer.getPortManager() == null) {
            tipsDialog(getString(R.string.not_connected));
            mBinding.ivMenu.performClick();
            return;
        }
        // Checks and writes run on the pool; every failed check reports through message 18 and
        // returns before anything is written.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success;
                    if (mBinding.rbAp.isChecked()) {
                        if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                            tipsDialog(getString(R.string.ap_ssid_empty));
                            return;
                        }
                        if (!NetUtils.checkIP(mBinding.edApIp.getText().toString())) {
                            tipsDialog(getString(R.string.ap_ip_unuse));
                            return;
                        }

                        success = printer.getPortManager().writeDataImmediately(String.format("AT+LAP=%s,%s,%s\r\n", mBinding.edApSsid.getText().toString(), mBinding.edApPwd.getText().toString(), mBinding.edApIp.getText().toString()).getBytes());
                        if (success) {
                            success = printer.getPortManager().writeDataImmediately(String.format("AT+ROLE=%s\r\n", 2).getBytes());
                            if (success) {
                                tipsDialog(getString(R.string.set_successfully_restart));
                            }
                        }
                    } else if (mBinding.rbSta.isChecked()) {
                        if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                            tipsDialog(getString(R.string.sta_ssid_empty));
                            return;
                        }
                        // With DHCP on, the SSID (and the password if given) goes out with AT+RAP,
                        // then AT+SIP=0, then AT+ROLE=1, the role onReceive maps to STA. Only the
                        // ROLE write's result is reported.
                        if (mBinding.swDHCP.isChecked()) {
                            if (TextUtils.editIsEmpty(mBinding.edStaPwd)) {
                                printer.getPortManager().writeDataImmediately(String.format("AT+RAP=%s\r\n", mBinding.edStaSsid.getText().toString()).getBytes());
                            } else {
                                // Example: SSID home and password secret give AT+RAP=home,secret;
                                // with no password only AT+RAP=home is sent.
                                String format = mBinding.edStaSsid.getText().toString() + ',' + mBinding.edStaPwd.getText().toString();
                                printer.getPortManager().writeDataImmediately(String.format("AT+RAP=%s\r\n", format).getBytes());
                            }
                            Thread.sleep(500);
                            printer.getPortManager().writeDataImmediately(String.format("AT+SIP=%s\r\n", 0).getBytes());
                            Thread.sleep(2000);
                            success = printer.getPortManager().writeDataImmediately(String.format("AT+ROLE=%s\r\n", 1).getBytes());
                            if (success)
                                tipsDialog(getString(R.string.send_success));
                        } else {
                            // The IP must pass NetUtils.checkIP and be non-empty; the single bar
                            // evaluates both calls before the test.
                            if (!NetUtils.checkIP(mBinding.edStaIp.getText().toString()) | TextUtils.editIsEmpty(mBinding.edStaIp)) {
                                tipsDialog(getString(R.string.sta_ip_unuse));
                                return;
                            }
                            if (TextUtils.editIsEmpty(mBinding.edStaPwd)) {
                                printer.getPortManager().writeDataImmediately(String.format("AT+RAP=%s\r\n", mBinding.edStaSsid.getText().toString()).getBytes());
                            } else {
                                String format = mBinding.edStaSsid.getText().toString() + ',' + mBinding.edStaPwd.getText().toString();
                                printer.getPortManager().writeDataImmediately(String.format("AT+RAP=%s\r\n", format).getBytes());
                            }
                            Thread.sleep(500);
                            printer.getPortManager().writeDataImmediately(String.format("AT+SIP=%s\r\n", "1," + mBinding.edStaIp.getText().toString()).getBytes());
                            Thread.sleep(2000);
                            success = printer.getPortManager().writeDataImmediately(String.format("AT+ROLE=%s\r\n", 1).getBytes());
                            if (success)
                                tipsDialog(getString(R.string.send_success));
                        }
                    }
                } catch (IOException e) {
                    // A write failure drops the link through message 7; here no tip is shown.
                    handler.obtainMessage(7).sendToTarget();
                } catch (InterruptedException e) {
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the device-list launch in the popup menu.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (mBinding != null) {
                    // Clearing both SSIDs makes the radio listeners query the newly chosen device
                    // instead of keeping the old device's values.
                    mBinding.edApSsid.setText("");
                    mBinding.edStaSsid.setText("");
                }
                mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                connectPrinter(mBluetoothAddress);
            }
        }
    }

    public void connectPrinter(String mac) {
        // The listener is this activity, so connection progress and incoming bytes come back
        // through onConnecting, onSuccess, onFailure, onDisconnect and onReceive.
        PrinterDevices printerDevices = new PrinterDevices.Build().setMacAddress(mac).setContext(context).setConnMethod(ConnMethod.BLE_BLUETOOTH).setCommand(Command.ESC).setBle(100).setCallbackListener(this).build();
        Printer.connect(printerDevices);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending menus, tips and delayed checks are dropped before the handler is cleared;
        // getApInfo and getStaInfo test handler for null before posting their dismiss.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        loadingDialog.dismiss();
        loadingDialog = null;
        // Stops the shared pool that every write task in this screen is queued on.
        ThreadPoolManager.getInstance().stopThreadPool();
        if (Printer.getPortManager() != null) {
            Printer.close();
            printer = null;
        }
        if (byteArrayOutputStream.size() > 0)
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onConnecting() {
        mBinding.rgWifi.setVisibility(View.GONE);
        mBinding.tvTitle.setVisibility(View.VISIBLE);
        mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_disconnect_bg));
        if (loadingDialog != null) {
            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
        }
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        mBinding.tvTitle.setVisibility(View.GONE);
        mBinding.tvTitle.setText(getString(R.string.set_bluetooth_net));
        mBinding.ivMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_connect_bg));
        mBinding.btnSetting.setText(context.getText(R.string.str_setting));
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mBinding.btnSetting.setVisibility(View.VISIBLE);
        // Cleared before the opening string is sent, so the 5 s check below judges only this
        // connection.
        mIsReceived = false;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits a second after the link is up, then writes the opening string;
                    // onReceive matches the $OK,Opened$ reply to it.
                    Thread.sleep(1000);
                    printer.getPortManager().writeDataImmediately("$OpenFscAtEngine$".getBytes());
                } catch (IOException | InterruptedException e) {
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
        // If no opening reply has come within 5 s, a tip is shown; a reply that arrives later does
        // not withdraw it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsReceived) {
                    tipsDialog(getString(R.string.bt_not_support_airpatch_and_tip_restart_device));
                }
            }
        }, 5000);
    }

    @Override
    public void onReceive(byte[] bytes) {
            // Every chunk is echoed to the log view first, whatever its content.
            handler.obtainMessage(102, new String(bytes)).sendToTarget();
        try {
            byteArrayOutputStream.write(bytes);
            String ms = byteArrayOutputStream.toString();
            // The opening reply must be the whole buffer; it marks the link as answering and, a
            // second later, writes AT+ROLE from the main-looper handler.
            if (ms.equals("$OK,Opened$")) {
                mIsReceived = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            printer.getPortManager().writeDataImmediately("AT+ROLE\r\n".getBytes());
                        } catch (IOException e) {
                            handler.obtainMessage(7).sendToTarget();
                        }
                    }
                }, 1000);

                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.startsWith("\r\n+ROLE=") && ms.endsWith("\r\n")) {
                // Trace: \r\n+ROLE=1\r\n splits into an empty first part and +ROLE=1, and split
                // drops the trailing empty part, so the value is 1. Value 1 posts 85 for STA, 2
                // posts 68 for AP, and any other number only clears the buffer.
                String[] split = ms.split("\r\n");
                String[] split2 = split[1].split("=");
                String role = split2[1];
                int i = Integer.parseInt(role);
                if (i == 1) {
                    handler.obtainMessage(85).sendToTarget();
                } else if (i == 2) {
                    handler.obtainMessage(68).sendToTarget();
                }
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.startsWith("\r\n+LAP=") && ms.endsWith("\r\n")) {
                String[] split = ms.split("\r\n");
                String[] split2 = split[1].split("=");
                String lap = split2[1];
                mBinding.edApSsid.setText(lap.split(",")[0]);
                mBinding.edApPwd.setText(lap.split(",")[1]);
                mBinding.edApIp.setText(lap.split(",")[2]);
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.startsWith("\r\n+RAP=") && ms.endsWith("\r\n")) {
                String[] split = ms.split("\r\n");
                String[] split2 = split[1].split("=");
                String rap = split2[1];
                // The password part is optional here, as in set(), which leaves it out when the
                // field is empty.
                int length = rap.split(",").length;
                mBinding.edStaSsid.setText(rap.split(",")[0]);
                if (length > 1) {
                    mBinding.edStaPwd.setText(rap.split(",")[1]);
                }
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.startsWith("\r\n+LIP=") && ms.endsWith("\r\n")) {
                String[] split = ms.split("\r\n");
                String[] split2 = split[1].split("=");
                String ipNet = split2[1];
                // Only the first comma part of the value is used as the STA address.
                String ip = ipNet.split(",")[0];
                mBinding.edStaIp.setText(ip);
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.startsWith("\r\n+SIP=") && ms.endsWith("\r\n")) {
                String[] split = ms.split("\r\n");
                String[] split2 = split[1].split("=");
                String SIP = split2[1];
                String DHCPEnable = SIP.split(",")[0];
                boolean DHCP = DHCPEnable.contains("0");
                mBinding.swDHCP.setChecked(DHCP);
                if (!DHCP) {
                    mBinding.edStaIp.setText(SIP.split(",")[1]);
                }
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();

            } else if (ms.endsWith("\r\n") && ms.length() > 2) {
                // Any other complete reply, such as an acknowledgement, is dropped so the next
                // reply starts from an empty buffer.
                byteArrayOutputStream.reset();
            }
        } catch (Exception e) {
            // Parse errors are logged and the buffer is cleared so later replies can still match.
            byteArrayOutputStream.reset();
            // Typical causes are a +LAP value with fewer than three comma parts or a role that is
            // not a number.
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onFailure() {
        // Failure and disconnect both reset the screen through message 7, which also closes any
        // port still open.
        ToastUtils.shortToast(context,getString(R.string.connect_fail));
        handler.obtainMessage(7).sendToTarget();
    }

    @Override
    public void onDisconnect() {
        ToastUtils.shortToast(context,context.getString(R.string.abnormal_disconnect));
        handler.obtainMessage(7).sendToTarget();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bw226_le_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * Overridden with an empty body, so this callback has no effect on this screen.
     */
    @Override
    public void onCheckCommand() {
    }
}
