/*
 * Sets the station DNS server, passing the dns text verbatim.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置 STA DNS："AT+WSDNS=dns\r"
 */
public class SettingStaDnsCommand extends SettingCommand {

    public SettingStaDnsCommand(String dns) {
        super("WSDNS=" + dns);
    }
}
