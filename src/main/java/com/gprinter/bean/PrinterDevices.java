/*
 * Holds one printer connection's settings, filled through the nested Build. Build's setters write
 * straight into a single private instance and return the builder for chaining, and build returns
 * that same instance. Afterwards, only command and blueName have setters on the class itself.
 * toString joins the fields that matter for the connection method into one summary line.
 */
package com.gprinter.bean;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

/**
 * 打印机连接信息，用 {@link Build} 构建
 */
public class PrinterDevices {
    private int id;
    private Context context;
    private ConnMethod connMethod;
    private String ip;
    /**
     * Stays 0 unless setPort is called. Only the WIFI and UDP summaries print it.
     */
    private int port;
    private Command command;
    private CallbackListener callbackListener;
    private String serialPortPath;
    /**
     * Stays 0 unless setBaudrate is called. Only the SERIALPORT summary prints it.
     */
    private int baudRate;
    private String macAddress;
    private String blueName;
    /**
     * Defaults to false unless setSafety is called.
     */
    private boolean safety;
    /**
     * Stays 0 unless setBle is called. Build does no range check.
     */
    private int ble;
    private UsbDevice usbDevice;
    private Handler handler;

    /**
     * The private constructor means instances come only from Build.
     */
    private PrinterDevices() {
    }

    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public ConnMethod getConnMethod() {
        return connMethod;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * 指令类型；构建时可为 null（未指定），端口连接时查询后写回
     */
    public Command getCommand() {
        return command;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public String getSerialPortPath() {
        return serialPortPath;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 蓝牙名称，由蓝牙端口连接时填入
     */
    public String getBlueName() {
        return blueName;
    }

    public void setBlueName(String blueName) {
        this.blueName = blueName;
    }

    /**
     * 是否使用安全（加密）的蓝牙 RFCOMM 连接
     */
    public boolean isSafety() {
        return safety;
    }

    /**
     * BLE 每包写入字节数
     */
    public int getBle() {
        return ble;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 一行可读的摘要（界面显示、打印在小票上）
     */
    @Override
    public String toString() {
        // A null connMethod is appended as the text "null" and skips the switch. For example,
        // SERIALPORT with path /dev/ttyS1 and baud rate 9600 and no command gives "SERIALPORT
        // /dev/ttyS1 9600".
        StringBuilder sb = new StringBuilder().append(connMethod);
        if (connMethod != null) {
            // The switch has no default, so any method not listed adds nothing after its name.
            switch (connMethod) {
                case BLUETOOTH:
                case BLE_BLUETOOTH:
                    // When blueName is null, both the name and its trailing space are left out, so
                    // a single space separates the method from the MAC.
                    sb.append(' ').append(blueName != null ? blueName + " " : "").append(macAddress);
                    break;
                case USB:
                    if (usbDevice != null) {
                        // %04X pads each id to four uppercase hex digits. For example, vendor id
                        // 1155 prints as 0483.
                        sb.append(String.format(" vid:%04X pid:%04X", usbDevice.getVendorId(), usbDevice.getProductId()));
                    }
                    break;
                case WIFI:
                case UDP:
                    sb.append(' ').append(ip).append(':').append(port);
                    break;
                case SERIALPORT:
                    sb.append(' ').append(serialPortPath).append(' ').append(baudRate);
                    break;
            }
        }
        // The command suffix is added last for every method, and only when command is set.
        if (command != null) {
            sb.append(' ').append(command);
        }
        return sb.toString();
    }

    /**
     * 构建器
     */
    public static class Build {
        /**
         * The builder owns one instance for its whole life. Calling build twice returns the same
         * object, and setters called after build still change it.
         */
        private final PrinterDevices devices = new PrinterDevices();

        public Build setId(int id) {
            devices.id = id;
            return this;
        }

        public Build setContext(Context context) {
            devices.context = context;
            return this;
        }

        public Build setConnMethod(ConnMethod connMethod) {
            devices.connMethod = connMethod;
            return this;
        }

        public Build setIp(String ip) {
            devices.ip = ip;
            return this;
        }

        public Build setPort(int port) {
            devices.port = port;
            return this;
        }

        public Build setCommand(Command command) {
            devices.command = command;
            return this;
        }

        public Build setCallbackListener(CallbackListener callbackListener) {
            devices.callbackListener = callbackListener;
            return this;
        }

        /**
         * 串口设备路径
         */
        public Build setSerialPort(String serialPortPath) {
            devices.serialPortPath = serialPortPath;
            return this;
        }

        /**
         * 波特率（数值，如 9600）
         */
        public Build setBaudrate(int baudRate) {
            devices.baudRate = baudRate;
            return this;
        }

        public Build setMacAddress(String macAddress) {
            devices.macAddress = macAddress;
            return this;
        }

        public Build setSafety(boolean safety) {
            devices.safety = safety;
            return this;
        }

        public Build setBle(int ble) {
            devices.ble = ble;
            return this;
        }

        public Build setUsbDevice(UsbDevice usbDevice) {
            devices.usbDevice = usbDevice;
            return this;
        }

        public Build setHandler(Handler handler) {
            devices.handler = handler;
            return this;
        }

        public PrinterDevices build() {
            // Nothing is validated here. Fields never set keep Java's defaults: null for objects,
            // 0 for numbers and false for safety.
            return devices;
        }
    }
}
