/*
 * Builds one CPCL label with CpclCommand, from the page header to PRINT, and compares the whole
 * queued byte stream with a hand-assembled expectation. The expected stream is written in three
 * pieces because the text lines are GB18030 bytes, the user command is raw bytes spliced in
 * unchanged, and the closing lines are plain ASCII.
 */
package com.gprinter.command;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CpclCommandTest {

    @Test
    public void labelEmitsCpclLinesWithGb18030TextAndBitmap() throws Exception {
        // 10 x 2 dots: row 0 has 4 black dots, row 1 a transparent dot (white) and a black one at x=9.
        Bitmap bmp = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        for (int x = 0; x < 4; x++) {
            // Four black dots on row 0 fill the high nibble of the first row byte, giving F0.
            bmp.setPixel(x, 0, Color.BLACK);
        }
        bmp.setPixel(0, 1, Color.TRANSPARENT);
        bmp.setPixel(9, 1, Color.BLACK);

        CpclCommand cpcl = new CpclCommand();
        cpcl.addInitializePrinter(900, 1);
        cpcl.addPagewidth(576);
        cpcl.addJustification(CpclCommand.ALIGNMENT.CENTER);
        cpcl.addSetmag(1, 1);
        cpcl.addText(CpclCommand.TEXT_FONT.FONT_20, 0, 30, "中文");
        // Width 10 dots needs 2 bytes a row and height is 2, hence "EG 2 2"; row 0 is F0 00, and
        // on row 1 the transparent dot stays clear while x=9 is the second bit of the second byte,
        // 00 40.
        cpcl.addEGraphics(0, 295, 10, bmp);
        cpcl.addBarcode(CpclCommand.COMMAND.BARCODE, CpclCommand.CPCLBARCODETYPE.CODE128, 100, 0, 540, "barcode128");
        // One call expands to three lines: the QR header with fixed M 2 U 6, the MA line carrying
        // the data, and ENDQR.
        cpcl.addBQrcode(0, 720, "QRcode");
        cpcl.addENCODING(CpclCommand.ENCODING.GB18030);
        // These bytes do not form GB18030 text on their own, which is why the expectation writes
        // them separately rather than inside the encoded string.
        cpcl.addUserCommand(new byte[]{(byte) 0x80, (byte) 0xFF});
        cpcl.addBox(0, 0, 572, 476, 4);
        cpcl.addPrint();

        ByteArrayOutputStream want = new ByteArrayOutputStream();
        want.write(("! 0 200 200 900 1\r\nPAGE-WIDTH 576\r\nCENTER\r\nSETMAG 1 1\r\n"
                + "TEXT 20 0 0 30 中文\r\nEG 2 2 0 295 F0000040\r\n"
                + "BARCODE 128 1 1 100 0 540 barcode128\r\n"
                + "BARCODE QR 0 720 M 2 U 6\r\nMA,QRcode\r\nENDQR\r\nENCODING GB18030\r\n")
                .getBytes(Charset.forName("GB18030")));
        want.write(new byte[]{(byte) 0x80, (byte) 0xFF});
        want.write("BOX 0 0 572 476 4\r\nPRINT\r\n".getBytes("US-ASCII"));
        assertArrayEquals(want.toByteArray(), toBytes(cpcl.getCommand()));
    }

    /**
     * Unboxes the command queue so assertArrayEquals can compare it; ZPLCommandTest reuses it.
     */
    static byte[] toBytes(Vector<Byte> v) {
        byte[] b = new byte[v.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = v.get(i);
        }
        return b;
    }
}
