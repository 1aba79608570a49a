package com.fenlabex.printertools.util;

import android.os.Handler;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 网络打印机连接检查：每 5 秒看一次 ip 是否可达，可达发 161，不可达发 162 并结束
 */
public class CheckWifiConnThread extends Thread {
    public static final int LINK_OK = 161;
    public static final int LINK_LOST = 162;
    private final String ip;
    private final Handler handler;
    private volatile boolean running = true;

    public CheckWifiConnThread(String ip, Handler handler) {
        this.ip = ip;
        this.handler = handler;
    }

    @Override
    public void run() {
        while (running) {
            boolean reachable;
            try {
                reachable = InetAddress.getByName(ip).isReachable(3000);
            } catch (IOException e) {
                reachable = false;
            }
            if (!running) {
                return;
            }
            handler.sendEmptyMessage(reachable ? LINK_OK : LINK_LOST);
            if (!reachable) {
                return;
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void cancel() {
        running = false;
        interrupt();
    }
}
