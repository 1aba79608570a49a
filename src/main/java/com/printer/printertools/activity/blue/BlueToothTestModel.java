/*
 * ViewModel for a production test screen that tells whether a device is already in the list of
 * tested ones by comparing Bluetooth MAC addresses.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.bean.BluetoothParameter;

import java.util.List;

/**
 * 生产测试界面的 ViewModel
 */
public class BlueToothTestModel extends BaseViewModel {
    public BlueToothTestModel(Application application) {
        super(application);
    }

    /**
     * 该设备是否已测试过（按 MAC 地址比较）
     */
    public boolean hadConnected(BluetoothParameter parameter, List<BluetoothParameter> connectedDevices) {
        // Linear scan; MACs must match exactly, letter case included, and an empty list gives
        // false.
        for (BluetoothParameter device : connectedDevices) {
            if (device.getBluetoothMac().equals(parameter.getBluetoothMac())) {
                return true;
            }
        }
        return false;
    }
}
