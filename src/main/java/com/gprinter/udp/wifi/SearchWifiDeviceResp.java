/*
 * Immutable holder for one search reply's IP, MAC and module ID, which SearchWifiDeviceCommand
 * builds from its pattern's three groups; toString rebuilds the comma-joined reply form.
 */
package com.gprinter.udp.wifi;

import com.gprinter.udp.Response;

/**
 * 搜索到的 Wi-Fi 模块：回复 "ip,mac,模块型号"
 */
public class SearchWifiDeviceResp extends Response {
    private final String ip;
    private final String mac;
    /**
     * Already trimmed by SearchWifiDeviceCommand, and may be empty because its pattern accepts
     * zero characters here.
     */
    private final String moduleID;

    public SearchWifiDeviceResp(String ip, String mac, String moduleID) {
        this.ip = ip;
        this.mac = mac;
        this.moduleID = moduleID;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleID() {
        return moduleID;
    }

    /**
     * 与回复相同的 "ip,mac,模块型号"，调用方用它去重
     */
    @Override
    public String toString() {
        return ip + "," + mac + "," + moduleID;
    }
}
