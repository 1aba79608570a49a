/*
 * Connects a TCP socket to the ip and port held in devices, waiting at most CONNECT_TIMEOUT (5000
 * ms), and hands its streams to StreamPort's reader thread and writes; disconnect closes both
 * streams and the socket.
 */
package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络端口：TCP 连接打印机的 ip:port（通常 9100）
 */
public class EthernetPort extends StreamPort {
    /**
     * 连接超时（毫秒）
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private Socket socket;

    public EthernetPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    void connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(devices.getIp(), devices.getPort()), CONNECT_TIMEOUT);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    @Override
    void disconnect() {
        closeQuietly(outputStream, inputStream, socket);
    }
}
