/*
 * Holds the trimmed mode string from WifiModeCommand as plain text; it is not mapped to any enum.
 */
package com.gprinter.udp.wifi.chek;

import com.gprinter.udp.Response;

/**
 * 工作模式：AP、STA 或 APSTA
 */
public class WifiModeResp extends Response {
    private final String mode;

    public WifiModeResp(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
