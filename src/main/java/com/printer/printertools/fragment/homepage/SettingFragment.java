/*
 * Renders the settings screen inside MainActivity. initData reads a SettingParam snapshot from the
 * DataRepository singleton, fills each row's displayed value and makes this fragment the click
 * listener for every row. Each selection dialog writes its choice into that same settingParam
 * object and saves it at once through setSettingParamRealTime, so the fragment's copy and the
 * stored copy stay in step. Connection-setup rows check Printer's port manager and, when a
 * matching link is open, ask the user before disconnecting through MainActivity. Tapping the
 * version row starts an update check against a JSON manifest, and five taps within three seconds
 * open a password prompt that turns on factory mode, which reveals the BLE packet and Bluetooth
 * security rows.
 */
package com.printer.printertools.fragment.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.gprinter.utils.LogUtils;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.activity.blue.BW226LeSettingActivity;
import com.printer.printertools.activity.blue.BlueFunctionActivity;
import com.printer.printertools.activity.page.PageListActivity;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.bean.UpdateBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentSettingBinding;
import com.printer.printertools.hfwifinew.activity.ApDevicesActivity;
import com.printer.printertools.hfwifinew.activity.HFDevicesActivity;
import com.printer.printertools.manager.NetDownLoadManager;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.net.Interface.INetCallBack;
import com.printer.printertools.udpsetting.IpSettingActivity;
import com.printer.printertools.util.AppUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.CopiesDialog;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.SelectListViewDialog;
import com.printer.printertools.widget.UpdaterShowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties FragmentSettingBinding to SettingModel through BaseFragment and serves as the one click
 * listener for all rows registered in initData.
 */
public class SettingFragment extends BaseFragment<FragmentSettingBinding, SettingModel> implements View.OnClickListener {

    String TAG = "SettingFragment";
    /**
     * Set by casting getActivity() in initData. It is used for disconnect() and for the
     * netAvailable and isInsideNet flags read in the update branch.
     */
    MainActivity activity;
    /**
     * A shared mutable settings object. The listeners below change it in place and then save the
     * whole object, so every save also writes all the fields left unchanged.
     */
    private SettingParam settingParam;
    //数据层
    private DataRepository dataRepository;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void initData() {
        // The cast throws ClassCastException if any activity other than MainActivity hosts the
        // fragment.
        activity = (MainActivity) getActivity();
        dataRepository = DataRepository.getInstance();
        // Read only once here. Later edits reuse this same instance rather than reading the
        // repository again.
        settingParam = dataRepository.getSettingParamImmediate();

        // When the binding is null, all wiring, including the default values, is skipped and only
        // a log line is written.
        if (mBinding != null) {
            mBinding.siBlueSafety.setOnClickListener(this);
            mBinding.siPageParameters.setOnClickListener(this);
            mBinding.siBle.setOnClickListener(this);
            mBinding.siCheckState.setOnClickListener(this);

            mBinding.siBlueTooth.setOnClickListener(this);
            mBinding.siBlueNet.setOnClickListener(this);
            mBinding.siAp.setOnClickListener(this);
            mBinding.siWiFi.setOnClickListener(this);
            mBinding.siIp.setOnClickListener(this);
            mBinding.siFirmWare.setOnClickListener(this);
            mBinding.siCheckUpdate.setOnClickListener(this);
            mBinding.ssiFactory.setOnClickListener(this);
            //设置默认内容
            mBinding.siBlueSafety.setValue(getResources().getStringArray(R.array.blue_safe)[settingParam.isSafe() ? 0 : 1]);
            mBinding.siBle.setValue("" + settingParam.getBlePack());
            // When checkState is true, entry 0 is shown. checkStateDialog saves position 0 as
            // true, so the display and the stored value agree.
            mBinding.siCheckState.setValue(settingParam.isCheckState() ? getResources().getStringArray(R.array.check_state_num)[0] : getResources().getStringArray(R.array.check_state_num)[1]);

            //工厂模式
            if (settingParam.isFactoryMode()) {
                mBinding.siBle.setVisibility(View.VISIBLE);
                mBinding.siBlueSafety.setVisibility(View.VISIBLE);
                mBinding.ssiFactory.setVisibility(View.VISIBLE);
                mBinding.ssiFactory.setCheck(true);
            }

            //设置版本号
            mBinding.siCheckUpdate.setValue(AppUtils.getVersionName(getContext()));

            //工厂模式监听
            mBinding.ssiFactory.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the switch to off is handled here. Factory mode is turned on through
                    // the password dialog in onClick.
                    if (!isChecked) {
                        //关闭工厂模式，去除测试页
                        settingParam.setEscTestPage(0);
                        settingParam.setTscTestPage(0);
                        settingParam.setCpclTestPage(0);

                        settingParam.setFactoryMode(false);
                        dataRepository.setSettingParamRealTime(settingParam);
                        // ssiFactory is hidden along with the other rows, so the switch disappears
                        // too. The version-row tap counter then becomes the way back, since it
                        // checks for GONE.
                        mBinding.siBle.setVisibility(View.GONE);
                        mBinding.siBlueSafety.setVisibility(View.GONE);
                        mBinding.ssiFactory.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            Log.e("Setting", "init data mBing==null");
        }
    }


    @Override
    public void initView() {
        if (mBinding == null) Log.e("Setting", "mBing=null");

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any id not listed here falls through with no action.
        switch (v.getId()) {
            case R.id.siBlueTooth:
                // Called before the static port manager is read. A null manager means no printer
                // port is open, so the setup screen opens directly.
                Printer.getInstance();
                if (Printer.getPortManager() == null) {
                    Intent intent = new Intent(getActivity(), BlueFunctionActivity.class);
                    getContext().startActivity(intent);
                } else {
                    // Matches on the string form of the connection method, so any method whose
                    // name contains BLUETOOTH brings up the confirmation dialog.
                    boolean isbluConn = Printer.getPortManager().getPrinterDevices().getConnMethod().toString().contains("BLUETOOTH");
                    if (isbluConn) {
                        SelectDialog dialog = new SelectDialog(getContext());
                        dialog.setTitle(getContext().getString(R.string.tip));
                        dialog.setContent(getContext().getString(R.string.bluetooth_tip));
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // disconnect the current printer first
                                activity.disconnect();
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), BlueFunctionActivity.class));
                            }
                        });
                        dialog.setOnNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(getActivity(), BlueFunctionActivity.class);
                        getContext().startActivity(intent);
                    }
                }
                break;
            // Follows the same disconnect-and-confirm flow as the Bluetooth row, including the
            // check for a Bluetooth link, but opens BW226LeSettingActivity.
            case R.id.siBlueNet:
                Printer.getInstance();
                if (Printer.getPortManager() == null) {

                    Intent intent = new Intent(getActivity(), BW226LeSettingActivity.class);
                    getContext().startActivity(intent);
                } else {
                    boolean isbluConn = Printer.getPortManager().getPrinterDevices().getConnMethod().toString().contains("BLUETOOTH");
                    if (isbluConn) {
                        SelectDialog dialog = new SelectDialog(getContext());
                        dialog.setTitle(getContext().getString(R.string.tip));
                        dialog.setContent(getContext().getString(R.string.bluetooth_tip));
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // disconnect the current printer first
                                activity.disconnect();
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), BW226LeSettingActivity.class));
                            }
                        });
                        dialog.setOnNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(getActivity(), BW226LeSettingActivity.class);
                        getContext().startActivity(intent);
                    }
                }

                break;
            // The AP and Wi-Fi device screens open without checking the current connection.
            case R.id.siAp:
                Intent intent = new Intent(getActivity(), ApDevicesActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.siWiFi:
                Intent intent1 = new Intent(getActivity(), HFDevicesActivity.class);
                getContext().startActivity(intent1);
                break;
            case R.id.siIp:
                Printer.getInstance();
                if (Printer.getPortManager() == null) {
                    Intent intent2 = new Intent(getActivity(), IpSettingActivity.class);
                    getContext().startActivity(intent2);
                } else {
                    // Here a Wi-Fi link, rather than Bluetooth, is what calls for disconnecting
                    // first, and the prompt uses the wifi_ip_tip text.
                    boolean isWifConn = Printer.getPortManager().getPrinterDevices().getConnMethod().toString().contains("WIFI");
                    if (isWifConn) {
                        SelectDialog dialog = new SelectDialog(getContext());
                        dialog.setTitle(getContext().getString(R.string.tip));
                        dialog.setContent(getContext().getString(R.string.wifi_ip_tip));
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // disconnect the current printer first
                                activity.disconnect();
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), IpSettingActivity.class));
                            }
                        });
                        dialog.setOnNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent2 = new Intent(getActivity(), IpSettingActivity.class);
                        getContext().startActivity(intent2);
                    }
                }

                break;
            case R.id.siFirmWare:
                mViewModel.firmWare(getContext());
                break;
            case R.id.siBlueSafety:
                connectBlueSafeDialog(getContext());
                break;
            case R.id.siCheckState:
                checkStateDialog(getContext());
                break;
            case R.id.siCheckUpdate:
                // countClick must run before the increment. It starts the 3-second reset timer
                // only while the count is still 0, so the first tap of a burst opens the window.
                countClick();
                checkClickCount++;
                // Taps still count toward the factory prompt while the network is down. Only the
                // update request is skipped.
                if (!activity.netAvailable) {
                    ToastUtils.shortToast(getContext(), getString(R.string.network_unavailable));
                } else {
                    // Only the first tap of a 3-second window fetches the manifest, so rapid taps
                    // send one request. Example: five taps within the window give counts 1 through
                    // 5, and only count 1 calls getApkVersion.
                    if (checkClickCount == 1) {
                        String jsonUrl;
                        // The manifest host comes from the printertools.update.server system
                        // property. Inside-network and outside use each have their own built-in
                        // default host, and both share the same manifest path.
                        if (activity.isInsideNet) {
                            jsonUrl = System.getProperty("printertools.update.server", "http://192.168.70.170:8889") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
                        } else {
                            jsonUrl = System.getProperty("printertools.update.server", "https://update-server.example:8082") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
                        }
                        getApkVersion(jsonUrl);
                    }
                }

                // Example: five taps within 3 seconds reach a count of 5 while ssiFactory is
                // hidden, so the prompt opens. Once factory mode is on, ssiFactory is visible and
                // further taps only check for updates.
                if (mBinding.ssiFactory.getVisibility() == View.GONE && checkClickCount >= 5) {
                    //激活工厂选项
                    EditDialog edit_dialog = new EditDialog(getContext(), R.style.MiddleDialogStyle);
                    edit_dialog.setTitle(getContext().getString(R.string.setting_enter_factory));
                    edit_dialog.setOnNegativeOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling saves settingParam again and leaves factory mode
                            // unchanged.
                            mBinding.ssiFactory.setCheck(false);
                            dataRepository.setSettingParamRealTime(settingParam);

                            edit_dialog.dismiss();
                        }
                    });
                    edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String inputContent = edit_dialog.getInputContent();
                            // An empty entry returns without dismissing, so the dialog stays open
                            // for another try.
                            if (TextUtils.isTextEmpty(inputContent)) {
                                return;
                            }
                            // A password that does not match just closes the dialog, shows no
                            // message and leaves factory mode unchanged.
                            if (ConstantsString.DEFAULT_PASSWAORD.equals(inputContent)) {
                                settingParam.setFactoryMode(true);
                                dataRepository.setSettingParamRealTime(settingParam);

                                mBinding.siBle.setVisibility(View.VISIBLE);
                                mBinding.siBlueSafety.setVisibility(View.VISIBLE);
                                mBinding.ssiFactory.setVisibility(View.VISIBLE);
                                mBinding.ssiFactory.setCheck(true);
                            }
                            edit_dialog.dismiss();
                        }
                    });
                    edit_dialog.setCanceledOnTouchOutside(false);
                    edit_dialog.show();
                    //check reset
                    checkClickCount = 0;
                }
                break;
            case R.id.siPageParameters:
                Intent intent4 = new Intent(getActivity(), PageListActivity.class);
                getContext().startActivity(intent4);
                break;
            case R.id.siBle:
                showBlePackDialog(getContext());
                break;
        }
    }

    /**
     * Counts taps on the version row in the current window. It is reset to 0 by the timer in
     * countClick or after the factory prompt opens.
     */
    private int checkClickCount = 0;

    private void countClick() {
        // A positive count means a timer is already pending, so no second timer is queued.
        if (checkClickCount > 0) return;//正在计时

        // Posting on the row view runs the reset on the UI thread, the same thread on which
        // onClick increments the count.
        mBinding.siCheckUpdate.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkClickCount = 0;
                LogUtils.d("Setting", "postDelayed checkClickCount:" + checkClickCount);

            }
        }, 3000);
    }

    /**
     * Check state selection dialog
     *
     * @param context
     */
    private void checkStateDialog(Context context) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        // The same array supplies both the row text and the choices, so the chosen position maps
        // straight back to the displayed string.
        String[] strings = context.getResources().getStringArray(R.array.check_state_num);
        dialog.setSelectData(strings);
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBinding.siCheckState.setValue(strings[position]);
                // Position 0 is stored as true and any other position as false, which matches the
                // index used in initData.
                settingParam.setCheckState(position == 0 ? true : false);
                dataRepository.setSettingParamRealTime(settingParam);

                dialog.dismiss();
            }
        });
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showOnBottom();
    }


    /**
     * 选择安全连接弹框
     *
     * @param context
     */
    private void connectBlueSafeDialog(Context context) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        String[] strings = context.getResources().getStringArray(R.array.blue_safe);
        dialog.setSelectData(strings);
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBinding.siBlueSafety.setValue(strings[position]);
                // Position 0 saves safe as true, and every other position saves false.
                settingParam.setSafe(position == 0 ? true : false);
                dataRepository.setSettingParamRealTime(settingParam);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showOnBottom();
    }

    /**
     * Fetches the version manifest, parses it with UpdateBean.parse and compares its versionCode
     * with the installed app's version code. The update dialog appears only when the remote code
     * is strictly greater.
     */
    private void getApkVersion(String url) {
        NetDownLoadManager.getsInstance().getINetManager().get(url, new INetCallBack() {
            @Override
            public void success(String json) {
                Log.e("json  return: ", json);
                UpdateBean updateBean = UpdateBean.parse(json);
                if (updateBean == null) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.parse_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // versionCode is compared as a long, and a value that is not a plain integer
                    // goes to the NumberFormatException branch. Example: a remote code of 12
                    // against a local 11 shows the update dialog, while equal codes show the
                    // latest-version toast.
                    long remoteCode = Long.parseLong(updateBean.versionCode);
                    long localCode = AppUtils.getVersionCode(getContext());
                    if (remoteCode > localCode) {
                        UpdaterShowDialog.show(getActivity(), updateBean);
                    } else {
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.version_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failed(Throwable e) {
                // Every network failure shows the same fail_update toast, with no retry.
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.fail_update), Toast.LENGTH_SHORT).show();
            }
        }, getActivity());
    }

    /**
     * BLE packet size selection dialog
     *
     * @param mcontext
     */
    public void showBlePackDialog(Context mcontext) {
        int blePack = settingParam.getBlePack();
        CopiesDialog dialog = new CopiesDialog(mcontext);
        dialog.setSelectName(8);
        dialog.setTitle(mcontext.getString(R.string.ble_pack));
        // Builds 24 choices, from 20 to 250 in steps of 10. List index i maps to the value (i + 2)
        // * 10.
        List<String> list = new ArrayList<>();
        for (int i = 2; i < 26; i++) {
            list.add("" + i * 10);
        }
        dialog.setData(list);
        // This is the inverse of that mapping. For example, a stored pack of 100 selects index 8.
        // Integer division drops any remainder, so 105 also selects index 8.
        dialog.setSelect(blePack / 10 - 2);
        dialog.showOnBottom(0);//显示底部
        // The listener is attached after the dialog is shown. It reads the selection only when the
        // positive button is pressed.
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the position back to a value, for example index 8 gives 100. Any
                // position within the list therefore yields a multiple of 10 from 20 to 250.
                int realPack = (dialog.getSelectPosition() + 2) * 10;
                mBinding.siBle.setValue("" + realPack);
                settingParam.setBlePack(realPack);
                dataRepository.setSettingParamRealTime(settingParam);
                //同步更新sdk
                Printer.getInstance();
                // With no open port, the value is only stored in settingParam and the port manager
                // is left untouched.
                if (Printer.getPortManager() != null) {
                    Printer.getPortManager().setBlePack(realPack);
                }

                dialog.dismiss();
            }
        });
    }

    /**
     * Adds nothing beyond the base teardown. Open dialogs and the timer posted by countClick are
     * not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


    }



}
