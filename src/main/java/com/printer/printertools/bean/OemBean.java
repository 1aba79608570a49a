/*
 * Holds the OEM model and manufacturer text. Both fields start null until set, and the implicit
 * default constructor creates an empty instance.
 */
package com.printer.printertools.bean;

/**
 * OEM 设置（保存在 ConstantsString.OEM_BEAN）
 */
public class OemBean {
    private String model;
    private String manufacturer;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
