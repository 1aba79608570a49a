/*
 * Holds the station's target router name exactly as StaSsidCommand received it, untrimmed.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * STA 要连接的路由器名称
 */
public class StaSsidResp extends Response {
    private final String ssid;

    public StaSsidResp(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
