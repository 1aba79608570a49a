/*
 * Queries the AP key with AT+WAKEY and leaves parsing to KeyValue.key: an empty key marks an open
 * network, and null marks an unusable reply.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;
import com.gprinter.udp.wifi.AtCommand;

/**
 * 查询 AP 加密："AT+WAKEY\r" → "+ok=OPEN,NONE..." 或 "+ok=WPA2PSK,AES,密码"
 */
public class ApPwdCommand extends AtCommand {

    public ApPwdCommand() {
        super("AT+WAKEY\r");
    }

    @Override
    protected Response parse(String value) {
        String key = KeyValue.key(value);
        return key == null ? null : new ApPwdResp(key.isEmpty(), key);
    }
}
