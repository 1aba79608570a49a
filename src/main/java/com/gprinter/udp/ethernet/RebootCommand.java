package com.gprinter.udp.ethernet;

/**
 * 重启模块，使之前的设置生效：B[6,mac]G
 */
public class RebootCommand extends EthernetCommand {

    /**
     * @param mac 目标设备 MAC
     */
    public RebootCommand(String mac) {
        super(REBOOT, mac);
    }
}
