/*
 * Keeps one process-wide port in a static field. connect closes any earlier port and builds a new
 * one from the connection method. Stream ports open on a new thread, while UDP opens on the
 * caller's thread. Readers copy the volatile field into a local before use, so a close on another
 * thread between the null check and the call cannot cause a NullPointerException. With no port,
 * the send methods return false and the status query returns -1.
 */
package com.printer.printertools.manager;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.io.BlePort;
import com.gprinter.io.BluetoothPort;
import com.gprinter.io.EthernetPort;
import com.gprinter.io.PortManager;
import com.gprinter.io.SerialPort;
import com.gprinter.io.UdpPort;
import com.gprinter.io.UsbPort;
import com.gprinter.utils.Command;

import java.io.IOException;
import java.util.Vector;

/**
 * 打印机连接：按 PrinterDevices.getConnMethod() 打开对应的 SDK 端口，同一时间只有一个端口。
 * 连接状态与接收的数据经 PrinterDevices 里的 CallbackListener 回调，不经本类。
 * getPortManager() 为 null 即未连接
 */
public class Printer {
    private static Printer printer;
    /**
     * Written only under the class lock in connect and the close methods, but read without the
     * lock by the getters and send methods, so volatile makes each new port or null visible to
     * those reading threads.
     */
    private static volatile PortManager portManager;

    private Printer() {
    }

    /**
     * Only getPrinterState needs an instance; every other entry point here is static and does not
     * touch this object.
     */
    public static synchronized Printer getInstance() {
        if (printer == null) {
            printer = new Printer();
        }
        return printer;
    }

    /**
     * 先关闭之前的端口（UdpPort 绑定固定的本地端口，旧套接字不关新的就绑不上），再打开新端口。
     * 调用方在主线程，流式端口（蓝牙、BLE、USB、网络、串口）在子线程打开；UDP 打开不阻塞，直接打开
     */
    public static synchronized void connect(PrinterDevices devices) {
        close();
        final PortManager port;
        switch (devices.getConnMethod()) {
            case BLUETOOTH:
                port = new BluetoothPort(devices);
                break;
            case BLE_BLUETOOTH:
                port = new BlePort(devices);
                break;
            case USB:
                port = new UsbPort(devices);
                break;
            case WIFI:
                port = new EthernetPort(devices);
                break;
            case SERIALPORT:
                port = new SerialPort(devices);
                break;
            case UDP:
                portManager = new UdpPort(devices);
                portManager.openPort();
                return;
            // close() has already run, so an unrecognized connection method leaves the printer
            // disconnected, and getPortManager() returns null.
            default:
                return;
        }
        // The field is set before openPort has finished on the new thread, so getPortManager() is
        // non-null while the port is still opening; the real connection state arrives through the
        // device's callback.
        portManager = port;
        new Thread(new Runnable() {
            @Override
            public void run() {
                port.openPort();
            }
        }).start();
    }

    /**
     * 关闭当前端口，之后 getPortManager() 为 null
     */
    public static synchronized void close() {
        if (portManager != null) {
            portManager.closePort();
            portManager = null;
        }
    }

    /**
     * 发出最后的数据再关闭当前端口（如模块退出指令模式的指令）：getPortManager() 立即为 null，
     * 写出和关闭在子线程，不占主线程，也不随页面停掉的线程池丢失
     */
    public static synchronized void closeAfterSending(final byte[] lastData) {
        // A local copy lets the background thread keep the port after the field is cleared below.
        final PortManager port = portManager;
        if (port == null) {
            return;
        }
        // The field is cleared before the thread starts, so a connect that follows at once finds
        // nothing for close() to shut, and the new port opens while this one is still draining.
        portManager = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    port.writeDataImmediately(lastData);
                } catch (IOException e) {
                    // A failed write is only printed; the port is still closed on the next line.
                    e.printStackTrace();
                }
                port.closePort();
            }
        }).start();
    }

    public static PortManager getPortManager() {
        return portManager;
    }

    /**
     * 当前端口的指令类型（检测到的或设置的）；未连接时为 null
     */
    public static Command getPrinterCommand() {
        // The local copy guards against a close on another thread between the null check and
        // getCommand.
        PortManager port = portManager;
        return port == null ? null : port.getCommand();
    }

    /**
     * 打印机状态：0 正常，-1 查询失败，-2 缺纸，-3 开盖，-4 其他（CPCL 为纸仓打开），1 打印中（TSC）。
     * 由端口的 getPrinterStatus 查询；未连接时为 -1
     */
    public int getPrinterState(Command command) throws IOException {
        PortManager port = portManager;
        return port == null ? -1 : port.getPrinterStatus(command);
    }

    /**
     * 发送数据；未连接或端口未写出时为 false
     */
    public static boolean sendDataToPrinter(Vector<Byte> data) throws IOException {
        PortManager port = portManager;
        // Short-circuit: with no port, nothing is written and the result is false.
        return port != null && port.writeDataImmediately(data);
    }

    public static boolean sendDataToPrinter(byte[] data) throws IOException {
        PortManager port = portManager;
        return port != null && port.writeDataImmediately(data);
    }
}
