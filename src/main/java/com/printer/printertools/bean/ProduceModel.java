/*
 * Holds a model name and two barcode strings. The fields are public and also have accessors, so
 * direct writes and setters change the same values; all start null.
 */
package com.printer.printertools.bean;

public class ProduceModel {
    public String model;
    public String outerBoxBarcode;
    public String beerBarcode;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOuterBoxBarcode() {
        return outerBoxBarcode;
    }

    public void setOuterBoxBarcode(String outerBoxBarcode) {
        this.outerBoxBarcode = outerBoxBarcode;
    }

    public String getBeerBarcode() {
        return beerBarcode;
    }

    public void setBeerBarcode(String beerBarcode) {
        this.beerBarcode = beerBarcode;
    }
}
