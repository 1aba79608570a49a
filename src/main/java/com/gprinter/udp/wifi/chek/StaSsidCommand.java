/*
 * Queries the router name the station joins with AT+WSSSID; the value is not trimmed, so
 * surrounding spaces stay part of the SSID.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询要连接的路由器名称："AT+WSSSID\r" → "+ok=ssid"
 */
public class StaSsidCommand extends AtCommand {

    public StaSsidCommand() {
        super("AT+WSSSID\r");
    }

    @Override
    protected Response parse(String value) {
        return value == null ? null : new StaSsidResp(value);
    }
}
