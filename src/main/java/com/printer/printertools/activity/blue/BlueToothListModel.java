/*
 * Bluetooth helpers for the device list screen: one builds name and MAC entries for the bonded
 * devices of a given adapter, and the other unbonds one device. The activity calls
 * removeBondBlueTooth from its menu button and uses the boolean to decide whether to drop the
 * listed entry and go on.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.bean.BluetoothParameter;
import com.printer.printertools.util.LogUtils;
import com.printer.printertools.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueToothListModel extends BaseViewModel {
    public BlueToothListModel(Application application) {
        super(application);
    }
    private String TAG = "BlueToothListModel";

    /**
     * Get bond blue tooth.
     */
    public List<BluetoothParameter> getBondBlueTooth(BluetoothAdapter mBluetoothAdapter) {
        // Returns a new list on each call; the entries carry name and MAC only, with no strength
        // set.
        Set<BluetoothDevice> boundDevices = mBluetoothAdapter.getBondedDevices();
        List<BluetoothParameter> pairedDevices = new ArrayList<>();
        for (BluetoothDevice bluetoothDevice : boundDevices) {
            BluetoothParameter bluetoothParameter = new BluetoothParameter();
            bluetoothParameter.setBluetoothName(bluetoothDevice.getName());
            bluetoothParameter.setBluetoothMac(bluetoothDevice.getAddress());
            pairedDevices.add(bluetoothParameter);
        }
        return pairedDevices;
    }

    /**
     * Cancel bond blue tooth, calling the hidden removeBond method by reflection.
     */
    public boolean removeBondBlueTooth(Context context,BluetoothDevice bluetoothDevice) {
        try {
            // removeBond is looked up by name at run time as a public method with no arguments.
            Method removeBondMethod = bluetoothDevice.getClass().getMethod("removeBond");
            Boolean returnValue = (Boolean) removeBondMethod.invoke(bluetoothDevice);
            LogUtils.e(TAG,returnValue.toString());
            return returnValue;
        } catch (Exception e) {
            ToastUtils.shortToast(context,"error");
            return false;
        }
    }
}
