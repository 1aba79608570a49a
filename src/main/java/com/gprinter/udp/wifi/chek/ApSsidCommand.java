package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 AP 参数："AT+WAP\r" → "+ok=11BGN,ssid,CH1"
 */
public class ApSsidCommand extends AtCommand {

    public ApSsidCommand() {
        super("AT+WAP\r");
    }

    @Override
    protected Response parse(String value) {
        // The SSID lies between the first and the last comma, so an SSID with commas survives.
        if (value == null || value.indexOf(',') == value.lastIndexOf(',')) {
            return null;
        }
        return new ApSsidResp(value.substring(value.indexOf(',') + 1, value.lastIndexOf(',')));
    }
}
