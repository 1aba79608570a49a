package com.gprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * ESC/POS 票据指令构建，每个 add 方法把对应的公开 ESC/POS 指令追加到指令缓冲区
 */
public class EscCommand {
    /**
     * 打印机默认字符集（中文打印机）
     */
    private static final String DEFAULT_CHARSET = "GB18030";

    /**
     * 开/关
     */
    public enum ENABLE {
        OFF((byte) 0), ON((byte) 1);
        private final byte value;

        ENABLE(byte value) {
            this.value = value;
        }
    }

    /**
     * 字体 A / 字体 B
     */
    public enum FONT {
        FONTA((byte) 0), FONTB((byte) 1);
        private final byte value;

        FONT(byte value) {
            this.value = value;
        }
    }

    /**
     * 字符宽度放大倍数（GS ! 高 4 位）
     */
    public enum WIDTH_ZOOM {
        MUL_1((byte) 0x00), MUL_2((byte) 0x10);
        private final byte value;

        WIDTH_ZOOM(byte value) {
            this.value = value;
        }
    }

    /**
     * 字符高度放大倍数（GS ! 低 4 位）
     */
    public enum HEIGHT_ZOOM {
        MUL_1((byte) 0x00), MUL_2((byte) 0x01);
        private final byte value;

        HEIGHT_ZOOM(byte value) {
            this.value = value;
        }
    }

    /**
     * 条码可识读字符（HRI）位置
     */
    public enum HRI_POSITION {
        BELOW((byte) 2);
        private final byte value;

        HRI_POSITION(byte value) {
            this.value = value;
        }
    }

    /**
     * 对齐方式
     */
    public enum JUSTIFICATION {
        LEFT((byte) 0), CENTER((byte) 1), RIGHT((byte) 2);
        private final byte value;

        JUSTIFICATION(byte value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    /**
     * 添加原始数据
     *
     * @param bytes 数据
     */
    public void addUserCommand(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /**
     * 添加字符串，以打印机默认字符集编码
     *
     * @param str 字符串
     */
    public void addUserCommand(String str) {
        addUserCommand(str.getBytes(Charset.forName(DEFAULT_CHARSET)));
    }

    /**
     * 初始化打印机 ESC @
     */
    public void addInitializePrinter() {
        add(0x1B, 0x40);
    }

    /**
     * 打印文字（默认字符集），不换行
     *
     * @param text 文字
     */
    public void addText(String text) {
        addUserCommand(text);
    }

    /**
     * 以指定字符集打印文字；字符集为空或无效时用默认字符集
     *
     * @param text    文字
     * @param charset 字符集名
     */
    public void addText(String text, String charset) {
        if (charset == null) {
            addUserCommand(text);
            return;
        }
        try {
            addUserCommand(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            addUserCommand(text);
        }
    }

    /**
     * 打印并换行 LF
     */
    public void addPrintAndLineFeed() {
        add(0x0A);
    }

    /**
     * 打印并走纸 n 行 ESC d n
     */
    public void addPrintAndFeedLines(byte n) {
        add(0x1B, 0x64, n);
    }

    /**
     * 对齐方式 ESC a n
     */
    public void addSelectJustification(JUSTIFICATION just) {
        add(0x1B, 0x61, just.value);
    }

    /**
     * 字符放大倍数 GS ! n
     */
    public void addSetCharcterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        add(0x1D, 0x21, width.value | height.value);
    }

    /**
     * 打印模式 ESC ! n：字体(bit0)、加粗(bit3)、倍高(bit4)、倍宽(bit5)、下划线(bit7)
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.value | emphasized.value << 3 | doubleHeight.value << 4 | doubleWidth.value << 5 | underline.value << 7;
        add(0x1B, 0x21, n);
    }

    /**
     * 选择字体 ESC M n
     */
    public void addSelectCharacterFont(FONT font) {
        add(0x1B, 0x4D, font.value);
    }

    /**
     * 设置行间距 ESC 3 n
     */
    public void addSetLineSpacing(byte n) {
        add(0x1B, 0x33, n);
    }

    /**
     * 默认行间距 ESC 2
     */
    public void addSelectDefualtLineSpacing() {
        add(0x1B, 0x32);
    }

    /**
     * 取消汉字模式 FS .
     */
    public void addCancelKanjiMode() {
        add(0x1C, 0x2E);
    }

    /**
     * 选择汉字模式 FS &
     */
    public void addSelectKanjiMode() {
        add(0x1C, 0x26);
    }

    /**
     * HRI 字符位置 GS H n
     */
    public void addSelectPrintingPositionForHRICharacters(HRI_POSITION position) {
        add(0x1D, 0x48, position.value);
    }

    /**
     * 条码高度 GS h n
     */
    public void addSetBarcodeHeight(byte height) {
        add(0x1D, 0x68, height);
    }

    /**
     * 条码模块宽度 GS w n
     */
    public void addSetBarcodeWidth(byte width) {
        add(0x1D, 0x77, width);
    }

    /**
     * Code128 B 字符集前缀 "{B"
     */
    public String genCodeB(String content) {
        return "{B" + content;
    }

    /**
     * 打印 Code128 GS k 73 n d1..dn
     */
    public void addCODE128(String content) {
        byte[] data = content.getBytes(Charset.forName("US-ASCII"));
        add(0x1D, 0x6B, 73, data.length);
        addUserCommand(data);
    }

    /**
     * QR 码纠错等级 GS ( k 03 00 31 45 n（0x30 L, 0x31 M, 0x32 Q, 0x33 H）
     */
    public void addSelectErrorCorrectionLevelForQRCode(byte n) {
        add(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, n);
    }

    /**
     * QR 码模块大小 GS ( k 03 00 31 43 n
     */
    public void addSelectSizeOfModuleForQRCode(byte n) {
        add(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, n);
    }

    /**
     * 存储 QR 码数据 GS ( k pL pH 31 50 30 d1..dk
     */
    public void addStoreQRCodeData(String content) {
        storeSymbolData(0x31, content);
    }

    /**
     * 打印已存储的 QR 码 GS ( k 03 00 31 51 30
     */
    public void addPrintQRCode() {
        add(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30);
    }

    /**
     * MaxiCode 模式 GS ( k 03 00 32 41 n（n = 50..54 即模式 2..6）
     */
    public void addSelectMaxiCodeMode(byte n) {
        add(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x32, 0x41, n);
    }

    /**
     * 存储 MaxiCode 数据 GS ( k pL pH 32 50 30 d1..dk
     */
    public void addStoreMaxiCodeData(String content) {
        storeSymbolData(0x32, content);
    }

    /**
     * 打印已存储的 MaxiCode GS ( k 03 00 32 51 30
     */
    public void addPrintMaxiCode() {
        add(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x32, 0x51, 0x30);
    }

    private void storeSymbolData(int cn, String content) {
        byte[] data = content.getBytes(Charset.forName(DEFAULT_CHARSET));
        int len = data.length + 3;
        add(0x1D, 0x28, 0x6B, len & 0xFF, len >> 8 & 0xFF, cn, 0x50, 0x30);
        addUserCommand(data);
    }

    /**
     * 走纸到切刀位置 + n 并半切 GS V 66 n
     */
    public void addCutAndFeedPaper(byte n) {
        add(0x1D, 0x56, 66, n);
    }

    /**
     * 切纸（全切）GS V 0
     */
    public void addCutPaper() {
        add(0x1D, 0x56, 0x00);
    }

    /**
     * 钱箱脉冲 ESC p m t1 t2
     *
     * @param foot 钱箱引脚
     * @param t1   开启时间 t1 × 2ms
     * @param t2   关闭时间 t2 × 2ms
     */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) {
        add(0x1B, 0x70, foot.getValue(), t1, t2);
    }

    /**
     * 顺时针旋转 90° ESC V n
     */
    public void addTurn90ClockWiseRotatin(ENABLE enable) {
        add(0x1B, 0x56, enable.value);
    }

    /**
     * 黑白反显 GS B n
     */
    public void addTurnReverseModeOnOrOff(ENABLE enable) {
        add(0x1D, 0x42, enable.value);
    }

    /**
     * 打印颜色 ESC r n（1 红色，0 黑色）
     */
    public void setColor(boolean red) {
        add(0x1B, 0x72, red ? 1 : 0);
    }

    /**
     * 开启双色打印：GS ( K 02 00 30 m，m = 1 选打印控制模式 2（双色）
     */
    public void addEnableDoubleColorMode() {
        add(0x1D, 0x28, 0x4B, 0x02, 0x00, 0x30, 0x01);
    }

    /**
     * 关闭双色打印：GS ( K 02 00 30 00，回到打印控制模式 1（单色）
     */
    public void addDisableDoubleColorMode() {
        add(0x1D, 0x28, 0x4B, 0x02, 0x00, 0x30, 0x00);
    }

    /**
     * 红色浓度：选红色 ESC r 1，再设打印浓度 GS ( K 02 00 31 n
     */
    public void addSetRedDensity(byte n) {
        setColor(true);
        add(0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31, n);
    }

    /**
     * 黑色浓度：选黑色 ESC r 0，再设打印浓度 GS ( K 02 00 31 n
     */
    public void addSetBlackDensity(byte n) {
        setColor(false);
        add(0x1D, 0x28, 0x4B, 0x02, 0x00, 0x31, n);
    }

    /**
     * 打印光栅位图（原始宽度）
     */
    public void drawImage(Bitmap bitmap) {
        drawImage(bitmap, bitmap.getWidth());
    }

    /**
     * 打印光栅位图 GS v 0 0 xL xH yL yH d1..dk，图片按宽度等比缩放后二值化
     *
     * @param bitmap 图片
     * @param width  打印宽度（点）
     */
    public void drawImage(Bitmap bitmap, int width) {
        boolean[][] dots = toDots(bitmap, width);
        int height = dots.length;
        int xBytes = (width + 7) / 8;
        add(0x1D, 0x76, 0x30, 0x00, xBytes & 0xFF, xBytes >> 8 & 0xFF, height & 0xFF, height >> 8 & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int bx = 0; bx < xBytes; bx++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    if (x < width && dots[y][x]) {
                        b |= 0x80 >> bit;
                    }
                }
                command.add((byte) b);
            }
        }
    }

    /**
     * 8 点位图 ESC * m nL nH d1..dk，每 8 行一条，每条后跟 LF（调用方先把行距设为 0）
     *
     * @param mode  0 = 8 点单密度，1 = 8 点双密度
     * @param width 宽度（点）
     */
    public static byte[] pic8PxPoint(Bitmap bitmap, int mode, int width) {
        return bitImage(bitmap, mode, width, 1);
    }

    /**
     * 24 点位图 ESC * m nL nH d1..dk，每 24 行一条，每条后跟 LF
     *
     * @param mode  32 = 24 点单密度，33 = 24 点双密度
     * @param width 宽度（点）
     */
    public static byte[] pic2PxPoint(Bitmap bitmap, int mode, int width) {
        return bitImage(bitmap, mode, width, 3);
    }

    private static byte[] bitImage(Bitmap bitmap, int mode, int width, int bandBytes) {
        boolean[][] dots = toDots(bitmap, width);
        int bandHeight = bandBytes * 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int top = 0; top < dots.length; top += bandHeight) {
            out.write(0x1B);
            out.write(0x2A);
            out.write(mode);
            out.write(width & 0xFF);
            out.write(width >> 8 & 0xFF);
            for (int x = 0; x < width; x++) {
                for (int k = 0; k < bandBytes; k++) {
                    out.write(column(dots, x, top + k * 8));
                }
            }
            out.write(0x0A);
        }
        return out.toByteArray();
    }

    /**
     * 一列中自 top 起 8 个点组成的字节，最高位在上
     */
    private static int column(boolean[][] dots, int x, int top) {
        int b = 0;
        for (int bit = 0; bit < 8; bit++) {
            int y = top + bit;
            if (y < dots.length && dots[y][x]) {
                b |= 0x80 >> bit;
            }
        }
        return b;
    }

    /**
     * 定义 NV 位图 FS q n [xL xH yL yH d1..dk]1..n，数据按列排列，每列 y 字节自上而下；空图跳过
     */
    public void addDownloadNvBitImage(Bitmap[] bitmaps) {
        int n = 0;
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                n++;
            }
        }
        add(0x1C, 0x71, n);
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) {
                continue;
            }
            boolean[][] dots = toDots(bitmap, bitmap.getWidth());
            int xBytes = (bitmap.getWidth() + 7) / 8;
            int yBytes = (dots.length + 7) / 8;
            add(xBytes & 0xFF, xBytes >> 8 & 0xFF, yBytes & 0xFF, yBytes >> 8 & 0xFF);
            for (int x = 0; x < xBytes * 8; x++) {
                for (int k = 0; k < yBytes; k++) {
                    command.add((byte) (x < bitmap.getWidth() ? column(dots, x, k * 8) : 0));
                }
            }
        }
    }

    /**
     * 打印 NV 位图 FS p n m
     *
     * @param n 图号
     * @param m 模式（0 正常）
     */
    public void addPrintNvBitmap(byte n, byte m) {
        add(0x1C, 0x70, n, m);
    }

    /**
     * 等比缩放到 width 点宽后二值化：亮度低于 128 且不透明的点为黑
     */
    static boolean[][] toDots(Bitmap bitmap, int width) {
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        Bitmap scaled = width == bitmap.getWidth() ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[][] dots = new boolean[height][width];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int gray = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                dots[y][x] = Color.alpha(p) >= 128 && gray < 128;
            }
        }
        return dots;
    }

    /**
     * 获取指令
     */
    public Vector<Byte> getCommand() {
        return command;
    }
}
