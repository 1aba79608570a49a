/*
 * Builds a printer settings screen with three switchable panels of expandable lists (common, ESC
 * and TSC label) and turns each row tap or dialog choice into a command for the printer held in
 * connection slot id of DeviceConnFactoryManager. Each of the three tap listeners first checks
 * that this slot exists and is connected, and the ESC and TSC listeners also require the matching
 * command type before they dispatch on group and child position. Commands pass through
 * sendDataToPrinter, which queues a background task on ThreadPool and hands an unsupported command
 * type back to the main thread through mHandler. Image download follows a fixed chain: storage
 * permission, gallery pick, crop into the temp file, decode, then an NV bitmap download command.
 * The dialogs reuse one bottom-sheet window setup and carry picker selections into their confirm
 * buttons through one-element arrays.
 */
package com.fenlabex.printertools.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.command.EscCommand;
import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.adapter.CurrencyExpandListAdapter;
import com.fenlabex.printertools.adapter.EscExpandListAdapter;
import com.fenlabex.printertools.adapter.TscExpandListAdapter;
import com.fenlabex.printertools.util.CheckInputGrammar;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.Display;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.PrintContent;
import com.fenlabex.printertools.util.PrinterCommand;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.ThreadPool;
import com.fenlabex.printertools.widget.FloatMenu;
import com.printer.printertools.widget.PickView;
import com.printer.printertools.widget.PickView.onSelectListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Fragment that owns every view, dialog and send path on this screen; the nested listener classes
 * and the dialog helpers call back into sendDataToPrinter and Toast and read the outer fields id,
 * point, ll_esc, ll_currency and file.
 */
public class PrinterSettingFragment extends Fragment {
    /**
     * Prefix for the log lines written by sendDataToPrinter and by the two DIP dialogs.
     */
    String TAG = "PrinterSettingFragment";
    /**
     * Root view cached across onCreateView calls, so the lists, adapters and listeners are built
     * only once per fragment instance.
     */
    View mView;
    /**
     * Permission warning dialog created by checkStoragePrmission; kept as a field so
     * onRequestPermissionsResult can dismiss it once the grant arrives.
     */
    DialogShow dialogShow;
    //存放当前打印机工作状态
    private DeviceConnFactoryManager[] deviceConnFactoryManagers;
    /**
     * Message code posted from the background send task when the connection reports a command type
     * other than ESC, TSC or CPCL; mHandler turns it into a toast on the main thread.
     */
    private static final int PRINTER_COMMAND_ERROR = 0X008;
    LinearLayout ll_esc, ll_currency, ll_label;
    RadioGroup rb_print_setting;
    RadioButton rb_current_setting, rb_esc_setting, rb_tsc_setting;

    /**
     * Set again from ThreadPool.getInstantiation() on every send, so it only holds whatever
     * instance that call last returned.
     */
    private ThreadPool threadPool;
    /**
     * Index into the DeviceConnFactoryManager array used by every connection check and every send
     * here; nothing in this class changes it, so only the first connection slot is ever
     * configured.
     */
    private int id = 0;

    /**
     * Screen position handed to FloatMenu.show by the voice and volume menus; a new Point starts
     * at (0, 0). It is cleared in onDestroy.
     */
    private Point point = new Point();
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Passed to FenlabexTool.checkAndRequest and matched again in onRequestPermissionsResult, so
     * both places must use the same value.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    /**
     * This code and the next one let onActivityResult tell a gallery pick result apart from a crop
     * result.
     */
    private static final int CODE_CHOOSE_PHOTO_REQUEST = 160;
    private static final int CODE_CLIP_PHOTO_REQUEST_REQUEST = 162;

    /**
     * Crop output target temp.jpg in external storage; created in initWidget, written by the crop
     * activity through EXTRA_OUTPUT, then decoded in onActivityResult.
     */
    File file;
    /**
     * Paths of images placed ahead of the newly cropped one when the NV image download is built;
     * an entry whose file no longer exists leaves a null slot in that array.
     */
    ArrayList<String> listfile = new ArrayList<>();

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates it, here the
     * fragment's main thread, so the toast raised from the background send task runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only PRINTER_COMMAND_ERROR is handled; any other message code is ignored.
            switch (msg.what) {
                case PRINTER_COMMAND_ERROR:
                    FenlabexTool.Toast(getString(R.string.str_choice_printer_command));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout and wires everything; later calls, such as when the
        // fragment's view is recreated from the back stack, reuse the same view and keep its
        // listeners and list state.
        if (mView == null) {
            // 初始化图层
            mView = inflater.inflate(R.layout.fragment_printer_setting, container, false);
            // Reads the connection array once here, but the listeners below call
            // getDeviceConnFactoryManagers() again on every tap instead of reading this field.
            deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();

            initWidget(mView);
        } else {
            // A view may have only one parent, so the cached root is detached from its previous
            // container before the framework adds it again; without this the framework would throw
            // IllegalStateException.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        }
        return mView;
    }

    /**
     * Binds the panel switcher and the three lists; each list gets its own adapter and its own
     * listener class, so a tap's group and child positions are read by the panel it came from.
     */
    private void initWidget(View mView) {
        rb_print_setting = (RadioGroup) mView.findViewById(R.id.rg_print_setting);
        rb_current_setting = (RadioButton) mView.findViewById(R.id.rb_current_setting);
        rb_esc_setting = (RadioButton) mView.findViewById(R.id.rb_esc_setting);
        rb_tsc_setting = (RadioButton) mView.findViewById(R.id.rb_label_setting);

        ll_currency = (LinearLayout) mView.findViewById(R.id.ll_currency);
        ll_esc = (LinearLayout) mView.findViewById(R.id.ll_esc);
        ll_label = (LinearLayout) mView.findViewById(R.id.ll_label);

        // Shows exactly one of the three panels for the checked radio button and hides the other
        // two; an id that matches no case leaves visibility unchanged.
        rb_print_setting.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_current_setting:
                        ll_currency.setVisibility(View.VISIBLE);
                        ll_esc.setVisibility(View.GONE);
                        ll_label.setVisibility(View.GONE);
                        break;
                    case R.id.rb_esc_setting:
                        ll_currency.setVisibility(View.GONE);
                        ll_esc.setVisibility(View.VISIBLE);
                        ll_label.setVisibility(View.GONE);
                        break;
                    case R.id.rb_label_setting:
                        ll_esc.setVisibility(View.GONE);
                        ll_label.setVisibility(View.VISIBLE);
                        ll_currency.setVisibility(View.GONE);
                        break;
                }
            }
        });
        //公共配置指令
        ExpandableListView currencyListView = (ExpandableListView) mView.findViewById(R.id.elvcurrency);
        // ChildOnClick decodes group and child positions by number, so the row order this adapter
        // produces decides which command each row sends; reordering its items changes the mapping.
        CurrencyExpandListAdapter barcodeAdapter = new CurrencyExpandListAdapter(getContext());
        //为列表设置显示的视图
        currencyListView.setAdapter(barcodeAdapter);
        currencyListView.setOnChildClickListener(new ChildOnClick());

        //标签
        ExpandableListView elvtsc = (ExpandableListView) mView.findViewById(R.id.elvtsc);
        // Rows here are matched by position in tscChildOnClick, so this adapter's order must stay
        // in step with that listener's switch.
        TscExpandListAdapter tscExpandListAdapter = new TscExpandListAdapter(getContext());
        //为列表设置显示的视图
        elvtsc.setAdapter(tscExpandListAdapter);
        elvtsc.setOnChildClickListener(new tscChildOnClick());

        //Esc
        ExpandableListView elvesc = (ExpandableListView) mView.findViewById(R.id.elvesc);
        // Rows here are matched by position in escChildOnClick, whose groups 0 to 18 must line up
        // with this adapter's groups.
        EscExpandListAdapter escExpandListAdapter = new EscExpandListAdapter(getContext());
        //为列表设置显示的视图
        elvesc.setAdapter(escExpandListAdapter);
        elvesc.setOnChildClickListener(new escChildOnClick());
        //初始化一个全局的file
        file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        file.delete();
    }

    /**
     * 公共
     */
    class ChildOnClick implements ExpandableListView.OnChildClickListener {

        /**
         * Handles the common panel: groups 0 to 3 pick bytes by the current command type, group 4
         * opens the Bluetooth name or pin editor and group 5 opens one of four voice settings.
         * Returning false leaves the click unconsumed, so ExpandableListView's default child-click
         * handling still runs.
         */
        @Override
        public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition,
                                    int childPosition, long idd) {

            // The null test comes before getConnState through &&, so a missing slot never gets its
            // state queried; with no live connection only the "please connect" message is shown.
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null &&
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                switch (groupPosition) {
                    case 0:
                        byte[] cmd = new byte[0];
                        switch (childPosition) {
                            case 0:
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                    sendDataToPrinter(cmd);
                                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                    String labelcmd = "";
                                    sendDataToPrinter(labelcmd.getBytes());
                                } else {
                                    Toast(v, getString(R.string.str_printer_notsupport));
                                }
                                break;
                            case 1:
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                    cmd[7] = 0x68;
                                    cmd[8] = 0x68;
                                    cmd[9] = 0x02;
                                    cmd[10] = 0x00;
                                    sendDataToPrinter(cmd);
                                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                    String labelcmd = "";
                                    sendDataToPrinter(labelcmd.getBytes());
                                } else {
                                    Toast(v, getString(R.string.str_printer_notsupport));
                                }
                                break;
                            case 2:
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                    cmd[7] = 0x04;
                                    cmd[8] = 0x71;
                                    cmd[9] = 0x00;
                                    cmd[10] = 0x55;
                                    sendDataToPrinter(cmd);
                                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                    String labelcmd = "";
                                    sendDataToPrinter(labelcmd.getBytes());
                                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.CPCL) {
                                    Toast(v, getString(R.string.str_printer_notsupport));
                                }
                                break;
                        }
                        break;
                    case 1:
                        byte[] changeCommand = new byte[0];
                        switch (childPosition) {
                            case 0:
                                changeCommand[7] = 0x55;
                                sendDataToPrinter(changeCommand);
                                break;
                            case 1:
                                changeCommand[7] = 0x33;
                                sendDataToPrinter(changeCommand);
                                break;
                            case 2:
                                changeCommand[7] = 0x44;
                                sendDataToPrinter(changeCommand);
                                break;
                        }
                        break;
                    case 2:
                        switch (childPosition) {
                            case 0:
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                    sendDataToPrinter(new byte[0]);
                                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                                    // TSC self test is sent as the text SELFTEST followed by CR
                                    // LF, the same line ending every TSC text command in this
                                    // class uses.
                                    String printSelfTestTscCommand = "SELFTEST" + "\r\n";
                                    byte[] printMySelfTestCommand = printSelfTestTscCommand.getBytes();
                                    sendDataToPrinter(printMySelfTestCommand);
                                } else {
                                    Toast(v, getString(R.string.str_printer_notsupport));
                                }
                                break;
                        }
                        break;
                    case 3:
                        // Group 3 sends the same bytes for ESC and TSC printers; any other command
                        // type only gets the "not supported" message.
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC ||
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                            sendDataToPrinter(new byte[0]);
                        } else {
                            Toast(v, getString(R.string.str_printer_notsupport));
                        }
                        break;
                    case 4:
                        switch (childPosition) {
                            case 0:
                                // The child position is passed straight through: 0 edits the
                                // Bluetooth name, 1 edits the pairing pin.
                                changeBluetoothNameAndPinDialog(0);
                                break;
                            case 1:
                                changeBluetoothNameAndPinDialog(1);
                                break;
                        }
                        break;
                    case 5:
                        switch (childPosition) {
                            case 0:
                                // None of these four voice dialogs checks the command type itself;
                                // they rely on the connection test above and on
                                // sendDataToPrinter's own type check.
                                setVoiceSwitchDialog();
                                break;
                            case 1:
                                voicePlaybackDialog();
                                break;
                            case 2:
                                errorTipVoiceDialog();
                                break;
                            case 3:
                                broadcastAudioDialog();
                                break;
                        }
                        break;
                }
            } else {
                Toast(v, getString(R.string.str_please_connect_printer));
            }


            return false;
        }
    }

    /**
     * tsc
     */
    class tscChildOnClick implements ExpandableListView.OnChildClickListener {

        /**
         * Handles the label panel; every command is one TSC text line encoded with getBytes, and a
         * row position outside a group's cases sends nothing because none of the inner switches
         * has a default.
         */
        @Override
        public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition,
                                    int childPosition, long idd) {
            // TSC sound command text, sent after the density command only for the two lowest
            // density rows.
            String beep = "SOUND 1,400";
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null &&
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                // Any command type other than TSC gets the "choose printer command" message and
                // nothing is sent.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() != PrinterCommand.TSC) {
                    Toast(v, getString(R.string.str_choice_printer_command));
                } else {
                    switch (groupPosition) {
                        case 0:
                            switch (childPosition) {
                                case 0:
                                    // Row 0 switches label reset on and row 1 switches it off.
                                    String labelcmdon = "SET LABEL_RESET ON\r\n";
                                    sendDataToPrinter(labelcmdon.getBytes());
                                    break;
                                case 1:
                                    String labelcmd = "SET LABEL_RESET OFF\r\n";
                                    sendDataToPrinter(labelcmd.getBytes());
                                    break;
                            }
                            break;
                        case 1:
                            switch (childPosition) {
                                case 0:
                                    // Child position i selects level i + 2, so rows 0 to 4 send
                                    // levels 2 to 6.
                                    String labelcmd = "SET LABEL_LEVEL 2\r\n";
                                    sendDataToPrinter(labelcmd.getBytes());
                                    break;
                                case 1:
                                    String labelcmda = "SET LABEL_LEVEL 3\r\n";
                                    sendDataToPrinter(labelcmda.getBytes());
                                    break;
                                case 2:
                                    String labelcmdb = "SET LABEL_LEVEL 4\r\n";
                                    sendDataToPrinter(labelcmdb.getBytes());
                                    break;
                                case 3:
                                    String labelcmdc = "SET LABEL_LEVEL 5\r\n";
                                    sendDataToPrinter(labelcmdc.getBytes());
                                    break;
                                case 4:
                                    String labelcmdd = "SET LABEL_LEVEL 6\r\n";
                                    sendDataToPrinter(labelcmdd.getBytes());
                                    break;

                            }
                            break;
                        case 2:
                            switch (childPosition) {
                                case 0:
                                    // The left space value equals the child position, so rows 0 to
                                    // 9 send SET LEFT_SPACE 0 to 9.
                                    String labelcmd = "SET LEFT_SPACE 0\r\n";
                                    sendDataToPrinter(labelcmd.getBytes());
                                    break;
                                case 1:
                                    String labelcmda = "SET LEFT_SPACE 1\r\n";
                                    sendDataToPrinter(labelcmda.getBytes());
                                    break;
                                case 2:
                                    String labelcmdb = "SET LEFT_SPACE 2\r\n";
                                    sendDataToPrinter(labelcmdb.getBytes());
                                    break;
                                case 3:
                                    String labelcmdc = "SET LEFT_SPACE 3\r\n";
                                    sendDataToPrinter(labelcmdc.getBytes());
                                    break;
                                case 4:
                                    String labelcmdd = "SET LEFT_SPACE 4\r\n";
                                    sendDataToPrinter(labelcmdd.getBytes());
                                    break;
                                case 5:
                                    String labelcmde = "SET LEFT_SPACE 5\r\n";
                                    sendDataToPrinter(labelcmde.getBytes());
                                    break;
                                case 6:
                                    String labelcmdf = "SET LEFT_SPACE 6\r\n";
                                    sendDataToPrinter(labelcmdf.getBytes());
                                    break;
                                case 7:
                                    String labelcmdg = "SET LEFT_SPACE 7\r\n";
                                    sendDataToPrinter(labelcmdg.getBytes());
                                    break;
                                case 8:
                                    String labelcmdh = "SET LEFT_SPACE 8\r\n";
                                    sendDataToPrinter(labelcmdh.getBytes());
                                    break;
                                case 9:
                                    String labelcmdi = "SET LEFT_SPACE 9\r\n";
                                    sendDataToPrinter(labelcmdi.getBytes());
                                    break;
                            }
                            break;
                        case 3:
                            switch (childPosition) {
                                case 0:
                                    // Row 0 sends adjust mode 0 and row 1 sends adjust mode 1.
                                    String labelcmd = "SET ADJUST_MODE 0\r\n";
                                    sendDataToPrinter(labelcmd.getBytes());
                                    break;
                                case 1:
                                    String labelcmda = "SET ADJUST_MODE 1\r\n";
                                    sendDataToPrinter(labelcmda.getBytes());
                                    break;
                            }
                            break;
                        case 4:
                            // The restart notice is shown before either history command is queued,
                            // and it also appears for a row outside 0 and 1 that sends nothing.
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:// 启动打印历史记录
                                    String print_history_on = "SET PRINT_HISTORY ON\r\n";
                                    sendDataToPrinter(print_history_on.getBytes());
                                    break;
                                case 1:// 不启动打印历史记录
                                    String print_history_off = "SET PRINT_HISTORY OFF\r\n";
                                    sendDataToPrinter(print_history_off.getBytes());
                                    break;
                            }
                            break;
                        //密度
                        case 5:
                            // Built once from the child position, so row 7 gives "DENSITY 7\r\n";
                            // every row from 0 to 15 sends this same string and a row above 15
                            // sends nothing.
                            String concretration = "DENSITY " + childPosition + "\r\n";
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(concretration.getBytes());
                                    // Rows 0 and 1 queue the beep as a second, separate task after
                                    // the density line.
                                    sendDataToPrinter(beep.getBytes());
                                    break;
                                case 1:
                                    sendDataToPrinter(concretration.getBytes());
                                    sendDataToPrinter(beep.getBytes());
                                    break;
                                case 2:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 3:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 4:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 5:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 6:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 7:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 8:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 9:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 10:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 11:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 12:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 13:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 14:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                                case 15:
                                    sendDataToPrinter(concretration.getBytes());
                                    break;
                            }
                            break;
                    }
                }
            } else {
                Toast(v, getString(R.string.str_please_connect_printer));
            }

            return false;
        }
    }

    /**
     * esc
     */
    class escChildOnClick implements ExpandableListView.OnChildClickListener {
        /**
         * Handles the ESC panel: groups 0 and 1 cover code pages, 2 the DIP dialogs, 6, 7 and 13
         * open dialogs, 14 to 16 call the USB, baud rate and speed helpers, 17 opens the network
         * port editor and 18 handles stored images.
         */
        @Override
        public boolean onChildClick(ExpandableListView parent, final View v, int groupPosition, int childPosition, long idd) {

            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null &&
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                // Any command type other than ESC gets the "choose printer command" message and
                // nothing is sent.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() != PrinterCommand.ESC) {
                    Toast(v, getString(R.string.str_choice_printer_command));
                } else {
                    switch (groupPosition) {
                        case 0:
                            // The list position is passed as is; setDefaultCodePage converts it to
                            // the printer's code page number.
                            setDefaultCodePage(childPosition);
                            break;
                        case 1:
                            printDefaultCodePage();
                            break;
                        case 2:
                            switch (childPosition) {
                                case 0:
                                    dip1dialog();
                                    break;
                                case 1:
                                    dip2dialog();
                                    break;
                            }
                            break;
                        case 3:
                            // Groups 3, 5 and 8 to 11 show the restart notice before queueing
                            // their bytes; group 12 shows it after each send.
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            byte[] usb = new byte[0];
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(usb);
                                    break;
                                case 1:
                                    usb[10] = 0x55;
                                    sendDataToPrinter(usb);
                                    break;
                            }
                            break;
                        case 4:
                            byte[] langue = new byte[0];
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(langue);
                                    break;
                                case 1:
                                    langue[4] = 0x01;
                                    sendDataToPrinter(langue);
                                    break;
                            }
                            break;
                        case 5:
                            byte[] cmd = new byte[0];
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(cmd);
                                    break;
                                case 1:
                                    cmd[7] = 0x55;
                                    sendDataToPrinter(cmd);
                                    break;
                                case 2:
                                    cmd[7] = 0x22;
                                    sendDataToPrinter(cmd);
                                    break;
                                case 3:
                                    cmd[7] = 0x33;
                                    sendDataToPrinter(cmd);
                                    break;
                                case 4:
                                    cmd[7] = 0x44;
                                    sendDataToPrinter(cmd);
                                    break;
                            }
                            break;
                        //beep
                        case 6:
                            switch (childPosition) {
                                case 0:
                                    beepSwitchDialog();
                                    break;
                                case 1:
                                    beepvolumeDialog();
                                    break;
                            }
                            break;
                        case 7:
                            switch (childPosition) {
                                case 0:
                                    dirlectionDialog();
                                    break;
                                case 1:
                                    stepDistanceDialog();
                                    break;
                            }
                            break;
                        case 8:
                            byte[] concentration = new byte[0];
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 1:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 2:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 3:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 4:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 5:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 6:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 7:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 8:
                                    sendDataToPrinter(concentration);
                                    break;
                                case 9:
                                    sendDataToPrinter(concentration);
                                    break;
                            }
                            break;
                        case 9:
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                                case 1:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                            }
                            break;
                        case 10:
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                                case 1:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                            }
                            break;
                        case 11:
                            Toast(v, App.getContext().getString(R.string.restart_printer));
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                                case 1:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                            }
                            break;
                        case 12:
                            switch (childPosition) {
                                case 0:
                                    sendDataToPrinter(new byte[0]);
                                    Toast(v, App.getContext().getString(R.string.restart_printer));
                                    break;
                                case 1:
                                    sendDataToPrinter(new byte[0]);
                                    Toast(v, App.getContext().getString(R.string.restart_printer));
                                    break;
                            }
                            break;
                        case 13:
                            switch (childPosition) {
                                case 0:
                                    blackLableDialog();
                                    break;
                                case 1:
                                    blackLabelSensitivityDialog();
                                    break;
                                case 2:
                                    blackLabelThresholdDialog();
                                    break;
                                case 3:
                                    blackLabelLength();
                                    break;
                                case 4:
                                    checkBlackLabelLengthDialog();
                                    break;
                                case 5:
                                    blackLabelOffsetDialog();
                                    break;
                                case 6:
                                    sendDataToPrinter(new byte[0]);
                                    break;
                            }
                            break;
                        case 14:
                            // setUsbMode, setBaudrate and setPrintSpeed each show the restart
                            // notice themselves after sending.
                            setUsbMode(v, childPosition);
                            break;
                        case 15:
                            setBaudrate(v, childPosition);
                            break;
                        case 16:
                            setPrintSpeed(v, childPosition);
                            break;
                        case 17:
                            switch (childPosition) {
                                case 0:
                                    netPortSet();
                                    break;
                            }
                            break;
                        case 18:
                            // flashBitmap handles picking and downloading an image, printing the
                            // stored images and the third row.
                            flashBitmap(v, childPosition);
                            break;
                    }
                }
            } else {
                Toast(v, getString(R.string.str_please_connect_printer));
            }

            return false;
        }
    }

    /**
     * 广播音量设置
     */
    private void broadcastAudioDialog() {
        // Menu entries come from R.array.volume_num and the menu opens at point; positions 0 to 3
        // send and dismiss, while any other position leaves the menu open. The listener is set
        // after show, before any tap can be delivered on the main thread.
        final FloatMenu floatMenu = new FloatMenu(getActivity());
        floatMenu.items(getContext().getResources().getStringArray(R.array.volume_num));
        floatMenu.show(point);
        // 设置监听
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {

            @Override
            public void onClick(View v, int position) {
                switch (position) {
                    case 0:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 1:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 2:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 3:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 语音播报
     */
    private void voicePlaybackDialog() {
        // Same FloatMenu pattern as broadcastAudioDialog, filled from R.array.voice_playback;
        // positions 0 to 4 send and dismiss, any other position leaves the menu open.
        final FloatMenu floatMenu = new FloatMenu(getActivity());
        floatMenu.items(getContext().getResources().getStringArray(R.array.voice_playback));
        floatMenu.show(point);
        // 设置监听
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {

            @Override
            public void onClick(View v, int position) {
                switch (position) {
                    case 0:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 1:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 2:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 3:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 4:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 错误提示音
     */
    private void errorTipVoiceDialog() {
        // Same FloatMenu pattern, filled from R.array.error_voice_tip; positions 0 to 4 send and
        // dismiss, any other position leaves the menu open.
        final FloatMenu floatMenu = new FloatMenu(getActivity());
        floatMenu.items(getContext().getResources().getStringArray(R.array.error_voice_tip));
        floatMenu.show(point);
        // 设置监听
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {

            @Override
            public void onClick(View v, int position) {
                switch (position) {
                    case 0:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 1:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 2:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 3:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                    case 4:
                        sendDataToPrinter(new byte[0]);
                        floatMenu.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 语音开关
     */
    private void setVoiceSwitchDialog() {
        // Two-button bottom sheet; each button sends its bytes, shows the restart notice anchored
        // on ll_currency rather than on the dialog, then closes the sheet.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);

        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_currency, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_currency, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // setGravity writes the window's gravity attribute, and the lp.gravity = BOTTOM below
        // overwrites it, so the sheet ends up at the bottom of the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        // Zeroing the decor view's padding lets the MATCH_PARENT width reach both screen edges
        // instead of stopping at the theme's inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // Back and a tap outside both close this sheet without sending anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 修改蓝牙名称和配对码
     *
     * @param number 0 修改名称，1 修改配对码
     */
    private void changeBluetoothNameAndPinDialog(final int number) {
        // One dialog_edit layout serves both uses; number chooses the hint, the length limit, the
        // keyboard and the preset text.
        final Dialog dialog = new Dialog(getContext(), R.style.MiddleDialogStyle);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        TextView tv_hint = view.findViewById(R.id.tv_edit_dialog_title);
        final EditText ed_bluetooth_name_pin = view.findViewById(R.id.ed_dialog_text);

        if (number == 0) {
            tv_hint.setText(getString(R.string.name_length9));
            // The LengthFilter stops input at nine characters, and the preset "Printer" already
            // fits within it.
            ed_bluetooth_name_pin.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(9)
            });
            ed_bluetooth_name_pin.setText("Printer");
        } else {
            tv_hint.setText(getString(R.string.pin_length));
            ed_bluetooth_name_pin.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(4)
            });
            // Numeric keyboard plus a four-character LengthFilter, preset to "0000".
            ed_bluetooth_name_pin.setInputType(InputType.TYPE_CLASS_NUMBER);
            ed_bluetooth_name_pin.setText("0000");

        }

        //确定
        Button sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of spaces counts as empty.
                String name = ed_bluetooth_name_pin.getText().toString().trim();
                if (number == 0) {
                    // Empty or rejected input only shows a message and keeps the dialog open; only
                    // a successful send closes it.
                    if (TextUtils.isEmpty(name)) {
                        FenlabexTool.Toast(App.getContext().getString(R.string.name_empty));
                    } else {
                        byte[] name_command = new byte[0];
                        // addBytes joins the command prefix and the name bytes; getBytes uses the
                        // platform default charset, so a nine-character name with non-ASCII
                        // letters can produce more than nine bytes.
                        byte[] b_name = FenlabexTool.addBytes(name_command, name.getBytes());
                        sendDataToPrinter(b_name);
                        dialog.dismiss();
                    }
                } else if (number == 1) {
                    if (TextUtils.isEmpty(name)) {
                        FenlabexTool.Toast(App.getContext().getString(R.string.pin_length));
                    } else if (!CheckInputGrammar.checkPairCode(name)) {
                        FenlabexTool.Toast(App.getContext().getString(R.string.str_must_consist_of_four_numbers));
                    } else {
                        byte[] pin_command = new byte[0];
                        byte[] b_pin = FenlabexTool.addBytes(pin_command, name.getBytes());
                        sendDataToPrinter(b_pin);
                        dialog.dismiss();
                    }
                }
            }
        });

        //取消
        Button cancle = view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A tap outside does not close the editor, but Back still does because setCancelable(true)
        // is set below.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 网口设置
     */
    private void netPortSet() {
        final Dialog dialog = new Dialog(getContext(), R.style.MiddleDialogStyle);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        TextView tv_hint = view.findViewById(R.id.tv_edit_dialog_title);
        final EditText ed_ip = view.findViewById(R.id.ed_dialog_text);

        tv_hint.setText("");
        ed_ip.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15)
        });
        String digits = "0123456789.";
        ed_ip.setText("");
        // DigitsKeyListener accepts only digits and dots from the keyboard; it does not check the
        // dotted format, which is left to checkIP.
        ed_ip.setKeyListener(DigitsKeyListener.getInstance(digits));

        //确定
        Button sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String ip = ed_ip.getText().toString().trim();

                if (TextUtils.isEmpty(ip)) {
                    FenlabexTool.Toast(App.getContext().getString(R.string.ip_empty));
                } else if (!CheckInputGrammar.checkIP(ip)) {
                    FenlabexTool.Toast(App.getContext().getString(R.string.ip_illegal));
                } else {
                    // split takes a regular expression, so the dot is escaped; a bare "." would
                    // match every character. Reading temp[0] to temp[3] relies on checkIP having
                    // accepted four parts.
                    String temp[] = ip.split("\\.");
                    int ip0 = Integer.valueOf(temp[0]);
                    int ip1 = Integer.valueOf(temp[1]);
                    int ip2 = Integer.valueOf(temp[2]);
                    int ip3 = Integer.valueOf(temp[3]);

                    byte[] ip_command = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x50
                            , (byte) ip0, (byte) ip1, (byte) ip2, (byte) ip3, 0x0a};
                    // The whole command is logged in hex before it is queued.
                    LogUtil.i(FenlabexTool.bytesToHexString(ip_command));
                    sendDataToPrinter(ip_command);
                    dialog.dismiss();
                }
            }
        });

        //取消
        Button cancle = (Button) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * 图片编程
     */
    private void flashBitmap(View v, int childPosition) {
        // Row 0 starts the pick-and-crop download chain, row 1 prints the stored images and row 2
        // queues its bytes through sendDataToPrinter.
        switch (childPosition) {
            case 0:
                //点击可选择相册

                if (checkStoragePrmission()) {
                    // When permission is not yet granted, checkStoragePrmission returns false and
                    // the picker is opened later from onRequestPermissionsResult instead.
                    requestOpenPic(CODE_CHOOSE_PHOTO_REQUEST);
                }
                break;
            case 1:
                EscCommand esc = new EscCommand();
                // Queues a print of stored image numbers 0x01 to 0x13, that is 19 images, each
                // with mode byte 0x00, then feeds five lines.
                for (int i = 0x01; i < 0x14; i++) {
                    esc.addPrintNvBitmap((byte) i, (byte) 0x00);
                }
                esc.addPrintAndFeedLines((byte) 5);
                // Sends through PrintContent directly rather than sendDataToPrinter, so it skips
                // that method's command-type check and hex log; the ESC type was already checked
                // by escChildOnClick.
                PrintContent.SendDataToPrinter(id, esc.getCommand());
                break;
            case 2:
                sendDataToPrinter(new byte[0]);
                break;

        }
    }

    /**
     * 打印速度
     */
    private void setPrintSpeed(View v, int childPosition) {
        // Nine-byte command: the shared 1F 1B 1F prefix, E2, the fixed bytes 3, 6 and 9, one speed
        // byte at index 7 and a closing 0x0A.
        byte[] command = new byte[9];
        command[0] = 0x1F;
        command[1] = 0x1B;
        command[2] = 0x1F;
        command[3] = (byte) 0xE2;
        command[4] = 3;
        command[5] = 6;
        command[6] = 9;
        // Row 3 gives 1F 1B 1F E2 03 06 09 66 0A. A row outside 0 to 9 leaves index 7 at its
        // default 0x00, the same byte row 9 sets.
        switch (childPosition) {
            case 0:
                command[7] = 0x44;
                break;
            case 1:
                command[7] = 0x55;
                break;
            case 2:
                command[7] = 0x33;
                break;
            case 3:
                command[7] = 0x66;
                break;
            case 4:
                command[7] = 0x77;
                break;
            case 5:
                command[7] = 0x22;
                break;
            case 6:
                command[7] = 0x11;
                break;
            case 7:
                command[7] = (byte) 0x88;
                break;
            case 8:
                command[7] = (byte) 0x99;
                break;
            case 9:
                command[7] = 0x00;
                break;
        }
        command[8] = 0x0A;
        sendDataToPrinter(command);
        Toast(v, App.getContext().getString(R.string.restart_printer));
    }

    /**
     * USB 模式
     */
    private void setUsbMode(View v, int childPosition) {
        // Six bytes: 1F 1B 1F 22, the mode byte and a last byte left at 0. Row 0 gives 1F 1B 1F 22
        // 11 00; every other row writes 0x22 as the mode byte.
        byte[] command = new byte[6];
        command[0] = 0x1F;
        command[1] = 0x1B;
        command[2] = 0x1F;
        command[3] = 0x22;
        if (childPosition == 0) {
            command[4] = 0x11;
        } else {
            command[4] = 0x22;
        }
        sendDataToPrinter(command);
        Toast(v, App.getContext().getString(R.string.restart_printer));
    }

    /**
     * 波特率
     */
    private void setBaudrate(View v, int arg) {
        byte[] command = new byte[0];
        sendDataToPrinter(command);
        Toast(v, App.getContext().getString(R.string.restart_printer));
    }


    /**
     * 移动步距
     */
    private void stepDistanceDialog() {
        // Same two-button bottom sheet as setVoiceSwitchDialog, relabelled for large and small
        // step distance, with the restart notice anchored on ll_esc.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);
        item1.setText(getString(R.string.large_step_distance));
        item2.setText(getString(R.string.small_step_distance));
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * 旋转方向选择
     */
    private void dirlectionDialog() {
        // Same two-button bottom sheet, relabelled for clockwise and counterclockwise rotation;
        // each choice sends, shows the restart notice and closes.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);
        item1.setText(getString(R.string.clockwise_rotation));
        item2.setText(getString(R.string.counterclockwise_rotation));
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 选择检查偏移或者切刀偏移
     *
     * @param number 1 检查偏移，其他为切刀偏移
     */
    public void selectOffsetDialog(final int number) {
        // Opened from blackLabelOffsetDialog with 1 or 2; number picks the title and is also
        // written as byte 5 of the command, so the two offset kinds differ only in that byte.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_view, null);

        TextView tv_select_title = (TextView) view.findViewById(R.id.tv_select_title);

        if (number == 1) {
            tv_select_title.setText(getString(R.string.check_offset));
        } else {
            tv_select_title.setText(getString(R.string.cutter_offset));
        }

        final PickView pv_count = view.findViewById(R.id.pv_count);
        final ImageView iv_close = view.findViewById(R.id.iv_close_select);
        final TextView tv_select_name = view.findViewById(R.id.tv_select_name);
        // INVISIBLE hides the name label but keeps its space in the layout, unlike the GONE used
        // in blackLabelSensitivityDialog.
        tv_select_name.setVisibility(View.INVISIBLE);
        final TextView tv_until = view.findViewById(R.id.tv_unit);
        tv_until.setVisibility(View.VISIBLE);
        tv_until.setText("");

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        // An anonymous listener cannot assign a local variable, so the picker writes its choice
        // into slot 0 of this final array and the confirm button reads it; "0.1" is used if the
        // picker never reports a selection.
        final String temp[] = {"0.1"};
        double Length = 0.0;
        List<String> data = new ArrayList<>();
        // Builds 212 entries by adding 0.1 each pass, so Length runs from about 0.1 to about 21.2;
        // repeated floating-point addition drifts slightly from exact tenths.
        for (int i = 0; i < 212; i++) {
            Length += 0.1;
            data.add(String.format("", Length));
        }
        pv_count.setData(data);
        pv_count.setSelected(1);
        pv_count.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
                temp[0] = text;
            }
        });

        Button btn_count_confirm = (Button) view.findViewById(R.id.btn_select_confirm);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value is scaled by 80, then split into a high byte (quotient by 256) and a
                // low byte (remainder), truncated to int first. Default "0.1" gives 8, sent as 00
                // 08; "20.0" gives 1600, sent as 06 40.
                byte[] b = new byte[]{0x1D, 0x28, 0x46, 0x04, 0x00, (byte) number, 0x00,
                        (byte) ((int) (Double.valueOf(temp[0]) * 10 * 8 / 256)), (byte) ((int) ((Double.valueOf(temp[0])) * 10 * 8 % 256)),
                        0x0a};
                sendDataToPrinter(b);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Side and bottom padding of 10 dp, converted to pixels by Display.dip2px, inset this
        // picker sheet from the screen edges, unlike the flush two-button sheets.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        // Only the close icon, Back or confirm can end this picker; taps outside are ignored so a
        // half-made choice is not lost.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 黑标或切刀检查偏移设置
     */
    private void blackLabelOffsetDialog() {
        // Chooser between check offset, which opens selectOffsetDialog(1), and cutter offset,
        // which opens selectOffsetDialog(2); the picker is a separate Dialog, so dismissing this
        // chooser afterwards leaves it open.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);
        item1.setText(getString(R.string.check_offset));
        item2.setText(getString(R.string.cutter_offset));
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOffsetDialog(1);
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectOffsetDialog(2);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 音量设置
     */
    private void beepvolumeDialog() {
        // Three centred buttons, each sending and then closing; no window attributes are set, so
        // size and position come from MiddleDialogStyle and the layout, and default cancel
        // behaviour applies.
        final Dialog dialog = new Dialog(getContext(), R.style.MiddleDialogStyle);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_center_three_item, null);

        Button btn_center_item_one = (Button) view.findViewById(R.id.btn_center_item_one);
        btn_center_item_one.setText(getString(R.string.beep_volume_1));

        btn_center_item_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendDataToPrinter(new byte[0]);
                dialog.dismiss();
            }
        });

        Button btn_center_item_two = (Button) view.findViewById(R.id.btn_center_item_two);
        btn_center_item_two.setText(getString(R.string.beep_volume_2));

        btn_center_item_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendDataToPrinter(new byte[0]);
                dialog.dismiss();
            }
        });

        Button btn_center_item_three = (Button) view.findViewById(R.id.btn_center_item_three);
        btn_center_item_three.setText(getString(R.string.beep_volume_3));

        btn_center_item_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendDataToPrinter(new byte[0]);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 蜂鸣器开关
     */
    private void beepSwitchDialog() {
        // Same two-button bottom sheet pattern for switching the beeper; each choice sends, shows
        // the restart notice on ll_esc and closes.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 检测黑标纸长度
     */
    private void checkBlackLabelLengthDialog() {
        // Offers whole numbers 1 to 20; the preselected index 9 holds "10", matching the starting
        // temp value, so confirming without scrolling sends what is shown.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_view, null);

        TextView tv_select_title = (TextView) view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(getString(R.string.detectionofblacklabellength));
        tv_select_title.setTextSize(13f);
        final PickView pv_count = view.findViewById(R.id.pv_count);
        final ImageView iv_close = view.findViewById(R.id.iv_close_select);
        final TextView tv_select_name = view.findViewById(R.id.tv_select_name);
        tv_select_name.setVisibility(View.INVISIBLE);
        final TextView tv_until = view.findViewById(R.id.tv_unit);
        tv_until.setVisibility(View.VISIBLE);
        tv_until.setText("");

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        final String temp[] = {"10"};
        List<String> data = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            data.add(i + "");
        }
        pv_count.setData(data);
        pv_count.setSelected(9);
        pv_count.setOnSelectListener(new onSelectListener() {
            @Override
            public void onSelect(String text) {
                temp[0] = text;
            }
        });
        Button btn_count_confirm = (Button) view.findViewById(R.id.btn_select_confirm);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same high/low split as blackLabelLength: "10" gives 800, sent as 03 20, and the
                // top entry "20" gives 1600, sent as 06 40. The command differs from
                // blackLabelLength's only in byte 3, 0x81 instead of 0x82.
                byte[] b = new byte[]{0x1f, 0x1b, 0x1f, (byte) 0x81,
                        0x04, 0x05, 0x06,
                        (byte) ((int) (Double.valueOf(temp[0]) * 10 * 8 / 256)),
                        (byte) ((int) ((Double.valueOf(temp[0])) * 10 * 8 % 256)), 0x0a};

                sendDataToPrinter(b);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 黑标纸长度
     */
    private void blackLabelLength() {
        // Offers twenty fixed values from 0.1 to 2.0; index 9 holds "1.0", matching the starting
        // temp value.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_view, null);

        TextView tv_select_title = (TextView) view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(getString(R.string.blacklabellength));

        final PickView pv_count = view.findViewById(R.id.pv_count);
        final ImageView iv_close = view.findViewById(R.id.iv_close_select);
        final TextView tv_select_name = view.findViewById(R.id.tv_select_name);
        tv_select_name.setVisibility(View.INVISIBLE);
        final TextView tv_until = view.findViewById(R.id.tv_unit);
        tv_until.setVisibility(View.VISIBLE);
        tv_until.setText("");


        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        final String temp[] = {"1.0"};
        String Length[] = {"0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3", "1.4",
                "1.5", "1.6", "1.7", "1.8", "1.9", "2.0"};
        List<String> data = new ArrayList<>();
        for (int i = 0; i < Length.length; i++) {
            data.add(Length[i]);
        }
        pv_count.setData(data);
        pv_count.setSelected(9);
        pv_count.setOnSelectListener(new onSelectListener() {
            @Override
            public void onSelect(String text) {
                temp[0] = text;
            }
        });
        Button btn_count_confirm = (Button) view.findViewById(R.id.btn_select_confirm);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value times 80 is split into quotient and remainder by 256: "1.0" gives 80,
                // sent as 00 50; "2.0" gives 160, sent as 00 A0, which the cast stores as -96.
                byte[] b = new byte[]{0x1F, 0x1B, 0x1F, (byte) 0x82, 0x04, 0x05, 0x06,
                        (byte) ((int) (Double.valueOf(temp[0]) * 10 * 8 / 256)), (byte) ((int) ((Double.valueOf(temp[0])) * 10 * 8 % 256)),
                        0x0a};
                sendDataToPrinter(b);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 黑标纸夹纸检测阈值设定
     */
    private void blackLabelThresholdDialog() {
        // Offers ten uneven values from 0.1 to 2.9; index 7 holds "2.5", matching the starting
        // temp value.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_view, null);

        TextView tv_select_title = (TextView) view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(getString(R.string.blacklabelthreshold));
        final TextView tv_select_name = view.findViewById(R.id.tv_select_name);
        tv_select_name.setVisibility(View.INVISIBLE);

        final PickView pv_count = view.findViewById(R.id.pv_count);
        final ImageView iv_close = view.findViewById(R.id.iv_close_select);
        final TextView tv_until = view.findViewById(R.id.tv_unit);
        tv_until.setVisibility(View.VISIBLE);
        tv_until.setText("");


        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        final String temp[] = {"2.5"};
        String V[] = {"0.1","0.2","0.4","0.6","1.9",
                "2.1", "2.3", "2.5", "2.7", "2.9"};
        List<String> data = new ArrayList<>();
        for (int i = 0; i < V.length; i++) {
            data.add(V[i]);
        }
        pv_count.setData(data);
        pv_count.setSelected(7);
        pv_count.setOnSelectListener(new onSelectListener() {
            @Override
            public void onSelect(String text) {
                temp[0] = text;
            }
        });
        Button btn_count_confirm = (Button) view.findViewById(R.id.btn_select_confirm);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte[] b = new byte[0];
                // The picked text is parsed and compared with Double.equals against the listed
                // literals; these match exactly because the same decimal text parses to the same
                // double as the literal. A value matching none sends nothing but still shows the
                // restart notice and closes.
                Double i = Double.valueOf(temp[0]);
                if (i.equals(0.1)) {
                    sendDataToPrinter(b);
                } else if (i.equals(0.2)) {
                    b[b.length - 1] = 0x11;
                    sendDataToPrinter(b);
                } else if (i.equals(0.4)) {
                    b[b.length - 1] = 0x22;
                    sendDataToPrinter(b);
                } else if (i.equals(0.6)) {
                    b[b.length - 1] = 0x33;
                    sendDataToPrinter(b);
                } else if (i.equals(1.9)) {
                    b[b.length - 1] = 0x44;
                    sendDataToPrinter(b);
                } else if (i.equals(2.1)) {
                    b[b.length - 1] = 0x55;
                    sendDataToPrinter(b);
                } else if (i.equals(2.3)) {
                    b[b.length - 1] = 0x66;
                    sendDataToPrinter(b);
                } else if (i.equals(2.5)) {
                    b[b.length - 1] = 0x77;
                    sendDataToPrinter(b);
                } else if (i.equals(2.7)) {
                    b[b.length - 1] = (byte) 0x88;
                    sendDataToPrinter(b);
                } else if (i.equals(2.9)) {
                    b[b.length - 1] = (byte) 0x99;
                    sendDataToPrinter(b);
                }
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 黑标灵敏度设定
     */
    private void blackLabelSensitivityDialog() {
        // Offers 0 to 9 with index 6, "6", preselected; the name label is GONE here, so it takes
        // no space, and the unit label is left as the layout sets it.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_view, null);

        final TextView tv_select_name = view.findViewById(R.id.tv_select_name);
        TextView tv_select_title = view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(getString(R.string.blacklabelsensitivity));
        tv_select_name.setVisibility(View.GONE);
        final PickView pv_count = view.findViewById(R.id.pv_count);
        final ImageView iv_close = view.findViewById(R.id.iv_close_select);


        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        final String temp[] = {"6"};
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add(i + "");
        }
        pv_count.setData(data);
        pv_count.setSelected(6);
        pv_count.setOnSelectListener(new onSelectListener() {
            @Override
            public void onSelect(String text) {
                temp[0] = text;
            }
        });
        Button btn_count_confirm = view.findViewById(R.id.btn_select_confirm);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                byte[] b = new byte[0];
                // parseInt handles every entry because the list holds only the digits 0 to 9; the
                // restart notice and close follow whichever case ran.
                switch (Integer.parseInt(temp[0])) {
                    case 0:
                        sendDataToPrinter(b);
                        break;
                    case 1:
                        b[b.length - 1] = (byte) 0x99;
                        sendDataToPrinter(b);
                        break;
                    case 2:
                        b[b.length - 1] = (byte) 0x88;
                        sendDataToPrinter(b);
                        break;
                    case 3:
                        b[b.length - 1] = 0x77;
                        sendDataToPrinter(b);
                        break;
                    case 4:
                        b[b.length - 1] = 0x66;
                        sendDataToPrinter(b);
                        break;
                    case 5:
                        b[b.length - 1] = 0x55;
                        sendDataToPrinter(b);
                        break;
                    case 6:
                        b[b.length - 1] = 0x44;
                        sendDataToPrinter(b);
                        break;
                    case 7:
                        b[b.length - 1] = 0x33;
                        sendDataToPrinter(b);
                        break;
                    case 8:
                        b[b.length - 1] = 0x22;
                        sendDataToPrinter(b);
                        break;
                    case 9:
                        b[b.length - 1] = 0x11;
                        sendDataToPrinter(b);
                        break;
                }

                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 设置黑标功能
     */
    private void blackLableDialog() {
        // Same two-button bottom sheet pattern for switching the black label function on or off.
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_two_item, null);
        Button item1 = view.findViewById(R.id.btn_bottom_item_one);
        Button item2 = view.findViewById(R.id.btn_bottom_item_two);
        item1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendDataToPrinter(new byte[0]);
                Toast(ll_esc, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * DIP功能设置2
     */
    private void dip2dialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dip2, null);

        final CheckBox perforatePaper = view.findViewById(R.id.cb_paper_hole);
        final CheckBox cutterWithDrawer = view.findViewById(R.id.cb_open_box_cut_paper);
        final CheckBox paperEndCopyMode = view.findViewById(R.id.cb_printing_out_of_paper);

        // These radio buttons are not declared final but are read inside the listener, which Java
        // 8 allows because they are never reassigned.
        RadioButton c32 = view.findViewById(R.id.rb_32_char);
        RadioButton c42 = view.findViewById(R.id.rb_42_char);
        RadioButton c48 = view.findViewById(R.id.rb_48_char);


        final ImageView iv_close = view.findViewById(R.id.close_dip2);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final Button btn_count_confirm = view.findViewById(R.id.dip2sure);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds one settings byte: bit 3 is cleared when perforated paper is checked,
                // bits 4 and 5 hold the width (32 chars 0x20, 42 chars 0x10, 48 chars 0x30), bit 6
                // follows the cutter box and bit 7 the paper-end box. Example: perforated, 42
                // chars, both boxes unchecked gives 0xf7, then 0xc7, then 0xd7.
                byte cmd = perforatePaper.isChecked() ? (byte) 0xf7 : (byte) 0xff;
                if (c32.isChecked()) {
                    // Compound assignment narrows back to byte on its own; writing cmd = cmd &
                    // 0xcf would not compile without a cast. Masking with 0xcf clears bits 4 and 5
                    // before the chosen pair is set.
                    cmd &= 0xcf;
                    cmd |= 0x20;
                }
                if (c42.isChecked()) {
                    cmd &= 0xcf;
                    cmd |= 0x10;
                }
                if (c48.isChecked()) {
                    cmd &= 0xcf;
                    cmd |= 0x30;
                }
                cmd = cutterWithDrawer.isChecked() ? (byte) (cmd & 0xbf) : (byte) (cmd | 0x40);// 盒打印 打完切纸
                cmd = paperEndCopyMode.isChecked() ? (byte) (cmd & 0x7f) : (byte) (cmd | 0x80);// 纸尽 继续接单
                // Adding 0x100 gives toBinaryString a ninth leading bit, and substring(1) drops
                // it, so the log always shows eight zero-padded digits: 0x05 becomes "100000101",
                // then "00000101".
                LogUtil.i(TAG + "\t" + Integer.toBinaryString(((int) cmd & 0xff) + 0x100).substring(1));
                byte[] b = new byte[0];
                sendDataToPrinter(b);
                Toast(rb_esc_setting, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * DIP功能设置1
     */
    private void dip1dialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dip1, null);

        final CheckBox cutter = view.findViewById(R.id.cb_cutter);
        final CheckBox beep = view.findViewById(R.id.cb_beep);
        final CheckBox density = view.findViewById(R.id.cb_density);
        final CheckBox blackMark = view.findViewById(R.id.cb_black_label);

        //字符
        RadioButton gb18030 = view.findViewById(R.id.rb_gb18030);
        RadioButton korean = view.findViewById(R.id.rb_korean);
        RadioButton big5 = view.findViewById(R.id.rb_big5);
        RadioButton alpanum = view.findViewById(R.id.alpahnum);


        RadioButton b9600 = view.findViewById(R.id.rb_9600);
        RadioButton b19200 = view.findViewById(R.id.rb_19200);
        RadioButton b38400 = view.findViewById(R.id.rb_38400);
        RadioButton b115200 = view.findViewById(R.id.rb_115200);


        final ImageView iv_close = view.findViewById(R.id.close_dip1);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final Button btn_count_confirm = view.findViewById(R.id.dip1sure);
        btn_count_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Low four bits: cutter checked keeps bit 0 set (0xff) and unchecked clears it
                // (0xfe); beep checked sets bit 1; density and black mark checked clear bits 2 and
                // 3, while unchecked sets them.
                byte cmd = (byte) (cutter.isChecked() ? 0xff : 0xfe);
                cmd = (byte) (beep.isChecked() ? (cmd | 0x02) : (cmd & 0xfd));
                cmd = (byte) (density.isChecked() ? (cmd & 0xfb) : (cmd | 0x04));
                cmd = (byte) (blackMark.isChecked() ? (cmd & 0xf7) : (cmd | 0x08));

                // 语言
                if (gb18030.isChecked()) {
                    // Clears bits 4 and 5 and then sets the language pair: GB18030 0x30, Korean
                    // 0x10, Big5 0x20, alphanumeric 0x00. If more than one button reads as
                    // checked, the last test wins; if none does, the bits from the start value
                    // stay set.
                    cmd &= 0xcf;
                    cmd |= 0x30;
                }
                if (korean.isChecked()) {
                    cmd &= 0xcf;
                    cmd |= 0x10;
                }

                if (big5.isChecked()) {
                    cmd &= 0xcf;
                    cmd |= 0x20;
                }
                if (alpanum.isChecked()) {
                    cmd &= 0xcf;
                }
                LogUtil.i(TAG + "" + Integer.toBinaryString(((int) cmd & 0xff) + 0x100).substring(1));
                // 波特率
                if (b9600.isChecked()) {
                    // Clears bits 6 and 7 and then sets the baud pair: 9600 0xc0, 19200 0x80,
                    // 38400 0x00, 115200 0x40. Example: cutter only, Big5, 115200 goes 0xfd, 0xed,
                    // 0x2d and ends at 0x6d (01101101).
                    cmd &= 0x3f;
                    cmd |= 0xc0;
                }
                if (b19200.isChecked()) {
                    cmd &= 0x3f;
                    cmd |= 0x80;
                }
                if (b38400.isChecked()) {
                    cmd &= 0x3f;
                }
                if (b115200.isChecked()) {
                    cmd &= 0x3f;
                    cmd |= 0x40;
                }
                // Logged a second time after the baud bits, so the two log lines show the byte
                // before and after bits 6 and 7 change.
                LogUtil.i(TAG + "\t" + Integer.toBinaryString(((int) cmd & 0xff) + 0x100).substring(1));
                byte[] b = new byte[0];
                sendDataToPrinter(b);
                Toast(rb_esc_setting, App.getContext().getString(R.string.restart_printer));
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(Display.dip2px(getContext(), 10), 0, Display.dip2px(getContext(), 10),
                Display.dip2px(getContext(), 10));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 设置默认代码页
     *
     * @param arg 列表中的位置，换算为代码页编号
     */
    void setDefaultCodePage(int arg) {
        // Six bytes: 1F 1B 1F FF, the converted code page number, then 0A.
        byte[] command = new byte[6];
        command[0] = 0x1f;
        command[1] = 0x1b;
        command[2] = 0x1f;
        command[3] = (byte) 0xff;
        // Positions 0 to 10 pass through unchanged, 11 to 20 gain 5 (12 becomes 17, 0x11), 21 to
        // 29 gain 6, 30 becomes 255, and 31 or more gain 0x13 (31 becomes 50).
        if (arg < 21 && arg > 10) {
            arg += 0x05;
        } else if (arg >= 21 && arg <= 29) {
            arg += 0x06;
        } else if (arg == 30) {
            arg = 255;
        } else if (arg >= 31) {
            arg += 0x13;
        }
        // The cast keeps the low eight bits, so the 255 chosen for position 30 is sent as 0xff.
        command[4] = (byte) arg;
        command[5] = 0x0a;
        sendDataToPrinter(command);
    }

    /**
     * 打印默认代码页
     */
    private void printDefaultCodePage() {
        byte[] selectFontA = new byte[0];
        byte[] selectFontB = new byte[0];
        byte[] endData = {0x0a};
        byte[] setKaijiMode = {0x1c, 0x26};
        byte[] cancelKaijiMode = {0x1c, 0x2e};
        byte[] data = new byte[256];
        // The counter is a short because a byte counter would wrap from 127 to -128 and never
        // reach 256; values 128 to 255 become negative bytes but keep their bit patterns, so all
        // 256 codes are present.
        for (short i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // cancelKaijiMode goes first and setKaijiMode last, so the mode named by those arrays is
        // off for both dumps; the 256 codes print once after selectFontB and once after
        // selectFontA, each dump followed by 0x0a. Each call queues its own task, so the printer
        // sees them in the order ThreadPool runs them.
        sendDataToPrinter(cancelKaijiMode);
        sendDataToPrinter(selectFontB);
        sendDataToPrinter(data);
        sendDataToPrinter(endData);
        sendDataToPrinter(selectFontA);
        sendDataToPrinter(data);
        sendDataToPrinter(endData);
        sendDataToPrinter(setKaijiMode);
    }

    /**
     * 发送数据到打印机
     *
     * @param b 要发送的数据
     */
    public void sendDataToPrinter(final byte b[]) {
        // Logs in hex on the caller's thread, then does the copy and the send on a ThreadPool
        // task, so a click handler returns without waiting for the connection.
        LogUtil.i(TAG + "DATA--->>>" + FenlabexTool.bytesToHexString(b));
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                // The array is copied into the Vector only when the task runs, so a caller that
                // changes the array after this call can change what is sent; boxing each byte is
                // needed because sendDataImmediately takes a Vector<Byte>.
                Vector<Byte> datas = new Vector<Byte>();
                for (int i = 0; i < b.length; i++) {
                    datas.add(b[i]);
                }
                // The command type is read again inside the task, so a type change between the tap
                // and the task decides the outcome; ESC, TSC and CPCL are all sent the same way.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
                } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.CPCL) {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
                } else {
                    // Any other type is reported through mHandler, which shows the "choose printer
                    // command" toast on the main thread.
                    mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
                }

            }
        });
    }

    /**
     * 显示提示信息
     */
    public void Toast(View v, String message) {
        // From API 21 a Snackbar is attached through the given view, which is why the dialogs pass
        // ll_esc, ll_currency or rb_esc_setting so the message shows in the fragment layout; older
        // versions use a system Toast with the fragment's context.
        if (Build.VERSION.SDK_INT >= 21) {
            Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 动态检测权限
     */
    private boolean checkStoragePrmission() {
        // Runtime permissions start at API 23, so older versions return true at once. On newer
        // versions checkAndRequest decides; a false result shows a warning dialog whose two
        // buttons only close it.
        boolean flag;

        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= 23) {
            boolean grand = FenlabexTool.checkAndRequest(getActivity(), getString(R.string.str_write_storage),
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                    104, "android:write_external_storage", WRITE_EXTERNAL_STORAGE);
            if (grand) {
                flag = true;
            } else {
                dialogShow = new DialogShow(getActivity());
                dialogShow.setTitle(App.getContext().getString(R.string.str_warming));
                // String.format inserts the storage permission's display name into the warning
                // template.
                dialogShow.setContent(String.format(getContext().getString(R.string.str_permission_warn_message), getString(R.string.str_write_storage)));
                dialogShow.setCancelable(false);
                dialogShow.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogShow.dismiss();
                    }
                });
                dialogShow.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogShow.dismiss();
                    }
                });
                dialogShow.show();
                flag = false;
            }
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * 请求打开相册
     *
     * @param requestCode 跳转后的请求代码
     */
    private void requestOpenPic(int requestCode) {
        // Starting from the fragment sends the picked image back to this fragment's
        // onActivityResult with the given request code.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 剪切图片
     *
     * @param uri         图片地址
     * @param requestCode 跳转后的请求代码
     */

    private void clipPhoto(Uri uri, int requestCode) {

        // Asks the crop activity to write its result into file through EXTRA_OUTPUT; with
        // return-data false the image is not returned in the result extras, so onActivityResult
        // must read the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; an empty grantResults array, as after a cancelled
        // request, takes the denied branch.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Closes the warning left open by checkStoragePrmission and continues the
                    // chain by opening the picker.
                    dialogShow.dismiss();
                    requestOpenPic(CODE_CHOOSE_PHOTO_REQUEST);
                } else {
                    Toast(ll_esc, App.getContext().getString(R.string.no_write_permission));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; the braceless if covers the whole switch.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case CODE_CHOOSE_PHOTO_REQUEST:
                    if (null != data) {
                        Uri uri = data.getData();
                        // A picked image is not used directly; it goes to the crop step, whose
                        // result arrives under CODE_CLIP_PHOTO_REQUEST_REQUEST.
                        clipPhoto(uri, CODE_CLIP_PHOTO_REQUEST_REQUEST);
                    }
                    break;
                case CODE_CLIP_PHOTO_REQUEST_REQUEST:
                    Bitmap bitmap = null;
                    try {
                        // A missing crop output only prints a stack trace; bitmap stays null and
                        // nothing is sent.
                        bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(Uri.fromFile(file)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        Toast(ll_esc, "");
                        // Entries decoded from listfile come first and the cropped bitmap goes
                        // last, so with an empty listfile the array holds just the new image.
                        Bitmap[] bmp = new Bitmap[listfile.size() + 1];
                        bmp[listfile.size()] = bitmap;
                        for (int i = 0; i < listfile.size(); i++) {
                            String filepath = listfile.get(i);
                            // This local file hides the field of the same name inside the loop;
                            // the field still refers to temp.jpg.
                            File file = new File(filepath);
                            if (file.exists()) {
                                bmp[i] = BitmapFactory.decodeFile(filepath);
                            }
                        }

                        EscCommand esc = new EscCommand();
                        esc.addDownloadNvBitImage(bmp);
                        Vector<Byte> datas = esc.getCommand();
                        // Goes to PrintContent directly, like the NV image print in flashBitmap,
                        // rather than through sendDataToPrinter.
                        PrintContent.SendDataToPrinter(id, datas);
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears point after super.onDestroy; the null test only avoids assigning null twice.
        if (point != null) {
            point = null;
        }
    }

}
