/*
 * Lets the user connect to a Bluetooth device and write a classic (SPP) name, a BLE name and a PIN
 * to it as text AT commands, showing every sent and received string in a chat-style list.
 * BluetoothService reports connection state changes, reads, writes and failures as messages to the
 * main-thread handler, and that handler drives the whole flow. On reaching state 3 the activity
 * sends the AT-engine opener and waits 5 seconds for "$OK,Opened$". That reply triggers the name
 * and PIN writes at 0, 500 and 1000 ms, plus a BLE name query at 2000 ms in factory mode. Form
 * values are loaded from shared preferences in initData and saved back in onDestroy.
 */
package com.printer.printertools.activity.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.RecycleViewAdapter;
import com.printer.printertools.bean.BlueToothParam;
import com.printer.printertools.bean.ChatBean;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.data.ShaPresDataSource;
import com.printer.printertools.data.print.LabelData;
import com.printer.printertools.databinding.ActivityBlueProduceBinding;
import com.printer.printertools.manager.BluetoothService;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.TextUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.LoadingDialog;
import com.printer.printertools.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BlueToothNameSettingActivity extends BaseActivity<ActivityBlueProduceBinding, BlueToothNameSettingModel> implements View.OnClickListener {

    /**
     * Last BLE name parsed from a "+LENAME=" reply; printFHD refuses to run while it is empty, and
     * the factory-mode step clears it before querying again so a name from an earlier device is
     * not reused.
     */
    public String bleName;
    /**
     * 蓝牙连接状态
     */
    public ImageView iv_state;
    private RecycleViewAdapter chatAdapter;
    /**
     * Backing list of chatAdapter; each read and write message appends one ChatBean, and only the
     * menu's clear action empties it.
     */
    private List<ChatBean> list = new ArrayList<>();
    /**
     * Runs on the main looper so that messages posted by BluetoothService are handled on the UI
     * thread, where views and dialogs may be touched.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Skips all messages once the activity is finishing, so views and dialogs are not
            // updated during teardown.
            if (isFinishing()) {
                return;
            }
            ChatBean bean;
            String receive;
            int msg_type = msg.what;
            switch (msg_type) {
                case 13://连接失败
                    // Both MAC and PIN labels are cleared so no value from the previous device
                    // stays visible.
                    mBinding.tvMac.setText("");
                    mBinding.tvPin.setText("");
                    ToastUtils.shortToast(BlueToothNameSettingActivity.this, getString(R.string.connect_fail));
                    mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                    break;
                case 10://状态变化
                    switch (msg.arg1) {
                        case 3://已连接
                            mBinding.tvMac.setText(getString(R.string.str_device_mac, mBluetoothAddress));
                            mBinding.title.setMenu(R.drawable.ic_connect_bg);
                            loadingDialog.dismiss();
                            // Sent directly rather than through write() because the connection is
                            // known to be up here; mIsReceived is reset so the 5-second check
                            // below can tell whether "$OK,Opened$" arrived, and closes the link if
                            // it did not.
                            mBluetoothService.write("$OpenFscAtEngine$".getBytes());//打开AT指令模式
                            mIsReceived = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mIsReceived) {
                                        tip(getString(R.string.bt_not_support_airpatch_and_tip_restart_device));
                                        if (mBluetoothService != null) mBluetoothService.close();
                                    }

                                }
                            }, 5000);

                            break;
                        case 2://连接中
                            mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                            loadingDialog.showLoadDialog(context.getString(R.string.connecting));
                            break;
                        case 0://未连接
                            loadingDialog.dismiss();
                            mBinding.title.setMenu(getResources().getDrawable(R.drawable.ic_disconnect_bg));
                            mBinding.tvMac.setText("");
                            mBinding.tvPin.setText("");
                            break;
                    }
                    break;
                case 12://写入
                    byte[] writeBuf = (byte[]) msg.obj;
                    // Decodes the whole array with the platform default charset, whereas the read
                    // case uses arg1 as the valid length.
                    String writeMessage = new String(writeBuf);
                    LogUtils.e("send\t" + writeMessage);
                    bean = new ChatBean();
                    bean.setContent(writeMessage);
                    bean.setReceive(false);
                    bean.setShowSend(true);
                    list.add(bean);
                    chatAdapter.notifyDataSetChanged();
                    mBinding.rlContent.scrollToPosition(list.size() - 1);
                    break;
                case 11://读取
                    byte[] readBuf = (byte[]) msg.obj;
                    int readBytes = msg.arg1;
                    // Only the first arg1 bytes hold the reply, so the string is cut to that
                    // length.
                    receive = new String(readBuf, 0, readBytes);
                    LogUtils.e("receive\t" + receive);

                    // An exact match is needed; a reply split over two reads or with extra
                    // characters would not match, leaving mIsReceived false so the 5-second timer
                    // closes the connection.
                    if (receive.equals("$OK,Opened$")) {
                        mIsReceived = true;
                        setSppName();
                        // The commands are spaced 500 ms apart rather than sent back to back: SPP
                        // name at once, BLE name at 500 ms, PIN at 1000 ms; each setter sends
                        // nothing if its checkbox is unchecked.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBleName();
                            }
                        }, 500);

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setDevPin();
                            }
                        }, 1000);

                        if (settingParam != null && settingParam.isFactoryMode()) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // With bleName cleared, printFHD stays blocked until the reply
                                    // to this query sets it again.
                                    bleName = "";
                                    checkBleName();
                                }
                            }, 2000);
                        }

                    } else if (receive.startsWith("\r\n+NAME=")) {
                        try {
                            // Splitting "\r\n+NAME=ABC\r\n" on CRLF gives ["", "+NAME=ABC"], and
                            // splitting index 1 on "=" gives "ABC"; a value that itself contains
                            // "=" is cut at that point, and any other shape throws, so the raw
                            // reply is shown unchanged.
                            receive = getString(R.string.str_device_name) + "\n" + receive.split("\r\n")[1].split("=")[1];
                        } catch (Exception e) {
                        }

                    } else if (receive.startsWith("\r\n+LENAME=")) {
                        try {
                            // bleName changes only when this parse succeeds; a malformed reply
                            // leaves the previous value.
                            bleName = receive.split("\r\n")[1].split("=")[1];
                            receive = getString(R.string.str_ios_name) + "\n" + bleName;
                        } catch (Exception e) {
                        }

                    } else if (receive.startsWith("\r\n+PIN=")) {
                        try {
                            // The device's PIN is also copied into the edit box, so the plus and
                            // minus buttons step from the value the device really has.
                            String pin = receive.split("\r\n")[1].split("=")[1];
                            receive = getString(R.string.str_device_pin, pin);
                            mBinding.tvPin.setText(receive);
                            mBinding.edPin.setText(pin);
                            mBinding.edPin.setSelection(pin.length());
                        } catch (Exception e) {

                        }


                    }
                    // Every read is logged, whether parsed or not; parsed replies show the
                    // readable text built above instead of the raw string.
                    bean = new ChatBean();
                    bean.setContent(receive);
                    bean.setReceive(true);
                    bean.setShowReceive(true);
                    list.add(bean);
                    chatAdapter.notifyDataSetChanged();
                    mBinding.rlContent.scrollToPosition(list.size() - 1);
                    break;
                case 18://提示
                    // tipsDialog is set to null in onDestroy, so tip messages that arrive
                    // afterwards are ignored.
                    if (tipsDialog != null) {
                        if (tipsDialog.isShowing()) {
                            // When the dialog is already open only its text is replaced, so
                            // repeated tips never stack several dialogs.
                            tipsDialog.setContent((String) msg.obj);
                        } else {
                            tipsDialog.setContent((String) msg.obj);
                            tipsDialog.setOnPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    tipsDialog.dismiss();
                                }
                            });
                            tipsDialog.show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 返回的设备数据
     */
    private String mBluetoothAddress;
    private Context context;
    private LoadingDialog loadingDialog;
    private TipsDialog tipsDialog;
    private BluetoothDevice bluetoothDevice = null;
    /**
     * 蓝牙服务连接
     */
    public BluetoothService mBluetoothService;
    /**
     * Set to true only by the "$OK,Opened$" reply and read by the 5-second timer started on
     * connect.
     */
    boolean mIsReceived = false;
    BlueToothParam param = null;
    /**
     * Factory mode decides whether btnHFD is shown and whether the extra BLE name query runs after
     * the AT engine opens.
     */
    SettingParam settingParam = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blue_produce;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        chatAdapter = new RecycleViewAdapter(this, list);
        mBinding.rlContent.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rlContent.setAdapter(chatAdapter);
        mBinding.title.setBackListen(this);
        mBinding.title.setMenuListen(this);
        // The title's menu icon, used as the anchor for the popup menu in onClick.
        iv_state = (ImageView) findViewById(R.id.ivMenu);
    }

    @Override
    public void initData() {
        context = this;
        // Restores the saved form; if nothing was saved, a fresh BlueToothParam supplies the
        // defaults.
        param = (BlueToothParam) ShaPresDataSource.getInstance().getParemeter(ConstantsString.BLUETOOTH_PARAMETER, BlueToothParam.class);
        if (param == null) param = new BlueToothParam();
        if (settingParam == null)
            settingParam = DataRepository.getInstance().getSettingParamImmediate();

        mBinding.edSpp.setText(param.getSpp());
        mBinding.edBle.setText(param.getBle());
        mBinding.edPin.setText(param.getPin());
        mBinding.cbSpp.setChecked(param.isSetSpp());
        mBinding.cbBle.setChecked(param.isSetBle());
        mBinding.cbPin.setChecked(param.isSetPin());
        mBinding.cbSppMac.setChecked(param.isAddSppMac());
        mBinding.cbBleMac.setChecked(param.isAddBleMac());
        mBinding.cbAddBle.setChecked(param.isAddBleSuffix());


        // The same handler is passed to the service, so its events reach the switch above.
        mBluetoothService = BluetoothService.getInstance(context, handler);
        tipsDialog = new TipsDialog(this);
        loadingDialog = new LoadingDialog(this);

        // Ticking a box while connected sends that setting at once; unticking sends nothing, and
        // while disconnected the setting is only sent after the next successful AT-engine open.
        mBinding.cbSpp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    if (mBluetoothService != null && mBluetoothService.getState() == 3) {
                        setSppName();
                    }
                }
            }
        });

        mBinding.cbBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    if (mBluetoothService != null && mBluetoothService.getState() == 3) {
                        setBleName();
                    }
                }
            }
        });

        mBinding.cbPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    if (mBluetoothService != null && mBluetoothService.getState() == 3) {
                        setDevPin();
                    }
                }
            }
        });


        mBinding.btnCheckSpp.setOnClickListener(this);
        mBinding.btnCheckBle.setOnClickListener(this);
        mBinding.btnHFD.setOnClickListener(this);

        mBinding.cbAddPin.setOnClickListener(this);
        mBinding.cbReducePin.setOnClickListener(this);
        mBinding.btnCheckPin.setOnClickListener(this);

        mBinding.cbAddName.setOnClickListener(this);
        mBinding.cbReduceName.setOnClickListener(this);

        if (settingParam != null)
            mBinding.btnHFD.setVisibility(settingParam.isFactoryMode() ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivMenu:
                PopupMenu menu = new PopupMenu(BlueToothNameSettingActivity.this, iv_state);
                menu.getMenuInflater().inflate(R.menu.menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem pitem) {
                        switch (pitem.getItemId()) {
                            case R.id.menu_bluetooth:
                                Intent intent = new Intent(BlueToothNameSettingActivity.this, BlueToothListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // Request code 0 is the only one onActivityResult acts on.
                                startActivityForResult(intent, 0);
                                break;
                            case R.id.menu_disconnect:
                                if (mBluetoothService != null) {
                                    mBluetoothService.close();
                                }
                                break;
                            case R.id.menu_clear:
                                if (list.size() > 0) {
                                    list.clear();
                                    chatAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                        // Returning false reports the item as not consumed; the chosen action has
                        // already run.
                        return false;
                    }
                });
                menu.show();
                break;
            case R.id.cb_add_pin:
                addOrReducePin(true);
                break;
            case R.id.cb_reduce_pin:
                addOrReducePin(false);
                break;
            case R.id.btnCheckPin:
                checkDevPin();
                break;
            case R.id.btnCheckSpp:
                checkSppName();
                break;

            case R.id.btnCheckBle:
                checkBleName();
                break;
            case R.id.btnHFD:
                printFHD();
                break;
            case R.id.cb_add_name:
                addOrReduceName(true);
                break;
            case R.id.cb_reduce_name:
                addOrReduceName(false);
                break;
            default:
                break;

        }
    }

    /**
     * Steps a PIN of at most four characters within 0 to 9999 and zero-pads it; empty or longer
     * text is ignored. "0099" plus gives 100, shown as "0100". Non-numeric text such as "12a"
     * fails to parse and leaves pin at 0, so plus gives "0001" and minus returns with no change.
     */
    private void addOrReducePin(boolean add) {
        String pin_str = mBinding.edPin.getText().toString().trim();
        if (!TextUtils.isTextEmpty(pin_str) && pin_str.length() <= 4) {
            int pin = 0;
            try {
                pin = Integer.parseInt(pin_str);
            } catch (Exception e) {
            }

            if (add) {

                if (pin >= 9999) return;
                pin += 1;
            } else {
                if (pin <= 0) return;
                pin -= 1;
            }
            // Locale.US keeps the digits ASCII whatever the device locale is.
            pin_str = String.format(Locale.US, "%04d", pin);
            mBinding.edPin.setText(pin_str);
            mBinding.edPin.setSelection(pin_str.length());

        }


    }

    /**
     * Treats the part after the last underscore as a four-digit counter. "ABC" becomes "ABC_0000",
     * "ABC_" becomes "ABC_0000" because split drops the trailing empty part, and "ABC_0009" plus
     * becomes "ABC_0010". A non-numeric suffix throws, and the catch leaves the text unchanged.
     */
    private void addOrReduceName(boolean add) {
        String sppName = mBinding.edSpp.getText().toString().trim();
        if (TextUtils.isTextEmpty(sppName)) return;

        if (sppName.contains("_")) {
            String[] name_array = sppName.split("_");
            if (name_array.length == 1) {
                mBinding.edSpp.setText(sppName + "0000");
                mBinding.edSpp.setSelection(mBinding.edSpp.getText().toString().length());
                return;
            }
            int num = 0;
            try {
                String num_str = name_array[name_array.length - 1];
                num = Integer.parseInt(num_str);

                if (add) {
                    if (num >= 9999) return;
                    num += 1;
                } else {
                    if (num <= 0) return;
                    num -= 1;
                }
                String n = String.format(Locale.US, "%04d", num);
                // Only the first segment is kept, so "A_B_0005" plus becomes "A_0006".
                String sppName_str = name_array[0] + "_" + n;
                mBinding.edSpp.setText(sppName_str);
                mBinding.edSpp.setSelection(sppName_str.length());
            } catch (Exception e) {

                return;
            }
        } else {
            mBinding.edSpp.setText(sppName + "_" + "0000");
            mBinding.edSpp.setSelection(mBinding.edSpp.getText().toString().length());
        }


    }

    /**
     * Requires a connection and a known BLE name. When disconnected it opens the device list
     * instead, the same fallback the check methods use.
     */
    private void printFHD() {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            if (TextUtils.isTextEmpty(bleName)) {
                tip("BLE 名称当前为空");
                return;
            }
            // The AT-engine close command goes first, and the label data built from bleName
            // follows one second later.
            write("AT+CLOSEAT" + "\r\n");
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    write(LabelData.getFHD(bleName));
                }
            }, 1000);
        } else {
            Intent intent = new Intent(BlueToothNameSettingActivity.this, BlueToothListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Sends a PIN query; the "+PIN=" branch of the handler fills the label and edit box from the
     * reply.
     */
    private void checkDevPin() {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            write("AT+PIN" + "\r\n");
        } else {
            Intent intent = new Intent(BlueToothNameSettingActivity.this, BlueToothListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 0);
        }

    }

    private void setDevPin() {
        try {
            if (mBinding.cbPin.isChecked()) {
                String pin = mBinding.edPin.getText().toString().trim();
                // The edit-box text is sent as it stands, and the label is updated straight away
                // without waiting for any reply from the device.
                write(String.format("AT+PIN=%s\r\n", pin));
                mBinding.tvPin.setText(getString(R.string.str_device_pin, pin));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * Sends a BLE name query; the "+LENAME=" branch of the handler stores the reply in bleName.
     */
    private void checkBleName() {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            write("AT+LENAME" + "\r\n");
        } else {
            Intent intent = new Intent(BlueToothNameSettingActivity.this, BlueToothListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Sends an SPP name query; the handler's "+NAME=" branch formats the reply for the log.
     */
    private void checkSppName() {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            write("AT+NAME" + "\r\n");
        } else {
            Intent intent = new Intent(BlueToothNameSettingActivity.this, BlueToothListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Routes the text through the handler as message 18, so timers and click handlers all show
     * tips the same way on the main thread.
     */
    private void tip(String msg) {
        Message message = new Message();
        message.what = 18;
        message.obj = msg;
        handler.sendMessage(message);
    }

    /**
     * Logs the bytes even when disconnected, but sends them only while the service reports state
     * 3.
     */
    public void write(byte[] send) {
        LogUtils.i("write to blueTooth--->\n" + new String(send));
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(send);
        }
    }


    /**
     * Appends the last two MAC octets, without colons, when cbSppMac is ticked: name "PRN" and
     * address "00:11:22:33:44:55" send "AT+NAME=PRN4455\r\n". A failure in the MAC step is logged
     * and the plain name is still sent.
     */
    private void setSppName() {
        try {
            int mac_len = mBluetoothAddress.split(":").length;
            if (mBinding.cbSpp.isChecked()) {
                String name = mBinding.edSpp.getText().toString().trim();
                if (mBinding.cbSppMac.isChecked()) {
                    try {
                        name += mBluetoothAddress.split(":")[mac_len - 2] + mBluetoothAddress.split(":")[mac_len - 1];
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }

                write(String.format("AT+NAME=%s\r\n", name));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * Builds the name from the edit box, then the last two MAC octets, then the spinner's selected
     * suffix, in that order. Unlike setSppName, an error in the MAC step skips the whole command
     * through the outer catch.
     */
    private void setBleName() {
        try {
            int mac_len = mBluetoothAddress.split(":").length;
            if (mBinding.cbBle.isChecked()) {
                String name = mBinding.edBle.getText().toString().trim();
                if (mBinding.cbBleMac.isChecked()) {
                    name += mBluetoothAddress.split(":")[mac_len - 2] + mBluetoothAddress.split(":")[mac_len - 1];
                }
                if (mBinding.cbAddBle.isChecked()) {
                    name = name + (String) mBinding.spBle.getSelectedItem();
                }
                write(String.format("AT+LENAME=%s\r\n", name));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Unlike the byte-array overload, this one does not log; the string is encoded with the
     * platform default charset.
     */
    public void write(String send) {
        if (mBluetoothService != null && mBluetoothService.getState() == 3) {
            mBluetoothService.write(send.getBytes());
        }
    }


    /**
     * Handles the device list result for request code 0: it stores the chosen MAC, closes any
     * current link, and then connects to the new device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            mBluetoothAddress = data.getStringExtra(ConstantsString.BLUETOOTH_MAC);
            if (mBluetoothService != null) {
                // Closing first lets the state check below pass in the usual case, so the new
                // device takes the place of the old one.
                mBluetoothService.close();
            }
            if (mBluetoothService != null && mBluetoothService.getState() != 3) {
                // getRemoteDevice throws IllegalArgumentException for an address that is not a
                // valid Bluetooth MAC.
                bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mBluetoothAddress);
                mBluetoothService.connect(bluetoothDevice, false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops every pending delayed runnable, so timers and staggered commands cannot run
            // after destruction.
            handler.removeCallbacksAndMessages(null);
            tipsDialog = null;
            if (param == null) param = new BlueToothParam();
            String spp_name = mBinding.edSpp.getText().toString();
            // Empty text fields keep the values saved earlier, while every checkbox state is
            // always written.
            if (!TextUtils.isTextEmpty(spp_name)) param.setSpp(spp_name);
            String ble_name = mBinding.edBle.getText().toString();
            if (!TextUtils.isTextEmpty(ble_name)) param.setBle(ble_name);
            String pin_name = mBinding.edPin.getText().toString();
            if (!TextUtils.isTextEmpty(pin_name)) param.setPin(pin_name);
            param.setSetSpp(mBinding.cbSpp.isChecked());
            param.setSetBle(mBinding.cbBle.isChecked());
            param.setSetPin(mBinding.cbPin.isChecked());

            param.setAddSppMac(mBinding.cbSppMac.isChecked());
            param.setAddBleMac(mBinding.cbBleMac.isChecked());
            param.setAddBleSuffix(mBinding.cbAddBle.isChecked());
            ShaPresDataSource.getInstance().setParemeter(ConstantsString.BLUETOOTH_PARAMETER, param);
            // The connection is closed last, after the form has been saved; any exception before
            // this point is logged and skips the remaining steps.
            if (mBluetoothService != null) mBluetoothService.close();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());

        }
    }
}
