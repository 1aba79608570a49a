/*
 * Lets the user read and change the Wi-Fi settings of a printer module over a UDP link to the IP
 * passed in the launching intent. After connectUdp, the CallbackListener methods report progress,
 * and onSuccess sends an enter handshake with up to three attempts. When the handshake succeeds,
 * the main-thread handler starts a periodic heartbeat and queries the working mode, and that reply
 * triggers the AP and STA queries that fill the form. Each command goes out on a pooled worker
 * task, and its reply callback posts a numbered message that the handler turns into view updates.
 * The settings button pushes the visible AP and/or STA sections back to the module and marks each
 * field with a success or failure badge.
 */
package com.printer.printertools.hfwifinew.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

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
import com.gprinter.udp.wifi.set.SettingApLannCommand;
import com.gprinter.udp.wifi.set.SettingApPwdCommand;
import com.gprinter.udp.wifi.set.SettingApSsidCommand;
import com.gprinter.udp.wifi.set.SettingStaDnsCommand;
import com.gprinter.udp.wifi.set.SettingStaLannCommand;
import com.gprinter.udp.wifi.set.SettingStaPwdCommand;
import com.gprinter.udp.wifi.set.SettingStaSsidCommand;
import com.gprinter.udp.wifi.set.SettingWifiModeCommand;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.RouteBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityHfSettingBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the CallbackListener handed to PrinterDevices in
 * connectUdp, so connection events for the UDP link arrive at onConnecting, onCheckCommand,
 * onSuccess, onFailure, onDisconnect and onReceive on this same object.
 */
public class HFSettingActivity extends BaseActivity<ActivityHfSettingBinding, HFSettingModel> implements View.OnClickListener, CallbackListener {

    /**
     * Set to this in both initView and initData; worker tasks and callbacks use it to resolve
     * strings and drawables and to build dialogs.
     */
    private Context context;//上下文对象

    /**
     * Holds the Printer singleton. Every send path first checks printer.getPortManager() for null
     * and treats null as "not connected", showing the not_connected tip instead of sending.
     */
    private Printer printer;


    private TipsDialog tipsDialog;  //提示dialog
    /**
     * Read from the intent extra in initData and may be null if the extra is missing, in which
     * case no connection is started. Its IP feeds connectUdp, its MAC feeds the default AP name in
     * resetModel, and its module ID chooses the enter command in onSuccess and the mode string in
     * setStaInfo.
     */
    private SearchWifiDeviceResp searchWifiDeviceResp;
    /**
     * Shown with the connecting, query-command and enter-command texts in turn as the connection
     * advances. It is dismissed by messages 41 and 48 and by onFailure and onDisconnect, so a hung
     * handshake leaves it on screen until one of those arrives.
     */
    private LoadingDialog loadingDialog;// 加载dialog

    /**
     * Attempts left for the enter command, shared by enterCommand and retryEnterCommand. Each call
     * decrements it before sending, so from 3 the sends run with 2, 1 and 0 left, and the third
     * empty response raises message 48. onSuccess sets it back to 3 before each handshake, so a
     * reconnect from tv_recon starts with all attempts.
     */
    private int retry = 3;
    InputMethodManager imm;//软键盘管理器
    /**
     * Taken from the application context and used for enabling Wi-Fi, starting a scan and reading
     * scan results in initData and getRouteList.
     */
    WifiManager wifiManager;
    /**
     * Backing list of routeAdapter, the source of the dropdown suggestions in the STA SSID field.
     * getRouteList appends scanned SSIDs as they come, without removing repeats.
     */
    List<String> routeSsid = new ArrayList<>();
    ArrayAdapter<String> routeAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hf_setting;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return 2;
    }


    /**
     * Heartbeat loop: each run posts message 21, which writes a keep-alive string, and then
     * schedules itself again. Message 41 starts it with handler.post, so the first beat goes out
     * at once. onFailure, onDisconnect and onDestroy remove it, and that is the only thing that
     * ends the loop.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(21).sendToTarget();
            // Rescheduling from inside run keeps the loop going at 55 * 1000 = 55000 ms, so one
            // beat is sent every 55 seconds.
            handler.postDelayed(runnable, 55 * 1000);
        }
    };

    @Override
    public void initView() {

        context = this;
        // llDhcp is visible exactly while the switch is off. Message 86 sets the switch from the
        // module's reply, so this listener also updates the layout when the form is filled by a
        // query.
        mBinding.swDHCP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBinding.llDhcp.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        // setWifiInfo decides what to send from the visibility of llAp and llSta, so the checked
        // radio button decides the upload. AP sends only AP settings, STA sends only STA settings,
        // and AP+STA sends both. Setting a button in code, as messages 49 and 50 and resetModel
        // do, goes through this listener too.
        mBinding.rgWifi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ap:
                        mBinding.llAp.setVisibility(View.VISIBLE);
                        mBinding.llSta.setVisibility(View.GONE);
                        break;
                    case R.id.rb_sta:
                        mBinding.llAp.setVisibility(View.GONE);
                        mBinding.llSta.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_ap_sta:
                        mBinding.llAp.setVisibility(View.VISIBLE);
                        mBinding.llSta.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {


        context = this;
        printer = Printer.getInstance();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);
        mBinding.tvReset.setOnClickListener(this);
        mBinding.tvRecon.setOnClickListener(this);
        mBinding.btnSetting.setOnClickListener(this);
        mBinding.ivWifiBack.setOnClickListener(this);
        mBinding.tvApInfo.setOnClickListener(this);
        mBinding.tvStaInfo.setOnClickListener(this);
        mBinding.tvWifiList.setOnClickListener(this);
        // connectUdp reads the IP from searchWifiDeviceResp, so the connection is opened only when
        // the intent carried that extra. The module IP is also shown in tvModelInfo.
        Intent intent = getIntent();
        searchWifiDeviceResp = (SearchWifiDeviceResp) intent.getSerializableExtra(ConstantsString.WIFI_AT);
        if (searchWifiDeviceResp != null) {
            LogUtils.e(searchWifiDeviceResp.getIp());
            connectUdp();

            mBinding.tvModelInfo.setText(searchWifiDeviceResp.getIp());
            // An empty module ID, or one containing the model string tested here, shows the STA
            // option and hides the combined AP+STA option. onSuccess and setStaInfo apply the same
            // test to choose EnterCommand2 and the plain "STA" mode for such modules.
            if (TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) || searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                mBinding.rbSta.setVisibility(View.VISIBLE);
                mBinding.rbApSta.setVisibility(View.GONE);
            }
        }

        // A threshold of 1 makes the SSID field offer matching scanned names after a single typed
        // character.
        routeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, routeSsid);
        mBinding.edStaSsid.setAdapter(routeAdapter);
        mBinding.edStaSsid.setThreshold(1);
        // Either way getRouteList runs straight away. When Wi-Fi was off, it is switched on first
        // and the scan request follows at once.
        if (wifiManager.isWifiEnabled()) {
            //WIFI已开启，扫描路由
            getRouteList();
        } else {
            //WIFI未开启，先启动wifi
            wifiManager.setWifiEnabled(true);
            getRouteList();
        }

    }

    /**
     * 扫描WIFI
     */
    public void getRouteList() {
        //开始扫描
        wifiManager.startScan();

        // Reads whatever scan results the system holds at this moment, right after asking for a
        // new scan. An empty result leaves routeSsid unchanged.
        List<ScanResult> scanResults = wifiManager.getScanResults();

        if (scanResults.size() > 0) {
            //把路由SSID转到 列表 上
            for (ScanResult scanResult : scanResults) {
                // Each SSID is appended and the adapter is notified, so the dropdown picks it up.
                // Calling getRouteList again adds the same names a second time.
                routeSsid.add(scanResult.SSID);
                routeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * udp连接
     */
    public void connectUdp() {
        // Builds a UDP device description for the module's IP on port 48899 with the ESC command
        // set and this activity as listener. connectUdp is called from initData, from the
        // reconnect link tv_recon and from the positive button of the dialog raised by message 40.
        // Progress comes back through the CallbackListener methods.
        Printer.connect(new PrinterDevices
                .Build()
                .setId(0)
                .setContext(context)
                .setConnMethod(ConnMethod.UDP)
                .setIp(searchWifiDeviceResp.getIp())
                .setPort(48899)
                .setCommand(Command.ESC)
                .setCallbackListener(HFSettingActivity.this)
                .build());
    }

    @Override
    public void onClick(View v) {
        // Routes the screen's clicks. The settings button and the two info links start pool tasks,
        // reset opens a confirmation dialog, and the route list opens another activity for a
        // result.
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
            case R.id.tv_ap_info:
                getWiFiApInfo();
                break;
            case R.id.tv_sta_info:
                getWiFiSTAInfo();
                break;
            case R.id.tvReset:
                resetModel();
				break;
			case R.id.tv_wifi_list:
				Intent i = new Intent(this,RouteListActivity.class);
				// Request code 105 is what onActivityResult tests to fill the STA SSID from the
				// chosen route.
				startActivityForResult(i,105);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, then refills the AP form with default values and presses the settings
     * button in code. The defaults are then sent through the same setWifiInfo path a user click
     * would take.
     */
    private void resetModel() {
        Dialog reloaddilaog = new Dialog(context, R.style.MiddleDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_reload, null);
        Button cancel = (Button) view.findViewById(R.id.btn_reload_cancle);
        Button sure = (Button) view.findViewById(R.id.btn_reload_sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloaddilaog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking AP first makes the radio listener hide llSta, so the performClick below
                // uploads only the AP settings, with mode "AP".
                mBinding.rbAp.setChecked(true);
                if (searchWifiDeviceResp != null) {
                    if (searchWifiDeviceResp.getMac() != null) {
                        // The default SSID is "Printer-AP_" plus the last four characters of the
                        // MAC string. For example, a MAC ending in "A1B2" gives "Printer-AP_A1B2".
                        // When the response exists but its MAC is null, the SSID field keeps its
                        // current text.
                        mBinding.edApSsid.setText("Printer-AP_" + searchWifiDeviceResp.getMac().substring(searchWifiDeviceResp.getMac().length() - 4, searchWifiDeviceResp.getMac().length()));
                    }
                } else {
                    // Without any device info, a fixed name is used instead of the MAC-based one.
                    mBinding.edApSsid.setText("PrinterAP");
                }
                // setApInfo does not require a password, so the cleared field is sent as an empty
                // AP password.
                mBinding.edApPwd.setText("");
                mBinding.edApIp.setText("192.168.123.100");
                mBinding.edApMask.setText("255.255.255.0");
                // performClick runs setWifiInfo at once on this thread, so it sees the values just
                // written into the fields.
                mBinding.btnSetting.performClick();
                reloaddilaog.dismiss();
            }
        });
        reloaddilaog.setContentView(view);
        reloaddilaog.setCanceledOnTouchOutside(false);
        // The dialog closes with the back key or the cancel button, but not with a touch outside
        // it.
        reloaddilaog.setCancelable(true);
        reloaddilaog.show();
    }

    /**
     * 显示提示框
     *
     * @param content 提示内容
     */
    private void tip(String content) {
        // Turns any text into message 18 so it can be called from pool threads. The dialog itself
        // is updated and shown on the main looper by the handler.
        Message msg = new Message();
        msg.what = 18;
        msg.obj = content;
        handler.sendMessage(msg);
    }


    /**
     * Runs on the main looper, so every message posted from pool threads or UDP callbacks is
     * handled here in arrival order. Each what code selects one view update or follow-up step.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() are dropped, so late UDP replies do not touch
            // views or dialogs.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                //关闭连接
                case 7:
                    // Message 7 follows an IOException in any send. The port is closed on a fresh
                    // thread rather than on the main looper.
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
                    byte[] d = (byte[]) msg.obj;
                    String transmitFromPrinter = new String(d);
                    break;

                //提示框
                case 18:
                    // If the tip dialog is already open, only its text is replaced, so tips sent
                    // in quick succession reuse one dialog. Otherwise the OK button is wired to
                    // dismiss it before it is shown.
                    if (tipsDialog != null) {
                        if (tipsDialog.isShowing()) {
                            //提示不消失，可以更新内容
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

                //心跳
                case 21:
                    LogUtils.e(" 心跳");
                    // write(String) appends "\r" to anything other than "+ok", so this beat leaves
                    // as "AT+\r\r".
                    write("AT+\r");
                    break;
                //连接失败
                case 40:
                    // Shared by connection failure (onFailure) and an exhausted handshake (48).
                    // The positive button runs connectUdp again, and the negative one only closes
                    // the dialog.
                    SelectDialog dialog = new SelectDialog(context);
                    dialog.setTitle(context.getString(R.string.tip));
                    dialog.setContent(context.getString(R.string.connect_fail) + "\n" + context.getString(R.string.reconnect));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            connectUdp();
                        }
                    });
                    dialog.setOnNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    break;
                case 41:
                    // Handshake succeeded: the loading dialog closes, the heartbeat starts
                    // immediately, and the mode query begins the chain that fills the form.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handler.post(runnable);
                    ToastUtils.shortToast(context, context.getString(R.string.enter_success));
                    getWiFiModeInfo();
                    break;

                case 48:
                    // All enter attempts had a null reply. The loading dialog closes and the same
                    // reconnect prompt as a connection failure appears.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    handler.obtainMessage(40).sendToTarget();
                    break;

                /** 获取模式信息 **/
                case 49:
                    // Without a mode reply the form falls back to AP and queries only the AP
                    // settings.
                    mBinding.rbAp.setChecked(true);
                    getWiFiApInfo();
                    break;

                case 50:
                    // The mode string picks the radio button, and through the radio listener the
                    // visible sections. "STA" queries only the STA settings. "AP", "APSTA" and any
                    // other value query both, so the STA fields are filled even when only AP is
                    // shown.
                    String mode = (String) msg.obj;
                    LogUtils.e("模式：	" + mode);
                    if (mode.equals("AP")) {
                        mBinding.rbAp.setChecked(true);
                        getWiFiApInfo();
                        getWiFiSTAInfo();
                    } else if (mode.equals("STA")) {
                        mBinding.rbSta.setChecked(true);
                        getWiFiSTAInfo();
                    } else if (mode.equals("APSTA")) {
                        mBinding.rbApSta.setChecked(true);
                        getWiFiApInfo();
                        getWiFiSTAInfo();
                    } else {
                        mBinding.rbAp.setChecked(true);
                        getWiFiApInfo();
                        getWiFiSTAInfo();
                    }
                    break;
                //模式配置失败
                case 51:
                    LogUtils.e("模式设置失败");
                    break;
                case 52:
                    LogUtils.e("模式设置成功");
                    break;
                /***** AP模式配置查询 *****/
                /** SSID */
                //失败
                case 53:
                    // The codes from here come in groups, one per setting. A query failure is only
                    // logged. A query success carries the response object that fills the field.
                    // Then come a set failure and a set success, which show that field's badge
                    // with the disconnect or connect background.
                    LogUtils.e("AP模式SSID查询失败");
                    break;
                //成功
                case 54:
                    ApSsidResp apSsidResp = (ApSsidResp) msg.obj;
                    mBinding.edApSsid.setText(apSsidResp.getSsid());
                    break;
                //配置失败
                case 55:
                    mBinding.tvApSsidResult.setVisibility(View.VISIBLE);
                    mBinding.tvApSsidResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;

                case 56:
                    mBinding.tvApSsidResult.setVisibility(View.VISIBLE);
                    mBinding.tvApSsidResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;

                /** PWD */
                //失败
                case 57:
                    LogUtils.e("AP模式pwd查询失败");
                    break;
                //成功
                case 64:
                    ApPwdResp apPwdResp = (ApPwdResp) msg.obj;
                    // For an open network a toast is shown instead. The password field stays empty
                    // because getWiFiApInfo cleared it before querying.
                    if (apPwdResp.isOpen()) {
                        ToastUtils.shortToast(context, getString(R.string.ap_password_empty));
                    } else {
                        mBinding.edApPwd.setText(apPwdResp.getPwd());
                    }
                    break;
                //配置失败
                case 65:
                    mBinding.tvApPwdResult.setVisibility(View.VISIBLE);
                    mBinding.tvApPwdResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 66:
                    mBinding.tvApPwdResult.setVisibility(View.VISIBLE);
                    mBinding.tvApPwdResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;
                /** 网络参数 */
                //失败
                case 67:
                    LogUtils.e("AP模式网络参数查询失败");
                    break;
                //成功
                case 68:
                    ApLannResp apLannResp = (ApLannResp) msg.obj;
                    // One response carries both IP and mask. Likewise codes 69 and 70 mark both
                    // badges, because one command sets both values.
                    mBinding.edApIp.setText(apLannResp.getIp());
                    mBinding.edApMask.setText(apLannResp.getMask());
                    break;
                //配置失败
                case 69:
                    mBinding.tvApIpResult.setVisibility(View.VISIBLE);
                    mBinding.tvApIpResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    mBinding.tvApMaskResult.setVisibility(View.VISIBLE);
                    mBinding.tvApMaskResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 70:
                    mBinding.tvApIpResult.setVisibility(View.VISIBLE);
                    mBinding.tvApIpResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    mBinding.tvApMaskResult.setVisibility(View.VISIBLE);
                    mBinding.tvApMaskResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;

                /***** STA模式配置查询 *****/
                /** SSID */
                //失败
                case 71:
                    LogUtils.e("STA模式SSID查询失败");
                    break;
                //成功
                case 72:
                    StaSsidResp staSsidResp = (StaSsidResp) msg.obj;
                    mBinding.edStaSsid.setText(staSsidResp.getSsid());
                    break;
                //配置失败
                case 73:
                    mBinding.tvStaSsidResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaSsidResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;

                case 80:
                    mBinding.tvStaSsidResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaSsidResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;
                /** PWD */
                //失败
                case 81:
                    LogUtils.e("STA模式pwd查询失败");
                    break;
                //成功
                case 82:
                    StaPwdResp staPwdResp = (StaPwdResp) msg.obj;
                    // Same open-network handling as message 64, applied to the STA password field
                    // that getWiFiSTAInfo cleared.
                    if (staPwdResp.isOpen()) {
                        ToastUtils.shortToast(context, getString(R.string.sta_password_empty));
                    } else {
                        mBinding.edStaPwd.setText(staPwdResp.getPwd());
                    }
                    break;
                //配置失败
                case 83:
                    mBinding.tvStaPwdResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaPwdResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 84:
                    mBinding.tvStaPwdResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaPwdResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;
                /** 网络参数 */
                //失败
                case 85:
                    LogUtils.e("STA模式网络参数查询失败");
                    break;
                //成功
                case 86:
                    StaLannResp staLannResp = (StaLannResp) msg.obj;
                    // Setting the switch also toggles llDhcp through its listener before the
                    // address fields are filled from the same reply.
                    mBinding.swDHCP.setChecked(staLannResp.isDHCP());
                    mBinding.edStaIp.setText(staLannResp.getIp());
                    mBinding.edStaMask.setText(staLannResp.getMask());
                    mBinding.edStaGateway.setText(staLannResp.getGateWay());
                    break;
                //配置失败
                case 87:
                    // The static LAN command carries the DHCP flag, IP, mask and gateway together,
                    // so one reply marks all four badges.
                    mBinding.tvStaDhcpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDhcpResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    mBinding.tvStaIpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaIpResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    mBinding.tvStaMaskResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaMaskResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    mBinding.tvStaGatewayResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaGatewayResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;

                case 88:
                    mBinding.tvStaDhcpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDhcpResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    mBinding.tvStaIpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaIpResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    mBinding.tvStaMaskResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaMaskResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    mBinding.tvStaGatewayResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaGatewayResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;

                /** DNS */
                //失败
                case 89:
                    LogUtils.e("DNS模式pwd查询失败");
                    break;
                //成功
                case 96:
                    StaDnsResp staDnsResp = (StaDnsResp) msg.obj;
                    mBinding.edStaDns.setText(staDnsResp.getDns());
                    break;
                //配置失败
                case 97:
                    mBinding.tvStaDnsResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDnsResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 98:
                    mBinding.tvStaDnsResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDnsResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;

                case 99:
                    // Codes 99 and 100 come only from the DHCP branch of setStaInfo, where the LAN
                    // command carries just the DHCP flag.
                    mBinding.tvStaDhcpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDhcpResult.setBackground(context.getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 100:
                    mBinding.tvStaDhcpResult.setVisibility(View.VISIBLE);
                    mBinding.tvStaDhcpResult.setBackground(context.getDrawable(R.drawable.ic_connect_bg));
                    break;
                case 101:
                    // AP upload ended without a LAN reply, without a connection, or with an
                    // IOException. The settings button is enabled again.
                    ToastUtils.shortToast(context, getString(R.string.configured_fail));
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 102:
                    // In AP+STA mode rbAp is not checked, so no AP tip appears and the STA
                    // completion (104) shows the only tip.
                    if (mBinding.rbAp.isChecked()) {
                        tip(getString(R.string.configured_ap_successfully));
                    }
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 103:
                    // STA upload finished without success. The route-list link that setStaInfo hid
                    // comes back, the STA badges are hidden again and the button is enabled.
                    ToastUtils.shortToast(context, getString(R.string.configured_fail));
                    mBinding.tvWifiList.setVisibility(View.VISIBLE);

                    mBinding.tvStaSsidResult.setVisibility(View.GONE);
                    mBinding.tvStaPwdResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaDhcpResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaIpResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaMaskResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaGatewayResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaDnsResult.setVisibility(View.INVISIBLE);
                    mBinding.btnSetting.setEnabled(true);
                    break;
                case 104:
                    // STA upload finished with success. It resets the link and badges like 103,
                    // and the tip shows the SSID from the field through the format string.
                    mBinding.tvWifiList.setVisibility(View.VISIBLE);

                    mBinding.tvStaSsidResult.setVisibility(View.GONE);
                    mBinding.tvStaPwdResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaDhcpResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaIpResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaMaskResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaGatewayResult.setVisibility(View.INVISIBLE);
                    mBinding.tvStaDnsResult.setVisibility(View.INVISIBLE);
                    if (mBinding.rbSta.isChecked() || mBinding.rbApSta.isChecked()) {
                        tip(String.format(getString(R.string.configured_successfully), mBinding.edStaSsid.getText().toString()));
                    }
                    mBinding.btnSetting.setEnabled(true);
                    break;

            }
        }
    };

    /**
     * Queues raw bytes on the pool. A successful write posts message 12 with the bytes. An
     * IOException shows the set_fail tip and closes the port through message 7, and other
     * exceptions are only logged.
     */
    public void write(final byte[] sendText) {

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() != null) {
                    try {
                        //写入成功
                        if (printer.getPortManager().writeDataImmediately(sendText)) {
                            handler.obtainMessage(12, -1, -1, sendText).sendToTarget();
                        }
                    } catch (IOException io) {
                        tip(context.getString(R.string.set_fail) + io.getMessage());
                        handler.obtainMessage(7).sendToTarget();
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                } else {
                    tip(context.getString(R.string.not_connected));
                }
            }
        });
    }

    public void write(final String sendText) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() != null) {
                    try {
                        String toWrite;
                        // Only "+ok" is sent unchanged. Every other string gets a trailing "\r",
                        // so write("AT+") sends "AT+\r".
                        if (sendText.equals("+ok")) {
                            toWrite = sendText;
                        } else {
                            toWrite = sendText + "\r";
                        }
                        //写入成功
                        if (printer.getPortManager().writeDataImmediately(toWrite.getBytes())) {
                            // getBytes uses the platform default charset both for the write and
                            // for the copy posted with message 12.
                            handler.obtainMessage(12, -1, -1, toWrite.getBytes()).sendToTarget();
                        }
                    } catch (IOException io) {
                        tip(context.getString(R.string.set_fail) + io.getMessage());
                        handler.obtainMessage(7).sendToTarget();
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                } else {
                    tip(context.getString(R.string.not_connected));
                }
            }
        });
    }

    /**
     * Printer.closeAfterSending sends the exit string before the port is closed, off the pool that
     * is stopped here. Removing the runnable and every pending message stops both the heartbeat and
     * any UI updates. Setting the dialogs to null makes the null checks in the connection callbacks
     * skip them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Printer.closeAfterSending(("AT+Q\r" + "\r").getBytes());
        ThreadPoolManager.getInstance().stopThreadPool();
        tipsDialog = null;
        loadingDialog = null;
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConnecting() {

        // First progress step of connectUdp. The dialog text changes with each later callback
        // instead of stacking new dialogs.
        if (loadingDialog != null) {
            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
        }
    }

    @Override
    public void onCheckCommand() {

        // Second progress step. It reuses the same loading dialog with the query-command text.
        if (loadingDialog != null) {
            loadingDialog.showLoadDialog(context.getString(R.string.query_command));
        }
    }

    @Override
    public void onSuccess(PrinterDevices devices) {

        // Closes the progress dialog from the connecting steps, then reopens it with the
        // enter-command text for the handshake below.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (devices != null) {
            LogUtils.e("连接成功");
            if (loadingDialog != null) {
                loadingDialog.showLoadDialog(context.getString(R.string.enter_command));
            }
            retry = 3;
            // A module ID that is non-empty and lacks the model string gets EnterCommand, and
            // every other ID gets EnterCommand2. Both paths share retry and end in message 41 or
            // 48.
            if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                enterCommand();
            } else {
                retryEnterCommand();
            }
        } else {
            // A null devices object starts no handshake. It only shows a toast and a log with a
            // literal text.
            ToastUtils.shortToast(context, "homeFragment == null");
            LogUtils.e("homeFragment == null");
        }
    }

    @Override
    public void onReceive(byte[] bytes) {

        String transmitFromPrinter = new String(bytes);
    }

    @Override
    public void onFailure() {

        // Shows the route-list link again in case an STA upload had hidden it, then raises the
        // reconnect prompt, closes the port and stops the heartbeat.
        mBinding.tvWifiList.setVisibility(View.VISIBLE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        handler.obtainMessage(40).sendToTarget();
        ToastUtils.shortToast(this, getString(R.string.connect_fail));
        if (printer != null) {
            Printer.close();
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDisconnect() {

        // Same cleanup as onFailure without the reconnect prompt or toast. The user can reconnect
        // with tv_recon.
        mBinding.tvWifiList.setVisibility(View.VISIBLE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (printer != null) {
            Printer.close();
        }
        handler.removeCallbacks(runnable);
    }


    /**
     * enter命令
     */
    private void enterCommand() {
        // Decrementing before the send is what limits the attempts. A null reply calls this method
        // again, which queues a fresh pool task instead of resending inside the callback.
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() != null) {
                    try {
                        printer.getPortManager().sendCommand(new EnterCommand(), new UdpCallBack<EnterResp>() {
                            @Override
                            public void response(UdpCommand command, EnterResp response) {
                                if (response != null) {//成功
                                    handler.obtainMessage(41).sendToTarget();
                                } else {
                                    if (retry > 0) {
                                        enterCommand();
                                    } else {
                                        // retry has reached zero, so the handler closes the
                                        // loading dialog and offers a reconnect.
                                        handler.obtainMessage(48).sendToTarget();
                                    }
                                }
                            }
                        }, 1000);
                    } catch (IOException io) {
                        // An IOException ends the handshake with a tip and a port close. It does
                        // not post 48, so only the disconnect or failure callbacks clear the
                        // loading dialog.
                        tip(context.getString(R.string.set_fail) + io.getMessage());
                        handler.obtainMessage(7).sendToTarget();
                    }
                } else {
                    tip(context.getString(R.string.not_connected));
                }
            }
        });
    }

    /**
     * enter命令2
     */
    private void retryEnterCommand() {
        // Same attempt counting as enterCommand, but it sends EnterCommand2 and retries with
        // itself, used for modules that fail the module-ID test in onSuccess.
        retry--;
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() != null) {
                    try {
                        printer.getPortManager().sendCommand(new EnterCommand2(), new UdpCallBack<EnterResp>() {
                            @Override
                            public void response(UdpCommand command, EnterResp response) {
                                if (response != null) {//成功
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
                    } catch (IOException io) {
                        tip(context.getString(R.string.set_fail) + io.getMessage());
                        handler.obtainMessage(7).sendToTarget();
                    }
                } else {
                    tip(context.getString(R.string.not_connected));
                }
            }
        });
    }

    /**
     * 获取工作模式
     */
    private void getWiFiModeInfo() {
        // Runs once after a successful handshake. A mode string goes to message 50 and a null
        // reply to 49, so both outcomes lead on to the AP and/or STA queries.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    printer.getPortManager().sendCommand(new WifiModeCommand(), new UdpCallBack<WifiModeResp>() {
                        @Override
                        public void response(UdpCommand command, WifiModeResp resp) {
                            if (resp != null) {
                                Message message = new Message();
                                message.what = 50;
                                message.obj = resp.getMode();
                                handler.sendMessage(message);
                            } else {
                                handler.obtainMessage(49).sendToTarget();
                            }
                        }
                    }, 1000);
                } catch (IOException io) {
                    tip(context.getString(R.string.set_fail) + io.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }


    /**
     * 获取工作模式为AP时的信息
     */
    private void getWiFiApInfo() {
        // The fields are cleared on the calling thread before any query, so a failed query leaves
        // its field empty instead of showing a stale value.
        mBinding.edApSsid.setText("");
        mBinding.edApPwd.setText("");
        mBinding.edApIp.setText("");
        mBinding.edApMask.setText("");

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    // The three queries go out in order from one pool task, and each reply posts
                    // its own message. Any one can fail while the others still fill their fields.
                    printer.getPortManager().sendCommand(new ApSsidCommand(), new UdpCallBack<ApSsidResp>() {
                        @Override
                        public void response(UdpCommand command, ApSsidResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 54;
                                message.obj = response;
                                handler.sendMessage(message);
                            } else {
                                handler.obtainMessage(53).sendToTarget();
                            }
                        }
                    }, 500);
                    // The port manager is checked again between sends, because message 7 or a
                    // disconnect can close the port while this task runs.
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager().sendCommand(new ApPwdCommand(), new UdpCallBack<ApPwdResp>() {
                        @Override
                        public void response(UdpCommand command, ApPwdResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 64;
                                message.obj = response;
                                handler.sendMessage(message);
                            } else {
                                handler.obtainMessage(57).sendToTarget();
                            }
                        }
                    }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager().sendCommand(new ApLannCommand(), new UdpCallBack<ApLannResp>() {
                        @Override
                        public void response(UdpCommand command, ApLannResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 68;
                                message.obj = response;
                                handler.sendMessage(message);

                            } else {
                                handler.obtainMessage(67).sendToTarget();
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                    // Any exception from the three sends, not only IOException, shows the set_fail
                    // tip and closes the port.
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }


    /**
     * 获取工作模式为STA时的信息
     */
    private void getWiFiSTAInfo() {
        // Clears all STA fields before querying so only values from this round are shown. Four
        // queries follow on one task: SSID, password, LAN parameters and DNS.
        mBinding.edStaSsid.setText("");
        mBinding.edStaPwd.setText("");
        mBinding.edStaIp.setText("");
        mBinding.edStaMask.setText("");
        mBinding.edStaMask.setText("");
        mBinding.edStaGateway.setText("");
        mBinding.edStaDns.setText("");

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tip(context.getString(R.string.not_connected));
                    return;
                }
                try {
                    // Each reply is routed independently: 72/71, 82/81, 86/85 and 96/89. The LAN
                    // reply also sets the DHCP switch.
                    printer.getPortManager().sendCommand(new StaSsidCommand(), new UdpCallBack<StaSsidResp>() {
                        @Override
                        public void response(UdpCommand command, StaSsidResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 72;
                                message.obj = response;
                                handler.sendMessage(message);

                            } else {
                                handler.obtainMessage(71).sendToTarget();
                            }
                        }
                    }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager().sendCommand(new StaPwdCommand(), new UdpCallBack<StaPwdResp>() {
                        @Override
                        public void response(UdpCommand command, StaPwdResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 82;
                                message.obj = response;
                                handler.sendMessage(message);

                            } else {
                                handler.obtainMessage(81).sendToTarget();
                            }
                        }
                    }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager().sendCommand(new StaLannCommand(), new UdpCallBack<StaLannResp>() {
                        @Override
                        public void response(UdpCommand command, StaLannResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 86;
                                message.obj = response;
                                handler.sendMessage(message);

                            } else {
                                handler.obtainMessage(85).sendToTarget();
                            }
                        }
                    }, 500);
                    if (printer.getPortManager() == null) {
                        return;
                    }
                    printer.getPortManager().sendCommand(new StaDnsCommand(), new UdpCallBack<StaDnsResp>() {
                        @Override
                        public void response(UdpCommand command, StaDnsResp response) {
                            if (response != null) {
                                Message message = new Message();
                                message.what = 96;
                                message.obj = response;
                                handler.sendMessage(message);

                            } else {
                                handler.obtainMessage(89).sendToTarget();
                            }
                        }
                    }, 500);


                } catch (Exception e) {
                    // Same broad catch as getWiFiApInfo. A failure partway through keeps the
                    // replies already posted, closes the port and shows a tip.
                    tip(context.getString(R.string.set_fail) + e.getMessage());
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }


    private void setWifiInfo() {
        // Disabled here and enabled again by a completion message (101 to 104) or by showKeyboard
        // after a failed check. A second tap cannot start an overlapping upload while it is
        // disabled.
        mBinding.btnSetting.setEnabled(false);
        if (mBinding.llAp.getVisibility() == View.VISIBLE) {
            // With both sections visible, setApInfo and setStaInfo each queue their own pool task,
            // one after the other.
            setApInfo();
        }
        if (mBinding.llSta.getVisibility() == View.VISIBLE) {
            setStaInfo();

        }
    }


    /**
     * 配置AP模式信息
     */
    private void setApInfo() {
        try {
            // Badges from an earlier upload are hidden first so that only this round's results
            // appear.
            mBinding.tvApSsidResult.setVisibility(View.INVISIBLE);
            mBinding.tvApPwdResult.setVisibility(View.INVISIBLE);
            mBinding.tvApIpResult.setVisibility(View.INVISIBLE);
            mBinding.tvApMaskResult.setVisibility(View.INVISIBLE);
            // The checks run in order SSID, IP, mask, and the first failure shows a tip and
            // focuses that field. The password is not checked, and NetUtils.checkIP is applied to
            // the mask as well as the IP.
            if (TextUtils.editIsEmpty(mBinding.edApSsid)) {
                tip(getString(R.string.ap_ssid_empty));
                showKeyboard(mBinding.edApSsid);
                return;
            }

            if (TextUtils.editIsEmpty(mBinding.edApIp)) {
                tip(getString(R.string.ap_ip_empty));
                showKeyboard(mBinding.edApIp);
                return;
            } else if (!NetUtils.checkIP(mBinding.edApIp.getText().toString().trim())) {
                tip(getString(R.string.ap_ip_unuse));
                showKeyboard(mBinding.edApIp);
                return;
            }

            if (TextUtils.editIsEmpty(mBinding.edApMask)) {
                tip(getString(R.string.ap_mask_empty));
                showKeyboard(mBinding.edApMask);
                return;
            } else if (!NetUtils.checkIP(mBinding.edApMask.getText().toString().trim())) {
                tip(getString(R.string.ap_mask_unuse));
                showKeyboard(mBinding.edApMask);
                return;
            }
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    if (printer.getPortManager() == null) {
                        tip(context.getString(R.string.not_connected));
                        // Without a connection, 101 is posted so the settings button does not stay
                        // disabled.
                        handler.obtainMessage(101).sendToTarget();
                        return;
                    }
                    try {

                        // The mode is forced to "AP". Its reply is only logged through 52/51 and
                        // does not decide the outcome.
                        printer.getPortManager().sendCommand(new SettingWifiModeCommand("AP"), new UdpCallBack<ResultResp>() {
                            @Override
                            public void response(UdpCommand command, ResultResp response) {
                                if (response != null) {
                                    //成功
                                    handler.obtainMessage(52).sendToTarget();
                                } else {
                                    handler.obtainMessage(51).sendToTarget();
                                }
                            }
                        }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        // editToText reads the field when the task runs on the pool thread, not
                        // when the button was pressed.
                        printer.getPortManager().sendCommand(new SettingApSsidCommand(TextUtils.editToText(mBinding.edApSsid)), new UdpCallBack<ResultResp>() {
                            @Override
                            public void response(UdpCommand command, ResultResp response) {
                                if (response != null) {
                                    //成功
                                    handler.obtainMessage(56).sendToTarget();
                                } else {
                                    handler.obtainMessage(55).sendToTarget();
                                }
                            }
                        }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        printer.getPortManager().sendCommand(new SettingApPwdCommand(TextUtils.editToText(mBinding.edApPwd)), new UdpCallBack<ResultResp>() {
                            @Override
                            public void response(UdpCommand command, ResultResp response) {
                                if (response != null) {
                                    //成功
                                    handler.obtainMessage(66).sendToTarget();
                                } else {
                                    handler.obtainMessage(65).sendToTarget();
                                }
                            }
                        }, 800);
                        if (printer.getPortManager() == null) {
                            return;
                        }
                        // The LAN reply is the last of the four and decides the overall result.
                        // Success posts 102 (tip, button) and 70 (badges), and failure posts 101
                        // and 69.
                        printer.getPortManager().sendCommand(new SettingApLannCommand(TextUtils.editToText(mBinding.edApIp), TextUtils.editToText(mBinding.edApMask)), new UdpCallBack<ResultResp>() {
                            @Override
                            public void response(UdpCommand command, ResultResp response) {
                                if (response != null) {
                                    //成功
                                    handler.obtainMessage(102).sendToTarget();
                                    handler.obtainMessage(70).sendToTarget();
                                } else {
                                    handler.obtainMessage(101).sendToTarget();
                                    handler.obtainMessage(69).sendToTarget();
                                }
                            }
                        }, 800);

                    } catch (IOException e) {
                        tip(context.getString(R.string.set_fail) + e.getMessage());
                        // An IOException also posts 101 so the button is enabled again, and 7
                        // closes the port.
                        handler.obtainMessage(101).sendToTarget();
                        handler.obtainMessage(7).sendToTarget();
                    }
                }
            });

        } catch (Exception e) {
            // Catches failures while validating or queuing, and only shows a tip with the
            // exception message.
            tip(context.getString(R.string.set_fail) + e.getMessage());
        }
    }


    /**
     * 配置STA模式信息
     */
    private void setStaInfo() {
        try {
            // The route-list link is hidden during an upload. Messages 103 and 104, onFailure and
            // onDisconnect show it again.
            mBinding.tvWifiList.setVisibility(View.GONE);
            mBinding.tvStaSsidResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaPwdResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaDhcpResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaIpResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaMaskResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaGatewayResult.setVisibility(View.INVISIBLE);
            mBinding.tvStaDnsResult.setVisibility(View.INVISIBLE);

            // The SSID is the only field required in both branches. The password may be empty, for
            // an open network.
            if (TextUtils.editIsEmpty(mBinding.edStaSsid)) {
                tip(getString(R.string.sta_ssid_empty));
                showKeyboard(mBinding.edStaSsid);
                return;
            }
            // With DHCP on, no address fields are checked or sent. The LAN command carries only
            // the DHCP flag.
            if (mBinding.swDHCP.isChecked()) {
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        if (printer.getPortManager() == null) {
                            tip(context.getString(R.string.not_connected));
                            return;
                        }
                        String mode;
                        // The same module-ID test as onSuccess: a non-empty ID without the model
                        // string selects "APSTA", and anything else, including an empty ID,
                        // selects "STA".
                        if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                            mode = "APSTA";
                        } else {
                            mode = "STA";
                        }
                        try {

                            printer.getPortManager().sendCommand(new SettingWifiModeCommand(mode), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(52).sendToTarget();
                                    } else {
                                        handler.obtainMessage(51).sendToTarget();
                                    }
                                }
                            }, 800);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            printer.getPortManager().sendCommand(new SettingStaSsidCommand(TextUtils.editToText(mBinding.edStaSsid)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(80).sendToTarget();
                                    } else {
                                        handler.obtainMessage(73).sendToTarget();
                                    }
                                }
                            }, 800);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            printer.getPortManager().sendCommand(new SettingStaPwdCommand(TextUtils.editToText(mBinding.edStaPwd)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(84).sendToTarget();
                                    } else {
                                        handler.obtainMessage(83).sendToTarget();
                                    }
                                }
                            }, 800);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            // The LAN reply ends the DHCP upload. Success posts 100 (DHCP badge)
                            // and 104, and failure posts 99 and 103.
                            printer.getPortManager().sendCommand(new SettingStaLannCommand(true), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(100).sendToTarget();
                                        handler.obtainMessage(104).sendToTarget();
                                    } else {
                                        handler.obtainMessage(99).sendToTarget();
                                        handler.obtainMessage(103).sendToTarget();
                                    }
                                }
                            }, 800);
                        } catch (IOException e) {
                            tip(context.getString(R.string.set_fail) + e.getMessage());
                            handler.obtainMessage(7).sendToTarget();
                        }
                    }
                });
            } else {

                // For static addressing, IP, gateway, mask and DNS must each be non-empty and pass
                // NetUtils.checkIP, checked in that order, before any command is queued.
                if (TextUtils.editIsEmpty(mBinding.edStaIp)) {
                    tip(getString(R.string.sta_ip_empty));
                    showKeyboard(mBinding.edStaIp);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edStaIp.getText().toString().trim())) {
                    tip(getString(R.string.sta_ip_unuse));
                    showKeyboard(mBinding.edStaIp);
                    return;
                }

                if (TextUtils.editIsEmpty(mBinding.edStaGateway)) {
                    tip(getString(R.string.sta_gateway_empty));
                    showKeyboard(mBinding.edStaGateway);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edStaGateway.getText().toString().trim())) {
                    tip(getString(R.string.sta_gateway_unuse));
                    showKeyboard(mBinding.edStaGateway);
                    return;
                }

                if (TextUtils.editIsEmpty(mBinding.edStaMask)) {
                    tip(getString(R.string.sta_mask_empty));
                    showKeyboard(mBinding.edStaMask);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edStaMask.getText().toString().trim())) {
                    tip(getString(R.string.sta_mask_unuse));
                    showKeyboard(mBinding.edStaMask);
                    return;
                }

                if (TextUtils.editIsEmpty(mBinding.edStaDns)) {
                    tip(getString(R.string.sta_dns_empty));
                    showKeyboard(mBinding.edStaDns);
                    return;
                } else if (!NetUtils.checkIP(mBinding.edStaDns.getText().toString().trim())) {
                    tip(getString(R.string.sta_dns_unuse));
                    showKeyboard(mBinding.edStaDns);
                    return;
                }
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        if (printer.getPortManager() == null) {
                            tip(context.getString(R.string.not_connected));
                            // Without a connection the static path posts 103, which restores the
                            // link and enables the button again.
                            handler.obtainMessage(103).sendToTarget();
                            return;
                        }
                        String mode;
                        // Same mode choice as the DHCP branch, so modules passing the test keep
                        // their AP side active with "APSTA".
                        if (!TextUtils.isTextEmpty(searchWifiDeviceResp.getModuleID()) && !searchWifiDeviceResp.getModuleID().contains("HF-A11")) {
                            mode = "APSTA";
                        } else {
                            mode = "STA";
                        }
                        try {
                            printer.getPortManager().sendCommand(new SettingWifiModeCommand(mode), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(52).sendToTarget();
                                    } else {
                                        handler.obtainMessage(51).sendToTarget();
                                    }
                                }
                            }, 800);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            printer.getPortManager().sendCommand(new SettingStaSsidCommand(TextUtils.editToText(mBinding.edStaSsid)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(80).sendToTarget();
                                    } else {
                                        handler.obtainMessage(73).sendToTarget();
                                    }
                                }
                            }, 800);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            printer.getPortManager().sendCommand(new SettingStaPwdCommand(TextUtils.editToText(mBinding.edStaPwd)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(84).sendToTarget();
                                    } else {
                                        handler.obtainMessage(83).sendToTarget();
                                    }
                                }
                            }, 500);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            // The constructor takes IP, mask, gateway in that order, which is not
                            // the order they were validated in. DNS is sent on its own by the next
                            // command.
                            printer.getPortManager().sendCommand(new SettingStaLannCommand(false, TextUtils.editToText(mBinding.edStaIp), TextUtils.editToText(mBinding.edStaMask), TextUtils.editToText(mBinding.edStaGateway)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(88).sendToTarget();
                                    } else {
                                        handler.obtainMessage(87).sendToTarget();
                                    }
                                }
                            }, 500);
                            if (printer.getPortManager() == null) {
                                return;
                            }
                            // DNS is the last of five commands, and its reply decides the overall
                            // result: 98 and 104 on success, 97 and 103 on failure.
                            printer.getPortManager().sendCommand(new SettingStaDnsCommand(TextUtils.editToText(mBinding.edStaDns)), new UdpCallBack<ResultResp>() {
                                @Override
                                public void response(UdpCommand command, ResultResp response) {
                                    if (response != null) {
                                        //成功
                                        handler.obtainMessage(98).sendToTarget();
                                        handler.obtainMessage(104).sendToTarget();
                                    } else {
                                        handler.obtainMessage(97).sendToTarget();
                                        handler.obtainMessage(103).sendToTarget();
                                    }
                                }
                            }, 500);
                        } catch (IOException e) {
                            tip(context.getString(R.string.set_fail) + e.getMessage());
                            // An IOException here closes the port without posting 103, so no STA
                            // completion message follows.
                            handler.obtainMessage(7).sendToTarget();
                        }
                    }
                });
            }

        } catch (Exception e) {
            tip(context.getString(R.string.set_fail) + e.getMessage());
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the route list opened with request code 105 is used. A
        // cancelled pick leaves the form as it was.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            RouteBean bean = (RouteBean) data.getSerializableExtra(ConstantsString.ROUTE);
            if (bean != null) {
                mBinding.edStaSsid.setText(bean.getRouteSsid());
                // A non-empty capabilities string prompts for a password and moves focus to the
                // STA password field. An empty one only fills the SSID.
                if (!TextUtils.isTextEmpty(bean.getCapabilities())) {
                    ToastUtils.shortToast(context, context.getString(R.string.sta_input_password));
                    showKeyboard(mBinding.edStaPwd);
                }
            } else {
                LogUtils.e("route info is null");
            }

        }
    }

    public void showKeyboard(final EditText v) {
        // Enabling the button here undoes the disable done in setWifiInfo when a check fails
        // before any command is queued.
        mBinding.btnSetting.setEnabled(true);
        // After 2000 ms the tip dialog is dismissed and the field gets focus and the soft
        // keyboard, so the tip stays readable for two seconds first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsDialog.dismiss();
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                imm.showSoftInput(v, 0);
            }
        }, 2000);
    }
}
