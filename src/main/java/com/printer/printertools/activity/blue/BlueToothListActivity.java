/*
 * Shows a list of bonded and newly discovered Bluetooth devices, and returns the device the user
 * taps to the caller as a MAC and name pair in the result Intent. initData registers
 * BlueToothReceive, which reports back through the BlueToothListen callbacks while discovery runs.
 * The two device lists feed one BluetoothListAdapter. A scan always starts from the search button,
 * which goes through the Bluetooth enable request, the fine location permission and, on API 29 and
 * above, a GPS check before startDiscovery. A switch limits found devices to the imaging device
 * class, and its state is read from and saved to DataRepository.
 */
package com.printer.printertools.activity.blue;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.Interface.BlueToothListen;
import com.printer.printertools.R;
import com.printer.printertools.adapter.BluetoothListAdapter;
import com.printer.printertools.bean.BluetoothParameter;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.databinding.ActivityBlueToothListBinding;
import com.printer.printertools.reciver.BlueToothReceive;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.PermissionUtils;
import com.printer.printertools.util.ToastUtils;
import com.printer.printertools.widget.SelectDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The activity is the listener for its header buttons, list clicks, swipe refresh and the
 * receiver's Bluetooth events, so every callback lands on this one object and shares its fields.
 */
public class BlueToothListActivity extends BaseActivity<ActivityBlueToothListBinding,BlueToothListModel> implements View.OnClickListener, AdapterView.OnItemClickListener,BlueToothListen, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 打印TAG
     */
    String TAG = "BlueToothListActivity";
    /**
     * 配对好的设备集合
     */
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();
    /**
     * 找到的新设备集合
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    /**
     * 蓝牙适配器 adapter.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * 配对设备的适配器 Adapter of device
     */
    private BluetoothListAdapter adapter = null;
    /**
     * bluetooth Receiver
     */
    private BlueToothReceive receiver = null;

    /**
     * 位置管理器
     */
    private LocationManager manager;
    /**
     * 上下文（context) and setting
     */
    private Context context = null;
    /**
     * Loaded in initData; only its filter flag is used here, taken from the switch and saved again
     * in onDestroy.
     */
    private SettingParam settingParam = null;
    /**
     * Set of bonded devices.
     */
    private Set<BluetoothDevice> boundDevices = new HashSet<>();
    /**
     * 授权工具类
     */
    private PermissionUtils permissionUtils;

    /**
     * Wires the back, menu and search buttons and list clicks to this activity, builds the adapter
     * over the two shared lists, and starts the switch unchecked.
     */
    @Override
    public void initView() {
        mBinding.abvBlueTooth.setBackListen(this);
        mBinding.abvBlueTooth.setMenuListen(this);
        mBinding.btnSearch.setOnClickListener(this);
        //列表控件adapter
        adapter = new BluetoothListAdapter(pairedDevices, newDevices,this);
        mBinding.lvBluetoothDevice.setAdapter(adapter);
        mBinding.lvBluetoothDevice.setOnItemClickListener(this);
        // Checking the switch turns the receiver's filter on and prunes devices already found.
        // Unchecking only clears the receiver filter, so pruned devices return only when discovery
        // reports them again.
        mBinding.ssiBlueTooth.setOnCheckListen(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(receiver != null){
                    receiver.setFilter(isChecked);
                }
                if(isChecked){
                    refreshBlueToothList();
                }
            }
        });
        mBinding.ssiBlueTooth.setCheck(false);
        mBinding.srlRefresh.setOnRefreshListener(this);
    }

    /**
     * Drops every found device whose major Bluetooth class is not imaging, looking each one up by
     * MAC through the adapter; paired devices are left alone. The Iterator lets entries be removed
     * while walking the list.
     */
    private void refreshBlueToothList(){
        Iterator<BluetoothParameter> iter = newDevices.iterator();
        while(iter.hasNext()){
            BluetoothParameter bluetoothParameter = iter.next();
            android.bluetooth.BluetoothClass cls = mBluetoothAdapter.getRemoteDevice(bluetoothParameter.getBluetoothMac()).getBluetoothClass();
                int deviceclass = cls.getMajorDeviceClass();
                if(deviceclass != BluetoothClass.Device.Major.IMAGING){
                    iter.remove();
                }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化蓝牙适配器并开始搜索
     */
    @Override
    public void initData() {
        context = this;
        permissionUtils = new PermissionUtils(context);
        // 获得mBluetoothAdapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //判断是否支持蓝牙
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            LogUtils.e(TAG, "Don't support BlueTooth");
            // Without a Bluetooth adapter the screen closes; the settings lines at the end of the
            // method still run.
            finish();
        } else {
            // The receiver is registered before any scan so that no discovery broadcast is missed.
            registerBroadcast();
            //判断是否打开蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 4 is matched in onActivityResult, which loads bonded devices and
                // starts the search once the user turns Bluetooth on.
                startActivityForResult(enableIntent, 4);
            } else {
                // With Bluetooth already on, bonded devices are listed and a scan starts through
                // the same path as a tap on the search button.
                getBoundDevices();
                mBinding.btnSearch.performClick();
            }
        }
        //用于过滤非打印机类型蓝牙
        settingParam = DataRepository.getInstance().getSettingParamImmediate();
        // Restores the saved filter switch state; onDestroy writes the switch state back.
        mBinding.ssiBlueTooth.setCheck(settingParam.isFilt());
    }

    /*Get bound devices.*/
    private void getBoundDevices() {
        // Replaces boundDevices but appends to pairedDevices without clearing it, one entry per
        // bonded device, carrying name and MAC only.
        boundDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : boundDevices) {
            BluetoothParameter bluetoothParameter = new BluetoothParameter();
            bluetoothParameter.setBluetoothName(bluetoothDevice.getName());
            bluetoothParameter.setBluetoothMac(bluetoothDevice.getAddress());
            pairedDevices.add(bluetoothParameter);
        }
        adapter.notifyDataSetChanged();
    }

    /*Register broad to listen bluetooth*/
    private void registerBroadcast() {
        try {
            // The receiver reports to this activity through BlueToothListen.
            receiver = new BlueToothReceive(this);
            // Register for broadcasts when a device is discovered
            IntentFilter filter = new IntentFilter();
            // The receiver is registered for found devices, the end of discovery and adapter state
            // changes.
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(receiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * 处理搜索、返回以及删除已配对蓝牙的点击事件
     *
     * @param v View
     *          View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:{
                // With Bluetooth off, a tap only asks to enable it; the scan starts from
                // onActivityResult on success.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, 4);
                } else {
                    //is open gps
                    permissionUtils.requestPermissions(this.getString(R.string.gps_permission), new PermissionUtils.PermissionListener() {

                        // Called through PermissionUtils when the location permission is granted.
                        @Override
                        public void doAfterGrand(String... permission) {
                            //if android 10 and above,we must enable the gps
                            if(Build.VERSION.SDK_INT >= 29 && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                                // On API 29 and above with the GPS provider off, no scan starts; a
                                // dialog offers to open location settings instead.
                                SelectDialog dialog = new SelectDialog(context);
                                dialog.setTitle(getString(R.string.tip));
                                dialog.setTitleColor(Color.parseColor("#FF0000"));
                                dialog.setContent(context.getString(R.string.blue_permission));
                                dialog.setOnPositiveText(context.getString(R.string.enable_gps));
                                dialog.setOnPositiveTextColor(Color.parseColor("#4287ff"));
                                dialog.setOnPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The spinner is cleared because no scan runs until the
                                        // user comes back from settings.
                                        mBinding.srlRefresh.setRefreshing(false);
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Request code 3 returns control to onActivityResult,
                                        // which taps search again on RESULT_OK.
                                        BlueToothListActivity.this.startActivityForResult(intent, 3);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setOnNegativeListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling leaves no scan running, so only the spinner
                                        // needs clearing.
                                        mBinding.srlRefresh.setRefreshing(false);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }else{
                                // The spinner stays on and the button stays hidden until discovery
                                // ends. onFinish then clears the spinner and shows the button.
                                mBinding.srlRefresh.setRefreshing(true);
                                mBinding.btnSearch.setVisibility(View.GONE);
                                searchBlueTooth();
                            }
                        }

                        @Override
                        public void doAfterDenied(String... permission) {
                            // Only a denied ACCESS_FINE_LOCATION gets a toast; other denied
                            // permissions are passed over.
                            for (String s : permission) {
                                switch (s) {
                                    case Manifest.permission.ACCESS_FINE_LOCATION: {
                                        ToastUtils.shortToast(context, context.getString(R.string.no_gps));
                                        break;
                                    }
                                }
                            }
                        }
                    }, "android.permission.ACCESS_FINE_LOCATION");
                }
                break;
            }
            case R.id.ivBack:{
                finish();
                break;
            }
            case R.id.ivMenu:{
                // Unbonds devices in boundDevices order and removes the first pairedDevices entry
                // each time. This assumes pairedDevices begins with the bonded devices in that
                // order. The first failure stops the loop, so later devices stay bonded and
                // listed.
                int i = 0;
                for (BluetoothDevice bluetoothDevice : boundDevices){
                    // removeBondBlueTooth returns false when the reflective call fails or reports
                    // false.
                    if(mViewModel.removeBondBlueTooth(context,bluetoothDevice)){
                            pairedDevices.remove(i);
                            adapter.notifyDataSetChanged();
                    }else{
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * Only starts discovery. Found devices arrive later through the registered receiver, and the
     * end of the scan arrives through onFinish.
     */
    public synchronized void searchBlueTooth() {
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Maps a list position to one of the two lists. Position 0 is the paired header, 1 to
     * pairedDevices.size() are paired devices, the next position is the second header, and the
     * rest index newDevices. With 2 paired devices, position 4 gives newDevices index 4 - 2 - 2 =
     * 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 位置0和pairedDevices.size() + 1为列表标题
        if (position != 0 && position != (pairedDevices.size() + 1)) {
            String macAddress;
            String bluetoothName;
            if (position <= pairedDevices.size()) {
                macAddress = pairedDevices.get(position - 1).getBluetoothMac();
                bluetoothName = pairedDevices.get(position - 1).getBluetoothName();
            } else {
                macAddress = newDevices.get(position - 2 - pairedDevices.size()).getBluetoothMac();
                bluetoothName = newDevices.get(position - 2 - pairedDevices.size()).getBluetoothName();
            }
            Intent intent = new Intent();
            intent.putExtra(ConstantsString.BLUETOOTH_MAC, macAddress);
            intent.putExtra(ConstantsString.BLUETOOTH_NAME, bluetoothName);
            // The chosen MAC and name go back to the caller under the ConstantsString keys, and
            // the screen closes.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Sorts by strength as a number, strongest first. Raw Comparator: any element that is not a
     * BluetoothParameter throws ClassCastException.
     */
    static class Signal implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BluetoothParameter e1 = (BluetoothParameter) o1;
            BluetoothParameter e2 = (BluetoothParameter) o2;
            // The arguments are swapped so the sort is descending. For strengths "-40" and "-70",
            // compare returns Integer.compare(-70, -40) = -1, so -40 comes first. A strength that
            // is not an integer string throws NumberFormatException.
            return Integer.compare(Integer.parseInt(e2.getBluetoothStrength()),
                    Integer.parseInt(e1.getBluetoothStrength()));
        }
    }

    @Override
    public void onNewDevice(BluetoothParameter bluetoothParameter) {
        // A repeated MAC is ignored, so a device reported several times appears once and keeps its
        // first strength.
        for (BluetoothParameter list : newDevices) {
            if (list.getBluetoothMac().equals(bluetoothParameter.getBluetoothMac())) {
                return;
            }
        }
        newDevices.add(bluetoothParameter);
        // The list is re-sorted on every insert so it stays strongest first.
        Collections.sort(newDevices, new Signal());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateSignal(BluetoothParameter bluetoothParameter) {
        // Updates the strength of the paired entry with the same MAC. A MAC not yet listed is
        // appended to pairedDevices, which moves the header and every newDevices position that
        // onItemClick computes.
        for (int i = 0; i < pairedDevices.size(); i++) {
            if (pairedDevices.get(i).getBluetoothMac().equals(bluetoothParameter.getBluetoothMac())) {
                pairedDevices.get(i).setBluetoothStrength(bluetoothParameter.getBluetoothStrength());
                adapter.notifyDataSetChanged();
                return;
            }
        }
        pairedDevices.add(bluetoothParameter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBlueToothClose() {
        ToastUtils.shortToast(this,getString(R.string.close_bluetooth));
        // When Bluetooth is turned off, the screen shows a toast and closes.
        finish();
    }

    @Override
    public void onFinish() {
        // Restores the idle state that onClick set before the scan: spinner off and search button
        // shown.
        if (mBinding.srlRefresh != null) {
            mBinding.srlRefresh.setRefreshing(false);
        }
        mBinding.btnSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //request to enable bluetooth
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                //if enable success,search
                getBoundDevices();
                mBinding.btnSearch.performClick();
            } else {
                mBinding.srlRefresh.setRefreshing(false);
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                //if enable success,search
                mBinding.btnSearch.performClick();
            } else {
                mBinding.srlRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results so PermissionUtils can finish the request made in onClick.
        permissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cleanup runs in one try block, so an exception in any step skips every step after
        // it, including unregistering the receiver and saving the filter.
        try {
            // Discovery is cancelled first because it runs in the Bluetooth adapter and does not
            // stop when the screen is destroyed.
            if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }

            if (mBluetoothAdapter != null) {
                mBluetoothAdapter = null;
            }
            pairedDevices.clear();
            pairedDevices = null;
            newDevices.clear();
            newDevices = null;
            boundDevices = null;
            manager = null;
            permissionUtils = null;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            // The switch state is saved so that initData can restore it next time.
            settingParam.setFilt(mBinding.ssiBlueTooth.getCheckState());
            DataRepository.getInstance().setSettingParamRealTime(settingParam);
        } catch (Exception ignored) {

        }
    }

    /**
     * A pull to refresh starts a new scan through the search button and empties the found list,
     * which then refills from onNewDevice.
     */
    @Override
    public void onRefresh() {
        mBinding.btnSearch.performClick();
        newDevices.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_blue_tooth_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
