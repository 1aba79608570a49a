/*
 * Each test queues commands on one EscCommand, converts getCommand to a byte array with bytes, and
 * compares it with a literal list built by b, so every byte and its order is pinned. The two
 * helpers are package-visible statics that LabelCommandTest reuses. Image expectations follow from
 * the corners bitmap: only the two black dots print, while the light grey dot and transparent
 * pixels give zero bits.
 */
package com.gprinter.command;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * ESC/POS 指令字节：票据命令（纯 JUnit）与位图（Robolectric）
 */
@RunWith(Enclosed.class)
public class EscCommandTest {

    static byte[] bytes(Vector<Byte> v) {
        byte[] out = new byte[v.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = v.get(i);
        }
        return out;
    }

    /**
     * Keeps only the low 8 bits of each int, so values such as 0xD6 or 0xFF can be listed without
     * casts; 256 would become 0.
     */
    static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    public static class Commands {
        @Test
        public void receiptLayoutCutAndDrawer() {
            EscCommand esc = new EscCommand();
            esc.addInitializePrinter();
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            // Both zoom factors come out in the one byte 0x11 that follows 0x1D 0x21.
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addSelectCharacterFont(EscCommand.FONT.FONTB);
            // The expected bytes D6 D0 then 'A' are the GB18030 encoding of the text, with no
            // length prefix.
            esc.addText("中A");
            esc.addPrintAndLineFeed();
            esc.addSetLineSpacing((byte) 0);
            esc.addSelectDefualtLineSpacing();
            esc.addPrintAndFeedLines((byte) 4);
            // Cut-and-feed with 0 gives 0x1D 0x56 66 0, while the plain cut gives 0x1D 0x56 0.
            esc.addCutAndFeedPaper((byte) 0);
            esc.addCutPaper();
            // Foot F2 is written as 0, followed by both timing bytes 0xFF.
            esc.addGeneratePlus(LabelCommand.FOOT.F2, (byte) 255, (byte) 255);
            esc.addPrintNvBitmap((byte) 1, (byte) 0);
            assertArrayEquals(b(0x1B, 0x40, 0x1B, 0x61, 1, 0x1D, 0x21, 0x11, 0x1B, 0x21, 0x30, 0x1B, 0x4D, 1,
                    0xD6, 0xD0, 'A', 0x0A, 0x1B, 0x33, 0, 0x1B, 0x32, 0x1B, 0x64, 4, 0x1D, 0x56, 66, 0, 0x1D, 0x56, 0,
                    0x1B, 0x70, 0, 0xFF, 0xFF, 0x1C, 0x70, 1, 0), bytes(esc.getCommand()));
        }

        @Test
        public void barcodeQrAndMaxiCode() {
            EscCommand esc = new EscCommand();
            esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
            esc.addSetBarcodeHeight((byte) 60);
            esc.addSetBarcodeWidth((byte) 2);
            // genCodeB prefixes "{B", so the data is 4 bytes long and 4 is the count after the 73
            // selector.
            esc.addCODE128(esc.genCodeB("ab"));
            esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
            esc.addSelectSizeOfModuleForQRCode((byte) 4);
            // The 5, 0 length field in the expected bytes counts 3 function bytes plus the 2 data
            // bytes; the print and mode commands carry no data and show 3.
            esc.addStoreQRCodeData("xy");
            esc.addPrintQRCode();
            esc.addSelectMaxiCodeMode((byte) 50);
            esc.addStoreMaxiCodeData("z");
            esc.addPrintMaxiCode();
            assertArrayEquals(b(0x1D, 0x48, 2, 0x1D, 0x68, 60, 0x1D, 0x77, 2, 0x1D, 0x6B, 73, 4, '{', 'B', 'a', 'b',
                    0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31, 0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 4,
                    0x1D, 0x28, 0x6B, 5, 0, 0x31, 0x50, 0x30, 'x', 'y', 0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30,
                    0x1D, 0x28, 0x6B, 3, 0, 0x32, 0x41, 50, 0x1D, 0x28, 0x6B, 4, 0, 0x32, 0x50, 0x30, 'z',
                    0x1D, 0x28, 0x6B, 3, 0, 0x32, 0x51, 0x30), bytes(esc.getCommand()));
        }

        @Test
        public void textCharsetFallsBackToGb18030() {
            EscCommand esc = new EscCommand();
            // UTF-8 is used as given; the empty name and the unknown name below both end up as
            // GB18030, so 中 appears twice as D6 D0.
            esc.addText("ท", "UTF-8");
            esc.addText("中", "");
            esc.addText("中", "no-such-charset");
            ByteArrayOutputStream expected = new ByteArrayOutputStream();
            byte[] thai = "ท".getBytes(StandardCharsets.UTF_8);
            expected.write(thai, 0, thai.length);
            expected.write(b(0xD6, 0xD0, 0xD6, 0xD0), 0, 4);
            assertArrayEquals(expected.toByteArray(), bytes(esc.getCommand()));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Images {
        /** 黑点 (0,0) 与 (w-1,h-1)，(1,0) 浅灰不打印，其余透明 */
        private static Bitmap corners(int w, int h) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, Color.BLACK);
            bitmap.setPixel(1, 0, Color.LTGRAY);
            bitmap.setPixel(w - 1, h - 1, Color.BLACK);
            return bitmap;
        }

        @Test
        public void rasterBitImagesAndNvImages() {
            EscCommand esc = new EscCommand();
            // Raster header 0x1D 0x76 0x30 0 then 2,0 bytes wide and 2,0 rows high; row 0 is 80 00
            // for (0,0), and row 1 is 00 40 for (9,1).
            esc.drawImage(corners(10, 2));
            // The expected count byte is 1 with the null entry present; the 8x8 image is 1,0 by
            // 1,0 in blocks of 8 dots and is stored column by column, so (0,0) is 0x80 in the
            // first byte and (7,7) is 0x01 in the last.
            esc.addDownloadNvBitImage(new Bitmap[]{corners(8, 8), null});
            assertArrayEquals(b(0x1D, 0x76, 0x30, 0, 2, 0, 2, 0, 0x80, 0, 0, 0x40,
                    0x1C, 0x71, 1, 1, 0, 1, 0, 0x80, 0, 0, 0, 0, 0, 0, 0x01), bytes(esc.getCommand()));

            // Mode 0 with nL=3: one byte per column, column 0 has its top dot (0x80), grey column
            // 1 is 0, column 2 has the dot at y=1 (0x40), then a line feed.
            assertArrayEquals(b(0x1B, 0x2A, 0, 3, 0, 0x80, 0, 0x40, 0x0A), EscCommand.pic8PxPoint(corners(3, 2), 0, 3));
            // Mode 33 takes 24 rows and 3 bytes per column, so 25 rows need two passes; the first
            // holds (0,0) as 80 in column 0, the second only row 24 with (1,24) as 80 in column 1.
            assertArrayEquals(b(0x1B, 0x2A, 33, 2, 0, 0x80, 0, 0, 0, 0, 0, 0x0A,
                    0x1B, 0x2A, 33, 2, 0, 0, 0, 0, 0x80, 0, 0, 0x0A), EscCommand.pic2PxPoint(corners(2, 25), 33, 2));
        }
    }
}
