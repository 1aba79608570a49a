/*
 * Lets the user find printers through a printer's own Wi-Fi access point and open one in
 * ApConfigActivity. On each armed resume, searchAp reads the current SSID and acts on it. A
 * "GPrinter_" network opens a UDP broadcast link through the shared Printer instance.
 * "cloudprinter" jumps straight to configuration. Any other network prompts the user to switch
 * networks and is remembered as the router SSID. A successful connection triggers a UDP search on
 * a pool thread that fills mList. Each reply posts a message to mHandler, which refreshes the list
 * and reports the count on the main thread.
 */
package com.printer.printertools.hfwifinew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.HFDevicesAdapter;
import com.printer.printertools.ap.ApLinkUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AP模式页面
 */

public class ApDevicesActivity extends BaseActivity<ActivityHfDevicesBinding, HFDevicesModel> implements SwipeRefreshLayout.OnRefreshListener, CallbackListener, AdapterView.OnItemClickListener{

    /**
     * Adapter over mList; it is notified directly when onRefresh clears the list, and otherwise
     * through message 34 after search replies.
     */
    private HFDevicesAdapter mAdapter;

    /**
     * Devices found by the UDP search, deduplicated by toString text; both tap handlers read it by
     * adapter position.
     */
    private List<SearchWifiDeviceResp> mList = new ArrayList<>();

    private Context mContext;

    private String TAG = "ApDevicesActivity";

    private Printer printer;

    private TipsDialog tipsDialog;

    private LoadingDialog loadingDialog;

    private WifiManager wifiManager;

    /**
     * Gates searchAp in onResume so the SSID check runs once per arming. It starts true for the
     * first resume and is re-armed only on the paths that send the user to the Wi-Fi settings
     * screen.
     */
    private boolean isSearchEnable = true;

    /**
     * Last readable SSID that is neither a printer AP nor "cloudprinter"; forwarded as
     * "router-wifi" to ApConfigActivity. It stays empty if the phone was already on a printer AP
     * at the first check.
     */
    private String routerSSID = "";

    public void connectUdp() {
        // Targets the broadcast address, which the printertools.udp.broadcast system property can
        // override, on port 48899, with this activity as listener. The outcome arrives later
        // through onSuccess or onFailure, not as a return value.
        PrinterDevices printerDevices = new PrinterDevices.Build()
                .setId(0).setContext(mContext).setConnMethod(ConnMethod.UDP)
                .setIp(System.getProperty("printertools.udp.broadcast", "255.255.255.255")).setPort(48899).setCommand(Command.ESC)
                .setCallbackListener(this).build();
        Printer.getInstance().connect(printerDevices);
    }

    @Override
    public void initView() {
        mBinding.abvWifi.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        mBinding.srlRefresh.setOnRefreshListener(this);
        mBinding.tvInfo.setText(R.string.ap_tip);
        // Passed to the adapter as a plain boolean, so the adapter keeps the factory-mode value
        // read at this moment.
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        mAdapter = new HFDevicesAdapter(mContext, mList, settingParam.isFactoryMode());
        mBinding.lvHfDevice.setAdapter(mAdapter);
        mAdapter.setOnItemDeleteClickListener(new HFDevicesAdapter.onItemDebugListener() {
            @Override
            public void onDebugClick(int position) {
                // Closes any open connection before handing the selected device to
                // ApConfigActivity; unlike a row tap, this screen is not finished.
                if (printer.getPortManager() != null) {
                    printer.close();
                }
                Intent intent = new Intent(ApDevicesActivity.this, ApConfigActivity.class);
                intent.putExtra(ConstantsString.WIFI_AT, (Serializable) mList.get(position));
                intent.putExtra("router-wifi", routerSSID);
                startActivity(intent);
            }
        });
        mBinding.lvHfDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApDevicesActivity.this, ApConfigActivity.class);
                // The device travels as a Serializable extra, alongside the remembered router
                // SSID.
                intent.putExtra(ConstantsString.WIFI_AT, (Serializable) mList.get(position));
                intent.putExtra("router-wifi", routerSSID);
                startActivity(intent);
                // ApConfigActivity's own connection replaces this screen's before onDestroy runs.
                finish();
            }
        });
        // searchAp reads wifiManager, so it must be assigned before the first searchAp call.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Chooses an action from the connected SSID. For example, "GPrinter_01" opens the UDP link,
     * "cloudprinter" opens ApConfigActivity with the AP credentials, and "HomeNet" shows a prompt
     * and is stored as routerSSID.
     */
    private void searchAp(){
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) return;
        // Android returns the SSID wrapped in double quotes when it is valid UTF-8, so it is
        // passed through getPureSsid before the prefix and equality checks.
        final String ssid = ApLinkUtils.getPureSsid(wifiInfo.getSSID());
        // Wi-Fi being off or an empty name both fall to the else branch, which re-arms the check
        // and opens Wi-Fi settings.
        if (wifiManager.isWifiEnabled() && !TextUtils.isEmpty(ssid)) {
            if(ssid.startsWith("GPrinter_")){
                connectUdp();
            }else if("cloudprinter".equals(ssid)){
                Intent intent = new Intent(this, ApConfigActivity.class);
                intent.putExtra("ap-wifi", "cloudprinter");
                intent.putExtra("ap-pwd", "88888888");
                intent.putExtra("router-wifi", routerSSID);
                startActivity(intent);
                finish();
            }else{
                TipsDialog dialog = new TipsDialog(this);
                dialog.setContent("请连接GPrinter_开头或cloudprinter的WiFi");
                dialog.setOnPositiveText("去连接");
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-arms the check so that returning from settings reruns searchAp in
                        // onResume.
                        isSearchEnable = true;
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Android reports this placeholder when the SSID cannot be read, so it is not kept
                // as the router name.
                if(!"<unknown ssid>".equals(ssid)){
                    routerSSID = ssid;
                }
            }
        }else{
            ToastUtils.shortToast(this, "请打开wifi");
            isSearchEnable = true;
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before searchAp, so a path above that re-arms it on the way is kept for the next
        // resume.
        if(isSearchEnable){
            isSearchEnable = false;
            searchAp();
        }
    }

    /**
     * 下拉重新查询打印机
     */
    @Override
    public void onRefresh() {
        // Clears old results so the search repopulates from scratch; the adapter is notified only
        // when something was removed.
        if (mList.size() > 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Searches directly only when a port manager exists and reports connected; otherwise it
        // reconnects, and onSuccess then starts the search.
        if (printer.getPortManager() != null) {
            if (printer.getPortManager().getConnectStatus()){
                Log.e("UDP","查找打印机..");
                searchUDPPrinter();
            }else {
                Log.e("UDP","连接网关..");
                connectUdp();
            }
        }else {
            Log.e("UDP","连接网关..");
            connectUdp();
        }
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        // Stops the spinner; for UDP, searchUDPPrinter turns it back on right away.
        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }
        if (printerDevices != null){
            mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_connect_bg));
            // Only UDP connections lead to a search; any other method just updates the menu icon.
            if (printerDevices.getConnMethod() == ConnMethod.UDP) {
                searchUDPPrinter();
            }
        }
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onCheckCommand() {

    }

    @Override
    public void onReceive(byte[] bytes) {
        // Raw bytes are only logged, decoded with the platform default charset.
        LogUtils.e("UDP", new String(bytes));
    }

    @Override
    public void onFailure() {
        if (mBinding.srlRefresh.isRefreshing()) {
            mBinding.srlRefresh.setRefreshing(false);
        }
        // tip posts to mHandler, so the dialog is shown on the main thread whichever thread calls
        // back.
        tip(mContext.getString(R.string.connect_fail));
        mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
        if (printer != null) {
            printer.close();
        }
    }

    @Override
    public void onDisconnect() {
        mBinding.abvWifi.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
        if (printer != null) {
            printer.close();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hf_devices;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * 搜索打印机
     */
    private void searchUDPPrinter() {
        // Shows the spinner, then runs the search on a pool thread; message 34 clears it when a
        // reply arrives or the call throws.
        mBinding.srlRefresh.setRefreshing(true);
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a port manager it falls back to connecting, and the search is
                    // retried from onSuccess; no message 34 is sent on this path.
                    if (printer.getPortManager() == null) {
                        connectUdp();
                        return;
                    }
                    printer.getPortManager().searchWifiPrinter(new UdpCommand.ResponseListener<SearchWifiDeviceResp>() {
                        @Override
                        public void onResponse(UdpCommand udpCommand, SearchWifiDeviceResp searchWifiDeviceResp) {
                            // A reply is added only if no listed device has the same toString
                            // text, so a second reply from the same printer leaves mList at size
                            // 1.
                            if (searchWifiDeviceResp != null) {
                                boolean isHave = false;
                                for (SearchWifiDeviceResp device : mList) {
                                    if (device.toString().equals(searchWifiDeviceResp.toString())) {
                                        isHave = true;
                                        break;
                                    }
                                }
                                if (!isHave)
                                    mList.add(searchWifiDeviceResp);
                            }
                            // Posted for every reply, null ones included, so the list and count
                            // refresh once per reply.
                            mHandler.obtainMessage(34).sendToTarget();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(34).sendToTarget();
                }
            }
        });
    }

    /**
     * 异常提示框
     *
     * @param message
     */
    public void tip(String message) {
        // Message 18 carries the text in obj and is handled on the main looper.
        Message msg = new Message();
        msg.what = 18;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * Bound to the main looper so UI work from the pool thread and from callbacks runs on the UI
     * thread; messages are ignored once the activity is finishing.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 18:
                    // A visible dialog just has its text replaced; otherwise the positive button
                    // is wired to dismiss and the dialog is shown.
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
                            tipsDialog.show();
                        }

                    }
                    break;
                case 38:
                    // Same handling as 18, but the text is aligned to the left.
                    if (tipsDialog.isShowing()) {
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setContentTextDirection(Gravity.LEFT);
                    } else {
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setContentTextDirection(Gravity.LEFT);
                        tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipsDialog.dismiss();
                            }
                        });
                        tipsDialog.show();
                    }
                    break;
                case 34:
                    mAdapter.notifyDataSetChanged();


                    String found;
                    if (mList.size() == 0) {
                        found = getString(R.string.device_not_found);
                    } else {
                        // The count is passed as a string to the format resource; for example,
                        // three devices format with "3".
                        found = String.format(getString(R.string.device_found), mList.size() + "");
                    }
                    // Anchors a Snackbar to the title bar from Lollipop on; older versions fall
                    // back to a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Snackbar.make(mBinding.abvWifi, found, Snackbar.LENGTH_LONG).show();
                    } else {
                        ToastUtils.shortToast(mContext,found);
                    }

                    if (mBinding.srlRefresh.isRefreshing()) {
                        mBinding.srlRefresh.setRefreshing(false);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that none reach the handler after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // only its own: the next screen has opened its connection by now
        if (printer != null && Printer.getPortManager() != null
                && Printer.getPortManager().getPrinterDevices().getCallbackListener() == this) {
            printer.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the tapped device's IP address as a toast.
        ToastUtils.shortToast(mContext,mList.get(position).getIp());
    }
}
