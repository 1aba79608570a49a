/*
 * Holds the AP name that ApSsidCommand cut between the reply's first and last comma.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * AP 名称
 */
public class ApSsidResp extends Response {
    private final String ssid;

    public ApSsidResp(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
