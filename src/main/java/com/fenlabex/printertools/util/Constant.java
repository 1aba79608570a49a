/*
 * Gathers app-wide constants: preference keys, activity request codes, Handler message codes,
 * Wi-Fi and serial setting keys, and the AT command and reply strings for the network module.
 * Every field except isCheckPower is final.
 */
package com.fenlabex.printertools.util;

public class Constant {

    public final static String PASSWORD = "PASSWORD";
    public static final String isCheckPrintCommand = "isCheckPrintCommand";
    public static final String defaultCommand = "defaultCommand";
    public static final String SERIALPORTPATH = "SerialPortPath";
    public static final String SERIALPORTBAUDRATE = "SerialPortBaudrate";
    public static final String TAG = "HF-A11 | ";

	/**
	 * Each AT command ends in a carriage return, which completes the command; CMD_ENTER_CMD_MODE
	 * and CMD_SCAN_MODULES have none.
	 */
	public final static String CMD_RELOAD = "AT+RELD\r";
	public final static String CMD_TRANSPARENT_TRANSMISSION = "AT+ENTM\r";
	public final static String CMD_ENTER_CMD_MODE = "+ok";
	public final static String CMD_EXIT_CMD_MODE = "AT+Q\r";
	public final static String CMD_RESET = "AT+Z\r";
	public final static String CMD_TEST = "AT+\r";
	public final static String CMD_NETWORK_PROTOCOL = "AT+NETP\r";
	public final static String CMD_SCAN_MODULES = "HF-A11ASSISTHREAD";
	public final static String KEY_CMD_SCAN_MODULES = "cmd_scan_modules";
	public final static String KEY_UDP_PORT = "udp_port";
	public final static String KEY_MODULE_COUNT = "module_count";
	public final static String KEY_PRE_ID = "id_";
	public final static String KEY_PRE_IP = "ip_";
	public final static String KEY_PRE_MODULEID = "moduleid_";
	public final static String KEY_PRE_MAC = "mac_";
	public final static String KEY_IP = "ip";
	public final static int UDP_PORT = 48899;
	public final static int CONN_STATE_DISCONN = 7;

	public final static int TIMER_CHECK_CMD = 50000;
	public static final int CHECK_POWER =153; // 此变量用于检查电量是否到达打印机所要求的电量。
	public static final int BATTERY_MIN =30;
	public static final int WIFI_MIN =150;
	/**
	 * 是否返回了数据
	 */
	public final static String RESPONSE_OK = "+ok";

	/**
	 * RESPONSE_OK above has the same text as CMD_ENTER_CMD_MODE. RESPONSE_OK_OPTION adds "=" to
	 * that text, and RESPONSE_REBOOT_OK extends it further, so a test for "+ok" as a prefix
	 * matches all three replies.
	 */
	public final static String RESPONSE_OK_OPTION = "+ok=";

	public final static String RESPONSE_REBOOT_OK = "+ok=rebooting";

	/**
	 * Mutable shared flag: any class can change it, and every reader sees the same single value
	 * within the process.
	 */
	public static boolean isCheckPower = false;

	public final static int ChoosePhoto = 0;
	/**
	 * 蓝牙打开请求值
	 */
	public final static int BLUETOOTH_REQUEST_CODE = 0x1;

	/**
	 * USB打开请求值
	 */
	public final static int USB_REQUEST_CODE = 0x2;
	/**
	 * 密码请求值
	 */
	public final static int PQSSWORD_REQUEST_CODE = 0x3;
	/**
	 * 打开串口
	 */
	public final static int SERIALPORT_REQUEST_CODE = 0x6;

	/**
	 * 蓝牙名
	 */
	public final static int Change_Bluetooth_Name = 0x8;
	/**
	 * 蓝牙密码
	 */
	public final static int Change_Bluetooth_Pin = 0x9;

	/**
	 * RequestCheckCode, RESULT_CODE_CHOOSE_FILE and REQUEST_CODE_CHOOSE_FILE all equal 1, as does
	 * BLUETOOTH_REQUEST_CODE. A result handler that switches on the code alone cannot tell these
	 * requests apart.
	 */
	public static final int RequestCheckCode = 1;
    public static final int RESULT_CODE_CHOOSE_FILE = 1;
	public static final int REQUEST_CODE_CHOOSE_FILE = 1;
    public static final String FirmWare = "FirmWare";
    public static final String FILE_TO_SEND = "FilePath";
	/**
	 * 设备连接断开广播
	 */
	public static final String CONNECT_PRINT = "CONNECT_PRINT";

	public static final String Bluetooth_Name_Pin = "Bluetooth_Name_Pin";

	public static final String Password = "000000";

	/**
	 *更新
	 */
	public static final String UPDATE_URL = "https://update.example/AppOTA/PrinterTools.json";

	public static final int MESSAGE_UPDATE_PARAMETER = 9;
	public static final int MESSAGE_UPDATE_STEP_ONE = 14;
	public static final int MESSAGE_UPDATE_STEP_TWO = 15;
	/**
	 * Hex codes 0x10 to 0x14 are 16 to 20 in decimal, so MESSAGE_DOWNLOAD_COMPLETE (0x14 = 20)
	 * differs from MESSAGE_UPDATE_STEP_ONE (14), which shares its value with MESSAGE_TOAST in
	 * Constants.
	 */
	public static final int MESSAGE_UPDATE = 0x10;//检测到更新后发送的消息
	public static final int MESSAGE_DOWNLOAD = 0x11;//开始下载最新版本
	public static final int MESSAGE_FINISH = 0x12;//下载完成
	public static final int MESSAGE_DOWNLOAD_FAILED = 0x13;//下载失败
	public static final int MESSAGE_DOWNLOAD_COMPLETE = 0x14;//下载完成
	/**
	 * USB连接打开广播
	 */
	public final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

	public static final boolean FIRST = false;

	public static final String SAVE_FIAG = "SAVE_DATA";

	public final static int WRITE_EXTERNAL_STORAGE_SETTING_REQUEST_CODE = 0x68;

	public static final String ENTER = "<0x0d>";
	//WIFI相关
	public static final String WIFI_DEFAULT_IP = "192.168.123.100";
	public static final int WIFI_DEFAULT_PORT = 9100;
	/**
	 * Preference keys for the saved Wi-Fi address and port; WIFI_DEFAULT_IP and WIFI_DEFAULT_PORT
	 * are the fallbacks when nothing is stored.
	 */
	public static final String WIFI_CONFIG_IP = "WifiList config ip";//IP地址的key值
	public static final String WIFI_CONFIG_PORT = "WifiList config port";//端口的key值
	public static final String POWER_STATE = "POWER_STATE";//电池电量状态的key值
	public static final boolean isFirstConfigurationWifi = true;
	public static final String ConfigurationWifi = "ConfigurationWifi";
}
