package com.gprinter.udp.ethernet;

/**
 * 设置静态 IP：B[3,mac,ip]G，重启后生效
 */
public class SettingIPCommand extends EthernetCommand {

    /**
     * @param mac 目标设备 MAC
     */
    public SettingIPCommand(String mac, String ip) {
        super(IP, mac, ip);
    }
}
