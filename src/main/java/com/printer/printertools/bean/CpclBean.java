/*
 * Holds print options as independent flags and two strings: one flag for each font choice and one
 * for the code page, each with its own getter and setter. No setter clears another, so several
 * font flags can be true at once. Any choice among them is left to the code that reads the bean.
 */
package com.printer.printertools.bean;

public class CpclBean {
    private boolean isPrintGBFont = false;
    private boolean isPrintGB16Font = false;
    private boolean isPrintGB20Font = false;
    /**
     * Of all the font flags only the 24 one starts true, so a fresh bean has it selected alone.
     */
    private boolean isPrintGB24Font = true;
    private boolean isPrintGB32Font = false;
    private boolean isPrintGB48Font = false;
    private boolean isPrintBIG5Font = false;
    private boolean isPrintCodePage = false;
    /**
     * codePageType and printCodePageFont are strings, "437" and "1" by default; a caller that
     * needs numbers must parse them, and no setter checks the format.
     */
    private String codePageType = "437";
    private String printCodePageFont = "1";


    public boolean isPrintCodePage() {
        return isPrintCodePage;
    }

    public void setPrintCodePage(boolean printCodePage) {
        isPrintCodePage = printCodePage;
    }

    public boolean isPrintGBFont() {
        return isPrintGBFont;
    }

    public void setPrintGBFont(boolean printGBFont) {
        isPrintGBFont = printGBFont;
    }

    public boolean isPrintGB16Font() {
        return isPrintGB16Font;
    }

    public void setPrintGB16Font(boolean printGB16Font) {
        isPrintGB16Font = printGB16Font;
    }

    public boolean isPrintGB20Font() {
        return isPrintGB20Font;
    }

    public void setPrintGB20Font(boolean printGB20Font) {
        isPrintGB20Font = printGB20Font;
    }

    public boolean isPrintGB24Font() {
        return isPrintGB24Font;
    }

    public void setPrintGB24Font(boolean printGB24Font) {
        isPrintGB24Font = printGB24Font;
    }

    public boolean isPrintGB32Font() {
        return isPrintGB32Font;
    }

    public void setPrintGB32Font(boolean printGB32Font) {
        isPrintGB32Font = printGB32Font;
    }

    public boolean isPrintGB48Font() {
        return isPrintGB48Font;
    }

    public void setPrintGB48Font(boolean printGB48Font) {
        isPrintGB48Font = printGB48Font;
    }

    public boolean isPrintBIG5Font() {
        return isPrintBIG5Font;
    }

    public void setPrintBIG5Font(boolean printBIG5Font) {
        isPrintBIG5Font = printBIG5Font;
    }

    public String getPrintCodePageFont() {
        return printCodePageFont;
    }

    public void setPrintCodePageFont(String printCodePageFont) {
        this.printCodePageFont = printCodePageFont;
    }

    public String getCodePageType() {
        return codePageType;
    }

    public void setCodePageType(String codePageType) {
        this.codePageType = codePageType;
    }
}
