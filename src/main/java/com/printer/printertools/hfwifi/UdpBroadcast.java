/*
 * Broadcasts one search text over UDP and gathers every datagram arriving within a fixed window,
 * then hands the batch to the subclass. send() does nothing before open(). Its work runs on a new
 * thread, which is also where onReceived is called. close() may come at any time and ends an
 * ongoing collection without a callback.
 */
package com.printer.printertools.hfwifi;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索模块：向 UDP 48899 广播搜索口令，把一段时间内收到的所有数据报交给 onReceived（在子线程）。
 * 广播地址默认 255.255.255.255，可由系统属性 printertools.udp.broadcast 改（与 UdpPort 相同）
 */
public abstract class UdpBroadcast {
    private static final String TAG = "UdpBroadcast";
    /**
     * 发送后收集回复的时长
     */
    private static final int COLLECT_MS = 2000;
    private DatagramSocket socket;

    /**
     * Binds to a free local port, where replies arrive, and allows broadcast sends.
     */
    public synchronized boolean open() {
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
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
     * 在子线程广播 text，收集回复后调用 onReceived；通道在收集中被关闭时不回调
     */
    public void send(final String text) {
        // The local copy keeps the thread on the socket it started with, even after close() clears
        // the field.
        final DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DatagramPacket> packets = new ArrayList<>();
                try {
                    byte[] data = text.getBytes(StandardCharsets.UTF_8);
                    InetAddress address = InetAddress.getByName(System.getProperty("printertools.udp.broadcast", "255.255.255.255"));
                    s.send(new DatagramPacket(data, data.length, address, Utils.UDP_PORT));
                    long end = System.currentTimeMillis() + COLLECT_MS;
                    long left;
                    while ((left = end - System.currentTimeMillis()) > 0) {
                        byte[] buffer = new byte[1024];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        // Resetting the timeout to the time left keeps the whole window at
                        // COLLECT_MS: a reply at 500 ms leaves 1500 ms. left is at least 1, so it
                        // is never the 0 that would mean no timeout.
                        s.setSoTimeout((int) left);
                        try {
                            s.receive(packet);
                        } catch (SocketTimeoutException e) {
                            break;
                        }
                        // Each datagram is stored trimmed to its received length, with the
                        // sender's address; datagrams over 1024 bytes arrive cut.
                        packets.add(new DatagramPacket(Arrays.copyOf(buffer, packet.getLength()), packet.getLength(),
                                packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "send: " + e.getMessage());
                    // A socket closed by close() also lands here, so the batch is dropped.
                    return;
                }
                // Called with an empty list when nothing replied.
                onReceived(packets);
            }
        }).start();
    }

    /**
     * 一次搜索收到的数据报（可能含自己的广播）
     */
    public abstract void onReceived(List<DatagramPacket> packets);
}
