/*
 * Copies a USB device's device name, product name, vendor and product ids and serial number into
 * plain fields, with a getter and setter for each. It holds the values rather than the device
 * itself.
 */
package com.printer.printertools.bean;

/**
 * USB 列表中的一个设备（取自 UsbDevice）
 */
public class USBBean {
    private String devicesName;
    private String productName;
    /**
     * Held as int. USB ids are 16-bit, so valid values run from 0 to 65535; for example, 255 shows
     * as 0x00FF in hex.
     */
    private int pid;
    private int vid;
    private String serialNumber;

    public String getDevicesName() {
        return devicesName;
    }

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
