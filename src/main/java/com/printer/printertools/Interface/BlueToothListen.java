package com.printer.printertools.Interface;

import com.printer.printertools.bean.BluetoothParameter;

/**
 * 蓝牙搜索结果（由 reciver.BlueToothReceive 回调）
 */
public interface BlueToothListen {
    /**
     * 搜索到未配对的设备
     */
    void onNewDevice(BluetoothParameter bluetoothParameter);

    /**
     * 搜索到已配对的设备，更新其信号强度
     */
    void onUpdateSignal(BluetoothParameter bluetoothParameter);

    /**
     * 蓝牙已关闭
     */
    void onBlueToothClose();

    /**
     * 搜索结束
     */
    void onFinish();
}
