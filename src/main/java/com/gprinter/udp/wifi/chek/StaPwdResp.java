/*
 * Holds the station key; StaPwdCommand sets open when the key is empty, and pwd is then an empty
 * string.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * STA 加密：开放网络或密码
 */
public class StaPwdResp extends Response {
    private final boolean open;
    private final String pwd;

    public StaPwdResp(boolean open, String pwd) {
        this.open = open;
        this.pwd = pwd;
    }

    public boolean isOpen() {
        return open;
    }

    public String getPwd() {
        return pwd;
    }
}
