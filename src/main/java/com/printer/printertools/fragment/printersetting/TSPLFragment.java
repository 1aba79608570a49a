/*
 * Presents printer settings as an expandable list and turns each child tap into printer commands:
 * plain TSPL text lines, a ZPL speed command, or fixed binary frames, some of them built from what
 * the user types into dialogs. Before sending, a child tap checks that a port manager exists and
 * which command language the printer reports, and it turns away ESC and CPCL printers. Every write
 * goes through sendDataToPrinter, which queues it with ThreadPool.addSerialTask, writes it through
 * the port manager and reports back on the main-thread handler. The handler shows each outcome as
 * a tip dialog. Group taps only record tracking events, and a factory-mode OEM row gives access to
 * OEM and model actions.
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

import com.gprinter.command.ZPLCommand;
import com.gprinter.utils.Command;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentTsplBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.HexUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.CutterOffsetDialog;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.OemSettingDialog;
import com.printer.printertools.widget.ReleasePageDialog;
import com.printer.printertools.widget.SNDialog;
import com.printer.printertools.widget.SelectListViewDialog;
import com.printer.printertools.widget.StrippingOffsetDialog;
import com.printer.printertools.widget.TSPLDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class TSPLFragment extends BaseFragment<FragmentTsplBinding, TSPLModel> implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, View.OnClickListener {

    String TAG = "TSPLFragment";
    private Context context;
    private Printer printer;

    /**
     * Group titles of the expandable list. Index i here is group i in onChildClick and
     * onGroupClick, so reordering entries changes which command a tap sends.
     */
    private String[] parentStr = {App.getContext().getString(R.string.print_speed), App.getContext().getString(R.string.print_density), App.getContext().getString(R.string.lock_density),
            App.getContext().getString(R.string.sensor_settings), App.getContext().getString(R.string.tear_adjustment), App.getContext().getString(R.string.release_paper),
            App.getContext().getString(R.string.first_inspection), App.getContext().getString(R.string.first_positioning),
            App.getContext().getString(R.string.reprint_model), App.getContext().getString(R.string.dip), App.getContext().getString(R.string.pair),
            App.getContext().getString(R.string.usb_port), App.getContext().getString(R.string.network_port_settings)};
    /**
     * Child labels for each group, kept parallel to parentStr: childStr[i] holds the children of
     * group i. Groups 2, 5, 6, 7 and 8 all reuse the same on/off array.
     */
    private String[][] childStr = {App.getContext().getResources().getStringArray(R.array.label_speed_arr),
            App.getContext().getResources().getStringArray(R.array.print_density),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.sensor_settings_num),
            App.getContext().getResources().getStringArray(R.array.tear_adjustment_num),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.dip_num),
            App.getContext().getResources().getStringArray(R.array.pair_num),
            App.getContext().getResources().getStringArray(R.array.usb_port_num),
            App.getContext().getResources().getStringArray(R.array.network_port_settings_num),
    };

    @Override
    public void initView() {
        setUI();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_tspl;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    /**
     * 设置UI
     */
    public void setUI() {
        LogUtils.e("");
        // The OEM row is shown only when the stored settings report factory mode; otherwise it is
        // hidden. The value is read once, when setUI runs.
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        if (mBinding != null) {
            if (mBinding != null && settingParam.isFactoryMode()) {
                mBinding.llOem.setVisibility(View.VISIBLE);
            } else {
                mBinding.llOem.setVisibility(View.GONE);
            }
        } else {
            LogUtils.e("");
        }

    }

    @Override
    public void initData() {
        // The adapter takes the two parallel title arrays. The printer, the context and the click
        // listeners that sendDataToPrinter and the dialogs rely on are all set up here, after the
        // adapter is attached.
        ExpandableListAdapter adapter = new ExpandableListAdapter(App.getContext(), parentStr, childStr);
        mBinding.elvTspl.setAdapter(adapter);
        mBinding.elvTspl.setOnChildClickListener(this);
        mBinding.elvTspl.setOnGroupClickListener(this);
        printer = Printer.getInstance();
        context = getContext();
        mBinding.stiGp.setOnClickListener(this);
        mBinding.stiOem.setOnClickListener(this);
        mBinding.stiModel.setOnClickListener(this);
    }

    /**
     * Sends nothing and only toasts when no port manager exists. Otherwise it checks the reported
     * command language and switches on the group; within a group the child position picks the
     * value, the frame byte or the dialog. Returning false leaves the list's own click handling in
     * place.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
        } else {
            // A null command, ESC or CPCL stops the tap with a tip dialog. Only ZPL and the
            // remaining commands reach the switch, and only group 0 has a ZPL-specific branch.
            Command command = Printer.getPrinterCommand();
            if (command == null) {
                tipsDialog(getString(R.string.check_command_error));
                return false;
            }
            if (command == Command.ESC) {
                tipsDialog(String.format(context.getString(R.string.not_support_mode), context.getString(R.string.esc_printer)));
                return false;
            }
            if (command == Command.CPCL) {
                tipsDialog(String.format(context.getString(R.string.not_support_mode), context.getString(R.string.cpcl_printer)));
                return false;
            }
            String cmdStr = "";
            switch (groupPosition) {

                case 0:
                    //print speed
                    if (command == Command.ZPL) {
                        // ZPL speed: the command is framed by addStart/addEnd with addSave before
                        // the end, and the break skips the TSPL path below. As in TSPL, child 0
                        // maps to "1.5" and child n to n + 1, so child 3 sends speed "4".
                        ZPLCommand cpclCommand = new ZPLCommand();
                        cpclCommand.addStart();
                        if (childPosition == 0) {
                            cpclCommand.addPrintSpeed("1.5");
                        } else {
                            cpclCommand.addPrintSpeed(String.valueOf(childPosition + 1));
                        }
                        cpclCommand.addSave();
                        cpclCommand.addEnd();
                        sendDataToPrinter(cpclCommand.getCommand(), new SendResult() {
                            @Override
                            public void onSuccess() {
                                tipsDialog(getString(R.string.set_successfully_restart));
                            }

                            @Override
                            public void onFail() {
                                tipsDialog(getString(R.string.set_fail));
                            }
                        });

                        break;
                    }
                    if (childPosition == 0) {
                        // TSPL SPEED 1.5, the first label_speed_arr entry the ZPL branch above sends too
                        cmdStr = "\r\nSPEED 1.5\r\n";
                    } else {
                        // Child n sends n + 1; for example, child 2 becomes "\r\nSPEED 3\r\n".
                        cmdStr = "\r\nSPEED " + (childPosition + 1) + "\r\n";
                    }

                    // Three writes are queued one after another: the setting, a SOUND beep and a
                    // SELFTEST. Only the last write carries a callback, so the success or failure
                    // tip reflects the SELFTEST write.
                    sendDataToPrinter(cmdStr.getBytes(), null);
                    sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);
                    sendDataToPrinter("SELFTEST\r\n".getBytes(), new SendResult() {
                        @Override
                        public void onSuccess() {
                            tipsDialog(getString(R.string.set_successfully_restart));
                        }

                        @Override
                        public void onFail() {
                            tipsDialog(getString(R.string.set_fail));
                        }
                    });
                    break;

                case 1:
                    //print density
                    cmdStr = "\r\nDENSITY " + childPosition + "\r\n";
                    // The child position is sent as the density itself, so child 5 sends
                    // "\r\nDENSITY 5\r\n". It is followed by the same beep and self-test, with no
                    // callback, so no result tip appears.
                    sendDataToPrinter(cmdStr.getBytes(), null);
                    sendDataToPrinter("SOUND 1,400\r\n".getBytes(), null);
                    sendDataToPrinter("SELFTEST\r\n".getBytes(), null);
                    break;
                // The final byte depends only on whether child 0 (0x44) or any other child (0x22)
                // was tapped. setPair sends this same frame for its second item.
                case 2:
                    //lock density
                    byte[] bytes = new byte[]
                            {0x1F, 0x1B, 0x1F, 0x7D, 0x14, 0x14, 0x16, 0x16, 0x17, 0x17, childPosition == 0 ? (byte) 0x44 : (byte) 0x22};
                    sendDataToPrinter(bytes, null);
                    break;

                // Only child 0 sends anything; any other child of this group does nothing.
                case 3:
                    //sensor settings
                    if (childPosition == 0) {
                        // TSPL GAPDETECT: calibrate the gap/black-mark sensor (public TSPL)
                        byte[] sensor_settings_bytes = "GAPDETECT\r\n".getBytes();
                        sendDataToPrinter(sensor_settings_bytes, null);
                    }

                    break;

                case 4:
                    //tear adjustment
                    switch (childPosition) {
                        // Each child opens its own dialog. The torn-paper dialog is built here,
                        // while the cutter and stripping dialogs assemble their own frames and
                        // return them through a listener.
                        case 0:
                            setTornPaperOffset();
                            break;
                        case 1:
                            setCutterOffset();
                            break;
                        case 2:
                            setStrippingOffset();
                            break;
                    }

                    break;

                case 5:
                    //release paper
                    switch (childPosition) {
                        // Child 0 lets ReleasePageDialog assemble the frame from user input, and
                        // the result is sent as is.
                        case 0:
                            ReleasePageDialog releasePageDialog = new ReleasePageDialog(getContext(), R.style.MiddleDialogStyle);
                            releasePageDialog.setListen(new ReleasePageDialog.Listen() {
                                @Override
                                public void onDetermine(byte[] content) {
                                    sendDataToPrinter(content, null);
                                }
                            });
                            releasePageDialog.show();
                            break;
                        case 1:
                            // ReleasePageDialog's paper-release frame with frequency and time 0
                            byte[] bytes_5 = new byte[]
                                    {0x1F, 0x1B, 0x1F, 0x7E, 0x15, 0x15, 0x14, 0x14, 0x13, 0x13, 0x00, 0x00};
                            sendDataToPrinter(bytes_5, null);
                            break;

                    }
                    break;
                // The first check and first positioning frames share the 0x7F command byte and
                // differ in the six bytes after it. Their last byte is chosen by child 0 versus
                // any other child.
                case 6:
                    //first check
                    byte[] bytes_6 = new byte[]
                            {0x1F, 0x1B, 0x1F, 0x7F, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, childPosition == 0 ? (byte) 0x23 : (byte) 0x34};
                    sendDataToPrinter(bytes_6, null);
                    break;
                case 7:
                    //first install location
                    byte[] bytes_7 = new byte[]
                            {0x1F, 0x1B, 0x1F, 0x7F, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, childPosition == 0 ? (byte) 0x77 : (byte) 0x78};
                    sendDataToPrinter(bytes_7, null);
                    break;
                case 8:
                    //reprint model
                    try {
                        // Child 0 turns reprint on and any other child turns it off, and a
                        // SELFTEST follows. getBytes with a charset name declares
                        // UnsupportedEncodingException, which is why the calls sit in a try.
                        String cmd8 = childPosition == 0 ? "SET REPRINT ON\r\n" : "SET REPRINT OFF\r\n";
                        // charset of the same SELFTEST call in RailwayActivity
                        byte[] cmd_bytes = cmd8.getBytes("GB18030");
                        sendDataToPrinter(cmd_bytes, null);
                        sendDataToPrinter("SELFTEST\r\n".getBytes("GB18030"), null);
                    } catch (Exception e) {

                    }
                    break;
                case 9:
                    //dip
                    setDIPDialog();
                    break;
                case 10:
                    //pair
                    setPair(childPosition);
                    break;
                case 11:
                    //usb port number
                    byte[] bytes_13 = new byte[]
                            {0x1F, 0x1B, 0x1F, (byte) 0x9C, 0x11, 0x12, 0x13, 0x01, 0x02, 0x03, childPosition == 0 ? (byte) 0x33 : (byte) 0x55};
                    // The last byte is 0x33 for child 0 and 0x55 for any other child.
                    sendDataToPrinter(bytes_13, null);
                    break;
                case 12:
                    //network setting
                    switch (childPosition) {
                        case 0:
                            // Child 0 asks for an IP address; child 1 sends a freshly generated
                            // MAC address without asking.
                            setIPDialog();
                            break;
                        case 1:
                            setMacAddress();
                            break;
                    }

                    break;

                default:
                    break;

            }
        }
        // Every path returns false, including the not-connected and unsupported-command paths, so
        // taps are never reported as consumed.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Tracking happens only while a port manager exists. The method always returns false, so
        // the group still expands or collapses as usual.
        if (Printer.getPortManager() == null) {
            return false;
        }
        switch (groupPosition) {
            case 0:
                EventUtils.track("brcode_set_printspeed");
                break;
            case 1:
                EventUtils.track("brcode_set_printconcentration");
                break;
            case 2:
                EventUtils.track("brcode_set_lockconcentration");
                break;
            case 3:
                EventUtils.track("brcode_set_sensor");
                break;
            case 4:
                EventUtils.track("brcode_set_tearpaperdajustment");
                break;
            case 5:
                EventUtils.track("brcode_set_preventsticker");
                break;
            case 6:
                EventUtils.track("brcode_set_firstinspection");
                break;
            case 7:
                EventUtils.track("brcode_set_initialpositioning");
                break;
            case 8:
                EventUtils.track("brcode_set_reprint");
                break;
            case 9:
                EventUtils.track("brcode_set_dip");
                break;
            case 10:
                EventUtils.track("brcode_set_paip");
                break;
            case 11:
                EventUtils.track("brcode_usb_portvalue");
                break;
            case 12:
                EventUtils.track("brcode_set_networkport");
                break;
        }
        return false;
    }

    private void setOemModel() {
        // OemSettingDialog assembles the frame, and this method only forwards the bytes it hands
        // back to the printer.
        OemSettingDialog oemSettingDialog = new OemSettingDialog(getContext(), R.style.MiddleDialogStyle);
        oemSettingDialog.setListen(new OemSettingDialog.Listen() {
            @Override
            public void onDetermine(byte[] content) {
                sendDataToPrinter(content, null);
            }
        });
        oemSettingDialog.show();
    }

    /**
     * tears paper
     */
    private void setTornPaperOffset() {
        // The dialog title is the first tear-adjustment label, which is the same text as the child
        // that opened it, and the field is prefilled with "1".
        EditDialog edit_dialog = new EditDialog(getContext(), R.style.MiddleDialogStyle);
        String torn_paper_offset = getContext().getResources().getStringArray(R.array.tear_adjustment_num)[0];
        edit_dialog.setTitle(torn_paper_offset);
        // The input is limited to three numeric characters, which keeps the parsed value within
        // what two frame bytes can hold.
        edit_dialog.setEditFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        edit_dialog.setEditInputType(InputType.TYPE_CLASS_NUMBER);
        edit_dialog.setContent("1");
        edit_dialog.setUnit("dot");
        edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                String content = edit_dialog.getInputContent();
                // An empty field keeps the dialog open and shows a toast, so nothing is parsed or
                // sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(getContext(), getString(R.string.input_empty));
                    return;
                }
                // layout of StrippingOffsetDialog's offset frame (dots, low byte first); opcode 0xD9 is a placeholder
                // (no frame for it in the tree)
                int dots = Integer.parseInt(content);
                // The offset is split into a low byte then a high byte: 300 dots gives 300 % 256 =
                // 44 and 300 / 256 = 1, so the frame ends with 0x2C, 0x01.
                byte[] bytesAll = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0xD9, 0x02, 0x03, 0x04, 0x07, 0x08, 0x09,
                        (byte) (dots % 256), (byte) (dots / 256)};
                sendDataToPrinter(bytesAll, null);
                edit_dialog.dismiss();
            }
        });
        edit_dialog.setOnNegativeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                edit_dialog.dismiss();
            }
        });
        edit_dialog.show();
    }

    /**
     * pair
     *
     * @param childPosition selected pair item
     */
    private void setPair(int childPosition) {
        // Opens a second, bottom dialog offering the on/off choices. The childPosition captured
        // from the list tap then decides which frame the chosen item sends.
        SelectListViewDialog selectListViewDialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        selectListViewDialog.setSelectData(getContext().getResources().getStringArray(R.array.select_switch));
        selectListViewDialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view, int position,
                    long id) {
                byte[] bytes;
                // Item 0 sends the 0xA1 frame and item 1 sends the same frame as lock density. In
                // both, list position 0 picks the first last-byte value and any other position
                // picks the second. The dialog closes whichever branch runs.
                switch (childPosition) {
                    case 0:
                        bytes = new byte[]
                                {0x1F, 0x1B, 0x1F, (byte) 0xA1, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, (byte) (position == 0 ? 0x15 : 0x51)};
                        sendDataToPrinter(bytes, null);
                        break;
                    case 1:
                        bytes = new byte[]
                                {0x1F, 0x1B, 0x1F, 0x7D, 0x14, 0x14, 0x16, 0x16, 0x17, 0x17, (byte) (position == 0 ? 0x44 : 0x22)};
                        sendDataToPrinter(bytes, null);
                        break;
                }
                selectListViewDialog.dismiss();
            }
        });

        selectListViewDialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                selectListViewDialog.dismiss();
            }
        });
        selectListViewDialog.showOnBottom();
    }

    //        CUTTING OFFSET
    private void setCutterOffset() {
        // CutterOffsetDialog assembles the frame, and the bytes it returns are sent without a
        // result callback.
        CutterOffsetDialog cutterOffsetDialog = new CutterOffsetDialog(getContext(), R.style.MiddleDialogStyle);
        cutterOffsetDialog.setListen(new CutterOffsetDialog.Listen() {
            @Override
            public void onDetermine(byte[] content) {
                sendDataToPrinter(content, null);
            }
        });
        cutterOffsetDialog.show();
    }

    private void setStrippingOffset() {
        // Works like the cutter offset dialog: the frame comes from StrippingOffsetDialog's
        // listener and is sent as is.
        StrippingOffsetDialog strippingOffsetDialog = new StrippingOffsetDialog(getContext(), R.style.MiddleDialogStyle);
        strippingOffsetDialog.setListen(new StrippingOffsetDialog.Listen() {
            @Override
            public void onDetermine(byte[] content) {
                sendDataToPrinter(content, null);
            }
        });
        strippingOffsetDialog.show();
    }

    private void setMacAddress() {
        String mac_address = randomMac4Qemu();
        // the IP frame of setIPDialog (1F 1B 1F 91 00 'I' 'P' + address) with 'M' 'A' for the MAC address
        sendDataToPrinter(new byte[]{0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x4D, 0x41}, null);
        // The header and the address are separate writes, queued in that order. The address is the
        // 12-digit hex string turned into six bytes, and the tip shows it only after that second
        // write succeeds.
        sendDataToPrinter(HexUtils.hexStringToByte(mac_address), new SendResult() {
            @Override
            public void onSuccess() {
                tipsDialog("MAC:" + mac_address);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * @return mac
     */
    public String randomMac4Qemu() {
        // Three fixed octets come first: 0, 71 and 82 format as "00", "47" and "52". Six random
        // hex digits follow, giving for example "004752A1B2C3", twelve digits for six bytes.
        StringBuffer newMacAddress = new StringBuffer();
        // two upper-case hex digits each, as HexUtils.hexStringToByte reads them
        newMacAddress.append(String.format("%02X", 0));
        newMacAddress.append(String.format("%02X", 71));
        newMacAddress.append(String.format("%02X", 82));
        StringBuffer hexSeed = new StringBuffer("0123456789ABCDEF");
        Random random = new Random();
        int hexLength = hexSeed.length();
        // Each pass picks one character from the 16-digit seed, so the random part spans three
        // octets.
        for (int i = 0; i < 6; i++) {
            newMacAddress.append(hexSeed.charAt(random.nextInt(hexLength)));
        }
        return newMacAddress.toString();
    }

    /**
     * random
     *
     * @param length length
     * @return str
     */
    public static String getRandomString(int length) {
        // Builds length random upper-case hex characters; for example, length 4 might give "3FA0".
        // A length of zero or less skips the loop and returns an empty string.
        StringBuffer seed = new StringBuffer("0123456789ABCDEF");
        StringBuffer stringBuffer = new StringBuffer();
        Random ran = new Random();
        int seedLength = seed.length();
        for (int i = 0; i < length; ++i) {
            int num = ran.nextInt(seedLength);
            stringBuffer.append(seed.charAt(num));
        }
        return stringBuffer.toString();
    }

    /**
     * The IP is checked twice before sending: an empty field is rejected first, then
     * NetUtils.checkIP, each with its own toast, and the dialog stays open in both cases.
     */
    private void setIPDialog() {
        EditDialog edit_dialog = new EditDialog(getContext(), R.style.MiddleDialogStyle);
        edit_dialog.setTitle(getContext().getString(R.string.network_port_settings));
        edit_dialog.setContent("");
        edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                String content = edit_dialog.getInputContent();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(getContext(), getString(R.string.input_empty));
                    return;
                }
                if (!NetUtils.checkIP(content)) {
                    ToastUtils.shortToast(getContext(), getString(R.string.ip_is_illegal));
                    return;
                }
                try {
                    String[] strings = content.split("\\.");
                    byte[] cmd = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x50,
                            (byte) Integer.parseInt(strings[0]),
                            (byte) Integer.parseInt(strings[1]),
                            (byte) Integer.parseInt(strings[2]),
                            (byte) Integer.parseInt(strings[3])};
                    sendDataToPrinter(cmd, null);

                } catch (Exception e) {
                    // A parse or index failure is shown as a tip with the exception message. The
                    // dialog is then dismissed whether or not a frame was sent.
                    tipsDialog(e.getMessage());
                }
                edit_dialog.dismiss();
            }
        });
        edit_dialog.setOnNegativeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(
                    View v) {
                edit_dialog.dismiss();
            }
        });
        edit_dialog.show();
    }

    /**
     * DIP setting
     */
    private void setDIPDialog() {
        // TSPLDialog builds the DIP command itself. A null command sends nothing, and the result
        // arrives as handler message 8 or 16 rather than through tipsDialog directly.
        TSPLDialog tspl = new TSPLDialog(context, R.style.BottomDialogStyle);
        tspl.setCallBackListen(new TSPLDialog.CallBack() {
            @Override
            public void setCommand(byte[] command) {
                if (command == null) {
                    return;
                }
                sendDataToPrinter(command, new SendResult() {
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
        tspl.showOnBottom();
    }

    /**
     * serial number setting
     */
    private void setSnDialog() {
        // Confirming sends the serial number frame without a result tip. Resetting reports success
        // or failure through handler messages 8 and 16.
        SNDialog snDialog = new SNDialog(context, R.style.BottomDialogStyle);
        snDialog.setListen(new SNDialog.OnSNListen() {
            @Override
            public void OnDetermine(byte[] command) {
                sendDataToPrinter(command, null);
            }

            @Override
            public void OnReset(byte[] command) {
                sendDataToPrinter(command, new SendResult() {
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
        snDialog.showOnBottom(10);
    }

    /**
     * SET data to printer--byte
     */
    private void sendDataToPrinter(final byte[] cmd, final SendResult sendResult) {
        // The connection is checked on the calling thread so the not-connected toast can be shown.
        // The write itself runs as a serial task off the UI thread.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
        } else {
            ThreadPool threadPool = ThreadPool.getInstantiation();
            threadPool.addSerialTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // writeDataImmediately returns whether the write went through. That
                        // boolean picks onSuccess or onFail, and it is posted to the main-looper
                        // handler because the callbacks open dialogs.
                        boolean result = Printer.getPortManager().writeDataImmediately(cmd);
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
                        // An IOException always shows the set_error tip through message 9, even
                        // when the caller passed no callback.
                        handler.obtainMessage(9).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * SET data to printer--Vector
     */
    private void sendDataToPrinter(final Vector<Byte> cmd, final SendResult sendResult) {
        // Same flow as the byte[] overload, for commands held as a Vector<Byte>.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
        } else {
            ThreadPool threadPool = ThreadPool.getInstantiation();
            threadPool.addSerialTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean result = Printer.getPortManager().writeDataImmediately(cmd);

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
    }


    // 8: set successfully, 9: write error, 16: set failed, 18: show tips text
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the main looper, so messages sent from worker-thread writes
            // are handled on the UI thread.
            switch (msg.what) {
                case 9:
                    tipsDialog(context.getString(R.string.set_error));
                    break;

                case 16:
                    tipsDialog(context.getString(R.string.set_fail));
                    break;
                case 8:

                    tipsDialog(context.getString(R.string.set_successfully_restart));
                    break;
                case 18:
                    // msg.obj must hold a String here; tipsDialog is the sender that fills it.
                    String str = (String) msg.obj;
                    TipsDialog dialogTips = new TipsDialog(getContext());
                    dialogTips.setContent(str);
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


    private void tipsDialog(String str) {
        // Wrapping the text in message 18 lets both UI-thread and worker-thread callers use this
        // method, and the dialog is created on the main thread either way.
        Message message = new Message();
        message.what = 18;
        message.obj = str;
        handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        // sti_gp and sti_oem queue a zero-length write and then record a tracking event. sti_model
        // opens the OEM model dialog.
        switch (v.getId()) {
            case R.id.sti_gp:
                sendDataToPrinter("".getBytes(), null);
                EventUtils.track("brcode_set_gp");
                break;
            case R.id.sti_model:
                setOemModel();
                EventUtils.track("brcode_set_model");
                break;
            case R.id.sti_oem:
                sendDataToPrinter("".getBytes(), null);
                EventUtils.track("brcode_set_oem");
                break;
        }
    }
}
