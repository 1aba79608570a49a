/*
 * Stand-in for com.king.zxing.CaptureActivity of zxing-lite, which needs an androidx camera that is
 * not served. Instead of the camera it decodes a picture file with zxing core (BitmapFactory +
 * RGBLuminanceSource + MultiFormatReader) and finishes at once, returning the text as the extra
 * "SCAN_RESULT" with RESULT_OK, as ProductModelActivity reads it; RESULT_CANCELED when there is
 * no picture or no code in it. The picture is the starting Intent's data (a file path or file: Uri)
 * if the caller gives one, else the path in the system property "printertools.scan.picture",
 * which a run sets. The caller's extras (key_title, key_continuous_scan) are not used.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    private static final String KEY_RESULT = "SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getData() != null ? getIntent().getData().getPath()
                : System.getProperty("printertools.scan.picture");
        Bitmap bitmap = null;
        // decodeStream on a stream of our own: decodeFile closes its stream through Robolectric's FileDescriptor
        // interceptor, which Java 17 refuses (java.io is not opened to it)
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no picture: cancelled below
            }
        }
        String text = bitmap == null ? null : decode(bitmap);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
