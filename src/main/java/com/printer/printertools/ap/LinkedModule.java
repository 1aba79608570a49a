/*
 * Immutable result of a finished link holding the answering module's ip, MAC and model id;
 * toString joins them with commas, e.g. "a", "b", "c" give "a,b,c".
 */
package com.printer.printertools.ap;

/**
 * 配网成功的模块：搜索回复 "ip,mac,模块型号"
 */
public class LinkedModule {
    private final String ip;
    private final String mac;
    private final String moduleID;

    public LinkedModule(String ip, String mac, String moduleID) {
        this.ip = ip;
        this.mac = mac;
        this.moduleID = moduleID;
    }

    @Override
    public String toString() {
        return ip + "," + mac + "," + moduleID;
    }
}
