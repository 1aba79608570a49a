package com.printer.printertools.ap;

/**
 * 热点配网的工具
 */
public class ApLinkUtils {

    /**
     * 去掉 WifiInfo.getSSID() 加在名称两边的引号，如 "\"cloudprinter\"" 为 "cloudprinter"；
     * 不带引号的（如读不到名称时的 "<unknown ssid>"）原样返回
     */
    public static String getPureSsid(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
