/*
 * Immutable pair of AP IP and mask strings, kept exactly as given with no format check on either.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * AP 网络参数
 */
public class ApLannResp extends Response {
    private final String ip;
    private final String mask;

    public ApLannResp(String ip, String mask) {
        this.ip = ip;
        this.mask = mask;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }
}
