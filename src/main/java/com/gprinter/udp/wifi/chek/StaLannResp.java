/*
 * Immutable station addressing: a DHCP flag plus IP, mask and gateway strings. StaLannCommand
 * fills all three addresses even when DHCP is on, so they then hold whatever the module reported.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * STA 网络参数：DHCP 或静态 ip/mask/gateway
 */
public class StaLannResp extends Response {
    private final boolean dhcp;
    private final String ip;
    private final String mask;
    private final String gateway;

    public StaLannResp(boolean dhcp, String ip, String mask, String gateway) {
        this.dhcp = dhcp;
        this.ip = ip;
        this.mask = mask;
        this.gateway = gateway;
    }

    public boolean isDHCP() {
        return dhcp;
    }

    public String getIp() {
        return ip;
    }

    public String getMask() {
        return mask;
    }

    public String getGateWay() {
        return gateway;
    }
}
