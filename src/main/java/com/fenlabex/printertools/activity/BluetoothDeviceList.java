/*
 * Lists paired and nearby Bluetooth devices and returns the one the user picks to the calling
 * activity as a MAC address under EXTRA_DEVICE_ADDRESS with RESULT_OK. Startup runs in a fixed
 * order: views and the list adapter first, then the broadcast receiver, then a location permission
 * check, and only after that the Bluetooth adapter, possibly through an enable request whose
 * answer arrives in onActivityResult. Paired devices are loaded from the bonded set and a
 * discovery scan fills newDevices. Both lists are shared with BluetoothListAdapter, and each
 * change is followed by notifyDataSetChanged. Scan results write signal strength onto the entries,
 * and the click handler reads that strength to decide whether a paired device can be returned.
 */
package com.fenlabex.printertools.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;
import com.printer.printertools.adapter.BluetoothListAdapter;
import com.printer.printertools.bean.BluetoothParameter;
import com.fenlabex.printertools.util.DialogShow;
import com.fenlabex.printertools.util.FenlabexTool;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceList extends Activity implements View.OnClickListener {
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    /**
     * Passed to FenlabexTool.checkAndRequest and matched in onRequestPermissionsResult.
     */
    public static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    /**
     * Signal magnitude taken as the reading at one metre; getDistance subtracts it from the
     * absolute RSSI before scaling.
     */
    private static final double RSSI_AT_ONE_METER = 59.0;
    /**
     * BluetoothAddress
     */
    public static final String EXTRA_DEVICE_ADDRESS = "address";
    /**
     * Used both for checkAndRequest and for the app settings screen opened from the permission
     * dialog; onActivityResult reruns the permission check when that screen returns.
     */
    private static final int REQUEST_CODE = 4;
    public static final int REQUEST_ENABLE_BT = 2;
    /**
     * Exponent n of the log-distance model in getDistance; the power of ten is divided by 10 * n,
     * which is 20 here.
     */
    private static final double PATH_LOSS_EXPONENT = 2.0;

    private BluetoothListAdapter bluetoothListAdapter;


    /**
     * Entries for bonded devices, shown first; their strength stays null until a scan reports the
     * device.
     */
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();
    /**
     * Unbonded devices found by discovery, shown after the paired entries.
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    /**
     * Entry last chosen in the list; the click listener overwrites it before reading it.
     */
    private BluetoothParameter parameter = new BluetoothParameter();
    /**
     * 已配对设备
     */
    Set<BluetoothDevice> bondedDevices;
    private ListView lv_bluetooth;
    ImageView bluetooth_list_back;
    TextView bluetooth_list_title;
    ProgressBar pb_load;
    ImageView delete_bluetooth_list;
    private BluetoothAdapter mBluetoothAdapter;
    DialogShow locationpermissiondialog;


    /**
     * The receiver is registered before the permission check, so onDestroy can unregister it even
     * when the activity finishes from the permission dialog or for lack of an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_list);
        initView();
        initBlueToothReceiver();
        if (checkPermission()) {
            initBluetooth();
        }
    }

    private void initView() {
        bluetooth_list_back = (ImageView) findViewById(R.id.bluetooth_list_back);
        bluetooth_list_back.setOnClickListener(this);
        bluetooth_list_title = (TextView) findViewById(R.id.bluetooth_list_title);
        bluetooth_list_title.setText(getString(R.string.str_bluetooth));
        pb_load = (ProgressBar) findViewById(R.id.pb_load);
        delete_bluetooth_list = (ImageView) findViewById(R.id.delete_bluetooth_list);
        delete_bluetooth_list.setOnClickListener(this);

        // The adapter is given the two lists themselves, so later adds, removals and strength
        // updates only need notifyDataSetChanged.
        bluetoothListAdapter = new BluetoothListAdapter(pairedDevices, newDevices, this);
        lv_bluetooth = (ListView) findViewById(R.id.lv_bluetooth_device);
        lv_bluetooth.setAdapter(bluetoothListAdapter);
        lv_bluetooth.setOnItemClickListener(mDeviceClickListener);
    }

    /**
     * Returns true when Bluetooth setup may go ahead. Below API 23 it always passes. From 23 on,
     * FenlabexTool.checkAndRequest decides. On false, a non-cancelable dialog offers either
     * leaving the screen or opening app settings, and after settings onActivityResult with
     * REQUEST_CODE checks again.
     */
    private boolean checkPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            boolean checkResult = FenlabexTool.checkAndRequest(this, getString(R.string.str_location), ACCESS_FINE_LOCATION_REQUEST_CODE, REQUEST_CODE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkResult) {
                result = true;
            } else {
                locationpermissiondialog = new DialogShow(this);
                locationpermissiondialog.setTitle(App.getContext().getString(R.string.str_warming));
                locationpermissiondialog.setContent(String.format(getString(R.string.str_permission_warn_message), getString(R.string.str_location)));
                locationpermissiondialog.setCancelable(false);
                locationpermissiondialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        locationpermissiondialog.dismiss();
                        finish();
                    }
                });
                locationpermissiondialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed right after launching settings; nothing scans
                        // until the settings screen returns and the check passes.
                        FenlabexTool.skipAppSetting(BluetoothDeviceList.this, REQUEST_CODE);
                        locationpermissiondialog.dismiss();
                    }
                });
                locationpermissiondialog.show();
            }

        } else {
            result = true;
        }
        return result;
    }

    /**
     * Covers found devices, the end of discovery and adapter state changes, all handled in
     * mFindBlueToothReceiver.
     */
    public void initBlueToothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mFindBlueToothReceiver, filter);
    }

    /**
     * Closes the screen when the device has no Bluetooth adapter. With the adapter off it only
     * asks the user to enable it. Otherwise it loads the paired list and starts discovery at once.
     */
    private void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            FenlabexTool.Toast(getString(R.string.dissupportbluetooth));
            finish();
            return;
        }
        // If BT is not on, request that it be enabled.
        // Scanning then starts in onActivityResult

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            bluetooth_list_title.setText(getString(R.string.scaning));
            pb_load.setVisibility(View.VISIBLE);
            getPairedDeviceList();
            // 发现设备
            discoveryDevice();

        }
    }


    /**
     * A grant dismisses the warning dialog and continues with initBluetooth; a denial only shows a
     * toast and leaves the screen open without scanning.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_FINE_LOCATION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationpermissiondialog.dismiss();
                    initBluetooth();
                } else {
                    Toast.makeText(this, App.getContext().getString(R.string.no_location_permission), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * REQUEST_ENABLE_BT repeats the scan start of initBluetooth once the user turns Bluetooth on,
     * and closes the screen on refusal. REQUEST_CODE comes back from app settings, where the
     * permission may now be granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    pb_load.setVisibility(View.VISIBLE);
                    bluetooth_list_title.setText(getString(R.string.scaning));
                    getPairedDeviceList();
                    // 发现设备
                    discoveryDevice();
                } else {
                    Toast.makeText(this, R.string.bluetooth_is_not_enabled, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case REQUEST_CODE:
                if (checkPermission()) {
                    initBluetooth();
                }
                break;
        }

    }


    /**
     * 遍历已配对设备
     */
    protected void getPairedDeviceList() {
        if (bondedDevices != null) {
            bondedDevices = null;
        }
        // Each bonded device is appended to pairedDevices with name and MAC but no strength; the
        // returned set is kept in bondedDevices for delete().
        bondedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : bondedDevices) {
            BluetoothParameter deviceInfo = new BluetoothParameter();
            deviceInfo.setBluetoothName(device.getName());
            deviceInfo.setBluetoothMac(device.getAddress());
            pairedDevices.add(deviceInfo);
        }
        bluetoothListAdapter.notifyDataSetChanged();

    }


    /**
     * Estimates distance in metres as 10^((|rssi| - 59) / 20). For rssi -79 the power is (79 - 59)
     * / 20 = 1, giving 10.0; for -59 the power is 0, giving 1.0. Because of the absolute value,
     * +79 gives the same result as -79.
     */
    public double getDistance(int rssi) {
        int iRssi = Math.abs(rssi);
        double power = (iRssi - RSSI_AT_ONE_METER) / (10 * PATH_LOSS_EXPONENT);
        return getTwoDecimal(Math.pow(10, power));

    }

    /**
     * 将解析的距离保留两位小数
     */
    private double getTwoDecimal(double num) {
        // Rounds by formatting with two decimals and parsing the text back, e.g. 3.14159 becomes
        // "3.14" and then 3.14.
        DecimalFormat dFormat = new DecimalFormat("#.00");
        String yearString = dFormat.format(num);
        Double temp = Double.valueOf(yearString);
        return temp;
    }

    /**
     * 发现设备
     */
    private void discoveryDevice() {
        // A scan already in progress is cancelled first so startDiscovery begins a fresh one;
        // results arrive as ACTION_FOUND broadcasts and the end as ACTION_DISCOVERY_FINISHED.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        lv_bluetooth.setVisibility(View.VISIBLE);
        mBluetoothAdapter.startDiscovery();
    }


    /**
     * Appends a found device unless it has no name or address, or its MAC is already in
     * newDevices. The RSSI is kept as a decimal string such as "-67".
     */
    private synchronized void addNewDevices(BluetoothDevice device, String rssi) {
        boolean isAdd = true;
        if (device != null && device.getName() != null && device.getAddress() != null) {
            for (int i = 0; i < newDevices.size(); i++) {
                if (newDevices.get(i).getBluetoothMac().equals(device.getAddress())) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                BluetoothParameter parameter = new BluetoothParameter();
                if (device.getName() != null) {
                    parameter.setBluetoothName(device.getName());
                } else {
                    parameter.setBluetoothName("null");
                }
                parameter.setBluetoothMac(device.getAddress());
                parameter.setBluetoothStrength(rssi);
                newDevices.add(parameter);
                bluetoothListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the latest RSSI on the first paired entry with this MAC; a MAC not in pairedDevices
     * changes nothing.
     */
    private synchronized void updatePairedDevices(String mac, String rssi) {
        for (BluetoothParameter parameter : pairedDevices) {
            if (parameter.getBluetoothMac().equals(mac)) {
                parameter.setBluetoothStrength(rssi);
                bluetoothListAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 监听各类蓝牙的发送的广播信息
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 当发现蓝牙设备
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The RSSI extra is read as a short, widened to int and later kept as text on the
                // entry.
                int rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                // Unbonded devices go to newDevices. Bonded ones only refresh the strength of
                // their paired entry, and that strength is what makes them selectable in the click
                // listener.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    // The first device of an empty list is added directly, even without a name,
                    // and is then labelled "null". Later ones go through addNewDevices, which
                    // skips unnamed devices and repeated MACs.
                    if (newDevices.size() > 0) {
                        synchronized (this) {
                            addNewDevices(device, rssi + "");

                        }
                    } else {
                        BluetoothParameter parameter = new BluetoothParameter();
                        if (device != null && device.getName() != null) {
                            parameter.setBluetoothName(device.getName());
                        } else {
                            parameter.setBluetoothName("null");
                        }
                        parameter.setBluetoothMac(device.getAddress());
                        parameter.setBluetoothStrength(rssi + "");
                        newDevices.add(parameter);
                        bluetoothListAdapter.notifyDataSetChanged();
                    }

                } else {
                    // 更新信号强度,已配对设备
                    updatePairedDevices(device.getAddress(), rssi + "");
                }
                // When discovery is finished, change the Activity title
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Hides the spinner and shows the finished title; both lists keep their entries.
                pb_load.setVisibility(View.GONE);
                bluetooth_list_title.setText(getString(R.string.scan_over));
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int bluetooth_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // When the reported state equals 10, the screen warns that the phone turned
                // Bluetooth off and closes.
                if (bluetooth_state == 10) {
                    FenlabexTool.Toast(getString(R.string.phone_close_bluetooth));
                    finish();
                }

            }
        }
    };

    /**
     * 操控设备列表,每次点击进行取消搜索
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Rows are laid out as row 0, then the paired entries at 1..size, then one more row,
            // then the new devices. Rows 0 and size+1 are ignored. With two paired devices, row 2
            // maps to pairedDevices[1] and row 4 to newDevices[4 - 2 - 2], which is newDevices[0].
            if (position == 0 || position == pairedDevices.size() + 1) {
                return;
            }
            if (position <= pairedDevices.size()) {
                parameter = pairedDevices.get(position - 1);
                // A null strength means the paired device was not seen in this scan, so it is
                // reported as not switched on and is not returned.
                if (parameter.getBluetoothStrength() == null) {
                    FenlabexTool.Toast(getString(R.string.device_no_open));
                } else {
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DEVICE_ADDRESS, parameter.getBluetoothMac());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } else {
                // Discovery is cancelled before returning the MAC so the scan does not keep
                // running after the choice.
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }

                parameter = newDevices.get(position - 2 - pairedDevices.size());
                if (parameter != null) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DEVICE_ADDRESS, parameter.getBluetoothMac());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

        }
    };

    /**
     * Tries to unpair every device in the bonded snapshot. Each success removes every matching
     * paired entry, walking backwards so removals do not shift indices still to be checked. Each
     * device gives its own toast. Nothing happens while pairedDevices is empty.
     */
    private void delete() {
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                if (removeBond(device)) {
                    for (int i = pairedDevices.size() - 1; i >= 0; i--) {
                        if (pairedDevices.get(i).getBluetoothMac().equals(device.getAddress())) {
                            pairedDevices.remove(i);
                        }
                    }
                    FenlabexTool.Toast(getString(R.string.delete_success));
                    bluetoothListAdapter.notifyDataSetChanged();
                } else {
                    FenlabexTool.Toast(getString(R.string.delete_error));
                    bluetoothListAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Calls BluetoothDevice.removeBond by reflection and returns its Boolean result. Any
     * exception, such as a missing method or a null result, yields false with an error toast, so
     * delete() then shows a second error toast for that device.
     */
    public boolean removeBond(BluetoothDevice device) {
        boolean isRemover;
        try {
            Method removeBondMethod = device.getClass().getMethod("removeBond");
            Boolean returnValue = (Boolean) removeBondMethod.invoke(device);
            System.out.println("isRemover --> " + returnValue.toString());
            isRemover = returnValue;
        } catch (Exception e) {
            isRemover = false;
            FenlabexTool.Toast(getString(R.string.delete_error));
        }
        return isRemover;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_bluetooth_list:
                delete();
                break;
            case R.id.bluetooth_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running scan is stopped before the adapter reference is dropped.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter = null;
        }

        // Unregister broadcast listeners
        if (mFindBlueToothReceiver != null) {
            // The receiver field is final and was registered unconditionally in onCreate, so it is
            // always registered at this point.
            unregisterReceiver(mFindBlueToothReceiver);
        }

    }
}
