/*
 * Builds AT+WANN with the mode word first, then ip, mask and gateway in that order. The
 * one-argument constructor delegates with fixed addresses so that four fields are always sent.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置 STA 网络参数："AT+WANN=static,ip,mask,gateway\r"，DHCP 为
 * "AT+WANN=DHCP,192.168.123.100,255.255.255.0,192.168.123.1\r"
 * （同 com/fenlabex/printertools/setwifi/WifiModel.getAT_WANN，DHCP 时的地址只是填满格式要求的字段）
 */
public class SettingStaLannCommand extends SettingCommand {

    public SettingStaLannCommand(boolean dhcp) {
        this(dhcp, "192.168.123.100", "255.255.255.0", "192.168.123.1");
    }

    public SettingStaLannCommand(boolean dhcp, String ip, String mask, String gateway) {
        super("WANN=" + (dhcp ? "DHCP" : "static") + "," + ip + "," + mask + "," + gateway);
    }
}
