/*
 * Opens a UDP link to a Wi-Fi module at the IP passed in the launching intent and puts it into AT
 * command mode. It reads the module's AP and STA settings into the form, then writes edited
 * settings back as AT commands. initData starts enterCMDMode; the ATCommandListener callbacks set
 * resultCode, and sendCmd checks it to route each command through the AT channel or through the
 * TransparentTransmission socket. The shared field settingItems tags which query or write the next
 * reply belongs to, so onResponse knows how to parse it. A timer sends a heartbeat whose replies
 * are filtered out by timestamp, and closeActions tears everything down on back key and on
 * destroy.
 */
package com.printer.printertools.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityHfwifiSettingBinding;
import com.printer.printertools.hfwifi.ATCommand;
import com.printer.printertools.hfwifi.ATCommandListener;
import com.printer.printertools.hfwifi.NetworkProtocol;
import com.printer.printertools.hfwifi.TransparentTransmission;
import com.printer.printertools.hfwifi.TransparentTransmissionListener;
import com.printer.printertools.hfwifi.UdpUnicast;
import com.printer.printertools.hfwifi.Utils;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.util.Timer;
import java.util.TimerTask;

public class HFWifiSettingActivity extends BaseActivity<ActivityHfwifiSettingBinding, HFWifiSettingModel> implements View.OnClickListener {
    /**
     * Values resultCode can take besides -1, which means no mode has been reached yet. Odd codes
     * record a successful step and even codes a failed one. The TTS pair records whether the
     * TransparentTransmission socket opened.
     */
    private static final int RESULT_ENTER_CMD_NOK = 2;
    private static final int RESULT_ENTER_CMD_OK = 1;
    private static final int RESULT_EXIT_CMD_NOK = 4;
    private static final int RESULT_EXIT_CMD_OK = 3;
    private static final int RESULT_TTS_NOK = 6;
    private static final int RESULT_TTS_OK = 5;
    private static final String TAG = "HFWifiSettingActivity";
    /**
     * Tells onResponse how to parse the next reply: 1 to 3 are AP queries, 4 to 7 are STA queries,
     * 9 is reset, and 10 to 14 are writes. It starts at 1, matching the first query that
     * getWifiApInfo sends, and onResponse sets it back to 0 after each reply it handles.
     */
    private int settingItems = 1;

    /**
     * Drives both sendCmd routing and the states in which enterCMDMode may run.
     */
    private int resultCode;
    /**
     * True while a mode switch is in progress. While it is set, queries, setting writes, reset and
     * a new enterCMDMode call are all skipped; the enter/exit/reload/reset/sendFile callbacks
     * clear it.
     */
    private boolean mIsSwitching;
    private ATCommand mATCommand;
    private UdpUnicast mUdpUnicast;

    private boolean mWiFiConnected;
    private String mIP;
    private int mUdpPort;
    private String mCMDFilePath;
    /**
     * Time of the last command sent over the AT channel, compared with mLastTest to tell heartbeat
     * replies from real ones.
     */
    private long mLastCMD;
    private String mMac;
    private String mID;
    private int mBattery;
    private Timer mATTimer;
    private TimerTask mATTimerTask;
    /**
     * Time the heartbeat task last ran; it is set just before each heartbeat send.
     */
    private long mLastTest;
    private TransparentTransmission mTTransmission;
    private LoadingDialog connectDialog;

    private Context context;
    InputMethodManager imm;
    private TipsDialog tipsDialog;

    @Override
    public void initView() {
        // The baud-rate row appears only when the stored setting parameters report factory mode.
        mBinding.llBaud.setVisibility(DataRepository.getInstance().getSettingParamImmediate().isFactoryMode()?View.VISIBLE:View.GONE);
        mBinding.swDHCP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With DHCP on, the static IP, mask and gateway rows are hidden because the DHCP
                // write path does not validate them.
                mBinding.llDhcp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        mBinding.rgWifi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The module is queried only when the SSID field is still empty, so toggling the
                // radio buttons does not overwrite values the user has already typed.
                switch (checkedId) {
                    case R.id.rb_ap:
                        if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                            getWifiApInfo();
                        }
                        mBinding.llAp.setVisibility(View.VISIBLE);
                        mBinding.llSta.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ap_sta:
                        if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                            getWifiSTAInfo();
                        }
                        // AP+STA mode shows both panels because setWifiInfo writes both the AP and
                        // the STA settings in that mode.
                        mBinding.llAp.setVisibility(View.VISIBLE);
                        mBinding.llSta.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Sets up everything only when the intent carries an "ip" extra. Without it no socket is
     * opened and no click listeners are attached, so the buttons do nothing.
     */
    @Override
    public void initData() {
        context = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("ip") != null) {
            mIP = extras.getString("ip");
            mMac = extras.getString("mac");
            mID = extras.getString("id");
            mUdpPort = Utils.getUdpPort(this);
            mWiFiConnected = true;
            // -1 is one of the states enterCMDMode accepts, so the enterCMDMode call below can
            // proceed.
            resultCode = -1;
            LogUtils.e("连接信息" + mIP + mUdpPort);
            // The UDP socket is opened before ATCommand is built on it; ATCommand sends through
            // this same object, and its listener must be set before enterCMDMode runs.
            mUdpUnicast = new UdpUnicast(mIP, mUdpPort);
            mUdpUnicast.open();
            mATCommand = new ATCommand(mUdpUnicast);
            mATCommand.setListener(mATCommandListener);
            mTTransmission = new TransparentTransmission();
            mTTransmission.setListener(new TransparentTransmissionListener() {
                // Data echoed back over the transparent socket is shown as a toast, using only the
                // first len bytes of the buffer.
                public void onReceive(byte[] data, int len) {
                    String msg = new String(data, 0, len);
                    ToastUtils.shortToast(context, Utils.gernerateEchoText(Utils.RESPONSE_TTS, msg));
                }

                // Final step of leaving command mode: the setting button stays usable only if the
                // socket opened, and the switch ends here.
                public void onOpen(boolean result) {
                    if (result) {
                        resultCode = RESULT_TTS_OK;
                        mBinding.btnSetting.setEnabled(true);
                    } else {
                        resultCode = RESULT_TTS_NOK;
                        mBinding.btnSetting.setEnabled(false);
                    }
                    mIsSwitching = false;
                }
            });
            // The receiver is registered before enterCMDMode so a Wi-Fi drop during the connect
            // attempt is still seen. The result of the connect attempt arrives later in
            // onEnterCMDMode.
            registerBroadcastReceiver();
            enterCMDMode();
            tipsDialog = new TipsDialog(context);
            mBinding.btnSetting.setOnClickListener(this);
            mBinding.btnSettingPort.setOnClickListener(this);
            mBinding.ivWifiBack.setOnClickListener(this);
            mBinding.tvReset.setOnClickListener(this);
            mBinding.tvIp.setText(mIP);
            mBinding.tvId.setText(mID);
            mBinding.btnSettingBaud.setOnClickListener(this);
        }
    }

    /**
     * Synchronized on the activity, so two callers setting text through it do not run at the same
     * time.
     */
    private synchronized void SetText(String text, EditText editText) {
        editText.setText(text);
    }

    /**
     * Receives all module replies and mode-switch results. onResponse decides what a reply means
     * only from settingItems, not from its content.
     */
    ATCommandListener mATCommandListener = new ATCommandListener() {
        @Override
        public void onResponse(String msg) {
            LogUtils.i(TAG, msg);
            try {
                //忽略心跳指令 AT+ 的应答
                if (msg.equals("+ok\r\n\r\n")) {
                    // A "+ok" reply is dropped as a heartbeat answer when the heartbeat ran last,
                    // or when a command followed it by less than 1200 ms. Example: heartbeat at
                    // 10000 and command at 10500 give a gap of 500, so the reply is dropped; a
                    // command at 12000 gives 2000, so the reply is parsed.
                    if (mLastTest >= mLastCMD || (mLastCMD - mLastTest < 1200 && mLastCMD - mLastTest > 0)) {
                        return;
                    }
                }
                LogUtils.i(TAG + msg + "\n" + ByteUtils.byteArrToHexString(msg.getBytes()));
                // Replies are parsed as the text after '=' split on commas. For a reply shaped
                // like "+ok=A,B", case 1 takes field 1, B, as the AP SSID.
                switch (settingItems) {
                    case 1:
                        //获取AP模式下SSID
                        SetText(msg.split("=")[1].split(",")[1], mBinding.edApSsid);
                        break;
                    case 2:
                        // A first field of "OPEN" means no key is set; the user gets a toast
                        // instead and the password field is left unchanged.
                        if (msg.split("=")[1].split(",")[0].equals("OPEN")) {
                            ToastUtils.longToast(context, getString(R.string.ap_password_empty));
                            break;
                        }
                        //获取模块中加密密钥
                        SetText(msg.split("=")[1].split(",")[2], mBinding.edApPwd);
                        break;
                    case 3:
                        // The first two fields go into the AP IP and gateway fields.
                        SetText(msg.split("=")[1].split(",")[0], mBinding.edApIp);
                        SetText(msg.split("=")[1].split(",")[1], mBinding.edApGateway);
                        break;
                    case 4:
                        //获取STA模式下SSID
                        SetText(msg.split("=")[1].trim(), mBinding.edStaSsid);
                        break;
                    case 5:
                        if (msg.split("=")[1].split(",")[0].equals("OPEN")) {
                            ToastUtils.longToast(context, getString(R.string.sta_password_empty));
                            break;
                        }
                        //获取STA模式下加密密钥
                        SetText(msg.split("=")[1].split(",")[2].trim(), mBinding.edStaPwd);
                        break;
                    case 6:
                        // Field 0 is skipped; fields 1 to 3 fill the STA IP, mask and gateway,
                        // each trimmed to drop the trailing line break.
                        SetText(msg.split("=")[1].split(",")[1].trim(), mBinding.edStaIp);
                        SetText(msg.split("=")[1].split(",")[2].trim(), mBinding.edStaMask);
                        SetText(msg.split("=")[1].split(",")[3].trim(), mBinding.edStaGateway);
                        break;
                    case 7:
                        //获取STA模式下DNS
                        String sta = msg.split("=")[1].trim();
                        mBinding.edStaDns.setText(sta);
                        break;
                    case 9:
                        //获取模块序列号后四位
                        String idStr = msg.split("=")[1].trim();
                        // Keeps the last four characters of the reported value. A value shorter
                        // than four throws StringIndexOutOfBoundsException, which the catch below
                        // logs.
                        String reset_ssid = idStr.substring(idStr.length() - 4, idStr.length());
                        mBinding.edApSsid.setText("Printer_" + reset_ssid);
                        settingItems = 0;
                        // After one second the setting button is clicked, which runs setWifiInfo
                        // and writes the AP settings with the new SSID.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.btnSetting.performClick();
                            }
                        }, 1000);

                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 14:
                        // For every write, any reply containing "ok" counts as success.
                        if (msg.contains("ok")) {
                            ToastUtils.shortToast(context, getString(R.string.set_successfully_restart));
                        } else {
                            ToastUtils.shortToast(context, getString(R.string.set_fail));
                        }
                        break;
                    case 13:
                        ToastUtils.shortToast(context, msg);
                        break;
                }
                // Cleared so a stray later reply falls through the switch with no effect.
                settingItems = 0;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        // On success the buttons are enabled, the AP settings are read, and exactly one heartbeat
        // timer is started. On failure the buttons are disabled and the shown IP is cleared.
        public void onEnterCMDMode(boolean result) {
            Log.d(TAG, "onEnterCMDMode:" + result);
            resultCode = result ? RESULT_ENTER_CMD_OK : RESULT_ENTER_CMD_NOK;
            if (result) {
                ToastUtils.shortToast(context, getString(R.string.connect_success));
            } else {
                ToastUtils.shortToast(context, getString(R.string.connect_fail));
                mBinding.tvIp.setText("");
            }
            // The loading dialog is dismissed through the main-thread handler, since this callback
            // is not guaranteed to run on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectDialog != null && connectDialog.isShowing()) {
                        connectDialog.dismiss();
                    }
                }
            });
            mBinding.btnSetting.setEnabled(result);
            mBinding.btnSettingPort.setEnabled(result);
            mBinding.btnSettingPort.setEnabled(result);
            mBinding.tvReset.setEnabled(result);
            mIsSwitching = false;
            if (result) {
                getWifiApInfo();
                // Cancelling first keeps a second timer from being started when command mode is
                // entered again.
                cancelTimer();
                createTimer();
            }
        }

        // After command mode is left, the protocol the module reports is handed to
        // TransparentTransmission. Its open result arrives in onOpen, which clears mIsSwitching.
        public void onExitCMDMode(boolean result, NetworkProtocol protocol) {
            Log.d(TAG, "onExitCMDMode:" + result);
            if (!result) {
                // If leaving failed while still in command mode, the setting button is re-enabled
                // so the user can keep working.
                if (resultCode == RESULT_ENTER_CMD_OK) {
                    mBinding.btnSetting.setEnabled(true);
                }
            }
            resultCode = result ? RESULT_EXIT_CMD_OK : RESULT_EXIT_CMD_NOK;
            if (result) {
                Log.d(TAG, protocol.toString());
                cancelTimer();
                // For UDP, or when the module acts as server, the remote address is replaced with
                // the module IP this screen connected to.
                if (protocol.getProtocol().equals("UDP")) {
                    protocol.setIp(mIP);
                } else if (protocol.getServer().equals("Server")) {
                    protocol.setIp(mIP);
                }
                mTTransmission.setProtocol(protocol);
                // If init fails, open is never called, so onOpen will not run; the switch must be
                // ended here instead.
                if (mTTransmission.init()) {
                    mTTransmission.open();
                } else {
                    resultCode = RESULT_TTS_NOK;
                    mBinding.btnSetting.setEnabled(false);
                    mIsSwitching = false;
                }
            } else {
                mIsSwitching = false;
            }
        }

        public void onReload(boolean result) {
            LogUtils.d(TAG + "\tonReload:" + result);
            mIsSwitching = false;
        }

        public void onReset(boolean result) {
            Log.d(TAG, "onReset:" + result);
            mIsSwitching = false;
        }

        // Restarts the heartbeat once a file send finishes.
        public void onSendFile(boolean result) {
            createTimer();
            mIsSwitching = false;
        }

        public void onResponseOfSendFile(String msg) {
            ToastUtils.shortToast(context, msg);
        }
    };

    /**
     * Runs on the shared thread pool. It sends three AP queries one second apart and tags
     * settingItems after each send so onResponse can parse the matching reply. An interrupt
     * silently ends the sequence.
     */
    private void getWifiApInfo() {

        if (!mIsSwitching) {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendCmd("AT+WAP\r");
                        settingItems = 1;
                        Thread.sleep(1000);
                        sendCmd("AT+WAKEY\r");
                        settingItems = 2;
                        Thread.sleep(1000);
                        sendCmd("AT+LANN\r");
                        settingItems = 3;
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    }

    /**
     * Same pattern as getWifiApInfo, with four STA queries: SSID, key, network settings and DNS.
     */
    private void getWifiSTAInfo() {
        if (!mIsSwitching) {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendCmd("AT+WSSSID\r");
                        settingItems = 4;
                        Thread.sleep(1000);
                        sendCmd("AT+WSKEY\r");
                        settingItems = 5;
                        Thread.sleep(1000);
                        sendCmd("AT+WANN\r");
                        settingItems = 6;
                        Thread.sleep(1000);
                        sendCmd("AT+WSDNS\r");
                        settingItems = 7;
                    } catch (InterruptedException e) {
                    }
                }
            });
        }
    }

    /**
     * Checks the form fields in a fixed order and stops at the first bad one with a dialog and a
     * focused field. It then sends the mode, SSID, key and address commands for the chosen mode.
     * settingItems is 11, so a reply gets a success or fail toast until onResponse sets it back to
     * 0.
     */
    private void setWifiInfo() {
        if (!mIsSwitching) {
            settingItems = 11;
            // The AP-only branch needs SSID, IP and gateway, and the IP and gateway must pass
            // checkIP.
            if (mBinding.rbAp.isChecked()) {
                if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                    ShowTopDialog(getString(R.string.ap_ssid_empty));
                    showKeyboard(mBinding.edApSsid);
                    return;
                } else if (TextUtils.editIsEmpty(mBinding.edApIp)) {
                    ShowTopDialog(getString(R.string.ap_ip_empty));
                    showKeyboard(mBinding.edApIp);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edApIp.getText().toString().trim())) {
                    ShowTopDialog(getString(R.string.ap_ip_unuse));
                    showKeyboard(mBinding.edApIp);
                    return;
                } else if (TextUtils.editIsEmpty(mBinding.edApGateway)) {
                    ShowTopDialog(getString(R.string.ap_mask_empty));
                    showKeyboard(mBinding.edApGateway);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edApGateway.getText().toString().trim())) {
                    ShowTopDialog(getString(R.string.ap_mask_unuse));
                    showKeyboard(mBinding.edApGateway);
                    return;
                }
                // The commands are sent from a new thread so the form's text is read and the sends
                // start without blocking the caller.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendCmd(mViewModel.getAT_WMODE("AP"));
                        sendCmd(mViewModel.getAT_WAP(TextUtils.editToText(mBinding.edApSsid)));
                        sendCmd(mViewModel.getAT_WAKEY(TextUtils.editToText(mBinding.edApPwd)));
                        sendCmd(mViewModel.getAT_LANN(TextUtils.editToText(mBinding.edApIp), TextUtils.editToText(mBinding.edApGateway)));
                    }
                }).start();

            } else {
                // The STA-only path is taken only when the module ID contains this marker; every
                // other module, including a null or empty ID, gets the AP+STA write.
                if (!TextUtils.isTextEmpty(mID) && mID.contains("HF-A11")) {
                    if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                        ShowTopDialog(getString(R.string.sta_ssid_empty));
                        showKeyboard(mBinding.edStaSsid);
                        return;
                    }
                    // With DHCP on, an empty IP is passed to the WANN builder and the static
                    // fields are not validated. The 100 ms pauses space out the four sends.
                    if (mBinding.swDHCP.isChecked()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                sendCmd(mViewModel.getAT_WMODE("STA"));
                                try {
                                    Thread.sleep(100);
                                    sendCmd(mViewModel.getAT_WSSSID(mBinding.edStaSsid.getText().toString()));
                                    Thread.sleep(100);
                                    sendCmd(mViewModel.getAT_WSKEY(mBinding.edStaPwd.getText().toString()));
                                    Thread.sleep(100);
                                    //DHCP
                                    sendCmd(mViewModel.getAT_WANN("", mBinding.edStaMask.getText().toString(), mBinding.edStaGateway.getText().toString()));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    } else {
                        // Static addressing checks IP, gateway, mask and DNS in that order; each
                        // must be non-empty and pass checkIP.
                        if (TextUtils.editIsEmpty(mBinding.edStaIp)) {
                            ShowTopDialog(getString(R.string.sta_ip_empty));
                            showKeyboard(mBinding.edStaIp);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaIp.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_ip_unuse));
                            showKeyboard(mBinding.edStaIp);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaGateway)) {
                            ShowTopDialog(getString(R.string.sta_mask_empty));
                            showKeyboard(mBinding.edStaGateway);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaGateway.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_mask_unuse));
                            showKeyboard(mBinding.edStaGateway);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaMask)) {
                            ShowTopDialog(getString(R.string.sta_gateway_empty));
                            showKeyboard(mBinding.edStaMask);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaMask.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_gateway_unuse));
                            showKeyboard(mBinding.edStaMask);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaDns)) {
                            ShowTopDialog(getString(R.string.sta_dns_empty));
                            showKeyboard(mBinding.edStaDns);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaDns.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_dns_unuse));
                            showKeyboard(mBinding.edStaDns);
                            return;
                        }
                        // Sent straight from the calling thread; sendCmd starts its own worker
                        // thread for each command.
                        sendCmd(mViewModel.getAT_WMODE("STA"));
                        sendCmd(mViewModel.getAT_WSSSID(mBinding.edStaSsid.getText().toString()));
                        sendCmd(mViewModel.getAT_WSKEY(mBinding.edStaPwd.getText().toString()));
                        //静态IP
                        sendCmd(mViewModel.getAT_WANN(mBinding.edStaIp.getText().toString(), mBinding.edStaMask.getText().toString(), mBinding.edStaGateway.getText().toString()));
                        //DNS
                        sendCmd(mViewModel.getAT_DNS(mBinding.edStaDns.getText().toString().trim()));
                    }
                } else {
                    //ap sta mode
                    if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                        // AP+STA mode validates the AP fields first, then the STA SSID, before the
                        // DHCP or static choice.
                        ShowTopDialog(getString(R.string.ap_ssid_empty));
                        showKeyboard(mBinding.edApSsid);
                        return;
                    } else if (TextUtils.editIsEmpty(mBinding.edApIp)) {
                        ShowTopDialog(getString(R.string.ap_ip_empty));
                        showKeyboard(mBinding.edApIp);
                        return;
                    } else if (!NetUtils.checkIP(mBinding.edApIp.getText().toString().trim())) {
                        ShowTopDialog(getString(R.string.ap_ip_unuse));
                        showKeyboard(mBinding.edApIp);
                        return;
                    } else if (TextUtils.editIsEmpty(mBinding.edApGateway)) {
                        ShowTopDialog(getString(R.string.ap_mask_empty));
                        showKeyboard(mBinding.edApGateway);
                        return;
                    } else if (!NetUtils.checkIP(mBinding.edApGateway.getText().toString().trim())) {
                        ShowTopDialog(getString(R.string.ap_mask_unuse));
                        showKeyboard(mBinding.edApGateway);
                        return;
                    } else if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                        ShowTopDialog(getString(R.string.sta_ssid_empty));
                        showKeyboard(mBinding.edStaSsid);
                        return;
                    }

                    //DHCP
                    if (mBinding.swDHCP.isChecked()) {
                        // With DHCP on, the seven commands go out with no pauses between them, and
                        // the STA address fields are not checked.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //APSTA模式
                                sendCmd(mViewModel.getAT_WMODE("APSTA"));
                                //设置AP名字
                                sendCmd(mViewModel.getAT_WAP(mBinding.edApSsid.getText().toString()));
                                //设置AP密码
                                sendCmd(mViewModel.getAT_WAKEY(mBinding.edApPwd.getText().toString()));
                                //LAN
                                sendCmd(mViewModel.getAT_LANN(mBinding.edApIp.getText().toString(), mBinding.edApGateway.getText().toString()));
                                //设置STA热点名字
                                sendCmd(mViewModel.getAT_WSSSID(mBinding.edStaSsid.getText().toString()));
                                //设置STA热点密码
                                sendCmd(mViewModel.getAT_WSKEY(mBinding.edStaPwd.getText().toString()));
                                //DHCP
                                sendCmd(mViewModel.getAT_WANN("", mBinding.edStaMask.getText().toString(), mBinding.edStaGateway.getText().toString()));
                            }
                        }).start();
                    } else {
                        // The static branch repeats the STA checks of the STA-only path before
                        // sending all eight commands, ending with DNS.
                        if (TextUtils.editIsEmpty(mBinding.edStaIp)) {
                            ShowTopDialog(getString(R.string.sta_ip_empty));
                            showKeyboard(mBinding.edStaIp);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaIp.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_ip_unuse));
                            showKeyboard(mBinding.edStaIp);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaGateway)) {
                            ShowTopDialog(getString(R.string.sta_mask_empty));
                            showKeyboard(mBinding.edStaGateway);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaGateway.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_mask_unuse));
                            showKeyboard(mBinding.edStaGateway);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaMask)) {
                            ShowTopDialog(getString(R.string.sta_gateway_empty));
                            showKeyboard(mBinding.edStaMask);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaMask.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_gateway_unuse));
                            showKeyboard(mBinding.edStaMask);
                            return;
                        } else if (TextUtils.editIsEmpty(mBinding.edStaDns)) {
                            ShowTopDialog(getString(R.string.sta_dns_empty));
                            showKeyboard(mBinding.edStaDns);
                            return;
                        } else if (!NetUtils.checkIP(mBinding.edStaDns.getText().toString().trim())) {
                            ShowTopDialog(getString(R.string.sta_dns_unuse));
                            showKeyboard(mBinding.edStaDns);
                            return;
                        }
                        //APSTA模式
                        sendCmd(mViewModel.getAT_WMODE("APSTA"));
                        //设置AP名字
                        sendCmd(mViewModel.getAT_WAP(mBinding.edApSsid.getText().toString()));
                        //设置AP密码
                        sendCmd(mViewModel.getAT_WAKEY(mBinding.edApPwd.getText().toString()));
                        //LAN
                        sendCmd(mViewModel.getAT_LANN(mBinding.edApIp.getText().toString(), mBinding.edApGateway.getText().toString()));
                        //设置STA热点名字
                        sendCmd(mViewModel.getAT_WSSSID(mBinding.edStaSsid.getText().toString()));
                        //设置STA热点密码
                        sendCmd(mViewModel.getAT_WSKEY(mBinding.edStaPwd.getText().toString()));
                        //静态IP
                        sendCmd(mViewModel.getAT_WANN(mBinding.edStaIp.getText().toString(), mBinding.edStaMask.getText().toString(), mBinding.edStaGateway.getText().toString()));
                        //DNS
                        sendCmd(mViewModel.getAT_DNS(mBinding.edStaDns.getText().toString().trim()));
                    }
                }
            }
        }
    }

    /**
     * Passes the text to the main-thread handler with what = 18, so the dialog can be requested
     * from worker threads.
     */
    private void ShowTopDialog(String message) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * After two seconds the tips dialog is closed and the field is focused so the user can correct
     * it. The keyboard opens only while imm is still set, because closeActions sets it to null.
     */
    public void showKeyboard(final EditText v) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsDialog.dismiss();
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                if (imm != null) imm.showSoftInput(v, 0);
            }
        }, 2000);
    }

    /**
     * Bound to the main looper, so the single TipsDialog is only touched on the UI thread. If it
     * is already showing, only its text is replaced rather than stacking dialogs.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 18) {
                if (!tipsDialog.isShowing()) {
                    tipsDialog.setContent((String) message.obj);
                    tipsDialog.setOnPositiveListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.show();
                } else {
                    tipsDialog.setContent((String) message.obj);
                }
            }
        }
    };

    /**
     * An empty command is ignored. In command mode the command is stamped into mLastCMD for the
     * heartbeat filter and wrapped by Utils.gernerateCMD. In transparent mode it is sent raw. In
     * any other state it is dropped without notice.
     */
    void sendCmd(final String cmd) {
        if (cmd.length() == 0) return;
        if (resultCode == RESULT_ENTER_CMD_OK) {
            Log.d(TAG, "resultCode == RESULT_ENTER_CMD_OK ");
            // The stamp is taken before the worker starts, so it already holds when the reply
            // comes back.
            mLastCMD = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mATCommand.send(Utils.gernerateCMD(cmd));
                }
            }).start();
            Log.e(TAG, "send\n" + cmd);
        } else if (resultCode == RESULT_TTS_OK) {
            Log.d(TAG, "resultCode == RESULT_TTS_OK");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mTTransmission.send(cmd);
                }
            }).start();
        }
    }

    /**
     * Acts only when the connected state actually changes. On reconnect it re-enters command mode,
     * but only if the screen was in command or transparent mode. On a drop it disables the setting
     * button.
     */
    BroadcastReceiver mWifiBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Parcelable networkInfoParcelable = intent.getParcelableExtra("networkInfo");
            if (networkInfoParcelable != null) {
                NetworkInfo networkInfo = (NetworkInfo) networkInfoParcelable;
                if (mWiFiConnected != networkInfo.isConnected()) {
                    mWiFiConnected = !mWiFiConnected;
                    if (mWiFiConnected) {
                        if (resultCode == RESULT_ENTER_CMD_OK || resultCode == RESULT_TTS_OK) {
                            // Reset to -1 so enterCMDMode's state check lets the new attempt
                            // through.
                            resultCode = -1;
                            enterCMDMode();
                            ToastUtils.shortToast(context, getString(R.string.str_wifi_state_connected));
                        }
                    } else {
                        mBinding.btnSetting.setEnabled(false);
                        ToastUtils.shortToast(context, getString(R.string.str_wifi_state_disconnected));
                    }
                }
            }
        }
    };

    private void registerBroadcastReceiver() {
        try {
            // Listens for the Wi-Fi state-change broadcast; a registration failure is only logged.
            this.registerReceiver(this.mWifiBroadcastReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void unregisterBroadcastReceiver() {
        try {
            // Wrapped in try/catch because closeActions can run twice, once on the back key and
            // once in onDestroy, and a second unregister throws IllegalArgumentException.
            this.unregisterReceiver(this.mWifiBroadcastReceiver);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Runs in every state except ENTER_CMD_OK and EXIT_CMD_NOK, and only when no switch is in
     * progress. It sets mIsSwitching, which onEnterCMDMode clears. It closes any open transparent
     * socket first, then makes the blocking enter call on a worker thread.
     */
    private void enterCMDMode() {
        if (!this.mIsSwitching && (resultCode == -1 || resultCode == RESULT_EXIT_CMD_OK || resultCode == RESULT_TTS_NOK || resultCode == RESULT_ENTER_CMD_NOK || resultCode == RESULT_TTS_OK)) {
            Log.d(TAG, "enterCMDMode");
            mIsSwitching = true;
            // One LoadingDialog is created lazily and reused across reconnects.
            if (connectDialog == null) {
                connectDialog = new LoadingDialog(context);
            }
            connectDialog.showLoadDialog(getString(R.string.connecting));
            if (resultCode == RESULT_TTS_OK) {
                mTTransmission.close();
                mBinding.btnSetting.setEnabled(false);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mATCommand.enterCMDMode();
                }
            }).start();
        }
    }

    /**
     * The first heartbeat runs at once, then every 50000 ms. It goes straight through mATCommand
     * rather than sendCmd, so it updates only mLastTest and not mLastCMD.
     */
    private void createTimer() {
        this.mATTimerTask = new TimerTask() {
            public void run() {
                mLastTest = System.currentTimeMillis();
                mATCommand.send("AT+\r");
            }
        };
        this.mATTimer = new Timer();
        this.mATTimer.schedule(this.mATTimerTask, 0, 50000);
    }

    /**
     * The field is not cleared, so a later cancel targets a timer that is already cancelled;
     * errors from cancel are ignored.
     */
    private void cancelTimer() {
        if (this.mATTimer != null) {
            try {
                this.mATTimer.cancel();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps for the views registered in initData.
        switch (v.getId()) {
            case R.id.btn_setting:
                setWifiInfo();
                break;
            case R.id.ivWifiBack:
                finish();
                break;
            case R.id.tvReset:
                resetModel();
                break;
            case R.id.btn_setting_port:
                setWifiPort();
                break;
            case R.id.btn_setting_baud:
                setBaud();
                break;
        }
    }

    /**
     * Tag 14 makes onResponse toast success or failure for the baud write; the value comes from
     * the spinner's current item text.
     */
    private void setBaud(){
        settingItems=14;
        String baud=mBinding.spBaudrate.getSelectedItem().toString();
        sendCmd(mViewModel.getAT_BAUD(baud));
    }

    /**
     * Asks for confirmation, then fills the AP form with default values, using the last four
     * characters of mMac in the SSID. mMac must be non-null and at least four characters long.
     */
    private void resetModel() {
        if (!mIsSwitching) {
            final Dialog reloaddilaog = new Dialog(context, R.style.MiddleDialogStyle);
            View reload_view = LayoutInflater.from(context).inflate(R.layout.dialog_reload, null);
            Button btn_cancle = reload_view.findViewById(R.id.btn_reload_cancle);
            Button btn_sure = reload_view.findViewById(R.id.btn_reload_sure);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloaddilaog.dismiss();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingItems = 9;
                    mBinding.rbAp.setChecked(true);
                    mBinding.edApSsid.setText("Printer_" + mMac.substring(mMac.length() - 4, mMac.length()));
                    mBinding.edApPwd.setText("");
                    mBinding.edApIp.setText("192.168.123.100");
                    mBinding.edApGateway.setText("255.255.255.0");
                    // performClick runs setWifiInfo synchronously, which sets settingItems to 11,
                    // validates the filled AP fields and sends them.
                    mBinding.btnSetting.performClick();
                    reloaddilaog.dismiss();
                }
            });
            reloaddilaog.setContentView(reload_view);
            reloaddilaog.setCanceledOnTouchOutside(false);
            reloaddilaog.setCancelable(true);
            reloaddilaog.show();
        }
    }

    /**
     * The port must be non-empty and pass NetUtils.CheckPort. Otherwise the same prompt toast is
     * shown for both cases and nothing is sent.
     */
    private void setWifiPort() {
        settingItems = 12;
        String port = mBinding.edPort.getText().toString();
        if (TextUtils.isTextEmpty(port)) {
            ToastUtils.shortToast(context, getString(R.string.str_wifi_portnumber));
        } else if (!NetUtils.CheckPort(mBinding.edPort.getText().toString())) {
            ToastUtils.shortToast(context, getString(R.string.str_wifi_portnumber));
        } else {
            sendCmd(String.format("AT+NETP=TCP,Server,%s,10.10.100.254\r", port));
        }

    }

    /**
     * Teardown order: the UDP socket, the heartbeat timer, the transparent socket, then the Wi-Fi
     * receiver. It is safe to enter twice, since onKeyDown and onDestroy can both call it.
     */
    private void closeActions() {
        if (mUdpUnicast != null) {
            Log.d(TAG, "Close udp socket");
            // In command mode a final command is sent before closing; this runs on a worker thread
            // so no network I/O happens on the UI thread.
            if (resultCode == RESULT_ENTER_CMD_OK) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mUdpUnicast.send("AT+Q\r");
                        mUdpUnicast.close();
                    }
                }).start();
            } else {
                mUdpUnicast.close();
            }
        }
        cancelTimer();
        if (resultCode == RESULT_TTS_OK) {
            Log.d(TAG, "Close tcp socket");
            mTTransmission.close();
        }
        // mIP is set only in the branch of initData that registers the receiver, so this check
        // pairs unregister with a real registration.
        if (mIP != null) {
            this.unregisterBroadcastReceiver();
        }
        if (imm != null) {
            imm = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleanup runs before super handles the key, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActions();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeActions();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hfwifi_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
