/*
 * Decides, from a Bluetooth module's model name and firmware version string, whether AirPatch
 * configuration applies and which AT commands to offer for it. isSupportAirpatch and
 * getVisiableView both match the model by name prefix and turn the firmware string into an integer
 * by deleting its dots, then compare that number with per-model minimums. getVisiableView picks
 * model- and version-specific ranges of the numeric command codes and passes each range to
 * autoAdd. autoAdd builds one map per code, holding the code and its AT template, and appends it
 * to a queue in call order. Query templates end in CRLF and can be sent as they are; set templates
 * carry a %s that must be filled with String.format first.
 */
package com.fenlabex.printertools.setbluetooth;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Holds only static constants and static methods, so callers never need an instance.
 */
public class AirPatchCommand
{
    /**
     * Model-name prefixes matched with startsWith, so any name that begins with one of them
     * selects that model's branch, even with extra characters after the model number; none of them
     * is a prefix of another, so the order of the checks below never changes which branch wins.
     */
    public class BluetoothModel {
        public static final String FSC_522 = "FSC-BT522";
        public static final String FSC_816 = "FSC-BT816";
        public static final String FSC_825 = "FSC-BT825";
        public static final String FSC_826 = "FSC-BT826";
        public static final String FSC_836 = "FSC-BT836";
        public static final String FSC_926 = "FSC-BT926";
        public static final String FSC_BW226 = "FSC-BW226";
    }
    public static final String RESPONSE_OPEN_ENGINE_RESULT = "$OK,Opened$";
    /**
     * The Easy Pair, Reconnect and auto-connect templates are mapped from codes 22 to 27 in
     * autoAdd; each set form needs its %s filled, for example String.format(SET_Reconnect, "1")
     * gives "AT+SPPAC=1\r\n".
     */
    public static final String QUERY_Easy_Paire = "AT+SSP\r\n";                                     //Query Easy_Pair
    public static final String SET_Easy_Paire = "AT+SSP=%s\r\n";                                    //Set Easy_Pair
    public static final String QUERY_Reconnect = "AT+SPPAC\r\n";                                    //Query Reconnect
    public static final String SET_Reconnect = "AT+SPPAC=%s\r\n";                                    //Set Reconnect
    public static final String QUERY_AUTO_CON = "AT+SPPMODE\r\n";                               //Query AUTO CON
    public static final String SET_AUTO_CON = "AT+SPPMODE=%s\r\n";                              //Set AUTO CON

    public static final String OPEN_FSC_ENGINE = "$OpenFscAtEngine$";
    /**
     * Each code is stored as the "command_type" value, and autoAdd loops over the codes as
     * inclusive ranges, so numeric order decides membership: a range from 2 to 21 takes in every
     * code between, and renumbering any constant changes what each range yields.
     */
    public static final int $3_2_QUERY_DEVICE_NAME = 2;  //查询蓝牙名
    public static final int $3_3_SET_DEVICE_NAME = 3; //设置蓝牙名
    public static final int $3_4_QUERY_DEVICE_TYPE = 4;   //查询设备识别码
    public static final int $3_5_SET_DEVICE_TYPE = 5;   //设置设备识别码
    public static final int $3_6_QUERY_SOFTWARE_VERSION = 6;   //查询软件版本
    public static final int $3_7_QUERY_WORK_MODE = 7;   //查询工作模式
    public static final int $3_8_SET_WORK_MODE = 8; //设置工作模式
    public static final int $3_9_QUERY_MULTI_CONNECT_MODE = 9;  //查询多连模式
    public static final int $3_10_SET_MULTI_CONNECT_MODE = 10; //设置多连模式
    public static final int $3_11_QUERY_SPEED_MODE = 11;  //查询高速模式
    public static final int $3_12_SET_SPEED_MODE = 12; //设置高速模式
    public static final int $3_13_QUERY_CONNECT_METHOD = 13;  //查询连接方式
    public static final int $3_14_SET_CONNECT_METHOD = 14; //设置连接方式
    /**
     * Code 15 has no case in autoAdd's switch, so every item built for it holds only
     * "command_type" and no "command" entry, whether it is added alone or inside a range such as 4
     * to 17.
     */
    public static final int $3_15_SET_NAME_WITH_SUFFIX = 15;   //设置蓝牙名（带后缀）
    public static final int $3_16_QUERY_PAIR_CODE = 16;   //查询配对码
    public static final int $3_17_SET_PAIR_CODE = 17;   //设置配对码
    public static final int $3_18_QUERY_SHORT_CONNECTION = 18;   //查询短连接模式
    public static final int $3_19_SET_SHORT_CONNECTION = 19;   //设置短连接模式
    public static final int $3_20_QUERY_WECHAT = 20;   //查询微信模式
    public static final int $3_21_SET_WECHAT = 21;   //设置微信模式
    public static final int $3_22_QUERY_AC = 22;   //查询自动连接
    public static final int $3_23_SET_AC = 23;   //设置自动连接
    public static final int $3_24_QUERY_EasyPair = 24;   //查询Easy Pair
    public static final int $3_25_SET_EasyPair = 25;   //设置Easy Pair
    public static final int $3_26_QUERY_Reconnect = 26;   //查询Reconnect
    public static final int $3_27_SET_Reconnect = 27;   //设置Reconnect
    public static final int $3_28_QUERY_POWER_ON_AUTO_CONN = 28;   //查询POWER-ON AUTO CONN
    public static final int $3_29_SET_POWER_ON_AUTO_CONN = 29;   //设置POWER-ON AUTO CONN
    public static final int $3_30_QUERY_VOLUME = 30;   //查询VOLUME
    public static final int $3_31_SET_VOLUME = 31;   //设置VOLUME
    public static final int $3_32_QUERY_SPP_CONFIGURATION = 32;   //查询SPP CONFIGURATION
    public static final int $3_33_SET_SPP_CONFIGURATION = 33;   //设置SPP CONFIGURATION
    /**
     * Placed at 34 and 35, past every other code, so no range ending at 33 or lower includes them
     * and the FSC-BT826 branches add them with separate autoAdd calls.
     */
    public static final int $3_34_QUERY_BL_NAME = 34;   //查询BLE NAME
    public static final int $3_35_SET_BL_NAME = 35;   //设置BLE NAME


    /**
     * Query forms are complete commands; set forms hold one %s, and SET_DEVICE_NAME_WITH_SUFFIX
     * adds ",1" after it, so String.format(SET_DEVICE_NAME, "Printer") yields
     * "AT+NAME=Printer\r\n".
     */
    public static final String QUERY_DEVICE_NAME = "AT+NAME\r\n";                               //Query Device Name
    public static final String SET_DEVICE_NAME = "AT+NAME=%s\r\n";                              //Set Device Name
    public static final String QUERY_DEVICE_BLE_NAME = "AT+LENAME\r\n";                         //Query Device BLE Name
    public static final String SET_DEVICE_BLE_NAME = "AT+LENAME=%s\r\n";                        //Set Device BLE Name
    public static final String SET_DEVICE_NAME_WITH_SUFFIX = "AT+NAME=%s,1\r\n";      //Set Device Name with suffix.
    public static final String QUERY_DEVICE_TYPE = "AT+COD\r\n";                                //Query Device Type
    public static final String SET_DEVICE_TYPE = "AT+COD=%s\r\n";                               //Set Device Type
    public static final String QUERY_SOFTWARE_VERSION = "AT+VER\r\n";                           //Query Software version
    public static final String QUERY_WORK_MODE = "AT+MODE\r\n";                                 //Query Work Mode
    public static final String SET_WORK_MODE = "AT+MODE=%s\r\n";                                //Set Work Mode
    public static final String QUERY_MULTI_CONNECT_MODE = "AT+CONNMODE\r\n";                    //Query Multi-Connect Mode
    public static final String SET_MULTI_CONNECT_MODE = "AT+CONNMODE=%s\r\n";                   //Set Multi-Connect Mode
    public static final String QUERY_SPEED_MODE = "AT+HSM\r\n";                                 //Query Speed Mode
    public static final String SET_SPEED_MODE = "AT+HSM=%s\r\n";                                //Set Speed Mode
    public static final String QUERY_CONNECT_METHOD = "AT+SECURITY\r\n";                        //Query Connect Method
    public static final String SET_SECURITY_CONNECT_METHOD = "AT+SECURITY=%s\r\n";              //Set Security Connect Method
    public static final String QUERY_PAIR_CODE = "AT+PIN\r\n";                                  //Query Paircode
    public static final String SET_PAIR_CODE = "AT+PIN=%s\r\n";                                 //Set Paircode
    public static final String QUERY_SHORT_CONNECTION = "AT+SCM\r\n";                           //Query Short Connection
    public static final String SET_SHORT_CONNECTION = "AT+SCM=%s\r\n";                          //Set Short Connection
    public static final String QUERY_WECHAT = "AT+WECHAT\r\n";                                  //Query Wechat
    public static final String SET_WECHAT = "AT+WECHAT=%s\r\n";                                 //Set Wechat
    public static final String QUERY_POWER_ON_AUTO_CONN = "AT+AUTOCONN\r\n";                                 //Query POWER-ON AUTO CONN
    public static final String SET_POWER_ON_AUTO_CONN = "AT+AUTOCONN=%s\r\n";                                //Set POWER-ON AUTO CONN
    public static final String QUERY_VOLUME = "AT+VOLUME\r\n";                                 //Query VOLUME
    public static final String SET_VOLUME = "AT+VOLUME=%s\r\n";                                //Set VOLUME
    public static final String QUERY_SPP_CONFIGURATION = "AT+SPPCFG\r\n";                                 //Query SPP CONFIGURATION
    public static final String SET_SPP_CONFIGURATION = "AT+SPPCFG=%s\r\n";                                //Set SPP CONFIGURATION
    /**
     * The WiFi strings and REBOOT are not mapped to any code in autoAdd, so getVisiableView never
     * puts them in the queue.
     */
    public static final String QUERY_WIFI_IP = "AT+LIP\r\n";                                                //Query WIFI IP
    public static final String QUERY_WIFI_GW = "AT+GW\r\n";                                                 //Query WIFI GW
    public static final String QUERY_WIFI_MASK = "AT+MASK\r\n";                                             //Query WIFI MASK
    public static final String QUERY_WIFI_SSID = "AT+RAP\r\n";                                              //Query WIFI SSID
    public static final String QUERY_WIFI_MODE = "AT+ROLE\r\n";                                             //Query WIFI MODE
    public static final String SET_WIFI_MODE = "AT+ROLE=%s\r\n";                                            //Set WIFI MODE
    public static final String QUERY_WIFI_DHCP = "AT+SIP\r\n";                                              //Query WIFI DHCP
    public static final String QUERY_WIFI_DNS = "AT+DNS\r\n";                                               //Query WIFI DNS
    public static final String REBOOT = "AT+REBOOT";

    /**
     * Returns true when the firmware number for a recognised model reaches that model's minimum,
     * and false for a model name that starts with none of the listed prefixes. The number is the
     * firmware string with every dot deleted, parsed as a decimal integer. For example, "8.2.8"
     * becomes 828, which meets the FSC-BT816 minimum of 828, while "8.2.7" gives 827 and fails. A
     * non-digit left after dot removal makes Integer.valueOf throw NumberFormatException, and a
     * null model name throws NullPointerException.
     */
    public static boolean isSupportAirpatch(String fireware, String modelName)
    {
        if(modelName.startsWith(BluetoothModel.FSC_816))
        {
            return Integer.valueOf(fireware.replaceAll("\\.", "")) >= 828;
        }
        else if(modelName.startsWith(BluetoothModel.FSC_836))
        {
            return Integer.valueOf(fireware.replaceAll("\\.", "")) >= 817;
        }
        else if(modelName.startsWith(BluetoothModel.FSC_826))
        {
            return Integer.valueOf(fireware.replaceAll("\\.", "")) >= 535;
        }
        else if(modelName.startsWith(BluetoothModel.FSC_522) || modelName.startsWith(BluetoothModel.FSC_825))
        {
            return Integer.valueOf(fireware.replaceAll("\\.", "")) >= 638;
        }
        else if(modelName.startsWith(BluetoothModel.FSC_926))
        {
            // For FSC-BT926 only the last five characters count, so "1.0.2.2.4" keeps "2.2.4",
            // which gives 224 and passes; a string shorter than five characters makes substring
            // throw StringIndexOutOfBoundsException.
            String buildVersion = fireware.substring(fireware.length() - 5);
            return Integer.valueOf(buildVersion.replaceAll("\\.", "")) >= 224;
        }
        else if(modelName.startsWith(BluetoothModel.FSC_BW226))
        {
            return Integer.valueOf(fireware.replaceAll("\\.", "")) >= 297;
        }
        return false;
    }

    /**
     * Returns a new queue of command items in the order the autoAdd calls run. Each item is a map
     * with "command_type", the code as a decimal string, and, for mapped codes, "command", the AT
     * template. An unrecognised model, or firmware below every branch of a recognised model, gives
     * an empty queue. Versions are parsed exactly as in isSupportAirpatch and throw the same
     * exceptions on bad input.
     */
    public static Queue<Map<String, String>> getVisiableView(String fireware, String modelName)
    {
        // A LinkedList queue keeps insertion order, so removing from its head returns items in the
        // order the calls below add them.
        Queue<Map<String, String>> collection = new LinkedList<>();
        if(modelName.startsWith(BluetoothModel.FSC_816))
        {
            int version = Integer.valueOf(fireware.replaceAll("\\.", ""));
            // Branches run from the highest minimum down and the first match wins. Version 828 or
            // above takes codes 2 and 4 to 17, which is 15 items with code 3 left out. Versions
            // 321 to 827 take 2 to 14 plus 16 and 17, also 15 items. Anything below 321 adds
            // nothing.
            if(version >= 828)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_2_QUERY_DEVICE_NAME);
                autoAdd(collection, $3_4_QUERY_DEVICE_TYPE, $3_17_SET_PAIR_CODE);
            }
            else if(version >= 321)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_14_SET_CONNECT_METHOD);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            }
        }
        else if(modelName.startsWith(BluetoothModel.FSC_836))
        {
            int version = Integer.valueOf(fireware.replaceAll("\\.", ""));
            // Version 834 and up gives codes 2 to 21 (20 items), 831 to 833 gives 2 to 19 (18),
            // 818 to 830 gives 2 and 4 to 19 (17), and exactly 817 gives 2 to 14 plus 16 and 17;
            // lower versions give none.
            if(version >= 834)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_21_SET_WECHAT);
            }
            else if(version >= 831)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_19_SET_SHORT_CONNECTION);
            }
            else if(version >= 818)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_2_QUERY_DEVICE_NAME);
                autoAdd(collection, $3_4_QUERY_DEVICE_TYPE, $3_19_SET_SHORT_CONNECTION);
            }
            else if(version >= 817)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_14_SET_CONNECT_METHOD);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            }
        }
        else if(modelName.startsWith(BluetoothModel.FSC_826))
        {
            int version = Integer.valueOf(fireware.replaceAll("\\.", ""));
            // At 585 and up the queue order is 2, 3, 34, 35, 16, 17, because items follow call
            // order rather than code order.
            if(version >= 585)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(collection, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            }
            else if(version >= 573)
            {
                // Versions 573 to 584 add codes 2 to 8, then the pair code, then the auto-connect,
                // Easy Pair and Reconnect codes 22 to 27.
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);

                autoAdd(collection, $3_22_QUERY_AC, $3_23_SET_AC);
                autoAdd(collection, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
                autoAdd(collection, $3_26_QUERY_Reconnect, $3_27_SET_Reconnect);
            }
            else if(version >= 539)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                // The range 11 to 19 includes code 15, which becomes an item without a "command"
                // entry.
                autoAdd(collection, $3_11_QUERY_SPEED_MODE, $3_19_SET_SHORT_CONNECTION);
                autoAdd(collection, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            }
            else if(version >= 535)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(collection, $3_11_QUERY_SPEED_MODE, $3_17_SET_PAIR_CODE);
            }
        }
        else if(modelName.startsWith(BluetoothModel.FSC_522) || modelName.startsWith(BluetoothModel.FSC_825))
        {
            int version = Integer.valueOf(fireware.replaceAll("\\.", ""));
            // At 639 and up the two ranges join into 2 to 17 with no gap (16 items); at exactly
            // 638, codes 11 and 12 are skipped.
            if(version >= 639)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(collection, $3_11_QUERY_SPEED_MODE, $3_17_SET_PAIR_CODE);
            }
            else if(version >= 638)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(collection, $3_13_QUERY_CONNECT_METHOD, $3_17_SET_PAIR_CODE);
            }
        }
        else if(modelName.startsWith(BluetoothModel.FSC_926))
        {
            // Uses the same last-five-character rule as isSupportAirpatch, so firmware shorter
            // than five characters throws here too.
            String buildVersion = fireware.substring(fireware.length() - 5);
            int version = Integer.valueOf(buildVersion.replaceAll("\\.", ""));
            if(version >= 224)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                // Code 15 is added by itself right after the device name codes, giving the order
                // 2, 3, 15, 4, 5, 16, 17, 24, 25, then 28 to 33.
                autoAdd(collection, $3_15_SET_NAME_WITH_SUFFIX, $3_15_SET_NAME_WITH_SUFFIX);

                autoAdd(collection, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(collection, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
                autoAdd(collection, $3_28_QUERY_POWER_ON_AUTO_CONN, $3_29_SET_POWER_ON_AUTO_CONN);
                autoAdd(collection, $3_30_QUERY_VOLUME, $3_31_SET_VOLUME);
                autoAdd(collection, $3_32_QUERY_SPP_CONFIGURATION, $3_33_SET_SPP_CONFIGURATION);

            }
        }
        else if(modelName.startsWith(BluetoothModel.FSC_BW226))
        {
            int version = Integer.valueOf(fireware.replaceAll("\\.", ""));
            // For version 227 and up, the FSC-BW226 items come in the order 2, 3, 15, 4, 5, 11,
            // 12, 16, 17, 24, 25; below that the queue stays empty.
            if(version >= 227)
            {
                autoAdd(collection, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(collection, $3_15_SET_NAME_WITH_SUFFIX, $3_15_SET_NAME_WITH_SUFFIX);

                autoAdd(collection, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(collection, $3_11_QUERY_SPEED_MODE, $3_12_SET_SPEED_MODE);
                autoAdd(collection, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(collection, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
            }
        }
        return collection;
    }

    /**
     * Appends one item for each code from start_index to end_index inclusive, so equal bounds add
     * a single item and a start above the end adds nothing. Each item is a fresh HashMap, so no
     * two queue entries share a map.
     */
    private static void autoAdd(Queue<Map<String, String>> collection, int start_index, int end_index)
    {
        for(int i = start_index; i <= end_index; i++)
        {
            Map<String, String> item = new HashMap<>();
            // The code is stored as a decimal string, for example 17 becomes "17", so readers must
            // compare strings or parse it back to an int.
            item.put("command_type", i + "");
            // A code with no case, such as 15, matches nothing in the switch and leaves the item
            // with only its command_type.
            switch (i)
            {
                case $3_2_QUERY_DEVICE_NAME:
                {
                    item.put("command", QUERY_DEVICE_NAME);
                    break;
                }
                case $3_3_SET_DEVICE_NAME:
                {
                    item.put("command", SET_DEVICE_NAME);
                    break;
                }
                case $3_34_QUERY_BL_NAME:
                {
                    item.put("command", QUERY_DEVICE_BLE_NAME);
                    break;
                }
                case $3_35_SET_BL_NAME:
                {
                    item.put("command", SET_DEVICE_BLE_NAME);
                    break;
                }
                case $3_4_QUERY_DEVICE_TYPE:
                {
                    item.put("command", QUERY_DEVICE_TYPE);
                    break;
                }
                case $3_5_SET_DEVICE_TYPE:
                {
                    item.put("command", SET_DEVICE_TYPE);
                    break;
                }
                case $3_6_QUERY_SOFTWARE_VERSION:
                {
                    item.put("command", QUERY_SOFTWARE_VERSION);
                    break;
                }
                case $3_7_QUERY_WORK_MODE:
                {
                    item.put("command", QUERY_WORK_MODE);
                    break;
                }
                case $3_8_SET_WORK_MODE:
                {
                    item.put("command", SET_WORK_MODE);
                    break;
                }
                case $3_9_QUERY_MULTI_CONNECT_MODE:
                {
                    item.put("command", QUERY_MULTI_CONNECT_MODE);
                    break;
                }
                case $3_10_SET_MULTI_CONNECT_MODE:
                {
                    item.put("command", SET_MULTI_CONNECT_MODE);
                    break;
                }
                case $3_11_QUERY_SPEED_MODE:
                {
                    item.put("command", QUERY_SPEED_MODE);
                    break;
                }
                case $3_12_SET_SPEED_MODE:
                {
                    item.put("command", SET_SPEED_MODE);
                    break;
                }
                case $3_13_QUERY_CONNECT_METHOD:
                {
                    item.put("command", QUERY_CONNECT_METHOD);
                    break;
                }
                case $3_14_SET_CONNECT_METHOD:
                {
                    item.put("command", SET_SECURITY_CONNECT_METHOD);
                    break;
                }
                case $3_16_QUERY_PAIR_CODE:
                {
                    item.put("command", QUERY_PAIR_CODE);
                    break;
                }
                case $3_17_SET_PAIR_CODE:
                {
                    item.put("command", SET_PAIR_CODE);
                    break;
                }
                case $3_18_QUERY_SHORT_CONNECTION:
                {
                    item.put("command", QUERY_SHORT_CONNECTION);
                    break;
                }
                case $3_19_SET_SHORT_CONNECTION:
                {
                    item.put("command", SET_SHORT_CONNECTION);
                    break;
                }
                case $3_20_QUERY_WECHAT:
                {
                    item.put("command", QUERY_WECHAT);
                    break;
                }
                case $3_21_SET_WECHAT:
                {
                    item.put("command", SET_WECHAT);
                    break;
                }
                case $3_22_QUERY_AC:
                {
                    item.put("command", QUERY_AUTO_CON);
                    break;
                }
                case $3_23_SET_AC:
                {
                    item.put("command", SET_AUTO_CON);
                    break;
                }
                case $3_24_QUERY_EasyPair:
                {
                    item.put("command", QUERY_Easy_Paire);
                    break;
                }
                case $3_25_SET_EasyPair:
                {
                    item.put("command", SET_Easy_Paire);
                    break;
                }
                case $3_26_QUERY_Reconnect:
                {
                    item.put("command", QUERY_Reconnect);
                    break;
                }
                case $3_27_SET_Reconnect:
                {
                    item.put("command", SET_Reconnect);
                    break;
                }
                case $3_28_QUERY_POWER_ON_AUTO_CONN:
                {
                    item.put("command", QUERY_POWER_ON_AUTO_CONN);
                    break;
                }
                case $3_29_SET_POWER_ON_AUTO_CONN:
                {
                    item.put("command", SET_POWER_ON_AUTO_CONN);
                    break;
                }
                case $3_30_QUERY_VOLUME:
                {
                    item.put("command", QUERY_VOLUME);
                    break;
                }
                case $3_31_SET_VOLUME:
                {
                    item.put("command", SET_VOLUME);
                    break;
                }
                case $3_32_QUERY_SPP_CONFIGURATION:
                {
                    item.put("command", QUERY_SPP_CONFIGURATION);
                    break;
                }
                case $3_33_SET_SPP_CONFIGURATION:
                {
                    item.put("command", SET_SPP_CONFIGURATION);
                    break;
                }
            }
            // offer on a LinkedList always succeeds, so every code in the range reaches the queue,
            // including codes without a command.
            collection.offer(item);
        }
    }
}
