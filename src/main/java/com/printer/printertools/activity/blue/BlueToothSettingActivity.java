/*
 * Drives over-the-air configuration of a Bluetooth module from an Android screen. The user picks a
 * device through BlueToothListActivity, then onActivityResult connects through BluetoothService
 * and opens a progress dialog, and mHandler reacts to the state, data, sent and failure messages
 * that follow. Once connected, the module is sent an engine-open string and then a version query,
 * and its "+VER=" reply selects a queue of query entries. The entries are sent one at a time, and
 * each reply fills a widget and triggers the next query through queuePollCommandAndSend. In
 * parallel, showView builds write templates in mData; the write-all button turns them into
 * mQueueCommand, and each OK reply sends the next write. Profiles can be saved as JSON files and
 * are applied again only when their version and firmware equal the connected module's.
 */
package com.printer.printertools.activity.blue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.bean.BluetoothProfile;
import com.printer.printertools.data.AirPatchCommand;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityBlueToothSettingBinding;
import com.printer.printertools.manager.BluetoothService;
import com.printer.printertools.util.ByteUtils;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.EditDialog;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * All session state lives in fields shared by click handlers and mHandler callbacks, and the
 * handler is created with the activity, so both run on the thread that built the activity.
 */
public class BlueToothSettingActivity extends BaseActivity<ActivityBlueToothSettingBinding, BlueToothSettingModel> {


    private String TAG = "BlueToothSettingActivity";
    private Context context;
    private BluetoothService mBluetoothService;
    /**
     * Gets version and firmware from the +VER reply and the suffix flag from the checkbox;
     * saveProfile adds the widget values before serialising it, and loadProfile replaces it with a
     * profile that matches.
     */
    private BluetoothProfile mBluetoothProfile = new BluetoothProfile();
    /**
     * Write queue rebuilt on each write-all click from mData; each OK reply or each write timeout
     * polls the next entry, so the writes run strictly one after another.
     */
    private Queue<Map<String, String>> mQueueCommand = new LinkedList<>();
    /**
     * Query queue returned by AirPatchCommand.getVisiableView after the +VER reply;
     * queuePollCommandAndSend consumes one entry per reply, so it stays null until a supported
     * module has answered.
     */
    private Queue<Map<String, String>> mQueue;
    /**
     * Write templates, each with an "item" label shown in the dialog and toasts and a "command"
     * format string with one %s; showView adds them and a disconnect clears them.
     */
    private List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Label of the write in flight; the timeout check uses its emptiness to tell the query phase,
     * where it has not been set yet, from a write phase.
     */
    private String mCurrentWriteItem;
    /**
     * Progress dialog created in onActivityResult; handler branches and writeAll set its tv_Info
     * text, so those paths depend on a device having been picked first.
     */
    private Dialog mDialog;
    /**
     * Holds profile file text, not a path, taken either from the file just picked or from the
     * "profile_path" preference.
     */
    private String mProfileString;
    private String pin = "0000";

    /**
     * Set by every received-data message and cleared by every sent message; the check 5 seconds
     * after a send reads it to decide whether the module answered.
     */
    private boolean mIsReceived;
    /**
     * Colon-separated address returned by the device list; used to connect and to compare against
     * the last four characters of the device name.
     */
    private String mBluetoothAddress;
    private BluetoothDevice bluetoothDevice = null;
    /**
     * Firmware model from the latest +VER reply, emptied on disconnect; btnWriteAllClicked checks
     * how it ends to pick the name command flag.
     */
    String Model = "";

    @Override
    public void initView() {
        // Back only finishes the screen; the Bluetooth link is not closed here.
        mBinding.abvBlueToothSetting.setBackListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggling the suffix box changes the name length limit, warns when the name already ends
        // in the address suffix, and persists the choice.
        mBinding.cbSuffix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked allows 25 characters and unchecked allows 29, the same length
                    // getItemCommand cuts names to; setFilters only limits new input and leaves
                    // longer existing text untouched.
                    mBinding.etDeviceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});

                    // 蓝牙地址不为空，且蓝牙地址后四位和设备名后四位相同；
                    String s = mBinding.etDeviceName.getText().toString();
                    // Names shorter than four characters skip the duplicate-suffix check entirely.
                    if (s.length() >= 4) {
                        String suffix = s.substring(s.length() - 4, s.length());

                        // Example: address "AA:BB:CC:DD:12:34" becomes "AABBCCDD1234" and the name
                        // "Printer1234" ends in "1234", so the warning shows; the comparison is
                        // case-sensitive, so a name ending "ab12" does not match "AB12".
                        if (!mBluetoothAddress.equals("")
                                && mBluetoothAddress.replaceAll(":", "").endsWith(suffix)
                        ) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(BlueToothSettingActivity.this);
                            builder.setTitle(R.string.str_warning);
                            builder.setMessage(R.string.str_already_bt_address_suffix);
                            builder.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //  点击no后，选择框默认为不选状态；
                                    mBinding.cbSuffix.setChecked(false);
                                }
                            });
                            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 点击yes后，保持勾选状态；
                                }
                            });
                            builder.show();
                        }
                    }
                } else {
                    mBinding.etDeviceName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(29)});
                }
                // 记录选择框勾选状态
                SharedPreferences sharedPreferences = getSharedPreferences("airpatch", Context.MODE_PRIVATE);
                // Saved under "name_with_suffix" in the "airpatch" preferences with apply(), which
                // writes in the background without returning a result.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("name_with_suffix", isChecked).apply();
                // Keeping the profile in step means a later saveProfile records the current suffix
                // choice.
                mBluetoothProfile.setSuffix(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        // Stored so toasts and dialogs raised from handler runnables have a context.
        context = this;
        // mHandler is passed to the service here so it can post the state, data, sent and failure
        // messages handled below.
        mBluetoothService = BluetoothService.getInstance(getApplicationContext(), mHandler);
    }

    /**
     * Lets queuePollCommandAndSend reveal the write-all button once per connection; the disconnect
     * branch sets it back to true.
     */
    private boolean isFirst = true;

    /**
     * Query types (2, 4, 7, 9 and so on) reveal their row and mark the spinner unselected; write
     * types (3, 5, 8 and so on) enable the input or mark the spinner and add a template to mData.
     * Types with no case, such as 6 and 36, do nothing here.
     */
    public void showView(Queue<Map<String, String>> queue) {
        for (Map<String, String> apt : queue) {
            Map<String, String> mapItem = new HashMap<>();

            String command_type = apt.get("command_type");
            // Entries without command_type are skipped; a non-numeric value would throw
            // NumberFormatException from Integer.valueOf.
            if (command_type == null) continue;

            switch (Integer.valueOf(command_type)) {
                case 2:
                    mBinding.rlDeviceName.setVisibility(View.VISIBLE);
                    break;
                // Type 3 fixes the name template from the checkbox state at this moment; an
                // unchecked box gives the plain form, which btnWriteAllClicked later leaves as it
                // is, while the ",1" form is re-chosen on every click.
                case 3:
                    //  根据复选框状态选择是否带地址后缀的名称指令
                    if (mBinding.cbSuffix.isChecked()) {
                        mBinding.etDeviceName.setEnabled(true);
                        mBinding.cbSuffix.setVisibility(View.VISIBLE);
                        mapItem.put("item", getString(R.string.str_set_device_name));
                        mapItem.put("command", "AT+NAME=%s,1\r\n");
                        mData.add(mapItem);
                        break;
                    }

                    mBinding.etDeviceName.setEnabled(true);
                    mapItem.put("item", getString(R.string.str_set_device_name));
                    mapItem.put("command", "AT+NAME=%s\r\n");
                    mData.add(mapItem);
                    break;

                case 4:
                    mBinding.rlDeviceType.setVisibility(View.VISIBLE);
                    mBinding.spDeviceType.setSelected(false);
                    break;
                case 5:
                    mBinding.spDeviceType.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_device_type));
                    mapItem.put("command", "AT+COD=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 7:
                    mBinding.rlWorkMode.setVisibility(View.VISIBLE);
                    mBinding.spWorkMode.setSelected(false);
                    break;
                case 8:
                    mBinding.spWorkMode.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_work_mode));
                    mapItem.put("command", "AT+MODE=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 9:
                    mBinding.rlMultiConnectMode.setVisibility(View.VISIBLE);
                    mBinding.spMultiConnectMode.setSelected(false);
                    break;
                case 10:
                    mBinding.spMultiConnectMode.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_multi_connect_mode));
                    mapItem.put("command", "AT+CONNMODE=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 11:
                    mBinding.rlSpeedMode.setVisibility(View.VISIBLE);
                    mBinding.spSpeedMode.setSelected(false);
                    break;
                case 12:
                    mBinding.spSpeedMode.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_speed_mode));
                    mapItem.put("command", "AT+HSM=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 13:
                    mBinding.rlSecurityConnectMethod.setVisibility(View.VISIBLE);
                    mBinding.spSecurityConnectMethod.setSelected(false);
                    break;
                case 14:
                    mBinding.spSecurityConnectMethod.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_connect_method));
                    mapItem.put("command", "AT+SECURITY=%s\r\n");
                    mData.add(mapItem);
                    break;
                // Unlike type 3, type 15 always adds the ",1" template and shows the suffix
                // checkbox, leaving the final flag to btnWriteAllClicked.
                case 15:
                    mBinding.etDeviceName.setEnabled(true);
                    mBinding.cbSuffix.setVisibility(View.VISIBLE);
                    mapItem.put("item", getString(R.string.str_set_device_name));
                    mapItem.put("command", "AT+NAME=%s,1\r\n");
                    mData.add(mapItem);
                    break;
                case 16:
                    mBinding.rlPairCode.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    mBinding.etPairCode.setEnabled(true);
                    mapItem.put("item", getString(R.string.str_set_pair_code));
                    mapItem.put("command", "AT+PIN=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 18:
                    mBinding.rlShortConnection.setVisibility(View.VISIBLE);
                    mBinding.spShortConnection.setSelected(false);
                    break;
                case 19:
                    mBinding.spShortConnection.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_short_connection));
                    mapItem.put("command", "AT+SCM=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 20:
                    mBinding.rlWechat.setVisibility(View.VISIBLE);
                    mBinding.spWechat.setSelected(false);
                    break;
                case 21:
                    mBinding.spWechat.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_wechat));
                    mapItem.put("command", "AT+WECHAT=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 22:
                    mBinding.rlSPPAutoConn.setVisibility(View.VISIBLE);
                    mBinding.spAutoconnect.setSelected(false);
                    break;
                case 23:
                    mBinding.spAutoconnect.setSelected(true);
                    mapItem.put("item", getString(R.string.str_set_str_autoconn));
                    mapItem.put("command", "AT+SPPMODE=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 24:
                    mBinding.rlEasyPaire.setVisibility(View.VISIBLE);
                    mBinding.spEasyPaire.setSelected(false);
                    break;
                case 25:
                    mBinding.spEasyPaire.setSelected(true);
                    mapItem.put("item", getString(R.string.str_easy_paire));
                    mapItem.put("command", "AT+SSP=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 26:
                    mBinding.rlReconnect.setVisibility(View.VISIBLE);
                    mBinding.spReconnect.setSelected(false);
                    break;
                case 27:
                    mBinding.spReconnect.setSelected(true);
                    mapItem.put("item", getString(R.string.str_reconnect));
                    mapItem.put("command", "AT+SPPAC=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 28:
                    mBinding.rlAutoConn.setVisibility(View.VISIBLE);
                    mBinding.spAutoConn.setSelected(false);
                    break;
                case 29:
                    mBinding.spAutoConn.setSelected(true);
                    mapItem.put("item", getString(R.string.str_reconnect));
                    mapItem.put("command", "AT+AUTOCONN=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 30:
                    mBinding.rlVolume.setVisibility(View.VISIBLE);
                    mBinding.spVolume.setSelected(false);
                    break;
                case 31:
                    mBinding.spVolume.setSelected(true);
                    mapItem.put("item", getString(R.string.str_volume));
                    mapItem.put("command", "AT+VOLUME=%s\r\n");
                    mData.add(mapItem);
                    break;
                // Type 32 reveals the four rows whose choices type 33 packs into one SPPCFG value,
                // instead of four separate commands.
                case 32:
                    mBinding.rlShortConnection.setVisibility(View.VISIBLE);
                    mBinding.spShortConnection.setSelected(false);

                    mBinding.rlSecurityConnectMethod.setVisibility(View.VISIBLE);
                    mBinding.spSecurityConnectMethod.setSelected(false);

                    mBinding.rlMultiConnectMode.setVisibility(View.VISIBLE);
                    mBinding.spMultiConnectMode.setSelected(false);

                    mBinding.rlSpeedMode.setVisibility(View.VISIBLE);
                    mBinding.spSpeedMode.setSelected(false);
                    break;
                case 33:
                    mBinding.spShortConnection.setSelected(true);
                    mBinding.spSecurityConnectMethod.setSelected(true);
                    mBinding.spMultiConnectMode.setSelected(true);
                    mBinding.spSpeedMode.setSelected(true);
                    mapItem.put("item", getString(R.string.str_spp_configuration));
                    mapItem.put("command", "AT+SPPCFG=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 34:
                    mBinding.rlBLDeviceName.setVisibility(View.VISIBLE);
                    break;
                case 35:
                    mBinding.etBLDeviceName.setEnabled(true);
                    mapItem.put("item", getString(R.string.str_set_device_name));
                    mapItem.put("command", "AT+LENAME=%s\r\n");
                    mData.add(mapItem);
                    break;
                case 37:
                    mBinding.rlConnectMode.setVisibility(View.VISIBLE);
                    mBinding.spConnectMode.setSelected(false);
                    break;
                case 38:
                    mBinding.spConnectMode.setSelected(true);
                    mapItem.put("item", getString(R.string.str_connect_count));
                    mapItem.put("command", "AT+MGC=%s\r\n");
                    mData.add(mapItem);
                    break;
            }
        }
    }

    /**
     * arg1 carries the connection state for what 10 and the byte count for what 11, whose bytes
     * come in obj; returning false lets the Handler's default handling run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive while the activity is finishing are dropped, so widgets and the
            // dialog are not touched after finish().
            if (BlueToothSettingActivity.this.isFinishing()) {
                return false;
            }
            switch (msg.what) {

                // 消息代表蓝牙连接状态改变；
                case 10:
                    int result = msg.arg1;
                    switch (result) {
                        // 蓝牙连接成功；
                        case 3:
                            // On connect the engine-open string is written straight to the
                            // service, bypassing write(); the module's "$OK,Opened$" reply then
                            // starts the version query.
                            mBinding.btnScanBluetooth.setEnabled(true);
                            mBinding.abvBlueToothSetting.setMenu(R.drawable.ic_connect_bg);
                            mBinding.btnScanBluetooth.setText(R.string.str_disconnect_bluetooth);
                            // 进入空中设置模式
                            mBluetoothService.write("$OpenFscAtEngine$".getBytes());
                            break;
                        // 蓝牙连接中
                        case 2:
                            // While connecting, the scan button is disabled so a second connect
                            // cannot start; the dialog text written here is the one
                            // onActivityResult creates just after calling connect.
                            mBinding.abvBlueToothSetting.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                            setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.connecting)));
                            mBinding.btnScanBluetooth.setEnabled(false);
                            ((TextView) (mDialog.findViewById(R.id.tv_Info))).setText(R.string.connecting);
                            break;
                        // 蓝牙断开
                        case 0:
                            // 当蓝牙处于断开，空中设置的数据清空;
                            mData.clear();
                            // Clearing mData and resetting isFirst lets the next connection
                            // rebuild templates and the button from its own +VER reply, and every
                            // setting row and profile button is hidden again.
                            isFirst = true;
                            setTitle(String.format(getString(R.string.air_patch_connect_state), getString(R.string.disconnect)));
                            mBinding.abvBlueToothSetting.setMenu(R.drawable.ic_disconnect_bg);
                            mBinding.rlDeviceName.setVisibility(View.GONE);
                            mBinding.rlBLDeviceName.setVisibility(View.GONE);
                            mBinding.rlDeviceType.setVisibility(View.GONE);
                            mBinding.rlWorkMode.setVisibility(View.GONE);
                            mBinding.rlMultiConnectMode.setVisibility(View.GONE);
                            mBinding.rlSpeedMode.setVisibility(View.GONE);
                            mBinding.rlSecurityConnectMethod.setVisibility(View.GONE);
                            mBinding.rlPairCode.setVisibility(View.GONE);
                            mBinding.rlShortConnection.setVisibility(View.GONE);
                            mBinding.rlWechat.setVisibility(View.GONE);
                            mBinding.rlSPPAutoConn.setVisibility(View.GONE);
                            mBinding.rlEasyPaire.setVisibility(View.GONE);
                            mBinding.rlReconnect.setVisibility(View.GONE);
                            mBinding.rlAutoConn.setVisibility(View.GONE);
                            mBinding.rlVolume.setVisibility(View.GONE);
                            mBinding.rlConnectMode.setVisibility(View.GONE);
                            mBinding.btnAllWrite.setVisibility(View.GONE);
                            mBinding.btnSaveProfile.setVisibility(View.GONE);
                            mBinding.btnLoadNewProfile.setVisibility(View.GONE);
                            mBinding.btnLoadLastProfile.setVisibility(View.GONE);
                            mBinding.cbSuffix.setVisibility(View.GONE);
                            mBinding.tvVersion.setVisibility(View.GONE);
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            mBinding.btnScanBluetooth.setText(R.string.str_scan_bluetooth);
                            mBinding.btnScanBluetooth.setEnabled(true);
                            // Emptied so btnWriteAllClicked cannot choose the ",0" name flag from
                            // a previous module's model.
                            Model = "";
                            mBinding.cbSuffix.setSelected(false);
                            break;
                    }
                    break;
                // 蓝牙连接失败！
                case 13:
                    // A failed connection only shows a toast and the disconnected icon.
                    ToastUtils.shortToast(context, getString(R.string.connect_fail));
                    mBinding.abvBlueToothSetting.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                // 蓝牙返回的数据
                case 11:
                    // Marks that a reply came, so the pending 5-second check after the last send
                    // stays silent.
                    mIsReceived = true;
                    byte[] buff = (byte[]) msg.obj;
                    int len = msg.arg1;
                    // Only the first arg1 bytes of the buffer are valid; each branch below expects
                    // one complete reply in one message.
                    String result_back = new String(buff, 0, len);
                    LogUtils.i("空中设置蓝牙返回--->\t\t" + result_back);
                    // 收到成功进入空中设置；
                    if (result_back.equals("$OK,Opened$")) {
                        // The version query follows the open confirmation; its "+VER=" reply
                        // selects the query queue.
                        write("AT+VER\r\n".getBytes());
                        ((TextView) (mDialog.findViewById(R.id.tv_Info))).setText(R.string.str_enter_air_patch_success);
                        // 收到设置成功的返回
                    } else if (result_back.startsWith("\r\nOK\r\n")) {
                        ((TextView) (mDialog.findViewById(R.id.tv_Info))).setText(String.format(getResources().getString(R.string.str_successfully), mCurrentWriteItem));
                        //一对多发送，从队列中取出指令；
                        if (!mQueueCommand.isEmpty()) {
                            // The next write goes out 300 ms after the OK, and the poll happens
                            // inside the runnable so an entry is removed only when it is sent.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> map = mQueueCommand.poll();
                                    if (map != null) {
                                        mCurrentWriteItem = map.get("item");
                                        String command = map.get("command");
                                        String itemCommand = getItemCommand(command);
                                        writeAll(mCurrentWriteItem, itemCommand);
                                    }
                                }
                            }, 300);
                        } else {
                            // With no writes left, the dialog stays 1.5 s so the last success text
                            // can be read.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mDialog != null & mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                }
                            }, 1500);
                        }
                    } else if (result_back.startsWith("\r\n+VER=")) {
                        // 取返回的版本号和固件型号。
                        String[] split = result_back.split("\r\n");
                        // Example: "\r\n+VER=1.2.3,X1\r\n" splits on CRLF into "" and
                        // "+VER=1.2.3,X1", so index 1 holds the payload; "=" and then "," give
                        // version "1.2.3" and model "X1", and a payload without a comma throws
                        // ArrayIndexOutOfBoundsException.
                        String[] split1 = split[1].split("=");
                        String[] split2 = split1[1].split(",");
                        String version = split2[0];
                        String model = split2[1];
                        Model = model;
                        mBluetoothProfile.setVersion(version);
                        // The model goes through mViewModel.buildModel before it is stored as
                        // firmware, and loadProfile compares files against this stored value.
                        mBluetoothProfile.setFireware(mViewModel.buildModel(model));

                        // 在用户界面显示版本号和固件型号。
                        mBinding.tvVersion.setVisibility(View.VISIBLE);
                        mBinding.tvVersion.setText(String.format(getString(R.string.str_ver), version, model));

                        // Dots are removed to make a number: "5.5.6" becomes 556 and "1.1.1"
                        // becomes 111, the form initSpeedMode compares; a version with letters
                        // would throw NumberFormatException.
                        String version_number = version.replaceAll("\\.", "");
                        int number = Integer.valueOf(version_number);

                        // The speed-mode list is set before the queries start, so a later +HSM
                        // index refers to the list that suits this module.
                        initSpeedMode(model, number);

                        // For an unsupported version and model the dialog closes here, no rows are
                        // revealed and mQueue is not built.
                        if (!AirPatchCommand.isSupportAirpatch(version, model)) {
                            if (mDialog != null & mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            return false;
                        }

                        // 根据版本和固件隐藏、显示空中设置项；
                        mQueue = AirPatchCommand.getVisiableView(version, model);
                        // 显示隐藏
                        showView(mQueue);
                        // Starts the query chain; every reply branch below calls this again with
                        // the same mQueue, one entry per reply.
                        queuePollCommandAndSend(mQueue);
                    } else if (result_back.startsWith("\r\n+NAME=")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        // The value is everything after the first "=" up to the next "=", so
                        // "\r\n+NAME=ABC\r\n" gives "ABC".
                        String deviceName = split1[1];

                        mBinding.etDeviceName.setText(deviceName);
                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+LENAME=")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String deviceName = split1[1];

                        mBinding.etBLDeviceName.setText(deviceName);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+COD=")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String mode = split1[1];
                        // Leading zeros vanish in parsing, so "040680" becomes 40680 and maps to
                        // index 1, and 240404 maps to index 0; any other number is used unchanged
                        // as the spinner index.
                        int type = Integer.valueOf(mode);
                        switch (type) {
                            case 240404:
                                type = 0;
                                break;
                            case 40680:
                                type = 1;
                                break;
                        }

                        mBinding.spDeviceType.setSelection(type);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+MODE")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String mode = split1[1];
                        // Mode 1 becomes index 0 and mode 3 becomes index 1, the reverse of
                        // getItemCommand; other values are used unchanged.
                        int type = Integer.valueOf(mode);
                        switch (type) {
                            case 1:
                                type = 0;
                                break;
                            case 3:
                                type = 1;
                                break;
                        }

                        mBinding.spWorkMode.setSelection(type);

                        queuePollCommandAndSend(mQueue);

                        // 多连接模式
                    } else if (result_back.startsWith("\r\n+CONNMODE")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String connmode = split1[1];
                        int mode = Integer.valueOf(connmode);
                        // This reply and the similar ones below use the reported number directly
                        // as the spinner position.
                        mBinding.spMultiConnectMode.setSelection(mode);
                        queuePollCommandAndSend(mQueue);
                        // 在空中设置中设置速度模式，安卓通过固件和版本号制定不同的模式。
                    } else if (result_back.startsWith("\r\n+HSM")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spSpeedMode.setSelection(mode);

                        queuePollCommandAndSend(mQueue);
                        // 安全连接方式
                    } else if (result_back.startsWith("\r\n+SECURITY")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spSecurityConnectMethod.setSelection(mode);

                        queuePollCommandAndSend(mQueue);
                        // 配对码
                    } else if (result_back.startsWith("\r\n+PIN")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        // The pin stays text, so leading zeros as in "0012" are kept.
                        mBinding.etPairCode.setText(number);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+SCM")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spShortConnection.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+WECHAT")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spWechat.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+SPPMODE")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spAutoconnect.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+SSP")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spEasyPaire.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+SPPAC")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spReconnect.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+AUTOCONN")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spAutoConn.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+VOLUME")) {
                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String number = split1[1];
                        int mode = Integer.valueOf(number);
                        mBinding.spVolume.setSelection(mode);

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+SPPCFG")) {

                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");

                        String number = split1[1];
                        // The reported configuration arrives as a decimal number, the same form
                        // getItemCommand sends.
                        int cfg = Integer.valueOf(number);

                        LogUtils.i("SPP---》" + cfg);

                        // Only the low eight bits of the reported value are decoded.
                        cfg = cfg & 0xff;

                        byte spp_cfg1 = (byte) (cfg & 0x01);
                        byte spp_cfg2 = (byte) (cfg & 0x02);
                        byte spp_cfg3 = (byte) (cfg & 0x04);
                        byte spp_cfg4 = (byte) ((cfg >> 3) & 0x05);

                        // Bits 0, 1 and 2 each pick index 1 or 0 for short connection, security
                        // and multi-connect; for example 15 (0x0f) sets all three spinners to
                        // index 1.
                        if (spp_cfg1 > 0) {
                            mBinding.spShortConnection.setSelection(1);
                        } else {
                            mBinding.spShortConnection.setSelection(0);
                        }

                        if (spp_cfg2 > 0) {
                            mBinding.spSecurityConnectMethod.setSelection(1);
                        } else {
                            mBinding.spSecurityConnectMethod.setSelection(0);
                        }

                        if (spp_cfg3 > 0) {
                            mBinding.spMultiConnectMode.setSelection(1);
                        } else {
                            mBinding.spMultiConnectMode.setSelection(0);
                        }

                        // Worked cases: 15 gives (15 >> 3) & 0x05 = 1, so speed index 1; 40 (0x28)
                        // gives 5 & 0x05 = 5, so index 0; these match the two values
                        // getItemCommand produces for those choices.
                        if (spp_cfg4 == 1) {
                            mBinding.spSpeedMode.setSelection(1);
                        } else {
                            mBinding.spSpeedMode.setSelection(0);
                        }

                        queuePollCommandAndSend(mQueue);

                    } else if (result_back.startsWith("\r\n+MGC")) {

                        String[] split = result_back.split("\r\n");
                        String[] split1 = split[1].split("=");
                        String mode = split1[1];
                        int type = Integer.valueOf(mode);
                        switch (type) {
                            case 1:
                                type = 0;
                                break;
                            case 3:
                                type = 1;
                                break;
                        }

                        // Same mapping as the work-mode reply: 1 to index 0, 3 to index 1.
                        mBinding.spConnectMode.setSelection(type);

                        queuePollCommandAndSend(mQueue);
                    }
                    break;

                // 发送后等待返回，超时处理
                case 12:
                    // Every send posts its own 5-second check; a check acts only if no reply has
                    // arrived since the latest send and the state is still 3, the value the
                    // connected branch above handles.
                    mIsReceived = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mIsReceived && mBluetoothService.getState() == 3) {
                                // An empty item means no write has started yet, so a silent module
                                // during the query phase gets the not-supported toast and the
                                // dialog closes.
                                if (TextUtils.isEmpty(mCurrentWriteItem)) {
                                    ToastUtils.shortToast(context, getString(R.string.bt_not_support_airpatch_and_tip_restart_device));
                                    if (mDialog != null & mDialog.isShowing()) {
                                        mDialog.dismiss();
                                    }
                                } else {
                                    ToastUtils.shortToast(context, String.format(getString(R.string.str_set_airpatch_item_failure), mCurrentWriteItem));

                                    // A timed-out write is reported and the chain moves to the
                                    // next queued write, so one failure does not stop the
                                    // remaining writes.
                                    if (!mQueueCommand.isEmpty()) {
                                        Map<String, String> map = mQueueCommand.poll();
                                        mCurrentWriteItem = map.get("item");
                                        String command = map.get("command");
                                        String itemCommand = getItemCommand(command);
                                        writeAll(mCurrentWriteItem, itemCommand);
                                    }
                                }
                            }
                        }
                    }, 5000);
                    break;
            }
            return false;
        }
    });

    /**
     * Chooses the speed-mode labels by model prefix and numeric version. Longer prefixes are
     * tested before shorter ones that begin them, because the general prefix would also match the
     * longer model.
     */
    private void initSpeedMode(String model, int version_number) {
        String[] modes = null;
        // 根据版本和固件编号显示相对应的模式。
        if (model.startsWith("FSC-BT816")) {
            modes = getResources().getStringArray(R.array.speed_mode_816s);
        } else if (model.startsWith("FSC-BT826H")) {
            // Example: "5.5.6" gives 556, which uses speed_mode_826; "2.0.0" gives 200, which uses
            // speed_mode_826h; "1.0.0" gives 100, so modes stays null.
            if (version_number >= 556) {
                modes = getResources().getStringArray(R.array.speed_mode_826);
            } else if (version_number >= 111) {
                modes = getResources().getStringArray(R.array.speed_mode_826h);
            }
        } else if (model.startsWith("FSC-BT825") ||
                model.startsWith("FSC-BT826") ||
                model.startsWith("FSC-BT522")) {
            modes = getResources().getStringArray(R.array.speed_mode_826);
        } else if (model.startsWith("FSC-BT836")) {
            // Versions from 861 up and below 854 share speed_mode_836; only 854 to 860 use
            // speed_mode_736.
            if (version_number >= 861) {
                modes = getResources().getStringArray(R.array.speed_mode_836);
            } else if (version_number >= 854) {
                modes = getResources().getStringArray(R.array.speed_mode_736);
            } else
                modes = getResources().getStringArray(R.array.speed_mode_836);
        } else if (model.startsWith("FSC-BT926")) {
            modes = getResources().getStringArray(R.array.speed_mode_926);
        }
        // When no branch matched, the spinner keeps whatever adapter it already had.
        if (modes != null) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, modes);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mBinding.spSpeedMode.setAdapter(arrayAdapter);
        }
    }

    /**
     * 一键写入所有设置项
     */
    public void btnWriteAllClicked(View view) {
        // The pair code must be exactly four digits before anything is queued, whether or not a
        // PIN write is among the templates.
        if (!checkBluetoothPairCode(mBinding.etPairCode.getText().toString())) {
            return;
        }
        // Clearing drops entries left from an earlier run that timed out or was cut short by a
        // disconnect.
        mQueueCommand.clear();
        // Each name entry is queued as a copy with its command chosen for this click. The checked
        // suffix box gives ",1"; otherwise a model ending in FSC-BT826B gives ",0"; all others get
        // no flag. The entry in mData keeps its template for the next click.
        for (Map<String, String> mapItem : mData) {
            // 根据复选框和固件型号确定名称指令
            if (mapItem.get("command").equals("AT+NAME=%s,1\r\n")) {
                mapItem = new HashMap<>(mapItem);
                if (mBinding.cbSuffix.isChecked()) {
                    mapItem.put("command", "AT+NAME=%s,1\r\n");
                } else if (Model.endsWith("FSC-BT826B")) {
                    mapItem.put("command", "AT+NAME=%s,0\r\n");
                } else {
                    mapItem.put("command", "AT+NAME=%s\r\n");
                }
            }
            mQueueCommand.offer(mapItem);
        }
        mCurrentWriteItem = getString(R.string.str_set_device_name);
        // Only the first entry is sent from here; the OK branch of mHandler sends each later one
        // after the module answers. An empty device name aborts the whole run.
        Map<String, String> map = mQueueCommand.poll();
        mCurrentWriteItem = map.get("item");
        String command = map.get("command");
        if (TextUtils.isEmpty(mBinding.etDeviceName.getText().toString())) {
            Toast.makeText(this, R.string.str_device_name_can_not_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // getItemCommand reads the widgets at send time, so later commands pick up values edited
        // while the chain runs.
        writeAll(mCurrentWriteItem, getItemCommand(command));
    }

    /**
     * 导入配置
     */
    public void btnLoadProfile(View view) {
        // 获取之前设置的配置
        SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
        // The stored value is file text saved by onActivityResult, and loadProfile hands that text
        // to BluetoothProfile.parse.
        mProfileString = sharedPreferences.getString("profile_path", "");
        if (!TextUtils.isEmpty(mProfileString)) {
            loadProfile(mProfileString);
        } else {
            Toast.makeText(context, getResources().getString(R.string.str_no_last_profile), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a saved profile only if it parses, has a version and firmware, and both equal the
     * connected module's; for example a file saved at "1.2.3" is refused for a module reporting
     * "1.2.4".
     */
    private void loadProfile(String path) {
        BluetoothProfile profile = BluetoothProfile.parse(path);
        if (profile == null) {
            Toast.makeText(context, "格式错误", Toast.LENGTH_LONG).show();
            return;
        }

        String version = profile.getVersion();
        String fireware = profile.getFireware();

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(fireware)) {
            Toast.makeText(context, "版本格式，固件格式错误", Toast.LENGTH_LONG).show();
            return;
        }

        LogUtils.e(TAG, version + "---" + fireware);

        if (fireware.equals(mBluetoothProfile.getFireware()) && version.equals(mBluetoothProfile.getVersion())) {
            int type = profile.getType();
            int work_mode = profile.getWork_mode();
            int multi_connect = profile.getMulti_connect();
            int speed_mode = profile.getSpeed_mode();
            int security_connect = profile.getSecurity_connect();
            boolean suffix = profile.getSuffix();
            String pair_code = profile.getPair_code();
            String device_name = profile.getDevice_name();
            String version1 = profile.getVersion();
            String fireware1 = profile.getFireware();

            // Only the widgets change; nothing reaches the module until write-all is pressed.
            mBinding.etDeviceName.setText(device_name);
            mBinding.tvVersion.setText(String.format(getString(R.string.str_ver), version1, fireware1));
            mBinding.spDeviceType.setSelection(type);
            mBinding.spWorkMode.setSelection(work_mode);
            mBinding.spMultiConnectMode.setSelection(multi_connect);
            mBinding.spSpeedMode.setSelection(speed_mode);
            mBinding.spSecurityConnectMethod.setSelection(security_connect);
            mBinding.cbSuffix.setChecked(suffix);
            mBinding.etPairCode.setText(pair_code);

            // The loaded profile becomes the session profile, so a later save starts from the
            // file's values.
            mBluetoothProfile = profile;
        } else {
            Toast.makeText(context, R.string.str_please_select_correct_profile, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Matches the template text exactly and fills its %s from the current widget; a template with
     * no case returns null.
     */
    public String getItemCommand(String command) {
        String mapItem = null;
        switch (command) {
            case "AT+NAME=%s,1\r\n":
                String mCurrentName1 = mBinding.etDeviceName.getText().toString();
                // Names of 30 or more characters are cut to 29, so a 32-character name sends its
                // first 29 characters and a 29-character name goes through unchanged.
                if (mCurrentName1.length() >= 30) {
                    mCurrentName1 = mCurrentName1.substring(0, 29);
                }
                mapItem = String.format("AT+NAME=%s,1\r\n", mCurrentName1);
                break;
            case "AT+NAME=%s,0\r\n":
                String mCurrentName0 = mBinding.etDeviceName.getText().toString();
                if (mCurrentName0.length() >= 30) {
                    mCurrentName0 = mCurrentName0.substring(0, 29);
                }
                mapItem = String.format("AT+NAME=%s,0\r\n", mCurrentName0);
                break;
            case "AT+NAME=%s\r\n":
                String mCurrentName = mBinding.etDeviceName.getText().toString();
                if (mCurrentName.length() >= 30) {
                    mCurrentName = mCurrentName.substring(0, 29);
                }
                mapItem = String.format("AT+NAME=%s\r\n", mCurrentName);
                break;
            case "AT+COD=%s\r\n":
                int position = mBinding.spDeviceType.getSelectedItemPosition();
                String string = "";
                // Index 1 sends "040680"; index 0, any other index and the -1 of no selection all
                // send "240404".
                switch (position) {
                    case 0:
                        string = "240404";
                        break;
                    case 1:
                        string = "040680";
                        break;
                    default:
                        string = "240404";
                }

                mapItem = String.format("AT+COD=%s\r\n", string);
                break;
            case "AT+LENAME=%s\r\n":
                String mCurrentBLName = mBinding.etBLDeviceName.getText().toString();
                if (mCurrentBLName.length() >= 30) {
                    mCurrentBLName = mCurrentBLName.substring(0, 29);
                }
                mapItem = String.format("AT+LENAME=%s\r\n", mCurrentBLName);
                break;
            case "AT+MODE=%s\r\n":
                int work_mode = mBinding.spWorkMode.getSelectedItemPosition();
                // Index 0 sends 1 and index 1 sends 3; any other position is sent as it is.
                switch (work_mode) {
                    case 0:
                        work_mode = 1;
                        break;
                    case 1:
                        work_mode = 3;
                        break;
                }

                mapItem = String.format("AT+MODE=%s\r\n", work_mode);
                break;
            case "AT+CONNMODE=%s\r\n":
                int mConnMode = mBinding.spMultiConnectMode.getSelectedItemPosition();

                mapItem = String.format("AT+CONNMODE=%s\r\n", mConnMode);
                break;
            case "AT+HSM=%s\r\n":
                int speed_mode = mBinding.spSpeedMode.getSelectedItemPosition();
                mapItem = String.format("AT+HSM=%s\r\n", speed_mode);
                break;
            case "AT+SECURITY=%s\r\n":
                int security_mode = mBinding.spSecurityConnectMethod.getSelectedItemPosition();
                mapItem = String.format("AT+SECURITY=%s\r\n", security_mode);
                break;

            case "AT+PIN=%s\r\n":
                String mCurrentPairCode = mBinding.etPairCode.getText().toString();
                // Sent as typed; the four-digit check ran when write-all was pressed, and edits
                // made after that are not checked again.
                mapItem = String.format("AT+PIN=%s\r\n", mCurrentPairCode);
                break;
            case "AT+SSP=%s\r\n":
                int mEasyPaireItem = mBinding.spEasyPaire.getSelectedItemPosition();
                mapItem = String.format("AT+SSP=%s\r\n", mEasyPaireItem);
                break;
            case "AT+SCM=%s\r\n":
                int mShortConnectionState = mBinding.spShortConnection.getSelectedItemPosition();
                mapItem = String.format("AT+SCM=%s\r\n", mShortConnectionState);
                break;
            case "AT+WECHAT=%s\r\n":
                int mWechatState = mBinding.spWechat.getSelectedItemPosition();
                mapItem = String.format("AT+WECHAT=%s\r\n", mWechatState);
                break;
            case "AT+SPPMODE=%s\r\n":
                int mAutoConnectState = mBinding.spAutoconnect.getSelectedItemPosition();
                mapItem = String.format("AT+SPPMODE=%s\r\n", mAutoConnectState);
                break;
            case "AT+SPPAC=%s\r\n":
                int mRceconnectState = mBinding.spReconnect.getSelectedItemPosition();
                mapItem = String.format("AT+SPPAC=%s\r\n", mRceconnectState);
                break;
            case "AT+AUTOCONN=%s\r\n":
                int mAutoConnState = mBinding.spAutoConn.getSelectedItemPosition();
                mapItem = String.format("AT+AUTOCONN=%s\r\n", mAutoConnState);
                break;
            case "AT+VOLUME=%s\r\n":
                int mVolumeState = mBinding.spVolume.getSelectedItemPosition();
                mapItem = String.format("AT+VOLUME=%s\r\n", mVolumeState);
                break;
            case "AT+SPPCFG=%s\r\n":
                // Worked example: all four at index 1 gives 0x0f |0x02 |0x04 &0x0f = 0x0f, sent as
                // 15; all at 0 gives 0x0e &0x2d = 0x0c, &0x2b = 0x08, |0x28 = 0x28, sent as 40.
                int cfg1 = mBinding.spShortConnection.getSelectedItemPosition();
                int cfg2 = mBinding.spSecurityConnectMethod.getSelectedItemPosition();
                int cfg3 = mBinding.spMultiConnectMode.getSelectedItemPosition();
                int cfg4 = mBinding.spSpeedMode.getSelectedItemPosition();

                // 按各项选择组合出配置字节
                byte cfg = (byte) (cfg1 == 1 ? 0x0f : 0x0e);
                // Mixed case: short connection 1 and the rest 0 gives 0x0f &0x2d = 0x0d, &0x2b =
                // 0x09, |0x28 = 0x29, sent as 41, which the SPPCFG reply branch reads back as
                // short 1 and the other three 0.
                cfg = (byte) (cfg2 == 1 ? cfg | 0x02 : cfg & 0x2d);
                cfg = (byte) (cfg3 == 1 ? cfg | 0x04 : cfg & 0x2b);
                cfg = (byte) (cfg4 == 1 ? cfg & 0x0f : cfg | 0x28);
                LogUtils.i("cmd\t" + Integer.toBinaryString((cfg & 0xFF) + 0x100).substring(1));
                String s = ByteUtils.bytetohex(new byte[]{cfg});
                int i1 = Integer.parseInt(s, 16);
                LogUtils.i("发送混合指令----》》》：\t10进制：" + i1);
                // Sent in decimal, the same form the +SPPCFG reply is parsed from.
                mapItem = String.format("AT+SPPCFG=%s\r\n", i1);
                break;
            case "AT+MGC=%s\r\n":
                // Same mapping as the work mode: index 0 sends 1 and index 1 sends 3.
                int connect_mode = mBinding.spConnectMode.getSelectedItemPosition();
                switch (connect_mode) {
                    case 0:
                        connect_mode = 1;
                        break;
                    case 1:
                        connect_mode = 3;
                        break;
                }
                mapItem = String.format("AT+MGC=%s\r\n", connect_mode);
                break;
            default:
        }
        return mapItem;
    }

    /**
     * Sends the next query in the queue, skipping write-only types, and returns; the chain goes on
     * only when a matching reply branch in mHandler calls back. A query whose reply matches no
     * branch leaves the chain stalled until the 5-second check fires.
     */
    private void queuePollCommandAndSend(Queue<Map<String, String>> queue) {
        LogUtils.i("queue " + queue.size());
        // The size is tested before polling, so with entries of types 2, 3, 4 and 5 the button
        // appears when only type 5 remains, whatever that last type is.
        if (queue.size() == 1 && isFirst) {
            mBinding.btnAllWrite.setVisibility(View.VISIBLE);
            isFirst = false;
        }

        // With the queries done the dialog closes after 500 ms and the profile buttons appear, so
        // profiles can be saved or applied only after a complete read.
        if (queue.isEmpty()) {
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (mDialog != null & mDialog.isShowing()) {
                                             mDialog.dismiss();
                                         }
                                     }
                                 }
                    , 500);
            mBinding.btnSaveProfile.setVisibility(View.VISIBLE);
            mBinding.btnLoadNewProfile.setVisibility(View.VISIBLE);
            mBinding.btnLoadLastProfile.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, String> apt = queue.poll();
        // Unlike showView, a missing command_type here throws instead of being skipped.
        int command_type = Integer.valueOf(apt.get("command_type"));
        switch (command_type) {
            // 这些类型不发送查询指令，直接取下一条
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
            case 36:
            case 38:
                // Each run of write-only entries adds one level of recursion before the next query
                // is sent.
                queuePollCommandAndSend(queue);
                return;
            default:
                String commands = apt.get("command");
                LogUtils.i("---->发送" + commands);
                write(commands);
                break;
        }
    }

    /**
     * 发送Byte
     */
    private void write(byte[] out) {
        // Bytes are sent only while the state is 3, the value the connected branch handles;
        // otherwise they are logged and dropped without notice.
        LogUtils.i("write to blueTooth--->\n" + new String(out));
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(out);
        }
    }

    /**
     * 发送String
     */
    private void write(String stringMessage) {
        // Same rule as the byte variant; a null command would fail at getBytes.
        LogUtils.i("write to blueTooth--->\n" + stringMessage);
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(stringMessage.getBytes());
        }
    }

    /**
     * 一对多设置过程中，显示单个设置的提示信息；并发送指令
     */
    private void writeAll(String mWriteItem, String itemCommand) {
        // Reopens the dialog if an earlier chain closed it, so each write shows its label; mDialog
        // must already exist.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        ((TextView) (mDialog.findViewById(R.id.tv_Info))).setText(mWriteItem);
        write(itemCommand);
    }

    /**
     * 蓝牙密码四位数字检测
     */
    private boolean checkBluetoothPairCode(String pairCode) {
        // Java's \d matches ASCII digits only, so "1234" passes while "123", "12a4" and "12345"
        // are refused with a toast.
        if (!pairCode.matches("^\\d{4}$")) {
            ToastUtils.shortToast(context, getString(R.string.str_must_consist_of_four_numbers));
            return false;
        }
        return true;
    }

    /**
     * 扫描设备，已连接时断开
     */
    public void scanBluetooth(View view) {
        // The button text decides the action: the scan text opens the device list, and any other
        // text, such as the disconnect text set on connect, closes the link.
        String connect = mBinding.btnScanBluetooth.getText().toString();
        if (connect.equals(getString(R.string.str_scan_bluetooth))) {
            Intent serverIntent = new Intent(context, BlueToothListActivity.class);
            serverIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 is the one onActivityResult treats as a device pick.
            startActivityForResult(serverIntent, 0);
        } else {
            if (mBluetoothService != null) {
                mBluetoothService.close();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 获取扫描选择的蓝牙地址，并连接该蓝牙设备；
                    mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
                    if (mBluetoothService != null) {
                        // Connects only when not already connected, but the dialog below is
                        // created on every pick.
                        if (mBluetoothService.getState() != 3) {
                            bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mBluetoothAddress);
                            mBluetoothService.connect(bluetoothDevice, false);
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled by the user; the disconnect branch, the end
                    // of the query queue or the end of the write queue closes it.
                    builder.setCancelable(false);
                    View contentView = View.inflate(BlueToothSettingActivity.this, R.layout.dialog_progressbar, null);
                    builder.setView(contentView);
                    mDialog = builder.show();
                    break;
                case 19:
                    // 读取选择的配置文件
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = uri.toString();
                        if (path.toLowerCase().startsWith("file://")) {
                            String path1 = new File(URI.create(path)).getAbsolutePath();
                            SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
                            String s = mViewModel.readFile(path1);
                            mProfileString = s;
                            sharedPreferences.edit().putString("profile_path", s).apply();
                        } else if (path.toLowerCase().startsWith("content://")) {
                            String s = mViewModel.readFileFromUri(context, uri);
                            mProfileString = s;
                            SharedPreferences sharedPreferences = getSharedPreferences("profile_path", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putString("profile_path", s).apply();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Any MIME type may be picked; request code 19 routes the result to the file branch of
     * onActivityResult.
     */
    public void loadProFile(View view) {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("*/*");
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(photoPickerIntent, 19);
    }

    /**
     * 保存设置好的配置
     */
    public void saveProfile(View view) {
        // The widgets are copied into mBluetoothProfile and serialised before the name dialog
        // opens, so changes made while it is open are not saved.
        String s = mBinding.etPairCode.getText().toString();
        if (!checkBluetoothPairCode(s)) {
            return;
        }
        String namer = mBinding.etDeviceName.getText().toString();
        int type = mBinding.spDeviceType.getSelectedItemPosition();
        int work_mode = mBinding.spWorkMode.getSelectedItemPosition();
        int multi_connect = mBinding.spMultiConnectMode.getSelectedItemPosition();
        int speed_mode = mBinding.spSpeedMode.getSelectedItemPosition();
        int security_connect = mBinding.spSecurityConnectMethod.getSelectedItemPosition();

        mBluetoothProfile.setDevice_name(namer);
        mBluetoothProfile.setType(type);
        mBluetoothProfile.setWork_mode(work_mode);
        mBluetoothProfile.setMulti_connect(multi_connect);
        mBluetoothProfile.setSpeed_mode(speed_mode);
        mBluetoothProfile.setSecurity_connect(security_connect);
        mBluetoothProfile.setPair_code(s);

        String profile = BluetoothProfile.toJson(mBluetoothProfile);

        EditDialog editDialog = new EditDialog(context, R.style.MiddleDialogStyle);
        editDialog.setTitle(getString(R.string.str_save));
        editDialog.setOnPositiveOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = editDialog.getInputContent();
                // Names containing / \ ~ ! @ # $ % ^ & * ( or ) are refused, so "my/cfg" fails
                // while "my cfg.1" passes.
                if (inputContent.matches(".*[/\\\\~!@#\\$%\\^&\\*\\(\\)].*")) {
                    Toast.makeText(context, R.string.str_input_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // If saving fails, a toast is shown and the dialog stays open so another name can
                // be tried.
                boolean b = FileUtils.saveFile(FileUtils.APP_FOLDER_PATH, inputContent, profile);
                if (!b) {
                    Toast.makeText(context, getString(R.string.create_directory), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, getString(R.string.str_save_success), Toast.LENGTH_SHORT).show();
                editDialog.dismiss();
            }
        });
        editDialog.setOnNegativeOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // This layout supplies mBinding, whose view IDs every method here relies on.
        return R.layout.activity_blue_tooth_setting;
    }
}
