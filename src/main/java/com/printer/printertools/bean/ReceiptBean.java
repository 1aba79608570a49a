/*
 * Holds receipt print options: int color, color level and code-page font values; boolean switches
 * for bitmap, barcode, QR code, cut, cash box, font, code page and device info output; and a boxed
 * flag for two-color printing. Accessors store and return values without checks or links between
 * fields, so turning isPrintBitmap off leaves the raster, mode and downloaded-bitmap flags as they
 * were.
 */
package com.printer.printertools.bean;

public class ReceiptBean {
    private int color = 0;
    private int colorLevel = 0;
    private int codePageFont = 0;
    /**
     * Plain and raster bitmaps default to true, bitmap mode and downloaded bitmap to false;
     * bitmapDensity starts at 0 and is stored with no range check.
     */
    private boolean isPrintBitmap = true;
    private boolean isPrintRasterBitmap = true;
    private boolean isPrintBitmapMode = false;
    private int bitmapDensity = 0;
    private boolean isPrintDownloadBitmap = false;
    private boolean isPrintBarCode = true;
    private boolean isPrintQrCode = true;
    private boolean isCut = true;
    private boolean isOpenCashBox = true;
    private boolean isPrintFont = false;
    private boolean isPrintCodePage = false;
    private boolean isPrintDevicesInfo = true;
    /**
     * Boxed Boolean, so setTwoColorPrint(null) is stored, and an if on getTwoColorPrint() then
     * throws NullPointerException while unboxing; the primitive flags above cannot be null.
     */
    private Boolean isTwoColorPrint = false;

    /**
     * Assigns the same zeros the field initializers already give. The constructor body runs after
     * the initializers, so if a default is changed only at the field, the constructor's value
     * wins.
     */
    public ReceiptBean() {
        color = 0;
        colorLevel = 0;
        codePageFont = 0;
    }

    public boolean isPrintBitmap() {
        return isPrintBitmap;
    }

    public void setPrintBitmap(boolean printBitmap) {
        isPrintBitmap = printBitmap;
    }

    public boolean isPrintRasterBitmap() {
        return isPrintRasterBitmap;
    }

    public void setPrintRasterBitmap(boolean printRasterBitmap) {
        isPrintRasterBitmap = printRasterBitmap;
    }

    public boolean isPrintBitmapMode() {
        return isPrintBitmapMode;
    }

    public void setPrintBitmapMode(boolean printBitmapMode) {
        isPrintBitmapMode = printBitmapMode;
    }

    public int getBitmapDensity() {
        return bitmapDensity;
    }

    public void setBitmapDensity(int bitmapDensity) {
        this.bitmapDensity = bitmapDensity;
    }

    public boolean isPrintDownloadBitmap() {
        return isPrintDownloadBitmap;
    }

    public void setPrintDownloadBitmap(boolean printDownloadBitmap) {
        isPrintDownloadBitmap = printDownloadBitmap;
    }

    public boolean isPrintBarCode() {
        return isPrintBarCode;
    }

    public void setPrintBarCode(boolean printBarCode) {
        isPrintBarCode = printBarCode;
    }

    public boolean isPrintQrCode() {
        return isPrintQrCode;
    }

    public void setPrintQrCode(boolean printQrCode) {
        isPrintQrCode = printQrCode;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isOpenCashBox() {
        return isOpenCashBox;
    }

    public void setOpenCashBox(boolean openCashBox) {
        isOpenCashBox = openCashBox;
    }

    public boolean isPrintFont() {
        return isPrintFont;
    }

    public void setPrintFont(boolean printFont) {
        isPrintFont = printFont;
    }

    public boolean isPrintCodePage() {
        return isPrintCodePage;
    }

    public void setPrintCodePage(boolean printCodePage) {
        isPrintCodePage = printCodePage;
    }

    public int getCodePageFont() {
        return codePageFont;
    }

    public void setCodePageFont(int codePageFont) {
        this.codePageFont = codePageFont;
    }

    public boolean isPrintDevicesInfo() {
        return isPrintDevicesInfo;
    }

    public void setPrintDevicesInfo(boolean printDevicesInfo) {
        isPrintDevicesInfo = printDevicesInfo;
    }

    /**
     * Returns the boxed value exactly as stored, null included.
     */
    public Boolean getTwoColorPrint() {
        return isTwoColorPrint;
    }

    public void setTwoColorPrint(Boolean twoColorPrint) {
        this.isTwoColorPrint = twoColorPrint;
    }

    /**
     * color and colorLevel are independent ints; nothing checks one against the other or against
     * the two-color flag.
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(int colorLevel) {
        this.colorLevel = colorLevel;
    }
}
