/*
 * Puts the SSID between fixed mode and channel fields; an SSID containing commas still reads back
 * whole through ApSsidCommand.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置 AP 名称："AT+WAP=11BGN,ssid,CH1\r"（同 com/fenlabex/printertools/setwifi/WifiModel.getAT_WAP）
 */
public class SettingApSsidCommand extends SettingCommand {

    public SettingApSsidCommand(String ssid) {
        super("WAP=11BGN," + ssid + ",CH1");
    }
}
