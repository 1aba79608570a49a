/*
 * Holds the same kind of state as BlueName80Bean with a second pair of names. printerSppName and
 * printerBleName both start as "Printer_", sppName and bleName as empty strings, and mode as 0.
 * Every setter stores its value as given, with no checks between fields.
 */
package com.printer.printertools.bean;

public class BlueNameBean {


    private int mode = 0;

    private String printerSppName = "Printer_";

    private String printerBleName = "Printer_";

    private String sppName = "";

    private String bleName = "";


    /**
     * Boxed as in BlueName80Bean, so a stored null reaches any caller that unboxes getAddFix().
     */
    private Boolean addFix = false;

    public String getPrinterSppName() {
        return printerSppName;
    }

    public void setPrinterSppName(String printerSppName) {
        this.printerSppName = printerSppName;
    }

    public String getPrinterBleName() {
        return printerBleName;
    }

    public void setPrinterBleName(String printerBleName) {
        this.printerBleName = printerBleName;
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

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public Boolean getAddFix() {
        return addFix;
    }

    public void setAddFix(Boolean addFix) {
        this.addFix = addFix;
    }
}
