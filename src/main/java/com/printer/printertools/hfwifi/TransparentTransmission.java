/*
 * Opens a raw data channel to the module described by a NetworkProtocol and carries traffic both
 * ways. Callers set the listener and protocol, check init, then call open. open connects on a new
 * thread, reports through onOpen, and keeps that thread reading until the socket ends or fails.
 * send writes over whichever socket is open. close shuts both and clears the fields, and a blocked
 * read then leaves with an IOException.
 */
package com.printer.printertools.hfwifi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 透传通道：按 NetworkProtocol 连到模块（TCP 或 UDP），收到的数据经 onReceive。回调在主线程
 */
public class TransparentTransmission {
    private static final String TAG = "TransparentTransmission";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TransparentTransmissionListener listener;
    private NetworkProtocol protocol;
    /**
     * volatile so send and close, on other threads, see the socket the connecting thread set, and
     * that thread sees them cleared.
     */
    private volatile Socket tcp;
    private volatile DatagramSocket udp;

    public void setListener(TransparentTransmissionListener listener) {
        this.listener = listener;
    }

    public void setProtocol(NetworkProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * @return 参数齐全可以打开
     */
    public boolean init() {
        return protocol != null && protocol.getIp() != null && protocol.getPort() > 0;
    }

    /**
     * 在子线程连接，结果经 onOpen，之后收到的数据经 onReceive
     */
    public void open() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    InetSocketAddress address = new InetSocketAddress(protocol.getIp(), protocol.getPort());
                    // Any protocol value other than UDP, including null, uses TCP.
                    if ("UDP".equals(protocol.getProtocol())) {
                        udp = new DatagramSocket();
                        // Connecting fixes the peer, so later packets need no address and receive
                        // accepts datagrams only from that peer.
                        udp.connect(address);
                    } else {
                        tcp = new Socket();
                        // Waits at most 5000 ms for the TCP connection.
                        tcp.connect(address, 5000);
                    }
                    ok = true;
                } catch (IOException e) {
                    Log.e(TAG, "open: " + e.getMessage());
                    ok = false;
                }
                final boolean result = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onOpen(result);
                        }
                    }
                });
                // receive runs on this same thread after onOpen is posted, so the thread lives as
                // long as the connection.
                if (ok) {
                    receive();
                }
            }
        }).start();
    }

    private void receive() {
        byte[] buffer = new byte[1024];
        // Read once into locals so a later close cannot change them mid-loop; TCP is used when its
        // socket is set.
        Socket t = tcp;
        DatagramSocket u = udp;
        try {
            InputStream in = t != null ? t.getInputStream() : null;
            while (true) {
                int n;
                if (in != null) {
                    n = in.read(buffer);
                } else {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    u.receive(packet);
                    n = packet.getLength();
                }
                // read returns -1 when the TCP peer closes, which ends the loop; a datagram length
                // is never negative.
                if (n < 0) {
                    return;
                }
                // A copy is needed because buffer is reused for the next read before the posted
                // Runnable runs.
                final byte[] data = Arrays.copyOf(buffer, n);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onReceive(data, data.length);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void send(String text) {
        // Text is sent as UTF-8; TCP takes priority when both sockets exist, and with neither open
        // nothing is sent.
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        try {
            if (tcp != null) {
                tcp.getOutputStream().write(data);
            } else if (udp != null) {
                // The packet carries no address, which works because the socket was connected in
                // open.
                udp.send(new DatagramPacket(data, data.length));
            }
        } catch (IOException e) {
            Log.e(TAG, "send: " + e.getMessage());
        }
    }

    public void close() {
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException e) {
            // already closed
        }
        if (udp != null) {
            udp.close();
        }
        // Clearing the fields makes send do nothing afterwards, until open sets a socket again.
        tcp = null;
        udp = null;
    }
}
