package com.gprinter.utils;

/**
 * 连接方式
 */
public enum ConnMethod {
    // Callers test toString() with contains("BLUETOOTH") for both Bluetooth kinds and with
    // contains("WIFI"), so the names stay as they are.
    /**
     * 经典蓝牙 SPP
     */
    BLUETOOTH,
    /**
     * 低功耗蓝牙
     */
    BLE_BLUETOOTH,
    /**
     * USB
     */
    USB,
    /**
     * 网络 TCP
     */
    WIFI,
    /**
     * 串口
     */
    SERIALPORT,
    /**
     * UDP 网络模块配置
     */
    UDP
}
