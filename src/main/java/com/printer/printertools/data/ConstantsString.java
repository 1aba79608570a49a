/*
 * Holds shared string constants for the app: two default values, a password and a public IP
 * address, followed by names that read like storage keys for settings such as the SN code, USB
 * IDs, Bluetooth details and per-format print parameters. Every field is public and static but not
 * final, so an assignment anywhere changes the value that every later reader sees.
 */
package com.printer.printertools.data;

/**
 * 存放硬编码字符常量
 */
public class ConstantsString {


    //默认密码
    public static String DEFAULT_PASSWAORD = "000000";

    //默认公网
    public static String DEFAULT_PUBLIC_IP = "203.0.113.10";


    //存公网
    public static String PUBLIC_IP = "PUBLIC_IP";

    //存SN码
    public static String SN_CODE = "SN_CODE";

    //是否GPIO NFC
    public static String NFC = "NFC";

    //供电状态
    public static String POWER_STATE = "POWER_STATE";

    //存Wifi分区配置
    public static String WIFI_AT = "WIFI_AT";

    //存Route
    public static String ROUTE = "ROUTE";

    //存USB PID
    public static String USB_PID = "USB_PID";

    //存USB VID
    public static String USB_VID = "USB_VID";

    //存USB Name
   public static String USB_NAME = "USB_NAME";

    //保存扫码结果
    public static String SCAN_RESULT = "SCAN_RESULT";

    //存蓝牙MAC地址
    public static String BLUETOOTH_MAC ="BLUETOOTH_MAC";

    //存蓝牙名称
    public static String BLUETOOTH_NAME ="BLUETOOTH_NAME";

    /**
     * The label and ZPL entries differ from most of those above in that their values are
     * camel-case words rather than copies of the field name, so a lookup must use the string
     * value, not the field's spelling.
     */
    public static String  TWO_INCH_LABEL_PARAMETER = "twoInchLabelParameter";//两寸标签参数
    public static String  THREE_INCH_LABEL_PARAMETER = "threeInchLabelParameter";//三寸标签参数
    public static String  FOUR_INCH_LABEL_PARAMETER = "fourInchLabelParameter";//四寸标签参数

    public static String  TWO_INCH_ZPL_PARAMETER = "twoInchZplParameter";//两寸ZPL参数
    public static String  FOUR_INCH_ZPL_PARAMETER = "fourInchZplParameter";//四寸ZPL参数



   public static String  CPCL_PARAMETER = "CPCL_PARAMETER";

   public static  String RECEIPT_PARAMETER = "receiptParameter";  //小票参数

   public static String  BLUETOOTH_PARAMETER = "bluetoothParameter"; //蓝牙参数

   public static String  BLUE_NAME_BEAN = "BlueNameBean";  // 蓝牙设备名称

   public static String  BLUE_NAME_80_BEAN = "BlueName80Bean";  // 80蓝牙设备名称

   public static String  DEBUG_PARAMETER = "debugParameter";  // 调试参数

   public static String  OFFSET_BEAN = "OFFSETBean";

   public static String BIN_FILE_PATH = "binFilePath";  //bin文件地址

   public static String OEM_BEAN = "OEMBean"; //OEM 相关
}
