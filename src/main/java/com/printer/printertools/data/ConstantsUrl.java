package com.printer.printertools.data;

/**
 * 常用URL
 */
public class ConstantsUrl {
    //内网固件列表地址
    public static final String FIRMWARE_INTER_URL = System.getProperty("printertools.update.server", "http://192.168.70.167:8080") + "/PrinterFirmware/PrinterFirmWareList.json";
    //外网固件列表地址
    public static final String FIRMWARE_OUTGOING_URL = System.getProperty("printertools.update.server", "https://srv.vendor.example:8082") + "/PrinterFirmware/PrinterFirmWareList.json";
    //内网版本更新服务器地址
    public static final String APK_VERSION_INTER_URL = System.getProperty("printertools.update.server", "http://192.168.70.170:8889") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
    //外网版本更新服务器地址
    public static final String APK_VERSION_OUTGOING_URL = System.getProperty("printertools.update.server", "https://srv.vendor.example:8082") + "/AppOTA/PrinterTools/PrinterTools_Version.json";
}
