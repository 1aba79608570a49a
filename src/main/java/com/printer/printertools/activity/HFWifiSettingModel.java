/*
 * Builds the AT command strings for the Wi-Fi module, one per setting, each ending with a carriage
 * return. Most builders return an empty string for empty input so the caller can skip that
 * setting. getAT_WANN and getAT_WAKEY pick a fallback form instead. A null argument throws
 * NullPointerException from the equals check.
 */
package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class HFWifiSettingModel extends BaseViewModel {

    public HFWifiSettingModel(Application application) {
        super(application);
    }

    public String getAT_WMODE(String wmode) {
        if (wmode.equals("")) {
            return "";
        }
        String command = "AT+WMODE=";
        command += wmode;
        command += "\r";
        return command;
    }

    public String getAT_WSSSID(String ssid) {
        if (ssid.equals("")) {
            return "";
        }
        String command = "AT+WSSSID=";
        command += ssid;
        command += "\r";
        return command;
    }

    /**
     * Places the value between the fixed 11BGN and CH1 fields, so "MyAP" gives
     * "AT+WAP=11BGN,MyAP,CH1\r".
     */
    public String getAT_WAP(String region) {
        if (region.equals("")) {
            return "";
        }

        String command = "AT+WAP=";
        command += "11BGN";
        command += ",";
        command += region;
        command += ",";
        command += "CH1";
        command += "\r";
        return command;
    }

    /**
     * The value is sent as the key, with WPA2PSK and AES fixed; empty input returns the empty new
     * String().
     */
    public String getAT_WSKEY(String region) {
        String command = new String();
        if (region.equals("")) {
            return command;
        }

        command = "AT+WSKEY=";
        command += "WPA2PSK";
        command += ",";
        command += "AES";
        command += ",";
        command += region;
        command += "\r";

        return command;
    }

    /**
     * An empty ip selects the DHCP form with fixed fallback address fields. Otherwise ip, mask and
     * gateway are inserted as given, without checks, after "static".
     */
    public String getAT_WANN(String ip, String mask, String gateway) {
        String command = new String();

        if (ip.equals("")) {
            command = "AT+WANN=DHCP,192.168.123.100,255.255.255.0,192.168.123.1\r";
        } else {
            command = "AT+WANN=";
            command += "static";
            command += ",";
            command += ip;
            command += ",";
            command += mask;
            command += ",";
            command += gateway;
            command += "\r";
        }
        return command;

    }

    /**
     * An empty password gives OPEN,NONE with no encryption; any other value becomes a WPA2PSK/AES
     * key.
     */
    public String getAT_WAKEY(String password) {
        String command = new String();

        if (password.equals("")) {
            command = "AT+WAKEY=";
            command += "OPEN";
            command += ",";
            command += "NONE";
            command += "\r";
        } else {
            command = "AT+WAKEY=";
            command += "WPA2PSK";
            command += ",";
            command += "AES";
            command += ",";
            command += password;
            command += "\r";
        }

        return command;
    }

    // AT+LANN=10.10.100.254,255.255.255.0\r  LAN settings.
    public String getAT_LANN(String ip, String mask) {
        // Only ip is checked, so an empty mask still produces a command with an empty last field.
        if (ip.equals("")) {
            return "";
        }

        String command = "AT+LANN=";
        command += ip;
        command += ",";
        command += mask;
        command += "\r";

        return command;
    }

    public String getAT_DNS(String dns) {
        if (dns.equals("")) {
            return "";
        }

        String command = "AT+WSDNS=";
        command += dns;
        command += "\r";
        return command;
    }

    public String getAT_WRMID(String id) {
        if (id.equals("")) {
            return "";
        }

        String command = "AT+WRMID=";
        command += id;
        command += "\r";
        return command;
    }

    /**
     * Only the rate varies and the other serial fields are fixed, so "115200" gives
     * "AT+UART=115200,8,1,None,FC\r".
     */
    public String getAT_BAUD(String baud) {
        if (baud.equals("")) {
            return "";
        }

        String command = "AT+UART=";
        command += baud;
        command += ",8,1,None,FC\r";
        return command;

    }


}
