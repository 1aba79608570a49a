/*
 * Holds a firmware record: an ID, a firmware name and two paths, all Strings, with getters,
 * setters and a text dump.
 */
package com.printer.printertools.bean;

public class PrinterFirmWareResponse {
	private String ID;
	private String FirmwareName;
	private String IntranetPath;
	private String EntranetPath;




	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFirmwareName() {
		return FirmwareName;
	}

	public void setFirmwareName(String firmwareName) {
		FirmwareName = firmwareName;
	}

	public String getIntranetPath() {
		return IntranetPath;
	}

	public void setIntranetPath(String intranetPath) {
		IntranetPath = intranetPath;
	}

	public String getEntranetPath() {
		return EntranetPath;
	}

	public void setEntranetPath(String entranetPath) {
		EntranetPath = entranetPath;
	}

	@Override
	public String toString() {
		// Each label is joined to its value with no separator and each line ends in \r\n, so ID
		// "12" gives "ID12\r\n"; an unset field prints as "null".
		return "ID"+ID +"\r\n"+
				"FirmwareName"+FirmwareName+"\r\n"+
				"IntranetPath"+IntranetPath+"\r\n"+
				"EntranetPath"+EntranetPath+"\r\n";
	}
}
