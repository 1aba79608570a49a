/*
 * Shows a fixed list of label-printer settings and turns a tap on a setting's child row into bytes
 * written to the connected printer. initData binds the parallel parentStr and childStr tables to
 * the expandable list and registers the fragment for both group and child clicks. onChildClick
 * checks the port and the printer's command type, then either sends a fixed byte frame or a
 * plain-text command line at once, or opens a dialog whose callback sends the bytes. Every write
 * goes through sendDataToPrinter, which queues it on ThreadPool's serial task and, when a
 * SendResult is given, reports the outcome on the main thread. Results and errors become message
 * codes on the main-looper handler, which ends each one as a TipsDialog, while onGroupClick only
 * records a tracking event for the tapped group.
 */
package com.printer.printertools.fragment.printersetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.gprinter.utils.Command;
import com.gprinter.utils.SDKUtils;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;
import com.printer.printertools.databinding.FragmentLabelBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.SNDialog;
import com.printer.printertools.widget.SelectListViewDialog;
import com.printer.printertools.widget.TSPLDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Both listener interfaces are implemented here, so one object answers group taps (tracking only)
 * and child taps (sending); the group index in both callbacks refers to the same parentStr order.
 */
public class LabelFragment extends BaseFragment<FragmentLabelBinding, LabelModel>
        implements ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener {
    String TAG = "LabelFragment";
    /**
     * Fetched in initData; onChildClick reads the printer's command type from it, so initData must
     * run before any child click is handled.
     */
    private Printer printer;
    /**
     * Group titles, one per group; the array index is the groupPosition that onChildClick and
     * onGroupClick switch on, so inserting or reordering a title shifts which setting each case
     * sends. The strings are read from App.getContext() when the fragment instance is constructed,
     * not when its view is created.
     */
    private String[] parentStr = {App.getContext().getString(R.string.set_pid_vid),
            App.getContext().getString(R.string.set_voltage),
            App.getContext().getString(R.string.bluetooth_name_pin),
            App.getContext().getString(R.string.voice),
            App.getContext().getString(R.string.net),
            App.getContext().getString(R.string.str_open_checkapge),
            App.getContext().getString(R.string.check_sensitivity),
            App.getContext().getString(R.string.tsc_left),
            App.getContext().getString(R.string.tsc_check_model),
            App.getContext().getString(R.string.print_history),
            App.getContext().getString(R.string.print_density),
            App.getContext().getString(R.string.d5820),
            App.getContext().getString(R.string.print_width),
            App.getContext().getString(R.string.sensor_sensitivity_1524T),
            App.getContext().getString(R.string.d320_cutter)};

    /**
     * Child rows for each group, row i belonging to parentStr[i]; both tables hold 15 entries and
     * must stay the same length. childPosition indexes into these arrays and onChildClick relies
     * on their order; for example, groups 5 and 9 both use select_switch, with child 0 sent as ON
     * and child 1 as OFF.
     */
    private String[][] childStr = {App.getContext().getResources().getStringArray(R.array.set_pid_vid),
            App.getContext().getResources().getStringArray(R.array.set_voltage),
            App.getContext().getResources().getStringArray(R.array.bluetooth_name_pin),
            App.getContext().getResources().getStringArray(R.array.voice),
            App.getContext().getResources().getStringArray(R.array.net_num),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.check_sensitivity),
            App.getContext().getResources().getStringArray(R.array.tsc_left),
            App.getContext().getResources().getStringArray(R.array.tsc_check_model),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.print_density),
            App.getContext().getResources().getStringArray(R.array.d5820),
            App.getContext().getResources().getStringArray(R.array.print_width),
            App.getContext().getResources().getStringArray(R.array.sensor_sensitivity),
            App.getContext().getResources().getStringArray(R.array.d320_cutter_num)
            };


    /**
     * Captured once in initData and used afterwards by toasts, dialogs and the handler, so those
     * paths expect initData to have run while the fragment was attached.
     */
    private Context context;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_label;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initData() {
        // The adapter gets the two tables as they stand; the rows shown under each group come from
        // childStr, and the switch cases 0 to 14 in onChildClick match its 15 rows.
        mBinding.elvTsc.setAdapter(new ExpandableListAdapter(App.getContext(),parentStr,childStr));

        mBinding.elvTsc.setOnChildClickListener(this);

        // onGroupClick returns false, so the list still expands and collapses groups after the
        // tracking call.
        mBinding.elvTsc.setOnGroupClickListener(this);

        printer = Printer.getInstance();
        context = getContext();

    }



    @Override
    public void initView() {

    }

    /**
     * A child tap sends one setting; for example, in group 6 a tap on child 0 sends "SET
     * LABEL_LEVEL 2" and then "SOUND 1,400". With no port only a toast appears. Every path returns
     * false, which leaves the list's own child-click handling in place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The port is checked here and again inside sendDataToPrinter; with no port nothing is
        // sent and no dialog opens.
        if(Printer.getPortManager()==null){
            ToastUtils.shortToast(context,context.getString(R.string.not_connected));
        }else {
            // The command type gates the whole switch: null, ESC and CPCL each show a tip and
            // return, so only a type other than these three gets past this chain to the groups
            // below.
            Command tsc = printer.getPrinterCommand();
            if(tsc==null){
                tipsDialog(getString(R.string.check_command_error));
                return false;
            }else if(tsc==Command.ESC){
                tipsDialog(String.format(context.getString(R.string.not_support_mode),context.getString(R.string.esc_printer)));
                return false;
            }else if(tsc==Command.CPCL){
                tipsDialog(String.format(context.getString(R.string.not_support_mode),context.getString(R.string.cpcl_printer)));
                return false;
            }
            // sent as it stands by group 1 (paper-out voltage); the ESC branches of group 0 that write [7..10] are
            // not reached (ESC is turned away above). Layout of the print-width frame below; opcode 0xDF is a
            // placeholder (no frame for it in the tree)
            byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xDF, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x00};
            // Cases follow parentStr order. Groups 0, 1 and 12 to 14 send binary frames; groups 5
            // to 8 and 10 send text lines, each followed by a SOUND line; group 9 sends text and
            // shows a result tip; groups 2, 3, 4 and 11 hand off to the dialog methods.
            switch (groupPosition) {
                case 0:
                    // Each child of group 0 picks the four bytes at [7..10]. The TSC branches send
                    // those bytes in their own frame with 0xB1 at [3], while data keeps 0xDF at
                    // [3].
                    if(childPosition==0){
                        switch (tsc) {
                            case ESC:
                                sendDataToPrinter(data, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        // Code 8 ends in the set-successfully-restart tip and code
                                        // 16 in the set-fail tip, both shown by the handler.
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });

                                break;
                            case TSC:
                                // VID/PID at [7..10] as the ESC branch beside it writes them (child 0: the default);
                                // layout of the print-width frame, opcode 0xB1 is a placeholder (no frame for it in
                                // the tree)
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB1, 0x56, 0x57, 0x58, 0x00, 0x00, 0x00, 0x00}, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });

                                break;
                            case CPCL:
                                tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.cpcl_printer)));
                                break;
                        }
                    }else if(childPosition == 1){

                        switch (tsc) {
                            case ESC:
                                // The ESC branch overwrites the tail of data in place; data is
                                // created fresh on each click, so these writes never carry over to
                                // a later tap.
                                data[7] = 4;
                                data[8] = 0x71;
                                data[9] = 0;
                                data[10] = 0x55;
                                sendDataToPrinter(data, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });

                                break;
                            case TSC:
                                // The tail 0x04 0x71 0x00 0x55 is the same four bytes the ESC
                                // branch writes into data[7..10]; only byte [3] differs between
                                // the two frames.
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB1, 0x56, 0x57, 0x58, 0x04, 0x71, 0x00, 0x55}, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();

                                    }
                                });

                                break;
                            case CPCL:
                                tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.cpcl_printer)));
                                break;
                        }
                    }else if(childPosition == 2){

                        // Child 2 follows the same pattern as child 1, with the tail 0x68 0x68
                        // 0x02 0x00 in both variants.
                        switch (tsc) {
                            case ESC:
                                data[7] = 0x68;
                                data[8] = 0x68;
                                data[9] = 0x02;
                                data[10] = 0;
                                sendDataToPrinter(data, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });

                                break;
                            case TSC:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB1, 0x56, 0x57, 0x58, 0x68, 0x68, 0x02, 0x00}, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });

                                break;
                            case CPCL:
                                tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.cpcl_printer)));
                                break;
                        }
                    }else if(childPosition == 3){
                        // Child 3 has a frame only for ESC; a TSC printer gets the not-supported
                        // tip naming the TSC printer instead of a write.
                        switch (tsc) {
                            case ESC:
                                data[7] = 0x1A;
                                data[8] = (byte) 0x86;
                                data[9] = 0x75;
                                data[10] = (byte) 0x84;

                                sendDataToPrinter(data, new SendResult() {
                                    @Override
                                    public void onSuccess() {
                                        handler.obtainMessage(8).sendToTarget();
                                    }

                                    @Override
                                    public void onFail() {
                                        handler.obtainMessage(16).sendToTarget();
                                    }
                                });
                                break;
                            case TSC:
                                tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.tsc_printer)));
                                break;
                            case CPCL:
                                tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.cpcl_printer)));
                                break;
                        }
                    }

                    // Child positions other than 0 to 3 leave group 0 without sending anything.
                    break;
                case 1:
                    // Group 1 ignores childPosition, so any child sends data exactly as built
                    // above. Both branches pass no SendResult, so no success or failure tip
                    // appears; only an IOException reaches the handler, as code 9.
                    switch (tsc) {
                        case ESC:
                            sendDataToPrinter(data, null);

                            break;
                        case TSC:

                            sendDataToPrinter(data, null);

                            break;
                        case CPCL:
                            tipsDialog(String.format(getString(R.string.not_support_mode),getString(R.string.cpcl_printer)));
                            break;
                    }
                    break;
                case 2:

                    // Child 0 edits the name (type 0) and child 1 the pin (type 1); the type picks
                    // the input type, the length limit and the validation in
                    // changeBluetoothNameAndPinDialog.
                    if (childPosition == 0) {
                        changeBluetoothNameAndPinDialog(0);
                    } else if (childPosition == 1) {
                        changeBluetoothNameAndPinDialog(1);
                    }
                    break;
                case 3:
                    // Children 0 to 3 each open one voice dialog with the child index passed
                    // through, which selects both the option list and the frame that an item tap
                    // sends; other positions do nothing.
                    if(childPosition ==0||childPosition==1||childPosition==2
                            ||childPosition==3){
                        setVoiceDialog(childPosition);
                    }
                    break;
                case 4:
                    // Child 0 opens the on/off network dialog.
                    if (childPosition == 0) {
                        setNetWorkDialog();
                    } else if (childPosition == 1) {
                        setSurvivalTimeDialog();
                    }


                    break;
                case 5:
                    if(childPosition == 0){
                        // Each line is a separate sendDataToPrinter call and so a separate queued
                        // task, with the setting queued first and the SOUND line second.
                        // getBytes() uses the platform default charset, which for these ASCII
                        // lines gives one byte per character.
                        sendDataToPrinter("SET LABEL_RESET ON\r\n".getBytes(), null);
                        sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);

                    }else if(childPosition == 1){
                        sendDataToPrinter("SET LABEL_RESET OFF\r\n".getBytes(), null);
                        sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);
                    }
                    break;
                case 6:

                    // The level is childPosition plus 2: child 0 sends "SET LABEL_LEVEL 2\r\n" and
                    // child 3 sends "SET LABEL_LEVEL 5\r\n", so the lowest level reachable from
                    // the list is 2.
                    sendDataToPrinter(("SET LABEL_LEVEL "+(childPosition+2)+"\r\n").getBytes(), null);
                    sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);

                    break;
                case 7:
                    // The child index is used as the left-space value as it is: child 0 sends "SET
                    // LEFT_SPACE 0\r\n" and child 4 sends "SET LEFT_SPACE 4\r\n"; the range is set
                    // by the length of the tsc_left array.
                    sendDataToPrinter(("SET LEFT_SPACE "+childPosition+"\r\n").getBytes(), null);
                    sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);

                    break;
                case 8:
                    // Only children 0 and 1 send anything; the adjust-mode value sent equals the
                    // child index.
                    if(childPosition ==0 ){
                        sendDataToPrinter("SET ADJUST_MODE 0\r\n".getBytes(), null);
                        sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);
                    }else if(childPosition ==1 ){
                        sendDataToPrinter("SET ADJUST_MODE 1\r\n".getBytes(), null);
                        sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);
                    }

                    break;
                case 9:
                    if(childPosition ==0 ){
                        // Unlike groups 5 to 8, print history carries a SendResult, so a write
                        // that returns true ends in the set-successfully-restart tip (code 8) and
                        // a false write in the set-fail tip (code 16); no SOUND line follows.
                        sendDataToPrinter("SET PRINT_HISTORY ON\r\n".getBytes(),new SendResult() {
                            @Override
                            public void onSuccess() {
                                handler.obtainMessage(8).sendToTarget();

                            }

                            @Override
                            public void onFail() {
                                handler.obtainMessage(16).sendToTarget();
                            }
                        });
                    }else if(childPosition ==1 ){
                        sendDataToPrinter("SET PRINT_HISTORY OFF\r\n".getBytes(),new SendResult() {
                            @Override
                            public void onSuccess() {
                                handler.obtainMessage(8).sendToTarget();

                            }

                            @Override
                            public void onFail() {
                                handler.obtainMessage(16).sendToTarget();
                            }
                        });
                    }

                    break;
                case 10:

                    // The density equals childPosition: child 0 sends "DENSITY 0\r\n" and child 7
                    // sends "DENSITY 7\r\n"; the number of rows in print_density bounds it.
                    sendDataToPrinter(("DENSITY "+childPosition+"\r\n").getBytes(), null);
                    sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);

                    break;
                case 11:

                    // childPosition is ignored; every child of this group opens the same
                    // serial-number dialog.
                    setSnDialog();
                    break;
                case 12:
                    // The two frames differ only in byte [10]: child 0 sends 0x48 and any other
                    // child 0x84. data is replaced rather than edited, so the shared frame built
                    // above plays no part here.
                    if (childPosition == 0) {
                        data = new byte[]{0x1f,0x1b,0x1f,(byte)0xa0,0x56, 0x57 ,0x58 ,0x45 ,0x46, 0x47, (byte)0x48};
                    }else {
                        data = new byte[]{0x1f,0x1b,0x1f,(byte)0xa0,0x56, 0x57 ,0x58 ,0x45 ,0x46, 0x47, (byte)0x84};
                    }
                    sendDataToPrinter(data, null);
                    break;
                case 13:
                    if (childPosition == 0) {
                        // Same shape as group 12, with 0x5E at [3]: child 0 ends in 0x44 and any
                        // other child in 0x88.
                        data = new byte[]{0x1f,0x1b,0x1f,0x5e,0x11, 0x22 ,0x33 ,0x31 ,0x32, 0x33, (byte)0x44};
                    }else {
                        data = new byte[]{0x1f,0x1b,0x1f,0x5e,0x11, 0x22 ,0x33 ,0x31 ,0x32, 0x33, (byte)0x88};
                    }
                    sendDataToPrinter(data, null);
                    break;
                case 14:
                    if (childPosition == 0) {
                        // These frames hold 12 bytes, one more than the other fixed frames; child
                        // 0 ends in 0x11 and any other child in 0x55.
                        data = new byte[]{0x1f,0x1b,0x1f,0x5a,0x9, 0x8 ,0x7 ,0x1 ,0x2, 0x3, 0x4,0x11};
                    }else {
                        data = new byte[]{0x1f,0x1b,0x1f,0x5a,0x9, 0x8 ,0x7 ,0x1 ,0x2, 0x3, 0x4,0x55};
                    }
                    sendDataToPrinter(data, null);
                    break;
            }
        }
        // Also reached after a no-port toast and after a dialog opens, so a child click never
        // reports itself as handled.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Without a port no event is recorded, and returning false still lets the group expand.
        if(Printer.getPortManager()==null){
            return false;
        }
        // Event names are matched by groupPosition in parentStr order, so reordering the groups
        // means reordering these cases too.
        switch(groupPosition){
            case 0:EventUtils.track("other_usb_pidvid");break;
            case 1:EventUtils.track("other_detect_paperdeficitvoltage");break;
            case 2:EventUtils.track("other_set_bluetooth");break;
            case 3:EventUtils.track("other_set_voice");break;
            case 4:EventUtils.track("other_set_network");break;
            case 5:EventUtils.track("other_set_turunoncheckpaper");break;
            case 6:EventUtils.track("other_label_inspectionsensitivity");break;
            case 7:EventUtils.track("other_label_leftmargin");break;
            case 8:EventUtils.track("other_label_correctionmode");break;
            case 9:EventUtils.track("other_set_printerhistory");break;
            case 10:EventUtils.track("other_set_printconcentration");break;
            case 11:EventUtils.track("other_d580_sncode");break;
            case 12:EventUtils.track("other_3120tl_printspeed");break;
            case 13:EventUtils.track("other_1524t_sensor");break;
            case 14:EventUtils.track("other_d320_slicer");break;
        }
        return false;
    }

    /**
     * Opens an edit dialog for the Bluetooth name (type 0) or pin (type 1). If the text passes
     * validation, the positive button sends a 10-byte header followed by the text's bytes and then
     * closes the dialog; on empty or rejected input it shows a toast and leaves the dialog open.
     */
    private void changeBluetoothNameAndPinDialog(int type) {


        EditDialog edit_dialog = new EditDialog(getContext(),R.style.MiddleDialogStyle);
        String[] bluetoothSet = getContext().getResources().getStringArray(R.array.bluetooth_name_pin);
        // The title comes from the same bluetooth_name_pin array that feeds group 2's children, so
        // it matches the tapped row.
        edit_dialog.setTitle(type==0?bluetoothSet[0]:bluetoothSet[1]);
        // Names are cut at 20 characters and pins at 4.
        edit_dialog.setEditFilters(new InputFilter[]{type==0?new InputFilter.LengthFilter(20):new InputFilter.LengthFilter(4)});

        if(type==0){//设置蓝牙名字
            edit_dialog.setEditInputType(InputType.TYPE_CLASS_TEXT);
            edit_dialog.setBlueLimit();
        }else{
            edit_dialog.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The dialog is prefilled with "Printer" for a name and "0000" for a pin, so an untouched
        // dialog sends those values.
        edit_dialog.setContent(type ==0? "Printer":"0000");
        edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // header of BlueToothNameDialog's name frame; opcode 0xB2 is a placeholder (no frame for it in the
                // tree, the older version's name and pin commands are emptied too)
                byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB2, 0x11, 0x12, 0x13, (byte) 0x88, 0x77, 0x66};
                String inputContent = edit_dialog.getInputContent();
                // Returning before dismiss keeps the dialog open so the user can retype.
                if(TextUtils.isEmpty(inputContent)){
                    ToastUtils.shortToast(getContext(),getString(R.string.input_empty));
                    return;
                }
                if(type == 1){
                    // The pin is checked with NetUtils.CheckPort; when it returns false the
                    // pin_length toast appears and nothing is sent.
                    if(!NetUtils.CheckPort(inputContent)){
                        ToastUtils.shortToast(getContext(),getString(R.string.pin_length));
                        return;
                    }
                    // The bytes come from getBytes() in the platform default charset, so a name
                    // with non-ASCII characters can add more bytes than characters. Name and pin
                    // build the frame the same way and differ only in the check above.
                    data = SDKUtils.addBytes(data, inputContent.getBytes());
                    sendDataToPrinter(data, null);
                }else {
                    data = SDKUtils.addBytes(data, inputContent.getBytes());
                    sendDataToPrinter(data, null);
                }
                // Dismiss runs once the send is queued, not after the write completes.
                edit_dialog.dismiss();
            }
        });
        edit_dialog.setOnNegativeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_dialog.dismiss();
            }
        });
        edit_dialog.show();
    }

    //网络设置
    private void setNetWorkDialog() {
        // Offers the select_switch choices in a bottom list. Position 0 sends the frame ending in
        // 0x01 and position 1 the frame ending in 0x00, each reporting the write's result as a tip
        // through codes 8 and 16.
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        String[] arrayData = getContext().getResources().getStringArray(R.array.select_switch);
        dialog.setSelectData(arrayData);
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // layout of the print-width frame, 1 on / 0 off; opcode 0xB3 is a placeholder (no frame for it in the
                // tree)
                if(position==0){
                    byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB3, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x01};
                    sendDataToPrinter(data, new SendResult() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(8).sendToTarget();
                        }

                        @Override
                        public void onFail() {
                            handler.obtainMessage(16).sendToTarget();
                        }
                    });
                }else if(position==1){
                    byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB3, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x00};
                    sendDataToPrinter(data, new SendResult() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(8).sendToTarget();
                        }

                        @Override
                        public void onFail() {
                            handler.obtainMessage(16).sendToTarget();
                        }
                    });
                }
                // The dialog closes on any tap, including positions past 1, which send nothing.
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

    //设置剩余时间
    private void setSurvivalTimeDialog(){
    }


    //设置语音
    private void setVoiceDialog(int childPosition) {
        // The child index picks the option list here and, captured in the item listener below, the
        // frame each option sends, so a child's list and its case below must stay in step.
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition){
            case 0:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.select_switch));
                break;
            case 1:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.voice_playback));
                break;
            case 2:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.error_voice_tip));
                break;
            case 3:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.volume_num));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // This switches on the same childPosition that filled the list, so a given
                // position means a different option in each case.
                switch (childPosition){
                    case 0:
                        // layout of the print-width frame, 1 on / 0 off; opcode 0xB4 is a placeholder (no frame for it
                        // in the tree)
                        if(position==0){
                            byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB4, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x01};
                            sendDataToPrinter(data, new SendResult() {
                                @Override
                                public void onSuccess() {
                                    handler.obtainMessage(8).sendToTarget();
                                }

                                @Override
                                public void onFail() {
                                    handler.obtainMessage(16).sendToTarget();
                                }
                            });
                        }else if(position==1){
                            byte[] data = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB4, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x00};
                            sendDataToPrinter(data, new SendResult() {
                                @Override
                                public void onSuccess() {
                                    handler.obtainMessage(8).sendToTarget();
                                }

                                @Override
                                public void onFail() {
                                    handler.obtainMessage(16).sendToTarget();
                                }
                            });
                        }

                        break;
                    case 1:
                        // the voice number at [2], where the play-all loops below write it; bytes 0-1 (0x1F 0xB5)
                        // are a placeholder (no frame for it in the tree)
                        switch (position){
                            case 0:
                                // Positions 0 to 4 each send one three-byte command with byte [2]
                                // set to position plus 1; for example, position 2 sends 0x1F 0xB5
                                // 0x03.
                                sendDataToPrinter(new byte[]{0x1f, (byte) 0xB5, 0x01}, null);
                                break;
                            case 1:
                                sendDataToPrinter(new byte[]{0x1f, (byte) 0xB5, 0x02}, null);
                                break;
                            case 2:
                                sendDataToPrinter(new byte[]{0x1f, (byte) 0xB5, 0x03}, null);
                                break;
                            case 3:
                                sendDataToPrinter(new byte[]{0x1f, (byte) 0xB5, 0x04}, null);
                                break;
                            case 4:
                                sendDataToPrinter(new byte[]{0x1f, (byte) 0xB5, 0x05}, null);
                                break;
                            case 5:
                                // Position 5 batches 0x38 commands, with i running from 0 to 55,
                                // into one 168-byte write. ByteArrayOutputStream.write copies
                                // data's current bytes on each call, so reusing one array and
                                // changing [2] between calls still gives distinct entries.
                                try {
                                    byte[] data = new byte[]{0x1f, (byte) 0xB5, 0x00};
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    for (int i = 0; i < 0x38; i++) {
                                        data[2] = ByteUtils.intToByte(i);
                                        outputStream.write(data);
                                    }
                                    // The batch is sent as a single write, so the whole sequence
                                    // goes out in one queued task with no result tip.
                                    sendDataToPrinter(outputStream.toByteArray(),null);
                                    outputStream.close();
                                }catch (Exception e){

                                }

                                break;
                            case 6:
                                // Position 6 runs i from 1 to 53 instead of starting at 0, writing
                                // 53 commands, or 159 bytes, in one write.
                                try {
                                    byte[] data = new byte[]{0x1f, (byte) 0xB5, 0x00};
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    for (int i = 1; i < 0x36; i++) {
                                        data[2] = ByteUtils.intToByte(i);
                                        outputStream.write(data);
                                    }
                                    sendDataToPrinter(outputStream.toByteArray(),null);
                                    outputStream.close();
                                }catch (Exception e){

                                }
                                break;
                        }
                        break;
                    case 2:
                        // layout of the print-width frame with the picked position; opcode 0xB6 is a placeholder (no
                        // frame for it in the tree)
                        switch (position){
                            case 0:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x00}, null);
                                break;
                            case 1:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x01}, null);
                                break;
                            case 2:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x02}, null);
                                break;
                            case 3:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x03}, null);
                                break;
                            case 4:
                                sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x04}, null);
                                break;
                        }
                        break;
                    case 3:
                        // layout of the print-width frame with the picked volume; opcode 0xB7 is a placeholder (no
                        // frame for it in the tree)

                        if(position == 0){
                            sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB7, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x00}, null);

                        }else if(position == 1){
                            sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB7, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x01}, null);

                        }else if(position == 2){
                            sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB7, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x02}, null);

                        }else if(position == 3){
                            sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xB7, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x03}, null);

                        }
                        break;
                }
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

    //通过TSPL对话框发送设置指令
    private void setDIPDialog(){
        // Lets TSPLDialog build a command and sends whatever it hands back, showing the write's
        // result as a tip; a null command is dropped without a message.
        TSPLDialog dialog = new TSPLDialog(context,R.style.BottomDialogStyle);
        dialog.setCallBackListen(new TSPLDialog.CallBack() {
            @Override
            public void setCommand(byte[] cmd) {
                if(cmd!=null){
                    sendDataToPrinter(cmd,new SendResult() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(8).sendToTarget();

                        }

                        @Override
                        public void onFail() {
                            handler.obtainMessage(16).sendToTarget();
                        }
                    });
                }
            }
        });
        dialog.showOnBottom();

    }

    //标签序列号设置
    private void setSnDialog(){
        // SNDialog reports two outcomes: OnDetermine's bytes are sent with no feedback, while
        // OnReset's bytes report success or failure as a tip. The bytes themselves are built
        // inside SNDialog.
        SNDialog dialog = new SNDialog(context,R.style.BottomDialogStyle);
        dialog.setListen(new SNDialog.OnSNListen() {
            @Override
            public void OnDetermine(byte[] msg) {
                sendDataToPrinter(msg,null);
            }

            @Override
            public void OnReset(byte[] msg) {
                sendDataToPrinter(msg,new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(8).sendToTarget();

                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(16).sendToTarget();
                    }
                });

            }
        });
        dialog.showOnBottom(10);
    }
    //重打标签
    private void setReprintDialog() {
        // Offers the select_switch choices; each choice sends a setting line and a SELFTEST line
        // together in one write encoded as GB18030, with REPRINT ON for position 0 and REPRINT OFF
        // for position 1.
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        String[] arrayData = getContext().getResources().getStringArray(R.array.select_switch);
        dialog.setSelectData(arrayData);
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(position==0){
                        // charset of the same SELFTEST call in RailwayActivity
                        byte[] data = "SET REPRINT ON\r\nSELFTEST\r\n".getBytes("GB18030");
                        sendDataToPrinter(data, null);
                    }else if(position==1){
                        byte[] data = "SET REPRINT OFF\r\nSELFTEST\r\n".getBytes("GB18030");
                        sendDataToPrinter(data, null);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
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

    //发送数据到打印机
    private void sendDataToPrinter(byte[] cmd, SendResult sendResult) {
        // Runs on the caller's thread only to check the port; with no port it shows a toast and
        // returns, and sendResult is never called. The write itself happens in a task queued on
        // ThreadPool's serial task, off the main thread.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context,context.getString(R.string.not_connected));
            return;
        }
        // cmd and sendResult are captured by the task, and the port is looked up again when the
        // task runs rather than reused from the check above.
        ThreadPool.getInstantiation().addSerialTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The boolean from writeDataImmediately alone decides between onSuccess and
                    // onFail.
                    boolean result = Printer.getPortManager().writeDataImmediately(cmd);
                    if(sendResult!=null){
                        // The callbacks run through handler.post on the main looper, so SendResult
                        // code may touch views; with a null sendResult the result is dropped.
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
                    // An IOException is reported as code 9 whether or not a sendResult was given,
                    // and in that case neither callback runs.
                    handler.obtainMessage(9).sendToTarget();

                }
            }
        });
    }


    /**
     * Wraps the text as message 18 so callers on any thread can ask for a dialog; the dialog is
     * built when the handler runs on the main looper.
     */
    private void tipsDialog(String msg){
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }
    /**
     * Tied to the main looper, so every dialog it opens is built on the UI thread. Codes 8, 9 and
     * 16 only pick a string and call tipsDialog, which queues a second message 18, and the
     * TipsDialog appears on that later pass. Other codes are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 8:
                    // For example, a true write with a SendResult posts onSuccess, which sends
                    // code 8, which in turn queues code 18 carrying this string.
                    tipsDialog(context.getString(R.string.set_successfully_restart));
                    break;
                case 9:
                    tipsDialog(context.getString(R.string.set_error));
                    break;
                case 16:
                    tipsDialog(context.getString(R.string.set_fail));
                    break;
                case 18:
                    String content = (String) msg.obj;

                    // Uses getContext() at display time rather than the context field captured in
                    // initData.
                    TipsDialog dialogTips = new TipsDialog(getContext());
                    dialogTips.setContent(content);
                    // The dialog has a single button, and it only closes the dialog.
                    dialogTips.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTips.dismiss();
                        }
                    });
                    dialogTips.show();
                    break;
            }
        }
    };

}
