/*
 * Plain holder for one scanned Bluetooth device's name, MAC and signal strength, all kept as
 * strings, with a getter and setter for each.
 */
package com.printer.printertools.bean;

/**
 * 蓝牙列表中的一个设备；信号强度为 RSSI 文本（如 "-55"）
 */
public class BluetoothParameter {
    private String bluetoothName;
    private String bluetoothMac;
    /**
     * Held as text, so any numeric use such as sorting needs Integer.parseInt first; "-55" parses
     * to -55, which is stronger than -70.
     */
    private String bluetoothStrength;

    public BluetoothParameter() {
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothStrength() {
        return bluetoothStrength;
    }

    public void setBluetoothStrength(String bluetoothStrength) {
        this.bluetoothStrength = bluetoothStrength;
    }
}
