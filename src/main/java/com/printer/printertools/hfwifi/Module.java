/*
 * Plain holder for one module found by a scan, with an id, IP, MAC and module ID set through
 * setters.
 */
package com.printer.printertools.hfwifi;

/**
 * 搜索到的 Wi-Fi 模块：广播回复 "ip,mac,模块型号"
 */
public class Module {
    private int id;
    private String ip;
    private String mac;
    private String moduleID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    /**
     * 列表中显示的一行
     */
    @Override
    public String toString() {
        // Joins id, a dot and a space, then ip, mac and moduleID separated by two spaces; unset
        // string fields print as null.
        return id + ". " + ip + "  " + mac + "  " + moduleID;
    }
}
