/*
 * Builds, for a given module model and firmware version, an ordered queue of AT command entries
 * for a caller to walk through, and tells whether a model and version pair qualifies at all. Each
 * command has a format string and a small integer id. getVisiableView picks id ranges for each
 * model and version band and passes them to autoAdd, which turns every id into a map holding the
 * id as text under command_type and the matching string under command. Both public methods match
 * the model by prefix and turn the version into an integer by dropping its dots.
 */
package com.printer.printertools.data;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Has only static constants and static methods, so no instance is needed; the numeric ids and the
 * string templates are linked only through the switch in autoAdd.
 */
public class AirPatchCommand {
    /**
     * Query strings end in CR LF and take no argument; each SET_ partner has one %s for the new
     * value, so SET_DEVICE_NAME formatted with "Printer" gives "AT+NAME=Printer" followed by CR
     * LF.
     */
    public static final String QUERY_DEVICE_NAME = "AT+NAME\r\n";
    public static final String SET_DEVICE_NAME = "AT+NAME=%s\r\n";

    public static final String QUERY_DEVICE_TYPE = "AT+COD\r\n";
    public static final String SET_DEVICE_TYPE = "AT+COD=%s\r\n";

    public static final String QUERY_SOFTWARE_VERSION = "AT+VER\r\n";

    public static final String QUERY_WORK_MODE = "AT+MODE\r\n";
    public static final String SET_WORK_MODE = "AT+MODE=%s\r\n";

    public static final String QUERY_MULTI_CONNECT_MODE = "AT+CONNMODE\r\n";
    public static final String SET_MULTI_CONNECT_MODE = "AT+CONNMODE=%s\r\n";

    public static final String QUERY_SPEED_MODE = "AT+HSM\r\n";
    public static final String SET_SPEED_MODE = "AT+HSM=%s\r\n";

    public static final String QUERY_CONNECT_METHOD = "AT+SECURITY\r\n";
    public static final String SET_SECURITY_CONNECT_METHOD = "AT+SECURITY=%s\r\n";

    public static final String QUERY_PAIR_CODE = "AT+PIN\r\n";
    public static final String SET_PAIR_CODE = "AT+PIN=%s\r\n";

    public static final String QUERY_SHORT_CONNECTION = "AT+SCM\r\n";
    public static final String SET_SHORT_CONNECTION = "AT+SCM=%s\r\n";

    public static final String QUERY_WECHAT = "AT+WECHAT\r\n";
    public static final String SET_WECHAT = "AT+WECHAT=%s\r\n";

    public static final String QUERY_AUTO_CON = "AT+SPPMODE\r\n";
    public static final String SET_AUTO_CON = "AT+SPPMODE=%s\r\n";

    public static final String QUERY_Easy_Paire = "AT+SSP\r\n";
    public static final String SET_Easy_Paire = "AT+SSP=%s\r\n";

    public static final String QUERY_Reconnect = "AT+SPPAC\r\n";
    public static final String SET_Reconnect = "AT+SPPAC=%s\r\n";

    public static final String QUERY_POWER_ON_AUTO_CONN = "AT+AUTOCONN\r\n";
    public static final String SET_POWER_ON_AUTO_CONN = "AT+AUTOCONN=%s\r\n";

    public static final String QUERY_VOLUME = "AT+VOLUME\r\n";
    public static final String SET_VOLUME = "AT+VOLUME=%s\r\n";

    public static final String QUERY_SPP_CONFIGURATION = "AT+SPPCFG\r\n";
    public static final String SET_SPP_CONFIGURATION = "AT+SPPCFG=%s\r\n";

    public static final String QUERY_DEVICE_BLE_NAME = "AT+LENAME\r\n";
    public static final String SET_DEVICE_BLE_NAME = "AT+LENAME=%s\r\n";

    /**
     * Unlike the other commands this string has no CR LF ending, and no id in the switch below, so
     * autoAdd never places it in a queue.
     */
    public static final String REBOOT = "AT+REBOOT";
    /**
     * Same AT+NAME command with a trailing ,1 argument; SET_DEVICE_NAME_NO_SUFFIX sends ,0 in that
     * place.
     */
    public static final String SET_DEVICE_NAME_WITH_SUFFIX = "AT+NAME=%s,1\r\n";

    /**
     * The ROLE through LAP strings have no case in autoAdd, so they never appear in a queue built
     * by this class.
     */
    public static final String QUERY_WIFI_MODE = "AT+ROLE\r\n";
    public static final String SET_WIFI_MODE = "AT+ROLE=%s\r\n";

    public static final String QUERY_WIFI_DHCP = "AT+SIP\r\n";
    public static final String SET_WIFI_DHCP = "AT+SIP=%s\r\n";

    public static final String QUERY_WIFI_LIP = "AT+LIP\r\n";
    public static final String SET_WIFI_LIP = "AT+LIP=%s\r\n";

    public static final String QUERY_WIFI_DNS = "AT+DNS\r\n";
    public static final String SET_WIFI_DNS = "AT+DNS=%s\r\n";

    public static final String QUERY_WIFI_GW = "AT+GW\r\n";
    public static final String SET_WIFI_GW = "AT+GW=%s\r\n";

    public static final String QUERY_WIFI_SUBMASK = "AT+MASK\r\n";
    public static final String SET_WIFI_SUBMASK = "AT+MASK=1,%s\r\n";

    public static final String QUERY_WIFI_RAP = "AT+RAP\r\n";
    public static final String SET_WIFI_RAP = "AT+RAP=%s\r\n";

    public static final String QUERY_WIFI_AP_LAP = "AT+LAP\r\n";
    /**
     * Needs three values in order; String.format given fewer arguments throws
     * MissingFormatArgumentException.
     */
    public static final String SET_WIFI_AP_LAP = "AT+LAP=%s,%s,%s\r\n";
    public static final String CLOSE_FSC_ENGINE = "AT+CLOSEAT\r\n";

    /**
     * Both engine marker strings lack the CR LF ending and have no id, so neither goes through
     * autoAdd.
     */
    public static final String OPEN_FSC_ENGINE = "$OpenFscAtEngine$";

    public static final String RESPONSE_OPEN_ENGINE_RESULT = "$OK,Opened$";

    public static final String SET_DEVICE_NAME_NO_SUFFIX = "AT+NAME=%s,0\r\n";

    public static final String QUERY_MGC = "AT+MGC\r\n";
    public static final String SET_MGC = "AT+MGC=%s\r\n";

    /**
     * Ids run consecutively from 2 to 38 because autoAdd visits every integer between its bounds;
     * inserting or renumbering one changes which commands a range such as 4..17 covers. The value
     * is stored as text under command_type, e.g. "2".
     */
    public static final int $3_2_QUERY_DEVICE_NAME = 2;
    public static final int $3_3_SET_DEVICE_NAME = 3;
    public static final int $3_4_QUERY_DEVICE_TYPE = 4;
    public static final int $3_5_SET_DEVICE_TYPE = 5;
    public static final int $3_6_QUERY_SOFTWARE_VERSION = 6;
    public static final int $3_7_QUERY_WORK_MODE = 7;
    public static final int $3_8_SET_WORK_MODE = 8;

    public static final int $3_9_QUERY_MULTI_CONNECT_MODE = 9;
    public static final int $3_10_SET_MULTI_CONNECT_MODE = 10;

    public static final int $3_11_QUERY_SPEED_MODE = 11;
    public static final int $3_12_SET_SPEED_MODE = 12;
    public static final int $3_13_QUERY_CONNECT_METHOD = 13;
    public static final int $3_14_SET_CONNECT_METHOD = 14;
    /**
     * Id 15 has no case in autoAdd, so a queued 15 carries only its command_type and no command
     * string.
     */
    public static final int $3_15_SET_NAME_WITH_SUFFIX = 15;
    public static final int $3_16_QUERY_PAIR_CODE = 16;
    public static final int $3_17_SET_PAIR_CODE = 17;
    public static final int $3_18_QUERY_SHORT_CONNECTION = 18;
    public static final int $3_19_SET_SHORT_CONNECTION = 19;

    public static final int $3_20_QUERY_WECHAT = 20;
    public static final int $3_21_SET_WECHAT = 21;

    public static final int $3_22_QUERY_AC = 22;
    public static final int $3_23_SET_AC = 23;

    public static final int $3_24_QUERY_EasyPair = 24;
    public static final int $3_25_SET_EasyPair = 25;

    public static final int $3_26_QUERY_Reconnect = 26;
    public static final int $3_27_SET_Reconnect = 27;

    public static final int $3_28_QUERY_POWER_ON_AUTO_CONN = 28;
    public static final int $3_29_SET_POWER_ON_AUTO_CONN = 29;

    public static final int $3_30_QUERY_VOLUME = 30;
    public static final int $3_31_SET_VOLUME = 31;

    public static final int $3_32_QUERY_SPP_CONFIGURATION = 32;
    public static final int $3_33_SET_SPP_CONFIGURATION = 33;

    public static final int $3_34_QUERY_BL_NAME = 34;
    public static final int $3_35_SET_BL_NAME = 35;
    public static final int $3_36_SET_DEVICE_NAME_NO_SUFFIX = 36;

    public static final int $3_37_QUERY_MGC = 37;
    public static final int $3_38_SET_MGC = 38;

    /**
     * Models are compared with startsWith, and FSC-BT826B and FSC-BT826H both begin with
     * FSC-BT826, so the methods below must test those longer names before the plain one.
     */
    public class BluetoothModel {
        public static final String FSC_522 = "FSC-BT522";
        public static final String FSC_825 = "FSC-BT825";
        public static final String FSC_816 = "FSC-BT816";
        public static final String FSC_836 = "FSC-BT836";
        public static final String FSC_926 = "FSC-BT926";
        public static final String FSC_826H = "FSC-BT826H";
        public static final String FSC_826 = "FSC-BT826";
        public static final String FSC_826B = "FSC-BT826B";
        public static final String FSC_BW226 = "FSC-BW226";
    }

    /**
     * Returns a new LinkedList in a fixed order: ranges follow the order of the autoAdd calls, and
     * each range runs in ascending id order. An unknown model, or a version below the lowest band
     * for its model, yields an empty queue, never null. A null modelName throws
     * NullPointerException, as does a null version once a model has matched.
     */
    public static Queue<Map<String, String>> getVisiableView(String version, String modelName) {
        Queue<Map<String, String>> queue = new LinkedList<>();
        // Bands are tested highest first, so each version lands in exactly one band; "8.2.8"
        // becomes 828 and takes the first branch, queuing id 2 and then ids 4 through 17, 15
        // entries in all, 15 among them.
        if (modelName.startsWith(BluetoothModel.FSC_816)) {
            // Removing the dots turns "8.2.8" into 828, the form the thresholds use; any character
            // other than digits and dots left in the version makes Integer.valueOf throw
            // NumberFormatException.
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 828) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_2_QUERY_DEVICE_NAME);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_17_SET_PAIR_CODE);
            } else if (versionNum >= 321) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_14_SET_CONNECT_METHOD);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_836)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 854) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_9_QUERY_MULTI_CONNECT_MODE, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_14_SET_CONNECT_METHOD);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_19_SET_SHORT_CONNECTION);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            } else if (versionNum >= 834) {
                // The 834 and 831 bands use one range each starting at 2, so 15 is included; only
                // 834 reaches the WECHAT pair 20 and 21.
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_21_SET_WECHAT);
            } else if (versionNum >= 831) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_19_SET_SHORT_CONNECTION);
            } else if (versionNum >= 818) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_2_QUERY_DEVICE_NAME);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_19_SET_SHORT_CONNECTION);
            } else if (versionNum >= 817) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_14_SET_CONNECT_METHOD);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826B)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 652) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826H)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            // From 556 up, ids 9 and 10 are left out but 15 is included through the single 11..19
            // range; from 111 to 555 it is the other way round.
            if (versionNum >= 556) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_19_SET_SHORT_CONNECTION);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            } else if (versionNum >= 111) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_9_QUERY_MULTI_CONNECT_MODE, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_14_SET_CONNECT_METHOD);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_19_SET_SHORT_CONNECTION);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 590) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            } else if (versionNum >= 585) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
            } else if (versionNum >= 573) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(queue, $3_22_QUERY_AC, $3_23_SET_AC);
                autoAdd(queue, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
                autoAdd(queue, $3_26_QUERY_Reconnect, $3_27_SET_Reconnect);
            } else if (versionNum >= 552) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_19_SET_SHORT_CONNECTION);
                autoAdd(queue, $3_34_QUERY_BL_NAME, $3_35_SET_BL_NAME);
            } else if (versionNum >= 539) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_19_SET_SHORT_CONNECTION);
            } else if (versionNum >= 535) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_8_SET_WORK_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_17_SET_PAIR_CODE);
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_522) || modelName.startsWith(BluetoothModel
                .FSC_825)) {
            // FSC-BT522 and FSC-BT825 share this branch; 638 differs from 639 and up only in
            // starting the second range at 13, so ids 11 and 12 are left out.
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 639) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(queue, $3_11_QUERY_SPEED_MODE, $3_17_SET_PAIR_CODE);
            } else if (versionNum >= 638) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_10_SET_MULTI_CONNECT_MODE);
                autoAdd(queue, $3_13_QUERY_CONNECT_METHOD, $3_17_SET_PAIR_CODE);
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_926)) {
            // Only the last five characters are read, e.g. a version ending in "2.2.4" gives 224;
            // a version shorter than five characters makes substring throw
            // StringIndexOutOfBoundsException.
            int versionNum = Integer.valueOf(version.substring(version.length() - 5).replaceAll(
                    "\\.", ""));
            if (versionNum >= 224) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                // Id 15 is queued alone, right after the name pair, and maps to no command string
                // in autoAdd.
                autoAdd(queue, $3_15_SET_NAME_WITH_SUFFIX, $3_15_SET_NAME_WITH_SUFFIX);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(queue, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
                autoAdd(queue, $3_28_QUERY_POWER_ON_AUTO_CONN, $3_29_SET_POWER_ON_AUTO_CONN);
                autoAdd(queue, $3_30_QUERY_VOLUME, $3_31_SET_VOLUME);
                autoAdd(queue, $3_32_QUERY_SPP_CONFIGURATION, $3_33_SET_SPP_CONFIGURATION);
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_BW226)) {
            // From 227 up this model queues the same first five ranges as FSC-BT926 from 224,
            // without the power-on, volume and SPP entries.
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 227) {
                autoAdd(queue, $3_2_QUERY_DEVICE_NAME, $3_3_SET_DEVICE_NAME);
                autoAdd(queue, $3_15_SET_NAME_WITH_SUFFIX, $3_15_SET_NAME_WITH_SUFFIX);
                autoAdd(queue, $3_4_QUERY_DEVICE_TYPE, $3_5_SET_DEVICE_TYPE);
                autoAdd(queue, $3_16_QUERY_PAIR_CODE, $3_17_SET_PAIR_CODE);
                autoAdd(queue, $3_24_QUERY_EasyPair, $3_25_SET_EasyPair);
            }
        }
        return queue;
    }

    /**
     * Uses the same prefix matching and dot stripping as getVisiableView, but checks only one
     * threshold per model and returns false for unknown models or older versions. It throws on the
     * same bad inputs. Its thresholds are kept separately from getVisiableView's bands, so
     * changing one does not change the other.
     */
    public static boolean isSupportAirpatch(String version, String modelName) {
        if (modelName.startsWith(BluetoothModel.FSC_816)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 828) {
                return true;
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_836)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 817) {
                return true;
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826H)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 111) {
                return true;
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826B)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 652) {
                return true;
            }
        } else if (modelName.startsWith(BluetoothModel.FSC_826)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 535) {
                return true;
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_522) || modelName.startsWith(BluetoothModel
                .FSC_825)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 638) {
                return true;
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_926)) {
            int versionNum = Integer.valueOf(version.substring(version.length() - 5).replaceAll
                    ("\\.", ""));
            if (versionNum >= 224) {
                return true;
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_BW226)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 297) {
                return true;
            }

        } else if (modelName.startsWith(BluetoothModel.FSC_826B)) {
            int versionNum = Integer.valueOf(version.replaceAll("\\.", ""));
            if (versionNum >= 652) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one new HashMap for each id from start to end inclusive. Equal bounds add a single
     * entry, and start greater than end adds nothing. Every id from 2 to 38 except 15 has a case
     * that sets command; 15, or any id outside that span, gives a map with command_type alone.
     */
    private static void autoAdd(Queue<Map<String, String>> queue, int start, int end) {
        for (int i = start; i <= end; i++) {
            Map<String, String> map = new HashMap<>();
            // Concatenating with an empty string gives decimal text, e.g. 17 becomes "17".
            map.put("command_type", "" + i);
            switch (i) {
                case $3_2_QUERY_DEVICE_NAME:
                    map.put("command", QUERY_DEVICE_NAME);
                    break;
                case $3_3_SET_DEVICE_NAME:
                    map.put("command", SET_DEVICE_NAME);
                    break;
                case $3_4_QUERY_DEVICE_TYPE:
                    map.put("command", QUERY_DEVICE_TYPE);
                    break;
                case $3_5_SET_DEVICE_TYPE:
                    map.put("command", SET_DEVICE_TYPE);
                    break;
                case $3_6_QUERY_SOFTWARE_VERSION:
                    map.put("command", QUERY_SOFTWARE_VERSION);
                    break;
                case $3_7_QUERY_WORK_MODE:
                    map.put("command", QUERY_WORK_MODE);
                    break;
                case $3_8_SET_WORK_MODE:
                    map.put("command", SET_WORK_MODE);
                    break;
                case $3_9_QUERY_MULTI_CONNECT_MODE:
                    map.put("command", QUERY_MULTI_CONNECT_MODE);
                    break;
                case $3_10_SET_MULTI_CONNECT_MODE:
                    map.put("command", SET_MULTI_CONNECT_MODE);
                    break;
                case $3_11_QUERY_SPEED_MODE:
                    map.put("command", QUERY_SPEED_MODE);
                    break;
                case $3_12_SET_SPEED_MODE:
                    map.put("command", SET_SPEED_MODE);
                    break;
                case $3_13_QUERY_CONNECT_METHOD:
                    map.put("command", QUERY_CONNECT_METHOD);
                    break;
                case $3_14_SET_CONNECT_METHOD:
                    map.put("command", SET_SECURITY_CONNECT_METHOD);
                    break;
                case $3_16_QUERY_PAIR_CODE:
                    map.put("command", QUERY_PAIR_CODE);
                    break;
                case $3_17_SET_PAIR_CODE:
                    map.put("command", SET_PAIR_CODE);
                    break;
                case $3_18_QUERY_SHORT_CONNECTION:
                    map.put("command", QUERY_SHORT_CONNECTION);
                    break;
                case $3_19_SET_SHORT_CONNECTION:
                    map.put("command", SET_SHORT_CONNECTION);
                    break;
                case $3_20_QUERY_WECHAT:
                    map.put("command", QUERY_WECHAT);
                    break;
                case $3_21_SET_WECHAT:
                    map.put("command", SET_WECHAT);
                    break;
                case $3_22_QUERY_AC:
                    map.put("command", QUERY_AUTO_CON);
                    break;
                case $3_23_SET_AC:
                    map.put("command", SET_AUTO_CON);
                    break;
                case $3_24_QUERY_EasyPair:
                    map.put("command", QUERY_Easy_Paire);
                    break;
                case $3_25_SET_EasyPair:
                    map.put("command", SET_Easy_Paire);
                    break;
                case $3_26_QUERY_Reconnect:
                    map.put("command", QUERY_Reconnect);
                    break;
                case $3_27_SET_Reconnect:
                    map.put("command", SET_Reconnect);
                    break;
                case $3_28_QUERY_POWER_ON_AUTO_CONN:
                    map.put("command", QUERY_POWER_ON_AUTO_CONN);
                    break;
                case $3_29_SET_POWER_ON_AUTO_CONN:
                    map.put("command", SET_POWER_ON_AUTO_CONN);
                    break;
                case $3_30_QUERY_VOLUME:
                    map.put("command", QUERY_VOLUME);
                    break;
                case $3_31_SET_VOLUME:
                    map.put("command", SET_VOLUME);
                    break;
                case $3_32_QUERY_SPP_CONFIGURATION:
                    map.put("command", QUERY_SPP_CONFIGURATION);
                    break;
                case $3_33_SET_SPP_CONFIGURATION:
                    map.put("command", SET_SPP_CONFIGURATION);
                    break;
                case $3_34_QUERY_BL_NAME:
                    map.put("command", QUERY_DEVICE_BLE_NAME);
                    break;
                case $3_35_SET_BL_NAME:
                    map.put("command", SET_DEVICE_BLE_NAME);
                    break;
                case $3_36_SET_DEVICE_NAME_NO_SUFFIX:
                    map.put("command", SET_DEVICE_NAME_NO_SUFFIX);
                    break;
                case $3_37_QUERY_MGC:
                    map.put("command", QUERY_MGC);
                    break;
                case $3_38_SET_MGC:
                    map.put("command", SET_MGC);
                    break;

            }
            // offer on a LinkedList adds at the tail, so entries keep the order in which ids are
            // visited.
            queue.offer(map);
        }
    }

}
