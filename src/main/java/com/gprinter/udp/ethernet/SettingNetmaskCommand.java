package com.gprinter.udp.ethernet;

/**
 * 设置子网掩码：B[5,mac,netmask]G，重启后生效
 */
public class SettingNetmaskCommand extends EthernetCommand {

    /**
     * @param mac 目标设备 MAC
     */
    public SettingNetmaskCommand(String mac, String netmask) {
        // The netmask string goes into the frame as given; the module applies it only after a
        // RebootCommand.
        super(NETMASK, mac, netmask);
    }
}
