/*
 * Shows the receipt-printer settings as a two-level expandable list and turns each tapped option
 * into a byte frame for the connected printer. Some options instead open a dialog that builds the
 * frame. Group titles come from parentStr and option labels from childStr, and onChildClick
 * chooses the frame from the group and child positions. Every frame goes through
 * sendDataToPrinter, which writes it on a background task and posts any result to the main-thread
 * handler. The handler is also where every tip dialog is shown, so background code only posts
 * messages to it. initData must run before any click, because it sets the printer and context
 * fields that sending and tipping use.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.gprinter.utils.Command;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.Fragment80ReceiptBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.HexUtils;
import com.printer.printertools.util.NetUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.BlueToothName80Dialog;
import com.printer.printertools.widget.DIP80Dialog;
import com.printer.printertools.widget.EditDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.Random;

public class Receipt80Fragment extends BaseFragment<Fragment80ReceiptBinding, Receipt80Model>
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    String TAG = "Receipt80Fragment";

    /**
     * Group titles in display order. A title's index is the groupPosition that the switch
     * statements in onChildClick and onGroupClick test, so reordering or inserting a title means
     * renumbering the cases in both switches. Each title is resolved from the application context
     * when the fragment instance is created.
     */
    private String[] parentStr = {
            App.getContext().getString(R.string.print_speed),
            App.getContext().getString(R.string.density),
            App.getContext().getString(R.string.page_width),
            App.getContext().getString(R.string.language_setting),
            App.getContext().getString(R.string.fontb),
            App.getContext().getString(R.string.dip),
            App.getContext().getString(R.string.black_label),
            App.getContext().getString(R.string.lid_cut),
            App.getContext().getString(R.string.page_reprint),
            App.getContext().getString(R.string.paper_saving_mode),
            App.getContext().getString(R.string.usb_interface_mode),
            App.getContext().getString(R.string.usb_port_value),
            App.getContext().getString(R.string.bluetooth_settings),
            App.getContext().getString(R.string.dhcp80),
            App.getContext().getString(R.string.network_port_settings),
            App.getContext().getString(R.string.network_ports),
            App.getContext().getString(R.string.network_speed),
            App.getContext().getString(R.string.mac_address_show),
            App.getContext().getString(R.string.aotu_disconnect),
            App.getContext().getString(R.string.uuid_settings),
            App.getContext().getString(R.string.led_setting),
            App.getContext().getString(R.string.qrcode_fun),
            App.getContext().getString(R.string.motor_80_direction),
    };

    /**
     * Row i holds the option labels for group i and must stay aligned with parentStr; there are 23
     * rows for 23 titles. childPosition indexes into a row. The groups that reuse select_switch
     * (4, 6, 7, 8 and 9) are handled as child 0 versus any other child.
     */
    private String[][] childStr = {
            App.getContext().getResources().getStringArray(R.array.print_speed_num),
            App.getContext().getResources().getStringArray(R.array.density_80_num),
            App.getContext().getResources().getStringArray(R.array.page_width_num),
            App.getContext().getResources().getStringArray(R.array.language_setting_num),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.dip80),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.usb_interface_mode_num),
            App.getContext().getResources().getStringArray(R.array.usb_port_value_num),
            App.getContext().getResources().getStringArray(R.array.bluetooth_settings_num),
            App.getContext().getResources().getStringArray(R.array.dhcp80_num),
            App.getContext().getResources().getStringArray(R.array.network_port_settings_num),
            App.getContext().getResources().getStringArray(R.array.networkports_num),
            App.getContext().getResources().getStringArray(R.array.network_speed_num),
            App.getContext().getResources().getStringArray(R.array.mac_address_show_num),
            App.getContext().getResources().getStringArray(R.array.aotu_disconnect_num),
            App.getContext().getResources().getStringArray(R.array.uuid_settings_num),
            App.getContext().getResources().getStringArray(R.array.led_setting_num),
            App.getContext().getResources().getStringArray(R.array.qrcode_fun_num),
            App.getContext().getResources().getStringArray(R.array.motor_80_direction_num)
    };
    /**
     * Assigned in initData; the background write and UUID-read tasks reach the port through it.
     */
    private Printer printer;

    @Override
    public void initData() {
        // The adapter receives both label arrays, and this fragment handles both group and child
        // clicks.
        mBinding.elv80Esc.setAdapter(new ExpandableListAdapter(App.getContext(), parentStr, childStr));
        mBinding.elv80Esc.setOnChildClickListener(this);
        mBinding.elv80Esc.setOnGroupClickListener(this);
        printer = Printer.getInstance();
        // Cached for toasts and for the handler's string lookups, so it is null until initData has
        // run.
        context = getContext();
    }


    /**
     * 二级按钮
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // No port manager means no connection: the user gets a toast and no frame is built.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return false;
        }

        Command printerCommand = Printer.getPrinterCommand();
        // Frames are sent only when the printer's command set is known and is neither TSC nor
        // CPCL. Any other command set continues to the switch.
        if (printerCommand == null) {
            tipsDialog(getString(R.string.check_command_error));
            return false;
        }else if (printerCommand == Command.TSC) {
            tipsDialog(String.format(this.context.getString(R.string.not_support_mode), context.getString(R.string.tsc_printer)));
            return false;
        }else if (printerCommand == Command.CPCL) {
            tipsDialog(String.format(this.context.getString(R.string.not_support_mode), context.getString(R.string.cpcl_printer)));
            return false;
        }

        // Every frame below starts with 31, 27, 31 followed by an opcode at index 3 and a fixed
        // run of bytes. The chosen option is written into the last byte, or the last two bytes.
        // Group positions with no case, and children outside a case's range, send nothing.
        switch (groupPosition) {
            case 0: {
                // layouts of the font-B frame (value [7]) and the page-width frame (value [10]) beside them;
                // opcodes 0xD0, 0xD1, 0xD2 are placeholders (no frame for them in the tree)
                byte[] command = new byte[]{31, 27, 31, (byte) 0xD0, 9, 6, 3, 0};
                byte[] command1 = new byte[]{31, 27, 31, (byte) 0xD1, 9, 6, 3, 0};
                byte[] command2 = new byte[]{31, 27, 31, (byte) 0xD2, 1, 2, 3, 17, 18, 19, 0};
                // Children 0–1 use command with index 7 set to 0 or 67, children 2–4 use command1
                // with 0, 50 or 51, and children 5–11 use command2 with index 10 set to 0, 119,
                // 118, 102, 85, 51 or 34. For example, child 9 sends command2 ending in 85. Child
                // 12 or above sends nothing.
                if (childPosition < 2) {
                    if (childPosition == 1) {
                        command[7] = (byte) 67;
                    }
                    sendDataToPrinter(command, null);

                } else if (childPosition < 5) {
                    if (childPosition == 3) {
                        command1[7] = (byte) 50;
                    } else if (childPosition == 4) {
                        command1[7] = (byte) 51;
                    }
                    sendDataToPrinter(command1, null);

                } else if (childPosition < 12) {
                    if (childPosition == 6) {
                        command2[10] = 119;
                    } else if (childPosition == 7) {
                        command2[10] = 118;
                    } else if (childPosition == 8) {
                        command2[10] = 102;
                    } else if (childPosition == 9) {
                        command2[10] = 85;
                    } else if (childPosition == 10) {
                        command2[10] = 51;
                    } else if (childPosition == 11) {
                        command2[10] = 34;
                    }
                    sendDataToPrinter(command2, null);
                }
                break;
            }

            case 1: {
                byte[] command;
                byte val;
                // layout of the page-width frame beside it; opcode 0xD3 is a placeholder (no frame for it in the tree)
                command = new byte[]{31, 27, 31, (byte) 0xD3, 1, 2, 3, 17, 18, 19, 0};
                // Child 0 writes 22 and child 1 writes 97. Children 2–10 write childPosition − 1,
                // so child 4 sends 3 and child 10 sends 9. Child 11 or above sends nothing.
                if (childPosition == 0) {
                    val = (byte) 22;
                    command[10] = val;
                    sendDataToPrinter(command, null);
                } else if (childPosition == 1) {
                    val = (byte) 97;
                    command[10] = val;
                    sendDataToPrinter(command, null);
                } else if (childPosition < 11) {
                    val = (byte) (childPosition - 1);
                    command[10] = val;
                    sendDataToPrinter(command, null);
                }
                break;
            }
            case 2: {
                // Child 0 puts 0x33 in the final byte and any other child puts 85. This group
                // reports its outcome, so a successful write shows the set-successfully-restart
                // tip.
                byte val = (byte) 85;
                if (childPosition == 0) {
                    val = (byte) 0x33;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 164, 1, 2, 3, 17, 18, 19, val};
                // sendDataToPrinter runs these callbacks on the main thread. They only forward the
                // outcome as a status message, which the handler then turns into a tip.
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 3: {
                byte val;
                byte[] command;
                byte[] command1;
                {
                    //language setting item position
                    // layouts of the font-B frame (value [7]) and the page-width frame (value [10]) beside them;
                    // opcodes 0xD4, 0xD5 are placeholders (no frame for them in the tree)
                    command = new byte[]{31, 27, 31, (byte) 0xD4, 9, 6, 3, 0};
                    command1 = new byte[]{31, 27, 31, (byte) 0xD5, 1, 2, 3, 17, 18, 19, 0};
                    // Child 0 is handled by a separate if and matches none of the following
                    // branches, so it sends command once with index 7 still 0. Children 1, 2, 3
                    // and 6 send command with 51, 102, 68 and 68. Children 4 and 5 send command1
                    // ending in 0 or 51. Child 7 or above sends nothing.
                    if (childPosition == 0) {
                        sendDataToPrinter(command, null);
                    }
                    if (childPosition == 1) {
                        val = (byte) 51;
                        command[7] = val;
                        sendDataToPrinter(command, null);
                    } else if (childPosition == 2) {
                        val = (byte) 102;
                        command[7] = val;
                        sendDataToPrinter(command, null);

                    } else if ((childPosition == 6) || (childPosition == 3)) {
                        val = (byte) 68;
                        command[7] = val;
                        sendDataToPrinter(command, null);
                    } else if (childPosition == 4) {
                        sendDataToPrinter(command1, null);
                    } else if (childPosition == 5) {
                        val = (byte) 51;
                        command1[10] = val;
                        sendDataToPrinter(command1, null);
                    }
                }
                break;
            }
            case 4: {
                // Child 0 writes −86, which is byte 0xAA on the wire, and any other child writes
                // 119, at index 7 of this eight-byte frame.
                byte val = -86;
                if (childPosition != 0) {
                    val = (byte) 119;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 229, 9, 6, 3, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 5: {

                // Children 0 and 1 send a 12-byte frame whose index 10 is fixed at 51 and whose
                // index 11 is 51 or 85. Child 2 opens the DIP dialog, which supplies its own
                // frame, and other children do nothing.
                switch (childPosition) {
                    case 0:
                    case 1: {
                        byte val = 51;
                        if (childPosition == 1) {
                            val = 85;
                        }
                        byte[] command = new byte[]{31, 27, 31, (byte) 148, 1, 2, 3, 17, 18, 19, 51, val};
                        sendDataToPrinter(command, new SendResult() {
                            @Override
                            public void onSuccess() {
                                handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                            }

                            @Override
                            public void onFail() {
                                handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                            }
                        });
                        break;
                    }
                    case 2: {
                        setDIPDialog();
                        break;
                    }
                }
                break;
            }
            case 6: {
                // Child 0 writes 68 and any other child writes 102. There is no result callback,
                // so success shows nothing and only an IOException produces a tip.
                byte val = 68;
                if (childPosition != 0) {
                    val = 102;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 128, 4, 5, 6, val};
                sendDataToPrinter(command, null);
                break;
            }
            case 7: {
                // Child 0 writes 86 and any other child writes 101 at index 10. The outcome is
                // reported.
                byte val = 86;
                if (childPosition != 0) {
                    val = 101;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 176, 4, 6, 8, 8, 6, 4, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 8: {
                // Child 0 writes 85 and any other child writes 51. No result callback is given.
                byte val = 85;
                if (childPosition != 0) {
                    val = 51;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 244, 17, 34, 51, val};
                sendDataToPrinter(command, null);
                break;
            }
            case 9: {
                // Same choice of −86 (0xAA) versus 119 as group 4, but in an 11-byte frame with
                // opcode 98 whose outcome is reported.
                byte val = -86;
                if (childPosition != 0) {
                    val = 119;
                }
                byte[] command = new byte[]{31, 27, 31, 98, 24, 23, 22, 1, 2, 3, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 10: {
                // Child 0 writes 118 and any other child writes 103 in the final byte.
                byte val = (byte) 118;
                if (childPosition != 0) {
                    val = (byte) 103;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 163, 22, 23, 24, 25, 24, 23, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 11: {
                // Child 0 writes 51 and any other child writes 85, with opcode 156.
                byte val = 51;
                if (childPosition != 0) {
                    val = 85;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 156, 17, 18, 19, 1, 2, 3, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 12: {
                // Only child 0 acts. The Bluetooth name dialog builds the entire frame.
                if (childPosition == 0) {
                    settingBluetoothNameDialog();
                }
                break;
            }
            case 13: {
                // Children 0–3 each build a fresh copy of the same frame and set index 10 to 0,
                // 0x22, 51 or 68. Building a fresh copy means no value carries over between
                // clicks.
                switch (childPosition) {
                    case 0: {
                        // layout of the network-port frames beside it; opcode 0xD6 is a placeholder (no frame for it
                        // in the tree)
                        byte[] command = new byte[]{31, 27, 31, (byte) 0xD6, 1, 2, 3, 17, 18, 19, 0};
                        sendDataToPrinter(command, null);
                        break;
                    }
                    case 1: {
                        byte val = (byte) 0x22;
                        byte[] command = new byte[]{31, 27, 31, (byte) 0xD6, 1, 2, 3, 17, 18, 19, 0};
                        command[10] = val;
                        sendDataToPrinter(command, null);
                        break;
                    }
                    case 2: {
                        byte val = (byte) 51;
                        byte[] command = new byte[]{31, 27, 31, (byte) 0xD6, 1, 2, 3, 17, 18, 19, 0};
                        command[10] = val;
                        sendDataToPrinter(command, null);
                        break;
                    }
                    case 3: {
                        byte val = 68;
                        byte[] command = new byte[]{31, 27, 31, (byte) 0xD6, 1, 2, 3, 17, 18, 19, 0};
                        command[10] = val;
                        sendDataToPrinter(command, null);
                        break;
                    }
                }
                break;
            }
            case 14: {
                // Child 0 asks for an IP address. Child 1 needs no input and sends a randomly
                // generated MAC address.
                if (childPosition == 0) {
                    setIPDialog();
                } else if (childPosition == 1) {
                    setMacAddress();
                }
                break;
            }
            case 15: {
                // Child 0 writes 85 and any other child writes 0x33. No result callback is given.
                byte val = 85;
                if (childPosition != 0) {
                    val = (byte) 0x33;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 153, 1, 2, 3, 17, 18, 19, val};
                sendDataToPrinter(command, null);
                break;
            }
            case 16: {
                // Child 0 writes 51 and any other child writes 85, with opcode 157 and no
                // callback.
                byte val = 51;
                if (childPosition != 0) {
                    val = 85;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 157, 17, 18, 19, 1, 2, 3, val};
                sendDataToPrinter(command, null);
                break;
            }
            case 17: {
                // Child 0 writes 34 and any other child writes 35. The outcome is reported.
                byte val = 34;
                if (childPosition != 0) {
                    val = 35;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 165, 4, 5, 6, 9, 8, 7, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 18: {
                // layout and 0x33/0x55 values of the network-port frames beside it; opcode 0xD7 is a placeholder
                // (no frame for it in the tree)
                if (childPosition == 0) {
                    byte[] command = new byte[]{31, 27, 31, (byte) 0xD7, 1, 2, 3, 17, 18, 19, 0x33};
                    sendDataToPrinter(command, null);
                } else {
                    byte[] command = new byte[]{31, 27, 31, (byte) 0xD7, 1, 2, 3, 17, 18, 19, 0x55};
                    sendDataToPrinter(command, null);
                }
                break;
            }
            case 19: {
                // Child 0 reads the UUID from the printer and child 1 opens the dialog for writing
                // a new one.
                if (childPosition == 0) {
                    readUuid();
                } else if (childPosition == 1) {
                    writeUuid();
                }
                break;
            }
            case 20: {
                // The six children form three pairs. Children 0/1 write 119/102 and children 2/3
                // write 153/136 (sent as bytes 0x99/0x88), both pairs with opcode 162. Children
                // 4/5 write 102/119 with opcode 100. None of these report success.
                if (childPosition == 0 || childPosition == 1) {
                    byte val = 119;
                    if (childPosition == 1) {
                        val = (byte) 102;
                    }
                    byte[] command = new byte[]{31, 27, 31, (byte) 162, 19, 20, 21, 18, 19, 20, val};
                    sendDataToPrinter(command, null);
                } else if (childPosition == 2 || childPosition == 3) {
                    byte val = (byte) 153;
                    if (childPosition == 3) {
                        val = (byte) 136;
                    }
                    byte[] command = new byte[]{31, 27, 31, (byte) 162, 19, 20, 21, 18, 19, 20, val};
                    sendDataToPrinter(command, null);
                } else if (childPosition == 4 || childPosition == 5) {
                    byte val = 102;
                    if (childPosition == 5) {
                        val = 119;
                    }
                    byte[] command = new byte[]{31, 27, 31, 100, 19, 20, 21, 18, 19, 20, val};
                    sendDataToPrinter(command, null);
                }
                break;
            }case 21: {
                // Uses opcode 148 like group 5, but this is an 11-byte frame with a single option
                // byte at index 10. Child 0 writes 51 and any other child writes 85.
                byte val = 51;
                if (childPosition != 0) {
                    val = 85;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 148, 1, 2, 3, 17, 18, 19, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            case 22: {

                // Child 0 writes 85 and any other child writes 51, with opcode 146. The outcome is
                // reported.
                byte val = 85;
                if (childPosition != 0) {
                    val = 51;
                }
                byte[] command = new byte[]{31, 27, 31, (byte) 146, 16, 17, 18, 21, 22, 23, val};
                sendDataToPrinter(command, new SendResult() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                    }

                    @Override
                    public void onFail() {
                        handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                    }
                });
                break;
            }
            default:
                break;
        }
        // Every path returns false, so the list's own child-click handling still runs.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // With no connection nothing is tracked. Returning false still lets the group expand or
        // collapse.
        if (Printer.getPortManager() == null) {
            return false;
        }
        // Each of the 23 group positions has its own case, keyed by position, so these event names
        // follow the order of parentStr.
        switch (groupPosition) {
            case 0:
                EventUtils.track("80receipt_set_printspeed");
                break;
            case 1:
                EventUtils.track("80receipt_set_printconcentration");
                break;
            case 2:
                EventUtils.track("80receipt_set_paperwidth");
                break;
            case 3:
                EventUtils.track("80receipt_set_language");
                break;
            case 9:
                EventUtils.track("80receipt_set_papersavingmode");
                break;
            case 17:
                EventUtils.track("80receipt_set_macaddressdisplay");
                break;
            case 7:
                EventUtils.track("80receipt_set_boxlidcutpaper");
                break;
            case 8:
                EventUtils.track("80receipt_set_paperwhack");
                break;
            case 4:
                EventUtils.track("");
                break;
            case 21:
                EventUtils.track("");
                break;
            case 6:
                EventUtils.track("80receipt_set_blacklabel");
                break;
            case 12:
                EventUtils.track("80receipt_set_bluetooth");
                break;
            case 10:
                EventUtils.track("80receipt_usb_interfacemode");
                break;
            case 11:
                EventUtils.track("80receipt_usb_portvalue");
                break;
            case 19:
                EventUtils.track("80receipt_set_uniquecode");
                break;
            case 5:
                EventUtils.track("");
                break;
            case 18:
                EventUtils.track("80receipt_set_autowirebreaking");
                break;
            case 22:
                EventUtils.track("80receipt_set_motordirection");
                break;
            case 13:
                EventUtils.track("");
                break;
            case 14:
                EventUtils.track("80receipt_set_networkport");
                break;
            case 20:
                EventUtils.track("80receipt_set_ledlight");
                break;
            case 16:
                EventUtils.track("80receipt_networkport_communicationspeed");
                break;
            case 15:
                EventUtils.track("80receipt_networkport_connect");
                break;
        }
        return false;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding type Fragment80ReceiptBinding is generated from this layout.
        return R.layout.fragment_80_receipt;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {

    }

    /**
     * Set in initData.
     */
    private Context context;

    private void writeUuid() {  //Set UUID
        EditDialog edit_dialog = new EditDialog(getContext(), R.style.MiddleDialogStyle);
        edit_dialog.setTitle(getContext().getResources().getStringArray(R.array.uuid_settings_num)[1]);
        // The filter limits the input to 29 characters. getBytes uses the platform default
        // charset, so non-ASCII text can produce more than 29 bytes.
        edit_dialog.setEditFilters(new InputFilter[]{new InputFilter.LengthFilter(29)});
        edit_dialog.setEditInputType(InputType.TYPE_CLASS_TEXT);
        edit_dialog.setBlueLimit();
        edit_dialog.setContent("");
        edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uuid_rt = edit_dialog.getInputContent();
                // Empty input returns before dismiss, so the dialog stays open for another try.
                if (TextUtils.isEmpty(uuid_rt)) {
                    ToastUtils.shortToast(getContext(), getString(R.string.input_empty));
                    return;
                } else {
                    // header of the Bluetooth-name frame (text, then 00) in BlueToothNameDialog; opcode 0xD8 is a
                    // placeholder (no frame for it in the tree)
                    byte[] command = new byte[]{31, 27, 31, (byte) 0xD8, 0x11, 0x12, 0x13, (byte) 0x88, 0x77, 0x66};
                    // The UUID goes out as three separate writes: the 10-byte header, the text
                    // bytes, then a single zero byte. For "AB12" that is 10 + 4 + 1 = 15 bytes.
                    // Each write is its own task, so a failure in one does not cancel the others.
                    sendDataToPrinter(command, null);
                    byte[] uuidb = uuid_rt.getBytes();
                    // No result callback is given, so a successful write shows nothing.
                    sendDataToPrinter(uuidb, null);
                    byte[] command2 = new byte[]{0};
                    sendDataToPrinter(command2, null);
                }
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

    private void readUuid() {  //Read UUID
        // Repeats the connection check for callers that reach this method without going through
        // onChildClick.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        // getUuid does port I/O, so it runs on a pool thread. Its outcome reaches the screen only
        // through handler messages.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] uuidb = printer.getPortManager().getUuid();
                    String uuid;
                    // A null reply shows the get-UUID-failed tip.
                    if (uuidb == null) {
                        tipsDialog(getString(R.string.get_uuid_fail));
                    } else {
                        // Shows the bytes decoded with the default charset, then a line of their
                        // hex form, in the left-aligned tip dialog.
                        uuid = new String(uuidb) + "\nHex:" + HexUtils.byte2HexStr(uuidb);
                        tipsLeftDialog(uuid);
                    }
                } catch (IOException e) {
                    // An I/O error shows the set-error tip.
                    handler.obtainMessage(HANDLER_SET_FAILED).sendToTarget();
                }

            }
        });
    }

    private void settingBluetoothNameDialog() {
        BlueToothName80Dialog recodeDialog = new BlueToothName80Dialog(context, R.style.MiddleDialogStyle);
        recodeDialog.setListen(new BlueToothName80Dialog.Listen() {
            @Override
            public void onDetermine(byte[] cmd) {
                // The dialog hands over a complete frame, which is sent unchanged and without a
                // result callback.
                sendDataToPrinter(cmd, null);
            }
        });
        recodeDialog.show();
    }

    /**
     * Randomly generate MAC
     */
    private void setMacAddress() {
        // A 12-digit hex string such as "004752A3F09C": three fixed bytes followed by three random
        // ones.
        final String mac = randomMac4Qemu();
        // the IP frame of setIPDialog (1F 1B 1F 91 00 'I' 'P' + address) with 'M' 'A' for the MAC address
        byte[] model = new byte[]{31, 27, 31, (byte) 145, 0x00, 0x4D, 0x41};
        // The 7-byte header is sent first without a callback. The address bytes go in a second
        // write, and only that write reports back.
        sendDataToPrinter(model, null);
        // On success the generated string is shown so it can be noted down. A false result shows
        // nothing, and an IOException in either write shows the set-error tip.
        sendDataToPrinter(HexUtils.hexStringToByte(mac), new SendResult() {
            @Override
            public void onSuccess() {
                tipsDialog("MAC:" + mac);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Random generated string
     */
    public static String getRandomString(int length) {
        // Picks length characters uniformly from the 16 upper-case hex digits. A length of zero or
        // less returns an empty string. A new Random is created on each call.
        StringBuffer buffer = new StringBuffer("0123456789ABCDEF");
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        int range = buffer.length();
        for (int i = 0; i < length; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }
        return sb.toString();
    }

    /**
     * Generate MAC address
     */
    public String randomMac4Qemu() {
        // The string is built in pairs of hex digits, each pair becoming one byte.
        StringBuffer mac = new StringBuffer();
        // two upper-case hex digits each, as HexUtils.hexStringToByte reads them
        mac.append(String.format("%02X", 0));
        mac.append(String.format("%02X", 0x47));
        mac.append(String.format("%02X", 0x52));

        StringBuffer buffer = new StringBuffer("0123456789ABCDEF");
        Random r = new Random();
        int range = buffer.length();
        // Six random hex digits add three more bytes, for example "A3F09C", making 12 digits and
        // six bytes in all.
        for (int i = 0; i < 6; i++) {
            mac.append(buffer.charAt(r.nextInt(range)));
        }
        return mac.toString();
    }

    private void setDIPDialog() {
        DIP80Dialog dialog = new DIP80Dialog(context, R.style.BottomDialogStyle);
        dialog.setCallBackListen(new DIP80Dialog.CallBack() {
            @Override
            public void setCommand(byte[] command) {
                // A null command is ignored, so nothing is sent and no tip is shown.
                if (command != null) {
                    sendDataToPrinter(command, new SendResult() {
                        @Override
                        public void onSuccess() {
                            handler.obtainMessage(HANDLER_SET_SUCCESSFULLY).sendToTarget();
                        }

                        @Override
                        public void onFail() {
                            handler.obtainMessage(HANDLER_SET_FAIL).sendToTarget();
                        }
                    });
                }
            }
        });
        // Shown anchored to the bottom of the screen, using the bottom dialog style.
        dialog.showOnBottom();
    }

    private void setIPDialog() {  //Set network IP address
        EditDialog edit_dialog = new EditDialog(getContext(), R.style.MiddleDialogStyle);
        edit_dialog.setTitle(getContext().getString(R.string.network_port_settings));
        // The dialog is prefilled with the last IP kept in the cached SettingParam.
        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();
        String ip = param.getNewIp();
        edit_dialog.setContent(ip);
        edit_dialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip_rt = edit_dialog.getInputContent();
                // Empty or malformed input returns before dismiss, leaving the dialog open.
                if (TextUtils.isEmpty(ip_rt)) {
                    ToastUtils.shortToast(getContext(), getString(R.string.input_empty));
                    return;
                }
                boolean checkFlag = NetUtils.checkIP(ip_rt);
                if (!checkFlag) {  //If IP address format error
                    ToastUtils.shortToast(getContext(), getString(R.string.ip_is_illegal));
                    return;
                }
                // The cache is updated before the frame is built, so an exception while building
                // or sending still leaves the new IP cached.
                param.setNewIp(ip_rt);  //Store new IP of cache
                DataRepository.getInstance().setSettingParamRealTime(param);
                try {
                    String[] ips = ip_rt.split("\\.");
                    byte[] command = new byte[]{31, 27, 31, (byte) 145, 0x00, 0x49, 0x50, (byte) Integer.parseInt(ips[0]), (byte) Integer.parseInt(ips[1]), (byte) Integer.parseInt(ips[2]), (byte) Integer.parseInt(ips[3])};
                    sendDataToPrinter(command, null);
                } catch (Exception e) {
                    tipsDialog(e.getMessage());
                }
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

    private void sendDataToPrinter(final byte[] command, final SendResult sendResult) {
        // Repeats the connection check because dialogs can call this method after the connection
        // is gone.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        // in order, as the other setting pages send: the MAC and UUID commands go in parts
        ThreadPool.getInstantiation().addSerialTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // writeDataImmediately reports success as a boolean. A false result is not
                    // treated as an exception.
                    boolean state = printer.getPortManager().writeDataImmediately(command);
                    // A null callback discards the result. Otherwise the result is posted to the
                    // main looper, so SendResult implementations may touch the UI.
                    if (sendResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (state) {
                                    sendResult.onSuccess();
                                } else {
                                    sendResult.onFail();
                                }
                            }
                        });

                    }
                } catch (IOException e) {
                    // An I/O error skips the callback entirely and shows the set-error tip instead
                    // of onFail.
                    handler.obtainMessage(HANDLER_SET_FAILED).sendToTarget();
                }

            }
        });
    }

    private void tipsLeftDialog(String tips) {
        // Dialogs are created only in handleMessage on the main looper, so background tasks can
        // call this method too.
        Message message = new Message();
        message.what = HANDLER_TIPS_LEFT_DIALOG;
        message.obj = tips;
        handler.sendMessage(message);
    }

    private void tipsDialog(String tips) {
        Message message = new Message();
        message.what = HANDLER_TIPS_DIALOG;
        message.obj = tips;
        handler.sendMessage(message);
    }

    /**
     * Message codes read by handleMessage. All five are distinct.
     */
    static final int HANDLER_TIPS_DIALOG = 0x12;
    static final int HANDLER_TIPS_LEFT_DIALOG = 0x26;
    static final int HANDLER_SET_FAILED = 0x9;
    static final int HANDLER_SET_FAIL = 0x10;
    static final int HANDLER_SET_SUCCESSFULLY = 0x8;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The three status codes map to string resources and re-enter the queue through
                // tipsDialog, so each status takes two passes through the handler.
                case HANDLER_SET_FAILED:
                    tipsDialog(context.getString(R.string.set_error));
                    break;
                case HANDLER_SET_FAIL:
                    tipsDialog(context.getString(R.string.set_fail));
                    break;
                case HANDLER_SET_SUCCESSFULLY:
                    tipsDialog(context.getString(R.string.set_successfully_restart));
                    break;
                // Each message creates its own TipsDialog, and its positive button only dismisses
                // it.
                case HANDLER_TIPS_DIALOG: {
                    String tips = (String) msg.obj;
                    TipsDialog dialogTips = new TipsDialog(getContext());
                    dialogTips.setContent(tips);
                    dialogTips.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTips.dismiss();
                        }
                    });
                    dialogTips.show();
                    break;
                }
                // Left-aligned so the multi-line text from readUuid, plain text followed by a hex
                // line, reads line by line.
                case HANDLER_TIPS_LEFT_DIALOG: {
                    String tips = (String) msg.obj;
                    TipsDialog dialog = new TipsDialog(getContext());
                    if (dialog.isShowing()) {
                        dialog.setContent(tips);
                        dialog.setContentTextDirection(Gravity.LEFT);
                    } else {
                        dialog.setContent(tips);
                        dialog.setContentTextDirection(Gravity.LEFT);
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    break;
                }
            }
        }
    };
}
