/*
 * Plain bean of an Ethernet module's MAC, IP, gateway, netmask and DHCP flag, filled from a search
 * reply and also passed around as settings input; as a Response it is Serializable, so any field
 * added must be serializable too.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.Response;

/**
 * 以太网模块信息（搜索回复，也用作设置参数）
 */
public class EthernetDeviceResp extends Response {
    private String mac;
    private String ip;
    private String gateway;
    private String netmask;
    private boolean dhcp;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }
}
