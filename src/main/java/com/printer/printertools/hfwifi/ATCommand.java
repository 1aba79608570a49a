/*
 * Runs request-and-reply exchanges with the module over one shared UdpUnicast. send, reset and
 * sendFile each go through request, which holds the udp lock, drains stale datagrams, sends, and
 * waits up to TIMEOUT for one reply. enterCMDMode holds the same lock for its whole handshake.
 * Each result reaches the listener by a post to a main-looper Handler after the blocking work
 * ends. times persists across reset calls until resetTimes clears it.
 */
package com.printer.printertools.hfwifi;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * HF-A11 模块的 AT 命令会话（UDP 48899）：进入命令模式、发送 "AT+XXX[=参数]\r" 并把回复
 * "+ok[=值]\r\n\r\n" 交给监听。各方法会阻塞，调用方在子线程调用；回调在主线程
 */
public class ATCommand {
    /**
     * 等一条回复的时长
     */
    private static final int TIMEOUT = 2000;
    /**
     * 进入命令模式与重启的尝试次数
     */
    private static final int TRIES = 3;
    private final UdpUnicast udp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATCommandListener listener;
    /**
     * Counts reset attempts across calls. Once it reaches TRIES, reset makes no more attempts and
     * reports failure until resetTimes sets it back to 0.
     */
    private int times;

    public ATCommand(UdpUnicast udp) {
        this.udp = udp;
    }

    public void setListener(ATCommandListener listener) {
        this.listener = listener;
    }

    /**
     * 重置 reset 的已尝试次数
     */
    public void resetTimes() {
        times = 0;
    }

    /**
     * 进入命令模式：发送搜索口令，模块以 "ip,mac,模块型号" 应答后发送 "+ok"，
     * 再以心跳 "AT+\r" 的 "+ok" 确认。结果经 onEnterCMDMode
     */
    public void enterCMDMode() {
        boolean success = false;
        // Holding the lock for the whole handshake keeps request calls on other threads from
        // reading these replies.
        synchronized (udp) {
            for (int i = 0; i < TRIES && !success; i++) {
                // Drops leftovers so the receive below reads the answer to this scan.
                udp.drain();
                udp.send(Utils.CMD_SCAN_MODULES);
                String reply = udp.receive(TIMEOUT);
                // A reply that does not decode as a module counts as a failed try; at most TRIES
                // scans are made.
                if (reply == null || Utils.decodeBroadcast2Module(reply) == null) {
                    continue;
                }
                udp.send("+ok");
                udp.send("AT+\r");
                // A module may answer "+ok" itself as well as the heartbeat; either one will do.
                reply = udp.receive(TIMEOUT);
                success = reply != null && reply.startsWith("+ok");
            }
            // Whatever else came back (a second "+ok") is not the reply to the next command.
            while (udp.receive(300) != null) {
                // discard
            }
        }
        // Copied to a final local because the anonymous Runnable can only capture final values.
        final boolean result = success;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterCMDMode(result);
                }
            }
        });
    }

    /**
     * 发送一条命令，回复经 onResponse；无回复时不回调
     */
    public void send(String cmd) {
        final String reply = request(cmd);
        // A timeout or send failure gives null, and then the caller gets no callback at all.
        if (reply != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResponse(reply);
                    }
                }
            });
        }
    }

    /**
     * 重启模块 "AT+Z\r"，回复 "+ok" 即成功；结果经 onReset
     */
    public void reset() {
        boolean success = false;
        // For example, after one call that fails three times, times is 3, so a second call skips
        // the loop and reports false at once unless resetTimes ran.
        while (!success && times < TRIES) {
            times++;
            String reply = request("AT+Z\r");
            success = reply != null && reply.startsWith("+ok");
        }
        final boolean result = success;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReset(result);
                }
            }
        });
    }

    /**
     * 逐行发送命令文件，每条回复经 onResponseOfSendFile；全部有回复即成功，结果经 onSendFile
     */
    public void sendFile(File file) {
        boolean success = true;
        try {
            // Each non-blank line becomes one command through Utils.gernerateCMD and one request.
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    final String reply = request(Utils.gernerateCMD(line.trim()));
                    // A missing reply marks the whole file as failed, but the remaining lines are
                    // still sent.
                    if (reply == null) {
                        success = false;
                        continue;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResponseOfSendFile(reply);
                            }
                        }
                    });
                }
            } finally {
                // Closed in finally so the reader is released even when a read throws.
                reader.close();
            }
        } catch (IOException e) {
            // A missing or unreadable file, which makes FileReader or readLine throw, is reported
            // as failure through onSendFile.
            success = false;
        }
        final boolean result = success;
        // Posted after all the per-line replies, and the Handler keeps post order, so onSendFile
        // arrives last.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSendFile(result);
                }
            }
        });
    }

    /**
     * 发送并等回复；命令逐条进行，以免一条的回复被另一条读走
     */
    private String request(String cmd) {
        synchronized (udp) {
            udp.drain();
            // A failed send returns null at once, without waiting for a reply.
            if (!udp.send(cmd)) {
                return null;
            }
            return udp.receive(TIMEOUT);
        }
    }
}
