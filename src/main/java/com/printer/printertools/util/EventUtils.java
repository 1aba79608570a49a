/*
 * Records usage events under the "event" tag through LogUtils, so they appear only when LogUtils
 * has been enabled.
 */
package com.printer.printertools.util;

/**
 * 设置项的使用统计事件。树中没有统计库，事件只写入日志
 */
public class EventUtils {

    public static void track(String eventId) {
        LogUtils.i("event", eventId);
    }

    public static void track(String eventId, String key, String value) {
        // Logged as "<eventId> <key>=<value>"; for example, "print density=8".
        LogUtils.i("event", eventId + " " + key + "=" + value);
    }
}
