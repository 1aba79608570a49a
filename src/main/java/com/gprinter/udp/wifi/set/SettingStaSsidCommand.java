/*
 * Sets the router name the station joins, passing the SSID verbatim.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置要连接的路由器名称："AT+WSSSID=ssid\r"
 */
public class SettingStaSsidCommand extends SettingCommand {

    public SettingStaSsidCommand(String ssid) {
        super("WSSSID=" + ssid);
    }
}
