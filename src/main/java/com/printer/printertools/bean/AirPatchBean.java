/*
 * Wraps a single command string behind a no-argument constructor and a getter and setter, so a
 * mapper can build it.
 */
package com.printer.printertools.bean;

/**
 * 空中设置的一条常用指令（AirPatch.json 与已保存列表的元素，fastjson 按字段名 command 读写）
 */
public class AirPatchBean {
    private String command;

    public AirPatchBean() {
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
