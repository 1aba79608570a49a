package com.gprinter.interfaces;

import com.gprinter.bean.PrinterDevices;

/**
 * 接口类
 */
public interface PortConnectListener {
    /**
     * 连接中
     *
     * @param printerDevices 打印机信息
     */
    void onConnecting(PrinterDevices printerDevices);

    /**
     * 查询指令类型
     *
     * @param printerDevices 打印机信息
     */
    void onCheckCommand(PrinterDevices printerDevices);

    /**
     * 连接成功
     *
     * @param printerDevices 打印机信息
     */
    void onSuccess(PrinterDevices printerDevices);

    /**
     * 连接失败
     *
     * @param printerDevices 打印机信息
     */
    void onFailure(PrinterDevices printerDevices);

    /**
     * 连接中断
     *
     * @param printerDevices 打印机信息
     */
    void onDisconnect(PrinterDevices printerDevices);

    /**
     * 接收到数据回调
     *
     * @param printerDevices 打印机信息
     * @param data           接收到的数据
     */
    void onReceive(PrinterDevices printerDevices, byte[] data);
}
