/*
 * Queries the station DNS server with AT+WSDNS; any non-null value becomes a StaDnsResp, trimmed
 * but otherwise unchecked.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 STA DNS："AT+WSDNS\r" → "+ok=dns"
 */
public class StaDnsCommand extends AtCommand {

    public StaDnsCommand() {
        super("AT+WSDNS\r");
    }

    @Override
    protected Response parse(String value) {
        return value == null ? null : new StaDnsResp(value.trim());
    }
}
