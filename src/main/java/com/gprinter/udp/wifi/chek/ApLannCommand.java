/*
 * Queries the AP address with AT+LANN and splits the reply on commas into a trimmed IP and mask.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 AP 网络参数："AT+LANN\r" → "+ok=ip,mask"
 */
public class ApLannCommand extends AtCommand {

    public ApLannCommand() {
        super("AT+LANN\r");
    }

    @Override
    protected Response parse(String value) {
        String[] f = value == null ? null : value.split(",");
        // A null value or fewer than two fields gives null; any fields past the second are
        // ignored.
        return f == null || f.length < 2 ? null : new ApLannResp(f[0].trim(), f[1].trim());
    }
}
