/*
 * Shows seven groups of handheld-printer settings in an expandable list and turns each child tap
 * into a raw frame written to the connected port, sometimes after a dialog that collects or
 * confirms the value. onChildClick checks the port and command language, then builds the frame
 * inline, opens a dialog whose callback sends it (wireless name, wireless speed, close
 * confirmation, offset), or ignores the tap. sendDataToPrinter writes on a ThreadPoolManager task
 * and delivers the write result on the main looper. Most frames pass a SendResult that turns
 * success and failure into messages 8 and 16, which, like error code 9, end in a code-18
 * TipsDialog. setUI trims the wireless group's children unless the stored settings are in factory
 * mode.
 */
package com.printer.printertools.fragment.printersetting;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.printer.mvvm.base.App;
import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.Interface.SendResult;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.FragmentHandheldBinding;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.manager.ThreadPoolManager;
import com.printer.printertools.util.EventUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.BlueToothNameDialog;
import com.printer.printertools.widget.OffsetDialog;
import com.printer.printertools.widget.SelectDialog;
import com.printer.printertools.widget.SelectListViewDialog;
import com.printer.printertools.widget.TipsDialog;

import java.io.IOException;

public class HandheldFragment extends BaseFragment<FragmentHandheldBinding, HandheldModel>
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    String TAG = "HandheldFragment";
    private Printer printer;
    private ExpandableListAdapter adapter;
    private Context context;
    /**
     * Group titles by groupPosition; childStr[n] holds the labels for group n, and groups 2, 5 and
     * 6 share the select_switch array. onChildClick acts only on the child positions it lists, so
     * these arrays and its switches must stay in step.
     */
    private String[] parentStr = new String[]{App.getContext().getString(R.string.print_speed2), App.getContext().getString(R.string.lock_mode),
            App.getContext().getString(R.string.utf_switch),App.getContext().getString(R.string.blue_switch),
            App.getContext().getString(R.string.offset),App.getContext().getString(R.string.low_pow_322),App.getContext().getString(R.string.low_pow)};
    /**
     * childStr[3] is replaced by setUI, so it is the only row whose contents depend on the
     * factory-mode setting.
     */
    private String[][] childStr = new String[][]{App.getContext().getResources().getStringArray(R.array.print_speed2),App.getContext().getResources().getStringArray(R.array.lock_mode_num),
            App.getContext().getResources().getStringArray(R.array.select_switch),App.getContext().getResources().getStringArray(R.array.blue_switch_num),
            App.getContext().getResources().getStringArray(R.array.offset_num),App.getContext().getResources().getStringArray(R.array.select_switch),
            App.getContext().getResources().getStringArray(R.array.select_switch)};

    // 8: set successfully, 16: set failed, 9: send error, 18: show the text in msg.obj
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 8, 16 and 9 pick a string and call tipsDialog, which queues a code-18
                // message; the dialog itself is built when that second message is handled.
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
        return R.layout.fragment_handheld;
    }

    @Override
    public int initVariableId() {
        return 2;
    }


    @Override
    public void initView() {
        // setUI reads the adapter field, which initData creates; if this runs first, the adapter
        // is still null, so only childStr[3] is changed, and that happens before initData builds
        // the adapter from childStr.
        setUI();
    }

    @Override
    public void initData() {
        adapter = new ExpandableListAdapter(App.getContext(), parentStr, childStr);
        mBinding.elvHandheld.setAdapter(adapter);
        mBinding.elvHandheld.setOnChildClickListener(this);
        mBinding.elvHandheld.setOnGroupClickListener(this);
        printer = Printer.getInstance();
        // context is set last here; the handler and the select and offset dialogs read it, so none
        // of them work before initData.
        context = getContext();

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (Printer.getPortManager() == null) {
            return false;
        }

        switch (groupPosition) {
            case 0:
                EventUtils.track("portable_set_printspeed");
                break;
            case 1:
                EventUtils.track("portable_set_lockinstructionmode");
                break;
            case 2:
                EventUtils.track("portable_set_utf-8");
                break;
            case 3:
                EventUtils.track("portable_set_wirelessmodule");
                break;

            case 4:
                EventUtils.track("portable_m421_offset");
                break;
            case 5:
                EventUtils.track("portable_m322_lowpower");
                break;
            case 6:
                EventUtils.track("portable_pt381_lowpower");
                break;
        }
        return false;
    }
     @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Without a port only a toast is shown; control then falls through to the final return
        // false.
        if (Printer.getPortManager() == null) {
            toast(R.string.not_connected);
        } else {
            // The command language is not used below; it only has to be known before any frame is
            // sent.
            if (Printer.getPrinterCommand() == null) {
                tipsDialog(getString(R.string.check_command_error));
                return false;
            }
            byte[] bytes;
            switch (groupPosition) {
                case 0:
                    // layout of the UTF-8 frame beside it (1F 1B 1F EC 11 12 13 v); opcode 0xDA is a placeholder
                    // (no frame for it in the tree)
                    bytes = new byte[]{31, 27, 31, (byte) 0xDA, 17, 18, 19, 0};
                    // Children 0 to 6 set the value byte; any other position leaves it at 0, and
                    // the frame is still sent with the success and failure dialogs.
                    switch (childPosition) {
                        case 0:
                            bytes[7] = (byte) 0x67;
                            break;
                        case 1:
                            bytes[7] = (byte) 0x65;
                            break;
                        case 2:
                            bytes[7] = (byte) 0x56;
                            break;
                        case 3:
                            bytes[7] = (byte) 0x01;
                            break;
                        case 4:
                            bytes[7] = (byte) 0x10;
                            break;
                        case 5:
                            bytes[7] = (byte) 0x12;
                            break;
                        case 6:
                            bytes[7] = (byte) 0x21;
                            break;
                    }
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
                    break;

                case 1:
                    // layout of the UTF-8 frame beside it; opcode 0xDB is a placeholder (no frame for it in the tree)
                    bytes = new byte[]{31, 27, 31, (byte) 0xDB, 17, 18, 19, 0};
                    // Group 1 children send without a SendResult, so a false write shows nothing;
                    // only an IOException reaches the user, through message 9.
                    switch (childPosition) {
                        case 0:
                            bytes[7] = (byte) 0x23;
                            sendDataToPrinter(bytes, null);
                            break;
                        case 1:
                            bytes[7] = (byte) 0x20;
                            sendDataToPrinter(bytes, null);
                            break;
                        case 2:
                            bytes[7] = (byte) 0x22;
                            sendDataToPrinter(bytes, null);
                            break;
                    }
                    break;

                case 2:
                    // Starts empty so the variable is assigned on every path; only children 0 and
                    // 1 replace it, ending the frame with 85 or 0xAA, and only they send, so the
                    // empty frame is never written.
                    bytes = new byte[]{};
                    if (childPosition == 0)
                        bytes = new byte[]{31, 27, 31, (byte) 0xEC, 17, 18, 19, 85};
                    if (childPosition == 1)
                        bytes = new byte[]{31, 27, 31, (byte) 0xEC, 17, 18, 19, (byte) 0xAA};

                    if (childPosition == 0 || childPosition == 1) {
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
                    break;

                case 3:
                    // Children 0 and 1 open dialogs that send from their own callbacks without a
                    // SendResult; children 2 and 3 report through messages 8 and 16.
                    switch (childPosition) {
                        case 0:
                            setBluetoothNameDialog();
                            break;
                        case 1:
                            setBlueTooth825SpeedDialog();
                            break;
                        case 2:
                            // layout of the UTF-8 frame; opcode 0xDC is a placeholder (no frame for it in the tree)
                            sendDataToPrinter(new byte[]{31, 27, 31, (byte) 0xDC, 17, 18, 19, 0}, new SendResult() {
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
                        case 3:
                            // layout of the UTF-8 frame; opcode 0xDD is a placeholder (no frame for it in the tree)
                            final byte[] close = new byte[]{31, 27, 31, (byte) 0xDD, 17, 18, 19, 0};
                            SelectDialog dialog = new SelectDialog(context);
                            dialog.setTitle(context.getString(R.string.tip));
                            dialog.setContent(context.getString(R.string.close_tip));
                            // The positive press sends the frame, and the dialog is dismissed only
                            // after a successful write, so on failure it stays open next to the
                            // set_fail tips dialog and can be confirmed again.
                            dialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendDataToPrinter(close, new SendResult() {
                                        @Override
                                        public void onSuccess() {
                                            dialog.dismiss();
                                            handler.obtainMessage(8).sendToTarget();
                                        }

                                        @Override
                                        public void onFail() {
                                            handler.obtainMessage(16).sendToTarget();
                                        }
                                    });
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
                    }
                    break;

                case 4:
                    if (childPosition == 0) {
                        // The offset dialog builds the frame itself and hands it back through
                        // onDetermine; it is sent without a SendResult, so only a write
                        // IOException is shown.
                        OffsetDialog dialog = new OffsetDialog(context, R.style.MiddleDialogStyle);
                        dialog.setListen(new OffsetDialog.Listen() {
                            @Override
                            public void onDetermine(byte[] bytes) {
                                sendDataToPrinter(bytes, null);
                            }
                        });
                        dialog.show();
                    }
                    break;
                case 5:
                    // Child 0 ends the 11-byte frame with 51 (0x33) and child 1 with 85 (0x55);
                    // other children leave it empty and send nothing.
                    bytes = new byte[]{};
                    if (childPosition == 0)
                        bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xA5, 17, 18, 19, 20, 21, 22, 51};
                    if (childPosition == 1)
                        bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xA5, 17, 18, 19, 20, 21, 22, 85};

                    if (childPosition == 0 || childPosition == 1) {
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
                    break;

                case 6:
                    // Same selection rule as group 5: only children 0 and 1 send, ending in 51 or
                    // 85, and both report through messages 8 and 16.
                    bytes = new byte[]{};
                    if (childPosition == 0)
                        bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xA7, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 51};
                    if (childPosition == 1)
                        bytes = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0xA7, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 85};

                    if (childPosition == 0 || childPosition == 1) {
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
                    break;
            }
        }

        return false;
    }


    /**
     * Reads the stored SettingParam synchronously and sets the wireless group's children: the full
     * blue_switch_num array in factory mode, otherwise a new two-element array with its first two
     * entries. It does nothing while the binding is null and notifies the adapter only if one
     * exists. The non-factory path needs the resource array to have at least two entries.
     */
    public void setUI() {
        LogUtils.e("");
        SettingParam settingParam = DataRepository.getInstance().getSettingParamImmediate();
        if (mBinding != null) {
            Resources resources = App.getContext().getResources();
            String[] i = resources.getStringArray(R.array.blue_switch_num);
            // outside factory mode only the first two wireless options are shown
            if (settingParam.isFactoryMode()) {
                childStr[3] = i;
            } else {
                // Example: with entries [a, b, c, d] outside factory mode the group shows only [a,
                // b], so child positions 2 and 3, the send and close branches of onChildClick,
                // can't be tapped.
                String[] j = new String[2];
                j[0] = i[0];
                j[1] = i[1];
                childStr[3] = j;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Skips when the activity is gone or finishing, since the dialog is built on it; otherwise it
     * shows a bottom list of bluetooth_speed entries. Positions 0 and 1 send frames that differ
     * only in the last byte, 0x33 or 0x55, with no SendResult.
     */
    private void setBlueTooth825SpeedDialog() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        SelectListViewDialog dialog = new SelectListViewDialog(getActivity(), R.style.BottomDialogStyle);
        String[] arrayList = getContext().getResources()
                .getStringArray(R.array.bluetooth_speed);
        dialog.setSelectData(arrayList);

        dialog.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // layout and 0x33/0x55 values of the low-battery frames; opcode 0xDE is a placeholder (no frame
                    // for it in the tree)
                    case 0:
                        sendDataToPrinter(new byte[]{31, 27, 31, (byte) 0xDE, 17, 18, 19, 20, 21, 22, 0x33}, null);
                        break;
                    case 1:
                        sendDataToPrinter(new byte[]{31, 27, 31, (byte) 0xDE, 17, 18, 19, 20, 21, 22, 0x55}, null);
                        break;
                }
                // Dismissed after any item tap, including positions that send nothing.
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
     * Same activity guard as the speed dialog; BlueToothNameDialog produces the frame and
     * onDetermine sends it without a SendResult, so only a write IOException is shown.
     */
    private void setBluetoothNameDialog() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        BlueToothNameDialog dialog = new BlueToothNameDialog(getActivity(), R.style.MiddleDialogStyle);
        dialog.setListen(new BlueToothNameDialog.Listen() {
            @Override
            public void onDetermine(byte[] bytes) {
                sendDataToPrinter(bytes, null);
            }
        });
        dialog.show();
    }

    /**
     * Does nothing without a live activity and takes the string from the activity rather than the
     * cached context, so it also works before initData has set context.
     */
    private void toast(int msg) {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        ToastUtils.shortToast(getActivity(), getActivity().getString(msg));
    }

    /**
     * Writes cmd on a ThreadPoolManager task, then posts the SendResult call to the main looper
     * according to the write's boolean result. A false result with no SendResult is dropped; an
     * IOException becomes message 9, shown as the set_error dialog.
     */
    private void sendDataToPrinter(final byte[] cmd, SendResult sendResult) {
        if (Printer.getPortManager() == null) {
            toast(R.string.not_connected);
            return;
        }

        ThreadPoolManager threadPool = ThreadPoolManager.getInstance();
        threadPool.addTask(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean result = Printer.getPortManager().writeDataImmediately(cmd);
                            if (sendResult != null) {
                                // Posting keeps the SendResult callbacks, which dismiss dialogs
                                // and send messages, on the main thread.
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
     * Wraps the text in a code-18 message so the dialog is always created by the main-looper
     * handler, whatever thread calls this.
     */
    private void tipsDialog(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

}
