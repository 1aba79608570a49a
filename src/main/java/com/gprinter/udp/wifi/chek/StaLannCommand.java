/*
 * Queries station addressing with AT+WANN and maps the first four comma-separated fields onto
 * StaLannResp; the first field decides the DHCP flag.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 STA 网络参数："AT+WANN\r" → "+ok=DHCP|static,ip,mask,gateway"
 */
public class StaLannCommand extends AtCommand {

    public StaLannCommand() {
        super("AT+WANN\r");
    }

    @Override
    protected Response parse(String value) {
        String[] f = value == null ? null : value.split(",");
        if (f == null || f.length < 4) {
            return null;
        }
        // Any first field other than DHCP, compared ignoring case, counts as static; for example
        // "dhcp,a,b,c" gives true and "static,a,b,c" gives false.
        return new StaLannResp("DHCP".equalsIgnoreCase(f[0].trim()), f[1].trim(), f[2].trim(), f[3].trim());
    }
}
