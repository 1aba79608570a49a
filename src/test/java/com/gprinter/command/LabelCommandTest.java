/*
 * Checks the TSPL text that LabelCommand queues, decoding the whole queue with GB18030 or
 * comparing exact bytes where the encoding itself is under test. The bitmap test slices the
 * DOWNLOAD output at fixed offsets to check the size, dimensions, palette and pixel rows of a
 * 1-bit BMP. Byte helpers come from EscCommandTest.
 */
package com.gprinter.command;

import static com.gprinter.command.EscCommandTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * TSPL 指令字节：标签命令（纯 JUnit）与 BMP 下载（Robolectric）
 */
@RunWith(Enclosed.class)
public class LabelCommandTest {
    /**
     * Decoding the queue with this charset lets the Chinese text compare as characters in one
     * string assertion.
     */
    private static final Charset GB18030 = Charset.forName("GB18030");

    public static class Commands {
        @Test
        public void labelSetupDrawingAndPrint() {
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(55, 30);
            tsc.addGap(2);
            tsc.addBline(3);
            // BACKWARD and NORMAL come out as "DIRECTION 1,0".
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
            tsc.addReference(0, 0);
            tsc.addShift(0);
            tsc.addTear(LabelCommand.RESPONSE_MODE.ON);
            tsc.addCutter(LabelCommand.RESPONSE_MODE.BATCH);
            tsc.addCutterPieces((short) 1);
            tsc.addKeyOne(LabelCommand.ENABLE.OFF);
            tsc.addRibbon(LabelCommand.ENABLE.ON);
            // Written as "SET COUNTER @1 1", the first argument prefixed with @.
            tsc.addCOUNTER(1, 1);
            tsc.addCls();
            // This font type is written as "TSS24.BF2" and each MUL_2 as 2.
            tsc.addText(116, 20, LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "标签");
            // EANBEL is written as 1 and ROTATION_90 as 90 in the BARCODE line.
            tsc.add1DBarcode(570, 50, LabelCommand.BARCODETYPE.CODE39, 60, LabelCommand.READABEL.EANBEL,
                    LabelCommand.ROTATION.ROTATION_90, 3, 6, "GP1");
            // The "A" after the cell width is written without a matching argument.
            tsc.addQRCode(290, 90, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, "qr");
            // The last two numbers come out prefixed as c126 and x6.
            tsc.addDMATRIX(10, 200, 100, 100, 126, 6, "dm");
            tsc.addBar(4, 75, 432, 4);
            tsc.addBox(4, 4, 436, 236, 4);
            tsc.putbmp("GPRINTER.BMP", 120, 210);
            tsc.addPrint(1, 1);
            tsc.addSound(2, 100);
            tsc.addSelfTest();
            // One string holds the whole stream, so the order of the add calls must match the
            // order of the lines exactly.
            assertEquals("SIZE 55 mm,30 mm\r\nGAP 2 mm,0 mm\r\nBLINE 3 mm,0 mm\r\nDIRECTION 1,0\r\nREFERENCE 0,0\r\n"
                    + "SHIFT 0\r\nSET TEAR ON\r\nSET CUTTER BATCH\r\nSET CUTTER 1\r\nSET KEY1 OFF\r\nSET RIBBON ON\r\n"
                    + "SET COUNTER @1 1\r\nCLS\r\nTEXT 116,20,\"TSS24.BF2\",0,2,2,\"标签\"\r\n"
                    + "BARCODE 570,50,\"39\",60,1,90,3,6,\"GP1\"\r\nQRCODE 290,90,L,5,A,0,\"qr\"\r\n"
                    + "DMATRIX 10,200,100,100,c126,x6,\"dm\"\r\nBAR 4,75,432,4\r\nBOX 4,4,436,236,4\r\n"
                    + "PUTBMP 120,210,\"GPRINTER.BMP\"\r\nPRINT 1,1\r\nSOUND 2,100\r\nSELFTEST\r\n",
                    new String(bytes(tsc.getCommand()), GB18030));
        }

        @Test
        public void unicodeTextCharsetFallsBackToGb18030() {
            LabelCommand tsc = new LabelCommand();
            tsc.addUnicodeText(0, 14, LabelCommand.FONTTYPE.KOREAN, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "지", "EUC_KR");
            tsc.addUnicodeText(0, 42, LabelCommand.FONTTYPE.Bold, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_7, LabelCommand.FONTMUL.MUL_7, "中", "");
            // ISO-8859-1 maps each byte 0 to 255 to one char and back, so the EUC-KR bytes survive
            // inside the string unchanged.
            byte[] expected = ("TEXT 0,14,\"K\",0,1,1,\"" + new String("지".getBytes(Charset.forName("EUC_KR")), Charset.forName("ISO-8859-1"))
                    + "\"\r\nTEXT 0,42,\"1.TTF\",0,7,7,\"\u00D6\u00D0\"\r\n").getBytes(Charset.forName("ISO-8859-1"));
            assertArrayEquals(expected, bytes(tsc.getCommand()));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Images {
        @Test
        public void downloadBmpWritesMonochromeBmpFile() {
            LabelCommand tsc = new LabelCommand();
            // With a null bitmap nothing is queued, which the check that the output begins with
            // the A.BMP header confirms.
            tsc.downloadBMP(null, "NONE.BMP", 8);
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            bitmap.setPixel(0, 0, Color.BLACK);
            tsc.downloadBMP(bitmap, "A.BMP", 2);
            byte[] out = bytes(tsc.getCommand());
            // 70 bytes = 14 file header + 40 info header + 8 palette + 8 pixel bytes, two rows
            // each padded to 4 bytes.
            String head = "DOWNLOAD \"A.BMP\",70,";
            assertEquals(head, new String(out, 0, head.length(), GB18030));
            byte[] bmp = Arrays.copyOfRange(out, head.length(), out.length);
            assertEquals(70, bmp.length);
            // "BM" followed by the file size 70 as a little-endian 32-bit value.
            assertArrayEquals(EscCommandTest.b('B', 'M', 70, 0, 0, 0), Arrays.copyOfRange(bmp, 0, 6));
            // width 2, height 2, 1 bit per pixel; palette black then white
            assertArrayEquals(EscCommandTest.b(2, 0, 0, 0, 2, 0, 0, 0, 1, 0, 1, 0), Arrays.copyOfRange(bmp, 18, 30));
            // The palette starts at offset 54, right after both headers.
            assertArrayEquals(EscCommandTest.b(0, 0, 0, 0, 0xFF, 0xFF, 0xFF, 0), Arrays.copyOfRange(bmp, 54, 62));
            // bottom row first: both white (bits 1), then top row with (0,0) black
            assertArrayEquals(EscCommandTest.b(0xC0, 0, 0, 0, 0x40, 0, 0, 0), Arrays.copyOfRange(bmp, 62, 70));
        }
    }
}
