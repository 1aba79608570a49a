package com.gprinter.utils;

import com.gprinter.bean.PrinterDevices;

/**
 * 连接状态回调，由 PortManager 在 UI 线程调用
 */
public interface CallbackListener {
    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 查询指令类型
     */
    void onCheckCommand();

    /**
     * 连接成功
     *
     * @param printerDevices 打印机信息
     */
    void onSuccess(PrinterDevices printerDevices);

    /**
     * 接收到数据
     *
     * @param data 数据
     */
    void onReceive(byte[] data);

    /**
     * 连接失败
     */
    void onFailure();

    /**
     * 连接中断
     */
    void onDisconnect();
}
