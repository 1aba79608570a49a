/*
 * Lists Bluetooth LE devices found by a scan and returns the chosen device's MAC address to the
 * caller as the activity result. initData checks for LE support and a Bluetooth adapter, then
 * either asks the user to enable Bluetooth or clicks the search button. That button,
 * pull-to-refresh and a successful enable request all go through onClick, a fine-location
 * permission check and, on API 29 and up, a GPS check before searchBlueTooth starts the scan. Each
 * scan result goes into pairedDevices or newDevices by bond state, and these two lists back the
 * list adapter. A receiver ends the refresh indicator when discovery finishes and closes the
 * screen when Bluetooth turns off.
 */
package com.printer.printertools.activity.blue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.BluetoothListAdapter;
import com.printer.printertools.bean.BluetoothParameter;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.databinding.ActivityLeBlueToothListBinding;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.PermissionUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BleBlueToothListActivity extends BaseActivity<ActivityLeBlueToothListBinding, BleBlueToothListModel>
        implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the enable-Bluetooth dialog; onActivityResult matches on it to start a
     * search once the user accepts.
     */
    private static final int REQUEST_OPEN_BLUETOOTH = 4;
    /**
     * Request code passed when opening the system location settings from the GPS dialog in
     * onClick.
     */
    private static final int REQUEST_OPEN_LOCATION_SERVICE = 3;
    String TAG = "BleBlueToothListActivity";
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothListAdapter adapter;
    private PermissionUtils permissionUtils;
    private LocationManager manager;
    /**
     * Bonded devices seen during the scan, in the order first seen; it starts empty and is filled
     * only by onUpdateSignal.
     */
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();
    /**
     * Unbonded devices seen during the scan, one entry per MAC, kept sorted strongest signal first
     * by onNewDevice.
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    /**
     * Set in initData and used for dialogs, toasts and unregistering the receiver in onDestroy.
     */
    private Context context = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_le_blue_tooth_list;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        mBinding.abvBlueTooth.setBackListen(this);
        mBinding.abvBlueTooth.setMenuListen(this);
        mBinding.btnSearch.setOnClickListener(this);
        // The adapter is built from both device lists; the methods below change those lists and
        // then call notifyDataSetChanged so the view redraws.
        adapter = new BluetoothListAdapter(pairedDevices, newDevices, this);
        mBinding.lvBluetoothDevice.setAdapter(adapter);
        mBinding.lvBluetoothDevice.setOnItemClickListener(this);
        mBinding.srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        context = this;
        permissionUtils = new PermissionUtils(context);
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Devices without LE hardware get a toast and the screen is closed.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.shortToast(context, "not support Le");
            finish();
        }
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtils.e(TAG, "Don't support BlueTooth");
            finish();
        } else if (!mBluetoothAdapter.isEnabled()) {
            // 请求开启蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The outcome arrives in onActivityResult, which starts the search only if the user
            // turned Bluetooth on.
            startActivityForResult(enableBtIntent, REQUEST_OPEN_BLUETOOTH);
        } else {
            // Bluetooth is already on, so the same path a tap on the search button takes runs
            // right away: permission check, then scan.
            mBinding.btnSearch.performClick();
        }
        // The receiver is registered here and unregistered in onDestroy; any failure to register
        // is ignored.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Scanning needs Bluetooth on; otherwise the enable dialog is shown, and
                // onActivityResult clicks this button again on success.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent,
                            REQUEST_OPEN_BLUETOOTH);
                } else {
                    // Scanning is gated on ACCESS_FINE_LOCATION; the listener below runs once the
                    // grant or denial comes back through onRequestPermissionsResult.
                    permissionUtils.requestPermissions(getString(R.string.gps_permission),
                            new PermissionUtils.PermissionListener() {
                                @Override
                                public void doAfterGrand(String... permission) {
                                    // On API 29 and newer the scan is held back while the GPS
                                    // provider is off, and the user is offered the location
                                    // settings instead.
                                    if ((Build.VERSION.SDK_INT >= 29) && (!manager
                                            .isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                                        SelectDialog dialog = new SelectDialog(context);
                                        dialog.setTitle(BleBlueToothListActivity.this.getString(R.string.tip));
                                        dialog.setTitleColor(Color.parseColor("#FF0000"));
                                        dialog.setContent(context.getString(R.string.blue_permission));
                                        dialog.setOnPositiveText(context.getString(R.string.enable_gps));
                                        dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));
                                        dialog.setOnPositiveListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The refresh indicator is stopped on both dialog
                                                // choices because neither choice starts a scan.
                                                mBinding.srlRefresh.setRefreshing(false);
                                                Intent intent = new Intent();
                                                intent.setAction(
                                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivityForResult(intent,
                                                        REQUEST_OPEN_LOCATION_SERVICE);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setOnNegativeListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mBinding.srlRefresh.setRefreshing(false);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // Shows the spinner and hides the search button while
                                        // scanning; after this, pull-to-refresh starts any later
                                        // search.
                                        mBinding.srlRefresh.setRefreshing(true);
                                        mBinding.btnSearch.setVisibility(View.GONE);
                                        searchBlueTooth();
                                    }
                                }

                                @Override
                                public void doAfterDenied(String... permission) {
                                    // No scan runs without the permission, so the indicator is
                                    // stopped; a toast explains a missing fine-location grant.
                                    mBinding.srlRefresh.setRefreshing(false);
                                    for (String per : permission) {
                                        switch (per) {
                                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                                ToastUtils.shortToast(
                                                        context,
                                                        context.getString(R.string.no_gps));
                                                break;
                                        }
                                    }
                                }
                            },
                            Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Registered in initData for discovery-finished and adapter state-change broadcasts.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: // 搜索结束
                    if (mBinding.srlRefresh != null) {
                        mBinding.srlRefresh.setRefreshing(false);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    // Only a switch to STATE_OFF is acted on: the scan is stopped and the screen
                    // closes, since no device can be picked without Bluetooth. Other states fall
                    // through, as does ERROR when the extra is absent.
                    if (state == BluetoothAdapter.STATE_OFF) {
                        ToastUtils.shortToast(BleBlueToothListActivity.this,
                                getString(R.string.close_bluetooth));
                        mBluetoothAdapter.stopLeScan(mBLEScanCallback);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Starts an LE scan with mBLEScanCallback and no timeout; the scan runs until stopLeScan is
     * called on item click, on Bluetooth turning off or in onDestroy.
     */
    public synchronized void searchBlueTooth() {
        mBluetoothAdapter.startLeScan(mBLEScanCallback);
    }

    /**
     * 蓝牙搜索结果回调
     */
    private BluetoothAdapter.LeScanCallback mBLEScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Builds one entry per result: the device name, or "unKnow" when none is
                    // reported, the MAC address, and the RSSI as decimal text such as "-62".
                    BluetoothParameter parameter = new BluetoothParameter();
                    if (device != null && device.getName() != null) {
                        parameter.setBluetoothName(device.getName());
                    } else {
                        parameter.setBluetoothName("unKnow");
                    }
                    parameter.setBluetoothMac(device.getAddress());
                    parameter.setBluetoothStrength(rssi + "");
                    // Bonded devices go to the paired list, where repeat results refresh the
                    // stored strength; all others go to the new-device list. Any exception from
                    // this step is swallowed.
                    try {
                        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                            onNewDevice(parameter);
                        } else {
                            onUpdateSignal(parameter);
                        }
                    } catch (Exception e) {
                    }
                }
            };

    /**
     * Row positions follow the adapter layout: 0 is the paired header, 1 to pairedDevices.size()
     * are paired devices, the next row is the unpaired header, and the rest are new devices. With
     * 2 paired devices, position 4 maps to newDevices index 4 - 2 - 2 = 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position == 0) {//ignore paried device hint
            return;
        }
        if (position == pairedDevices.size() + 1) {//ignore unpaired device hint
            return;
        }
        // The scan is stopped before the choice is returned, so no more results arrive while the
        // screen closes.
        mBluetoothAdapter.stopLeScan(mBLEScanCallback);
        if (position <= pairedDevices.size()) {
            String mac = pairedDevices.get(position - 1).getBluetoothMac();
            Intent Data = new Intent();
            // The chosen MAC goes back to the caller under ConstantsString.BLUETOOTH_MAC with
            // RESULT_OK.
            Data.putExtra(ConstantsString.BLUETOOTH_MAC, mac);
            setResult(RESULT_OK, Data);
            finish();
        } else {
            String mac =
                    newDevices.get(position - 2 - pairedDevices.size()).getBluetoothMac();
            Intent Data = new Intent();
            Data.putExtra(ConstantsString.BLUETOOTH_MAC, mac);
            setResult(RESULT_OK, Data);
            finish();
        }
    }

    /**
     * Adds an unbonded device only if its MAC is not yet listed, so the first RSSI seen for a
     * device is the one kept; the list is re-sorted after each add.
     */
    public void onNewDevice(BluetoothParameter parameter) {
        for (BluetoothParameter item : newDevices) {
            if (item.getBluetoothMac().equals(parameter.getBluetoothMac())) {
                return;
            }
        }
        newDevices.add(parameter);
        Collections.sort(newDevices, new Signal());
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the stored strength of a bonded device found by MAC, or appends the device the first
     * time it is seen; this list is not sorted.
     */
    public void onUpdateSignal(BluetoothParameter parameter) {
        for (int i = 0; i < pairedDevices.size(); i++) {
            if (pairedDevices.get(i).getBluetoothMac().equals(parameter.getBluetoothMac())) {
                pairedDevices.get(i).setBluetoothStrength(parameter.getBluetoothStrength());
                adapter.notifyDataSetChanged();
                return;
            }
        }
        pairedDevices.add(parameter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Raw comparator over BluetoothParameter. For strengths "-45" and "-80" it returns
     * Integer.compare(-80, -45) = -1, so the "-45" entry sorts first.
     */
    static class Signal implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            BluetoothParameter e1;
            BluetoothParameter e2;
            e1 = (BluetoothParameter) lhs;
            e2 = (BluetoothParameter) rhs;
            // Orders by the strength text that onLeScan stores as rssi + "", compared as numbers,
            // strongest first.
            return Integer.compare(Integer.parseInt(e2.getBluetoothStrength()),
                    Integer.parseInt(e1.getBluetoothStrength()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Hands the permission result to permissionUtils, which made the request in onClick.
        permissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth result is handled: acceptance re-runs the search click and
        // refusal stops the refresh indicator; the location-settings result goes to default.
        switch (requestCode) {
            case REQUEST_OPEN_BLUETOOTH:
                if (resultCode == Activity.RESULT_OK) {
                    mBinding.btnSearch.performClick();
                } else {
                    mBinding.srlRefresh.setRefreshing(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-runs the search path, then empties the new-device list so it is rebuilt from fresh
        // results; paired entries stay and only get their strength updated.
        mBinding.btnSearch.performClick();
        newDevices.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan first, then unregisters the receiver and drops the lists and helpers; any
        // exception in this cleanup is only logged.
        try {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.stopLeScan(mBLEScanCallback);
                mBluetoothAdapter = null;
            }
            context.unregisterReceiver(receiver);
            pairedDevices.clear();
            pairedDevices = null;
            newDevices.clear();
            newDevices = null;
            manager = null;
            permissionUtils = null;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
