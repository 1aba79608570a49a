package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * CPCL 指令构建（便携式票据/标签打印机），每条指令以 CRLF 结束
 */
public class CpclCommand {
    /**
     * 对齐方式
     */
    public enum ALIGNMENT {
        LEFT("LEFT"), CENTER("CENTER"), RIGHT("RIGHT");
        private final String value;

        ALIGNMENT(String value) {
            this.value = value;
        }
    }

    /**
     * 条码指令（横向）
     */
    public enum COMMAND {
        BARCODE("BARCODE");
        private final String value;

        COMMAND(String value) {
            this.value = value;
        }
    }

    /**
     * 条码类型
     */
    public enum CPCLBARCODETYPE {
        CODE128("128");
        private final String value;

        CPCLBARCODETYPE(String value) {
            this.value = value;
        }
    }

    /**
     * 文字编码，value 同时是 CPCL 名称和 Java 字符集名
     */
    public enum ENCODING {
        GB18030("GB18030");
        private final String value;

        ENCODING(String value) {
            this.value = value;
        }
    }

    /**
     * 字体号：20=16*16, 3=20*20, 2=24*24, 4=32*32, 10=48*48, 13=24*24 BIG5
     */
    public enum TEXT_FONT {
        FONT_2("2"), FONT_3("3"), FONT_4("4"), FONT_10("10"), FONT_13("13"), FONT_20("20");
        private final String value;

        TEXT_FONT(String value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<>();
    // Text is sent as GB18030 until addENCODING picks another encoding.
    private Charset charset = Charset.forName("GB18030");

    /**
     * 标签开始：! offset 200 200 height qty
     *
     * @param height 标签高度（点）
     * @param qty    打印份数
     */
    public void addInitializePrinter(int height, int qty) {
        addUserCommand("! 0 200 200 " + height + " " + qty + "\r\n");
    }

    /**
     * 页宽（点）
     */
    public void addPagewidth(int width) {
        addUserCommand("PAGE-WIDTH " + width + "\r\n");
    }

    /**
     * 对齐方式，对之后的字段一直有效
     */
    public void addJustification(ALIGNMENT align) {
        addUserCommand(align.value + "\r\n");
    }

    /**
     * 字体放大倍数，0 0 为恢复默认
     */
    public void addSetmag(int w, int h) {
        addUserCommand("SETMAG " + w + " " + h + "\r\n");
    }

    /**
     * 文字：TEXT font size x y data
     */
    public void addText(TEXT_FONT font, int x, int y, String text) {
        addUserCommand("TEXT " + font.value + " 0 " + x + " " + y + " " + text + "\r\n");
    }

    /**
     * 图片（EG，十六进制点阵），按 width 等比缩放后二值化
     *
     * @param width 图片宽度（点）
     */
    public void addEGraphics(int x, int y, int width, Bitmap bitmap) {
        int bytesPerRow = (width + 7) / 8;
        byte[] rows = toMonoRows(bitmap, width);
        addUserCommand("EG " + bytesPerRow + " " + rows.length / bytesPerRow + " " + x + " " + y + " "
                + toHex(rows) + "\r\n");
    }

    /**
     * 一维条码：BARCODE type width ratio height x y data（窄条 1 点，比例 1）
     */
    public void addBarcode(COMMAND cmd, CPCLBARCODETYPE type, int height, int x, int y, String text) {
        addUserCommand(cmd.value + " " + type.value + " 1 1 " + height + " " + x + " " + y + " " + text + "\r\n");
    }

    /**
     * 二维码：Model 2，单元 6 点，纠错 M，自动输入模式
     */
    public void addBQrcode(int x, int y, String text) {
        addUserCommand("BARCODE QR " + x + " " + y + " M 2 U 6\r\nMA," + text + "\r\nENDQR\r\n");
    }

    /**
     * 设置文字编码，之后的文字按此编码发送
     */
    public void addENCODING(ENCODING encoding) {
        addUserCommand("ENCODING " + encoding.value + "\r\n");
        charset = Charset.forName(encoding.value);
    }

    /**
     * 方框：BOX x0 y0 x1 y1 width
     */
    public void addBox(int x0, int y0, int x1, int y1, int width) {
        addUserCommand("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    /**
     * 打印并结束当前标签
     */
    public void addPrint() {
        addUserCommand("PRINT\r\n");
    }

    /**
     * 自定义指令（按当前编码）
     */
    public void addUserCommand(String text) {
        addUserCommand(text.getBytes(charset));
    }

    /**
     * 自定义指令（原始字节）
     */
    public void addUserCommand(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /**
     * 获取指令
     */
    public Vector<Byte> getCommand() {
        return command;
    }

    /**
     * Scales the bitmap to width (keeping its aspect) and packs it one bit per dot, MSB first,
     * each row padded to whole bytes; 1 = black. A dot is black when it is opaque and darker than
     * mid grey. Shared with ZPLCommand (~DG uses the same layout).
     */
    static byte[] toMonoRows(Bitmap bitmap, int width) {
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int bytesPerRow = (width + 7) / 8;
        byte[] rows = new byte[bytesPerRow * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && gray < 128) {
                    rows[y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return rows;
    }

    /**
     * 字节转大写十六进制文本
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
