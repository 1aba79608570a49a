/*
 * Shows the main menu, where four entries each open a separate screen and the fifth runs an update
 * check. A connectivity receiver registered in initData updates netAvailable and asks NetUtils for
 * the public IP, and the reply to the main-thread handler sets isInsideNet. onClick uses both
 * flags to refuse the check when offline or to choose the internal or external update host. The
 * fetched version file is compared with the installed version code, and the receiver is
 * unregistered in onDestroy.
 */
package com.printer.printertools.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BW226LeSettingActivity;
import com.printer.printertools.activity.blue.BlueFunctionActivity;
import com.printer.printertools.bean.UpdateBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityMenuBinding;
import com.printer.printertools.hfwifinew.activity.HFDevicesActivity;
import com.printer.printertools.manager.NetDownLoadManager;
import com.printer.printertools.net.Interface.INetCallBack;
import com.printer.printertools.reciver.NetChangedReceiver;
import com.printer.printertools.util.AppUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.UpdaterShowDialog;

public class MenuActivity extends BaseActivity<ActivityMenuBinding, MenuModel> implements View.OnClickListener, NetChangedReceiver.NetStatusMonitor {

    Context context;
    String TAG = "MenuActivity";
    private boolean netAvailable = false;
    private boolean isInsideNet = false;
    private NetChangedReceiver netChangedReceiver;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_menu;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.siPrint.setOnClickListener(this);
        mBinding.siWiFi.setOnClickListener(this);
        mBinding.siBlueNet.setOnClickListener(this);
        mBinding.siBlueTooth.setOnClickListener(this);
        mBinding.siCheckUpdate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // context must be set before the receiver is registered and before any click, since both
        // use it.
        context = MenuActivity.this;
        mBinding.siCheckUpdate.setValue(AppUtils.getVersionName(context));
        registerBroadcastReceiver(context);
    }

    /**
     * 开启广播
     */
    public void registerBroadcastReceiver(Context context) {
        // Any exception here is ignored. If it happens before the monitor is attached, onNetChange
        // is never called, netAvailable stays false, and every update check reports the network as
        // unavailable.
        try {
            netChangedReceiver = new NetChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(netChangedReceiver, filter);
            netChangedReceiver.setStatusMonitor(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siPrint:
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                break;
            case R.id.siWiFi:
                Intent intent1 = new Intent(context, HFDevicesActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.siBlueNet:
                Intent intent2 = new Intent(context, BW226LeSettingActivity.class);
                context.startActivity(intent2);
                break;
            case R.id.siBlueTooth:
                Intent intent3 = new Intent(context, BlueFunctionActivity.class);
                context.startActivity(intent3);
                break;
            case R.id.siCheckUpdate:

                // netAvailable starts false and changes only through onNetChange, so a check made
                // before the first connectivity broadcast is refused.
                if (!netAvailable) {
                    ToastUtils.shortToast(context, getString(R.string.network_unavailable));
                    return;
                }

                // In both branches the "printertools.update.server" system property, when set,
                // replaces the default host, and the same version file path is appended.
                String url = "";
                if (isInsideNet) { //内网地址
                    url = System.getProperty("printertools.update.server", "http://203.0.113.70:8889") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
                } else { //外网地址
                    url = System.getProperty("printertools.update.server", "https://update.example:8082") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
                }

                getApkVersion(url);
                break;
            default:
                break;
        }
    }


    /**
     * Each connectivity change queries the public IP again, so isInsideNet is recomputed after
     * every network switch.
     */
    @Override
    public void onNetChange(boolean netAvailable) {
        this.netAvailable = netAvailable;
        NetUtils.getExtranetIp(handler);
    }

    /**
     * Runs on the main looper so the flag is updated on the UI thread; messages are ignored once
     * the activity is finishing.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            // Only message 5 is handled. The network counts as internal exactly when the reported
            // public IP equals ConstantsString.DEFAULT_PUBLIC_IP; a null IP counts as external.
            switch (msg.what) {
                case 5:
                    Bundle bundle = msg.getData();
                    String extranetIp = bundle.getString(ConstantsString.PUBLIC_IP);
                    LogUtils.e(TAG, extranetIp);
                    if (extranetIp != null && extranetIp.equals(ConstantsString.DEFAULT_PUBLIC_IP)) {
                        isInsideNet = true;
                    } else {
                        isInsideNet = false;
                    }
                    break;
            }
        }
    };

    /**
     * The version JSON is parsed into UpdateBean, and a null parse shows a parse error. The update
     * dialog appears only when the remote versionCode is strictly greater than the installed one.
     * For remote "12" with installed 12, the user sees the latest-version message; a non-numeric
     * code shows the version error instead.
     */
    private void getApkVersion(String url) {
        NetDownLoadManager.getsInstance().getINetManager().get(url, new INetCallBack() {
            @Override
            public void success(String result) {
                Log.e("json  return: ", result);
                UpdateBean updateBean = UpdateBean.parse(result);
                if (updateBean == null) {
                    Toast.makeText(context, getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    long targetVersionCode = Long.parseLong(updateBean.versionCode);
                    if (targetVersionCode <= AppUtils.getVersionCode(context)) {
                        Toast.makeText(context, getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
                    } else {
                        UpdaterShowDialog.show(MenuActivity.this, updateBean);
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(context, getString(R.string.version_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(Throwable error) {
                Toast.makeText(context, getString(R.string.fail_update), Toast.LENGTH_SHORT).show();
            }
        }, context);
    }

    @Override
    public void onDestroy() {
        // The null check covers a construction failure in registerBroadcastReceiver. Unregister
        // exceptions are ignored so that super.onDestroy still runs.
        try {
            if (netChangedReceiver != null) {
                context.unregisterReceiver(netChangedReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
