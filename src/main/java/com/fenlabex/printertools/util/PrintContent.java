/*
 * Supplies test-page byte vectors from the data.print generators, each called with an empty
 * string. SendDataToPrinter then queues a chosen vector for one open connection on the shared
 * thread pool. Callers pick a getter and pass its result, with a connection id, to
 * SendDataToPrinter.
 */
package com.fenlabex.printertools.util;

import android.content.Context;

import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.printer.printertools.data.print.CpclData;
import com.printer.printertools.data.print.EscData;
import com.printer.printertools.data.print.LabelData;

import java.io.IOException;
import java.util.Vector;

/**
 * 测试页（与程序其他部分相同，由 data.print 的 EscData、LabelData、CpclData 生成）及发送
 */
public class PrintContent {

    public static Vector<Byte> getReceiptChinese() {
        return EscData.getReceiptChinese("");
    }

    public static Vector<Byte> getReceiptEnglish() {
        return EscData.getReceiptEnglish("");
    }

    public static Vector<Byte> getLabelChinese() {
        return LabelData.getLabelChinese("");
    }

    public static Vector<Byte> getLabelEnglish() {
        return LabelData.getLabelEnglish("");
    }

    /**
     * @return CPCL 中文页，生成失败时为空
     */
    public static Vector<Byte> getCpclChinese() {
        try {
            return CpclData.getCpclChinese("");
        } catch (IOException e) {
            LogUtil.e("getCpclChinese: " + e.getMessage());
            // Returning an empty vector on failure means callers never receive null.
            return new Vector<>();
        }
    }

    public static Vector<Byte> getCpclEnglish() {
        return CpclData.getCpclEnglish();
    }

    /**
     * D12 也用 ESC 指令（与 activity.blue.BlueToothTest 相同），打印 ESC 中文页
     */
    public static Vector<Byte> getD12(Context context) {
        return EscData.getReceiptChinese("");
    }

    /**
     * 经连接 id 在线程池中发送；该连接未建立时不发送
     */
    public static void SendDataToPrinter(final int id, final Vector<Byte> data) {
        // id must be a valid index into the managers array. A null slot or a closed connection
        // returns without queueing anything.
        final DeviceConnFactoryManager manager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id];
        if (manager == null || !manager.getConnState()) {
            return;
        }
        // The write runs as a pool task, so this method returns before the bytes are sent. Because
        // the pool runs tasks in parallel, two quick calls may reach the printer in either order.
        ThreadPool.getInstantiation().addTask(new Runnable() {
            @Override
            public void run() {
                manager.sendDataImmediately(data);
            }
        });
    }
}
