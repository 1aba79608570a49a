/*
 * Base type for printer ports whose default methods do nothing and report failure or absence
 * (false, 0, -1, null or an empty string), so a concrete port only overrides what its transport
 * supports. It holds the state that ports share: the two listeners and the input and output
 * streams. The protected notify methods turn port events into callbacks. Each one drops the event
 * when the device is null, otherwise logs it and posts one runnable to the UI thread that calls
 * callbackListener first and then listener. openPort(listener) stores the listener before it calls
 * the no-argument openPort(), so events raised while opening already reach it.
 */
package com.gprinter.io;

import android.graphics.Bitmap;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.interfaces.PortConnectListener;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.HexUtils;
import com.gprinter.utils.LogUtils;
import com.gprinter.utils.UIThreadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * 端口管理抽象类，定义接口
 */
public abstract class PortManager {
    /**
     * An instance field, not a constant, used as the log tag by every notify method.
     */
    String TAG = PortManager.class.getSimpleName();
    /**
     * Set by openPort(listener) and read inside the posted runnables, so a callback uses whatever
     * value the field holds when the runnable runs, not when it was posted.
     */
    protected PortConnectListener listener;
    /**
     * Never assigned in this class; while it is null the notify methods skip it and only listener
     * is called.
     */
    protected CallbackListener callbackListener;
    /**
     * Only ever read here, through the synchronized getter, so it stays null unless an override
     * assigns it.
     */
    protected InputStream inputStream;
    protected OutputStream outputStream;

    /**
     * 打开端口
     *
     * @return 状态
     */
    public boolean openPort() {
        // False by default, meaning no port was opened.
        return false;
    }

    /**
     * 设置连接监听并打开端口
     *
     * @return 状态
     */
    public boolean openPort(PortConnectListener listener) {
        // Assigned first so that onConnecting or onFailure raised inside openPort() find the
        // listener.
        this.listener = listener;
        return openPort();
    }

    /**
     * 关闭端口
     *
     * @return 状态
     */
    public synchronized boolean closePort() {
        // Declared synchronized on the instance, the same lock that getInputStream and
        // getOutputStream take.
        return false;
    }

    /**
     * 写入指定大小数据到打印机
     *
     * @param bytes 数据
     */
    public boolean writeDataImmediately(byte[] bytes) throws IOException {
        return false;
    }

    /**
     * 写入指定数据到打印机
     *
     * @param vectorData 数据
     */
    public boolean writeDataImmediately(Vector<Byte> vectorData) throws IOException {
        return false;
    }

    /**
     * 读取指定大小数据
     *
     * @param bytes 字节流
     */
    public int readData(byte[] bytes) throws IOException {
        // Reads nothing and reports 0 bytes read by default.
        return 0;
    }

    /**
     * 写入图片指定打印机指令
     *
     * @param bitmap           bitmap
     * @param xPos             打印起始横坐标位置
     * @param isCompress       是否压缩
     * @param density          打印浓度
     * @param isDithering      是否抖动
     * @param isInvertedColors 是否反色打印
     */
    public boolean writeBitmapToTsc(Bitmap bitmap, int xPos,
                                    boolean isCompress, boolean isDithering, boolean isInvertedColors, int density) throws Exception {
        return false;
    }

    /**
     * 写入PDF指定指定打印机指令
     *
     * @param pdfFile          pdf文件
     * @param num              页码
     * @param xPos             打印起始横坐标位置
     * @param isCompress       是否压缩
     * @param density          打印浓度
     * @param isDithering      是否抖动
     * @param isInvertedColors 是否反色打印
     */
    public boolean writePDFToTscGrayscale(File pdfFile, int num,
                                          int xPos, boolean isCompress, boolean isDithering, boolean isInvertedColors, int density) throws Exception {
        return false;
    }

    /**
     * Takes the same parameters as writePDFToTscGrayscale; by default nothing is written and false
     * is returned.
     */
    public boolean writePDFToTsc(File pdfFile, int num,
                                 int xPos, boolean isCompress, boolean isDithering, boolean isInvertedColors, int density) throws Exception {
        return false;
    }

    /**
     * 写入PDF指定指定打印机指令
     *
     * @param pdfFile  pdf文件
     * @param num      页码
     */
    public boolean writePDFToEsc(File pdfFile, int num) throws Exception {
        return false;
    }

    /**
     * 获取输入流
     */
    public synchronized InputStream getInputStream() {
        // Synchronized so that it shares the instance lock with the other stream getter and
        // closePort.
        return this.inputStream;
    }

    /**
     * 获取输出流
     */
    public synchronized OutputStream getOutputStream() {
        return this.outputStream;
    }

    public static void PortManager() {
    }

    /**
     * Returns null by default, so callers must handle a port that keeps no command type.
     */
    public Command getCommand() {
        return null;
    }

    public void setCommand(Command command) {

    }

    public boolean getConnectStatus() {
        return false;
    }

    public PrinterDevices getPrinterDevices() {
        return null;
    }

    /**
     * 查询标签纸状态
     */
    public int getPrinterStatus(Command command) throws IOException {
        // Returns -1 by default, a value outside any status the port has actually read.
        return -1;
    }

    /**
     * 获取打印机型号
     */
    public String getPrinterModel(Command command) throws IOException {
        // Returns an empty string by default, not null.
        return "";
    }

    /**
     * 获取打印机电量
     */
    public int getPower() throws IOException {
        return -1;
    }

    /**
     * 获取Key
     */
    public byte[] getKey() throws IOException {
        // Both getKey and getUuid return null by default, so callers must check before reading the
        // bytes.
        return null;
    }

    /**
     * 获取uuid
     */
    public byte[] getUuid() throws IOException {
        return null;
    }

    public void searchUdpPrinter(UdpCommand.ResponseListener<EthernetDeviceResp> ethernetDeviceRespListener) {

    }

    public void searchWifiPrinter(UdpCommand.ResponseListener<SearchWifiDeviceResp> searchWifiDeviceRespListener) {

    }

    /**
     * Does nothing by default, so udpCallBack is never called and timeOut has no effect.
     */
    public void sendCommand(UdpCommand command, UdpCallBack udpCallBack, long timeOut) throws IOException {
    }

    public boolean setUdpPrinter(EthernetDeviceResp udpHost) throws IOException {
        return false;
    }

    /**
     * Does nothing by default; only an override uses mtuSize.
     */
    public void setBlePack(int mtuSize) {

    }

    /***
     * 连接中
     */
    protected void onConnecting(final PrinterDevices printerDevices) {
        // A null device drops the event completely: nothing is logged and neither listener is
        // called.
        if (printerDevices == null) return;
        LogUtils.e(TAG, "onConnecting...正在连接：" + printerDevices.toString());
        // The callbacks run later on the UI thread, so this method returns before either listener
        // has been called.
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                // callbackListener goes first and gets no device for this event; listener gets the
                // device.
                if (callbackListener != null) {
                    callbackListener.onConnecting();
                }
                if (listener != null) {
                    listener.onConnecting(printerDevices);
                }
            }
        });
    }

    /***
     * 查询指令类型
     */
    protected void onCheckCommand(final PrinterDevices printerDevices) {
        if (printerDevices == null) return;
        // Log and dispatch follow the same order as onConnecting; only the callback names differ.
        LogUtils.e(TAG, "onCheckCommand...查询指令类型：" + printerDevices.toString());
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onCheckCommand();
                }
                if (listener != null) {
                    listener.onCheckCommand(printerDevices);
                }
            }
        });
    }

    /***
     * 连接成功
     */
    protected void onSuccess(final PrinterDevices printerDevices) {
        if (printerDevices == null) return;
        LogUtils.e(TAG, "onSuccess...连接成功：" + printerDevices.toString());
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                if (callbackListener != null) {
                    // onSuccess is one of the two events where callbackListener is given the
                    // device.
                    callbackListener.onSuccess(printerDevices);
                }
                if (listener != null) {
                    listener.onSuccess(printerDevices);
                }
            }
        });
    }

    protected void onReceive(final PrinterDevices printerDevices, final byte[] data) {
        // Either null argument stops the event, while an empty array passes on to both listeners.
        if (data == null || printerDevices == null) {
            return;
        }
        // The payload is logged as hex before the dispatch is posted.
        LogUtils.e(TAG, "onReceive...接收到数据：" + HexUtils.byte2HexStr(data));
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                if (callbackListener != null) {
                    // callbackListener gets only the data; both listeners receive the same array
                    // reference.
                    callbackListener.onReceive(data);
                }
                if (listener != null) {
                    listener.onReceive(printerDevices, data);
                }
            }
        });
    }


    /***
     * 连接失败
     */
    protected void onFailure(final PrinterDevices printerDevices) {
        // Like the other events, a null device means failure is never reported to either listener.
        if (printerDevices == null) return;
        LogUtils.e(TAG, "onFailure...连接失败：" + printerDevices.toString());
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onFailure();
                }
                if (listener != null) {
                    listener.onFailure(printerDevices);
                }
            }
        });
    }

    /**
     * 中断连接
     */
    protected void onDisconnect(final PrinterDevices printerDevices) {
        // Disconnects of a null device are dropped without a log entry.
        if (printerDevices == null) return;
        LogUtils.e(TAG, "onDisconnect...断开连接：" + printerDevices.toString());
        UIThreadManager.onUIThread(new Runnable() {
            public void run() {
                if (callbackListener != null) {
                    callbackListener.onDisconnect();
                }
                if (listener != null) {
                    listener.onDisconnect(printerDevices);
                }
            }
        });
    }
}
