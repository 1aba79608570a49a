/*
 * Prints one test page on the connected printer a user-chosen number of times and reports progress
 * as "copy/total". The constructors inflate the views, then fill a spinner with the test pages
 * that fit the printer's command set (ESC, TSC, CPCL or ZPL). The print button hands a loop to the
 * shared ThreadPoolManager, which builds each copy's bytes, sends them through the Printer
 * singleton and can sleep between copies. The worker never touches the result text or the tip
 * dialog itself: it sends messages to mHandler on the main looper, which updates the count, shows
 * tips and re-enables the button. A static flag, set by cancelPrint and cleared when a dialog is
 * built, is checked before each copy to stop a running job.
 */
package com.printer.printertools.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.mvvm.base.App;
import com.printer.printertools.R;
import com.printer.printertools.activity.page.CpclParameterActivity;
import com.printer.printertools.activity.page.FourInchLabelActivity;
import com.printer.printertools.activity.page.FourInchZplActivity;
import com.printer.printertools.activity.page.PageListActivity;
import com.printer.printertools.activity.page.ReceiptParameterActivity;
import com.printer.printertools.activity.page.ThreeInchLabelActivity;
import com.printer.printertools.activity.page.TwoInchLabelActivity;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.data.print.CpclData;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.data.print.ZplData;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;

/**
 * Dialog that prints a test page a given number of times
 */
public class MultiplePrintsDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Log tag, used only by the dismiss log in onDismiss.
     */
    String TAG = "MultiplePrintsDialog";

    private TextView tv_close;
    private TextView tv_command;
    private TextView tv_parameter;
    private TextView tv_result;
    private Spinner sp_command;
    private EditText ed_copies;
    private LinearLayout ll_time;
    private EditText ed_time;
    private CheckBox cb_time;
    private Button btn_print;
    /**
     * Kept from the constructor and used for inflating, string lookups, the tip dialog and
     * starting the parameter activities; getContext() is used next to it as the Intent's package
     * context.
     */
    private Context context;
    /**
     * Singleton taken from Printer.getInstance() in initData; the worker sends every copy through
     * its sendDataToPrinter and reads the port manager through it.
     */
    private Printer printer;
    /**
     * One tip dialog per print dialog, created in initData and reused for every tip, so a new
     * message replaces the text of a tip already on screen instead of stacking dialogs.
     */
    private TipsDialog tipsDialog;

    /**
     * Static, so every instance of this dialog shares it: a cancel from anywhere stops whichever
     * job is running, and the flag stays true until the next dialog is constructed and initData
     * clears it.
     */
    public static Boolean isCancelPrint = false;

    /**
     * Uses the MiddleDialogStyle theme; like the other constructors it must call initView before
     * initData, because initData fills the spinner, title and print button that initView looks up.
     */
    public MultiplePrintsDialog(Context context) {
        super(context, R.style.MiddleDialogStyle);
        this.context = context;
        initView();
        initData();
    }

    /**
     * Same setup as above, with a theme chosen by the caller.
     */
    public MultiplePrintsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    /**
     * Same setup, passing the cancelable flag and cancel listener through to Dialog.
     */
    protected MultiplePrintsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
        initData();
    }

    /**
     * Inflates dialog_multiple_prints as the content view and wires the close link, the parameter
     * link and the wait-time checkbox; it sets no adapter and no print action, which initData adds
     * afterwards.
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multiple_prints, null);
        setContentView(view);

        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiplePrintsDialog.this.dismiss();
            }
        });
        tv_command = (TextView) view.findViewById(R.id.tv_command);

        tv_parameter = (TextView) view.findViewById(R.id.tv_parameter);
        tv_parameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parameter();
            }
        });
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        sp_command = (Spinner) view.findViewById(R.id.sp_command);
        ed_copies = (EditText) view.findViewById(R.id.ed_copies);
        // Looked up on the dialog rather than on the inflated view; this finds the same row only
        // because setContentView has already run above.
        ll_time = (LinearLayout)findViewById(R.id.ll_time);
        ed_time = (EditText) view.findViewById(R.id.ed_time);
        cb_time = (CheckBox) view.findViewById(R.id.cb_time);
        btn_print = (Button) view.findViewById(R.id.btn_print);
        // Toggling swaps the checkbox label and shows or hides the wait-time row. The print loop
        // reads isChecked() directly, so the row's visibility only changes what the user sees. The
        // worker also unchecks the box when the wait field is empty, which runs this listener and
        // hides the row.
        cb_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_time.setText(context.getText(R.string.wait_time));
                    ll_time.setVisibility(View.VISIBLE);
                } else {
                    cb_time.setText(context.getText(R.string.continuous_send));
                    ll_time.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Opens the parameter page that matches the printer's command set.
     * When no printer is connected, opens the page list instead.
     */
    private void parameter() {
        // The same Intent gets a target class in each branch and is started through the stored
        // context.
        Intent intent = new Intent();
        // Both the port manager and its command must exist; otherwise the page list is opened, so
        // a dialog with no connected printer still leads to a page selection screen.
        if (Printer.getPortManager() != null && Printer.getPortManager().getCommand() != null) {
            Command commandItem = Printer.getPortManager().getCommand();
            switch (commandItem) {
                case ESC:
                    intent.setClass(getContext(), ReceiptParameterActivity.class);
                    break;
                case TSC:
                    // The TSC target depends on the spinner text, not its position. The text is
                    // compared with the first five entries of tsc_test_page read from the
                    // application context: entries 0 and 1 open the two-inch page, 2 and 3 the
                    // three-inch page and 4 the four-inch page.
                    String selectItem = (String) sp_command.getSelectedItem();
                    if (selectItem.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[0])) {
                        intent.setClass(getContext(), TwoInchLabelActivity.class);
                    } else if (selectItem.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[1])) {
                        intent.setClass(getContext(), TwoInchLabelActivity.class);
                    } else if (selectItem.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[2])) {
                        intent.setClass(getContext(), ThreeInchLabelActivity.class);
                    } else if (selectItem.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[3])) {
                        intent.setClass(getContext(), ThreeInchLabelActivity.class);
                    } else if (selectItem.equals(App.getContext().getResources().getStringArray(R.array.tsc_test_page)[4])) {
                        intent.setClass(getContext(), FourInchLabelActivity.class);
                    } else {
                        // Any other selection, such as positions 5 and 6 of tsc_test_page or a
                        // default_test_page entry that equals none of the five compared strings,
                        // falls back to the page list.
                        intent.setClass(getContext(), PageListActivity.class);
                    }
                    break;
                case CPCL:
                    intent.setClass(getContext(), CpclParameterActivity.class);
                    break;
                case ZPL:
                    intent.setClass(getContext(), FourInchZplActivity.class);
                    break;
            }
            // Reached for every command; the ESC, CPCL and ZPL targets do not depend on the
            // spinner selection.
            context.startActivity(intent);
        } else {
            intent.setClass(getContext(), PageListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Fills the test page list for the printer's command set and sets up the print button
     */
    public void initData() {
        printer = Printer.getInstance();
        tipsDialog = new TipsDialog(context);
        // Settings are read synchronously here. Factory mode decides whether the spinner gets the
        // command's own test page list and its saved default index, or default_test_page starting
        // at position 0.
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        //Reset the cancel flag each time the dialog is created
        isCancelPrint = false;
        // Stays null when there is no port manager or its command is null or not one of the four
        // cases; the spinner then keeps no adapter and the title keeps its layout text.
        String[] items = null;//Drop-down list
        String title = "";
        // Index of the saved default page; it stays 0 outside factory mode.
        int testPage = 0;
        if (Printer.getPortManager() != null) {
            Command commandItem = Printer.getPortManager().getCommand();
            if (commandItem != null) {
                switch (commandItem) {
                    case ESC:
                        title = context.getString(R.string.esc_printer);
                        if (settingParam.isFactoryMode()) {
                            items = context.getResources().getStringArray(R.array.esc_test_page);
                            testPage = settingParam.getEscTestPage();
                        } else {
                            items = context.getResources().getStringArray(R.array.default_test_page);
                        }

                        break;
                    case TSC:
                        title = context.getString(R.string.tsc_printer);
                        if (settingParam.isFactoryMode()) {
                            items = context.getResources().getStringArray(R.array.tsc_test_page);
                            testPage = settingParam.getTscTestPage();
                        } else {
                            items = context.getResources().getStringArray(R.array.default_test_page);
                        }
                        break;
                    case CPCL:
                        title = context.getString(R.string.cpcl_printer);
                        if (settingParam.isFactoryMode()) {
                            testPage = settingParam.getCpclTestPage();
                            items = context.getResources().getStringArray(R.array.cpcl_test_page);
                        } else {
                            items = context.getResources().getStringArray(R.array.default_test_page);
                        }
                        break;
                    case ZPL:
                        title = context.getString(R.string.zpl_printer);
                        if (settingParam.isFactoryMode()) {
                            testPage = settingParam.getZplTestPage();
                            items = context.getResources().getStringArray(R.array.zpl_test_page);
                        } else {
                            items = context.getResources().getStringArray(R.array.default_test_page);
                        }
                        break;
                }
            }

            // The same row layout is used for the closed spinner and its drop-down, and the title
            // is set only together with the list.
            if (items != null) {
                ArrayAdapter adapter = new ArrayAdapter<>(
                        context, R.layout.widget_list_text_item, items);
                adapter.setDropDownViewResource(R.layout.widget_list_text_item);
                sp_command.setAdapter(adapter);
                // The saved index is applied only when it fits the list. For example, a saved
                // index of 6 against a six-entry list (positions 0 to 5) is skipped, and the
                // spinner stays on its first entry.
                if (items.length > testPage) {
                    sp_command.setSelection(testPage);
                }
                tv_command.setText(title);
            }
        }
        // The listener is installed even when no printer was connected at creation, because the
        // connection is checked again on each click and before every copy.
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on the main thread before anything is queued, so a missing connection
                // shows a tip and leaves the button enabled.
                if (printer.getPortManager() == null) {
                    tipsDialog(context.getString(R.string.not_connected));
                    return;
                }

                // Only an empty copies field is refused here; non-numeric text passes this check
                // and fails later as NumberFormatException, which ends in message 9.
                if (TextUtils.isTextEmpty(ed_copies.getText().toString())) {
                    tipsDialog(context.getString(R.string.input_empty));
                    return;
                }
                // The button stays disabled while the job runs. It is enabled again by message 8
                // on the last copy, by message 9, by the branches that refuse an unsupported
                // connection, or when the job ends.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The disable is posted rather than applied at once. Because it is queued
                        // before the task is submitted, it runs before any message the task sends
                        // later, so the job's final enable cannot be overtaken by it.
                        btn_print.setEnabled(false);
                    }
                });
                // The loop runs on a pool thread so that sending and Thread.sleep do not block the
                // main thread; UI changes go back through mHandler.
                ThreadPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The copy count is read on the worker thread when the job starts.
                            // Editing the field later does not change a job that is already
                            // running. IOException, InterruptedException and NumberFormatException
                            // are caught and turned into message 9.
                            int totalCount = Integer.parseInt(ed_copies.getText().toString());
                            // Copies are numbered from 1, and several page builders receive the
                            // number as i + "". A count of 0 or below skips the loop, so only the
                            // finally block runs: the button is re-enabled and no progress is
                            // shown.
                            for (int i = 1; i <= totalCount; i++) {

                                // The connection is checked again before every copy, so a printer
                                // that disconnects mid-job ends the loop with a not-connected tip;
                                // the return still runs the finally block that re-enables the
                                // button.
                                if (printer.getPortManager() == null) {
                                    MultiplePrintsDialog.this.tipsDialog(
                                            MultiplePrintsDialog.this.context.getString(R.string.not_connected));
                                    return;
                                }

                                // Cancel takes effect only between copies: a copy already being
                                // sent, or a wait already sleeping, finishes first.
                                if (isCancelPrint){
                                    LogUtils.e("取消打印");
                                    return;
                                }
                                // A null command skips the send but still goes through the wait
                                // below, so the loop keeps counting copies without printing or
                                // reporting progress.
                                if (printer.getPortManager().getCommand() != null) {
                                    switch (printer.getPortManager().getCommand()) {
                                        case ESC:
                                            // Positions follow the order of the entries in the
                                            // array loaded by initData. Outside factory mode the
                                            // default_test_page list is used, and these same
                                            // positions apply to it.
                                            // Positions follow esc_test_page, as in PrintFragment: 0 Chinese,
                                            // 1 receipt and Bluetooth info, 2 English, 3 traditional
                                            // Chinese, 4 UTF-8, 5 Bluetooth info.
                                            if (sp_command.getSelectedItemPosition() == 0) {
                                                // Each branch follows the same pattern. A true
                                                // result from sendDataToPrinter reports copy i of
                                                // totalCount through message 8. A false result posts
                                                // a failure tip but does not leave the loop, so the
                                                // next copy is still tried.
                                                if (printer.sendDataToPrinter(EscData.getReceiptChinese(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 1) {
                                                // As PrintFragment: over SPP the receipt and then the Bluetooth
                                                // info, over BLE the info alone.
                                                ConnMethod method = printer.getPortManager().getPrinterDevices().getConnMethod();
                                                if (method == ConnMethod.BLUETOOTH || method == ConnMethod.BLE_BLUETOOTH) {
                                                    // For BLE the first operand is already true, so the
                                                    // receipt is skipped. For SPP the receipt is sent
                                                    // first; if that send fails, short-circuiting skips
                                                    // the info page and the failure tip is shown.
                                                    if ((method == ConnMethod.BLE_BLUETOOTH || printer.sendDataToPrinter(EscData.getReceiptChinese(i + "")))
                                                            && printer.sendDataToPrinter(EscData.getBlueToothInfo(method == ConnMethod.BLUETOOTH ? "SPP" : "BLE",
                                                            printer.getPortManager().getPrinterDevices().getBlueName(),
                                                            printer.getPortManager().getPrinterDevices().getMacAddress(), false))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else {
                                                    // An unsupported connection ends the whole job on
                                                    // the first copy without sending anything,
                                                    // re-enabling the button before the tip is queued.
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_print.setEnabled(true);
                                                        }
                                                    });
                                                    tipsDialog("只支持蓝牙打印");
                                                    return;
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 2) {
                                                if (printer.sendDataToPrinter(EscData.getReceiptEnglish(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 3) {
                                                if (printer.sendDataToPrinter(EscData.getReceiptTraditionaleChinese(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 4) {
                                                if (printer.sendDataToPrinter(EscData.getReceiptUTF(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 5) {
                                                // Position 5 only works over a Bluetooth or BLE
                                                // connection. Any other connection re-enables the
                                                // button and shows a tip.
                                                if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLUETOOTH) {
                                                    // SPP and BLE send the same info page, built from
                                                    // the device's Bluetooth name and MAC address; only
                                                    // the label in the first argument differs.
                                                    if (printer.sendDataToPrinter(EscData.getBlueToothInfo("SPP",
                                                            printer.getPortManager().getPrinterDevices().getBlueName(),
                                                            printer.getPortManager().getPrinterDevices().getMacAddress()))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                                    if (printer.sendDataToPrinter(EscData.getBlueToothInfo("BLE",
                                                            printer.getPortManager().getPrinterDevices().getBlueName(),
                                                            printer.getPortManager().getPrinterDevices().getMacAddress()))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else {
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_print.setEnabled(true);
                                                        }
                                                    });
                                                    tipsDialog("只支持蓝牙打印");
                                                    return;
                                                }
                                            }
                                            break;
                                        case TSC:
                                            if (sp_command.getSelectedItemPosition() == 0) {
                                                if (printer.sendDataToPrinter(LabelData.getLabelChinese(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 1) {
                                                if (printer.sendDataToPrinter(LabelData.getLabelEnglish(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 2) {
                                                if (printer.sendDataToPrinter(LabelData.threeInchesLabel(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 3) {
                                                if (printer.sendDataToPrinter(LabelData.printLabelVectorFont(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 4) {
                                                // This builder is given the constant "4", so for
                                                // this page the copy number i appears only in the
                                                // progress report.
                                                if (printer.sendDataToPrinter(LabelData.fourInchesLabel("4"))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 5) {
                                                // Position 5 accepts only BLE; SPP and every other
                                                // connection fall to the else branch, which ends the
                                                // job.
                                                if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                                    if (printer.sendDataToPrinter(LabelData.getFHD(printer.getPortManager().getPrinterDevices().getBlueName()))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else {
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_print.setEnabled(true);
                                                        }
                                                    });
                                                    tipsDialog("只支持标签模式，蓝牙ble打印");
                                                    return;
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 6) {
                                                // Position 6 accepts both SPP and BLE, the same
                                                // split as ESC position 5 but with the page built by
                                                // LabelData.
                                                if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLUETOOTH) {
                                                    if (printer.sendDataToPrinter(LabelData.getBlueToothInfo("SPP",
                                                            printer.getPortManager().getPrinterDevices().getBlueName(),
                                                            printer.getPortManager().getPrinterDevices().getMacAddress()))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else if (printer.getPortManager().getPrinterDevices().getConnMethod() == ConnMethod.BLE_BLUETOOTH) {
                                                    if (printer.sendDataToPrinter(LabelData.getBlueToothInfo("BLE",
                                                            printer.getPortManager().getPrinterDevices().getBlueName(),
                                                            printer.getPortManager().getPrinterDevices().getMacAddress()))) {
                                                        sendSuccess(i, totalCount);
                                                    } else {
                                                        tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                    }
                                                } else {
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            btn_print.setEnabled(true);
                                                        }
                                                    });
                                                    tipsDialog("只支持标签模式,蓝牙打印");
                                                    return;
                                                }
                                            }
                                            break;
                                        case CPCL:
                                            // CPCL handles only positions 0 and 1, and ZPL only
                                            // position 0. Any other position sends nothing and
                                            // reports no progress for that copy, while the loop
                                            // and the wait still run.
                                            if (sp_command.getSelectedItemPosition() == 0) {
                                                if (printer.sendDataToPrinter(CpclData.getCpclChinese(i + ""))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            } else if (sp_command.getSelectedItemPosition() == 1) {
                                                if (printer.sendDataToPrinter(CpclData.getCpclEnglish())) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            }

                                            break;
                                        case ZPL:
                                            // The ZPL builder takes the copy number as an int
                                            // rather than as a string.
                                            if (sp_command.getSelectedItemPosition() == 0) {
                                                if (printer.sendDataToPrinter(ZplData.getZPLChinese(i))) {
                                                    sendSuccess(i, totalCount);
                                                } else {
                                                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                                                }
                                            }
                                            break;
                                    }

                                }

                                // The wait applies after every copy, the last included, so a job
                                // with a wait ends that many milliseconds after its final send.
                                if (MultiplePrintsDialog.this.cb_time.isChecked()) {
                                    // With an empty wait field the checkbox is unchecked on the
                                    // main thread, which also hides the wait row. This copy gets
                                    // no wait, and later copies skip the wait once the uncheck has
                                    // run.
                                    if (android.text.TextUtils.isEmpty(ed_time.getText().toString())) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                cb_time.setChecked(false);
                                            }
                                        });
                                    } else {
                                        // The field is read as milliseconds; for example "500"
                                        // waits half a second after each copy. Text that is not an
                                        // integer throws NumberFormatException and ends the job
                                        // through message 9.
                                        Thread.sleep(Integer.parseInt(ed_time.getText().toString()));
                                    }
                                }
                            }
                        } catch (IOException | InterruptedException | NumberFormatException e) {
                            // All three caught exception types map to the same message, which
                            // shows the generic print-failed tip and re-enables the button; the
                            // exception itself is not logged.
                            mHandler.obtainMessage(9).sendToTarget();
                        } finally {
                            // Runs on every exit from the try block, including the early returns
                            // and a cancel, so the button is enabled again whenever the task ends,
                            // even after an exception type not listed above.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    btn_print.setEnabled(true);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops a running print job before the next copy is sent.
     */
    public static void cancelPrint(){
        // Only sets the flag, and the worker sees it at its next copy. The flag stays set until
        // initData runs for a new dialog, so a job started again in this same dialog stops before
        // its first copy.
        isCancelPrint = true;
    }

    /**
     * Reports copy value of total as message 8; the handler shows "value/total" and enables the
     * button when the two are equal.
     */
    private void sendSuccess(int value, int total) {
        Message message = new Message();
        message.what = 8;
        message.arg1 = value;
        message.arg2 = total;
        // The message can be sent from the pool thread, and the handler runs messages on the main
        // looper in the order they were sent.
        mHandler.sendMessage(message);
    }

    /**
     * Called from both the main thread and the pool thread; routing the text through message 18
     * means the tip dialog is only touched on the main looper.
     */
    private void tipsDialog(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    /**
     * As a field initializer it is set before the constructor body runs, so initView and initData
     * can already use it. It is bound to the main looper, so its messages run on the main thread
     * whichever thread sends them: 8 for progress, 18 for a plain tip, 9 for failure and 38 for a
     * tip shown left to right.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    tv_result.setText(msg.arg1 + "/" + msg.arg2);
                    // A progress report brings the button back only for the last copy. For example, copy
                    // 3 of 10 shows "3/10" and leaves the button disabled, while copy 10 shows
                    // "10/10" and enables it.
                    if (msg.arg1 == msg.arg2) {
                        btn_print.setEnabled(true);
                    }
                    break;
                case 18:
                    // If the tip is already on screen, only its text changes, so repeated failures
                    // during a job update one dialog instead of opening new ones.
                    if (tipsDialog.isShowing()) {
                        tipsDialog.setContent((String) msg.obj);
                    } else {
                        // The positive button just dismisses the tip; its listener is set again
                        // each time the tip is shown from a hidden state.
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipsDialog.dismiss();
                            }
                        });
                        tipsDialog.show();
                    }
                    break;
                case 9:
                    // The tip goes through message 18, so it appears after this handler returns,
                    // while the button is enabled at once.
                    tipsDialog(MultiplePrintsDialog.this.context.getString(R.string.print_fail_try));
                    btn_print.setEnabled(true);
                    break;
                // Same as 18, but forces left-to-right text direction on the content, whether or
                // not the tip is already showing.
                case 38:
                    if (tipsDialog.isShowing()) {
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setContentTextDirection(View.TEXT_DIRECTION_LTR);
                    } else {
                        tipsDialog.setContent((String) msg.obj);
                        tipsDialog.setContentTextDirection(View.TEXT_DIRECTION_LTR);
                        tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                tipsDialog.dismiss();
                            }
                        });
                        tipsDialog.show();
                    }
                    break;
            }
        }
    };

    /**
     * Stops the print thread pool when the dialog is dismissed
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LogUtils.e(TAG, "连续打印消失");
        // Calls the shared ThreadPoolManager's stopThreadPool; the print loop itself checks only
        // isCancelPrint and the connection between copies, not whether the dialog is still
        // showing.
        ThreadPoolManager.getInstance().stopThreadPool();
    }
}
