/*
 * Queries the working mode with AT+WMODE and wraps the trimmed value in WifiModeResp; the text is
 * not checked against AP, STA or APSTA.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询工作模式："AT+WMODE\r" → "+ok=AP|STA|APSTA"
 */
public class WifiModeCommand extends AtCommand {

    public WifiModeCommand() {
        super("AT+WMODE\r");
    }

    @Override
    protected Response parse(String value) {
        return value == null ? null : new WifiModeResp(value.trim());
    }
}
