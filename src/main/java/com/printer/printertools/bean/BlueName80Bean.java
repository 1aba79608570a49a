/*
 * Holds a name setting as plain mutable state: an int mode, two name strings and a boxed addFix
 * flag, each with a getter and setter that store values unchecked.
 */
package com.printer.printertools.bean;

public class BlueName80Bean {

    private int mode = 0;

    private String printerSppName = "Printer_";

    private String sppName = "";

    /**
     * addFix is a boxed Boolean, so setAddFix(null) is accepted, and a caller that unboxes
     * getAddFix() then throws NullPointerException.
     */
    private Boolean addFix = false;

    public String getPrinterSppName() {
        return printerSppName;
    }

    public void setPrinterSppName(String printerSppName) {
        this.printerSppName = printerSppName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getSppName() {
        return sppName;
    }

    public void setSppName(String sppName) {
        this.sppName = sppName;
    }

    public Boolean getAddFix() {
        return addFix;
    }

    public void setAddFix(Boolean addFix) {
        this.addFix = addFix;
    }
}
