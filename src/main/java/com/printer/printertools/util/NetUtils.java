package com.printer.printertools.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.printer.printertools.data.ConstantsString;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络相关：IP/端口校验与公网 IP 查询
 */
public class NetUtils {
    /**
     * Plain-text public IP echo service. The tree names no lookup address, so this one is chosen
     * here; the result is compared with ConstantsString.DEFAULT_PUBLIC_IP. Like the update and
     * firmware URLs, its server is the system property printertools.update.server (the echo
     * answers at its root).
     */
    private static final String PUBLIC_IP_SERVER = "https://checkip.amazonaws.com";

    /**
     * IPv4 点分十进制，每段 0-255
     */
    public static boolean checkIP(String ip) {
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /**
     * 端口：1-5 位数字，不大于 65535
     */
    public static boolean CheckPort(String port) {
        return port != null && port.matches("\\d{1,5}") && Integer.parseInt(port) <= 65535;
    }

    /**
     * 在子线程查询公网 IP，结果以 what = 5 的消息发给 handler，Bundle 中
     * ConstantsString.PUBLIC_IP 为 IP（查询失败时为 null，接收方按外网处理）
     */
    public static void getExtranetIp(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(System.getProperty("printertools.update.server", PUBLIC_IP_SERVER) + "/").openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line = reader.readLine();
                    reader.close();
                    if (line != null) {
                        ip = line.trim();
                    }
                } catch (Exception e) {
                    LogUtils.e("getExtranetIp", e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                Message msg = handler.obtainMessage(5);
                Bundle bundle = new Bundle();
                bundle.putString(ConstantsString.PUBLIC_IP, ip);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
