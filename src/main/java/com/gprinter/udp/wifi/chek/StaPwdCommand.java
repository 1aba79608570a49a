/*
 * Queries the station key with AT+WSKEY and leaves parsing to KeyValue.key: an empty key marks an
 * open network, and null marks an unusable reply.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 STA 加密："AT+WSKEY\r" → "+ok=OPEN,NONE..." 或 "+ok=WPA2PSK,AES,密码"
 */
public class StaPwdCommand extends AtCommand {

    public StaPwdCommand() {
        super("AT+WSKEY\r");
    }

    @Override
    protected Response parse(String value) {
        String key = KeyValue.key(value);
        return key == null ? null : new StaPwdResp(key.isEmpty(), key);
    }
}
