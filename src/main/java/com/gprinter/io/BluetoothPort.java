/*
 * Opens an RFCOMM socket to the SPP service of the printer at the MAC address held in devices, and
 * hands the socket's streams to StreamPort, whose openPort calls connect and then starts its
 * reader thread on inputStream. disconnect closes the output stream, the input stream and the
 * socket, in that order, ignoring IOExceptions.
 */
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.util.UUID;

/**
 * 经典蓝牙端口：SPP（RFCOMM）连接打印机的 MAC 地址；PrinterDevices.isSafety() 选择安全（加密）或不安全的连接
 */
public class BluetoothPort extends StreamPort {
    /**
     * 串口服务 SPP 的标准 UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket socket;

    public BluetoothPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    void connect() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(devices.getMacAddress());
        // The remote device's name is stored in devices before the socket is opened, so it is set
        // even when the connection then fails.
        devices.setBlueName(device.getName());
        socket = devices.isSafety() ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
        // Discovery slows the connection down.
        adapter.cancelDiscovery();
        socket.connect();
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    @Override
    void disconnect() {
        closeQuietly(outputStream, inputStream, socket);
    }
}
