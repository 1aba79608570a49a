/*
 * Holds naming and pairing options as two name strings, a pin and six boolean switches; a fresh
 * instance carries the defaults below until a setter changes them.
 */
package com.printer.printertools.bean;

public class BlueToothParam {
    /**
     * spp and ble both start as "Printer_" and pin as "0000"; all are Strings, so the pin keeps
     * its leading zeros.
     */
    private String spp = "Printer_";
    private String ble = "Printer_";
    private String pin = "0000";
    /**
     * Every switch below defaults to true. Nothing links a switch to its value, so
     * setSetPin(false) leaves pin as it was, and setSpp(null) is stored even while setSpp is true.
     */
    private boolean setSpp = true;
    private boolean setBle = true;
    private boolean setPin = true;
    private boolean addSppMac = true;
    private boolean addBleMac = true;
    private boolean addBleSuffix = true;

    public String getSpp() {
        return spp;
    }

    public void setSpp(String spp) {
        this.spp = spp;
    }

    public String getBle() {
        return ble;
    }

    public void setBle(String ble) {
        this.ble = ble;
    }

    public boolean isSetSpp() {
        return setSpp;
    }

    public void setSetSpp(boolean setSpp) {
        this.setSpp = setSpp;
    }

    public boolean isSetBle() {
        return setBle;
    }

    public void setSetBle(boolean setBle) {
        this.setBle = setBle;
    }

    public boolean isAddSppMac() {
        return addSppMac;
    }

    public void setAddSppMac(boolean addSppMac) {
        this.addSppMac = addSppMac;
    }

    public boolean isAddBleMac() {
        return addBleMac;
    }

    public void setAddBleMac(boolean addBleMac) {
        this.addBleMac = addBleMac;
    }

    public boolean isAddBleSuffix() {
        return addBleSuffix;
    }

    public void setAddBleSuffix(boolean addBleSuffix) {
        this.addBleSuffix = addBleSuffix;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean isSetPin() {
        return setPin;
    }

    public void setSetPin(boolean setPin) {
        this.setPin = setPin;
    }
}
