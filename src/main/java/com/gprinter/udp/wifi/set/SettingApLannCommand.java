/*
 * Builds the AP address setting from ip and mask joined by a comma, unchecked.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置 AP 网络参数："AT+LANN=ip,mask\r"
 */
public class SettingApLannCommand extends SettingCommand {

    public SettingApLannCommand(String ip, String mask) {
        super("LANN=" + ip + "," + mask);
    }
}
