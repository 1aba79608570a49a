/*
 * Runs an over-the-air settings screen for a Bluetooth module. It connects through the
 * BluetoothService singleton and sends a fixed string that opens the module's AT command mode. It
 * then reads the version and walks a queue of query commands whose replies fill the spinners and
 * text fields. Replies arrive as messages on mHandler, and each parsed reply calls
 * queuePollCommandAndSend for the next query, so reads run one after another. Writing copies the
 * templates collected by showView into mQueueCommand, fills each from the current UI through
 * getItemCommand, and advances on each OK reply or 5-second timeout; settings can also be saved to
 * and loaded from a JSON profile file.
 */
package com.fenlabex.printertools.setbluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.activity.BluetoothDeviceList;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.printer.printertools.manager.BluetoothService;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 单蓝牙设置
 */
public class AirpatchActivity extends Activity implements View.OnClickListener {

    /**
     * Permission string passed to FenlabexTool.checkAndRequest together with the request code
     * below.
     */
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Request code passed to FenlabexTool.checkAndRequest and matched in
     * onRequestPermissionsResult; the settings screen opened from the warning dialog uses a
     * separate code, 104.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    /**
     * Rows of the settings form; showView makes them visible according to the read queue, and the
     * disconnect branch of mHandler hides them all again.
     */
    private RelativeLayout mRlDeviceName,
            mRlDeviceType,
            mRlWorkMode,
            mRlMultiConnect,
            mRlSpeedMode,
            mRlConnectMethod,
            mRlPairCode,
            mRlShortConnection,
            mRlWechat,
            mRlEasyPaire,
            mRlReconnect,
            mRlSPPAutoConn, rlBLDeviceName, rl_auto_conn, rl_volume;
    /**
     * Write queue: btnWriteAllClicked refills it from mData, and the OK-reply and timeout paths in
     * mHandler each poll one entry, so the write commands are sent one after another rather than
     * all at once.
     */
    private Queue<Map<String, String>> mQueueCommand = new LinkedList<>();
    private EditText mEtDeviceName;
    private EditText mBLDeviceName;
    private Spinner mSpDeviceType;
    private Spinner mSpWorkMode;
    private Spinner mSpMultiConnectMode;
    private Spinner mSpSpeedMode;
    private Spinner mSpConnectMethod;
    private Spinner mSpShortConnection;
    private Spinner mSpWechat;
    private Spinner mSpAutoconnect, sp_auto_conn, sp_volume;
    private Spinner mspEasyPaire;
    private Spinner mspReconnect;
    private EditText mEtPairCode;
    private TextView mTvVersion;
    private CheckBox mCbSuffix;
    private Button mBtnScanBluetooth;
    private Button mBtnSaveProfile;
    private Button mBtnLoadNewProfile;
    private Button mBtnLoadLastProfile;
    private Button mBtnAllWrite;

    /**
     * 配置文件
     */
    private BluetoothProfile mBluetoothProfile = new BluetoothProfile();
    /**
     * key:item 写入项名称
     * key:command 命令模板，写入时转换为真实的命令
     */
    private List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Read queue returned by AirPatchCommand.getVisiableView; each entry carries a command_type
     * and, for query entries, a command. It is drained by queuePollCommandAndSend as replies come
     * in.
     */
    private Queue<Map<String, String>> mQueue;
    private BluetoothService mBluetoothService;
    private Dialog mDialog;
    /**
     * Address chosen in BluetoothDeviceList; the suffix check in the checkbox listener calls
     * replaceAll on it, so it relies on a device having been picked first.
     */
    private String mBluetoothAddress;
    /**
     * Label of the write step in progress, shown in the dialog and in failure toasts. It stays
     * null until the first write-all, which lets the 5-second timeout tell a silent device during
     * reading (empty) from a failed write item.
     */
    private String mCurrentWriteItem;
    /**
     * Holds the raw JSON text of a profile, not a path; onActivityResult stores the same text
     * under the preference key named profile_path.
     */
    private String mProfileString;
    /**
     * Set true by every data message (11) and false by every send message (12); the timeout posted
     * for message 12 reads it 5 seconds later to decide whether any reply came in.
     */
    private boolean mIsReceived;
    private String pin = "0000";
    private BluetoothDevice bluetoothDevice = null;

    /**
     * Handler(Callback) binds to the looper of the thread that creates it; the activity is
     * constructed on the main thread, so the view updates in every branch below run there.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    //连接状态变化，arg1: 0 断开，2 连接中，3 已连接
                    switch (msg.arg1) {
                        // On disconnect the collected write templates are dropped and isFirst is
                        // reset, so the next connection rebuilds mData through showView and can
                        // show the write-all button again; every settings row and profile button
                        // stays hidden until the next version reply.
                        case 0:
                            mData.clear();
                            isFirst = true;
                            setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.disconnect)));
                            iv_connect_state.setImageResource(R.drawable.ic_disconnect_bg);
                            mRlDeviceName.setVisibility(View.GONE);
                            rlBLDeviceName.setVisibility(View.GONE);
                            mRlDeviceType.setVisibility(View.GONE);
                            mRlWorkMode.setVisibility(View.GONE);
                            mRlMultiConnect.setVisibility(View.GONE);
                            mRlSpeedMode.setVisibility(View.GONE);
                            mRlConnectMethod.setVisibility(View.GONE);
                            mRlPairCode.setVisibility(View.GONE);
                            mRlShortConnection.setVisibility(View.GONE);
                            mRlWechat.setVisibility(View.GONE);
                            mRlSPPAutoConn.setVisibility(View.GONE);
                            mRlEasyPaire.setVisibility(View.GONE);
                            mRlReconnect.setVisibility(View.GONE);
                            rl_auto_conn.setVisibility(View.GONE);
                            rl_volume.setVisibility(View.GONE);
                            mBtnAllWrite.setVisibility(View.GONE);
                            mBtnSaveProfile.setVisibility(View.GONE);
                            mBtnLoadNewProfile.setVisibility(View.GONE);
                            mBtnLoadLastProfile.setVisibility(View.GONE);
                            mCbSuffix.setVisibility(View.GONE);

                            mTvVersion.setVisibility(View.GONE);

                            // mDialog is created when a device is picked (request code 1 in
                            // onActivityResult), so this branch relies on a device having been
                            // chosen before any state change arrives.
                            mDialog.dismiss();
                            mBtnScanBluetooth.setText(R.string.str_scan_bluetooth);
                            mBtnScanBluetooth.setEnabled(true);
                            break;
                        // The scan button's text is what scanBluetoothCliecked checks to choose
                        // between scanning and closing, so switching the label here turns the next
                        // press into a disconnect.
                        case 3:
                            setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.connected)));
                            mBtnScanBluetooth.setEnabled(true);
                            iv_connect_state.setImageResource(R.drawable.ic_connect_bg);
                            mBtnScanBluetooth.setText(R.string.str_disconnect_bluetooth);
                            //连接成功则发送进入AT指令模式的命令
                            mBluetoothService.write("$OpenFscAtEngine$".getBytes());
                            break;

                        // While connecting, the scan button is disabled; only the disconnected (0)
                        // or connected (3) branch enables it again.
                        case 2:
                            iv_connect_state.setImageResource(R.drawable.ic_disconnect_bg);
                            setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.connecting)));
                            mBtnScanBluetooth.setEnabled(false);
                            // The progress dialog built in onActivityResult holds the tv_Info view
                            // from dialog_progressbar; every status line in this class is written
                            // there.
                            TextView tv_Info = (TextView) mDialog.findViewById(R.id.tv_Info);
                            tv_Info.setText(R.string.connecting);
                            break;
                        default:
                            break;
                    }
                    break;
                case 11:
                    //收到蓝牙返回的数据
                    mIsReceived = true;
                    // The buffer may be longer than the data, so only arg1 bytes are decoded,
                    // using the platform default charset. Each branch below expects one whole
                    // reply per message, starting with CR LF and the key.
                    byte[] buf = (byte[]) msg.obj;
                    int len = msg.arg1;
                    String message = new String(buf, 0, len);
                    LogUtil.i("空中设置蓝牙返回--->\t\t" + message);

                    // An exact match on the open-engine reply starts the read sequence with the
                    // version query; the remaining queries only start once the version reply is
                    // parsed below.
                    if (message.equals("$OK,Opened$")) {
                        //读取蓝牙版本
                        write("AT+VER\r\n".getBytes());
                        ((TextView) mDialog.findViewById(R.id.tv_Info)).setText(R.string.str_enter_air_patch_success);
                    } else if (message.startsWith("\r\nOK\r\n")) {

                        //显示写入成功信息
                        TextView tvInfo = (TextView) mDialog.findViewById(R.id.tv_Info);
                        // An OK reply confirms mCurrentWriteItem and moves the write batch on; the
                        // 300 ms delay spaces successive write commands.
                        tvInfo.setText(String.format(getResources().getString(R.string.str_successfully), mCurrentWriteItem));

                        if (!mQueueCommand.isEmpty()) {
                            // Polls the next template, fills it from the current UI through
                            // getItemCommand and sends it; the reply to that send comes back to
                            // this branch, which chains the writes together.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //进行下一个item的写的工作
                                    Map<String, String> commandMap = mQueueCommand.poll();
                                    mCurrentWriteItem = commandMap.get("item");
                                    String command = commandMap.get("command");
                                    command = getItemCommand(command);
                                    writeAll(mCurrentWriteItem, command);
                                }
                            }, 300);
                        } else {
                            //最后一个item写完之后关闭对话框
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                }
                            }, 1500);
                        }
                    } else if (message.startsWith("\r\n+VER=")) {
                        // For a reply "\r\n+VER=1.0,M\r\n", splitting on CR LF gives "",
                        // "+VER=1.0,M", …; element 1 split on "=" gives "1.0,M", whose first comma
                        // part "1.0" is the version number and second part "M" the model.
                        String version = message.split("\r\n")[1].split("=")[1];
                        String versionNumber = version.split(",")[0];
                        String model = version.split(",")[1];

                        mBluetoothProfile.setVersion(versionNumber);
                        // The firmware code kept in the profile comes from buildModel and is null
                        // for an unrecognised model; loadProfile later compares it with a file's
                        // firmware field.
                        mBluetoothProfile.setFireware(buildModel(model));

                        mTvVersion.setVisibility(View.VISIBLE);
                        mTvVersion.setText(String.format(getString(R.string.str_ver), versionNumber, buildModel(model)));

                        // The speed-mode choices must be installed before any +HSM or +SPPCFG
                        // reply sets a position on mSpSpeedMode, which is why this runs ahead of
                        // the query chain.
                        initSpeedMode(model);
                        // An unsupported version and model pair only closes the dialog: no rows
                        // are shown, nothing is added to mData and no read queries are sent.
                        if (AirPatchCommand.isSupportAirpatch(versionNumber, model)) {
                            //支持空中设置的型号
                            mQueue = AirPatchCommand.getVisiableView(versionNumber, model);
                            //显示队列中包含的view
                            showView(mQueue);
                            //出队列，并发送命令读取各个item设置的值
                            queuePollCommandAndSend(mQueue);
                        } else {
                            mDialog.dismiss();
                        }
                    } else if (message.startsWith("\r\n+NAME=")) {
                        // Each key reply carries its value between the first and second "=" of its
                        // second CR LF separated part; for "\r\n+NAME=ABC\r\n" that is "ABC".
                        // After the field is filled the next queued query is sent, and every
                        // branch below repeats this pattern.
                        String deviceName = message.split("\r\n")[1].split("=")[1];
                        mEtDeviceName.setText(deviceName);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+LENAME=")) {
                        String deviceName = message.split("\r\n")[1].split("=")[1];
                        mBLDeviceName.setText(deviceName);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+COD=")) {
                        // The device-type value is mapped back to a spinner position, the inverse
                        // of getItemCommand: 240404 gives 0, and "040680" parses to 40680 and
                        // gives 1. Any other number is used as the position unchanged.
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        if (index == 240404) {
                            index = 0;
                        } else if (index == 40680) {
                            index = 1;
                        }
                        mSpDeviceType.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+MODE")) {
                        // Work-mode value 1 maps to position 0 and 3 to position 1, mirroring the
                        // 0 to 1 and 1 to 3 mapping used when writing AT+MODE; other values are
                        // used as positions directly.
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        if (index == 1) {
                            index = 0;
                        } else if (index == 3) {
                            index = 1;
                        }
                        mSpWorkMode.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+CONNMODE")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        // For this key and those that follow, the reply value is the spinner
                        // position as it stands, the same getSelectedItemPosition value that
                        // getItemCommand writes back.
                        mSpMultiConnectMode.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+HSM")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mSpSpeedMode.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SECURITY")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mSpConnectMethod.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+PIN")) {
                        String pairCode = message.split("\r\n")[1].split("=")[1];
                        mEtPairCode.setText(pairCode);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SCM")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mSpShortConnection.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+WECHAT")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mSpWechat.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SPPMODE")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mSpAutoconnect.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SSP")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mspEasyPaire.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SPPAC")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        mspReconnect.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+AUTOCONN")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        sp_auto_conn.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+VOLUME")) {
                        int index = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        sp_volume.setSelection(index);
                        queuePollCommandAndSend(mQueue);
                    } else if (message.startsWith("\r\n+SPPCFG")) {
                        // One SPPCFG value drives four spinners through bit masks. A value of 15
                        // selects 1 on all four, because 15&1, 15&2 and 15&4 are nonzero and
                        // (15>>3)&5 is 1. A value of 40 selects 0 on all four, because (40>>3)&5
                        // is 5, not 1.
                        int temp = Integer.valueOf(message.split("\r\n")[1].split("=")[1]);
                        LogUtil.i("SPP---》" + temp);
                        // Bit 0 drives mSpShortConnection, bit 1 mSpConnectMethod and bit 2
                        // mSpMultiConnectMode, the same bits getItemCommand sets for each when
                        // writing; masking with 0xFF keeps only the low byte.
                        if ((temp & 0xFF & 1) > 0) {
                            mSpShortConnection.setSelection(1);
                        } else {
                            mSpShortConnection.setSelection(0);
                        }
                        if ((temp & 0xFF & 2) > 0) {
                            mSpConnectMethod.setSelection(1);
                        } else {
                            mSpConnectMethod.setSelection(0);
                        }
                        if ((temp & 0xFF & 4) > 0) {
                            mSpMultiConnectMode.setSelection(1);
                        } else {
                            mSpMultiConnectMode.setSelection(0);
                        }
                        if (((temp & 0xFF) >> 3 & 5) == 1) {
                            mSpSpeedMode.setSelection(1);
                            queuePollCommandAndSend(mQueue);
                        } else {
                            mSpSpeedMode.setSelection(0);
                            queuePollCommandAndSend(mQueue);
                        }
                    }
                    break;

                case 12:
                    //已发送数据，5秒内未收到返回则视为失败
                    mIsReceived = false;
                    // The check runs 5000 ms after the send, against whatever mIsReceived holds at
                    // that moment, so a reply to this or any later command within that window
                    // counts as received.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsReceived) {
                                // Timeouts are ignored once the link is no longer in the connected
                                // state 3, so a disconnect produces no failure toast.
                                if (mBluetoothService.getState() == 3) {
                                    // Before any write-all mCurrentWriteItem is null, so a silent
                                    // device during the read phase is reported as not supporting
                                    // the feature and the dialog closes.
                                    if (TextUtils.isEmpty(mCurrentWriteItem)) {
                                        Toast.makeText(AirpatchActivity.this, R.string.bt_not_support_airpatch_and_tip_restart_device, Toast.LENGTH_LONG).show();
                                        mDialog.dismiss();
                                    } else {
                                        Toast.makeText(AirpatchActivity.this, String.format(getString(R.string.str_set_airpatch_item_failure), mCurrentWriteItem), Toast.LENGTH_LONG).show();
                                        // A failed write item does not stop the batch: the next
                                        // template is sent at once, without the 300 ms gap used
                                        // after an OK reply.
                                        if (!mQueueCommand.isEmpty()) {
                                            //进行下一个item的写的工作
                                            Map<String, String> commandMap = mQueueCommand.poll();
                                            mCurrentWriteItem = commandMap.get("item");
                                            String command = commandMap.get("command");
                                            command = getItemCommand(command);
                                            writeAll(mCurrentWriteItem, command);
                                        }
                                    }
                                }
                            }
                        }
                    }, 5000);
                    break;
                case 13:
                    //连接失败
                    Utils.toast(App.getContext(), getString(R.string.str_conn_fail));
                    iv_connect_state.setImageResource(R.drawable.ic_disconnect_bg);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, as the
            // Handler.Callback contract defines.
            return false;
        }
    });
    private ImageView iv_connect_state;
    TextView titie_text, title_back;
    DialogShow dialogShow;

    /**
     * Maps the model string from the version reply to a firmware code by prefix, and two of the
     * prefixes share one code. Any other model gives null, and since loadProfile needs a non-null
     * firmware in the file equal to the current one, no profile can be loaded for such a model.
     */
    private String buildModel(String model) {
        String fire = null;
        if (model.startsWith("FSC-BT816")) {
            fire = "B144";
        } else if (model.startsWith("FSC-BT826")) {
            fire = "B145";
        } else if (model.startsWith("FSC-BT836")) {
            fire = "B146";
        } else if (model.startsWith("FSC-BT522") || model.startsWith("FSC-BT825")) {
            //BT522 和BT825使用的是同一套版本
            fire = "B147";
        } else if (model.startsWith("FSC-BT926")) {
            fire = "BB";
        } else if (model.startsWith("FSC-BW226")) {
            fire = "BW226";
        }
        return fire;
    }

    /**
     * 根据型号生成所支持的传输模式项
     *
     * @param model 型号
     */
    private void initSpeedMode(String model) {
        // Chooses the speed-mode string array by model prefix; a model matching no prefix keeps
        // whatever adapter mSpSpeedMode already has, so positions from later replies index into
        // that list.
        if (model.startsWith("FSC-BT816")) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.speed_mode_816s));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpSpeedMode.setAdapter(adapter);


        } else if (model.startsWith("FSC-BT825") || model.startsWith("FSC-BT826") || model.startsWith("FSC-BT522")) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.speed_mode_826));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpSpeedMode.setAdapter(adapter);
        } else if (model.startsWith("FSC-BT836")) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.speed_mode_836));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpSpeedMode.setAdapter(adapter);
        } else if (model.startsWith("FSC-BT926")) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.speed_mode_926));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpSpeedMode.setAdapter(adapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airpatch);
        // The singleton service is handed mHandler, so connection state and received data for this
        // screen arrive as messages there; IntiView then binds the views those handler branches
        // use.
        mBluetoothService = BluetoothService.getInstance(getApplicationContext(), mHandler);
        IntiView();
    }

    /**
     * Returns true when storage writing is allowed: always below API 23, otherwise only when
     * FenlabexTool.checkAndRequest reports the permission held. When it is not, a non-cancelable
     * warning offers the app settings screen (request code 104) and false is returned, so the
     * caller stops.
     */
    private boolean CheckPermission() {
        //先检查读写内存卡的权限
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = FenlabexTool.checkAndRequest(this, getString(R.string.str_write_storage), WRITE_EXTERNAL_STORAGE_REQUEST_CODE, 104, "android:write_external_storage", WRITE_EXTERNAL_STORAGE);
            if (hasPermission) {
                return true;
            } else {
                dialogShow = new DialogShow(AirpatchActivity.this);
                dialogShow.setTitle(App.getContext().getString(R.string.str_warming));
                dialogShow.setContent(String.format(getString(R.string.str_permission_warn_message), getString(R.string.str_write_storage)));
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
                        FenlabexTool.skipAppSetting(AirpatchActivity.this, 104);
                        dialogShow.dismiss();
                    }
                });
                dialogShow.show();
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBluetoothService != null) {
            // State 3 is the connected state used throughout this class; any other state is shown
            // as disconnected.
            if (mBluetoothService.getState() != 3) {
                setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.disconnect)));
            } else {
                setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.connected)));
            }
        }
    }

    /**
     * Binds every view the handler and buttons use and installs the name watchers and the suffix
     * listener; the scan, load-last and write-all buttons get no listener here, and onClick
     * handles only save, load-new, back and the title icon.
     */
    private void IntiView() {
        iv_connect_state = (ImageView) findViewById(R.id.title_menu);
        iv_connect_state.setVisibility(View.VISIBLE);
        iv_connect_state.setImageResource(R.drawable.ic_disconnect_bg);
        // Tapping the connection icon closes the Bluetooth link through onClick.
        iv_connect_state.setOnClickListener(this);
        titie_text = (TextView) findViewById(R.id.title_text);
        titie_text.setText(getString(R.string.setBluetooth));
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        mRlDeviceName = (RelativeLayout) findViewById(R.id.rlDeviceName);


        rlBLDeviceName = (RelativeLayout) findViewById(R.id.rlBLDeviceName);
        mRlDeviceType = (RelativeLayout) findViewById(R.id.rlDeviceType);
        mRlWorkMode = (RelativeLayout) findViewById(R.id.rlWorkMode);
        mRlMultiConnect = (RelativeLayout) findViewById(R.id.rlMultiConnectMode);
        mRlSpeedMode = (RelativeLayout) findViewById(R.id.rlSpeedMode);
        mRlConnectMethod = (RelativeLayout) findViewById(R.id.rlSecurityConnectMethod);
        mRlPairCode = (RelativeLayout) findViewById(R.id.rlPairCode);
        mRlShortConnection = (RelativeLayout) findViewById(R.id.rlShortConnection);
        mRlWechat = (RelativeLayout) findViewById(R.id.rlWechat);
        mRlSPPAutoConn = (RelativeLayout) findViewById(R.id.rlSPPAutoConn);
        mEtDeviceName = (EditText) findViewById(R.id.etDeviceName);
        mEtDeviceName.addTextChangedListener(androidWatcher);
        mBLDeviceName = (EditText) findViewById(R.id.etBLDeviceName);
        mBLDeviceName.addTextChangedListener(iosWatcher);
        mEtPairCode = (EditText) findViewById(R.id.etPairCode);
        mSpDeviceType = (Spinner) findViewById(R.id.spDeviceType);
        mSpWorkMode = (Spinner) findViewById(R.id.spWorkMode);
        mSpMultiConnectMode = (Spinner) findViewById(R.id.spMultiConnectMode);
        mSpSpeedMode = (Spinner) findViewById(R.id.spSpeedMode);
        mSpConnectMethod = (Spinner) findViewById(R.id.spSecurityConnectMethod);
        mSpShortConnection = (Spinner) findViewById(R.id.spShortConnection);
        mSpWechat = (Spinner) findViewById(R.id.spWechat);
        mSpAutoconnect = (Spinner) findViewById(R.id.spAutoconnect);

        mRlEasyPaire = (RelativeLayout) findViewById(R.id.rlEasyPaire);
        mspEasyPaire = (Spinner) findViewById(R.id.spEasyPaire);
        mRlReconnect = (RelativeLayout) findViewById(R.id.rlReconnect);
        mspReconnect = (Spinner) findViewById(R.id.spReconnect);

        rl_auto_conn = (RelativeLayout) findViewById(R.id.rl_auto_conn);
        sp_auto_conn = (Spinner) findViewById(R.id.sp_auto_conn);
        rl_volume = (RelativeLayout) findViewById(R.id.rl_volume);
        sp_volume = (Spinner) findViewById(R.id.sp_volume);

        mBtnScanBluetooth = (Button) findViewById(R.id.btnScanBluetooth);
        mBtnSaveProfile = (Button) findViewById(R.id.btnSaveProfile);
        mBtnSaveProfile.setOnClickListener(this);
        mBtnLoadNewProfile = (Button) findViewById(R.id.btnLoadNewProfile);
        mBtnLoadNewProfile.setOnClickListener(this);
        mBtnLoadLastProfile = (Button) findViewById(R.id.btnLoadLastProfile);
        mBtnAllWrite = (Button) findViewById(R.id.btnAllWrite);
        mTvVersion = (TextView) findViewById(R.id.tvVersion);

        mCbSuffix = (CheckBox) findViewById(R.id.cbSuffix);
        mCbSuffix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //将设备名称长度设置为25 --- 除了4位ｍａｃ地址后缀

                if (isChecked) {
                    // With the suffix on, the name field is limited to 25 characters; unchecked,
                    // it allows 29.
                    mEtDeviceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                    String deviceName = mEtDeviceName.getText().toString();
                    // Compares the name's last four characters with the end of mBluetoothAddress
                    // with its colons removed, and warns when the name already ends in those
                    // digits; "no" unticks the box, "yes" keeps it.
                    if (deviceName.length() >= 4) {
                        deviceName = deviceName.substring(deviceName.length() - 4, deviceName.length());
                        //判断如果已经是了ｍａｃ后缀
                        if (mBluetoothAddress.replaceAll(":", "").endsWith(deviceName)) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(AirpatchActivity.this);
                            dialog.setTitle(R.string.str_warning);
                            dialog.setMessage(R.string.str_already_bt_address_suffix);
                            dialog.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCbSuffix.setChecked(false);
                                }
                            });
                            dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();
                        }
                    }
                } else {
                    mEtDeviceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(29)});
                }
                // The choice is persisted in the "airpatch" preferences and copied into
                // mBluetoothProfile, so a saved profile records it; this runs for both checked and
                // unchecked states.
                SharedPreferences sharedPreferences = getSharedPreferences("airpatch", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("name_with_suffix", isChecked).apply();
                mBluetoothProfile.setSuffix(isChecked);
            }
        });
    }

    /**
     * Only warns: a name longer than 24 characters with the suffix box ticked, or longer than 28
     * otherwise, produces a toast; the length filters set by the checkbox listener do the limiting
     * for this field.
     */
    TextWatcher androidWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEtDeviceName.getText().toString().length() > 24 && mCbSuffix.isChecked()) {
                Toast.makeText(AirpatchActivity.this, getString(R.string.name_length25), Toast.LENGTH_SHORT).show();
            } else if (mEtDeviceName.getText().toString().length() > 28) {
                Toast.makeText(AirpatchActivity.this, getString(R.string.name_length29), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Same thresholds for the BLE name field, also keyed on the suffix checkbox; no length filter
     * is set on this field, and getItemCommand cuts it to 29 characters when writing.
     */
    TextWatcher iosWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mBLDeviceName.getText().toString().length() > 24 && mCbSuffix.isChecked()) {
                Toast.makeText(AirpatchActivity.this, getString(R.string.name_length25), Toast.LENGTH_SHORT).show();
            } else if (mBLDeviceName.getText().toString().length() > 28) {
                Toast.makeText(AirpatchActivity.this, getString(R.string.name_length29), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * True until the write-all button has been shown for the current connection; the disconnect
     * branch resets it.
     */
    private boolean isFirst = true;

    /**
     * Walks the read queue without removing anything. Display types such as 2, 4 and 7 make a
     * settings row visible; setting types such as 3, 5 and 8 enable the input and append an item
     * label and command template to mData, which btnWriteAllClicked later turns into the write
     * queue. Unlisted types and entries without command_type are ignored.
     */
    public void showView(Queue<Map<String, String>> queue) {

        for (Map<String, String> map : queue) {
            Map<String, String> commandMap = new HashMap<>();
            String type = map.get("command_type");
            if (type != null) {
                switch (Integer.valueOf(type)) {
                    case 2://设备名称
                        mRlDeviceName.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mEtDeviceName.setEnabled(true);
                        commandMap.put("item", getString(R.string.str_set_device_name));
                        commandMap.put("command", "AT+NAME=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 4://设备类型
                        mRlDeviceType.setVisibility(View.VISIBLE);
                        mSpDeviceType.setSelected(false);
                        break;
                    case 5:
                        mSpDeviceType.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_device_type));
                        commandMap.put("command", "AT+COD=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 7://工作模式
                        mRlWorkMode.setVisibility(View.VISIBLE);
                        mSpWorkMode.setSelected(false);
                        break;
                    case 8:
                        mSpWorkMode.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_work_mode));
                        commandMap.put("command", "AT+MODE=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 9://多连接模式
                        mRlMultiConnect.setVisibility(View.VISIBLE);
                        mSpMultiConnectMode.setSelected(false);
                        break;
                    case 10:
                        mSpMultiConnectMode.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_multi_connect_mode));
                        commandMap.put("command", "AT+CONNMODE=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 11://传输模式
                        mRlSpeedMode.setVisibility(View.VISIBLE);
                        mSpSpeedMode.setSelected(false);
                        break;
                    case 12:
                        mSpSpeedMode.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_speed_mode));
                        commandMap.put("command", "AT+HSM=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 13://连接方式
                        mRlConnectMethod.setVisibility(View.VISIBLE);
                        mSpConnectMethod.setSelected(false);
                        break;
                    case 14:
                        mSpConnectMethod.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_connect_method));
                        commandMap.put("command", "AT+SECURITY=%s\r\n");
                        mData.add(commandMap);
                        break;
                    // Type 15 registers the name template with a ",1" argument and shows the
                    // suffix checkbox; btnWriteAllClicked swaps it for the plain AT+NAME template
                    // when the box is unticked.
                    case 15://设备名称带mac后缀
                        mEtDeviceName.setEnabled(true);
                        mCbSuffix.setVisibility(View.VISIBLE);
                        commandMap.put("item", getString(R.string.str_set_device_name));
                        commandMap.put("command", "AT+NAME=%s,1\r\n");
                        mData.add(commandMap);
                        break;
                    case 16://配对码
                        mRlPairCode.setVisibility(View.VISIBLE);
                        break;
                    case 17:
                        mEtPairCode.setEnabled(true);
                        commandMap.put("item", getString(R.string.str_set_pair_code));
                        commandMap.put("command", "AT+PIN=%s\r\n");
                        mData.add(commandMap);
                        break;

                    case 18://短连接
                        mRlShortConnection.setVisibility(View.VISIBLE);
                        mSpShortConnection.setSelected(false);
                        break;
                    case 19:
                        mSpShortConnection.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_short_connection));
                        commandMap.put("command", "AT+SCM=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 20://微信
                        mRlWechat.setVisibility(View.VISIBLE);
                        mSpWechat.setSelected(false);
                        break;
                    case 21:
                        mSpWechat.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_wechat));
                        commandMap.put("command", "AT+WECHAT=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 22://SPP自动连接
                        mRlSPPAutoConn.setVisibility(View.VISIBLE);
                        mSpAutoconnect.setSelected(false);
                        break;
                    case 23:
                        mSpAutoconnect.setSelected(true);
                        commandMap.put("item", getString(R.string.str_set_str_autoconn));
                        commandMap.put("command", "AT+SPPMODE=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 24://简易配对
                        mRlEasyPaire.setVisibility(View.VISIBLE);
                        mspEasyPaire.setSelected(false);
                        break;
                    case 25:
                        mspEasyPaire.setSelected(true);
                        commandMap.put("item", getString(R.string.str_easy_paire));
                        commandMap.put("command", "AT+SSP=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 26://断线重连
                        mRlReconnect.setVisibility(View.VISIBLE);
                        mspReconnect.setSelected(false);
                        break;
                    case 27://断线重连
                        mspReconnect.setSelected(true);
                        commandMap.put("item", getString(R.string.str_reconnect));
                        commandMap.put("command", "AT+SPPAC=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 28://自动连接
                        rl_auto_conn.setVisibility(View.VISIBLE);
                        sp_auto_conn.setSelected(false);
                        break;
                    case 29:
                        sp_auto_conn.setSelected(true);
                        commandMap.put("item", getString(R.string.str_reconnect));
                        commandMap.put("command", "AT+AUTOCONN=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 30://音量
                        rl_volume.setVisibility(View.VISIBLE);
                        sp_volume.setSelected(false);
                        break;
                    case 31:
                        sp_volume.setSelected(true);
                        commandMap.put("item", getString(R.string.str_volume));
                        commandMap.put("command", "AT+VOLUME=%s\r\n");
                        mData.add(commandMap);
                        break;
                    // One combined setting: shows the four rows whose values are packed into a
                    // single AT+SPPCFG byte rather than sent as four separate commands.
                    case 32://SPP混合配置
                        mRlShortConnection.setVisibility(View.VISIBLE);
                        mSpShortConnection.setSelected(false);
                        mRlConnectMethod.setVisibility(View.VISIBLE);
                        mSpConnectMethod.setSelected(false);
                        mRlMultiConnect.setVisibility(View.VISIBLE);
                        mSpMultiConnectMode.setSelected(false);
                        mRlSpeedMode.setVisibility(View.VISIBLE);
                        mSpSpeedMode.setSelected(false);
                        break;
                    // Only one mData entry is added for all four spinners; getItemCommand reads
                    // them together when it builds the command.
                    case 33:
                        mSpShortConnection.setSelected(true);
                        mSpConnectMethod.setSelected(true);
                        mSpMultiConnectMode.setSelected(true);
                        mSpSpeedMode.setSelected(true);
                        commandMap.put("item", getString(R.string.str_spp_configuration));
                        commandMap.put("command", "AT+SPPCFG=%s\r\n");
                        mData.add(commandMap);
                        break;
                    case 34://BLE设备名称
                        rlBLDeviceName.setVisibility(View.VISIBLE);
                        break;
                    case 35:
                        mBLDeviceName.setEnabled(true);
                        commandMap.put("item", getString(R.string.str_set_device_name));
                        commandMap.put("command", "AT+LENAME=%s\r\n");
                        mData.add(commandMap);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Advances the read chain by one step. Setting-type entries are skipped by recursing straight
     * to the next entry; any other entry's command is sent, and the matching reply branch in
     * mHandler calls back here. When the queue is empty, the dialog closes after 500 ms and the
     * profile buttons appear.
     */
    private void queuePollCommandAndSend(Queue<Map<String, String>> queue) {
        // Checked before polling, so the write-all button appears when one entry is left, and
        // isFirst limits this to once per connection.
        if (queue.size() == 1 && isFirst) {
            mBtnAllWrite.setVisibility(View.VISIBLE);
            isFirst = false;
        }
        //判断队列是否为空，不为空，出队列，对每一项进行向蓝牙发送命令
        if (queue.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            }, 500);
            mBtnSaveProfile.setVisibility(View.VISIBLE);
            mBtnLoadNewProfile.setVisibility(View.VISIBLE);
            mBtnLoadLastProfile.setVisibility(View.VISIBLE);
        } else {
            Map<String, String> map = queue.poll();
            String type = map.get("command_type");
            // The skip list covers every setting type that showView turns into a write template
            // (3, 5, 8 through 35), plus 6.
            switch (Integer.valueOf(type)) {
                //设置类的项不发送，直接处理下一项
                case 3:
                case 5:
                case 6:
                case 8:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 19:
                case 21:
                case 23:
                case 25:
                case 27:
                case 29:
                case 31:
                case 33:
                case 35:
                    queuePollCommandAndSend(queue);
                    break;
                default:
                    //发送读取命令
                    String command = map.get("command");
                    LogUtil.i("---->发送" + command);
                    write(command);
                    break;
            }
        }
    }


    /**
     * Bytes are dropped without notice unless the service exists and is in the connected state 3.
     */
    private void write(byte[] data) {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(data);
        }
    }

    /**
     * Same guard as the byte overload; the string is encoded with the platform default charset.
     */
    private void write(String data) {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(data.getBytes());
        }
    }

    /**
     * Accepts exactly four digits, such as "0000"; anything else shows a toast and returns false,
     * and both saving and writing stop on false.
     */
    private boolean checkBluetoothPairCode(String pairCode) {
        boolean flag = false;
        if (!pairCode.matches("^\\d{4}$")) {
            Toast.makeText(AirpatchActivity.this, R.string.str_must_consist_of_four_numbers, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 将当前配置信息转为json字符串并保存到文件
     */
    public void btnSaveProfileClicked() {
        // Storage permission is checked first because the profile goes to external storage, and
        // the pair code must be valid before anything is stored.
        if (CheckPermission()) {
            final String pairCode = mEtPairCode.getText().toString();
            if (checkBluetoothPairCode(pairCode)) {
                String deviceName = mEtDeviceName.getText().toString();
                // The name, pair code and these five positions are set here; version, firmware and
                // suffix were set earlier from the version reply and the checkbox, and the other
                // spinners are not saved.
                final int typeIndex = mSpDeviceType.getSelectedItemPosition();
                final int workModeIndex = mSpWorkMode.getSelectedItemPosition();
                final int multiConnectIndex = mSpMultiConnectMode.getSelectedItemPosition();
                final int speedModeIndex = mSpSpeedMode.getSelectedItemPosition();
                final int connectMethodIndex = mSpConnectMethod.getSelectedItemPosition();

                mBluetoothProfile.setDevice_name(deviceName);
                mBluetoothProfile.setType(typeIndex);
                mBluetoothProfile.setWork_mode(workModeIndex);
                mBluetoothProfile.setMulti_connect(multiConnectIndex);
                mBluetoothProfile.setSpeed_mode(speedModeIndex);
                mBluetoothProfile.setSecurity_connect(connectMethodIndex);
                mBluetoothProfile.setPair_code(pairCode);

                // Serialised now, so the file holds the values at the time of the click even if
                // the UI changes while the file-name dialog is open.
                Gson gson = new Gson();
                final String profile = gson.toJson(mBluetoothProfile);

                // The target is a folder named after the app under external storage; mkdir creates
                // only that one level, and a failure aborts the save.
                final File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
                if (!dir.exists()) {
                    boolean isCreateDirSuccess = dir.mkdir();
                    if (!isCreateDirSuccess) {
                        Toast.makeText(AirpatchActivity.this, getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                View dialogView = View.inflate(AirpatchActivity.this, R.layout.dialog_save_profile, null);
                final EditText etSaveFileName = (EditText) dialogView.findViewById(R.id.etSaveFileName);

                AlertDialog.Builder builder = new AlertDialog.Builder(AirpatchActivity.this);
                builder.setTitle(R.string.str_save);
                builder.setView(dialogView);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String fileName = etSaveFileName.getText().toString();
                        // Rejects names containing / \ ~ ! @ # $ % ^ & * ( or ); the dialog still
                        // closes and nothing is written.
                        if (fileName.matches(".*[/\\\\~!@#\\$%\\^&\\*\\(\\)].*")) {
                            Toast.makeText(AirpatchActivity.this, R.string.str_input_error, Toast.LENGTH_LONG).show();
                        } else {
                            // An existing file with the same name is overwritten, since
                            // FileOutputStream opens without append; the stream is closed in
                            // finally whether or not the write succeeds.
                            File file = new File(dir, fileName);
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(file);
                                fileOutputStream.write(profile.getBytes());
                                Toast.makeText(AirpatchActivity.this, R.string.str_save_success, Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(AirpatchActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } finally {
                                closeStream(fileOutputStream);
                            }
                        }

                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Opens the system picker for any openable file; the result comes back to onActivityResult
     * with request code 16.
     */
    public void btnLoadNewProfile() {
        if (CheckPermission()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 16);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled, and only on RESULT_OK: 16 when a profile file was
        // chosen, 1 when a device was chosen, 19 when Bluetooth was enabled.
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = uri.toString();
                    if (path.toLowerCase().startsWith("file://")) {
                        // 如果是文件选择模式，需要获取文件选择的路径
                        path = (new File(URI.create(path))).getAbsolutePath();
                        // The file's text, not its path, is stored under the key profile_path, and
                        // nothing is applied to the UI yet; btnLoadProfile reads it back and calls
                        // loadProfile.
                        SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
                        mProfileString = readFile(path);
                        sharedPreferences.edit().putString("profile_path", mProfileString).apply();
                    } else if (path.toLowerCase().startsWith("content://")) {
                        //content://开头的Uri通过ContentResolver读取
                        mProfileString = readFileFromUri(uri);
                        SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putString("profile_path", mProfileString).apply();
                    }
                }
            } else if (requestCode == 1) {
                // The device list returns the chosen address in the "address" extra; a connect is
                // only started when the service is not already connected.
                mBluetoothAddress = data.getStringExtra("address");
                if (mBluetoothService != null) {
                    if (mBluetoothService.getState() != 3) {
                        bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mBluetoothAddress);
                        mBluetoothService.connect(bluetoothDevice, false);
                    }
                }
                // The non-cancelable progress dialog becomes mDialog and stays up through
                // connection and the whole read chain; the handler closes it on disconnect, at the
                // end of reading, or when the device is unsupported.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                View view = View.inflate(this, R.layout.dialog_progressbar, null);
                builder.setView(view);
                mDialog = builder.show();
            } else if (requestCode == 19) {
                // After the user enables Bluetooth, the device list opens with request code 1, the
                // same path taken when the adapter was already on.
                Intent intent = new Intent(this, BluetoothDeviceList.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * 读取文件内容
     *
     * @param path 文件绝对路径
     */
    private String readFile(String path) {
        // Reads the whole file into memory in 128-byte chunks and decodes it with the platform
        // default charset; on an IOException the trace is printed and "" is returned, which
        // btnLoadProfile treats as no stored profile.
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byte[] d = new byte[128];
            int len;
            ByteArrayOutputStream sb = new ByteArrayOutputStream(128);
            while ((len = fileInputStream.read(d)) != -1) {
                sb.write(d, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(fileInputStream);
        }
        return "";
    }

    /**
     * 读取文件内容
     *
     * @param uri 文件Uri
     */
    private String readFileFromUri(Uri uri) {
        InputStream fileInputStream = null;
        try {
            fileInputStream = getContentResolver().openInputStream(uri);
            byte[] d = new byte[128];
            int len;
            ByteArrayOutputStream sb = new ByteArrayOutputStream(128);
            while ((len = fileInputStream.read(d)) != -1) {
                sb.write(d, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(fileInputStream);
        }
        return "";
    }

    /**
     * Null-tolerant close used by every stream in this class; a failure while closing is only
     * printed.
     */
    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The button's current label decides the action: the scan label starts a device pick, and any
     * other label, set to disconnect once connected, closes the link.
     */
    public void scanBluetoothCliecked(View v) {
        if (mBtnScanBluetooth.getText().toString().equals(getString(R.string.str_scan_bluetooth))) {
            // If slot 0 of DeviceConnFactoryManager holds a Bluetooth connection, its port is
            // closed before a device is picked.
            DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
            if (deviceConnFactoryManager != null) {
                if (deviceConnFactoryManager.getConnMethod().toString().equals("BLUETOOTH")) {
                    deviceConnFactoryManager.closePort(0);
                }
            }
            // With the adapter off, the system enable prompt is shown (request 19), and
            // onActivityResult opens the device list once it succeeds.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 19);
            } else {
                Intent intent = new Intent(this, BluetoothDeviceList.class);
                startActivityForResult(intent, 1);
            }
        } else {
            if (mBluetoothService != null) {
                mBluetoothService.close();
            }
        }
    }

    /**
     * Builds the write queue from mData and sends the first command; the rest follow from the OK
     * and timeout paths in mHandler.
     */
    public void btnWriteAllClicked(View view) {
        String pairCode = mEtPairCode.getText().toString();
        if (checkBluetoothPairCode(pairCode)) {
            mQueueCommand.clear();
            //将mData中的各项加入写入队列
            for (Map<String, String> map : mData) {
                // The suffix template is kept when the box is ticked; otherwise a copy of the
                // entry gets the plain AT+NAME template, so mData itself keeps the suffix form for
                // the next write-all.
                if (map.get("command").equals("AT+NAME=%s,1\r\n")) {
                    if (mCbSuffix.isChecked()) {
                        map.put("command", "AT+NAME=%s,1\r\n");
                    } else {
                        map = new HashMap<>(map);
                        map.put("command", "AT+NAME=%s\r\n");
                    }
                }

                mQueueCommand.offer(map);
            }
            mCurrentWriteItem = getString(R.string.str_set_device_name);
            // poll on an empty queue returns null, so this relies on mData holding entries, which
            // showView adds after a supported version reply.
            Map<String, String> commandMap = mQueueCommand.poll();
            mCurrentWriteItem = commandMap.get("item");
            String command = commandMap.get("command");
            // An empty device name stops the batch with a toast, and no command is sent.
            if (TextUtils.isEmpty(mEtDeviceName.getText().toString())) {
                Toast.makeText(AirpatchActivity.this, R.string.str_device_name_can_not_empty, Toast.LENGTH_LONG).show();
            } else {
                writeAll(mCurrentWriteItem, getItemCommand(command));
            }
        }
    }

    //公用
    private void writeAll(String item, String command) {
        // Shared by the first write and each follow-up: it reopens the progress dialog if it was
        // dismissed, shows the item label, and sends the command through the connected-state guard
        // in write.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        TextView tvInfo = (TextView) mDialog.findViewById(R.id.tv_Info);
        tvInfo.setText(item);
        write(command);
    }

    /**
     * Fills a command template with the matching UI value; the switch matches the exact template
     * strings from showView and btnWriteAllClicked, and any other string returns null.
     */
    public String getItemCommand(String command) {
        String realCommand = null;
        switch (command) {
            case "AT+NAME=%s,1\r\n":
            case "AT+NAME=%s\r\n": {
                String deviceName = mEtDeviceName.getText().toString();
                // A name of 30 characters or more is cut to its first 29; a 32-character name, for
                // example, sends only characters 1 to 29.
                if (deviceName.length() >= 30) {
                    deviceName = deviceName.substring(0, 29);
                }
                realCommand = String.format(command, deviceName);
                break;
            }
            case "AT+LENAME=%s\r\n": {
                String deviceName = mBLDeviceName.getText().toString();
                if (deviceName.length() >= 30) {
                    deviceName = deviceName.substring(0, 29);
                }
                realCommand = String.format(command, deviceName);
                break;
            }
            // Position 0 sends 240404 and position 1 sends 040680; any other position falls back
            // to 240404.
            case "AT+COD=%s\r\n": {
                int index = mSpDeviceType.getSelectedItemPosition();
                String type = "240404";
                if (index == 0) {
                    type = "240404";
                } else if (index == 1) {
                    type = "040680";
                }
                realCommand = String.format(command, type);
                break;
            }
            // Position 0 is sent as 1 and position 1 as 3; higher positions are sent unchanged.
            case "AT+MODE=%s\r\n": {
                int index = mSpWorkMode.getSelectedItemPosition();
                if (index == 0) {
                    index = 1;
                } else if (index == 1) {
                    index = 3;
                }
                realCommand = String.format(command, index);
                break;
            }
            case "AT+CONNMODE=%s\r\n": {
                int index = mSpMultiConnectMode.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+HSM=%s\r\n": {
                int index = mSpSpeedMode.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+SECURITY=%s\r\n": {
                int index = mSpConnectMethod.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+SCM=%s\r\n": {
                int index = mSpShortConnection.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+WECHAT=%s\r\n": {
                int index = mSpWechat.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+SPPMODE=%s\r\n": {
                int index = mSpAutoconnect.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }

            // The pair code is sent as typed; btnWriteAllClicked has already checked that it is
            // four digits.
            case "AT+PIN=%s\r\n": {
                String pairCode = mEtPairCode.getText().toString();
                realCommand = String.format(command, pairCode);
                break;
            }
            case "AT+SSP=%s\r\n": {
                int index = mspEasyPaire.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+SPPAC=%s\r\n": {
                int index = mspReconnect.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+AUTOCONN=%s\r\n": {
                int index = sp_auto_conn.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            case "AT+VOLUME=%s\r\n": {
                int index = sp_volume.getSelectedItemPosition();
                realCommand = String.format(command, index);
                break;
            }
            // The four positions are packed into one byte. The base is 15 or 14 by short
            // connection (bit 0). Security 1 sets bit 1, otherwise 0x2D clears bits 1 and 4.
            // Multiple 1 sets bit 2, otherwise 0x2B clears bits 2 and 4. Speed 1 keeps only the
            // low four bits, otherwise 0x28 sets bits 3 and 5. All ones gives 15; all zeros goes
            // 14, 12, 8, then 40.
            case "AT+SPPCFG=%s\r\n": {
                int short_conn = mSpShortConnection.getSelectedItemPosition();
                int insecurity = mSpConnectMethod.getSelectedItemPosition();
                int multiple = mSpMultiConnectMode.getSelectedItemPosition();
                int speed = mSpSpeedMode.getSelectedItemPosition();

                //将四项设置合成一个字节
                byte cmd = (byte) (short_conn == 1 ? 15 : 14);
                cmd = (byte) (insecurity == 1 ? (cmd | 2) : (cmd & 0x2D));
                cmd = (byte) (multiple == 1 ? (cmd | 4) : (cmd & 0x2B));
                cmd = (byte) (speed == 1 ? (cmd & 0x0F) : (cmd | 0x28));
                // Logs the byte as eight binary digits: adding 0x100 forces a ninth digit that
                // substring(1) drops, so 40 logs as 00101000.
                LogUtil.i("cmd" + "\t" + Integer.toBinaryString((cmd & 0xff) + 0x100).substring(1));
                byte[] cmdBytes = new byte[]{cmd};
                // The byte is turned into hex text by FenlabexTool.bytesToHexString and parsed
                // back as base 16, giving the decimal number placed in the command.
                int cmdValue = Integer.parseInt(FenlabexTool.bytesToHexString(cmdBytes), 16);
                LogUtil.i("发送混合指令----》》》：" + "\t" + "10进制：" + cmdValue);
                realCommand = String.format(command, cmdValue);
                break;
            }
        }
        return realCommand;
    }


    /**
     * Applies the last profile stored by onActivityResult; the preference holds the JSON text
     * itself, and an empty value means none was read.
     */
    public void btnLoadProfile(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
        mProfileString = sharedPreferences.getString("profile_path", "");
        if (!TextUtils.isEmpty(mProfileString)) {
            loadProfile(mProfileString);
        } else {
            Toast.makeText(AirpatchActivity.this, getResources().getString(R.string.str_no_last_profile), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析Json配置字符串，并将其中的配置显示到界面
     */
    private void loadProfile(String profile) {
        // A profile is applied only if its firmware and version are non-null and equal those read
        // from the connected module; otherwise, or on malformed JSON, a toast asks for the right
        // file.
        try {
            Gson gson = new Gson();
            BluetoothProfile tempProfile = gson.fromJson(profile, BluetoothProfile.class);
            String versionNumber = tempProfile.getVersion();
            String fire = tempProfile.getFireware();
            if (fire != null && versionNumber != null && (fire.equals(mBluetoothProfile.getFireware()) && (versionNumber.equals(mBluetoothProfile.getVersion())))) {
                int typeIndex = tempProfile.getType();
                int workModeIndex = tempProfile.getWork_mode();
                int multiConnectIndex = tempProfile.getMulti_connect();
                int speedModeIndex = tempProfile.getSpeed_mode();
                int connectMethodIndex = tempProfile.getSecurity_connect();
                boolean isChecked = tempProfile.getSuffix();

                String pairCode = tempProfile.getPair_code();
                String deviceName = tempProfile.getDevice_name();
                String version = tempProfile.getVersion();
                String fireware = tempProfile.getFireware();

                // Only the name, the five spinner positions, the suffix box and the pair code are
                // restored; the BLE name and the other spinners keep their current values.
                mEtDeviceName.setText(deviceName);
                mTvVersion.setText(String.format(getString(R.string.str_ver), version, fireware));
                mSpDeviceType.setSelection(typeIndex);
                mSpWorkMode.setSelection(workModeIndex);
                mSpMultiConnectMode.setSelection(multiConnectIndex);
                mSpSpeedMode.setSelection(speedModeIndex);
                mSpConnectMethod.setSelection(connectMethodIndex);

                // When the state changes, setChecked fires the checkbox listener, which adjusts
                // the length filter, may show the suffix warning, saves the preference and sets
                // the suffix on the current mBluetoothProfile before that object is replaced
                // below.
                mCbSuffix.setChecked(isChecked);
                mEtPairCode.setText(pairCode);

                // The parsed profile replaces the current one and brings its version and firmware,
                // which the check above has matched to the module.
                mBluetoothProfile = tempProfile;
            } else {
                Toast.makeText(AirpatchActivity.this, R.string.str_please_select_correct_profile, Toast.LENGTH_LONG).show();
            }
        } catch (JsonSyntaxException e) {
            Toast.makeText(AirpatchActivity.this, R.string.str_please_select_correct_profile, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Leaving the screen closes the shared BluetoothService connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothService != null) {
            mBluetoothService.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // On grant only the warning dialog is closed; the save or load that asked for
                // permission is not retried, so the user presses the button again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialogShow.dismiss();
                } else {
                    Toast.makeText(this, App.getContext().getString(R.string.no_write_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Handles save, load-new, the back arrow and the connection icon; the icon calls close whether
     * or not a connection is open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveProfile:
                btnSaveProfileClicked();
                break;
            case R.id.btnLoadNewProfile:
                btnLoadNewProfile();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_menu:
                if (mBluetoothService != null) {
                    mBluetoothService.close();
                }
                break;
        }
    }
}
