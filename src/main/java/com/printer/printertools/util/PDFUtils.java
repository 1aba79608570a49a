/*
 * Android helpers for finding an attached USB device by name, showing short messages through one
 * shared Toast, rendering each PDF page to a white-backed bitmap, and loading or scaling images.
 * decodeBitmapFromFilePath runs a bounds-only decode first, so that calculateInSampleSize can read
 * the image size before the real, downsampled decode.
 */
package com.printer.printertools.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PDFUtils {

    /**
     * Kept across calls so that a new message replaces the text of the same toast instead of
     * creating another. It holds the context passed on the first call, and later contexts are not
     * used.
     */
    private static Toast toast;

    /**
     * usbName must be a key of UsbManager.getDeviceList(); the method returns null when no
     * attached device has that name.
     */
    public static UsbDevice getUsbDeviceFromName(Context context, String usbName) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> usbList = usbManager.getDeviceList();

        return usbList.get(usbName);
    }
    public static void toast(Context context, String content){
        if(toast == null){
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }else{
            toast.setText(content);
        }
        toast.show();
    }


    /**
     * Returns an empty list below API 21, where PdfRenderer is unavailable. If an exception
     * occurs, it returns the pages rendered before it.
     */
    public static ArrayList<Bitmap> pdfToBitmap(Context context, File pdfFile) {

        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
                int pageCount = renderer.getPageCount();
                Log.e("test_sign", "" + pageCount);
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // densityDpi / 72 is integer division done before the multiply, so the scale
                    // is truncated. At 420 dpi it is 5, and a 612-point-wide page becomes 3060
                    // pixels.
                    int width  = context.getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
                    int heigth = context.getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight();
                    Log.e("PDF", page.getWidth()+""+page.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Pre-fills the bitmap with white so that areas the page leaves empty come out
                    // white rather than transparent.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    page.render(bitmap, new Rect(0, 0, width, heigth), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                    page.close();
                }
                renderer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmaps;

    }

    public static Bitmap decodeBitmapFromFilePath(String filePath, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Read only the image dimensions first
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode the downsampled bitmap
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        return bitmap;
    }

    /**
     * Doubles the factor while both halved dimensions, divided by it, still exceed the request, so
     * the result is a power of two. Example: a 4000x3000 image with a 1000x750 request has halves
     * 2000x1500. Factor 1 passes, factor 2 gives 1000, which is not above 1000, so 2 is returned
     * and the decode is 2000x1500. An image no larger than the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while((halfHeight / inSampleSize ) > reqHeight && (halfWidth / inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Scales the bitmap to the given size.
     *
     * @param bitmap source bitmap
     * @param w target width
     * @param h target height
     * @return the scaled bitmap
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        // Width and height scale independently, so the aspect ratio follows w and h. For example,
        // 200x100 resized to 400x400 scales by 2.0 and 4.0.
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        matrix.reset();
        return resizedBitmap;
    }

}
