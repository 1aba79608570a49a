/*
 * Constants and small text helpers for the Wi-Fi module: the search text and port with preference
 * overrides, reply parsing and command formatting.
 */
package com.printer.printertools.hfwifi;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * HF-A11 Wi-Fi 模块（UDP 48899）的参数与文本
 */
public class Utils {
    /**
     * 搜索口令，也是进入命令模式的第一步
     */
    public static final String CMD_SCAN_MODULES = "HF-A11ASSISTHREAD";
    public static final int UDP_PORT = 48899;
    /**
     * 透传通道收到的数据
     */
    public static final String RESPONSE_TTS = "TTS";

    /**
     * 搜索口令，可在默认设置 "cmd_scan_modules" 中改
     */
    public static String getCMDScanModules(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cmd_scan_modules", CMD_SCAN_MODULES);
    }

    /**
     * 模块端口，可在默认设置 "udp_port" 中改
     */
    public static int getUdpPort(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("udp_port", UDP_PORT);
    }

    /**
     * 解析搜索回复 "ip,mac,模块型号"
     *
     * @return 模块（id 未设），格式不对时为 null
     */
    public static Module decodeBroadcast2Module(String reply) {
        // The reply is trimmed first, so a trailing newline does not reach the last field; fields
        // beyond the third are ignored.
        String[] fields = reply.trim().split(",");
        if (fields.length < 3 || !fields[0].matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        Module module = new Module();
        module.setIp(fields[0]);
        module.setMac(fields[1]);
        module.setModuleID(fields[2].trim());
        return module;
    }

    /**
     * 命令模式下发送的文本：AT 命令以 "\r" 结束
     */
    public static String gernerateCMD(String cmd) {
        // "AT+X" becomes "AT+X\r"; text already ending in \r is not doubled.
        return cmd.endsWith("\r") ? cmd : cmd + "\r";
    }

    /**
     * 显示收到的数据，如 "TTS: hello"
     */
    public static String gernerateEchoText(String type, String text) {
        return type + ": " + text;
    }
}
