/*
 * Pairs an item name with a checked flag; the no-argument constructor leaves the flag false and
 * the name null.
 */
package com.printer.printertools.bean;

public class CheckBoxInfo {
    private boolean isChecked;
    private String ItemName;

    public CheckBoxInfo() {

    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Sets only the flag; ItemName stays null until setItemName is called.
     */
    public CheckBoxInfo(boolean isChecked) {
        super();
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
