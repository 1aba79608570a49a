/*
 * Builds one setup format, one drawing format with a downloaded graphic, fields and text, and a
 * self-test command with ZPLCommand, then compares the queued bytes with one expected string. Each
 * add call appends one line ending in \r\n, except the user command, which is copied as given.
 */
package com.gprinter.command;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;

@RunWith(RobolectricTestRunner.class)
public class ZPLCommandTest {

    @Test
    public void formatsEmitZplWithGb18030TextAndDownloadedBitmap() {
        // 20 x 4 dots, left half black; scaled to width 10 it becomes 10 x 2 with 5 black dots a row.
        Bitmap bmp = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 10; x++) {
                bmp.setPixel(x, y, Color.BLACK);
            }
        }

        ZPLCommand zpl = new ZPLCommand();
        zpl.addStart();
        zpl.addMapClear(ZPLCommand.CodeMark.Mark_Y);
        zpl.addPrintDirection(ZPLCommand.Orientation.Orientation_I);
        zpl.addPrintMirror(ZPLCommand.CodeMark.Mark_N);
        zpl.addPageType(ZPLCommand.PageType.PageType_M);
        zpl.addMediaType(ZPLCommand.MediaType.MediaType_T);
        zpl.addPrintMode(ZPLCommand.PrintMode.PrintMode_T, ZPLCommand.CodeMark.Mark_Y);
        zpl.addTearPosition(0);
        zpl.addLabelHome(0, 0);
        zpl.addLabelTop(0);
        zpl.addRePrint(ZPLCommand.CodeMark.Mark_N);
        zpl.addReversePrint(ZPLCommand.CodeMark.Mark_N);
        zpl.addLabelWidth(804);
        zpl.addLabelLength(1368);
        // Closes the setup format; the next addStart opens a second format in the same queue.
        zpl.addEnd();
        zpl.addStart();
        // Scaled to 10 x 2, each row needs 2 bytes, so 4 bytes in all and 2 per row; five black
        // dots give F8 and the rest 00, hence F800F800.
        zpl.addDownloadBitmap(bmp, "LOGO.GRF", 10);
        zpl.printDownloadBitmap(224, 210, "LOGO.GRF", 1, 1);
        zpl.addChangeFont("^CFD", 40, 20);
        zpl.addFW(ZPLCommand.Rotation.ROTATION_0, ZPLCommand.Align.Align_0);
        zpl.addFont(134, 12, "PRINTER TEST");
        // The value is copied with its trailing space into "^SN001A ,1,Y".
        zpl.addFontSN(336, 306, "001A ", 1, ZPLCommand.CodeMark.Mark_Y);
        // The font selection "^A2N,48,48" comes out before the field origin rather than after it.
        zpl.addSelectFont(ZPLCommand.Font.FONT_2, ZPLCommand.Rotation.ROTATION_0, 48, 48, 116, 20, "斑马测试");
        zpl.addBox(270, 76, 0, 160, 4);
        zpl.addPrintSpeed("1.5");
        zpl.addSave();
        // Appended as given, with a bare \n instead of the \r\n the other calls add.
        zpl.addUserCommand("^PQ1\n");
        zpl.addEnd();
        zpl.addSelfTest();

        String want = "^XA\r\n^MCY\r\n^POI\r\n^PMN\r\n^MNM\r\n^MTT\r\n^MMT,Y\r\n~TA000\r\n^LH0,0\r\n^LT0\r\n"
                + "^JZN\r\n^LRN\r\n^PW804\r\n^LL1368\r\n^XZ\r\n^XA\r\n"
                + "~DGLOGO.GRF,4,2,F800F800\r\n^FO224,210^XGLOGO.GRF,1,1^FS\r\n^CFD,40,20\r\n^FWN,0\r\n"
                + "^FO134,12^FDPRINTER TEST^FS\r\n^FO336,306^SN001A ,1,Y^FS\r\n"
                + "^A2N,48,48^FO116,20^FD斑马测试^FS\r\n^FO270,76^GB0,160,4^FS\r\n"
                + "^PR1.5\r\n^JUS\r\n^PQ1\n^XZ\r\n~WC\r\n";
        byte[] got = CpclCommandTest.toBytes(zpl.getCommand());
        // Decoding with GB18030 gives the text back only if it was encoded with GB18030.
        assertEquals(want, new String(got, Charset.forName("GB18030")));
        // The length check adds to the string match by requiring the byte count to equal that of
        // encoding the expected string with GB18030.
        assertEquals(want.getBytes(Charset.forName("GB18030")).length, got.length);
    }
}
