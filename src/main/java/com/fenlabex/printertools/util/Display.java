package com.fenlabex.printertools.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class Display {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
