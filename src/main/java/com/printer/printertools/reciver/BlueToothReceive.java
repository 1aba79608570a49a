/*
 * Turns system Bluetooth broadcasts into BlueToothListen calls. A found device becomes a
 * BluetoothParameter with name, MAC and RSSI text; the bond state picks which listener method gets
 * it. Discovery end and the adapter turning off map to their own callbacks. The receiver must be
 * registered for all three actions to get every callback.
 */
package com.printer.printertools.reciver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.printer.printertools.Interface.BlueToothListen;
import com.printer.printertools.bean.BluetoothParameter;

/**
 * 蓝牙搜索广播：发现设备（未配对 onNewDevice，已配对 onUpdateSignal）、搜索结束、蓝牙关闭。
 * 过滤打开时只交出主类别为打印机（Imaging）的设备
 */
public class BlueToothReceive extends BroadcastReceiver {
    private BlueToothListen listen;
    /**
     * Defaults to false, so every found device is reported until setFilter(true) is called.
     */
    private boolean filter;

    public BlueToothReceive(BlueToothListen listen) {
        this.listen = listen;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // An ACTION_FOUND intent without a device extra is ignored.
            if (device == null) {
                return;
            }
            // Printers belong to the Imaging major class (0x0600); Major has no PRINTER constant.
            BluetoothClass cls = device.getBluetoothClass();
            // With filtering on, a device that reports no class is dropped along with those in
            // other major classes.
            if (filter && (cls == null || cls.getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING)) {
                return;
            }
            // When the intent carries no RSSI, Short.MIN_VALUE is used, so the strength text
            // becomes "-32768".
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            BluetoothParameter parameter = new BluetoothParameter();
            parameter.setBluetoothName(device.getName());
            parameter.setBluetoothMac(device.getAddress());
            // Concatenation turns the short into decimal text; for example, -60 becomes "-60".
            parameter.setBluetoothStrength(rssi + "");
            // Bonded devices are already listed, so only their signal is updated; unbonded ones
            // are added as new entries.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                listen.onUpdateSignal(parameter);
            } else {
                listen.onNewDevice(parameter);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            listen.onFinish();
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra defaults to ERROR, which does not match STATE_OFF, so only a
            // real switch-off reaches onBlueToothClose.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
                listen.onBlueToothClose();
            }
        }
    }
}
