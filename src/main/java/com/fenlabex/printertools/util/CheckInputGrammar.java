package com.fenlabex.printertools.util;

import android.widget.EditText;

/**
 * 输入检查
 */
public class CheckInputGrammar {

    /**
     * IPv4 地址，四段 0-255
     */
    public static boolean checkIP(String ip) {
        return ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /**
     * 端口 0-65535
     */
    public static boolean CheckPort(String port) {
        return port.matches("\\d{1,5}") && Integer.parseInt(port) <= 65535;
    }

    /**
     * 蓝牙配对码：四位数字
     */
    public static boolean checkPairCode(String code) {
        return code.matches("\\d{4}");
    }

    /**
     * 注意：输入框有内容（去掉首尾空白后）时为 true
     */
    public static boolean isTextEmpty(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
