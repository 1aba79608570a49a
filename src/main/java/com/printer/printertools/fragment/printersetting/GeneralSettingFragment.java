/*
 * Builds a two-group expandable list of printer commands and turns each child tap into a raw byte
 * frame written to the connected printer. initData fills the list from string resources and
 * registers the fragment as both group and child click listener. onChildClick checks that a port
 * is open and a command language is known, picks the frame by group and child, and hands it to
 * sendDataToPrinter. That method writes on a pool thread and reports back through a main-looper
 * Handler. The Handler's codes 8, 16 and 9 each end in a code-18 message that shows a TipsDialog
 * with the text. Group 1 child 0 sends a self-test request whose form depends on the printer's
 * command language.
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
import android.widget.ExpandableListView;

import com.gprinter.utils.Command;
import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;
import com.printer.printertools.databinding.FragmentGeneralsSettingBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPool;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;

public class GeneralSettingFragment extends BaseFragment<FragmentGeneralsSettingBinding, GeneralSettingModel>
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    String TAG = "GeneralSettingFragment";
    /**
     * Group titles by groupPosition; childStr[n] holds the child labels of group n, so the two
     * arrays must keep the same order as the switch in onChildClick.
     */
    private String[] parentStr = new String[]{App.getContext().getString(R.string.switch_command),
            App.getContext().getString(R.string.self_test)};
    private String[][] childStr = new String[][]{App.getContext().getResources().getStringArray(R.array.switch_command),
            App.getContext().getResources().getStringArray(R.array.self_test)};
    private Printer printer = null;
    private Context context;

    // 8: set successfully, 16: set failed, 9: send error, 18: show the text in msg.obj
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 8, 16 and 9 show nothing themselves: they pick a string and call
                // tipsDialog, which queues a second message with code 18 carrying that text.
                case 8:
                    tipsDialog(context.getString(R.string.set_successfully_restart));
                    break;
                case 16:
                    tipsDialog(context.getString(R.string.set_fail));
                    break;
                case 9:
                    tipsDialog(context.getString(R.string.set_error));
                    break;
                case 18:
                    String content = (String) msg.obj;
                    // The dialog has no other close path than the positive-button listener set
                    // here.
                    TipsDialog dialogTips = new TipsDialog(getContext());
                    dialogTips.setContent(content);
                    dialogTips.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTips.dismiss();
                        }
                    });
                    dialogTips.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_generals_setting;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // context is cached here and read by the handler and the not-connected toasts, so those
        // paths rely on initData having run.
        context = getContext();
        printer = Printer.getInstance();
        ExpandableListAdapter adapter = new ExpandableListAdapter(App.getContext(), parentStr, childStr);
        mBinding.elvGenerals.setAdapter(adapter);
        mBinding.elvGenerals.setOnChildClickListener(this);
        mBinding.elvGenerals.setOnGroupClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Not connected: show a toast and return false without tracking or sending anything.
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return false;
        }
        // The enum switch in group 1 needs a non-null command; a null one stops here with a dialog
        // instead of reaching that switch.
        Command command = Printer.getPrinterCommand();
        if (command == null) {
            tipsDialog(getString(R.string.check_command_error));
            return false;
        }
        switch (groupPosition) {
            case 0:
                // layout of the self-test frame below cut at the value byte [7]; opcode 0xC0 is a placeholder
                // (the frame is emptied here and in the older PrinterSettingFragment)
                byte[] bytes = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0xC0, 0x10, 0x11, 0x12, 0x00};
                String s = "";

                // A fresh frame is built per tap, so setting byte 7 never carries over to the next
                // click; children 0, 1 and 2 end it with 0x55, 0x33 and 0x44, any other child
                // sends nothing, and the tracking event below is still recorded for every child of
                // this group.
                switch (childPosition) {
                    case 0:
                        bytes[7] = (byte) 0x55;
                        sendDataToPrinter(bytes, null);
                        break;
                    case 1:
                        bytes[7] = (byte) 0x33;
                        sendDataToPrinter(bytes, null);
                        break;
                    case 2:
                        bytes[7] = (byte) 0x44;
                        sendDataToPrinter(bytes, null);
                        break;
                    default:
                        break;
                }

                EventUtils.track("general_switch_instruction", "switching_mode", s);
                break;
            case 1:
                if (childPosition == 0) {
                    // Only child 0 of the self-test group does anything; CPCL gets a not-supported
                    // dialog instead of a frame, and an enum value not listed here sends nothing.
                    switch (command) {
                        case ESC:
                            // the ESC self-test frame PrintFragment sends when the title is tapped
                            sendDataToPrinter(new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x93, 0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00}, null);
                            break;
                        case TSC:
                            // TSC takes the self-test as a text command terminated by CR LF,
                            // encoded with the platform default charset.
                            sendDataToPrinter("SELFTEST\r\n".getBytes(), null);
                            break;
                        case CPCL:
                            String s1 = String.format(getString(R.string.not_support_mode), getString(R.string.cpcl_printer));
                            tipsDialog(s1);
                            break;
                        case ZPL:
                            // ZPL ~WC: print the configuration label (public ZPL)
                            sendDataToPrinter("~WC".getBytes(), null);
                            break;
                    }
                    break;
                }
                break;
        }
        // Returning false leaves the tap to ExpandableListView's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (Printer.getPortManager() == null) {
            return false;
        }
        if (groupPosition == 1) {
            EventUtils.track("general_print_selftest");
        }
        return false;
    }

    /**
     * Writes cmd on a task queued on ThreadPool's serial queue and, when sendResult is given,
     * posts its onSuccess or onFail to the main thread according to writeDataImmediately's
     * boolean. With a null sendResult a false return is not reported; only an IOException is, as
     * message 9, which ends in the set_error dialog.
     */
    private void sendDataToPrinter(final byte[] cmd, SendResult sendResult) {
        if (Printer.getPortManager() == null) {
            ToastUtils.shortToast(context, context.getString(R.string.not_connected));
            return;
        }

        ThreadPool threadPool = ThreadPool.getInstantiation();
        threadPool.addSerialTask(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean result = Printer.getPortManager().writeDataImmediately(cmd);
                            if (sendResult != null) {
                                // Posting through the main-looper handler keeps the SendResult
                                // callbacks on the UI thread, even though the write runs on a pool
                                // thread.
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
                }
        );
    }

    /**
     * Wraps the text in a code-18 message so the dialog is always built by the main-looper
     * handler, whatever thread calls this.
     */
    private void tipsDialog(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

}
