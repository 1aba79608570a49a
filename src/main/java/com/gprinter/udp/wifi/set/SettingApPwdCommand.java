/*
 * An empty password selects an open network with a filler key; any other password becomes a
 * WPA2PSK/AES key verbatim, and pwd must not be null.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置 AP 密码："AT+WAKEY=WPA2PSK,AES,密码\r"；空密码为开放网络 "AT+WAKEY=OPEN,NONE,00000\r"
 * （同 com/fenlabex/printertools/setwifi/WifiModel.getAT_WAKEY，00000 只是填满格式要求的密码字段）
 */
public class SettingApPwdCommand extends SettingCommand {

    public SettingApPwdCommand(String pwd) {
        super("WAKEY=" + (pwd.isEmpty() ? "OPEN,NONE,00000" : "WPA2PSK,AES," + pwd));
    }
}
