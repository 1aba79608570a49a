/*
 * Holds one command string behind a getter and setter, with the same single-field shape as the
 * air-patch bean.
 */
package com.printer.printertools.bean;

/**
 * WiFi 模块的常用指令（WifiAirPatch.json 的元素）；树中只用到它的 class
 */
public class WifiAirPatchBean {
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
