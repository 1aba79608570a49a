package com.gprinter.udp.wifi.set;

/**
 * 设置 STA 密码："AT+WSKEY=WPA2PSK,AES,密码\r"；空密码为开放网络，格式同 AP 的 "OPEN,NONE,00000"
 */
public class SettingStaPwdCommand extends SettingCommand {

    public SettingStaPwdCommand(String pwd) {
        super("WSKEY=" + (pwd.isEmpty() ? "OPEN,NONE,00000" : "WPA2PSK,AES," + pwd));
    }
}
