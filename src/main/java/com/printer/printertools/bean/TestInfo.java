/*
 * Records one tested device by name and MAC with a pass flag. The result starts false, so a record
 * that was never set reads as a failure.
 */
package com.printer.printertools.bean;

/**
 * 蓝牙批量测试的一条结果
 */
public class TestInfo {
    private String name;
    private String mac;
    private boolean result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
