package com.gprinter.udp.ethernet;

/**
 * 设置 DHCP 开关：B[2,mac,1|0]G，重启后生效
 */
public class SettingDHCPCommand extends EthernetCommand {

    /**
     * @param mac 目标设备 MAC
     */
    public SettingDHCPCommand(String mac, boolean dhcp) {
        super(DHCP, mac, dhcp ? 1 : 0);
    }
}
