/*
 * Drives the printer home screen: it connects to a printer, picks a command language and a test
 * page, and sends test jobs and status, model and power queries through the shared Printer
 * singleton. Click handlers either open connection and settings screens or queue work on a thread
 * pool. The worker tasks write bytes through the printer's port manager and report back by posting
 * numbered messages to a main-looper Handler, which shows toasts, dialogs and send progress.
 * Spinner and checkbox changes go into one SettingParam that is pushed to DataRepository at once,
 * and setCommand and setUI reload the test page list for the chosen language.
 */
package com.printer.printertools.fragment.homepage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.command.EscCommand;
import com.gprinter.command.LabelCommand;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.gprinter.utils.GpUtils;
import com.gprinter.utils.PDFUtils;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.activity.MultiplePrintsDialog;
import com.printer.printertools.activity.NFCWriteActivity;
import com.printer.printertools.activity.PowStateActivity;
import com.printer.printertools.activity.ProductModelActivity;
import com.printer.printertools.activity.USBListActivity;
import com.printer.printertools.activity.blue.BleBlueToothListActivity;
import com.printer.printertools.activity.blue.BlueToothListActivity;
import com.printer.printertools.activity.blue.BlueToothTest;
import com.printer.printertools.activity.page.CpclParameterActivity;
import com.printer.printertools.activity.page.FourInchLabelActivity;
import com.printer.printertools.activity.page.FourInchZplActivity;
import com.printer.printertools.activity.page.PageListActivity;
import com.printer.printertools.activity.page.ReceiptParameterActivity;
import com.printer.printertools.activity.page.ThreeInchLabelActivity;
import com.printer.printertools.activity.page.TwoInchLabelActivity;
import com.printer.printertools.adapter.SpinnerAdapter;
import com.printer.printertools.bean.BluetoothInfo;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.data.print.CpclData;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.data.print.ZplData;
import com.printer.printertools.databinding.FragmentPrintBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.udpsetting.IpSettingActivity;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.TimeUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

/**
 * The fragment is the click listener for its own views, and onClick dispatches on the view id. The
 * connection pickers come back through onActivityResult with request codes 0 (classic Bluetooth),
 * 1 (BLE) and 2 (USB).
 */
public class PrintFragment extends BaseFragment<FragmentPrintBinding, PrintViewModel> implements View.OnClickListener {

    /**
     * Host activity, cast in initData, so a host other than MainActivity would make that cast
     * throw ClassCastException. Connect calls, the NFC adapter lookup and the lost-connection tips
     * all go through it.
     */
    MainActivity activity;
    String TAG = "PrintFragment";

    /**
     * Adapter for the test page spinner; it is handed whichever title list the current command
     * language uses, through notifyDataSetChanged(list).
     */
    SpinnerAdapter adapter;
    /**
     * Adapter for the command spinner, filled in setUI from the view model's command names; it is
     * set only there.
     */
    SpinnerAdapter adapter2;
    private Context context;
    /**
     * Both dialogs are created in initData from context, so they exist only after setUI has
     * assigned context; the handler reuses these single instances for progress and tips.
     */
    private LoadingDialog loadingDialog;
    private TipsDialog tipsDialog;
    /**
     * Titles of the test pages on offer. It is not edited in place except for a clear() just
     * before a new list replaces it, and the new list has to be handed to adapter before the
     * spinner shows it.
     */
    List<String> list;
    /**
     * Working copy of the persisted settings, read in initData. Each listener changes it and then
     * pushes the whole object back with setSettingParamRealTime.
     */
    SettingParam settingParam;

    /**
     * Shared printer connection; each method here that needs a printer tests for a null port
     * manager to tell that none is connected. onDestroy sets this field to null after closing the
     * port.
     */
    Printer printer = null;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout inflated for this fragment.
        return R.layout.fragment_print;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        // All view setup lives in setUI, which also assigns context for the rest of the fragment.
        setUI();
    }

    @Override
    public void initData() {
        // Wires the listeners and restores the saved choices. It relies on setUI having run first,
        // because the dialogs below are built from context, and only setUI assigns it.
        activity = (MainActivity) getActivity();
        printer = Printer.getInstance();
        // The print tasks read the same repository again, so a toggle saved by the listeners below
        // takes effect on the next print.
        settingParam = DataRepository.getInstance().getSettingParamImmediate();
        loadingDialog = new LoadingDialog(context);
        tipsDialog = new TipsDialog(context);
        // Without a binding no listener is attached, but the fields and dialogs above are still
        // set.
        if (mBinding == null) {
            return;
        }
        mBinding.tvScan.setOnClickListener(this);
        // Each clickable control is routed to this fragment's onClick.
        mBinding.tvMainTitle.setOnClickListener(this);
        mBinding.ivConnectState.setOnClickListener(this);
        mBinding.tvBlueTooth.setOnClickListener(this);
        mBinding.tvBLeBlueTooth.setOnClickListener(this);
        mBinding.tvUSB.setOnClickListener(this);
        mBinding.tvWIFI.setOnClickListener(this);
        mBinding.tvSerialPort.setOnClickListener(this);
        mBinding.btnNfc.setOnClickListener(this);
        mBinding.parameter.setOnClickListener(this);
        mBinding.btnPrint.setOnClickListener(this);
        mBinding.hiPdf.setOnClickListener(this);
        mBinding.hiDisconnect.setOnClickListener(this);
        mBinding.hiProductionTest.setOnClickListener(this);
        mBinding.hiRibbonTest.setOnClickListener(this);
        // The default speed is the first spinner entry and the default density the twelfth (index
        // 11); testRibbonFile sends the selected texts as the SPEED and DENSITY values.
        mBinding.spSpeed.setSelection(0);
        mBinding.spDensity.setSelection(11);
        mBinding.hiContinuousPrinting.setOnClickListener(this);
        mBinding.hiQueryStatus.setOnClickListener(this);
        mBinding.hiMultipleDevices.setOnClickListener(this);
        mBinding.hiCheckPower.setOnClickListener(this);
        mBinding.hiCheckModel.setOnClickListener(this);
        mBinding.hiPrintFlash.setOnClickListener(this);
        mBinding.hiMaxiCode.setOnClickListener(this);
        mBinding.hiSetIp.setOnClickListener(this);
        // Each checkbox mirrors one boolean in settingParam and saves the whole object on every
        // toggle.
        mBinding.cbPrint.setChecked(settingParam.isPrint());
        mBinding.cbPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingParam.setPrint(isChecked);
                DataRepository.getInstance().setSettingParamRealTime(settingParam);
            }
        });
        // printTestPage and maxiCode read the saved check-state flag through DataRepository to
        // decide whether to query the printer status before sending.
        mBinding.cbState.setChecked(settingParam.isCheckState());
        mBinding.cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settingParam.setCheckState(isChecked);
                DataRepository.getInstance().setSettingParamRealTime(settingParam);
            }
        });
        // Command positions are 1 ESC, 2 TSC, 3 CPCL and 4 ZPL. Position 0 is saved like the
        // others but calls no setCommand, so the port manager keeps the command it already has; in
        // factory mode setUI then takes the page list from the connected printer's command
        // instead.
        mBinding.spCommand.setSelection(settingParam.getPrintCommand());
        mBinding.spCommand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settingParam.setPrintCommand(position);
                DataRepository.getInstance().setSettingParamRealTime(settingParam);
                // The switch runs after the position has been saved, so position 0 is persisted as
                // well.
                switch (position) {
                    case 1:
                        setCommand(Command.ESC);
                        break;
                    case 2:
                        setCommand(Command.TSC);
                        break;
                    case 3:
                        setCommand(Command.CPCL);
                        break;
                    case 4:
                        setCommand(Command.ZPL);
                        break;
                    case 0:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each command language keeps its own saved page index, so switching back to ESC restores
        // the ESC page rather than the last TSC one. With command 0 the spinner keeps its current
        // selection.
        switch (settingParam.getPrintCommand()) {
            case 1:
                mBinding.spPage.setSelection(settingParam.getEscTestPage());
                break;
            case 2:
                mBinding.spPage.setSelection(settingParam.getTscTestPage());
                break;
            case 3:
                mBinding.spPage.setSelection(settingParam.getCpclTestPage());
                break;
            case 4:
                mBinding.spPage.setSelection(settingParam.getZplTestPage());
                break;
            case 0:
                break;
        }
        mBinding.spPage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The page index is saved under the command stored in settingParam, not the
                // connected printer's command. For command 0 nothing is recorded, though the
                // settings are still saved below.
                switch (settingParam.getPrintCommand()) {
                    case 1:
                        settingParam.setEscTestPage(position);
                        break;
                    case 2:
                        settingParam.setTscTestPage(position);
                        break;
                    case 3:
                        settingParam.setCpclTestPage(position);
                        break;
                    case 4:
                        settingParam.setZplTestPage(position);
                        break;
                    case 0:
                        break;
                }
                DataRepository.getInstance().setSettingParamRealTime(settingParam);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts code 18 with the text so worker threads can ask for a tip; the dialog itself is used
     * only on the main thread, in handleMessage.
     */
    private void tipsDialog(String message) {
        Message msg = new Message();
        msg.what = 18;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Posts code 39, which shows the go-connect dialog; the text is attached, but handleMessage
     * does not read it for that code.
     */
    private void noConnTip(String message) {
        Message msg = new Message();
        msg.what = 39;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Worker tasks report here through numbered messages instead of touching views themselves, so
     * the views and dialogs are used only on the main looper. A code the switch does not list is
     * ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7: // connection broke while talking to the printer
                    ToastUtils.shortToast(context, context.getString(R.string.abnormal_disconnect));
                    setConState(false);
                    // The port is closed on a separate thread so that handleMessage returns at
                    // once; the icon already shows disconnected before the close finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (printer != null) {
                                printer.close();
                            }
                        }
                    }).start();
                    break;
                case 9: // write error, as MultiplePrintsDialog shows it
                    // A write failure from sendDataToPrinter is shown as a retry tip, not as a
                    // disconnect.
                    tipsDialog(context.getString(R.string.print_fail_try));
                    break;
                case 6: // printer status result
                    // Codes shared by all languages are -1 query failed, 0 normal, -2 out of paper
                    // and -3 cover open. Any other value is read per command: -4 means "other" for
                    // ESC and TSC but "open paper" for CPCL, TSC also knows 1 as printing, and the
                    // rest show the unknown text with the number. For example, a ZPL status of -4
                    // shows the unknown text followed by -4.
                    int status = msg.arg1;
                    if (status == -1) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_fail));
                    } else if (status == 0) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_normal));
                    } else if (status == -2) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_out_of_paper));
                    } else if (status == -3) {
                        ToastUtils.shortToast(context, context.getString(R.string.status_open));
                    } else {
                        // Codes outside the shared set need the printer's command to be read, so a
                        // missing command ends with a tip instead of a toast.
                        if (printer.getPrinterCommand() == null) {
                            tipsDialog(getString(R.string.check_command_error));
                            return;
                        }
                        switch (printer.getPrinterCommand()) {
                            case ESC:
                                if (status == -4) {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_other));
                                } else {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_unknown)
                                            + status);
                                }
                                break;
                            case TSC:
                                if (status == -4) {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_other));
                                } else if (status == 1) {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_printing));
                                } else {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_unknown)
                                            + status);
                                }
                                break;
                            case CPCL:
                                if (status == -4) {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_open_paper));
                                } else {
                                    ToastUtils.shortToast(context, context.getString(R.string.status_unknown)
                                            + status);
                                }
                                break;
                            case ZPL:
                                ToastUtils.shortToast(context, context.getString(R.string.status_unknown)
                                        + status);
                                break;
                        }
                    }
                    break;
                case 37: // connection lost during file sending
                    // The lost-connection tip appears only if the progress dialog was still
                    // showing, so a code 37 that arrives after dismissal shows nothing.
                    if (loadingDialog.isShowing() & (loadingDialog != null)) {
                        loadingDialog.dismiss();
                        activity.tip(context.getString(R.string.lost_conn));
                    }
                    break;
                case 22: // sending progress
                    // arg1 is the bytes sent and arg2 the total. The ratio is taken in float so it
                    // does not truncate to zero: 2560 of 10240 gives 0.25, which times 100 is 25
                    // and is shown as 25%. The single loadingDialog is shown again with the new
                    // text each time.
                    int sended = msg.arg1;
                    int total = msg.arg2;
                    loadingDialog.showLoadDialog(context.getString(R.string.sending) + "\t"
                            + (int) ((Float.valueOf(sended) / Float.valueOf(total) * 100)) + "%");
                    break;
                case 24: // sending failed
                    // A failure is reported only while the progress dialog is still up; the dialog
                    // is dismissed before the tip appears.
                    if (loadingDialog.isShowing() & (loadingDialog != null)) {
                        loadingDialog.dismiss();
                        activity.tip(context.getString(R.string.set_error));
                    }
                    break;
                case 23: // sending finished
                    // Completion just closes the progress dialog; no success tip follows.
                    if (loadingDialog.isShowing() & (loadingDialog != null)) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 39: // not connected
                    // Its positive button simulates a tap on the classic Bluetooth button, which
                    // runs onClick and opens the device list with request code 0.
                    final SelectDialog dialog = new SelectDialog(context);
                    dialog.setTitle(context.getString(R.string.tip));
                    dialog.setContent(context.getString(R.string.not_connect_tip));
                    dialog.setOnPositiveText(context.getString(R.string.go_connect));
                    dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            mBinding.tvBlueTooth.performClick();
                        }
                    });
                    dialog.setOnNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case 18: // show tip message
                    // One TipsDialog is reused. If it is already open only its text is replaced,
                    // so the latest message wins and earlier ones are lost; the close listener is
                    // set only when the dialog is first shown.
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
                case 34: // test page list changed
                    // setCommand has already replaced list before posting this code, so the
                    // adapter gets the new titles here on the main thread.
                    adapter.notifyDataSetChanged(list);
            }
        }
    };

    /**
     * These public setters check the binding because they can be called when the fragment has no
     * view; the update is then dropped.
     */
    public void setTitle(String title) {
        if (mBinding != null) {
            mBinding.tvMainTitle.setText(title);
        }
    }

    public void setConState(boolean state) {
        if (mBinding != null) {
            // Only two drawables are used, one for connected and one for disconnected.
            mBinding.ivConnectState.setBackgroundResource(state ? R.drawable.ic_print_connect : R.drawable.ic_printer_disconnect);
        }
    }

    public void setDevicesInfo(String name) {
        if (mBinding != null) {
            mBinding.tvDevicesInfo.setText(name);
        }
    }

    /**
     * Applies a command picked in the spinner. In factory mode it loads that language's page
     * titles into list and posts code 34 so the adapter is refreshed on the main thread. With a
     * connected printer, the port manager is switched to the command only when it differs, and the
     * title is updated; with no connection only the page list changes. A null command or missing
     * binding just logs.
     */
    public void setCommand(Command command) {
        if (mBinding != null && command != null) {
            switch (command) {
                case ESC:
                    if (settingParam.isFactoryMode()) {
                        // Outside factory mode the page list stays at the default titles set in
                        // setUI.
                        list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.esc_test_page));
                        handler.obtainMessage(34).sendToTarget();

                    }
                    // Comparing first avoids resetting a command that the port manager already
                    // uses.
                    if (printer.getPortManager() != null) {
                        if (printer.getPortManager().getCommand() != Command.ESC) {
                            printer.getPortManager().setCommand(Command.ESC);
                        }
                        setTitle(context.getString(R.string.esc_printer));
                    }
                    break;
                case TSC:
                    if (settingParam.isFactoryMode()) {
                        list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.tsc_test_page));
                        handler.obtainMessage(34).sendToTarget();

                    }
                    if (printer.getPortManager() != null) {
                        if (printer.getPortManager().getCommand() != Command.TSC) {
                            printer.getPortManager().setCommand(Command.TSC);
                        }
                        setTitle(context.getString(R.string.tsc_printer));
                    }
                    break;
                case CPCL:
                    if (settingParam.isFactoryMode()) {
                        list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.cpcl_test_page));
                        handler.obtainMessage(34).sendToTarget();

                    }
                    if (printer.getPortManager() != null) {
                        if (printer.getPortManager().getCommand() != Command.CPCL) {
                            printer.getPortManager().setCommand(Command.CPCL);
                        }
                        setTitle(context.getString(R.string.cpcl_printer));
                    }
                    break;
                case ZPL:
                    if (settingParam.isFactoryMode()) {
                        list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.zpl_test_page));
                        handler.obtainMessage(34).sendToTarget();

                    }
                    if (printer.getPortManager() != null) {
                        if (printer.getPortManager().getCommand() != Command.ZPL) {
                            printer.getPortManager().setCommand(Command.ZPL);
                        }
                        setTitle(context.getString(R.string.zpl_printer));
                    }
                    break;
            }
        } else {
            LogUtils.e("setCommand mBinding==null");
        }
    }

    /**
     * Builds the screen: it assigns context, sets logging from the factory flag, fills both
     * spinners and shows or hides the factory-only controls. The page list starts with the default
     * titles and, in factory mode, is swapped for the saved command's titles, or for the connected
     * printer's titles when the command is 0. It ends by titling the screen after the printer's
     * command; both early returns for a null command skip that.
     */
    public void setUI() {
        LogUtils.e("设置ui");
        context = getContext();
        // This local copy shadows the field, which initData fills only later, so everything in
        // this method reads the local one.
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        if (settingParam != null) {
            LogUtils.init(settingParam.isFactoryMode());
        }
        if (mBinding == null) {
            LogUtils.e("绑定数据错误");
            return;
        }

        // The default titles come first so the page spinner has an adapter even outside factory
        // mode or with no printer.
        list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.default_test_page));

        adapter = new SpinnerAdapter(context, list);
        mBinding.spPage.setAdapter(adapter);
        mBinding.spPage.setSelection(0);

        LogUtils.e("设置数据");
        adapter2 = new SpinnerAdapter(context, mViewModel.getCommandData(context));
        mBinding.spCommand.setAdapter(adapter2);
        if (settingParam.isFactoryMode()) {
            LogUtils.e("工厂模式");
            mBinding.hiCheckPower.setVisibility(View.VISIBLE);
            mBinding.hiProductionTest.setVisibility(View.VISIBLE);
            mBinding.llRibbon.setVisibility(View.VISIBLE);
            mBinding.tvScan.setVisibility(View.VISIBLE);
            mBinding.btnNfc.setVisibility(View.VISIBLE);
            // Command 0 leaves the choice to the connected printer; with no port manager the
            // default titles stay.
            switch (settingParam.getPrintCommand()) {
                case 0:
                    if (printer.getPortManager() != null) {
                        if (printer.getPrinterCommand() == null) {
                            LogUtils.e("指令null");
                            // Returning here also skips the title update at the end of the method.
                            return;
                        }
                        switch (printer.getPrinterCommand()) {
                            case ESC:
                                // The old list is emptied before a new one is built. setSelection
                                // restores the index saved for that language, and the adapter is
                                // then given the new list.
                                list.clear();
                                list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.esc_test_page));
                                mBinding.spPage.setSelection(settingParam.getEscTestPage());
                                adapter.notifyDataSetChanged(list);
                                break;
                            case TSC:
                                list.clear();
                                list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.tsc_test_page));
                                LogUtils.e("标签数据" + list.size());
                                mBinding.spPage.setSelection(settingParam.getTscTestPage());
                                adapter.notifyDataSetChanged(list);
                                break;
                            case CPCL:
                                list.clear();
                                list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.cpcl_test_page));
                                mBinding.spPage.setSelection(settingParam.getCpclTestPage());
                                adapter.notifyDataSetChanged(list);
                                break;
                            case ZPL:
                                list.clear();
                                list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.zpl_test_page));
                                mBinding.spPage.setSelection(settingParam.getZplTestPage());
                                adapter.notifyDataSetChanged(list);
                                break;
                        }
                    }
                    break;
                case 1:
                    list.clear();
                    list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.esc_test_page));
                    mBinding.spPage.setSelection(settingParam.getEscTestPage());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 2:
                    list.clear();
                    list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.tsc_test_page));
                    mBinding.spPage.setSelection(settingParam.getTscTestPage());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 3:
                    list.clear();
                    list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.cpcl_test_page));
                    mBinding.spPage.setSelection(settingParam.getCpclTestPage());
                    adapter.notifyDataSetChanged(list);
                    break;
                case 4:
                    list.clear();
                    list = mViewModel.getTestPageData(context.getResources().getStringArray(R.array.zpl_test_page));
                    mBinding.spPage.setSelection(settingParam.getZplTestPage());
                    adapter.notifyDataSetChanged(list);
                    break;
            }
        } else {
            // Outside factory mode the power check, production test, ribbon row, scan and NFC
            // controls are hidden, so their handlers are not reached from this screen.
            mBinding.hiCheckPower.setVisibility(View.GONE);
            mBinding.hiProductionTest.setVisibility(View.GONE);
            mBinding.llRibbon.setVisibility(View.GONE);
            mBinding.tvScan.setVisibility(View.GONE);
            mBinding.btnNfc.setVisibility(View.GONE);
        }
        // The title follows the connected printer's command, which can differ from the spinner
        // when the spinner is at 0.
        if (printer.getPortManager() != null) {
            if (printer.getPrinterCommand() == null) {
                LogUtils.e("指令null");
                return;
            }
            switch (printer.getPrinterCommand()) {
                case ESC:
                    setTitle(context.getString(R.string.esc_printer));
                    break;
                case TSC:
                    setTitle(context.getString(R.string.tsc_printer));
                    break;
                case CPCL:
                    setTitle(context.getString(R.string.cpcl_printer));
                    break;
                case ZPL:
                    setTitle(context.getString(R.string.zpl_printer));
                    break;
            }
        } else {
            LogUtils.e("未连接");
        }

    }

    @Override
    public void onClick(View v) {
        // The three pickers are started for a result with request codes 0, 1 and 2, which
        // onActivityResult maps back to SPP, BLE and USB connects. SINGLE_TOP keeps a second tap
        // from stacking another copy of a picker that is already on top.
        switch (v.getId()) {
            case R.id.tvBlueTooth:
                Intent intent = new Intent(getContext(), BlueToothListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
                break;
            case R.id.tvBLeBlueTooth:
                Intent intentBle = new Intent(getContext(), BleBlueToothListActivity.class);
                intentBle.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intentBle, 1);
                break;
            case R.id.tvUSB:
                Intent intentUSB = new Intent(getContext(), USBListActivity.class);
                intentUSB.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intentUSB, 2);
                break;
            case R.id.tvWIFI:
                // Network and serial connections are set up through dialogs owned by the activity
                // rather than through a result screen.
                activity.showNetConnectDialog();
                break;
            case R.id.tvSerialPort:
                activity.showSerialPortDialog();
                break;
            // Both the menu item and the connection icon disconnect; with no port manager the tap
            // does nothing.
            case R.id.hi_disconnect://断开连接
            case R.id.ivConnectState://连接状态
                if (printer.getPortManager() == null) {
                    return;
                }
                // Closing runs on its own thread so the click returns at once; the labels and icon
                // are reset right away, without waiting for the close to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        printer.close();
                    }
                }).start();
                setDevicesInfo("");
                setTitle(context.getString(R.string.app_name));
                setConState(false);
                break;
            case R.id.parameter:
                parameter();
                break;
            case R.id.btn_print:
                printTestPage();
                break;
            case R.id.hi_continuous_printing:
                if (printer.getPortManager() == null) {
                    tipsDialog(context.getString(R.string.not_connected));
                    return;
                }
                // Factory mode opens a multi-print dialog whose dismissal stops printing through a
                // static cancel call; otherwise the view model's copies dialog is used.
                if (settingParam.isFactoryMode()) {
                    MultiplePrintsDialog multiplePrintsDialog = new MultiplePrintsDialog(context);
                    multiplePrintsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            MultiplePrintsDialog.cancelPrint();
                        }
                    });
                    multiplePrintsDialog.show();
                } else {
                    mViewModel.showCopiesDialog(context);
                }
                break;
            case R.id.hi_query_status:
                // Not-connected goes through code 39, which offers to connect. The query runs off
                // the main thread, and its result, or an IOException as code 7, is shown by the
                // handler.
                if (printer.getPortManager() == null) {
                    handler.obtainMessage(39).sendToTarget();
                    return;
                }
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The status is queried for the printer's current command, and
                            // sendStatus passes the number on unchanged.
                            int status = printer.getPrinterState(printer.getPrinterCommand());
                            LogUtils.e(TAG, "status: " + status);
                            sendStatus(status);
                        } catch (IOException e) {
                            handler.obtainMessage(7).sendToTarget();
                        }
                    }
                });
                break;
            case R.id.hi_check_model:
                checkModel();
                break;
            case R.id.btn_nfc:
                writeNFC();
                break;
            case R.id.hi_set_ip:
                setIp();
                break;
            case R.id.hi_ribbon_test:
                testRibbonFile();
                break;
            case R.id.hi_production_test:
                // An open connection is closed, once the user agrees, before the Bluetooth test
                // screen opens; with no connection the screen opens directly.
                if (printer.getPortManager() != null) {
                    final SelectDialog dialog = new SelectDialog(context);
                    dialog.setTitle(context.getString(R.string.tip));
                    dialog.setContent(context.getString(R.string.test_tip));
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printer.close();
                            dialog.dismiss();
                            // Here close() runs on the main thread, unlike the disconnect button,
                            // before the test screen starts.
                            startActivity(new Intent(getContext(), BlueToothTest.class));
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
                    startActivity(new Intent(getContext(), BlueToothTest.class));
                }
                break;
            case R.id.hi_print_flash:
                printFlashBitmap();
                break;
            case R.id.hi_pdf:
                test();
                break;
            case R.id.hi_check_power:
                checkPower();
                break;
            case R.id.hi_MaxiCode:
                maxiCode();
                break;
            // Tapping the title sends a command-specific byte sequence through sendDataToPrinter
            // with no result callback. CPCL has no branch, so a CPCL printer gets nothing; a null
            // port manager or command also ends quietly.
            case R.id.tv_main_title:
                if (printer.getPortManager() == null) {
                    return;
                }
                if (printer.getPrinterCommand() == null) {
                    return;
                }
                switch (printer.getPrinterCommand()) {
                    case ESC:
                        byte[] escCMd = {0x1F, 0x1B, 0x1F, (byte) 0x93, 0x10, 17, 18, 21, 22, 23, 16, 0};
                        sendDataToPrinter(escCMd, null);
                        break;
                    case TSC:
                        byte[] tsc = "\r\nSELFTEST\r\n".getBytes();
                        sendDataToPrinter(tsc, null);
                        break;
                    case ZPL:
                        byte[] zpl = "\r\n~WC\r\n".getBytes();
                        sendDataToPrinter(zpl, null);
                        break;
                }
                break;
            case R.id.tv_scan:
                scan();
                break;
        }
    }

    /**
     * Writes a CPCL code page job built by CpclData.getCodePage straight to the port. An
     * IOException is treated as a lost connection (code 7), and any other exception shows a plain
     * tip.
     */
    private void testCode() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tipsDialog(context.getString(R.string.not_connected));
                        return;
                    }
                    printer.getPortManager().writeDataImmediately(CpclData.getCodePage(72,80,true,24,"2","437"));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(7).sendToTarget();
                } catch (Exception e) {
                    tipsDialog("断开连接");
                }
            }
        });
    }

    /**
     * Renders the bundled PDF to bitmaps 576 dots wide and sends the first page twice in one ESC
     * job, once drawn at width 576 and once converted to grayscale. The asset is copied to the
     * external cache on first use and reused afterwards. An empty page array throws and lands in
     * the general catch as a tip.
     */
    private void pdf() {
        if (printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(context.getExternalCacheDir(), "3.pdf");
                    try {
                        // The copy is made only when the cached file is absent; the loop writes
                        // each chunk of up to 1024 bytes until read returns -1.
                        if (!file.exists()) {
                            InputStream inputStream = context.getAssets().open("3.pdf");
                            FileOutputStream out = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                            //关闭流
                            inputStream.close();
                            out.close();
                        }
                    } catch (IOException e) {
                        tipsDialog(getString(R.string.print_fail_try));
                        return;
                    }
                    // 576 is used both as the render width and as the image width given to
                    // drawImage.
                    Bitmap[] bitmaps = PDFUtils.PDFToBitmap(file, 576);
                    EscCommand esc = new EscCommand();
                    esc.addInitializePrinter();
                    esc.drawImage(bitmaps[0], 576);
                    esc.drawImage(GpUtils.toGrayscale(bitmaps[0]));
                    boolean result = printer.getPortManager().writeDataImmediately(esc.getCommand());
                    if (result) {
                        tipsDialog(getString(R.string.print_fail_try));
                    } else {
                        tipsDialog(getString(R.string.print_fail_try));
                    }
                    com.gprinter.utils.LogUtils.e("send result", result);

                } catch (IOException e) {
                    // An IOException is reported as a disconnect plus the failure text; any other
                    // error shows the failure text with its message.
                    tipsDialog(getString(R.string.disconnect) + "\n" + getString(R.string.print_fail_try) + e.getMessage());
                } catch (Exception e) {
                    tipsDialog(getString(R.string.print_fail_try) + e.getMessage());
                }
            }
        });

    }

    /**
     * Sends the MaxiCode sample from EscData. When the saved check-state flag is on, the printer
     * status is read first, and any non-zero status is shown instead of printing; for example, -2
     * gives the out-of-paper toast.
     */
    private void maxiCode() {
        if (printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DataRepository.getInstance().getSettingParamImmediate().isCheckState()) {
                        int status = printer.getPrinterState(printer.getPrinterCommand());
                        LogUtils.e(TAG, "status: " + status);
                        if (status != 0) {
                            sendStatus(status);
                            return;
                        }
                    }
                    // The write result is not examined; only an IOException is reported, as code
                    // 7.
                    printer.getPortManager().writeDataImmediately(EscData.getMaxiCode());
                } catch (IOException e) {
                    handler.obtainMessage(7).sendToTarget();
                }

            }
        });
    }

    /**
     * Chooses the parameter screen from the command spinner's position, not the connected
     * printer's command. For TSC the selected page title is matched against the TSC titles:
     * entries 0 and 1 open the two-inch screen, 2 and 3 the three-inch one, 4 the four-inch one,
     * and anything else falls back to two-inch.
     */
    private void parameter() {
        Intent intent = new Intent();
        switch (mBinding.spCommand.getSelectedItemPosition()) {
            case 1:
                intent.setClass(getContext(), ReceiptParameterActivity.class);
                break;
            case 2:
                String selected = (String) mBinding.spPage.getSelectedItem();
                if (selected.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[0])) {
                    intent.setClass(getContext(), TwoInchLabelActivity.class);
                } else if (selected.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[1])) {
                    intent.setClass(getContext(), TwoInchLabelActivity.class);
                } else if (selected.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[2])) {
                    intent.setClass(getContext(), ThreeInchLabelActivity.class);
                } else if (selected.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[3])) {
                    intent.setClass(getContext(), ThreeInchLabelActivity.class);
                } else if (selected.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[4])) {
                    intent.setClass(getContext(), FourInchLabelActivity.class);
                } else {
                    intent.setClass(getContext(), TwoInchLabelActivity.class);
                }
                break;
            case 3:
                intent.setClass(getContext(), CpclParameterActivity.class);
                break;
            case 4:
                intent.setClass(getContext(), FourInchZplActivity.class);
                break;
            case 0:
                // Command 0 opens the list of page screens.
                intent.setClass(getContext(), PageListActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * Checks NFC before writing: no adapter gives a message, a disabled adapter offers the NFC
     * settings, and a non-Bluetooth connection is refused. With a classic or BLE Bluetooth
     * connection, the device's name, address and type go into a BluetoothInfo for
     * NFCWriteActivity. With no connection the classic Bluetooth picker opens with request code 0,
     * so the NFC step must be started again after connecting.
     */
    private void writeNFC() {
        if (activity.getNfcAdapter() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A Snackbar is used from API 21 up and a toast below it.
                Snackbar.make(mBinding.btnNfc, getString(R.string.no_nfc), Snackbar.LENGTH_LONG).show();
            } else {
                ToastUtils.shortToast(context, getString(R.string.no_nfc));
            }
            return;
        } else {
            if (!activity.getNfcAdapter().isEnabled()) {
                final SelectDialog dialog = new SelectDialog(context);
                dialog.setTitle(getString(R.string.tip));
                dialog.setTitleColor(Color.parseColor("#FF0000"));
                dialog.setContent(getString(R.string.nfc_no_enable));
                dialog.setOnPositiveText(context.getString(R.string.enable_gps));
                dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        dialog.dismiss();
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            if (printer.getPortManager() != null) {
                if (printer.getPortManager().getPrinterDevices().getConnMethod() != ConnMethod.BLUETOOTH
                        && printer.getPortManager().getPrinterDevices().getConnMethod() != ConnMethod.BLE_BLUETOOTH) {
                    ToastUtils.shortToast(context, context.getString(R.string.conn_bluetooth));
                    return;
                }
                Intent intent = new Intent(activity, NFCWriteActivity.class);
                PrinterDevices printerDevices = printer.getPortManager().getPrinterDevices();
                // Name and type come from the system Bluetooth adapter, looked up by the stored
                // MAC address, not from the stored device record.
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printerDevices.getMacAddress());
                BluetoothInfo bluetoothInfo = new BluetoothInfo(device.getName(), device.getAddress(), device.getType());
                intent.putExtra(ConstantsString.NFC, bluetoothInfo);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), BlueToothListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        }
    }

    private void scan() {
        startActivity(new Intent(activity, ProductModelActivity.class));
    }

    /**
     * All checks run inside the pool task, and ZPL printers are refused with a not-supported tip.
     * An empty or null model string shows the failure text. The outer catch sees only errors from
     * queuing the task, since anything thrown later happens on the worker thread.
     */
    private void checkModel() {
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    if (printer.getPortManager() == null) {
                        handler.obtainMessage(39).sendToTarget();
                        return;
                    }
                    if (printer.getPrinterCommand() == null) {
                        tipsDialog(getString(R.string.check_command_error));
                        return;
                    }
                    if (printer.getPrinterCommand() == Command.ZPL) {
                        tipsDialog(String.format(getString(R.string.not_support_mode),
                                printer.getPrinterCommand().toString()));
                        return;
                    }
                    try {
                        // The model is requested for the printer's command; an IOException is
                        // treated as a lost connection.
                        String model = printer.getPortManager().getPrinterModel(printer.getPrinterCommand());
                        tipsDialog(TextUtils.isEmpty(model) ? getString(R.string.get_model_fail) :
                                model);
                    } catch (IOException e) {
                        handler.obtainMessage(7).sendToTarget();
                    }

                }
            });
        } catch (Exception e) {
            tipsDialog(context.getString(R.string.get_model_fail) + "\n" + e.getMessage());
        }
    }

    /**
     * With a Wi-Fi connection the user must confirm, then the activity disconnects before the IP
     * settings screen opens. Any other connection method, or no connection, opens the screen
     * directly. The check is a substring test on the connection method's name.
     */
    private void setIp() {
        if (Printer.getInstance().getPortManager() != null) {
            String type = Printer.getInstance().getPortManager().getPrinterDevices().getConnMethod().toString();
            if (type.contains("WIFI")) {
                final SelectDialog dialog = new SelectDialog(getContext());
                dialog.setTitle(getContext().getString(R.string.tip));
                dialog.setContent(getContext().getString(R.string.wifi_ip_tip));
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.disconnect();
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), IpSettingActivity.class);
                        startActivity(intent);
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
                Intent intent = new Intent(getActivity(), IpSettingActivity.class);
                getContext().startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), IpSettingActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * Posts code 22 with the bytes sent in arg1 and the total in arg2; handleMessage turns them
     * into a percentage.
     */
    public void updateProgress(int sended, int total) {
        Message message = new Message();
        message.what = 22;
        message.arg1 = sended;
        message.arg2 = total;
        handler.sendMessage(message);
    }

    /**
     * Streams the bundled ribbon test file to the printer. It first writes a header with SPEED and
     * DENSITY taken from the two spinners, then the file in chunks of up to 10240 bytes, posting
     * progress after each write. A failed write or any exception stops with code 24, a port lost
     * midway stops with code 37, and reaching the total posts code 23.
     */
    private void testRibbonFile() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (printer.getPortManager() == null) {
                    tipsDialog(getString(R.string.not_connected));
                    return;
                }
                FileInputStream fis = null;
                try {
                    File file = new File(context.getExternalCacheDir(), "RibbonTest.bin");//由于是assets 里面的文件，所以路径需要切换一下
                    if (!file.exists()) {
                        InputStream inputStream = context.getAssets().open("RibbonTest.bin");
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        //关闭流
                        inputStream.close();
                        out.close();
                    }
                    fis = new FileInputStream(file);
                    Log.e("-->", "总数据长度" + fis.available());

                    byte[] buffer = new byte[1024 * 10];
                    int len = 0;
                    int sendCount = 0;
                    // For a freshly opened local file, available() gives the remaining length,
                    // which here is the whole file, so it serves as the total for the percentage.
                    int total = fis.available();
                    updateProgress(sendCount, total);

                    LabelCommand tsc = new LabelCommand();
                    tsc.addUserCommand("\r\n");
                    // The spinner texts are inserted as they read; for example, a selected density
                    // of 8 gives the line DENSITY 8 followed by CRLF.
                    tsc.addUserCommand(String.format("SPEED %s\r\n", mBinding.spSpeed.getSelectedItem().toString()));
                    tsc.addUserCommand(String.format("DENSITY %s\r\n", mBinding.spDensity.getSelectedItem().toString()));
                    tsc.addUserCommand("\r\n");

                    // The header is written before any file data, and its write result is not
                    // checked.
                    printer.getPortManager().writeDataImmediately(tsc.getCommand());
                    // Example: a 25000-byte file is read as 10240, 10240 and 4520 bytes, which
                    // gives sendCount values of 10240, 20480 and 25000; only the last equals total
                    // and posts code 23.
                    while ((len = fis.read(buffer)) != -1) {
                        Log.e("-->", "当前长度:" + len);
                        // Only the bytes actually read are sent. The final read is usually shorter
                        // than the buffer, and sending the whole buffer would repeat stale bytes
                        // from the previous chunk.
                        byte[] newBuffer = new byte[len];
                        System.arraycopy(buffer, 0, newBuffer, 0, len);
                        // The connection is checked again before each chunk because it can drop
                        // while the file is being sent.
                        if (printer.getPortManager() == null) {
                            handler.obtainMessage(37).sendToTarget();
                            return;
                        }
                        boolean result = printer.getPortManager().writeDataImmediately(newBuffer);
                        sendCount += len;
                        Log.e("-->", "已发送长度:\t" + sendCount + "\t总长度:\t" + total);

                        // A false write result aborts the transfer with code 24 and leaves the
                        // rest of the file unsent.
                        if (result) {
                            updateProgress(sendCount, total);
                            // Because sendCount is a running sum, equality with total happens only
                            // on the last chunk.
                            if (sendCount == total) {
                                handler.obtainMessage(23).sendToTarget();
                            }
                        } else {
                            handler.obtainMessage(24).sendToTarget();
                            return;
                        }
                    }
                } catch (Exception e) {
                    handler.obtainMessage(24).sendToTarget();
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the bundled bitmap file in the same 10240-byte chunks as testRibbonFile, but without
     * the SPEED/DENSITY header. A false write result only skips the progress update, and the loop
     * continues. An IOException becomes code 24 and a lost port code 37.
     */
    private void testFile() {
        if (printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task because the connection can drop between queuing
                // and running.
                if (printer.getPortManager() == null) {
                    tipsDialog(getString(R.string.not_connected));
                    return;
                }
                FileInputStream fis = null;
                try {
                    File file = new File(context.getExternalCacheDir(), "48mmx175mm-PAGE110-200dpi-BITMAP.BIN");//由于是assets 里面的文件，所以路径需要切换一下
                    if (!file.exists()) {
                        InputStream inputStream = context.getAssets().open("48mmx175mm-PAGE110-200dpi-BITMAP.BIN");
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        //关闭流
                        inputStream.close();
                        out.close();
                    }
                    fis = new FileInputStream(file);
                    Log.e("-->", "总数据长度" + fis.available());

                    byte[] buffer = new byte[1024 * 10];
                    int len = 0;
                    int sendCount = 0;
                    int total = fis.available();

                    updateProgress(sendCount, total);

                    while ((len = fis.read(buffer)) != -1) {
                        Log.e("-->", "当前长度:" + len);
                        byte[] newBuffer = new byte[len];
                        System.arraycopy(buffer, 0, newBuffer, 0, len);
                        if (printer.getPortManager() == null) {
                            handler.obtainMessage(37).sendToTarget();
                            return;
                        }
                        boolean result = printer.getPortManager().writeDataImmediately(newBuffer);
                        sendCount += len;
                        Log.e("-->", "已发送长度:\t" + sendCount + "\t总长度:\t" + total);

                        if (result) {
                            updateProgress(sendCount, total);
                            if (sendCount == total) {
                                handler.obtainMessage(23).sendToTarget();
                            }
                        }
                    }
                } catch (IOException e) {
                    handler.obtainMessage(24).sendToTarget();
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the current time as plain text followed by two newlines, using the string's
     * default-charset bytes; an IOException is treated as a lost connection.
     */
    private void printFlashBitmap() {
        if (printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    String time = "时间：\t" + TimeUtils.getCurrentTime() + "\n\n";
                    printer.getPortManager().writeDataImmediately(time.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(7).sendToTarget();
                }

            }
        });
    }

    /**
     * Sends the two-inch ZPL sample from ZplData directly, with no status check and regardless of
     * the printer's current command.
     */
    private void test() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tipsDialog(context.getString(R.string.not_connected));
                        return;
                    }
                    printer.getPortManager().writeDataImmediately(ZplData.getZPLTwoInchChinese(1));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(7).sendToTarget();
                }
            }
        });
    }

    /**
     * Reads the battery level through the port manager. ZPL is refused, -1 means the read failed,
     * and any other value is passed to PowStateActivity under the POWER_STATE extra.
     */
    private void checkPower() {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (printer.getPortManager() == null) {
                        tipsDialog(context.getString(R.string.not_connected));
                        return;
                    }
                    if (printer.getPrinterCommand() == Command.ZPL) {
                        tipsDialog(String.format(getString(R.string.not_support_mode),
                                printer.getPrinterCommand().toString()));
                        return;
                    }
                    int power = printer.getPortManager().getPower();
                    Log.e("Power", "电量：" + power);
                    if (power == -1) {
                        tipsDialog(getString(R.string.get_power_fail));
                    } else {
                        Intent intent = new Intent(getContext(), PowStateActivity.class);
                        intent.putExtra(ConstantsString.POWER_STATE, power);
                        startActivity(intent);
                    }
                } catch (IOException e) {
                    handler.obtainMessage(7).sendToTarget();
                } catch (Exception e) {
                    tipsDialog(context.getString(R.string.get_power_fail) + "\n" + e.getMessage());
                }
            }
        });
    }

    /**
     * Posts code 6 with the status in arg1, which handleMessage turns into text.
     */
    private void sendStatus(int status) {
        Message message = new Message();
        message.what = 6;
        message.arg1 = status;
        handler.sendMessage(message);
    }

    /**
     * Prints the test page picked in the page spinner for the connected printer's command. The
     * connection is checked on the calling thread and again in the task, since it can drop before
     * the task runs. With the check-state flag on, a non-zero status is shown and nothing is
     * printed. A page position with no case sends nothing.
     */
    public void printTestPage() {
        try {
            if (printer.getPortManager() == null) {
                handler.obtainMessage(39).sendToTarget();
                return;
            }
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (printer.getPortManager() == null) {
                            handler.obtainMessage(39).sendToTarget();
                            return;
                        }
                        if (printer.getPrinterCommand() == null) {
                            tipsDialog(getString(R.string.check_command_error));
                            return;
                        }
                        // The flag is read fresh from DataRepository, so a checkbox change takes
                        // effect on the next print.
                        if (DataRepository.getInstance().getSettingParamImmediate().isCheckState()) {
                            int status = printer.getPrinterState(printer.getPrinterCommand());
                            LogUtils.e(TAG, "status: " + status);
                            if (status != 0) {
                                sendStatus(status);
                                return;
                            }
                        }
                        // The branch follows the printer's own command, not the command spinner,
                        // so the page index is read against whichever list setUI or setCommand
                        // last loaded.
                        switch (printer.getPrinterCommand()) {
                            case ESC:
                                // These two locals are shared by the Bluetooth branches below.
                                String macAddress, bleName;
                                switch (mBinding.spPage.getSelectedItemPosition()) {
                                    case 0:
                                        printer.sendDataToPrinter(EscData.getReceiptChinese(""));
                                        break;
                                    // For page 1, classic Bluetooth (SPP) sends the Chinese
                                    // receipt and then the device info. BLE sends only the info
                                    // plus four blank lines, and other connections send nothing.
                                    case 1:
                                        if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLUETOOTH) {
                                            printer.sendDataToPrinter(EscData.getReceiptChinese(""));
                                            bleName = printer.getPortManager().getPrinterDevices().getBlueName();
                                            macAddress = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(EscData.getBlueToothInfo("SPP", bleName, macAddress, false));
                                        } else if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                            bleName = printer.getPortManager().getPrinterDevices().getBlueName();
                                            macAddress = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(EscData.getBlueToothInfo("BLE", bleName, macAddress, false));
                                            printer.sendDataToPrinter("\r\n\r\n\r\n\r\n".getBytes());
                                        }
                                        break;
                                    case 2:
                                        printer.sendDataToPrinter(EscData.getReceiptEnglish(""));
                                        break;
                                    case 3:
                                        printer.sendDataToPrinter(EscData.getReceiptTraditionaleChinese(""));
                                        break;
                                    case 4:
                                        printer.sendDataToPrinter(EscData.getReceiptUTF(""));
                                        break;
                                    // Page 5 sends the device info through the three-argument
                                    // getBlueToothInfo and refuses non-Bluetooth connections with
                                    // a tip.
                                    case 5:
                                        if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLUETOOTH) {
                                            bleName = printer.getPortManager().getPrinterDevices().getBlueName();
                                            macAddress = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(EscData.getBlueToothInfo("SPP", bleName, macAddress));
                                        } else if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                            bleName = printer.getPortManager().getPrinterDevices().getBlueName();
                                            macAddress = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(EscData.getBlueToothInfo("BLE", bleName, macAddress));
                                        } else {
                                            tipsDialog("只支持蓝牙打印");
                                        }

                                        break;
                                }
                                break;
                            case TSC:
                                // TSC pages 0 to 4 work over any connection; only pages 5 and 6
                                // depend on the connection method.
                                switch (mBinding.spPage.getSelectedItemPosition()) {
                                    case 0:
                                        Vector<Byte> tscChinese = LabelData.getLabelChinese("");
                                        printer.sendDataToPrinter(tscChinese);
                                        break;
                                    case 1:
                                        Vector<Byte> tscEnglish = LabelData.getLabelEnglish("");
                                        printer.sendDataToPrinter(tscEnglish);
                                        break;
                                    case 2:
                                        Vector<Byte> twoInch = LabelData.threeInchesLabel("");
                                        printer.sendDataToPrinter(twoInch);
                                        break;
                                    case 3:
                                        Vector<Byte> vectorFont = LabelData.printLabelVectorFont("");
                                        printer.sendDataToPrinter(vectorFont);
                                        break;
                                    case 4:
                                        Vector<Byte> fourInches = LabelData.fourInchesLabel("");
                                        printer.sendDataToPrinter(fourInches);
                                        break;
                                    // Page 5 works only over BLE; page 6 accepts classic or BLE
                                    // Bluetooth and sends the device's name and address.
                                    case 5:
                                        if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                            printer.sendDataToPrinter(LabelData.getFHD(printer.getPortManager().getPrinterDevices().getBlueName()));
                                        } else {
                                            tipsDialog("只支持标签模式，蓝牙ble打印");
                                        }
                                        break;
                                    case 6:
                                        if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLUETOOTH) {
                                            String bleName1 = printer.getPortManager().getPrinterDevices().getBlueName();
                                            String macAddress1 = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(LabelData.getBlueToothInfo("SPP", bleName1, macAddress1));
                                        } else if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                            bleName = printer.getPortManager().getPrinterDevices().getBlueName();
                                            macAddress = printer.getPortManager().getPrinterDevices().getMacAddress();
                                            printer.sendDataToPrinter(LabelData.getBlueToothInfo("BLE", bleName, macAddress));
                                        } else {
                                            tipsDialog("只支持标签模式,蓝牙打印");
                                        }
                                        break;
                                }

                                break;
                            // CPCL offers three pages and ZPL one; other positions send nothing.
                            case CPCL:

                                switch (mBinding.spPage.getSelectedItemPosition()) {
                                    case 0:
                                        Vector<Byte> cpclChinese = CpclData.getCpclChinese("");
                                        printer.sendDataToPrinter(cpclChinese);
                                        break;
                                    case 1:
                                        Vector<Byte> cpclEnglish = CpclData.getCpclEnglish();
                                        printer.sendDataToPrinter(cpclEnglish);
                                        break;
                                    case 2:
                                        Vector<Byte> fourInch = CpclData.fourInchesCpcl("");
                                        printer.sendDataToPrinter(fourInch);
                                        break;


                                }

                                break;
                            case ZPL:
                                switch (mBinding.spPage.getSelectedItemPosition()) {
                                    case 0:
                                        Vector<Byte> zplChinese = ZplData.getZPLChinese(1);

                                        printer.sendDataToPrinter(zplChinese);
                                        break;
                                }
                                break;
                        }
                    } catch (IOException e) {
                        handler.obtainMessage(7).sendToTarget();
                    }
                }
            });
        } catch (Exception e) {
            tipsDialog(context.getString(R.string.print_fail_try) + "\n" + e.getMessage());
        }

    }

    /**
     * Writes raw bytes through ThreadPool's addSerialTask rather than ThreadPoolManager. When a
     * callback is given, handler.post runs its onSuccess or onFail on the main thread, chosen by
     * the write result. An IOException is reported as code 9, a write error, rather than as a lost
     * connection.
     */
    private void sendDataToPrinter(final byte[] sendData, final SendResult sendResult) {
        if (printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        ThreadPool.getInstantiation().addSerialTask(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result = printer.getPortManager().writeDataImmediately(sendData);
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
                    handler.obtainMessage(9).sendToTarget();
                }
            }
        });
    }

    /**
     * Only successful picks are handled. Request code 1 returns a BLE MAC, 2 a USB device name and
     * 0 a classic Bluetooth MAC, and each goes to the matching connect method on the activity. A
     * missing result intent or a failing connect call is caught and shown as a connect-failure
     * tip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String address = null;
            try {
                switch (requestCode) {
                    case 1:
                        address = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                        activity.connectBLEPrinter(address);
                        break;
                    case 2:
                        address = data.getStringExtra(ConstantsString.USB_NAME);
                        activity.connectUSBPrinter(address);
                        break;
                    case 0:
                        address = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                        LogUtils.e("mac\t" + address);
                        activity.connectSPPPrinter(address);
                        break;
                }
            } catch (Exception e) {
                tipsDialog(context.getString(R.string.connect_fail_try) + "\n" + e.getMessage());
            }

        }
    }

    /**
     * Closes the port when one is open and then drops the reference; when there is no port
     * manager, nothing is closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (printer.getPortManager() != null) {
            printer.close();
            printer = null;
        }
    }


}
