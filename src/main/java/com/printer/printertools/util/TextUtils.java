/*
 * Reads trimmed text from an EditText, tests text for blankness, and parses an int that falls back
 * to 0.
 */
package com.printer.printertools.util;

import android.widget.EditText;

/**
 * 输入框文本工具（不是 android.text.TextUtils）
 */
public class TextUtils {

    /**
     * 去掉首尾空白后为空
     */
    public static boolean editIsEmpty(EditText editText) {
        return editToText(editText).isEmpty();
    }

    /**
     * 输入框文本，去掉首尾空白
     */
    public static String editToText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isTextEmpty(String text) {
        // null, "" and "   " all count as empty.
        return text == null || text.trim().isEmpty();
    }

    /**
     * 文本转 int；不是整数时为 0（用户输入未经校验直接传入）
     */
    public static int textToInt(String text) {
        try {
            // " 12 " parses to 12; null, "1.5" or an out-of-range value such as "99999999999"
            // throw and are caught, giving 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
