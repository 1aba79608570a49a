/*
 * Runs a repeating Bluetooth print test: once started, it scans for nearby devices, connects to
 * each strong-signal imaging-class device that has not yet connected successfully, sends it a
 * sample print job and logs the outcome. Control moves from start through Receiver, which
 * registers mFindBlueToothReceiver and starts discovery. Found-device broadcasts go to
 * updatePairedDevices or addNewDevices, and these ask BluetoothService to connect. Connection
 * results come back as messages to mHandler, which prints, counts, waits the delay typed in
 * ed_time and restarts discovery. The last chosen device in bluetoothDevice, the success list
 * filter, the counters and the rows in list are shared across all these callbacks and background
 * threads.
 */
package com.fenlabex.printertools.activity;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.fenlabex.printertools.adapter.TestItemAdapter;
import com.printer.printertools.bean.BluetoothParameter;
import com.printer.printertools.manager.BluetoothService;
import com.fenlabex.printertools.util.ConnectTool;
import com.fenlabex.printertools.util.PrintContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * 自动打印测试
 */
public class TestActivity extends Activity implements View.OnClickListener {
    private TextView tv_test_back;
    private Button btn_start;
    private TextView fail_mac;
    private TextView scanning;
    private TextView tv_search;
    private EditText ed_time;
    private TextView successful_num;
    private TextView default_num;
    private RadioButton ESC;
    private RadioButton TSC;
    private RadioButton CPCL;
    private RadioButton d12;
    private RadioButton rb_chinese;
    private RadioButton rb_english;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Unbonded devices seen in the current discovery round, each with name, MAC and signal
     * strength; a MAC already present is not added again, and the list is cleared whenever a round
     * restarts or a connection succeeds.
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    /**
     * Snapshot of bonded devices rebuilt by addBondedDevices; updatePairedDevices only acts on a
     * MAC that appears here.
     */
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();
    /**
     * one() checks candidates against this list by address, so a printer that connected once is
     * skipped until the delete button clears the list.
     */
    private List<BluetoothDevice> filter = new ArrayList<>();//用于记录已成功连接的蓝牙
    Set<BluetoothDevice> bondedDevices;
    /**
     * Also the device that mHandler credits with every success or failure, and the only device
     * whose pairing request the receiver confirms automatically.
     */
    private BluetoothDevice bluetoothDevice = null;   //使用信号强度筛选过的蓝牙
    private static final int REQUEST_CODE = 4;
    int num1 = 0;//成功连接次数
    int num2 = 0;//失败连接次数
    /**
     * Incremented on every success and every failure, so it always equals num1 + num2 and serves
     * as the row index in list.
     */
    int number = 0;//总次数
    String pin = "0000";//蓝牙配对密码
    private PendingIntent mPermissionIntent;
    /**
     * Filled by checkPermission with the permissions not yet granted, then passed to
     * requestPermission.
     */
    ArrayList<String> per = new ArrayList<>();
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
    };
    private ImageView delete;
    private ListView connected_bluetooth;
    /**
     * Rows shown through TestItemAdapter, each formatted as "index, tab, MAC, tab, result text";
     * the adapter holds this same list, so add or clear followed by notifyDataSetChanged updates
     * the view.
     */
    private List<String> list = new ArrayList<>();
    private TestItemAdapter madapter;
    public BluetoothService mBluetoothservice;
    /**
     * Volatile because the delayed threads started from the receiver read it; stop sets it to
     * false so a pending restart thread returns without starting discovery again.
     */
    private volatile boolean running = false;//自动打印是否进行中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        //获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // mHandler is a field initializer, so it already exists here; the service reports
        // connection state and received data to it as messages.
        mBluetoothservice = BluetoothService.getInstance(this, mHandler);

        InitView();
        // checkPermission must run first, because requestPermission only asks for what it left in
        // per.
        checkPermission();//检测权限
        requestPermission();//申请权限

    }

    /**
     * Each call appends to per without clearing it, so calling it twice would list a missing
     * permission twice.
     */
    private void checkPermission() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                per.add(permission);
            }
        }
    }

    // 申请权限
    private void requestPermission() {
        // Nothing is requested when every permission is already granted.
        if (per.size() > 0) {
            String[] p = new String[per.size()];
            ActivityCompat.requestPermissions(this, per.toArray(p), REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test_back://返回
                finish();
                break;

            // Resets the whole test: counters, labels, result rows and filter, so printers that
            // already succeeded become candidates again.
            case R.id.delete: //删除信息
                list.clear();
                madapter.notifyDataSetChanged();
                num1 = 0;
                num2 = 0;
                number = 0;
                fail_mac.setText("");
                successful_num.setText("");
                default_num.setText("");
                filter.clear();
                break;

            // The same button both starts and stops the test; start decides which by reading the
            // button text.
            case R.id.test_ok://开始测试
                start();
                break;
        }
    }

    //初始化控件
    private void InitView() {
        tv_test_back = (TextView) findViewById(R.id.tv_test_back);
        tv_test_back.setOnClickListener(this);
        btn_start = (Button) findViewById(R.id.test_ok);
        btn_start.setOnClickListener(this);
        fail_mac = (TextView) findViewById(R.id.fail_mac);
        scanning = (TextView) findViewById(R.id.scanning);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ed_time = (EditText) findViewById(R.id.ed_time);
        successful_num = (TextView) findViewById(R.id.successful_num);
        default_num = (TextView) findViewById(R.id.fail_num);
        ESC = (RadioButton) findViewById(R.id.esc);
        TSC = (RadioButton) findViewById(R.id.tsc);
        CPCL = (RadioButton) findViewById(R.id.cpcl);
        d12 = (RadioButton) findViewById(R.id.d12);

        rb_chinese = (RadioButton) findViewById(R.id.rb_chinese);
        rb_english = (RadioButton) findViewById(R.id.rb_english);

        connected_bluetooth = (ListView) findViewById(R.id.connected_bluetooth);
        // The adapter is bound once here; later code changes list in place instead of replacing
        // it.
        madapter = new TestItemAdapter(list, this);
        connected_bluetooth.setAdapter(madapter);

        delete = (ImageView) findViewById(R.id.delete);
        delete.setOnClickListener(this);
    }


    /**
     * 打印测试图
     */
    //指令打印
    private void getChinese() {
        // Sends only when the service reports state 3, the same value mHandler handles as a
        // finished connection. The four command-set checks are separate ifs, each fetching a
        // Vector<Byte> from PrintContent, unboxing it into a byte array and writing it.
        if (mBluetoothservice.getState() == 3) {
            if (ESC.isChecked()) {
                Vector<Byte> datas = PrintContent.getReceiptChinese();
                byte[] b = new byte[datas.size()];
                // Unboxes element by element; for example, a vector of 120 bytes becomes a
                // 120-byte array in the same order.
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
            //若是标签
            if (TSC.isChecked()) {
                Vector<Byte> datas = PrintContent.getLabelChinese();
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
            //若cpcl
            if (CPCL.isChecked()) {
                Vector<Byte> datas = PrintContent.getCpclChinese();
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }

            //若是d12
            if (d12.isChecked()) {
                // The d12 job comes from the same getD12 call in both language methods.
                Vector<Byte> datas = PrintContent.getD12(this);
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
        }
    }

    //指令打印
    private void getEnglish() {
        // Same flow as getChinese, but the ESC, TSC and CPCL jobs come from the English builders
        // in PrintContent.
        if (mBluetoothservice.getState() == 3) {
            if (ESC.isChecked()) {
                Vector<Byte> datas = PrintContent.getReceiptEnglish();
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
            //若是标签
            if (TSC.isChecked()) {
                Vector<Byte> datas = PrintContent.getLabelEnglish();
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
            //若cpcl
            if (CPCL.isChecked()) {
                Vector<Byte> datas = PrintContent.getCpclEnglish();
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }

            //若是d12
            if (d12.isChecked()) {
                Vector<Byte> datas = PrintContent.getD12(this);
                byte[] b = new byte[datas.size()];
                for (int y = 0; y < datas.size(); y++) {
                    b[y] = datas.get(y);
                }
                mBluetoothservice.write(b);
            }
        }
    }

    //开始测试（自动打印）
    private void start() {
        // The button text is the run state: equal to str_start means idle, so this branch starts a
        // test and the else branch stops one.
        if (btn_start.getText().toString().equals(getString(R.string.str_start))) {
            System.out.println("开始自动打印！");
            if (mBluetoothAdapter == null) {
                toast(getString(R.string.dissupportbluetooth), 0);
            } else if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 0);
            } else {
                btn_start.setText(getString(R.string.str_stop));
                Receiver();//开启蓝牙广播接收器
            }
        } else {
            // Stopping clears running first, so a delayed restart thread that wakes later returns;
            // it then empties both device lists, cancels discovery, closes the connection and
            // unregisters the receiver.
            btn_start.setText(getString(R.string.str_start));
            running = false;
            pairedDevices.clear();
            newDevices.clear();
            System.out.println("结束自动打印！");
            tv_search.setText("");
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
                System.out.println("取消蓝牙发现！");
            }
            if (mBluetoothservice != null) {
                mBluetoothservice.close();
            }
            if (mFindBlueToothReceiver != null) {
                unregisterReceiver(mFindBlueToothReceiver);
            }
        }
    }

    //弹出提示
    void toast(String text, int i) {
        // 0 selects a short toast; any other value selects a long one.
        if (i == 0) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the enable dialog opened by start: on success it begins scanning and
            // switches the button to its stop text, otherwise it restores the start text.
            case 0: //开启蓝牙
                if (resultCode == Activity.RESULT_OK) {
                    Receiver();
                    btn_start.setText(getString(R.string.str_stop));
                } else {
                    toast(getString(R.string.bluetooth_is_not_enabled), 0);
                    btn_start.setText(getString(R.string.str_start));
                }
                break;

            // For request code 1 a success only calls Receiver and leaves the button text
            // unchanged.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Receiver();
                } else {
                    toast("授权失败，蓝牙将搜索不到！", 0);
                }
                break;
        }
    }

    //注册蓝牙广播，获取已经配对的蓝牙并添加到集合中
    private void Receiver() {
        bondedDevices = mBluetoothAdapter.getBondedDevices();
        running = true;
        System.out.println("注册广播监听");
        // One receiver is registered three times with different filters; onReceive tells the
        // found, pairing-request and discovery-finished broadcasts apart by their action.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        this.registerReceiver(mFindBlueToothReceiver, filter);
        IntentFilter filter1 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mFindBlueToothReceiver, filter1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        registerReceiver(mFindBlueToothReceiver, intentFilter);

        // Receivers registered this way are called on the main thread after this method returns,
        // so addBondedDevices has already filled pairedDevices when the first found broadcast
        // arrives.
        mBluetoothAdapter.startDiscovery();
        tv_search.setText("搜索中...");
        addBondedDevices();
    }

    //将当前已配对的蓝牙添加到配对集合中
    private void addBondedDevices() {
        // Appends without clearing; callers that rebuild the list clear it first.
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            BluetoothParameter deviceInfo = new BluetoothParameter();
            deviceInfo.setBluetoothName(device.getName());
            deviceInfo.setBluetoothMac(device.getAddress());
            pairedDevices.add(deviceInfo);
        }
    }

    //更新配对集合中的蓝牙信号强度，根据信号强度判断是否发起连接
    private synchronized void updatePairedDevices(String mac, String rssi) {
        // Looks the MAC up in pairedDevices and stores the new strength; only the first match is
        // used because of the break. A reading such as "-55" passes the -60 test and makes the
        // device a candidate, while "-72" only updates the stored strength.
        scanning.setText("rssi:" + "\t" + Integer.parseInt(rssi) + "\t" + "" + BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getName() + "");
        for (BluetoothParameter device : pairedDevices) {
            if (device.getBluetoothMac().equals(mac)) {
                device.setBluetoothStrength(rssi);
                //当设备的蓝牙强度大于-60的时是作为连接的选择
                if (-60 <= (Integer.valueOf(rssi))) {
                    bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
                    // Only devices whose major class is imaging are connected.
                    if (bluetoothDevice.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        //符合条件的蓝牙发起连接
                        if (one()) {
                            System.out.println("连接设备（已匹配）地址：" + mac);
                            mBluetoothservice.connect(bluetoothDevice, false);
                            // Discovery is cancelled once a connect has been requested, so no
                            // further found broadcasts choose another candidate while this attempt
                            // runs.
                            if (mBluetoothAdapter.isDiscovering()) {
                                mBluetoothAdapter.cancelDiscovery();
                                System.out.println("蓝牙取消搜索");
                                System.out.println("连接中...搜索完毕！");
                                tv_search.setText(getString(R.string.scan) + "...");
                            }

                        } else {
                            System.out.println(bluetoothDevice.getAddress() + "--------》" + "已经打印的蓝牙地址");
                        }
                    }
                }
                break;
            }
        }
    }

    //判断当前蓝牙是否尚未成功连接过
    private boolean one() {
        // Returns true when filter is empty; it compares against bluetoothDevice, so callers must
        // set that field just before calling.
        for (int k = 0; k < filter.size(); k++) {
            if (filter.get(k).getAddress().equals(bluetoothDevice.getAddress())) {
                return false;
            }
        }
        return true;
    }

    //搜索到的新设备，将记录蓝牙强度，远程蓝牙设备名称、蓝牙MAC、类别
    private synchronized void addNewDevices(BluetoothDevice device, String rssi) {
        // Applies the same -60 and imaging-class rules as updatePairedDevices and connects on a
        // match, then records the device in newDevices whatever its strength.
        scanning.setText("rssi:" + "\t" + Integer.parseInt(rssi) + "\t" + device.getName());
        System.out.println("新设备：" + device.getName() + "\n信号：" + rssi);
        if (-60 <= (Integer.valueOf(rssi))) {
            int deviceType = device.getBluetoothClass().getMajorDeviceClass();
            System.out.println("deviceType" + deviceType);
            if (deviceType == BluetoothClass.Device.Major.IMAGING) {
                bluetoothDevice = device;
                if (one()) {
                    System.out.println("连接设备（未匹配）地址：" + bluetoothDevice.getAddress());
                    mBluetoothservice.connect(bluetoothDevice, false);
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                        System.out.println("蓝牙取消搜索");
                        System.out.println("连接中...搜索完毕！");
                        tv_search.setText(getString(R.string.scan_over));
                    }
                } else {
                    System.out.println(bluetoothDevice.getAddress() + "--------》" + "已经打印的蓝牙地址");
                }
            }
        }
        // The loop keeps scanning after a match; any match with the same MAC leaves isAdd false.
        boolean isAdd = true;
        if (device != null && device.getName() != null && device.getAddress() != null) {
            for (int i = 0; i < newDevices.size(); i++) {
                if (newDevices.get(i).getBluetoothMac().equals(device.getAddress())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                BluetoothParameter deviceInfo = new BluetoothParameter();
                if (device.getName() != null) {
                    deviceInfo.setBluetoothName(device.getName());
                } else {
                    deviceInfo.setBluetoothName("null");
                }
                deviceInfo.setBluetoothMac(device.getAddress());
                deviceInfo.setBluetoothStrength(rssi);
                newDevices.add(deviceInfo);
            }
        }
    }

    //蓝牙广播的接收器
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { //发现蓝牙广播
                tv_search.setText("搜索中...");
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); // 获取蓝牙设备
                // The signal strength arrives as a short and is passed on as a decimal string, for
                // example -58 becomes "-58".
                short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);// 获取蓝牙设备信号强度
                //添加未配对过的设置到设备列表中
                // The first one found is tried as well (as activity.blue.BlueToothTest does).
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // Here this is the receiver object, not the activity; addNewDevices itself
                    // takes the activity lock because it is a synchronized method.
                    synchronized (this) {
                        addNewDevices(device, rssi + "");
                    }
                } else {
                    //更新已配对的蓝牙
                    updatePairedDevices(device.getAddress(), rssi + "");
                }

            } else if (action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) { //配对蓝牙的广播
                BluetoothDevice pairDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Pairing requests are handled only for the device currently chosen for
                // connection; any other request is left to the system.
                if (bluetoothDevice == null || pairDevice == null
                        || !pairDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                    return;
                }
                // Confirms the pairing and sets the fixed pin through ConnectTool, then asks the
                // service to connect to the same device.
                ConnectTool.setPairingConfirmation(bluetoothDevice.getClass(), bluetoothDevice, true);
                abortBroadcast();  //如果没有将广播终止，则会出现一个一闪而过的配对框。
                ConnectTool.setPin(bluetoothDevice.getClass(), bluetoothDevice, pin); // 设置配对密码
                mBluetoothservice.connect(bluetoothDevice, false);//连接蓝牙
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {   // 搜索结束广播
                // When discovery ends, a background thread waits the delay from ed_time in
                // seconds, or 1000 ms if the field is empty, so "3" gives 3000 ms. It then starts
                // the next round unless the test was stopped meanwhile.
                if (mBluetoothservice != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            int time = TextUtils.isEmpty(ed_time.getText().toString()) ? 1000
                                    : Integer.valueOf(ed_time.getText().toString()).intValue() * 1000;
                            try {
                                sleep(time);
                                if (!running) {
                                    return;
                                }
                                mBluetoothAdapter.startDiscovery();
                                // Uses the same activity lock as the synchronized
                                // updatePairedDevices and addNewDevices, so a round's lists are
                                // not rebuilt while a found device is being processed.
                                synchronized (TestActivity.this) {
                                    pairedDevices.clear();
                                    newDevices.clear();
                                    addBondedDevices();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    // Without a service the next round starts at once, with no delay and no
                    // running check.
                    mBluetoothAdapter.startDiscovery();
                    pairedDevices.clear();
                    newDevices.clear();
                }
            }
        }
    };

    //发送自动打印
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 10 carries a connection state in arg1; only state 3 is acted on, as a
            // successful connection.
            switch (msg.what) {
                case 10:  // 蓝牙状态改变的消息
                    switch (msg.arg1) {
                        case 3:// 已经连接
                            // Rebuilds the device lists so the next round starts from a fresh
                            // bonded snapshot.
                            synchronized (TestActivity.this) {
                                newDevices.clear();
                                pairedDevices.clear();
                                addBondedDevices();
                            }
                            // The language radio buttons pick the sample text; each check is
                            // independent.
                            if (rb_chinese.isChecked()) {
                                getChinese();
                            }
                            if (rb_english.isChecked()) {
                                getEnglish();
                            }
                            num1++;
                            number++;

                            successful_num.setText(num1 + "");

                            // Credits the success to bluetoothDevice, the last candidate chosen by
                            // the found-device handlers; adding it to filter keeps one() from
                            // reconnecting it.
                            filter.add(bluetoothDevice);
                            list.add(number + "\t" + bluetoothDevice.getAddress() + "\t" + getString(R.string.str_conn_successful) + "");
                            madapter.notifyDataSetChanged();

                            System.out.println("与设备" + "\t" + bluetoothDevice.getAddress() + "\t" +"连接成功！");
                            // Stops scanning while this printer stays connected during the wait
                            // below.
                            if (mBluetoothAdapter.isDiscovering()) {
                                mBluetoothAdapter.cancelDiscovery();
                                System.out.println("蓝牙取消搜索");
                            }
                            //等待设定时间后断开连接并重新搜索
                            new Thread() {
                                @Override
                                public void run() {
                                    try{
                                        int time = TextUtils.isEmpty(ed_time.getText().toString()) ? 1000
                                                : Integer.valueOf(ed_time.getText().toString()).intValue()*1000;
                                        System.out.println("线程休眠时间："+time);
                                        if (TextUtils.isEmpty(ed_time.getText().toString())) {
                                            sleep(1000);
                                            if (mBluetoothservice != null) {
                                                mBluetoothservice.close();
                                                System.out.println("已断开设备与" + bluetoothDevice.getAddress() + "的连接");
                                                mBluetoothAdapter.startDiscovery();
                                            }
                                        } else {
                                            sleep(time);
                                            if (mBluetoothservice != null) {
                                                mBluetoothservice.close();
                                                System.out.println("已断开设备与" + bluetoothDevice.getAddress() + "的连接");
                                                mBluetoothAdapter.startDiscovery();
                                            }
                                        }
                                        System.out.println("线程休眠！");
                                    }catch (InterruptedException e){
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            if (mBluetoothservice == null) {
                                tv_search.setText(getString(R.string.str_scan_bluetooth) + "...");
                            }
                            // Returns instead of breaking, so nothing after the inner switch runs
                            // for this message.
                            return;
                        default:
                            break;
                    }
                    break;
                case 11:// 读取数据、读取相关格式化
                    // arg1 is the number of valid bytes in obj; they are decoded with the platform
                    // default charset and only logged.
                    byte[] readBuf = (byte[]) msg.obj;
                    int len = msg.arg1;
                    String redata = new String(readBuf, 0, len); // 接收的数据
                    System.out.println("*****************************************" + "\n" + redata + "\n" + "*****************************************");
                    break;
                // A failure is counted against bluetoothDevice but not added to filter, so the
                // same printer can be tried again in a later round.
                case 13:    // 连接失败
                    number++;
                    list.add(number + "\t" + bluetoothDevice.getAddress() + "\t" + getString(R.string.str_conn_fail) + "");
                    madapter.notifyDataSetChanged();
                    num2++;
                    default_num.setText(num2 + "");
                    fail_mac.setText(getString(R.string.str_number) + number + "\t\t" + bluetoothDevice.getAddress() + "");
                    // Discovery restarts at once after a failure, without the ed_time delay used
                    // after a success.
                    mBluetoothAdapter.startDiscovery();
                    break;
            }
        }
    };

        /**
         * Closes any open printer connection when the activity is destroyed.
         */
        @Override
        public void onDestroy () {
            super.onDestroy();
            if (mBluetoothservice != null)
                mBluetoothservice.close();
        }
    }
