/*
 * Converts dp to pixels using the display density from the context's resources.
 */
package com.printer.printertools.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the result: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which truncates
        // to 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
