/*
 * Holds one snCode string, "000001" by default, stored as text so its leading zeros stay.
 */
package com.printer.printertools.bean;

public class SNCODEBean {
    private String snCode = "000001";

    public String getSnCode() {
        return snCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
}
