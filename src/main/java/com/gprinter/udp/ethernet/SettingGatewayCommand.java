package com.gprinter.udp.ethernet;

/**
 * 设置网关：B[4,mac,gateway]G，重启后生效
 */
public class SettingGatewayCommand extends EthernetCommand {

    /**
     * @param mac 目标设备 MAC
     */
    public SettingGatewayCommand(String mac, String gateway) {
        // The gateway string goes into the frame exactly as given, without validation.
        super(GATEWAY, mac, gateway);
    }
}
