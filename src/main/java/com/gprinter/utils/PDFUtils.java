/*
 * Renders each page of a PDF file into a white-backed bitmap of a fixed width, opening the file
 * read-only through PdfRenderer. Pages are opened, rendered and closed one at a time, and the
 * renderer is closed even if a page fails.
 */
package com.gprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * PDF 工具
 */
public class PDFUtils {

    /**
     * PDF 每页渲染为白底图片，按页宽缩放到 width 像素
     *
     * @param pdfFile pdf 文件
     * @param width   图片宽度（像素）
     * @return 每页一张图片
     */
    public static Bitmap[] PDFToBitmap(File pdfFile, int width) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer;
        try {
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException e) {
            // Nothing owns the descriptor yet if the renderer could not be built, so it is closed
            // here before the error is rethrown.
            fd.close();
            throw e;
        }
        try {
            Bitmap[] bitmaps = new Bitmap[renderer.getPageCount()];
            for (int i = 0; i < bitmaps.length; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Height keeps the page's aspect ratio at the requested width.
                int height = Math.max(1, page.getHeight() * width / page.getWidth());
                // Integer division floors the height; for example a 612x792 page at width 384
                // gives 792*384/612 = 496.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new ARGB bitmap starts transparent, so white is painted first to give the page
                // a white background.
                new Canvas(bitmap).drawColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage call.
                page.close();
                bitmaps[i] = bitmap;
            }
            return bitmaps;
        } finally {
            // PdfRenderer takes ownership of the descriptor, so closing the renderer also closes
            // the file.
            renderer.close();
        }
    }
}
