/*
 * Runs a screen for finding network printers by UDP broadcast, changing a found printer's IP,
 * gateway, netmask or DHCP setting, and connecting to one printer over Wi-Fi by IP once a ping
 * succeeds. Blocking work (ping, port writes, device search, probing for a free address) runs as
 * ThreadPoolManager tasks. Results come back to the UI through the main-looper handler, either as
 * messages 18 and 112 or as posted Runnables. The shared state is the devices list, which the
 * adapter displays, and the static Printer connection. initData starts connectUdp, whose success
 * starts the search; a pull to refresh either searches again or reconnects first.
 */
package com.printer.printertools.udpsetting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.ethernet.SearchDeviceCommand;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.gprinter.utils.NetworkUtils;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityIpSettingBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.udpsetting.adapter.DeviceAdapter;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.NetConnectDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IpSettingActivity extends BaseActivity<ActivityIpSettingBinding, IpSettingModel>
        implements View.OnClickListener, CallbackListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    private LoadingDialog loadingDialog;
    private Printer printer;
    private TipsDialog tipsDialog;
    private DeviceAdapter deviceAdapter;
    /**
     * The same list object is handed to the adapter in initData. Only the handler adds to it, and
     * onRefresh clears it through the adapter, so the list and the adapter never hold different
     * data.
     */
    List<EthernetDeviceResp> devices;
    /**
     * Bound to the main looper, so worker threads can call sendMessage or post on it and the
     * handling code may touch views. It returns early once the activity is finishing, so late
     * replies don't update a closing screen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // 提示信息
                case 18:
                    // 防止重复弹框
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
                // 网口设备查找结果
                case 112:
                    // Any reply ends the pull-to-refresh spinner, and the list is shown before the
                    // code decides whether it has anything to display.
                    if (mBinding.srlRefresh.isRefreshing()) {
                        mBinding.srlRefresh.setRefreshing(false);
                    }
                    mBinding.lvUdpDevice.setVisibility(View.VISIBLE);
                    mBinding.tvUdpList.setVisibility(View.VISIBLE);
                    mBinding.llSameNet.setVisibility(View.GONE);
                    // The adapter was given the devices list in initData, so a reply carried by
                    // this message is added here on the main thread before the adapter is notified.
                    if (msg.obj != null) {
                        devices.add((EthernetDeviceResp) msg.obj);
                    }
                    // When the list is still empty, the list is hidden again and the "same
                    // network" hint is shown. On Lollipop and later a Snackbar anchored to the
                    // list carries the message; older versions get a toast.
                    if (devices.size() > 0) {
                        deviceAdapter.notifyDataSetChanged();
                    } else {
                        mBinding.llSameNet.setVisibility(View.VISIBLE);
                        mBinding.lvUdpDevice.setVisibility(View.GONE);
                        mBinding.tvUdpList.setVisibility(View.GONE);
                        String strf = getString(R.string.no_udp_printer);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            Snackbar.make(mBinding.lvUdpDevice, strf, Snackbar.LENGTH_LONG)
                                    .show();
                        } else {
                            ToastUtils.shortToast(context, strf);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ip_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        // context must be set first, because the dialogs, isDestroy and every later string lookup
        // read it; isDestroy treats a null context as destroyed.
        context = this;
        printer = Printer.getInstance();
        tipsDialog = new TipsDialog(context);
        loadingDialog = new LoadingDialog(context);
        mBinding.btnConnect.setOnClickListener(this);
        mBinding.btnSetting.setOnClickListener(this);
        mBinding.btnSelftest.setOnClickListener(this);
        devices = new ArrayList<>();
        tipsDialog = new TipsDialog(context);
        deviceAdapter = new DeviceAdapter(this);
        mBinding.lvUdpDevice.setAdapter(deviceAdapter);
        // From here on the adapter shows the activity's own devices list, which case 112 and
        // onRefresh change in place.
        deviceAdapter.setDevices(devices);
        mBinding.lvUdpDevice.setOnItemClickListener(this);
        // Both address fields are restored from the saved settings; setting() writes the new IP
        // back before it sends it.
        SettingParam setting = DataRepository.getInstance().getSettingParamImmediate();
        mBinding.etIp.setText(setting.getIp());
        mBinding.etNewIp.setText(setting.getNewIp());
        mBinding.abvIp.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title-bar menu button closes the shared Printer connection. It does not reconnect;
        // the icon is switched by the connection callbacks.
        mBinding.abvIp.setMenuListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printer != null) {
                    Printer.close();
                }
            }
        });
        // This is the only automatic start of discovery. The search itself begins in connectUdp's
        // onSuccess, after the UDP port is open.
        connectUdp();
        mBinding.srlRefresh.setOnRefreshListener(this);
    }


    @Override
    public void initView() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                check();
                break;
            case R.id.btn_setting:
                setting();
                break;
            case R.id.btn_selftest:
                printSelfTest();
                break;
        }
    }

    /**
     * Sends a fixed command through the current connection with no result callback, so a failed
     * write shows nothing. Only a missing connection or an IOException produces a tip.
     */
    private void printSelfTest() {
        byte[] command = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x93, 0x10,
                0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00};
        sendDataToPrinter(command, null);
    }

    /**
     * 发送设置新IP的指令
     */
    private void setting() {
        // checkIP has to pass before the split below, because the parsing expects exactly four
        // numeric parts.
        String ip = mBinding.etNewIp.getText().toString().trim();
        if (!NetUtils.checkIP(ip)) {
            mBinding.tvErrorTips.setVisibility(View.VISIBLE);
            mBinding.tvErrorTips.setText("IP " + context.getString(R.string.input_empty));
            return;
        }
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        settingParam.setNewIp(ip);
        DataRepository.getInstance().setSettingParamRealTime(settingParam);
        String[] s = ip.split("\\.");
        byte[] command = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x91, 0x00, 0x49, 0x50,
                (byte) Integer.parseInt(s[0]), (byte) Integer.parseInt(s[1]),
                (byte) Integer.parseInt(s[2]), (byte) Integer.parseInt(s[3])};
        sendDataToPrinter(command, null);
    }

    /**
     * 向已连接的打印机发送命令
     */
    private void sendDataToPrinter(final byte[] command, final SendResult sendResult) {
        // The write runs on a pool thread because writeDataImmediately may block. A missing port
        // manager and an IOException both turn into a tip dialog through message 18.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Printer.getPortManager() == null) {
                        tip(context.getString(R.string.not_connected));
                        return;
                    }
                    final boolean result = Printer.getPortManager().writeDataImmediately(command);
                    // With a SendResult, the write result is reported on the main thread. Both
                    // callers here pass null, so their outcome is reported only through tips.
                    if (sendResult != null) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result) {
                                    sendResult.onSuccess();
                                } else {
                                    sendResult.onFail();
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    tip(context.getString(R.string.connect_fail_try) + e.getMessage());
                }

            }
        });
    }

    /**
     * Safe to call from any thread: it only queues message 18 to the main-looper handler, which
     * shows or updates the tip dialog.
     */
    public void tip(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * ping 校验
     */
    public void check() {

        // An empty field and a malformed address are checked separately so each gets its own error
        // text. A valid address hides the error line and shows the ping progress row until a
        // result arrives.
        final String ip = getIP();
        if (TextUtils.isTextEmpty(ip)) {
            mBinding.tvErrorTips.setVisibility(View.VISIBLE);
            mBinding.tvErrorTips.setText("IP " + context.getString(R.string.input_empty));
            return;
        }
        if (!NetUtils.checkIP(ip)) {
            mBinding.tvErrorTips.setVisibility(View.VISIBLE);
            mBinding.tvErrorTips.setText(context.getString(R.string.ip_is_illegal));
            return;
        }
        try {
            mBinding.llPing.setVisibility(View.VISIBLE);
            mBinding.tvErrorTips.setVisibility(View.GONE);
            // ping calls back on a pool thread, so both outcomes post to the handler before
            // touching views. On success it moves straight to connectWifi with the same address.
            ping(ip, new NetConnectDialog.PingResult() {
                @Override
                public void onSuccess() {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy()) {
                                    return;
                                }
                                mBinding.llPing.setVisibility(View.GONE);
                                connectWifi(ip);
                            }
                        });
                    }
                }

                @Override
                public void onFail() {

                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.llPing.setVisibility(View.GONE);
                                mBinding.tvErrorTips.setVisibility(View.VISIBLE);
                                mBinding.tvErrorTips.setText(context.getText(R.string.wifi_net_tip));
                            }
                        });
                    } else {
                        ToastUtils.shortToast(context, context.getString(R.string.wifi_net_tip));
                    }

                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while starting the ping are caught here. Failures inside the
            // pool task reach onFail instead.
            ToastUtils.shortToast(context, context.getString(R.string.connect_fail_try) + e.getMessage());
        }
    }

    public String getIP() {
        return mBinding.etIp.getText().toString().trim();
    }

    /**
     * The loading dialog stays up until one of this activity's CallbackListener methods dismisses
     * it. The port comes from the system property printertools.printer.port when set, otherwise
     * 9100. The callbacks for this connection are the activity's own methods.
     */
    public void connectWifi(String IP) {
        loadingDialog.showLoadDialog(context.getString(R.string.connecting));
        Printer.connect(new PrinterDevices.Build().setId(0).setContext(context)
                .setConnMethod(ConnMethod.WIFI).setIp(IP).setPort(Integer.getInteger("printertools.printer.port", 9100))
                .setCommand(Command.ESC).setCallbackListener(this).build());
    }

    public void connectUdp() {
        Printer.connect(new PrinterDevices.Build().setId(0).setContext(context)
                .setConnMethod(ConnMethod.UDP).setIp(System.getProperty("printertools.udp.broadcast", "255.255.255.255")).setPort(3000)
                .setCommand(Command.ESC).setCallbackListener(new CallbackListener() {
                    @Override
                    public void onCheckCommand() {

                    }

                    @Override
                    public void onSuccess(PrinterDevices devices) {
                        // Only a successful connection leads to a search; the other callbacks of
                        // this listener are empty. If this connection fails, nothing here stops
                        // the refresh spinner or reports the failure.
                        if (devices != null) {
                            mBinding.lvUdpDevice.setVisibility(View.VISIBLE);
                            // 成功之后查找网口设备
                            searchUDPPrinter();
                        }
                    }

                    @Override
                    public void onReceive(byte[] bytes) {

                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onDisconnect() {

                    }

                    @Override
                    public void onConnecting() {

                    }
                }).build());
    }

    /**
     * The shell ping is given a count of 3 and a one-second deadline (-c 3 -w 1), so the task ends
     * after about a second even if the host is silent. The result callback runs on the pool
     * thread, not the main thread.
     */
    public static void ping(final String ipAddress, final NetConnectDialog.PingResult pingResult) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(
                            "ping -c 3 -w 1 " + ipAddress);
                    InputStream input = process.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(input));
                    StringBuffer stringBuffer = new StringBuffer();
                    String content;
                    // The output is read fully before it is judged. An empty output counts as a
                    // failure, as does any line containing "100%". If exec or reading throws,
                    // the ping counts as failed.
                    while ((content = in.readLine()) != null) {
                        stringBuffer.append(content);
                    }
                    input.close();
                    in.close();
                    // 有输出且没有 100% 丢包即视为连通
                    if (stringBuffer.toString().indexOf("100%") == -1 && !stringBuffer.toString().equals("")) {
                        pingResult.onSuccess();
                        return;
                    }
                    pingResult.onFail();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    pingResult.onFail();
                } finally {
                    // The finally block destroys the process whether the ping passed, failed or
                    // threw.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        });


    }


    @Override
    public void onCheckCommand() {
        // Reached during the Wi-Fi connection started by connectWifi. It swaps the connecting
        // message for the command-query message in the same loading dialog.
        loadingDialog.showLoadDialog(context.getString(R.string.query_command));
    }

    @Override
    public void onSuccess(final PrinterDevices devices) {
        if (devices != null) {
            // Only Wi-Fi connections are handled. A UDP connection does not reach this method,
            // because connectUdp passes its own listener.
            if (devices.getConnMethod() == ConnMethod.WIFI) {
                // 判断当前activity是否需要显示，退出时不需要再弹框显示
                if (isDestroy()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.shortToast(context, context.getString(R.string.connect_success));
                        mBinding.abvIp.setMenu(R.drawable.ic_connect_bg);
                        // The connection details are shown as the string form of the
                        // PrinterDevices object returned by the library.
                        mBinding.tvConnInfo.setText(devices.toString());

                    }
                });
            }

        }
    }

    @Override
    public void onReceive(byte[] bytes) {

    }

    @Override
    public void onFailure() {
        // The UI reset is posted to the main thread and covers the spinner, the loading dialog and
        // a failure toast. After that the shared connection is closed, so a failed Wi-Fi attempt
        // leaves no port manager behind.
        if (isDestroy()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mBinding.srlRefresh.isRefreshing()) {
                    mBinding.srlRefresh.setRefreshing(false);
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.shortToast(context, context.getString(R.string.connect_fail));

            }
        });
        mBinding.abvIp.setMenu(R.drawable.ic_disconnect_bg);
        if (printer != null) {
            Printer.close();
        }

    }

    @Override
    public void onDisconnect() {
        // The loading dialog is closed, the icon shows "disconnected" and the shared Printer is
        // closed, so a later send reports not_connected.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mBinding.abvIp.setMenu(R.drawable.ic_disconnect_bg);
        ToastUtils.shortToast(context, context.getString(R.string.disconnect));
        if (printer != null) {
            Printer.close();
        }
    }

    @Override
    public void onConnecting() {

    }

    private void searchUDPPrinter() {
        // The search runs on a pool thread. With no port manager it only stops the spinner and
        // shows not_connected; no search message is sent.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (Printer.getPortManager() == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBinding.srlRefresh.isRefreshing()) {
                                mBinding.srlRefresh.setRefreshing(false);
                            }
                            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
                        }
                    });
                    return;
                }
                try {
                    // Each reply from the SearchDeviceCommand is turned into a 112 message as it
                    // arrives, so the list fills up one device at a time. The value 2000L is
                    // passed to the library along with the command.
                    Printer.getPortManager().sendCommand(new SearchDeviceCommand(), new
                            UdpCallBack<EthernetDeviceResp>() {
                                @Override
                                public void response(UdpCommand command, EthernetDeviceResp
                                        ethernetDeviceResp) {
                                    // The reply travels with the message and is added to the list
                                    // on the main thread.
                                    // A message is posted for every response, including a null
                                    // one. With no devices collected, case 112 therefore switches
                                    // to the "same network" hint instead of leaving the spinner
                                    // running.
                                    handler.obtainMessage(112, ethernetDeviceResp).sendToTarget();
                                }
                            }, 2000L);
                } catch (Exception e) {
                    // Any exception from sendCommand ends the refresh and is shown with its
                    // message; the list is left as it was.
                    e.printStackTrace();
                    final String error = e.getMessage();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBinding.srlRefresh.isRefreshing()) {
                                mBinding.srlRefresh.setRefreshing(false);
                            }
                            ToastUtils.shortToast(context, context.getString(R.string.connect_fail_try) + error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Callbacks from pool threads check this before posting UI work. A null context means initData
     * has not run yet.
     */
    private boolean isDestroy() {
        return context == null || isFinishing() || isDestroyed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs every time the window regains focus, so the network panel updates after returning
        // from system settings. mBinding is checked because focus can change before binding
        // exists.
        if (hasFocus && mBinding != null) {
            // The state code comes from NetworkUtils. Wi-Fi (1) and Ethernet (6) are shown in
            // green with local address details. The other handled codes are shown in red with the
            // host IP, and any code not listed leaves the text unchanged.
            switch (NetworkUtils.getNetworkState(context)) {
                // WIFI
                case 1:
                    String wifiInfo = "IP:          " + NetworkUtils.getWifiIp(context) + "\r\nSsid:      " + NetworkUtils.getWifiSsid(context) + "\r\n" + context.getString(R.string.gateway) + NetworkUtils.getWifiGateway(context) + "\r\n" + context.getString(R.string.mask) + NetworkUtils.getWifiNetmask(context);
                    mBinding.tvConnWifi.setText("WIFI\r\n" + wifiInfo, TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#008B00"));
                    break;
                // 无网络
                case 0:
                    mBinding.tvConnWifi.setText("无网络", TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#FF0000"));
                    break;
                case 2:
                    mBinding.tvConnWifi.setText("2G\r\n" + NetConnectDialog.getHostIP(), TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#FF0000"));
                    break;
                case 3:
                    mBinding.tvConnWifi.setText("3G\r\n" + NetConnectDialog.getHostIP(), TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#FF0000"));
                    break;
                case 4:
                    mBinding.tvConnWifi.setText("4G\r\n" + NetConnectDialog.getHostIP(), TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#FF0000"));
                    break;
                // 移动网络
                case 5:
                    mBinding.tvConnWifi.setText("移动网络\r\n" + NetConnectDialog.getHostIP(), TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#FF0000"));
                    break;
                // 以太网
                case 6:
                    String eportInfo = "IP:" + NetworkUtils.getLocalIpAddress();
                    mBinding.tvConnWifi.setText("以太网\r\n" + eportInfo, TextView.BufferType.NORMAL);
                    mBinding.tvConnWifi.setTextColor(Color.parseColor("#008B00"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shared connection is closed before super.onDestroy, so the UDP or Wi-Fi port does
        // not outlive the screen.
        if (printer != null) {
            Printer.close();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        Log.e("UDP", "刷新中..");
        // The hint is hidden and the list cleared before the next search, so replies from the new
        // search are not mixed with old ones. Because the adapter holds the devices list, clearing
        // it here also empties the list that case 112 adds to.
        mBinding.llSameNet.setVisibility(View.GONE);
        if (deviceAdapter.getDevices() != null) {
            deviceAdapter.getDevices().clear();
        }
        deviceAdapter.notifyDataSetChanged();
        if (Printer.getPortManager() != null) {

            // An open UDP connection is reused for a new search. Otherwise connectUdp reconnects,
            // and its onSuccess starts the search, so both paths end in searchUDPPrinter.
            if (Printer.getPortManager().getConnectStatus()) {
                Log.e("UDP", "查找打印机..");
                // 找打印机
                searchUDPPrinter();
            } else {
                Log.e("UDP", "连接网关..");
                // 连接网关
                connectUdp();
            }

        } else {
            Log.e("UDP", "连接网关..");
            // 连接网关
            connectUdp();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Builds an address dialog for the clicked device. Turning on the DHCP switch hides the
        // manual fields; turning it off shows them again.
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_udp_ip_set, parent, false);
        final EditText edIP = dialogView.findViewById(R.id.ed_ip);
        final TextView tvOldIp = dialogView.findViewById(R.id.tv_old_ip);
        final EditText edGateway = dialogView.findViewById(R.id.ed_gateway);
        final EditText edNetmask = dialogView.findViewById(R.id.ed_netmask);
        final LinearLayout ll_edit = dialogView.findViewById(R.id.ll_edit);
        final Switch dhcp = dialogView.findViewById(R.id.swith);
        dhcp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ll_edit.setVisibility(checked ? View.GONE : View.VISIBLE);
            }
        });
        tvOldIp.setText(context.getString(R.string.old_ip) + deviceAdapter.getItem(position).getIp());
        WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Gateway and netmask are filled from the phone's Wi-Fi settings. A free address is then
        // looked for on the gateway's subnet in a pool task, because getFreeIp probes hosts one by
        // one and can take long. Its result fills the IP field only if one was found.
        if (wifiManager.getConnectionInfo() != null) {
            final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            edGateway.setText(NetworkUtils.getWifiGateway(context));
            edNetmask.setText(NetworkUtils.getWifiNetmask(context));
            if (dhcpInfo != null) {
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        final String ip = getFreeIp(NetworkUtils.ipToString(dhcpInfo.gateway));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!android.text.TextUtils.isEmpty(ip)) {
                                    edIP.setText(ip);
                                }
                            }
                        });

                    }
                });

            }
        } else {
            // Without Wi-Fi connection info, the phone's own host IP is put in the field instead.
            edIP.setText(NetConnectDialog.getHostIP());
        }


        new AlertDialog.Builder(this)
                .setTitle(R.string.tag_input_IP)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(
                        android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // IP, gateway and netmask are checked in that order, and the first
                                // invalid one shows its toast and stops. The fields are checked
                                // even when DHCP is on and they are hidden, so they still need
                                // valid values. As with any AlertDialog button, the dialog closes
                                // after the click either way.
                                if (!NetUtils.checkIP(edIP.getText().toString().trim())) {
                                    Toast.makeText(
                                            context,
                                            R.string.tag_please_input_valid_IP,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!NetUtils.checkIP(edGateway.getText().toString().trim())) {
                                    Toast.makeText(
                                            context,
                                            R.string.tag_please_input_valid_gateway,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (!NetUtils.checkIP(edNetmask.getText().toString().trim())) {
                                    Toast.makeText(
                                            context,
                                            R.string.tag_please_input_valid_netmask,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The new settings travel in a fresh EthernetDeviceResp that
                                // copies only the MAC of the clicked row from the adapter.
                                // Everything else comes from the dialog fields.
                                EthernetDeviceResp device = new EthernetDeviceResp();
                                device.setMac(deviceAdapter.getItem(position).getMac());
                                device.setIp(edIP.getText().toString().trim());
                                device.setGateway(edGateway.getText().toString().trim());
                                device.setNetmask(edNetmask.getText().toString().trim());
                                if (Printer.getPortManager() != null) {

                                    // Sending needs a UDP port that is present and connected. The
                                    // DHCP flag is set only on this path, right before sending;
                                    // otherwise not_connected is shown.
                                    if (Printer.getPortManager().getConnectStatus()) {
                                        if (dhcp.isChecked()) {
                                            device.setDhcp(true);
                                        }
                                        sendUdpDataToPrinter(device);
                                        return;
                                    }

                                }
                                ToastUtils.shortToast(context, context.getString(R.string.not_connected));

                            }
                        }).setCancelable(true).setView(dialogView).create().show();

    }


    private void sendUdpDataToPrinter(final EthernetDeviceResp ethernetDeviceResp) {

        // Checked once on the main thread before the task is queued. The task then reads
        // getPortManager again, because the connection may have changed in between.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // setUdpPrinter runs on a pool thread. Its boolean result is shown on the main
                    // thread as success (the device must restart) or failure.
                    final boolean result = Printer.getPortManager().setUdpPrinter(ethernetDeviceResp);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result) {
                                ToastUtils.shortToast(context, context.getString(R.string.set_successfully_restart));
                            } else {
                                ToastUtils.shortToast(context, context.getString(R.string.set_fail));
                            }
                        }
                    });
                } catch (IOException e) {
                    handler.obtainMessage(9).sendToTarget();
                }

            }
        });
    }

    /**
     * 获取一个当前网络中未被占用的IP
     */
    private String getFreeIp(String ip) {
        String ipTmp = ip.substring(0, ip.lastIndexOf(".") + 1);
        int startIp = 100;
        // Tries 255 candidates starting at 100, wrapped with & 0xFF. Worked through: i=0 gives
        // .100, i=155 gives .255, i=156 gives 256 & 0xFF = 0, and the last, i=254, gives 354 &
        // 0xFF = 98. So the order is .100–.255, then .0–.98, and .99 is never tried.
        for (int i = 0; i < 255; i++, startIp++) {
            String tmp = ipTmp + (startIp & 0xFF);
            // The first address that ipReachable reports as not reachable is returned. If every
            // candidate answers, the method returns null and the dialog keeps its empty IP field.
            if (!NetworkUtils.ipReachable(tmp)) {
                return tmp;
            }
        }
        return null;
    }

}
