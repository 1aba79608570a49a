/*
 * Sets the working mode; the text is sent unchecked, without validation.
 */
package com.gprinter.udp.wifi.set;

/**
 * 设置工作模式："AT+WMODE=AP|STA|APSTA\r"
 */
public class SettingWifiModeCommand extends SettingCommand {

    public SettingWifiModeCommand(String mode) {
        super("WMODE=" + mode);
    }
}
