/*
 * Groups integer request and message codes plus a few short AT strings used across the app. Plain
 * ints are used rather than an enum, so callers must keep the values distinct by hand. None of
 * these values falls in 10 through 14, the codes Constants defines.
 */
package com.printer.printertools.data;

public class ConstantsCode {
    public static final String TAG = "HF-A11 | ";
    /**
     * These commands end with a single carriage return, whereas the AirPatchCommand strings end
     * with CR LF.
     */
    public static final String CMD_TEST = "AT+\r";
    public static final String CMD_EXIT_CMD_MODE = "AT+Q\r";
    public static final String CMD_RESET = "AT+Z\r";

    /**
     * Request codes 0 to 4 are small consecutive integers, one for each connection type or
     * permission request.
     */
    public static final int BLUETOOTHLIST_REQUEST_CODE = 0; // 连接蓝牙
    public static final int BLE_BLUETOOTHLIST_REQUEST_CODE = 1; // 连接BLE
    public static final int USB_REQUEST_CODE = 2; // 连接USB

    public static final int OPEN_GPS_REQUEST_CODE = 3; // 获取定位权限
    public static final int OPEN_BLUETOOTH_REQUEST_CODE = 4; // 开启蓝牙请求码

    /**
     * Message codes jump in places, e.g. from 9 to 16 and from 25 to 41, so a new code must be
     * checked against every existing value before being added.
     */
    public static final int PUBLIC_IP = 5;
    public static final int PRINTER_STATUS = 6;
    public static final int CONN_DISCONN = 7;
    public static final int SEND_SUCCESS = 8;
    public static final int SEND_ERROR = 9;

    public static final int SEND_FAIL = 16;
    public static final int TIME_UP = 17;
    public static final int TIP = 18;
    public static final int READ_FILE = 19;
    public static final int REFFRE_WIFI_LIST = 20;  //刷新wifi列表

    public static final int TIME_CYCLE = 21;
    public static final int SEND_FILE_ING = 22;
    public static final int SEND_FILE_FINISH = 23;
    public static final int SEND_FILE_ERROR = 24;


    public static final int GET_BIN_FINISH = 25;
    /**
     * ENTER_SUCCESS is 41 while ENTER_FAIL is 48, so the pass and fail codes for one step are not
     * adjacent.
     */
    public static final int ENTER_SUCCESS = 41;
    public static final int TIMER_CHECK_CMD = 50000;
    /**
     * A six-character text token, not an actual carriage return character like the one ending the
     * CMD_ strings.
     */
    public static final String ENTER = "<0x0d>";

    public static final int ENTER_FAIL = 48;
    public static final int MODE_CHECK_FAIL = 49;
    public static final int MODE_CHECK_SUCCESS = 50;
    public static final int MODE_SETTING_FAIL = 51;
    public static final int MODE_SETTING_SUCCESS = 52;

    public static final int AP_SSID_CHECK_FAIL = 53;
    public static final int AP_SSID_CHECK_SUCCESS = 54;
    public static final int AP_SSID_SETTING_FAIL = 55;
    public static final int AP_SSID_SETTING_SUCCESS = 56;

    public static final int AP_PWD_CHECK_FAIL = 57;
    public static final int AP_PWD_CHECK_SUCCESS = 64;
    public static final int AP_PWD_SETTING_FAIL = 65;
    public static final int AP_PWD_SETTING_SUCCESS = 66;


    public static final int AP_LANN_CHECK_FAIL = 67;
    public static final int AP_LANN_CHECK_SUCCESS = 68;
    public static final int AP_LANN_SETTING_FAIL = 69;
    public static final int AP_LANN_SETTING_SUCCESS = 70;
    public static final int STA_SSID_CHECK_FAIL = 71;
    public static final int STA_SSID_CHECK_SUCCESS = 72;
    public static final int STA_SSID_SETTING_FAIL = 73;


    public static final int STA_SSID_SETTING_SUCCESS = 80;
    public static final int STA_PWD_CHECK_FAIL = 81;
    public static final int STA_PWD_CHECK_SUCCESS = 82;
    public static final int STA_PWD_SETTING_FAIL = 83;
    public static final int STA_PWD_SETTING_SUCCESS = 84;


    public static final int STA_LANN_CHECK_FAIL = 85;
    public static final int STA_LANN_CHECK_SUCCESS = 86;
    public static final int STA_LANN_SETTING_FAIL = 87;
    public static final int STA_LANN_SETTING_SUCCESS = 88;
    public static final int STA_DNS_CHECK_FAIL = 89;

    public static final int STA_DNS_CHECK_SUCCESS = 96;
    public static final int STA_DNS_SETTING_FAIL = 97;
    public static final int STA_DNS_SETTING_SUCCESS = 98;
    public static final int STA_DHCP_SETTING_FAIL = 99;


    public static final int STA_DHCP_SETTING_SUCCESS = 100;
    public static final int AP_INFO_SETTING_FAIL = 101;
    public static final int AP_INFO_SETTING_SUCCESS = 102;
    public static final int STA_INFO_SETTING_FAIL = 103;
    public static final int STA_INFO_SETTING_SUCCESS = 104;

    public static final int GET_ROUTE_NAME = 105;
    public static final int GET_UDP_PRINTER = 112;

    /**
     * These values, 32 to 40, sit in a gap of the sequence above, and SELECT_FILE at 32 comes
     * before FIND_FILE at 33.
     */
    public static final int FIND_FILE = 33;
    public static final int SELECT_FILE = 32;
    public static final int UPDATE_VIEW = 34;
    public static final int SCAN = 35;
    public static final int RESCAN = 36;
    public static final int LOST_CONN = 37;
    public static final int BLUETOOTH_CONN = 39;
    public static final int RE_CONN = 40;

    public static final int LEFT_TIP = 38;

}
