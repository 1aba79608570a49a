/*
 * Hosts the app's main screen: four fragment pages in a ViewPager kept in step with a bottom
 * RadioGroup, plus the printer connection callbacks, network monitoring, update check and NFC tag
 * handling that feed those pages. The connect methods build PrinterDevices with this activity as
 * the CallbackListener, so connection progress, success, failure, disconnect and received bytes
 * all come back here and are pushed into printFragment and debugFragment. Network changes arrive
 * through NetChangedReceiver, and when the network is up the handler is handed to NetUtils; a
 * what-5 message then triggers a one-time update check. NFC tags are routed here by the foreground
 * dispatch enabled in onResume. Bluetooth details read from a tag lead to the same SPP or BLE
 * connect methods, going through a Bluetooth-enable request first when the adapter is off.
 */
package com.printer.printertools.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.printer.printertools.bean.BluetoothInfo;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.bean.UpdateBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityMainBinding;
import com.printer.printertools.fragment.homepage.DebugFragment;
import com.printer.printertools.fragment.homepage.ParameterFragment;
import com.printer.printertools.fragment.homepage.PrintFragment;
import com.printer.printertools.fragment.homepage.SettingFragment;
import com.printer.printertools.manager.NetDownLoadManager;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.net.Interface.INetCallBack;
import com.printer.printertools.reciver.NetChangedReceiver;
import com.printer.printertools.util.AppUtils;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.DisplayUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.NfcUtil;
import com.printer.printertools.util.PermissionUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.util.Utils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;
import com.printer.printertools.widget.UpdaterShowDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays four listener roles at once: page changes and tab changes for navigation, printer
 * callbacks from the gprinter library, and network status from NetChangedReceiver.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainModel>
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, CallbackListener, NetChangedReceiver.NetStatusMonitor {

    /**
     * Set to this in initData. Toasts, dialogs and connect calls throughout the class read it, so
     * they rely on initData having run first.
     */
    private Context context;
    private PermissionUtils permissionUtils;
    /**
     * The four page fragments are held in fields as well as in mlist so that callbacks can reach
     * them directly. They stay null until initData or onRestoreInstanceState fills them, and
     * onDestroy nulls them again.
     */
    private ParameterFragment parameterFragment = null;
    private PrintFragment printFragment = null;
    private DebugFragment debugFragment = null;
    private SettingFragment settingFragment = null;

    private LoadingDialog loadingDialog;

    /**
     * Page list handed to ViewPagerAdapter. Its order (parameter, print, debug, setting) fixes the
     * page positions 0 to 3 that the tab code and the restore code both use.
     */
    private List<Fragment> mlist = new ArrayList<>();
    private ViewPagerAdapter adapter;

    private NetChangedReceiver netChangedReceiver;
    private TipsDialog tipsDialog;
    /**
     * Obtained in initData and cleared in onDestroy. The failure and disconnect paths call the
     * static Printer.close only while this field is non-null.
     */
    private Printer printer;
    /**
     * Holds the latest state reported by onNetChange.
     */
    public boolean netAvailable = false;
    /**
     * Set by the what-5 message: true only when the reported public IP equals
     * ConstantsString.DEFAULT_PUBLIC_IP.
     */
    public boolean isInsideNet = false;
    /**
     * Starts true and is cleared by the first what-5 message. The update check therefore runs at
     * most once per activity instance, even if the network drops and returns.
     */
    private boolean isCheckUpdate = true;

    /**
     * Bound to the main looper. Code on other threads can post here, as tip does, and the dialogs
     * and adapter are then touched on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() are dropped, so no dialog opens on a closing
            // activity.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Carries a bundle whose PUBLIC_IP entry decides which update manifest URL is
                // requested.
                case 5:
                    Bundle data = msg.getData();
                    String ip = data.getString(ConstantsString.PUBLIC_IP);
                    // Both manifest URLs can be overridden by the printertools.update.server
                    // system property; only their defaults differ.
                    String innerNetUrl = System.getProperty("printertools.update.server", "http://203.0.113.10:8889") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
                    String outsideNetUrl = System.getProperty("printertools.update.server", "https://updates.example:8082") + "/AppOTA" +
                            "/PrinterTools/PrinterTools_Version.json";
                    //默认内网ip
                    String res;
                    // An IP equal to DEFAULT_PUBLIC_IP marks the inside network and selects the
                    // inner URL. A null or different IP goes to the else branch and selects the
                    // outside URL.
                    if (ip != null && ip.equals(ConstantsString.DEFAULT_PUBLIC_IP)) {
                        isInsideNet = true;
                        // Only the first message reaches this point with isCheckUpdate still true.
                        // The flag is cleared before the request is issued, so later messages just
                        // update isInsideNet.
                        if (isCheckUpdate) {
                            isCheckUpdate = false;
                            if (isInsideNet) {
                                res = innerNetUrl;
                            } else {
                                res = outsideNetUrl;
                            }
                            getApkVersion(res);
                        }
                    } else {
                        isInsideNet = false;
                        if (isCheckUpdate) {
                            isCheckUpdate = false;
                            if (isInsideNet) {
                                res = innerNetUrl;
                            } else {
                                res = outsideNetUrl;
                            }
                            getApkVersion(res);
                        }
                    }
                    break;
                // Shares loadingDialog with the connect callbacks, which dismiss it on success,
                // failure or disconnect.
                case 22:
                    loadingDialog.showLoadDialog("发送中...");
                    break;
                // Posted by tip(). If the tips dialog is already open, only its text is replaced
                // and the click listener set when it was first shown is kept.
                case 18:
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
                // Handled like the what-18 case, except that the content text is left-aligned in
                // both the already-showing and the newly shown dialog.
                case 38:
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
                // Asks the pager adapter to rebuild its pages. It is skipped when initData has not
                // yet created the adapter.
                case 34:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Fetches the update manifest at url and compares its versionCode with the installed app's
     * version code. The outcome is reported only through a toast or the update dialog.
     */
    private void getApkVersion(String url) {
        NetDownLoadManager.getsInstance().getINetManager().get(url, new INetCallBack() {
            @Override
            public void success(String json) {
                Log.e("json  return: ", json);
                UpdateBean bean = UpdateBean.parse(json);
                // A null result from UpdateBean.parse means the response body could not be read as
                // a manifest, so only the parse-error toast is shown.
                if (bean == null) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.parse_error),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // versionCode must parse as a long; a non-numeric value ends in the
                    // NumberFormatException toast. For example, manifest 12 against installed 12
                    // shows the latest-version toast, while manifest 13 opens UpdaterShowDialog.
                    long version = Long.parseLong(bean.versionCode);
                    long net_version = AppUtils.getVersionCode(context);
                    if (version <= net_version) {
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.latest_version),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        UpdaterShowDialog.show(MainActivity.this, bean);
                    }
                } catch (NumberFormatException exception) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.version_error),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(Throwable throwable) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.fail_update),
                        Toast.LENGTH_SHORT).show();
            }
        }, this);

    }

    @Override
    public void initView() {
        // Each tab icon gets explicit 25dp square bounds. setCompoundDrawables draws a drawable at
        // its own bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_printer_setting_bg);
        drawable1.setBounds(0, 0, DisplayUtils.dip2px(this, 25f), DisplayUtils.dip2px(this, 25f));
        mBinding.rbPrintSetting.setCompoundDrawables(null, drawable1, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_home_bg);
        drawable2.setBounds(0, 0, DisplayUtils.dip2px(this, 25f), DisplayUtils.dip2px(this, 25f));
        mBinding.rbHome.setCompoundDrawables(null, drawable2, null, null);

        Drawable drawable3 = getResources().getDrawable(R.drawable.ic_debug_bg);
        drawable3.setBounds(0, 0, DisplayUtils.dip2px(this, 25f), DisplayUtils.dip2px(this, 25f));
        mBinding.rbDebug.setCompoundDrawables(null, drawable3, null, null);

        Drawable drawable4 = getResources().getDrawable(R.drawable.ic_setting_bg);
        drawable4.setBounds(0, 0, DisplayUtils.dip2px(this, 25f), DisplayUtils.dip2px(this, 25f));
        mBinding.rbSet.setCompoundDrawables(null, drawable4, null, null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Re-links the fragment fields to fragments the FragmentManager restored, looking each one
        // up by the tag for page positions 0 to 3. Those positions must match the order in which
        // initData adds fragments to mlist.
        super.onRestoreInstanceState(savedInstanceState);
        //将fragment找回来
        Fragment fragment0 = getSupportFragmentManager().findFragmentByTag(makeFragmentName(mBinding.vpHomeView.getId(), 0));
        if (fragment0 != null) {
            parameterFragment = (ParameterFragment) fragment0;
        }
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag(makeFragmentName(mBinding.vpHomeView.getId(), 1));
        if (fragment1 != null) {
            printFragment = (PrintFragment) fragment1;
        }
        Fragment fragment2 = getSupportFragmentManager().findFragmentByTag(makeFragmentName(mBinding.vpHomeView.getId(), 2));
        if (fragment2 != null) {
            debugFragment = (DebugFragment) fragment2;
        }
        Fragment fragment3 = getSupportFragmentManager().findFragmentByTag(makeFragmentName(mBinding.vpHomeView.getId(), 3));
        if (fragment3 != null) {
            settingFragment = (SettingFragment) fragment3;
        }
    }

    /**
     * Builds a tag of the form android:switcher:viewId:position, the scheme the support
     * FragmentPagerAdapter uses for fragments it attaches. A lookup finds a fragment only if
     * ViewPagerAdapter attaches its pages under this same scheme.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher" + ":" + viewId + ":" + id;
    }


    @Override
    public void initData() {
        // context must be set before anything else, because the dialogs created just below are
        // built with it.
        this.context = this;
        registerBroadcastReceiver(this);
        printer = Printer.getInstance();
        tipsDialog = new TipsDialog(context);
        loadingDialog = new LoadingDialog(context);

        // Either adapter may be null on hardware without NFC or Bluetooth; onResume, onPause and
        // the NFC connect path check for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Pages are built only while mlist is empty. A fragment field that is already filled, for
        // example by onRestoreInstanceState, is not recreated and is also not added to mlist.
        if (mlist.size() == 0) {
            LogUtils.e("添加碎片");
            if (parameterFragment == null) {
                parameterFragment = new ParameterFragment();
                mlist.add(parameterFragment);
            }
            if (printFragment == null) {
                printFragment = new PrintFragment();
                mlist.add(printFragment);
            }
            if (debugFragment == null) {
                debugFragment = new DebugFragment();
                mlist.add(debugFragment);
            }
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
                mlist.add(settingFragment);
            }

            adapter = new ViewPagerAdapter(getSupportFragmentManager(), mlist);
            mBinding.vpHomeView.setAdapter(adapter);
        }

        // Listeners are attached before rbHome is checked, so the check itself fires
        // onCheckedChanged and moves to page 1. setCurrentItem(1) then repeats the same target.
        mBinding.vpHomeView.addOnPageChangeListener(this);
        mBinding.radioGroup.setOnCheckedChangeListener(this);
        mBinding.rbHome.setChecked(true);
        mBinding.vpHomeView.setCurrentItem(1);

        permissionUtils = new PermissionUtils(this);
        // A grant triggers nothing here. Only location and storage denials produce a toast; denied
        // camera, vibrate or NFC permissions pass silently.
        permissionUtils.requestPermissions(getString(R.string.permission), new PermissionUtils.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {

            }

            @Override
            public void doAfterDenied(String... permission) {
                for (String str : permission) {
                    switch (str) {
                        case "android.permission.ACCESS_FINE_LOCATION": {
                            ToastUtils.shortToast(MainActivity.this, MainActivity.this.context.getString(R.string.gps_permission));
                            break;
                        }
                        case "android.permission.WRITE_EXTERNAL_STORAGE": {
                            ToastUtils.shortToast(MainActivity.this, MainActivity.this.context.getString(R.string.read_permission));
                            break;
                        }
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.NFC);

    }


    /**
     * 注册网络监听广播
     */
    public void registerBroadcastReceiver(Context context) {
        // A failure during registration is swallowed, so network monitoring simply stays off.
        // onDestroy likewise wraps its unregister call in a try.
        try {
            netChangedReceiver = new NetChangedReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netChangedReceiver, intentFilter);
            // Connectivity broadcasts reach onNetChange through this monitor.
            netChangedReceiver.setStatusMonitor(this);
        } catch (Exception e) {

        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the bottom tabs in step with swipes, while onCheckedChanged does the reverse. The two
     * handlers stop calling each other because each one targets the state the other already holds.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                mBinding.rbPrintSetting.setChecked(true);
                break;
            case 1:
                mBinding.rbHome.setChecked(true);
                break;
            case 2:
                mBinding.rbDebug.setChecked(true);
                break;
            case 3:
                mBinding.rbSet.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to pages 0 to 3 in the same order as mlist and onPageSelected.
        switch (checkedId) {
            case R.id.rb_print_setting:
                mBinding.vpHomeView.setCurrentItem(0);
                break;
            case R.id.rb_home:
                mBinding.vpHomeView.setCurrentItem(1);
                break;
            case R.id.rb_debug:
                mBinding.vpHomeView.setCurrentItem(2);
                break;
            case R.id.rb_set:
                mBinding.vpHomeView.setCurrentItem(3);
                break;
        }
    }


    /**
     * Callable off the main thread, because it only posts a what-18 message carrying the text to
     * the main-looper handler.
     */
    public void tip(String text) {
        Message message = new Message();
        message.what = 18;
        message.obj = text;
        handler.sendMessage(message);
    }

    public void showNetConnectDialog() {
        // Delegates to MainModel with this activity's context and handler; the dialog logic itself
        // lives in the view model.
        mViewModel.showNetConnectDialog(context, handler, this);
    }

    public void showSerialPortDialog() {
        mViewModel.showSerialPortDialog(context, this);
    }

    public void connectSPPPrinter(String address) {
        // Classic Bluetooth connection by MAC address. The safety flag comes from the stored
        // SettingParam and mViewModel supplies the command set. Progress and results come back
        // through this activity's CallbackListener methods.
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        PrinterDevices devices = new PrinterDevices.Build()
                .setMacAddress(address)
                .setContext(context)
                .setSafety(settingParam.isSafe())
                .setConnMethod(ConnMethod.BLUETOOTH)
                .setCommand(mViewModel.getCommand())
                .setCallbackListener(this)
                .build();
        Printer.connect(devices);
    }

    public void connectBLEPrinter(String address) {
        // BLE variant: it uses the same address and command source but sets no safety flag, and it
        // takes the BLE helper object from mViewModel.
        PrinterDevices devices = new PrinterDevices.Build()
                .setMacAddress(address)
                .setContext(context)
                .setConnMethod(ConnMethod.BLE_BLUETOOTH)
                .setCommand(mViewModel.getCommand())
                .setBle(mViewModel.getBle())
                .setCallbackListener(this)
                .build();
        Printer.connect(devices);
    }

    public void connectUSBPrinter(String deviceName) {
        // Looks the USB device up by its name. The lookup result goes into the builder unchecked.
        UsbDevice usbDevice = Utils.getUsbDeviceFromName(context, deviceName);
        PrinterDevices devices = new PrinterDevices.Build()
                .setContext(context)
                .setConnMethod(ConnMethod.USB)
                .setUsbDevice(usbDevice)
                .setCommand(mViewModel.getCommand())
                .setCallbackListener(this)
                .build();
        Printer.connect(devices);
    }

    public void connectUSBPrinter(int vid, int pid) {
        // Same as the name-based overload, except that the device is located by vendor and product
        // id and logged first.
        UsbDevice usbDevice = Utils.getUsbDeviceFormVidPId(context, vid, pid);
        LogUtils.e("USB Printer" + usbDevice);
        PrinterDevices devices = new PrinterDevices.Build()
                .setContext(context)
                .setConnMethod(ConnMethod.USB)
                .setUsbDevice(usbDevice)
                .setCommand(mViewModel.getCommand())
                .setCallbackListener(this)
                .build();
        Printer.connect(devices);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils handles its own request first. The result is then also forwarded to
        // debugFragment, which may have made permission requests of its own.
        permissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        if (debugFragment != null) {
            debugFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConnecting() {
        // onConnecting and onCheckCommand reuse one loading dialog and change only its message. It
        // is dismissed in onSuccess, onFailure and onDisconnect.
        loadingDialog.showLoadDialog(context.getString(R.string.connecting));
    }

    @Override
    public void onCheckCommand() {
        loadingDialog.showLoadDialog(context.getString(R.string.query_command));
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        // The dialog is dismissed even for a null device. In that case the print page is left
        // untouched.
        loadingDialog.dismiss();
        if (printerDevices != null) {
            String command = "";
            // ESC, TSC, CPCL and ZPL each pick a label, and any other command type leaves the
            // label empty. The label becomes printFragment's title, and a test page is printed
            // when the stored SettingParam has printing enabled.
            switch (printerDevices.getCommand()) {
                case ESC:
                    command = context.getString(R.string.esc_printer);
                    break;
                case TSC:
                    command = context.getString(R.string.tsc_printer);
                    break;
                case CPCL:
                    command = context.getString(R.string.cpcl_printer);
                    break;
                case ZPL:
                    command = context.getString(R.string.zpl_printer);
                    break;
            }
            ToastUtils.shortToast(context, command);
            if (printFragment != null) {
                printFragment.setConState(true);
                printFragment.setTitle(command);
                printFragment.setDevicesInfo(printerDevices.toString());
                printFragment.setCommand(printerDevices.getCommand());
                SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
                if (settingParam.isPrint()) {
                    printFragment.printTestPage();
                }
            } else {
                ToastUtils.shortToast(context, "homeFragment == null");
                LogUtils.e("homeFragment == null");
            }
        }
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        this.netAvailable = netWorkState;
        if (netWorkState) {
            //网络可用，获取公网ip
            NetUtils.getExtranetIp(handler);
        }
    }

    @Override
    public void onReceive(byte[] buffer) {
        if (debugFragment != null) {
            try {
                debugFragment.setReceive(buffer);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e("homeFragment == null");
        }
    }

    @Override
    public void onFailure() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtils.shortToast(context, context.getString(R.string.connect_fail));
        if (printFragment != null) {
            printFragment.setConState(false);
            printFragment.setTitle(context.getString(R.string.app_name));
            printFragment.setDevicesInfo("");
        }
        if (printer != null) {
            Printer.close();
        }
    }

    @Override
    public void onDisconnect() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (printFragment != null) {
            printFragment.setConState(false);
            printFragment.setTitle(context.getString(R.string.app_name));
            printFragment.setDevicesInfo("");
        }
        ToastUtils.shortToast(context, context.getString(R.string.disconnect));
        if (printer != null) {
            Printer.close();
        }
    }

    //=============================NFC=====================================================

    public NfcAdapter nfcAdapter;
    private String TAG = "MainActivity";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * btType and btMac remember the choice made in the NFC dialog so that onActivityResult can
     * finish the connection after Bluetooth is switched on. Type 1 means SPP and any other value
     * means BLE.
     */
    private int btType;
    private String btMac;

    public NfcAdapter getNfcAdapter() {
        return nfcAdapter;
    }

    public void showNFCDialog() {

    }

    /**
     * Public entry that runs the same steps as onDisconnect: dismiss the dialog, reset the print
     * page, toast, and close the port.
     */
    public void disconnect() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (printFragment != null) {
            printFragment.setConState(false);
            printFragment.setTitle(context.getString(R.string.app_name));
            printFragment.setDevicesInfo("");
        }
        ToastUtils.shortToast(context, context.getString(R.string.disconnect));
        if (printer != null) {
            Printer.close();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            LogUtils.e("切换为竖屏");
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            LogUtils.e("切换为横屏");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //NFC卡靠近触发
        String action = intent.getAction();
        // Tags reach this point through the foreground dispatch set up in onResume, which targets
        // this activity with FLAG_ACTIVITY_SINGLE_TOP.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tg = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tg != null) {
                // Ndef.get returns null for tags without NDEF support, and such tags are ignored
                // without any message.
                Ndef ndef = Ndef.get(tg);
                if (ndef != null) {
                    try {
                        ndef.connect();
                        NdefMessage ndefMessage = ndef.getNdefMessage();
                        if (ndefMessage != null) {
                            // SPP entries are placed before BLE entries in the list the dialog
                            // shows.
                            List<BluetoothInfo> sppInfo = NfcUtil.decodeSppInfo(ndefMessage);
                            List<BluetoothInfo> bleInfo = NfcUtil.decodeBleInfo(ndefMessage);
                            ArrayList<BluetoothInfo> arrayList = new ArrayList<>();
                            for (int i = 0; i < sppInfo.size(); i++) {
                                arrayList.add(sppInfo.get(i));
                            }
                            for (int i = 0; i < bleInfo.size(); i++) {
                                arrayList.add(bleInfo.get(i));
                            }
                            // The connect dialog opens only when the tag holds at least one
                            // Bluetooth entry.
                            if (arrayList.size() > 0) {
                                final NFCConnectDialog nfcConnectDialog = new NFCConnectDialog(context, R.style.BottomDialogStyle);
                                nfcConnectDialog.showOnBottom(20);
                                nfcConnectDialog.setData(arrayList);
                                nfcConnectDialog.setConnectBTP(new NFCConnectDialog.ConnectBT() {
                                    @Override
                                    public void onBTMac(int type, String btMac) {
                                        MainActivity.this.btType = type;
                                        MainActivity.this.btMac = btMac;
                                        // Choosing an entry connects at once if Bluetooth is on.
                                        // If it is off, the system enable prompt is started with
                                        // request code 4, and onActivityResult resumes with the
                                        // saved btType and btMac.
                                        if (mBluetoothAdapter == null) {
                                            ToastUtils.shortToast(context, MainActivity.this.context.getString(R.string.bt_no_support));
                                        } else if (!mBluetoothAdapter.isEnabled()) {
                                            //打开蓝牙
                                            Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            startActivityForResult(btIntent, 4);
                                        } else {
                                            if (type == 1) {
                                                connectSPPPrinter(btMac);
                                            } else {
                                                connectBLEPrinter(btMac);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException | FormatException e) {
                        e.printStackTrace();
                    } finally {
                        // close runs whether the read succeeded or threw, so the tag connection is
                        // released either way; an IOException from close itself is ignored.
                        try {
                            ndef.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Tag is null", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private NdefMessage showNfcTagInfo(Tag tag) {
        NdefMessage ndefMessage = null;
        if (tag != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("技术: ");
            String techs[] = tag.getTechList();
            for (String s : techs) {
                sb.append(s.substring(s.lastIndexOf(".") + 1));
                sb.append(", ");
            }
            sb.deleteCharAt(sb.length() - 1);

            sb.append("\nID: ");
            byte byId[] = tag.getId();
            for (byte b : byId) {
                sb.append(String.format("%02X", b));
                sb.append(':');
            }
            sb.deleteCharAt(sb.length() - 1);

            sb.append("\n厂商: ");
            sb.append(NfcUtil.getManufacturerByUid(tag.getId()));

            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                try {
                    ndef.connect();
                    sb.append("\n类型: ");
                    sb.append(ndef.getType());
                    sb.append("\n总大小: ");
                    sb.append(ndef.getMaxSize());

                    ndefMessage = ndef.getNdefMessage();

                    if (ndefMessage != null) {
                        sb.append("\n已用大小: ");
                        sb.append(ndefMessage.getByteArrayLength());
                        NdefRecord[] records = ndefMessage.getRecords();
                        for (int i = 0; i < records.length; i++) {
                            NdefRecord record = records[i];
                            sb.append(String.format(Locale.US, "\n记录%d: TNF=%d", i, record.getTnf()));
                            sb.append(String.format(Locale.US, "\n记录%d: ID=%s", i, ByteUtils.bytesToString(record.getId())));
                            sb.append(String.format(Locale.US, "\n记录%d: Type=%s", i, new String(record.getType())));
                            sb.append(String.format(Locale.US, "\n记录%d: Payload=%s", i, ByteUtils.bytesToString(record.getPayload())));
                        }

                        sb.append("\nNDEF message:\n");
                        sb.append(ByteUtils.bytesToString(ndefMessage.toByteArray()));
                    }
                    ndef.close();

                } catch (IOException | FormatException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "ndef is null");
                sb.append("\n错误: 无法获取Ndef格式的数据");
            }

            Log.i(TAG, sb.toString());
            StringBuilder stringBuilder = new StringBuilder();
            List<BluetoothInfo> list = NfcUtil.decodeSppInfo(ndefMessage);
            for (BluetoothInfo b : list) {
                stringBuilder.append("\n蓝牙名称: ");
                stringBuilder.append(b.getName());
                stringBuilder.append("\n蓝牙地址: ");
                stringBuilder.append(b.getAddress());
            }
            List<BluetoothInfo> list2 = NfcUtil.decodeBleInfo(ndefMessage);
            for (BluetoothInfo b : list2) {
                stringBuilder.append("\nBLE蓝牙名称: ");
                stringBuilder.append(b.getName());
                stringBuilder.append("\nBLE蓝牙地址: ");
                stringBuilder.append(b.getAddress());
            }
            if (stringBuilder.length() > 1) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("蓝牙信息")
                        .setMessage(stringBuilder.deleteCharAt(0).toString())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
        return ndefMessage;
    }


    /**
     * 设置优先响应Activity(常用-如接收NFC信息) 此处的启动模式singleTop 方式启动时
     */
    @Override
    protected void onResume() {
        // Foreground dispatch has to be enabled while the activity is resumed and disabled in
        // onPause, as NfcAdapter requires. Only ACTION_TAG_DISCOVERED intents are filtered.
        super.onResume();
        if (nfcAdapter != null) {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            // 创建intent接收Intent
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            // 加了这句代码就是在刷卡时不让系统提示选择使用哪个app处理nfc信息了，直接给你跳入到这个app处理，也就是本app
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[]{filter}, null);
        } else {
            LogUtils.e("获取NFC适配器失败");
        }
    }

    /**
     * 当Activity退出对NFC操作时取消接收的事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: dispatch is disabled only when an adapter exists, which is the only
        // case in which it was enabled.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Time of the last back press that showed the exit toast. Its starting value of 0 means the
     * first press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. For example, a first press at 10000 ms shows
            // the toast and stores 10000; a second press at 11500 ms gives 1500, which is not
            // above 2000, so the activity finishes and the process exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(
                        R.string.exit_app), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back key-down events are always consumed here, so the default back handling never
            // runs for them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 4 comes from the NFC connect path. When Bluetooth was enabled, the saved
            // btType picks SPP for 1 and BLE otherwise.
            case 4:
                if (resultCode == RESULT_OK) {
                    //用户选择开启
                    if (btType == 1) {
                        connectSPPPrinter(btMac);
                    } else {
                        connectBLEPrinter(btMac);
                    }
                } else {
                    //用户拒绝开启
                    ToastUtils.shortToast(context, context.getString(R.string.bt_no_enable));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the fragment references and the page list, closes the printer port when a port
        // manager exists, unregisters the network receiver, and finally stops the thread pool.
        super.onDestroy();
        LogUtils.e("销毁");
        parameterFragment = null;
        printFragment = null;
        debugFragment = null;
        settingFragment = null;
        mlist.clear();
        if (adapter != null) {
            handler.obtainMessage(34).sendToTarget();
        } else {
            LogUtils.e("适配器为空");
        }
        if (Printer.getPortManager() != null) {
            Printer.close();
            printer = null;
        }
        try {
            if (netChangedReceiver != null) {
                // Unregistering is attempted only when a receiver object exists, and any
                // exception, such as from a receiver that was never registered, is ignored.
                context.unregisterReceiver(netChangedReceiver);
            }
        } catch (Exception e) {
        }
        ThreadPoolManager.getInstance().stopThreadPool();
    }

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
