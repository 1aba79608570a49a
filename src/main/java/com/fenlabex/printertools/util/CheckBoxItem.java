/*
 * Holds a label and a checked flag for one list row; the no-argument constructor leaves the name
 * null and the flag false.
 */
package com.fenlabex.printertools.util;

public class CheckBoxItem {

	private boolean isChecked;

	private String ItemName;

	public CheckBoxItem() {

	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public void setChecked(boolean ischecked) {
		this.isChecked = ischecked;
	}

	public CheckBoxItem(boolean isCheched) {
		this.isChecked = isCheched;
	}

	public boolean isChecked() {
		return isChecked;
	}
}
