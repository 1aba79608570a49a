/*
 * Shows the receipt-printer settings as an expandable list and turns each child tap into a byte
 * command for the connected printer. onChildClick first checks the connection and the printer's
 * command type. It then either builds the frame inline or hands off to a picker dialog (black
 * mark, motor, beeper) or to the code-page helpers, which build the frame from a second choice.
 * Every frame goes through sendDataToPrinter, which queues the write as a serial thread-pool task,
 * so frames leave in the order they were queued. Outcomes come back to the main-looper handler as
 * message codes 8, 9, 16 and 18, and code 18 is what finally shows a TipsDialog.
 */
package com.printer.printertools.fragment.printersetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.databinding.Fragment58ReceiptBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.DIP1Dialog;
import com.printer.printertools.widget.DIP2Dialog;
import com.printer.printertools.widget.SelectListViewDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 打印机相关操作
 * </pre>
 */
public class Receipt58Fragment extends BaseFragment<Fragment58ReceiptBinding, Receipt58Model>
        implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    String TAG = "Receipt58Fragment";
    //标题栏
    private String[] parentStr = {App.getContext().getString(R.string.print_speed),
            App.getContext().getString(R.string.print_concentration),
            App.getContext().getString(R.string.language_model),
            App.getContext().getString(R.string.setting_default_page),
            App.getContext().getString(R.string.print_default_page),
            App.getContext().getString(R.string.font_language),
            App.getContext().getString(R.string.fontb),
            App.getContext().getString(R.string.set_default_wh),
            App.getContext().getString(R.string.beep),
            App.getContext().getString(R.string.u_disk),
            App.getContext().getString(R.string.motor_direction),
            App.getContext().getString(R.string.blacklabel),
            App.getContext().getString(R.string.baud_rate),
            App.getContext().getString(R.string.set_usb),
            App.getContext().getString(R.string.u_disk_describe),
            App.getContext().getString(R.string.usb_interface_mode),
            App.getContext().getString(R.string.dip)};

    //标题栏对应的选项
    private String[][] childStr = {App.getContext().getResources().getStringArray(R.array.print_speed_58_num),
            App.getContext().getResources().getStringArray(R.array.esc_print_concentration_num),
            App.getContext().getResources().getStringArray(R.array.language_model),
            App.getContext().getResources().getStringArray(R.array.setting_default_page),
            App.getContext().getResources().getStringArray(R.array.print_default_page),
            App.getContext().getResources().getStringArray(R.array.font_language),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.set_default_whnunm),
            App.getContext().getResources().getStringArray(R.array.beep),
            App.getContext().getResources().getStringArray(R.array.switch_off_on),
            App.getContext().getResources().getStringArray(R.array.motor_direction),
            App.getContext().getResources().getStringArray(R.array.blacklabelnum),
            App.getContext().getResources().getStringArray(R.array.baud_rate_58_num),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.usb_interface_mode_num),
            App.getContext().getResources().getStringArray(R.array.dip)
    };


    /**
     * Filled in initData from Printer.getInstance(). The send path in this class reaches the port
     * through the static Printer.getPortManager() and Printer.getPrinterCommand() calls instead.
     */
    private Printer printer;

    /**
     * Host context of the fragment, assigned in both initView and initData. Toasts, resource
     * strings and the SelectListViewDialog pickers use it, and so does the handler when it builds
     * tip text on the main thread.
     */
    private Context context;

    /**
     * Captures the host context early, so toasts and dialogs have a context even before initData
     * runs.
     */
    @Override
    public void initView() {
        context = this.getContext();
    }

    /**
     * Wires the list to an adapter built from the two parallel arrays: parentStr[i] is the title
     * of group i and childStr[i] holds its options. Both arrays are filled from App.getContext()
     * when the fragment instance is created, so their strings are resolved once per instance. The
     * group and child positions that onChildClick and onGroupClick switch on index these same
     * arrays. Reordering either array therefore requires reordering the other one and the matching
     * switch cases. This fragment is registered as both the child-click and the group-click
     * listener.
     */
    @Override
    public void initData() {
        ((Fragment58ReceiptBinding) mBinding).elv58Esc.setAdapter(new ExpandableListAdapter(App.getContext(), parentStr, childStr));
        ((Fragment58ReceiptBinding) mBinding).elv58Esc.setOnChildClickListener(this);
        ((Fragment58ReceiptBinding) mBinding).elv58Esc.setOnGroupClickListener(this);
        // Takes the shared Printer instance and refreshes the context, which was already set in
        // initView.
        printer = Printer.getInstance();
        context = this.getContext();
    }



    // 子选项点击事件
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Without a port manager nothing can be written, so the user gets a not-connected toast
        // and nothing is sent. Returning false leaves the click unconsumed.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return false;
        }

        // The printer's command type decides whether these settings apply. Only a non-null type
        // other than TSC and CPCL gets past the three checks below.
        Command cmd = Printer.getPrinterCommand();

        if (cmd == null) {
            // tipsDialog does not open a dialog directly. It posts message 18, and the handler
            // builds the dialog on the main looper.
            tipsDialog(getString(R.string.check_command_error));
            return false;
        }

        if (cmd == Command.TSC) {
            tipsDialog(String.format(context.getString(R.string.not_support_mode), context.getString(R.string.tsc_printer)));
            return false;
        }

        if (cmd == Command.CPCL) {
            tipsDialog(String.format(context.getString(R.string.not_support_mode), context.getString(R.string.cpcl_printer)));
            return false;
        }

        // Each case matches one group title in parentStr. Groups 3, 4, 8 and 10 hand off to helper
        // methods, and the rest build their frames here.
        switch (groupPosition) {
            case 0://设置打印速度
                // the older PrinterSettingFragment.setPrintSpeed frame, value at [7]
                byte[] speed = {0x1F, 0x1B, 0x1F, (byte) 0xE2, 0x03, 0x06, 0x09, 0x00, 0x0A};
                // The child position chooses the value written at index 7 of the speed frame.
                // Positions 0 to 9 each write one of the listed values; for example, position 2
                // writes 51 and position 7 writes (byte) 136. Any other position leaves the 0x00
                // from the initializer.
                switch (childPosition) {
                    case 0:
                        speed[7] = 68;
                        break;
                    case 1:
                        speed[7] = 85;
                        break;
                    case 2:
                        speed[7] = 51;
                        break;
                    case 3:
                        speed[7] = 102;
                        break;
                    case 4:
                        speed[7] = 119;
                        break;
                    case 5:
                        speed[7] = 34;
                        break;
                    case 6:
                        speed[7] = 17;
                        break;
                    case 7:
                        speed[7] = (byte) 136;
                        break;
                    case 8:
                        speed[7] = (byte) 153;
                        break;
                    case 9:
                        speed[7] = (byte) 0;
                        break;
                }
                // A write that returns true posts message 8, which shows the
                // set_successfully_restart tip. A write that returns false posts message 16, which
                // shows the set_fail tip. The same success/fail pair is repeated for most frames
                // below.
                sendDataToPrinter(speed, new SendResult() {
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
            case 1://设置打印浓度
                // layout of the speed frame beside it; opcode 0xC1 is a placeholder (emptied in both versions)
                byte[] density = {0x1F, 0x1B, 0x1F, (byte) 0xC1, 0x03, 0x06, 0x09, 0x00, 0x0A};
                // Position 0 has no case, so it sends the initial 0x00 at index 7. Positions 1 to
                // 9 step down from 153 to 17. Positions 10 and 11 write 85 and 51, the same values
                // that positions 5 and 7 write.
                switch (childPosition) {
                    case 1:
                        density[7] = (byte) 153;
                        break;
                    case 2:
                        density[7] = (byte) 136;
                        break;
                    case 3:
                        density[7] = (byte) 119;
                        break;
                    case 4:
                        density[7] = (byte) 102;
                        break;
                    case 5:
                        density[7] = (byte) 85;
                        break;
                    case 6:
                        density[7] = (byte) 68;
                        break;
                    case 7:
                        density[7] = (byte) 51;
                        break;
                    case 8:
                        density[7] = (byte) 34;
                        break;
                    case 9:
                        density[7] = (byte) 17;
                        break;
                    case 10:
                        density[7] = 85;
                        break;
                    case 11:
                        density[7] = 51;
                        break;

                }
                sendDataToPrinter(density, new SendResult() {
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
            case 2://语言模式
                // layout of the 5-byte USB-mode frame beside it, value at [4]; opcode 0xC2 is a placeholder (emptied
                // in both versions)
                byte[] language = {0x1F, 0x1B, 0x1F, (byte) 0xC2, 0x00};
                // Only index 4 varies: position 0 keeps the initial 0 and position 1 writes 1.
                switch (childPosition) {
                    case 0:

                        break;
                    case 1:
                        language[4] = 1;
                        break;
                }
                sendDataToPrinter(language, new SendResult() {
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
            case 3://设置默认code page
                // The raw list position is passed on unchanged; setDefaultCodePage remaps it into
                // the value byte.
                setDefaultCodePage(childPosition);
                break;
            case 4://打印默认code page
                // Sends a prepared code-page block with no callback, so a successful print shows
                // no tip.
                printDefaultCodePage();
                break;
            case 5://设置字库语言
                // layout of the speed frame beside it; opcode 0xC3 is a placeholder (emptied in both versions)
                byte[] fontDefaultLanguage = {0x1F, 0x1B, 0x1F, (byte) 0xC3, 0x03, 0x06, 0x09, 0x00, 0x0A};
                // Position 0 sends the initial 0x00 at index 7. Positions 1 to 4 write 85, 34, 51
                // and 68, which are not in ascending order.
                switch (childPosition) {
                    case 0:
                        break;
                    case 1:
                        fontDefaultLanguage[7] = 85;
                        break;
                    case 2:
                        fontDefaultLanguage[7] = 34;
                        break;
                    case 3:
                        fontDefaultLanguage[7] = 51;
                        break;
                    case 4:
                        fontDefaultLanguage[7] = 68;
                        break;
                }
                sendDataToPrinter(fontDefaultLanguage, new SendResult() {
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
            case 6://FontB
                // The order of options in R.array.select_switch decides which label maps to which
                // font: child 0 sends font B and child 1 sends font A.
                switch (childPosition) {
                    case 0:
                        // ESC M 1: character font B (public ESC/POS)
                        byte[] fontB = {0x1B, 0x4D, 0x01};
                        sendDataToPrinter(fontB, new SendResult() {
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
                    case 1:
                        // ESC M 0: character font A (public ESC/POS)
                        byte[] fontA = {0x1B, 0x4D, 0x00};
                        sendDataToPrinter(fontA, new SendResult() {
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
                }
                break;
            case 7://放大横纵向打印
                // Child 0 sends the normal-size frame and child 1 sends the double-size frame. Any
                // other child sends nothing.
                switch (childPosition) {
                    case 0:
                        // GS ! 0: normal width and height (public ESC/POS)
                        byte[] unscale = {0x1D, 0x21, 0x00};
                        sendDataToPrinter(unscale, new SendResult() {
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
                    case 1:
                        // GS ! 0x11: double width and height (public ESC/POS)
                        byte[] scale = {0x1D, 0x21, 0x11};
                        sendDataToPrinter(scale, new SendResult() {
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
                }
                break;
            case 8://蜂鸣器设置
                // The beeper needs a second choice, so the child position only selects which
                // picker list beepDialog shows.
                beepDialog(childPosition);
                break;
            case 9://u盘开关
                // Both frames are identical apart from the last byte: child 0 writes 0 and child 1
                // writes 1.
                switch (childPosition) {
                    case 0:
                        // layout of the USB-mode frame; opcode 0xC4 is a placeholder (emptied in both versions)
                        byte[] closeudisk = {0x1F, 0x1B, 0x1F, (byte) 0xC4, 0x00};
                        sendDataToPrinter(closeudisk, new SendResult() {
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
                    case 1:
                        byte[] openudisk = {0x1F, 0x1B, 0x1F, (byte) 0xC4, 0x01};
                        sendDataToPrinter(openudisk, new SendResult() {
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
                }
                break;
            case 10://马达方向
                // The child position selects which motor picker motorDialog opens. The frame
                // itself is built from that picker's choice.
                motorDialog(childPosition);
                break;
            case 11:
                // Children 0 to 5 need a value list, so they open blackLabelDialog with the child
                // position. Child 6 sends its frame straight away.
                switch (childPosition) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        blackLabelDialog(childPosition);
                        break;
                    case 6:
                        // layout of the black-mark frames (1F 1B 1F 8x 04 05 06); opcode 0xC5 is a placeholder
                        // (emptied in both versions)
                        byte[] vertical = {0x1F, 0x1B, 0x1F, (byte) 0xC5, 0x04, 0x05, 0x06, 0x01};
                        // With a null callback no success or fail tip appears. Only an IOException
                        // inside the send task surfaces, as the set_error tip.
                        sendDataToPrinter(vertical, null);
                        break;

                }
                break;
            // The list position itself becomes the byte at index 7. For example, the third option
            // (position 2) sends 0x02, so the order of R.array.baud_rate_58_num is what the
            // printer receives.
            case 12://波特率
                // layout of the speed frame with the picked position; opcode 0xC6 is a placeholder (emptied in both
                // versions)
                byte[] baudrate = {0x1F, 0x1B, 0x1F, (byte) 0xC6, 0x03, 0x06, 0x09, (byte) childPosition, 0x0A};
                sendDataToPrinter(baudrate, new SendResult() {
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
            case 13://设置USB应答
                // layout of the 11-byte USB port value frame of Receipt80Fragment; opcode 0xC7 is a placeholder
                // (emptied in both versions)
                byte[] usbResponse = {0x1F, 0x1B, 0x1F, (byte) 0xC7, 0x11, 0x12, 0x13, 0x01, 0x02, 0x03, 0x00};
                // Position 0 sends the frame with its last byte left at 0. Position 1 first
                // overwrites index 10 with 85 and then sends the frame.
                switch (childPosition) {
                    case 0:
                        sendDataToPrinter(usbResponse, new SendResult() {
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
                    case 1:
                        usbResponse[10] = 85;
                        sendDataToPrinter(usbResponse, new SendResult() {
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
                }
                break;
            case 14:
                // The two frames differ only in the final byte, 0 for child 0 and 1 for child 1.
                switch (childPosition) {
                    case 0:
                        // layout of the USB-mode frame; opcode 0xC8 is a placeholder (emptied in both versions)
                        byte[] all = {0x1F, 0x1B, 0x1F, (byte) 0xC8, 0x00};
                        sendDataToPrinter(all, new SendResult() {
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
                    case 1:
                        byte[] usbappoint = {0x1F, 0x1B, 0x1F, (byte) 0xC8, 0x01};
                        sendDataToPrinter(usbappoint, new SendResult() {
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
                }
                break;
            case 15://设置usb接口模式
                // This 5-byte frame is written in decimal. Index 4 is 17 for the first option and
                // 34 for every other position, so a list with more than two entries still produces
                // one of those two values.
                byte[] usbInterface = {31, 27, 31, 34, (byte) (childPosition == 0 ? 17 : 34)};
                sendDataToPrinter(usbInterface, new SendResult() {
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
            case 16://dip
                // Each DIP dialog assembles its own command and hands it back through setCommand.
                // A null array is skipped, so nothing is queued and no tip appears.
                switch (childPosition) {
                    case 0:
                        DIP1Dialog dip1Dialog = new DIP1Dialog(getContext(), R.style.BottomDialogStyle);
                        dip1Dialog.setCallBackListen(new DIP1Dialog.CallBack() {
                            @Override
                            public void setCommand(byte[] bytes) {
                                if (bytes != null) {
                                    sendDataToPrinter(bytes, new SendResult() {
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
                        dip1Dialog.showOnBottom();
                        break;
                    case 1:
                        DIP2Dialog dip2Dialog = new DIP2Dialog(getContext(), R.style.BottomDialogStyle);
                        dip2Dialog.setCallBackListen(new DIP2Dialog.CallBack() {
                            @Override
                            public void setCommand(byte[] bytes) {
                                if (bytes != null) {
                                    sendDataToPrinter(bytes, new SendResult() {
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
                        dip2Dialog.showOnBottom();
                        break;
                }
                break;
        }
        // Always reports the child click as unhandled, whichever branch ran.
        return false;
    }

    // 标题栏点击事件
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Group taps only record an analytics event, and only while a port manager exists.
        // Returning false lets ExpandableListView expand or collapse the group as usual.
        if (Printer.getPortManager() == null) {
            return false;
        }
        // One event name per group position. Groups 6, 8, 10 and 16 pass an empty name.
        switch (groupPosition) {
            case 0://设置打印速度
                EventUtils.track("58receipt_set_printspeed");
                break;
            case 1://设置打印浓度
                EventUtils.track("58receipt_set_printconcentration");
                break;
            case 2://设置语言模式
                EventUtils.track("58receipt_set_languagepattern");
                break;
            case 3://设置默认的代码页面
                EventUtils.track("58receipt_set_defaultcodepage");
                break;
            case 4://打印默认的代码页面
                EventUtils.track("58receipt_print_defaultcodepage");
                break;
            case 5://设置字库语言
                EventUtils.track("58receipt_set_fontlanguage");
                break;
            case 6:
                EventUtils.track("");
                break;
            case 7:
                EventUtils.track("58receipt_amplification_print");
                break;
            case 8:
                EventUtils.track("");
                break;
            case 9:
                EventUtils.track("58receipt_set_usbflashdisk");
                break;
            case 10:
                EventUtils.track("");
                break;
            case 11://设置黑标纸
                EventUtils.track("58receipt_set_blacklabel");
                break;
            case 12:
                EventUtils.track("58receipt_set_baudrate");
                break;
            case 13:
                EventUtils.track("58receipt_set_usbresponse");
                break;
            case 14://U盘存入按钮名称
                EventUtils.track("58receipt_usb_characterstring");
                break;
            case 15:
                EventUtils.track("58receipt_usb_interfacemode");
                break;
            case 16:
                EventUtils.track("");
                break;

        }
        return false;
    }

    /**
     * Opens a bottom picker whose list depends on which black-mark child was tapped. The picker's
     * click then builds a frame from two values: the child position selects the setting and the
     * picked position selects the value. Cancel only closes the picker.
     */
    private void blackLabelDialog(int childPosition) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);

        switch (childPosition) {
            case 0:
                // Position 0 of this list sends the frame ending 0x66 and position 1 sends the
                // frame ending 0x44, so the list order must stay off-then-on.
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.switch_off_on));
                break;
            case 1:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.esc_print_concentration_num));
                break;
            case 2:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.threshold));
                break;
            // Twenty labels. The length case below recomputes the value from the picked position,
            // not from the label text.
            case 3:
                // lengths 0.1..2.0 of the older PrinterSettingFragment.blackLabelLength
                dialog.setSelectData("0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0",
                        "1.1", "1.2", "1.3", "1.4", "1.5", "1.6", "1.7", "1.8", "1.9", "2.0");
                break;
            // Twenty labels. The offset case below uses position + 1, so label "n" maps to n.
            case 4:
                // lengths 1..20 of the older PrinterSettingFragment.checkBlackLabelLengthDialog
                dialog.setSelectData("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                        "11", "12", "13", "14", "15", "16", "17", "18", "19", "20");
                break;
            case 5:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.black_mark_offset));
                break;
        }


        // The listener captures the method's childPosition parameter, which Java allows because
        // the parameter is effectively final.
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (childPosition) {
                    case 0://黑标开关
                        switch (position) {
                            case 0:
                                // Receipt80Fragment's black-mark frame (its position 0, On, sends 0x44)
                                byte[] blackLabelOff = {0x1F, 0x1B, 0x1F, (byte) 0x80, 0x04, 0x05, 0x06, 0x66};
                                sendDataToPrinter(blackLabelOff, new SendResult() {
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
                            case 1:
                                byte[] blackLabelOn = {0x1F, 0x1B, 0x1F, (byte) 0x80, 0x04, 0x05, 0x06, 0x44};
                                sendDataToPrinter(blackLabelOn, new SendResult() {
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
                        }
                        break;
                    case 1://黑标浓度设置
                        // layout of the black-mark frames, value last as the older version writes it; opcode 0xC9 is a
                        // placeholder (emptied in both versions)
                        byte[] density = {0x1F, 0x1B, 0x1F, (byte) 0xC9, 0x04, 0x05, 0x06, 0x00};
                        // Position 0 has no case and sends 0x00 at index 7. Positions 1 to 9 step
                        // down from 153 to 17, the same table as the density group in
                        // onChildClick.
                        switch (position) {
                            case 1:
                                density[7] = (byte) 153;
                                break;
                            case 2:
                                density[7] = (byte) 136;
                                break;
                            case 3:
                                density[7] = (byte) 119;
                                break;
                            case 4:
                                density[7] = (byte) 102;
                                break;
                            case 5:
                                density[7] = (byte) 85;
                                break;
                            case 6:
                                density[7] = (byte) 68;
                                break;
                            case 7:
                                density[7] = (byte) 51;
                                break;
                            case 8:
                                density[7] = (byte) 34;
                                break;
                            case 9:
                                density[7] = (byte) 17;
                                break;
                        }
                        sendDataToPrinter(density, new SendResult() {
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
                    case 2://设置黑标阈值
                        // layout of the black-mark frames, value last as the older version writes it; opcode 0xCA is a
                        // placeholder (emptied in both versions)
                        byte[] threshold = {0x1F, 0x1B, 0x1F, (byte) 0xCA, 0x04, 0x05, 0x06, 0x00};
                        // Position 0 keeps 0x00. Positions 1 to 9 step up from 17 to 153, the
                        // reverse order of the density table above.
                        switch (position) {
                            case 1:
                                threshold[7] = 17;
                                break;
                            case 2:
                                threshold[7] = 34;
                                break;
                            case 3:
                                threshold[7] = 51;
                                break;
                            case 4:
                                threshold[7] = 68;
                                break;
                            case 5:
                                threshold[7] = 85;
                                break;
                            case 6:
                                threshold[7] = 102;
                                break;
                            case 7:
                                threshold[7] = 119;
                                break;
                            case 8:
                                threshold[7] = (byte) 136;
                                break;
                            case 9:
                                threshold[7] = (byte) 153;
                                break;
                        }
                        sendDataToPrinter(threshold, new SendResult() {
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
                    case 3://黑标纸长度
                        // The product works out to (position + 1) * 8. Picking "0.5" (position 4)
                        // gives 40.0, sent as high byte 0 and low byte 40. Picking "2.0" (position
                        // 19) gives 160.0, sent as 0 and (byte) 160. Each part is cast to int
                        // before byte, so any tiny floating-point excess such as
                        // 24.000000000000004 is truncated away.
                        double length = (position + 1) * 0.1 * 10.0 * 8.0;
                        byte[] paperLength = {31, 27, 31, (byte) 130, 4, 5, 6,
                                (byte) (int) (length / 256.0), (byte) (int) (length % 256.0)};
                        sendDataToPrinter(paperLength, new SendResult() {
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
                    case 4://黑标定位偏移
                        // The label picked is position + 1, and the value sent is that number
                        // times 80. For example, picking "4" (position 3) gives 320.0, sent as
                        // high byte 1 and low byte 64.
                        double distance = position + 1;
                        byte[] offset = {31, 27, 31, (byte) 129, 4, 5, 6,
                                (byte) (int) (distance * 10.0 * 8.0 / 256.0), (byte) (int) (distance * 10.0 * 8.0 % 256.0)};
                        sendDataToPrinter(offset, new SendResult() {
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
                    case 5://黑标偏移
                        // Passes the 1-based index of the picked offset option, which
                        // blackOffSetDialog places in its frame.
                        blackOffSetDialog(position + 1);
                        break;
                }
                // Closes this picker after the frame is queued. In case 5 the follow-up picker has
                // already been shown by then.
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
     * The parameter here is the 1-based choice from R.array.black_mark_offset, not a list child
     * position. It goes into the frame unchanged.
     */
    private void blackOffSetDialog(int childPosition) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        List<String> list = new ArrayList<>();
        // Builds 212 labels from "0.1" to "21.2" by adding 0.1 repeatedly. The drift this causes
        // only shows beyond one decimal, which the label format rounds away.
        double i = 0.0;
        for (int p = 0; p < 212; p++) {
            i = i + 0.1;
            // one decimal, as the older version lists 0.1..
            list.add(String.format("%.1f", i));
        }
        dialog.setSelectData(list);
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is recomputed from the position rather than parsed from the label. For
                // example, position 9 gives s = 1.0 and 80 units, sent as 0 and 80. Position 31
                // gives about 3.2 and 256 units, sent as 1 and 0.
                double s = (position + 1) * 0.1;
                LogUtils.e(s + "");
                // The frame begins with ESC/POS GS ( F (29 40 70) and a parameter count of 4, 0.
                // Then come the offset option index, a 0, and the high and low bytes of s * 80.
                // With a null callback only an IOException produces a tip.
                sendDataToPrinter(new byte[]{29, 40, 70, 4, 0, (byte) childPosition, 0, (byte) (((s * 10) * 8) / 256), (byte) (((s * 10) * 8) % 256)}, null);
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
     * Child 0 lists R.array.rotation and child 1 lists R.array.distance. In both cases, picked
     * position 0 or 1 becomes value byte 0 or 1 in that child's frame.
     */
    private void motorDialog(int childPosition) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 0:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.rotation));
                break;
            case 1:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.distance));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker is closed before the frame is queued, so the result tip is not hidden
                // behind it.
                dialog.dismiss();
                switch (childPosition) {
                    case 0:
                        switch (position) {
                            case 0:
                                // layout of the USB-mode frame; opcode 0xCB is a placeholder (emptied in both versions)
                                byte[] forward = {0x1F, 0x1B, 0x1F, (byte) 0xCB, 0x00};
                                sendDataToPrinter(forward, new SendResult() {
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
                            case 1:
                                byte[] inversion = {0x1F, 0x1B, 0x1F, (byte) 0xCB, 0x01};
                                sendDataToPrinter(inversion, new SendResult() {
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
                        }
                        break;
                    case 1:
                        switch (position) {
                            case 0:
                                // layout of the USB-mode frame; opcode 0xCC is a placeholder (emptied in both versions)
                                byte[] layered = {0x1F, 0x1B, 0x1F, (byte) 0xCC, 0x00};
                                sendDataToPrinter(layered, new SendResult() {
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
                            case 1:
                                byte[] theorder = {0x1F, 0x1B, 0x1F, (byte) 0xCC, 0x01};
                                sendDataToPrinter(theorder, new SendResult() {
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

    /**
     * Child 0 offers switch_off_on and child 1 offers beep_volume. The pick either toggles the
     * beeper or writes a volume value.
     */
    private void beepDialog(int childPosition) {
        SelectListViewDialog dialog = new SelectListViewDialog(context, R.style.BottomDialogStyle);
        switch (childPosition) {
            case 0:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.switch_off_on));
                break;
            case 1:
                dialog.setSelectData(getContext().getResources().getStringArray(R.array.beep_volume));
                break;
        }
        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (childPosition) {
                    case 0://蜂鸣器开关
                        // Position 0 sends value 0 and position 1 sends value 1 at index 4, so the
                        // list must keep its off-then-on order.
                        switch (position) {
                            case 0:
                                // layout of the USB-mode frame; opcode 0xCD is a placeholder (emptied in both versions)
                                byte[] beepclose = {0x1F, 0x1B, 0x1F, (byte) 0xCD, 0x00};
                                sendDataToPrinter(beepclose, new SendResult() {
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
                            case 1:
                                byte[] beepopen = {0x1F, 0x1B, 0x1F, (byte) 0xCD, 0x01};
                                sendDataToPrinter(beepopen, new SendResult() {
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
                        }
                        break;
                    case 1://蜂鸣器声量选择
                        // layout of the speed frame; opcode 0xCE is a placeholder (emptied in both versions)
                        byte[] volume = {0x1F, 0x1B, 0x1F, (byte) 0xCE, 0x03, 0x06, 0x09, 0x00, 0x0A};
                        // Position 0 keeps 0x00 at index 7, position 1 writes 34 and position 2
                        // writes 51. Any further position also sends 0x00.
                        switch (position) {
                            case 1:
                                volume[7] = 34;
                                break;
                            case 2:
                                volume[7] = 51;
                                break;
                        }
                        // Sent with a null callback, so a volume change shows no success or fail
                        // tip.
                        sendDataToPrinter(volume, null);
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

    /**
     * Turns the code-page data from EscData into a byte array and queues it with no callback. An
     * IOException while building the bytes is only printed; nothing is sent and no tip appears.
     */
    private void printDefaultCodePage() {
        try {
            sendDataToPrinter(SDKUtils.convertVectorByteToBytes(EscData.getCodePage()), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the list position onto the value byte at index 4, then queues the frame.
     */
    void setDefaultCodePage(int position) {
        byte[] out = new byte[]{0x1F, 0x1B, 0X1F, (byte) 0xFF, 0};

        // Positions 0 to 10 pass through unchanged. 11 to 20 gain 5 (15 becomes 20), 21 to 29 gain
        // 6 (25 becomes 31), 30 becomes 0xFE, 31 becomes 0xFF, and 32 or above gains 18 (32
        // becomes 50). A negative position matches no branch and is cast as is.
        if (position < 21 && position > 10) {
            position = position + 5;
        } else if (position >= 21 && position <= 29) {
            position = position + 6;
        } else if (position == 30) {
            position = 0xFE;
        } else if (position == 31) {
            position = 0xFF;
        } else if (position >= 32) {
            position = position + 18;
        }

        // The cast keeps the low 8 bits, so 0xFE and 0xFF are stored as the signed bytes -2 and -1
        // but carry the same bits.
        out[4] = (byte) position;
        // Both writes use null callbacks, so a successful change shows no tip. The 0x0A goes as
        // its own serial task queued right after the frame, which keeps it directly behind the
        // frame.
        sendDataToPrinter(out, null);
        // the line feed that ends the older version's code-page frame (1F 1B 1F FF n 0A)
        sendDataToPrinter(new byte[]{0x0A}, null);
    }

    /**
     * Entry point for every write in this fragment. The connection check runs on the calling
     * thread, which is the UI thread for list and dialog clicks, and a missing port only produces
     * a toast. The bytes are written as given. The callback, when present, learns the boolean
     * result on the main thread. An IOException always ends in message 9, even when sendResult is
     * null.
     */
    private void sendDataToPrinter(final byte[] msg, final SendResult sendResult) {
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }
        // in order, as the other setting pages send: the code page goes in two parts
        ThreadPool.getInstantiation().addSerialTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the thread pool's serial worker and blocks until the port reports
                    // whether the write succeeded. result is effectively final, so the posted
                    // runnable can read it.
                    boolean result = Printer.getPortManager().writeDataImmediately(msg);
                    if (sendResult != null) {
                        // The callback is hopped back to the main-looper handler. That way
                        // onSuccess and onFail, which only post further messages here, run on the
                        // UI thread.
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
                    // A thrown IOException bypasses sendResult and goes straight to message 9, the
                    // set_error tip.
                    handler.obtainMessage(9).sendToTarget();
                }
            }
        });
    }

    /**
     * Wraps the text in message 18 and hands it to the handler. Any thread can call this, and the
     * dialog itself is still built on the main looper.
     */
    private void tipsDialog(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Bound to the main looper, so dialogs are created on the UI thread whichever thread sent the
     * message. Codes 8, 9 and 16 turn into text and re-enter tipsDialog, reaching case 18 on a
     * second pass. Any other code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 8:
                    tipsDialog(context.getString(R.string.set_successfully_restart));
                    break;
                case 9:
                    tipsDialog(context.getString(R.string.set_error));
                    break;
                case 16:
                    tipsDialog(context.getString(R.string.set_fail));
                    break;
                case 18:
                    String contents = (String) msg.obj;
                    // Each message 18 creates a new TipsDialog, so several quick results stack
                    // several dialogs. The positive button only dismisses the dialog it belongs
                    // to.
                    TipsDialog dialogRead = new TipsDialog(getContext());
                    dialogRead.setContent(contents);
                    dialogRead.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogRead.dismiss();
                        }
                    });
                    dialogRead.show();

                    break;
            }
        }

        ;
    };

    /**
     * Supplies the layout resource that backs Fragment58ReceiptBinding, whose elv58Esc list
     * initData fills.
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_58_receipt;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
