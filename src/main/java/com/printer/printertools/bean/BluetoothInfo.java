/*
 * Carries one printer's name, address and type flag. It is Serializable so whole instances can be
 * serialized, and it offers both an empty constructor and one that sets all three fields at once.
 */
package com.printer.printertools.bean;

import java.io.Serializable;

/**
 * NFC 标签里的打印机蓝牙信息；type 按位：1 经典蓝牙（SPP），2 BLE（与 BluetoothDevice.getType 一致）
 */
public class BluetoothInfo implements Serializable {
    private String name;
    private String address;
    /**
     * Bit flags, so a value of 3 means both the classic and the BLE bit are set.
     */
    private int type;

    public BluetoothInfo() {
    }

    public BluetoothInfo(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
