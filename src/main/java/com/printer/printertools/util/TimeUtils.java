/*
 * Gives the current local time as yyyy-MM-dd HH:mm:ss text; getTime returns the same text.
 */
package com.printer.printertools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间文本
 */
public class TimeUtils {

    /**
     * 当前日期时间，yyyy-MM-dd HH:mm:ss（调试记录、测试页）
     */
    public static String getCurrentTime() {
        // A fresh formatter is made on each call, so no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 打印在小票上的时间，与 getCurrentTime 同格式
     */
    public static String getTime() {
        return getCurrentTime();
    }
}
