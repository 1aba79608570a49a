/*
 * Makes a grayscale copy of a bitmap by drawing it through a zero-saturation color matrix onto a
 * new ARGB_8888 bitmap of the same size; the source is left unchanged.
 */
package com.gprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 图片工具
 */
public class GpUtils {

    /**
     * 图片转灰度
     *
     * @param bitmap 原图
     * @return 同尺寸的灰度图
     */
    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted gray of its RGB values and leaves alpha as
        // it is.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }
}
