/*
 * Exchanges text datagrams with one module's address and port over a single socket, so the
 * module's replies come back to the local port that sent. open() must come first. send() and
 * receive() read the socket field without locking and return false or null once close() has run.
 * drain() clears stale replies before a command, so the next receive() gets that command's reply.
 */
package com.printer.printertools.hfwifi;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * 与一个模块的 UDP 单播通道；模块把回复发回发送方的端口
 */
public class UdpUnicast {
    private static final String TAG = "UdpUnicast";
    private final String ip;
    private final int port;
    private DatagramSocket socket;

    public UdpUnicast(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public synchronized boolean open() {
        try {
            socket = new DatagramSocket();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "open: " + e.getMessage());
            return false;
        }
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * 发送文本（一个数据报）
     */
    public boolean send(String text) {
        DatagramSocket s = socket;
        if (s == null) {
            return false;
        }
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            // The host is resolved on every send; an IP literal needs no lookup.
            s.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "send: " + e.getMessage());
            return false;
        }
    }

    /**
     * 等一个数据报
     *
     * @return 收到的文本，超时或通道已关时为 null
     */
    String receive(int timeout) {
        DatagramSocket s = socket;
        if (s == null) {
            return null;
        }
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            // The timeout is in milliseconds; 0 would wait without limit.
            s.setSoTimeout(timeout);
            s.receive(packet);
            return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            // Other IO errors, such as the socket being closed during the wait, also give null.
            return null;
        }
    }

    /**
     * 丢掉已到达而无人等的数据报（如心跳的迟到回复），使下一条命令读到的是自己的回复
     */
    void drain() {
        // Reads with a 1 ms wait until one comes back empty, so it stops at the first gap.
        while (receive(1) != null) {
            // discard
        }
    }
}
