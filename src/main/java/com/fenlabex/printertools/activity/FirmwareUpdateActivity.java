/*
 * Lets the user pick a .bin firmware file, connect a printer over Bluetooth, USB, Wi-Fi or serial
 * port, and stream the file to it with live progress. The connection lives in slot 0 of the shared
 * DeviceConnFactoryManager array. Menu picks and picker results build that slot, and broadcasts
 * and mHandler messages keep isConn and the title icon in step. An update tap checks for a file,
 * then for a connection, then starts a worker. The worker wraps the file in a command prefix, a
 * size and a 64-byte info block, cuts the result into 512-byte chunks and queues each one after a
 * delay. Progress, completion and disconnects return to the main thread through mHandler, which
 * also clears isDownLoad, the flag that locks the other buttons during an upload.
 */
package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.fenlabex.printertools.tools.DirInformer;
import com.fenlabex.printertools.util.CheckWifiConnThread;
import com.fenlabex.printertools.util.DefineDialog;
import com.fenlabex.printertools.util.DialogTips;
import com.fenlabex.printertools.util.LogUtil;
import com.fenlabex.printertools.util.FenlabexTool;
import com.fenlabex.printertools.util.ThreadFactoryBuilder;
import com.fenlabex.printertools.util.ThreadPool;
import com.fenlabex.printertools.util.Utils;
import com.fenlabex.printertools.widget.CustomView;
import com.fenlabex.printertools.widget.FloatMenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class FirmwareUpdateActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the file picker, kept apart from 1 (Bluetooth list) and 2 (USB list) so
     * onActivityResult can tell the three results apart.
     */
    public static final int SELECT_FILE_REQUEST_CODE = 0X0;
    TextView tv_title_back, tv_title_text;
    ImageView title_menu;
    Dialog connectdialog = null;
    DialogTips tipsDialog = null;
    TextView tv_fw_name;
    CustomView cv_update_firmware;
    Button btn_reselect_firmware;
    ThreadPool threadPool;
    private UsbManager usbManager;
    private PendingIntent mPermissionIntent;
    /**
     * Snapshot taken in initData. Only index 0 is used for connecting, sending and closing, and
     * every connect path builds its manager with setId(0).
     */
    private DeviceConnFactoryManager[] deviceConnFactoryManagers;
    /**
     * Fixed 12-byte prefix that starts every upload packet; the size bytes and the 64-byte info
     * block follow it.
     */
    private byte[] updateCommand = new byte[]{0x1F, 0x1B, 0x1F, 0x1F, 0x1B, 0x1F, 0x1F, 0x1B, 0x1F, 0x02, 0x03, 0x04};
    private ThreadFactoryBuilder threadFactoryBuilder;
    private CheckWifiConnThread checkWifiConnThread;
    /**
     * Message code for mHandler; disConnectDevice posts it so the port is closed on the main
     * thread.
     */
    private final static int CONN_STATE_DISCONN = 0x007;    //连接状态断开

    /**
     * Gate checked by updatePrinterFirmware; set by initData or a connected-state broadcast,
     * cleared by a disconnect or a failed connection.
     */
    private boolean isConn = false;
    private boolean isDownLoad = false;
    EditText ed_sent_byte;
    /**
     * An empty path or name means no file is chosen yet, and an update tap opens the picker
     * instead of uploading.
     */
    String filePath = "";
    String fileName = "";

    /**
     * Despite the name this is a delay in milliseconds, passed to Thread.sleep before every chunk;
     * it defaults to 100.
     */
    int send_byte = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        initView();
        // initView must run first, because initData writes to tv_fw_name and title_menu.
        initData();
    }

    private void initData() {
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // The name comes from the "FirmWare" extra, and the path is the firmware directory with
        // that name appended.
        fileName = getIntent().getStringExtra("FirmWare");
        tv_fw_name.setText(fileName);
        filePath = DirInformer.PrinterFirmWare_PATH + fileName;
        LogUtil.i("文件路径：" + filePath);
        threadPool = ThreadPool.getInstantiation();
        threadFactoryBuilder = new ThreadFactoryBuilder("FirmwareUpdateActivity");
        deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        // Checks the first four slots, so the array must hold at least four entries. Each slot
        // that is not connected sets the disconnected icon. The first connected slot sets the
        // connected icon and stops the loop: if only slot 2 is connected, the icon ends as
        // connected.
        for (int i = 0; i < 4; i++) {
            if ((deviceConnFactoryManagers[i] != null) && (deviceConnFactoryManagers[i].getConnState())) {
                title_menu.setImageResource(R.drawable.ic_connect_bg);
                isConn = true;
                break;
            }
            title_menu.setImageResource(R.drawable.ic_disconnect_bg);
        }
    }

    private void initView() {

        tv_title_back = (TextView) findViewById(R.id.title_back);
        tv_title_back.setOnClickListener(this);

        tv_title_text = (TextView) findViewById(R.id.title_text);
        tv_title_text.setText(getString(R.string.fw_update));

        title_menu = (ImageView) findViewById(R.id.title_menu);
        title_menu.setVisibility(View.VISIBLE);
        title_menu.setOnClickListener(this);

        tv_fw_name = (TextView) findViewById(R.id.tv_fw_name);
        cv_update_firmware = (CustomView) findViewById(R.id.cv_update_firmware);
        cv_update_firmware.setOnClickListener(this);

        btn_reselect_firmware = (Button) findViewById(R.id.btn_reselect_firmware);
        btn_reselect_firmware.setOnClickListener(this);

        ed_sent_byte = (EditText) findViewById(R.id.ed_sent_byte);
        ed_sent_byte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every keystroke. Empty text restores 100. Otherwise the value is
                // accepted only if it is greater than the current delay, or else it resets to 100.
                // Typing 2, 25, 250 gives 100, 100, then 250. Deleting back to 25 then gives 100,
                // because 25 is not greater than 250.
                String text = ed_sent_byte.getText().toString();
                if (text.equals(""))
                    send_byte = 100;
                else {
                    int temp = Integer.parseInt(text);
                    if (temp > send_byte)
                        send_byte = temp;
                    else
                        send_byte = 100;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Back, menu and reselect do nothing while an upload runs. The update button always
        // reaches updatePrinterFirmware, which does its own checks.
        switch (view.getId()) {
            case R.id.cv_update_firmware:
                updatePrinterFirmware();
                break;
            case R.id.btn_reselect_firmware:
                if (!isDownLoad)
                    requestOpenFile(SELECT_FILE_REQUEST_CODE);
                break;
            case R.id.title_back:
                if (!isDownLoad)
                    finish();
                break;
            case R.id.title_menu:
                if (!isDownLoad)
                    showMenu();
                break;
        }
    }

    void updatePrinterFirmware() {
        // The checks run in order: no file opens the picker, no connection prompts and opens the
        // connection menu, and only then does an upload start, unless one is already running.
        if (filePath.isEmpty() || fileName.isEmpty()) {
            requestOpenFile(SELECT_FILE_REQUEST_CODE);
        } else if (!isConn) {
            FenlabexTool.SnakeBar(cv_update_firmware, getString(R.string.str_please_connect_printer));
            // Goes through onClick's title_menu case, which opens the connection menu when no
            // upload is running.
            title_menu.performClick();

        } else if (!isDownLoad && filePath != null && fileName != null) {
            updateFirmware();
        }
    }

    public String time() {
        // Stamp placed in the info block. With its literal "=" and "::" separators the pattern
        // always yields 20 characters.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd=HH::mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }


    /**
     * Sets isDownLoad before the worker starts, so a second tap on the update button cannot queue
     * another upload. While it is true, back, menu and reselect are also ignored. It is cleared by
     * message 18, by a disconnect, by a failed connection, or when the file cannot be read.
     */
    private synchronized void updateFirmware() {
        isDownLoad = true;
        // Reading the file, building the packet and pacing the chunks all happen off the main
        // thread. UI updates are sent back through mHandler.
        threadPool.addTask(threadFactoryBuilder.newThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("update firmware ");
                File file = new File(filePath);
                LogUtil.i("固件更新的文件--------》" + file.getName());
                // A missing file and a read error both end here as null and take the else branch,
                // which unlocks the screen.
                byte[] firmwareContent = file.exists() ? convertFileToByte(file) : null;
                if (firmwareContent != null) {
                    // Comma-joined string of three fixed fields and the current time. With the
                    // 20-character time it is 7+1+5+1+5+1+20 = 40 bytes.
                    String verson = "S1L80_U" + "," + "1.0.1" + "," + "1.0.0" + "," + time();
                    // The 64-byte block is zero-filled, and the string is copied from index 0, so
                    // 40 bytes of text leave 24 zeros. A string longer than 64 bytes would overrun
                    // the array.
                    byte[] firmwareUpdateInfo = new byte[64];
                    byte[] versonBytes = verson.getBytes();

                    for (int i = 0; i < versonBytes.length; i++) {
                        firmwareUpdateInfo[i] = versonBytes[i];
                    }

                    // The size counts only the firmware content, not the prefix or the info block.
                    byte[] firmwareUpdateSize = Utils.convertIntToByteArrays(firmwareContent.length);
                    LogUtil.i("*P*P**" + firmwareContent.length);
                    byte[] firmwareUpdateCommand = Utils.mergeArrays(updateCommand, firmwareUpdateSize);
                    // Packet layout: prefix, size bytes, info block, content. With a 4-byte size,
                    // a 10,000-byte file gives 12+4+64+10,000 = 10,080 bytes.
                    byte[] firmwareUpdateData = Utils.mergeArrays(firmwareUpdateCommand, firmwareUpdateInfo, firmwareContent);

                    // 10,080 bytes split at 512 give 19 full chunks (9,728 bytes) plus a 352-byte
                    // tail, 20 chunks in all.
                    List<byte[]> list = getListByteArray(firmwareUpdateData, 512);
                    // Progress 0 of total resets the bar to 0% before the first chunk goes out.
                    mHandler.obtainMessage(16, 0, list.size()).sendToTarget();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            // Only the first chunk is logged; it holds the command prefix, the
                            // size and the start of the info block.
                            LogUtil.i(FenlabexTool.bytesToHexString(list.get(0)));
                        }
                        try {
                            // The delay comes before every chunk, the first included, so 20 chunks
                            // at 100 ms take at least 2 seconds. An interrupt is only logged, and
                            // sending continues.
                            Thread.currentThread().sleep(send_byte);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Only queues the chunk on the thread pool and returns at once, so the
                        // sleep above is what spaces the writes apart.
                        sendDataToPrinter(list.get(i));
                        // Reports i+1 of total after each chunk is queued; the handler also sets
                        // isDownLoad again.
                        mHandler.obtainMessage(16, i + 1, list.size()).sendToTarget();
                    }
                    // Posted once the last chunk is queued, not when the printer confirms
                    // anything.
                    mHandler.obtainMessage(18).sendToTarget();
                } else {
                    // Posted to the main thread because isDownLoad is otherwise read and written
                    // there and the toast needs the UI thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isDownLoad = false;
                            FenlabexTool.longToast(getString(R.string.printer_firmware));
                        }
                    });
                }
            }
        }));
    }

    public void sendDataToPrinter(final byte[] b) {
        // Each chunk becomes its own pool task. The bytes are boxed into a Vector because
        // sendDataImmediately takes one, and they always go to slot 0.
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                Vector<Byte> datas = new Vector<Byte>();
                for (int i = 0; i < b.length; i++) {
                    datas.add(b[i]);
                }
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
            }
        });
    }

    /**
     * Splits bytes into pieces of counts bytes plus one shorter tail for any rest; counts must be
     * above 0. Input of 1,030 bytes at 512 gives 512, 512 and 6. An exact multiple adds no tail,
     * and empty input gives an empty list.
     */
    private List<byte[]> getListByteArray(byte[] bytes, int counts) {
        List<byte[]> lists = new ArrayList<byte[]>();
        // Integer division, so this counts only full pieces; the remainder is handled after the
        // loop.
        int count = bytes.length / counts;
        int length = 0;
        for (int j = 0; j < count; j++) {
            byte[] tempList = new byte[counts];
            for (int i = 0; i < counts; i++) {
                tempList[i] = bytes[j * counts + i];
            }
            length += tempList.length;
            lists.add(tempList);
        }

        // length equals bytes.length when the input divides evenly, so no empty tail is added.
        if (length < bytes.length) {
            int remainLength = bytes.length - length;
            byte[] temp = new byte[bytes.length - length];
            for (int i = 0; i < remainLength; i++) {
                temp[i] = bytes[length + i];
            }
            lists.add(temp);
        }
        return lists;
    }

    /**
     * Reads the file in 1024-byte blocks. If an IOException occurs, null is returned, since the
     * content read so far is incomplete.
     */
    private byte[] convertFileToByte(File file) {
        // Each byte is boxed into the list and unboxed again in convertByteToByte. An empty file
        // yields a zero-length array, not null, so the upload still runs with only the header.
        List<Byte> list = new ArrayList<Byte>();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len = 0;
            // read may fill fewer than 1024 bytes, so only the first len bytes of the buffer are
            // copied each pass.
            while ((len = fis.read(bytes)) != -1) {
                for (int i = 0; i < len; i++) {
                    list.add(bytes[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached only when reading finished without an IOException; a failed close is logged but
        // does not discard the data.
        byte[] b = convertByteToByte(list.toArray(new Byte[list.size()]));
        return b;
    }


    /**
     * Copies each boxed Byte into a primitive array of the same length, preserving order.
     */
    private byte[] convertByteToByte(Byte[] data) {
        byte[] b = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            b[i] = data[i];
        }
        return b;
    }


    /**
     * 显示连接方式
     */
    void showMenu() {
        // The item positions fix the actions. 0 opens the Bluetooth list with request 1, and 1
        // opens the USB list with request 2. 2 and 3 hand slot 0 to the Wi-Fi and serial dialogs,
        // and 4 disconnects.
        FloatMenu floatMenu = new FloatMenu(this);
        floatMenu.items(getString(R.string.str_bluetooth), getString(R.string.str_usb), getString(R.string.str_wifi), getString(R.string.str_serial_port), getString(R.string.str_disconnect_bluetooth));
        // Anchors the menu at the horizontal centre of the title icon, just below its bottom edge.
        floatMenu.showXY((int) (title_menu.getX() + title_menu.getMeasuredWidth() / 2), (int) (title_menu.getY() + title_menu.getMeasuredHeight()));
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(FirmwareUpdateActivity.this, BluetoothDeviceList.class);
                        startActivityForResult(intent1, 1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(FirmwareUpdateActivity.this, UsbDeviceList.class);
                        startActivityForResult(intent2, 2);
                        break;
                    case 2:
                        threadPool = ThreadPool.getInstantiation();
                        DefineDialog.WifiConfigShow(FirmwareUpdateActivity.this, 0, threadPool);
                        break;
                    case 3:
                        threadPool = ThreadPool.getInstantiation();
                        DefineDialog.SerialPortShow(FirmwareUpdateActivity.this, 0, threadPool);
                        break;
                    case 4:
                        disConnectDevice();
                        break;
                }

            }
        });
    }

    /**
     * 打开文件选择器
     */
    private void requestOpenFile(int code) {
        // Accepts any MIME type; the .bin check happens afterwards in onActivityResult on the
        // resolved path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or device list leaves the current file and connection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_FILE_REQUEST_CODE:
                    final Uri uri = data.getData();
                    // The raw URI path is kept only for file URIs. Other schemes are resolved
                    // through FenlabexTool.getPath above API 19 and through a MediaStore query at
                    // 19 or below, and either can give null.
                    filePath = uri.getPath().toString();
                    if (!"file".equalsIgnoreCase(uri.getScheme())) {
                        filePath = Build.VERSION.SDK_INT > 19 ? new FenlabexTool().getPath(FirmwareUpdateActivity.this, uri) : getRealPathFromURI(uri);
                    }
                    // The .bin check runs on the resolved file path. A rejected
                    // file clears both filePath and fileName, so the next update tap reopens the
                    // picker.
                    if (filePath == null || !filePath.endsWith(".bin")) {
                        tv_fw_name.setText("");
                        filePath = "";
                        fileName = "";
                        FenlabexTool.longToast(getString(R.string.printer_firmware));
                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        filePath = uri.getPath();
                        File file = new File(filePath);
                        LogUtil.i("文件路径	" + file.getAbsolutePath());
                        fileName = file.getName();
                        LogUtil.i("文件名称	" + fileName);
                        tv_fw_name.setText(fileName);

                    } else if (Build.VERSION.SDK_INT > 19) {
                        FenlabexTool fenlabexTool = new FenlabexTool();
                        filePath = fenlabexTool.getPath(FirmwareUpdateActivity.this, uri);
                        File file = new File(filePath);
                        LogUtil.i("文件路径	" + file.getAbsolutePath());
                        fileName = file.getName();
                        LogUtil.i("文件名称	" + fileName);
                        tv_fw_name.setText(fileName);
                    } else {
                        filePath = getRealPathFromURI(uri);

                        File file = new File(filePath);
                        fileName = file.getName();
                        // On this branch the label shows the full resolved path, while fileName
                        // still holds just the name.
                        tv_fw_name.setText(filePath);
                    }
                    break;
                case 2:
                    // The USB list returns a device name, which is turned back into a UsbDevice
                    // here.
                    String usbname = data.getStringExtra("usb_name");
                    UsbDevice usbDevice = Utils.getUsbDeviceFromName(App.getContext(), usbname);
                    if (usbManager.hasPermission(usbDevice)) {
                        // Permission already held, so the connection is opened at once.
                        usbConn(usbDevice);
                    } else {
                        // The permission result comes back as this custom broadcast action.
                        // onStart registers the receiver for it, and the receiver then calls
                        // usbConn. The system fills in the answer: mutable, and so explicit.
                        mPermissionIntent = PendingIntent.getBroadcast(App.getContext(), 0, new Intent("com.android.example.USB_PERMISSION").setPackage(getPackageName()),
                                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
                        usbManager.requestPermission(usbDevice, mPermissionIntent);
                    }
                    break;
                case 1:
                    // Bluetooth uses the returned MAC address to build slot 0. The port is opened
                    // on a pool thread, so onActivityResult returns without waiting for it.
                    String macAddress = data.getStringExtra("address");
                    new DeviceConnFactoryManager.Build()
                            .setId(0)
                            //设置连接方式
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                            //设置连接的蓝牙mac地址
                            .setMacAddress(macAddress)
                            .build();
                    //打开端口
                    threadPool = ThreadPool.getInstantiation();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
                        }
                    });
                    break;
            }
        }
    }


    private void usbConn(UsbDevice usbDevice) {
        // Builds slot 0 for USB with this activity as context, then opens the port on a pool
        // thread. Called both here after an immediate grant and from the receiver after a granted
        // request.
        new DeviceConnFactoryManager.Build()
                .setId(0)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(FirmwareUpdateActivity.this)
                .build();
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].openPort();
            }
        });
    }


    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        // Reads the MediaStore DATA column of the first row. It returns null when the query gives
        // no cursor or no rows, and closes the cursor in both cases.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(proj[0]);
            res = cursor.getString(column_index);
        }
        if (cursor != null)
            cursor.close();
        return res;
    }


    /**
     * 断开设备连接
     */
    public void disConnectDevice() {
        // Routing through mHandler lets the receiver and the Wi-Fi failure message share one close
        // path on the main thread.
        mHandler.obtainMessage(CONN_STATE_DISCONN).sendToTarget();
    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, the main
     * thread, so every case below may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    isDownLoad = true;
                    // Floats avoid integer division: 5 of 20 gives 25%. arg2 is never 0, because
                    // every packet holds at least the 12-byte prefix and the 64-byte block.
                    float now = msg.arg1;
                    float all = msg.arg2;
                    cv_update_firmware.setDescText((int) (now / all * 100) + "%");
                    cv_update_firmware.setProgress(now, all);
                    break;
                case CONN_STATE_DISCONN:
                    // If slot 0 is empty, nothing changes, and isConn and isDownLoad keep their
                    // values.
                    DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                    if (deviceConnFactoryManager != null) {
                        // The Wi-Fi check thread is created only when a Wi-Fi connection is
                        // reported open while this screen shows; a link opened before has none.
                        if ("WIFI".equals(deviceConnFactoryManager.getConnMethod().toString()) && checkWifiConnThread != null) {
                            checkWifiConnThread.cancel();
                        }
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
                        isConn = false;
                        if (isDownLoad) {

                        }
                        // Clearing the flag lets back, menu and reselect respond again after the
                        // link drops.
                        isDownLoad = false;
                        title_menu.setImageResource(R.drawable.ic_disconnect_bg);
                    }
                    break;
                case 18:
                    // Unlocks the screen and replaces the percentage text with the completion
                    // text.
                    isDownLoad = false;
                    Toast.makeText(FirmwareUpdateActivity.this, getString(R.string.str_firmware_update_finish), Toast.LENGTH_SHORT).show();
                    cv_update_firmware.setDescText(getString(R.string.str_firmware_update_complete));
                    break;

                // This class never sends 161 or 162 itself; mHandler is handed to
                // CheckWifiConnThread, and 162 leads to a full disconnect.
                case 161:
                    LogUtil.i("wifi connect success!");
                    break;
                case 162:
                    LogUtil.e("wifi connect fail!");
                    Toast.makeText(FirmwareUpdateActivity.this, getString(R.string.wifi_disconnect), Toast.LENGTH_SHORT).show();
                    disConnectDevice();
                    break;

            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // receiver is initialised with the activity and never reassigned, so this always
        // unregisters what onStart registered.
        if (receiver != null) {
            LogUtil.i("注销广播监听");
            App.getContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("注册广播监听");
        // Covers Bluetooth link and adapter changes, the USB permission reply, USB attach and
        // detach, and two app-specific actions.
        IntentFilter filter = new IntentFilter();
        /** 蓝牙断开广播 */
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        /**手机蓝牙开关状态 */
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        /** 检查USB权限广播 */
        filter.addAction("com.android.example.USB_PERMISSION");
        /** usb插入广播 */
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        /** usb断开广播 */
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("action_query_printer_state");
        filter.addAction("action_connect_state");
        // Registered on the application context, so it stays active until onStop unregisters it;
        // the two calls must use the same context.
        App.getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Wi-Fi check thread if one was started, so it no longer posts to mHandler.
        if (checkWifiConnThread != null)
            checkWifiConnThread.cancel();
        if (usbManager != null)
            usbManager = null;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                //蓝牙断开
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    DeviceConnFactoryManager deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                    // Reacts only when slot 0 is a Bluetooth connection; Bluetooth links dropping
                    // for other devices are ignored.
                    if (deviceConnFactoryManager != null && deviceConnFactoryManager.getConnMethod().toString().equals("BLUETOOTH")) {
                        disConnectDevice();
                        FenlabexTool.SnakeBar(tv_title_text, getString(R.string.bluetooth_disconnect));
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // ERROR is the default when the extra is missing; only ON and OFF produce a
                    // message, and the transitional states are ignored.
                    int bluetooth_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (bluetooth_state == BluetoothAdapter.STATE_OFF) {
                        FenlabexTool.SnakeBar(tv_title_text, getString(R.string.phone_close_bluetooth));
                    }
                    if (bluetooth_state == BluetoothAdapter.STATE_ON) {
                        FenlabexTool.SnakeBar(tv_title_text, getString(R.string.phone_open_bluetooth));
                    }
                    break;
                case "com.android.example.USB_PERMISSION":
                    synchronized (App.getContext()) {
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        // A missing grant extra counts as denied, and a grant without a device
                        // does nothing.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (usbDevice != null) {
                                usbConn(usbDevice);
                            }
                        } else {
                            FenlabexTool.SnakeBar(tv_title_text, getString(R.string.usb_permission));
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    FenlabexTool.SnakeBar(tv_title_text, getString(R.string.usb_ATTACHED));
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    DeviceConnFactoryManager u_deviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0];
                    if (u_deviceConnFactoryManager != null) {
                        // Detaching a USB device closes the connection only when slot 0 is on USB;
                        // otherwise the user is just told.
                        if (u_deviceConnFactoryManager.getConnMethod().toString().equals("USB")) {
                            disConnectDevice();
                            FenlabexTool.SnakeBar(tv_title_text, getString(R.string.usb_disconnect));
                        } else {
                            FenlabexTool.SnakeBar(tv_title_text, getString(R.string.usb_DETACHED));
                        }
                    }
                    break;
                case "action_connect_state":
                    int state = intent.getIntExtra("state", -1);
                    // The id is read but not used; every state below acts on slot 0.
                    intent.getIntExtra("id", -1);
                    switch (state) {
                        // 1152 is handled as connected. The dialog closes, isConn and the icon
                        // update, and for Wi-Fi a check thread starts that reports back to
                        // mHandler.
                        case 1152:
                            DefineDialog.closeDialog(connectdialog);
                            isConn = true;
                            title_menu.setImageResource(R.drawable.ic_connect_bg);
                            if ("WIFI".equals(deviceConnFactoryManagers[0].getConnMethod().toString())) {
                                checkWifiConnThread = new CheckWifiConnThread(deviceConnFactoryManagers[0].getIp(), mHandler);
                                checkWifiConnThread.start();
                            }
                            break;
                        case 288:
                            // 288 shows the loading dialog and keeps it in connectdialog, so a
                            // later 1152 or 576 can close it.
                            connectdialog = DefineDialog.createLoadingDialog(FirmwareUpdateActivity.this, App.getContext().getString(R.string.connecting));
                            title_menu.setImageResource(R.drawable.ic_disconnect_bg);
                            break;
                        case 576:
                            // 576 is handled as a failed connection. It closes the dialog and
                            // clears both flags, so a new upload or connection can be tried.
                            DefineDialog.closeDialog(connectdialog);
                            isConn = false;
                            isDownLoad = false;
                            FenlabexTool.SnakeBar(tv_title_text, getString(R.string.str_conn_fail));
                            title_menu.setImageResource(R.drawable.ic_disconnect_bg);
                            break;
                    }
                    break;
            }
        }
    };
}
