/*
 * Holds the trimmed DNS address string from StaDnsCommand, with no format check.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * STA DNS
 */
public class StaDnsResp extends Response {
    private final String dns;

    public StaDnsResp(String dns) {
        this.dns = dns;
    }

    public String getDns() {
        return dns;
    }
}
