/*
 * Connects over UDP to a Wi-Fi module passed in by the launching intent, enters the module's
 * command mode, then reads back or writes its station-mode SSID, password and network settings.
 * Network work runs as tasks on the shared ThreadPoolManager pool. Each command callback reports
 * by posting a numbered message to the main-looper handler, which updates views and dialogs and
 * starts the next step. Start-up runs in this order: onSuccess enters command mode, message 41
 * queries the Wi-Fi mode, and a failed mode query (message 49) queries the AP settings. When the
 * intent's ap-wifi extra is "cloudprinter", submitting goes through ApLinkManager instead of UDP
 * commands, and the submitted router SSID and password are saved in SPUtils to pre-fill the form
 * next time.
 */
package com.printer.printertools.hfwifinew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.EnterCommand;
import com.gprinter.udp.wifi.EnterResp;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.udp.wifi.chek.ApLannCommand;
import com.gprinter.udp.wifi.chek.ApLannResp;
import com.gprinter.udp.wifi.chek.ApPwdCommand;
import com.gprinter.udp.wifi.chek.ApPwdResp;
import com.gprinter.udp.wifi.chek.ApSsidCommand;
import com.gprinter.udp.wifi.chek.ApSsidResp;
import com.gprinter.udp.wifi.chek.StaDnsCommand;
import com.gprinter.udp.wifi.chek.StaDnsResp;
import com.gprinter.udp.wifi.chek.StaLannCommand;
import com.gprinter.udp.wifi.chek.StaLannResp;
import com.gprinter.udp.wifi.chek.StaPwdCommand;
import com.gprinter.udp.wifi.chek.StaPwdResp;
import com.gprinter.udp.wifi.chek.StaSsidCommand;
import com.gprinter.udp.wifi.chek.StaSsidResp;
import com.gprinter.udp.wifi.chek.WifiModeCommand;
import com.gprinter.udp.wifi.chek.WifiModeResp;
import com.gprinter.udp.wifi.set.EnterCommand2;
import com.gprinter.udp.wifi.set.ResultResp;
import com.gprinter.udp.wifi.set.SettingStaLannCommand;
import com.gprinter.udp.wifi.set.SettingStaPwdCommand;
import com.gprinter.udp.wifi.set.SettingStaSsidCommand;
import com.gprinter.udp.wifi.set.SettingWifiModeCommand;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.ap.LinkedModule;
import com.printer.printertools.ap.LinkingError;
import com.printer.printertools.ap.LinkingProgress;
import com.printer.printertools.ap.OnLinkListener;
import com.printer.printertools.ap.v1.ApLinkManager;
import com.printer.printertools.bean.RouteBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.SPUtils;
import com.printer.printertools.databinding.ActivityApConfigBinding;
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
 * The activity is both its own click listener and the CallbackListener given to Printer.connect,
 * so connection progress arrives at onConnecting, onCheckCommand, onSuccess, onFailure and
 * onDisconnect below.
 */
public class ApConfigActivity extends BaseActivity<ActivityApConfigBinding, ApConfigModel> implements View.OnClickListener, CallbackListener {


    /**
     * Log tag used by the debug lines of the AP link listener in setStaInfo.
     */
    private final String TAG = "ApConfigActivity";
    /**
     * Singleton from Printer.getInstance. Every background task reads getPortManager from it and
     * treats null as "not connected".
     */
    private Printer printer;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Attempts left for entering command mode. onSuccess resets it to 3, and enterCommand or
     * retryEnterCommand decrement it before each send. Trace with no replies: 3→2 and send, 2>0 so
     * 2→1 and send, 1>0 so 1→0 and send, 0 is not >0 so message 48 is posted. That is three sends
     * per connection.
     */
    private int retry = 3;
    InputMethodManager imm;
    private TipsDialog tipsDialog;

    /**
     * Device found by the search screen, read only from the intent extra. Its IP is the UDP
     * target, and its module ID picks both the enter command in onSuccess and the Wi-Fi mode in
     * setStaInfo.
     */
    private SearchWifiDeviceResp searchWifiDeviceResp;
    /**
     * Backing list of routeAdapter, shared by reference. getRouteList appends to it, and
     * notifyDataSetChanged makes the new names show in the SSID autocomplete.
     */
    List<String> routeSsid = new ArrayList<>();
    ArrayAdapter<String> routeAdapter;
    WifiManager wifiManager;
    /**
     * Created on the first cloud-printer submit and reused by later submits. onDestroy destroys it
     * and clears the field.
     */
    private ApLinkManager mApLinker;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ap_config;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        context = this;
    }

    /**
     * Wires the click listeners, reads the intent extras, starts the UDP connection when a device
     * was passed, pre-fills the router fields, and fills the SSID suggestions from a Wi-Fi scan.
     */
    @Override
    public void initData() {
        context = this;
        printer = Printer.getInstance();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);
        mBinding.tvRecon.setOnClickListener(this);
        mBinding.btnSetting.setOnClickListener(this);
        mBinding.ivWifiBack.setOnClickListener(this);
        mBinding.tvStaInfo.setOnClickListener(this);
        mBinding.tvWifiList.setOnClickListener(this);
        Intent intent = getIntent();
        // The extra holds a serialized SearchWifiDeviceResp. When it is absent, no connection is
        // started here and the IP label keeps its layout text.
        searchWifiDeviceResp = (SearchWifiDeviceResp) intent.getSerializableExtra(ConstantsString.WIFI_AT);
        if (searchWifiDeviceResp != null) {
            LogUtils.e(searchWifiDeviceResp.getIp());
            connectUdp();
            mBinding.tvModelInfo.setText(searchWifiDeviceResp.getIp());
        }
        // SSID pre-fill: the router-wifi extra wins. If it is empty, the last SSID that setStaInfo
        // saved under "router-ssid" is used instead.
        String stringExtra = intent.getStringExtra("router-wifi");
        if (TextUtils.isTextEmpty(stringExtra)) {
            stringExtra = SPUtils.getInstance().getString("router-ssid", "");
        }
        // The password key is built per SSID. For example, SSID "Home" reads "router-pwd-Home",
        // the same key setStaInfo writes, so each network keeps its own saved password. An SSID
        // with no saved entry gives "".
        String string = SPUtils.getInstance().getString("router-pwd-" + stringExtra, "");
        mBinding.edStaPwd.setText(string);
        mBinding.edStaSsid.setText(stringExtra);
        // The adapter wraps routeSsid directly rather than a copy, which is why getRouteList only
        // has to add to the list and notify.
        routeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, routeSsid);
        mBinding.edStaSsid.setAdapter(routeAdapter);
        // A threshold of 1 shows suggestions after the first typed character.
        mBinding.edStaSsid.setThreshold(1);
        // When Wi-Fi is off it is switched on first. Either way, getRouteList runs right away.
        if (wifiManager.isWifiEnabled()) {
            getRouteList();
        } else {
            wifiManager.setWifiEnabled(true);
            getRouteList();
        }

    }

    /**
     * WifiManager.startScan is asynchronous, so getScanResults returns the results the system
     * already holds rather than those of this scan. Every SSID is appended without filtering, so
     * repeated calls add the same names again and hidden networks add empty entries.
     */
    public void getRouteList() {
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults.size() > 0) {
            for (ScanResult scanResult : scanResults) {
                routeSsid.add(scanResult.SSID);
                routeAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Builds a UDP PrinterDevices for the module's IP on port 48899, with ESC commands and this
     * activity as the listener, and passes it to Printer.connect. The outcome comes later through
     * the CallbackListener methods, not as a return value.
     */
    public void connectUdp() {
        PrinterDevices build = new PrinterDevices.Build().setId(0).setContext(context)
                .setConnMethod(ConnMethod.UDP).setIp(searchWifiDeviceResp.getIp())
                .setPort(48899).setCommand(Command.ESC).setCallbackListener(this).build();
        Printer.connect(build);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWifiBack:
                finish();
                break;
            case R.id.tv_recon:
                connectUdp();
                break;
            case R.id.btn_setting:
                setWifiInfo();
                break;
            case R.id.tv_sta_info:
                getWiFiSTAInfo();
                break;
            case R.id.tv_wifi_list:
                // Request code 105 is the one onActivityResult checks before reading the chosen
                // route.
                startActivityForResult(new Intent(this, RouteListActivity.class), 105);
                break;
            default:
                break;
        }
    }

    /**
     * Lets worker threads show text. The text rides in message 18, so the tips dialog is only
     * touched on the main looper.
     */
    private void tip(String txt) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = txt;
        handler.sendMessage(msg);
    }


    /**
     * Queues the raw bytes on the thread pool. A successful write posts message 12 carrying the
     * bytes. An IOException shows a failure tip and posts 7, which closes the connection. Any
     * other exception is only logged.
     */
    public void write(byte[] data) {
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

    /**
     * Works like the byte version, but first turns the text into the bytes actually sent, and
     * message 12 carries those bytes.
     */
    public void write(String data) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    // A carriage return is appended unless the text is exactly "+ok". For example,
                    // "AT+\r" from message 21 goes out as "AT+\r\r", while "+ok" goes out
                    // unchanged.
                    String str = data.equals("+ok") ? data : data + "\r";
                    if (printer.getPortManager().writeDataImmediately(str.getBytes())) {
                        handler.obtainMessage(12, -1, -1, str.getBytes()).sendToTarget();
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

    /**
     * Printer.closeAfterSending sends the quit command and then closes the connection, off the main
     * thread. Everything else here runs on the main thread, so no queued handler
     * message or delayed keyboard task can run between nulling the dialogs and clearing the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Printer.closeAfterSending(("AT+Q\r" + "\r").getBytes());
        // Only the cloud-printer branch of setStaInfo creates a linker, so it is null after a
        // UDP-only session.
        if (mApLinker != null) {
            mApLinker.destroy();
            mApLinker = null;
        }
        ThreadPoolManager.getInstance().stopThreadPool();
        tipsDialog = null;
        loadingDialog = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The guard matters because onDestroy sets loadingDialog to null, and connection callbacks may
     * still arrive after that.
     */
    @Override
    public void onConnecting() {
        if (loadingDialog != null) {
            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
        }
    }

    @Override
    public void onCheckCommand() {
        if (loadingDialog != null) {
            loadingDialog.showLoadDialog(context.getString(R.string.query_command));
        }
    }

    /**
     * Swaps the connecting dialog for the enter-command progress dialog, then sends the enter
     * command chosen by module ID. A null device only produces a toast and a log, with the earlier
     * dialog already dismissed.
     */
    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (printerDevices != null) {
            LogUtils.e("连接成功");
            if (loadingDialog != null) {
                loadingDialog.showLoadDialog(context.getString(R.string.enter_command));
            }
            // Resetting here gives every new connection, including a reconnect from message 40's
            // dialog, a fresh three attempts.
            retry = 3;
            // HF-A11 modules and modules without an id use the second enter command
            if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                enterCommand();
            } else {
                retryEnterCommand();
            }
        } else {
            ToastUtils.shortToast(context, "homeFragment == null");
            LogUtils.e("homeFragment == null");
        }
    }

    @Override
    public void onReceive(byte[] bytes) {
        new String(bytes);
    }

    /**
     * Shows the route-list entry again, dismisses progress, and posts 40 so the main looper shows
     * the reconnect prompt. It then closes the printer connection.
     */
    @Override
    public void onFailure() {
        mBinding.tvWifiList.setVisibility(View.VISIBLE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.obtainMessage(40).sendToTarget();
        ToastUtils.shortToast(ApConfigActivity.this, getString(R.string.connect_fail));
        if (printer != null) {
            Printer.close();
        }
    }

    /**
     * Same cleanup as onFailure, but with no toast and no reconnect prompt.
     */
    @Override
    public void onDisconnect() {
        mBinding.tvWifiList.setVisibility(View.VISIBLE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (printer != null) {
            Printer.close();
        }
    }


    /**
     * Decrements retry and queues one EnterCommand send with a 1000 ms timeout. A reply posts 41,
     * which starts the mode query. No reply calls enterCommand again while retry > 0, and each
     * retry queues a fresh task. Once retry is used up it posts 48, which leads to the reconnect
     * prompt.
     */
    private void enterCommand() {
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    printer.getPortManager()
                            .sendCommand(new EnterCommand(), new UdpCallBack<EnterResp>() {
                                @Override
                                public void response(UdpCommand command, EnterResp result) {
                                    if (result != null) {
                                        handler.obtainMessage(41).sendToTarget();
                                    } else {
                                        if (retry > 0)
                                            enterCommand();
                                        else {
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
     * Same retry scheme as enterCommand, but sends EnterCommand2. Both methods share the retry
     * counter that onSuccess resets.
     */
    private void retryEnterCommand() {
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    printer.getPortManager()
                            .sendCommand(new EnterCommand2(), new UdpCallBack<EnterResp>() {
                                @Override
                                public void response(UdpCommand command, EnterResp result) {
                                    if (result != null) {
                                        handler.obtainMessage(41).sendToTarget();
                                    } else {
                                        if (retry > 0)
                                            retryEnterCommand();
                                        else {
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
     * Asks the module for its Wi-Fi mode. A reply posts 50 with the mode string, which is only
     * logged. No reply posts 49, which runs getWiFiApInfo, so the AP settings are queried only
     * when the mode query gets nothing back.
     */
    private void getWiFiModeInfo() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    printer.getPortManager()
                            .sendCommand(new WifiModeCommand(), new UdpCallBack<WifiModeResp>() {
                                @Override
                                public void response(UdpCommand command, WifiModeResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 50;
                                        msg.obj = result.getMode();
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(49).sendToTarget();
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
     * Sends the AP SSID, password and LAN queries one after another from one worker task, each
     * with a 500 ms timeout. Replies post 54, 64 and 68, and missing replies post 53, 57 and 67,
     * which only log. The catch covers any exception: it shows a tip and posts 7 to close the
     * connection.
     */
    private void getWiFiApInfo() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tip(context.getString(R.string.not_connected));
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new ApSsidCommand(), new UdpCallBack<ApSsidResp>() {
                                @Override
                                public void response(UdpCommand command, ApSsidResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 54;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(53).sendToTarget();
                                    }
                                }
                            }, 500);
                    // The port manager is checked again before each later send. Unlike the first
                    // check, these return quietly, with no tip.
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new ApPwdCommand(), new UdpCallBack<ApPwdResp>() {
                                @Override
                                public void response(UdpCommand command, ApPwdResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 64;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(57).sendToTarget();
                                    }
                                }
                            }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new ApLannCommand(), new UdpCallBack<ApLannResp>() {
                                @Override
                                public void response(UdpCommand command, ApLannResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 68;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(67).sendToTarget();
                                    }
                                }
                            }, 500);
                } catch (Exception e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    /**
     * Clears both fields first, so a query that fails leaves them empty instead of showing old
     * values. It then sends the SSID, password, LAN and DNS queries, each with a 500 ms timeout.
     * Replies post 72, 82, 86 and 96, and missing replies post 71, 81, 85 and 89, which only log.
     */
    private void getWiFiSTAInfo() {
        mBinding.edStaSsid.setText("");
        mBinding.edStaPwd.setText("");
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tip(context.getString(R.string.not_connected));
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new StaSsidCommand(), new UdpCallBack<StaSsidResp>() {
                                @Override
                                public void response(UdpCommand command, StaSsidResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 72;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(71).sendToTarget();
                                    }
                                }
                            }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new StaPwdCommand(), new UdpCallBack<StaPwdResp>() {
                                @Override
                                public void response(UdpCommand command, StaPwdResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 82;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(81).sendToTarget();
                                    }
                                }
                            }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new StaLannCommand(), new UdpCallBack<StaLannResp>() {
                                @Override
                                public void response(UdpCommand command, StaLannResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 86;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(85).sendToTarget();
                                    }
                                }
                            }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager()
                            .sendCommand(new StaDnsCommand(), new UdpCallBack<StaDnsResp>() {
                                @Override
                                public void response(UdpCommand command, StaDnsResp result) {
                                    if (result != null) {
                                        Message msg = new Message();
                                        msg.what = 96;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    } else {
                                        handler.obtainMessage(89).sendToTarget();
                                    }
                                }
                            }, 500);
                } catch (Exception e) {
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }

            }
        });
    }

    /**
     * Disables the button to block double submits. It is enabled again by message 103 or 104, by
     * onSettingFailed, or by showKeyboard when the SSID is empty.
     */
    private void setWifiInfo() {
        mBinding.btnSetting.setEnabled(false);
        setStaInfo();
    }

    /**
     * Hides the route list entry while settings are being sent. Messages 103 and 104,
     * onSettingFailed and an empty SSID show it again.
     */
    private void setStaInfo() {
        try {
            mBinding.tvWifiList.setVisibility(View.GONE);
            // With an empty SSID nothing is sent. showKeyboard re-enables the button at once and
            // focuses the SSID field after the tip has shown for two seconds.
            if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                tip(getString(R.string.sta_ssid_empty));
                mBinding.tvWifiList.setVisibility(View.VISIBLE);
                showKeyboard(mBinding.edStaSsid);
                return;
            }
            if (loadingDialog != null) {
                loadingDialog.showLoadDialog(context.getString(R.string.ap_config_doing));
            }
            String ssidEd = TextUtils.editToText(mBinding.edStaSsid);
            String pwdEd = TextUtils.editToText(mBinding.edStaPwd);
            // Saved before anything is sent, so these values pre-fill the form on the next open
            // even if configuration fails. The password key uses the same "router-pwd-" + SSID
            // form that initData reads.
            SPUtils.getInstance().put("router-ssid", ssidEd);
            SPUtils.getInstance().put("router-pwd-" + ssidEd, pwdEd);

            // The module's own AP name and password come from the launching intent. Only the
            // cloud-printer branch uses them.
            String ap_wifi = getIntent().getStringExtra("ap-wifi");
            String ap_pwd = getIntent().getStringExtra("ap-pwd");
            // cloud printer modules are configured through the AP link manager instead of UDP commands
            if("cloudprinter".equals(ap_wifi)){
                // The listener is registered only when the linker is first created. Later submits
                // reuse it and only replace the four credentials below.
                if(mApLinker == null) {
                    mApLinker = ApLinkManager.getInstance(this);
                    mApLinker.init();
                    mApLinker.setOnLinkListener(new OnLinkListener() {
                        @Override
                        public void onWifiConnectivityChangedBeforeLink(boolean b, String s, WifiInfo wifiInfo) {

                            LogUtils.d(TAG, "onWifiConnectivityChangedBeforeLink:" + s);
                        }

                        @Override
                        public void onLinked(LinkedModule linkedModule) {

                            LogUtils.d(TAG, "onLinked:" + linkedModule.toString());
                        }

                        @Override
                        public void onFinished() {

                            // Link success ends the screen through toMain after a toast. This
                            // branch never reaches handler message 104.
                            LogUtils.d(TAG, "onFinished:");
                            ToastUtils.shortToast(ApConfigActivity.this, getString(R.string.ap_config_success));
                            toMain();
                        }

                        @Override
                        public void onTimeOut() {

                            // Both onTimeOut and onError dismiss the dialog, then call
                            // onSettingFailed to restore the button and the route-list entry.
                            LogUtils.d(TAG, "onTimeOut:");
                            if (loadingDialog != null) {

                                loadingDialog.dismiss();
                            }
                            onSettingFailed();
                        }

                        @Override
                        public void onError(LinkingError linkingError) {

                            LogUtils.d(TAG, "onError:" + linkingError);
                            if (loadingDialog != null) {

                                loadingDialog.dismiss();
                            }
                            onSettingFailed();
                        }

                        @Override
                        public void onProgress(LinkingProgress linkingProgress) {
                            LogUtils.d(TAG, "onProgress:" + linkingProgress);
                        }
                    });
                }
                mApLinker.setSsid(ssidEd);
                mApLinker.setPassword(pwdEd);
                mApLinker.setApSsid(ap_wifi);
                mApLinker.setApPassword(ap_pwd);

                // An exception from start is logged here and not passed to onSettingFailed.
                try {
                    mApLinker.start();
                }catch (Exception e){

                    e.printStackTrace();
                    LogUtils.d(TAG, "mApLinker Exception:" + e.getMessage());
                }


                // Returning here keeps the cloud-printer path from also sending the UDP setting
                // commands below.
                return;
            }

            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    // No port manager means no connection, so onSettingFailed restores the
                    // controls that setWifiInfo and setStaInfo changed.
                    if (printer.getPortManager() == null) {
                        tip(context.getString(R.string.not_connected));
                        onSettingFailed();
                        return;
                    }
                    String apSta = "STA";
                    // This uses the same module-ID test as onSuccess. An empty ID gives STA, an ID
                    // containing "HF-A11" gives STA, and any other ID gives APSTA.
                    if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                        apSta = "APSTA";
                    }
                    try {
                        // Each setting command gets an 800 ms timeout. The mode result posts 52 or
                        // 51, which only log, so a failed mode change does not stop the steps that
                        // follow.
                        printer.getPortManager()
                                .sendCommand(new SettingWifiModeCommand(apSta), new UdpCallBack<ResultResp>() {
                                    @Override
                                    public void response(UdpCommand command, ResultResp result) {
                                        if (result != null) {
                                            handler.obtainMessage(52).sendToTarget();
                                        } else {
                                            handler.obtainMessage(51).sendToTarget();
                                        }
                                    }
                                }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        // The SSID and password results post 80/73 and 84/83. The handler has no
                        // case for these, so they end at default.
                        printer.getPortManager()
                                .sendCommand(new SettingStaSsidCommand(ssidEd), new UdpCallBack<ResultResp>() {
                                    @Override
                                    public void response(UdpCommand command, ResultResp result) {
                                        if (result != null) {
                                            handler.obtainMessage(80).sendToTarget();
                                        } else {
                                            handler.obtainMessage(73).sendToTarget();
                                        }
                                    }
                                }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        printer.getPortManager()
                                .sendCommand(new SettingStaPwdCommand(pwdEd), new UdpCallBack<ResultResp>() {
                                    @Override
                                    public void response(UdpCommand command, ResultResp result) {
                                        if (result != null) {
                                            handler.obtainMessage(84).sendToTarget();
                                        } else {
                                            handler.obtainMessage(83).sendToTarget();
                                        }
                                    }
                                }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        // Only this last command decides what the user sees. A reply posts 104,
                        // which shows the finish dialog. No reply posts 103, which shows the
                        // failure toast. Both restore the route-list entry and the button. 100 and
                        // 99 have no handler case.
                        printer.getPortManager()
                                .sendCommand(new SettingStaLannCommand(true), new UdpCallBack<ResultResp>() {
                                    @Override
                                    public void response(UdpCommand command, ResultResp result) {
                                        if (result != null) {
                                            handler.obtainMessage(100).sendToTarget();
                                            handler.obtainMessage(104).sendToTarget();
                                        } else {
                                            handler.obtainMessage(99).sendToTarget();
                                            handler.obtainMessage(103).sendToTarget();
                                        }

                                    }
                                }, 800);
                    } catch (IOException e) {
                        // A send failure shows a tip, posts 7 to close the connection on its own
                        // thread, and restores the controls.
                        tip(context.getString(R.string.set_fail) + e.getMessage());
                        handler.obtainMessage(7).sendToTarget();
                        onSettingFailed();
                    }
                }
            });

        } catch (Exception e) {
            tip(context.getString(R.string.set_fail) + e.getMessage());
        }
    }


    /**
     * Bound to the main looper, so worker tasks and UDP callbacks can post to it. Every message is
     * dropped once the activity is finishing. Runnables posted with post or postDelayed skip
     * handleMessage and so are not covered by that check.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 7:
                    // close the printer connection off the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (printer != null) {
                                Printer.close();
                            }
                        }
                    }).start();
                    break;
                case 12:
                    byte[] data = (byte[]) msg.obj;
                    String read = new String(data);
                    break;
                case 18:
                    // One TipsDialog is reused for all tips. If it is already showing, only its
                    // text is replaced, so tips arriving close together overwrite each other
                    // instead of stacking.
                    if (tipsDialog != null) {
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
                            if (!isFinishing()) {
                                tipsDialog.show();
                            }
                        }
                    }

                    break;
                case 21:
                    LogUtils.e(" 心跳");
                    // The text already ends in "\r", and write(String) appends another, so
                    // "AT+\r\r" is sent.
                    write("AT+\r");
                    break;
                case 40:
                    // A new SelectDialog is built on each message. Confirming calls connectUdp,
                    // whose onSuccess resets retry, so a reconnect restarts the whole
                    // enter-command sequence.
                    SelectDialog selectDialog = new SelectDialog(context);
                    selectDialog.setTitle(context.getString(R.string.tip));
                    selectDialog.setContent(context.getString(R.string.connect_fail) + "\n" + context.getString(R.string.reconnect));
                    selectDialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                            connectUdp();
                        }
                    });
                    selectDialog.setOnNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectDialog.dismiss();
                        }
                    });
                    if (!isFinishing()) {
                        selectDialog.show();
                    }
                    break;
                case 41:
                    // Command mode is entered. After the toast, the mode query runs, and that
                    // query falls through to the AP queries if it gets no reply.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.shortToast(context, context.getString(R.string.enter_success));
                    getWiFiModeInfo();
                    break;
                case 48:
                    // All enter attempts failed. Posting 40 reuses the same reconnect prompt that
                    // onFailure uses.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handler.obtainMessage(40).sendToTarget();
                    break;
                case 49:
                    getWiFiApInfo();
                    break;
                case 50:
                    LogUtils.e("模式：\t" + (String) msg.obj);
                    break;
                case 51:
                    LogUtils.e("模式设置失败");
                    break;
                case 52:
                    LogUtils.e("模式设置成功");
                    break;
                case 53:
                    LogUtils.e("AP模式SSID查询失败");
                    break;
                case 54:
                    ApSsidResp apSsidResp = (ApSsidResp) msg.obj;
                    break;
                case 57:
                    LogUtils.e("AP模式pwd查询失败");
                    break;
                case 64:
                    ApPwdResp apPwdResp = (ApPwdResp) msg.obj;
                    // isOpen marks an AP with no password, which is reported only by a toast.
                    if (apPwdResp.isOpen()) {
                        ToastUtils.shortToast(context, getString(R.string.ap_password_empty));
                    }
                    break;
                case 67:
                    LogUtils.e("AP模式网络参数查询失败");
                    break;
                case 68:
                    ApLannResp apLannResp = (ApLannResp) msg.obj;
                    break;
                case 71:
                    LogUtils.e("STA模式SSID查询失败");
                    break;
                case 72:
                    StaSsidResp staSsidResp = (StaSsidResp) msg.obj;
                    // Fills the field with the station SSID stored on the module, replacing the
                    // value getWiFiSTAInfo cleared.
                    mBinding.edStaSsid.setText(staSsidResp.getSsid());
                    break;
                case 81:
                    LogUtils.e("STA模式pwd查询失败");
                    break;
                case 82:
                    StaPwdResp staPwdResp = (StaPwdResp) msg.obj;
                    // For an open network the field stays empty, as getWiFiSTAInfo left it, and a
                    // toast explains why. Otherwise it shows the module's stored password.
                    if (staPwdResp.isOpen()) {
                        ToastUtils.shortToast(context, getString(R.string.sta_password_empty));
                    } else {
                        mBinding.edStaPwd.setText(staPwdResp.getPwd());
                    }
                    break;
                case 85:
                    LogUtils.e("STA模式网络参数查询失败");
                    break;
                case 86:
                    StaLannResp staLannResp = (StaLannResp) msg.obj;
                    // The switch mirrors the module's DHCP state. setStaInfo does not read it; it
                    // always sends SettingStaLannCommand(true).
                    mBinding.swDHCP.setChecked(staLannResp.isDHCP());
                    break;
                case 89:
                    LogUtils.e("DNS模式pwd查询失败");
                    break;
                case 96:
                    StaDnsResp dnsResp = (StaDnsResp) msg.obj;
                    break;
                case 101:
                    ToastUtils.shortToast(context, getString(R.string.configured_fail));
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 102:
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 103:
                    // Failure end of the UDP setting flow. The loading dialog is not dismissed
                    // here.
                    ToastUtils.shortToast(context, getString(R.string.configured_fail));
                    mBinding.tvWifiList.setVisibility(View.VISIBLE);
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 104:
                    // Success end of the UDP setting flow. It restores the controls and shows a
                    // new finish dialog naming the SSID currently in the field. Confirming that
                    // dialog finishes the activity.
                    mBinding.tvWifiList.setVisibility(View.VISIBLE);
                    mBinding.btnSetting.setEnabled(true);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    TipsDialog finishDialog = new TipsDialog(ApConfigActivity.this);
                    finishDialog.setContent(String.format(getString(R.string.ap_config_finish), mBinding.edStaSsid.getText().toString()));
                    finishDialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toMain();
                        }
                    });
                    finishDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only finishes the activity, which returns to the previous screen in the back stack.
     */
    private void toMain() {
        finish();
    }

    /**
     * Posts the restore work to the main looper, so worker tasks and link-listener callbacks can
     * call it from any thread. It is a posted Runnable, so the isFinishing check in handleMessage
     * does not apply to it.
     */
    private void onSettingFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                mBinding.tvWifiList.setVisibility(View.VISIBLE);
                mBinding.btnSetting.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a route picked from RouteListActivity, request 105. A route with non-empty
        // capabilities is treated as needing a password: the user is prompted and the password
        // field is focused. Otherwise only the SSID is filled in.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            RouteBean route = (RouteBean) data.getSerializableExtra(ConstantsString.ROUTE);
            if (route != null) {
                mBinding.edStaSsid.setText(route.getRouteSsid());
                if (!TextUtils.isTextEmpty(route.getCapabilities())) {
                    ToastUtils.shortToast(context, context.getString(R.string.sta_input_password));
                    showKeyboard(mBinding.edStaPwd);
                }
            } else {
                LogUtils.e("route info is null");
            }
        }
    }

    /**
     * Re-enables the submit button at once. After 2000 ms it dismisses the tips dialog, which
     * gives the tip from message 18 two seconds on screen, then focuses the field and opens the
     * soft keyboard. The delayed task runs through the handler that onDestroy clears.
     */
    public void showKeyboard(EditText editText) {
        mBinding.btnSetting.setEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsDialog.dismiss();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                imm.showSoftInput(editText, 0);
            }
        }, 2000);
    }

}
