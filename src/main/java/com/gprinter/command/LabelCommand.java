/*
 * Builds a TSPL label program as a growing byte buffer. Each add method formats one command from
 * its arguments and the tokens held by the nested enums, encodes it (GB18030 unless a text charset
 * is given) and appends it to the shared command vector in call order; getCommand hands that
 * vector to the caller for sending. downloadBMP is the one multi-step path: it turns a bitmap into
 * a 1-bit BMP file and appends it as the payload of a DOWNLOAD command, which putbmp can then
 * place by name. The class checks no order or ranges, so the caller must emit setup commands, CLS,
 * drawing commands and PRINT in the sequence the printer needs.
 */
package com.gprinter.command;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * TSPL 标签指令构建，每条指令以 \r\n 结束
 */
public class LabelCommand {
    /**
     * 打印机默认字符集（中文打印机）
     */
    private static final String DEFAULT_CHARSET = "GB18030";

    /**
     * 一维条码类型
     */
    public enum BARCODETYPE {
        /**
         * value is the type token written between quotes in BARCODE, so CODE128 produces "128".
         */
        CODE128("128"), CODE39("39");
        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    /**
     * 打印方向
     */
    public enum DIRECTION {
        /**
         * value is the first DIRECTION argument; MIRROR supplies the second.
         */
        FORWARD(0), BACKWARD(1);
        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    /**
     * 镜像
     */
    public enum MIRROR {
        NORMAL(0);
        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    /**
     * QR 码纠错等级
     */
    public enum EEC {
        /**
         * value is written unquoted as the ECC argument of QRCODE.
         */
        LEVEL_L("L"), LEVEL_M("M");
        private final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    /**
     * 开/关
     */
    public enum ENABLE {
        /**
         * Has no value field: the constant's name, ON or OFF, is what the SET KEY1, KEY2, HEAD and
         * RIBBON commands write.
         */
        ON, OFF
    }

    /**
     * 字体放大倍数
     */
    public enum FONTMUL {
        /**
         * value is written as the xm or ym multiplier of TEXT; both axes take the same enum.
         */
        MUL_1(1), MUL_2(2), MUL_7(7);
        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /**
     * 字体名称：内置字体 "0"~"9"，中文点阵字库 TSSxx.BF2 / TST24.BF2，韩文 "K"，矢量字库 n.TTF
     */
    public enum FONTTYPE {
        FONT_0("0"), FONT_1("1"), FONT_2("2"), FONT_3("3"), FONT_4("4"), FONT_5("5"), FONT_6("6"),
        FONT_7("7"), FONT_8("8"), FONT_9("9"),
        SIMPLIFIED_16_CHINESE("TSS16.BF2"), SIMPLIFIED_20_CHINESE("TSS20.BF2"), SIMPLIFIED_24_CHINESE("TSS24.BF2"),
        SIMPLIFIED_32_CHINESE("TSS32.BF2"), SIMPLIFIED_48_CHINESE("TSS48.BF2"), TRADITIONAL_CHINESE("TST24.BF2"),
        /**
         * value is written between quotes as the TEXT font name, so SongTi produces "2.TTF".
         */
        KOREAN("K"), Bold("1.TTF"), SongTi("2.TTF"), Thai("4.TTF");
        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    /**
     * 钱箱引脚（ESC p 的 m：0 为 2 脚）
     */
    public enum FOOT {
        /**
         * The only enum here with a public getter, so its value can be read outside this class.
         */
        F2(0);
        private final int value;

        FOOT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 条码可读字符：1 显示（左对齐）
     */
    public enum READABEL {
        EANBEL(1);
        private final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    /**
     * SET 指令的模式
     */
    public enum RESPONSE_MODE {
        /**
         * Written by name like ENABLE; addCutter can also pass BATCH.
         */
        ON, OFF, BATCH
    }

    /**
     * 旋转角度
     */
    public enum ROTATION {
        /**
         * value is the angle in degrees; the DMATRIX rotation overload prefixes it with r, for
         * example r90.
         */
        ROTATION_0(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);
        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    /**
     * Every add method appends to this one buffer in call order; nothing in the class removes or
     * reorders bytes.
     */
    private final Vector<Byte> command = new Vector<>();

    /**
     * 添加原始数据
     */
    public void addUserCommand(byte[] bytes) {
        // Each byte is boxed into its own element and appended after whatever is already in the
        // buffer.
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /**
     * 添加字符串，以默认字符集编码
     */
    public void addUserCommand(String str) {
        // Charset.forName is used so encoding needs no checked-exception handling, unlike
        // getBytes(String) in addUnicodeText.
        addUserCommand(str.getBytes(Charset.forName(DEFAULT_CHARSET)));
    }

    private void addLine(String line) {
        // Single-line commands end with CRLF here; callers that must continue the line, such as
        // the TEXT header and the DOWNLOAD header, call addUserCommand directly instead.
        addUserCommand(line + "\r\n");
    }

    /**
     * SIZE w mm,h mm
     */
    public void addSize(int width, int height) {
        // Example: addSize(40, 30) appends "SIZE 40 mm,30 mm" plus CRLF.
        addLine("SIZE " + width + " mm," + height + " mm");
    }

    /**
     * GAP n mm,0 mm（无间隙纸为 0）
     */
    public void addGap(int gap) {
        // The offset is fixed at 0 mm; addGap(2) appends "GAP 2 mm,0 mm".
        addLine("GAP " + gap + " mm,0 mm");
    }

    /**
     * BLINE n mm,0 mm（黑标纸）
     */
    public void addBline(int bline) {
        addLine("BLINE " + bline + " mm,0 mm");
    }

    /**
     * DIRECTION d,m
     */
    public void addDirection(DIRECTION direction, MIRROR mirror) {
        addLine("DIRECTION " + direction.value + "," + mirror.value);
    }

    /**
     * REFERENCE x,y 原点
     */
    public void addReference(int x, int y) {
        addLine("REFERENCE " + x + "," + y);
    }

    /**
     * SHIFT n 纵向偏移
     */
    public void addShift(int shift) {
        addLine("SHIFT " + shift);
    }

    /**
     * SET TEAR ON/OFF
     */
    public void addTear(RESPONSE_MODE mode) {
        // The enum name goes in as is, so RESPONSE_MODE.ON gives "SET TEAR ON".
        addLine("SET TEAR " + mode);
    }

    /**
     * SET PEEL ON/OFF
     */
    public void addPeel(RESPONSE_MODE mode) {
        addLine("SET PEEL " + mode);
    }

    /**
     * SET REPRINT ON/OFF
     */
    public void addReprint(RESPONSE_MODE mode) {
        addLine("SET REPRINT " + mode);
    }

    /**
     * SET CUTTER OFF/BATCH
     */
    public void addCutter(RESPONSE_MODE mode) {
        addLine("SET CUTTER " + mode);
    }

    /**
     * SET CUTTER n 每 n 张切一次
     */
    public void addCutterPieces(short pieces) {
        // Writes a number where addCutter writes a mode name: addCutterPieces((short) 5) gives
        // "SET CUTTER 5".
        addLine("SET CUTTER " + pieces);
    }

    /**
     * SET KEY1 ON/OFF 进纸键
     */
    public void addKeyOne(ENABLE enable) {
        addLine("SET KEY1 " + enable);
    }

    /**
     * SET KEY2 ON/OFF 暂停键
     */
    public void addKeyTwo(ENABLE enable) {
        addLine("SET KEY2 " + enable);
    }

    /**
     * SET HEAD ON/OFF 打印头检测
     */
    public void addHead(ENABLE enable) {
        addLine("SET HEAD " + enable);
    }

    /**
     * SET RIBBON ON/OFF 碳带检测
     */
    public void addRibbon(ENABLE enable) {
        addLine("SET RIBBON " + enable);
    }

    /**
     * SET COUNTER @n step
     */
    public void addCOUNTER(int n, int step) {
        // Example: addCOUNTER(1, 1) appends "SET COUNTER @1 1".
        addLine("SET COUNTER @" + n + " " + step);
    }

    /**
     * CLS 清除图像缓冲区
     */
    public void addCls() {
        addLine("CLS");
    }

    /**
     * TEXT x,y,"font",rotation,xm,ym,"text"，文字以默认字符集编码
     */
    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScal, FONTMUL yScal, String text) {
        // Delegates with the default charset, so header and text share one encoding.
        addUnicodeText(x, y, font, rotation, xScal, yScal, text, DEFAULT_CHARSET);
    }

    /**
     * TEXT x,y,"font",rotation,xm,ym,"text"，文字以 charset 编码；字符集为空或无效时用默认字符集
     */
    public void addUnicodeText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScal, FONTMUL yScal, String text, String charset) {
        // Header ends with the opening quote and no line end, so the encoded text bytes follow it
        // directly; the header itself is always GB18030.
        addUserCommand("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xScal.value + "," + yScal.value + ",\"");
        try {
            // A null charset falls back to the default; passing "UTF-8" makes only the text bytes
            // UTF-8.
            addUserCommand(text.getBytes(charset == null ? DEFAULT_CHARSET : charset));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name lands here and the text is re-encoded with the default
            // charset instead.
            addUserCommand(text);
        }
        // Closes the quote and the line. Example: addText(10, 20, FONT_3, ROTATION_0, MUL_1,
        // MUL_1, "A") yields TEXT 10,20,"3",0,1,1,"A" plus CRLF.
        addLine("\"");
    }

    /**
     * BARCODE x,y,"type",height,readable,rotation,narrow,wide,"content"
     */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, int narrow, int wide, String content) {
        // Example: add1DBarcode(10, 10, CODE128, 60, EANBEL, ROTATION_0, 2, 2, "123") yields
        // BARCODE 10,10,"128",60,1,0,2,2,"123".
        addLine("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + "," + rotation.value
                + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    /**
     * QRCODE x,y,ECC,cell,A,rotation,"content"（A 自动编码）
     */
    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String content) {
        // Example: addQRCode(10, 10, LEVEL_M, 4, ROTATION_0, "abc") yields QRCODE
        // 10,10,M,4,A,0,"abc".
        addLine("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + content + "\"");
    }

    /**
     * DMATRIX x,y,w,h,"content"
     */
    public void addDMATRIX(int x, int y, int width, int height, String content) {
        addLine("DMATRIX " + x + "," + y + "," + width + "," + height + ",\"" + content + "\"");
    }

    /**
     * DMATRIX x,y,w,h,r旋转角度,"content"
     */
    public void addDMATRIX(int x, int y, int width, int height, ROTATION rotation, String content) {
        // The DMATRIX overloads differ only in the optional field prefixes: r for rotation, x for
        // module size and c for the escape character.
        addLine("DMATRIX " + x + "," + y + "," + width + "," + height + ",r" + rotation.value + ",\"" + content + "\"");
    }

    /**
     * DMATRIX x,y,w,h,x模块大小,"content"
     */
    public void addDMATRIX(int x, int y, int width, int height, int xm, String content) {
        addLine("DMATRIX " + x + "," + y + "," + width + "," + height + ",x" + xm + ",\"" + content + "\"");
    }

    /**
     * DMATRIX x,y,w,h,c转义字符,x模块大小,"content"
     */
    public void addDMATRIX(int x, int y, int width, int height, int c, int xm, String content) {
        addLine("DMATRIX " + x + "," + y + "," + width + "," + height + ",c" + c + ",x" + xm + ",\"" + content + "\"");
    }

    /**
     * BAR x,y,width,height 实心矩形
     */
    public void addBar(int x, int y, int width, int height) {
        addLine("BAR " + x + "," + y + "," + width + "," + height);
    }

    /**
     * BOX x0,y0,x1,y1,thickness 方框
     */
    public void addBox(int x0, int y0, int x1, int y1, int thickness) {
        addLine("BOX " + x0 + "," + y0 + "," + x1 + "," + y1 + "," + thickness);
    }

    /**
     * 下载单色 BMP 到打印机：DOWNLOAD "name",size,BMP 文件数据（其后不带 \r\n）；图片按 width 等比缩放，为 null 时不下载
     */
    public void downloadBMP(Bitmap bitmap, String name, int width) {
        // A null bitmap appends nothing at all, not even the DOWNLOAD header.
        if (bitmap == null) {
            return;
        }
        // dots is indexed [y][x]; toMonoBmp turns each true entry into a black pixel.
        byte[] bmp = toMonoBmp(EscCommand.toDots(bitmap, width));
        // The size field must equal the BMP byte count, because the printer takes exactly that
        // many bytes after the comma as file data.
        addUserCommand("DOWNLOAD \"" + name + "\"," + bmp.length + ",");
        addUserCommand(bmp);
    }

    /**
     * 1 位 BMP 文件：调色板 0 黑 1 白，自下而上逐行，每行补齐到 4 字节
     */
    private static byte[] toMonoBmp(boolean[][] dots) {
        // An empty dots array gives width and height 0 and a header-only file of 62 bytes.
        int height = dots.length;
        int width = height == 0 ? 0 : dots[0].length;
        // Rows are padded to a multiple of 4 bytes: width 100 gives (100 + 31) / 32 * 4 = 16 bytes
        // per row.
        int stride = (width + 31) / 32 * 4;
        // 62 is the 14-byte file header plus the 40-byte info header plus two 4-byte palette
        // entries.
        int size = 62 + stride * height;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        out.write('B');
        out.write('M');
        // Total file size, then 4 reserved zero bytes, then the offset 62 where the pixel rows
        // start.
        writeInt(out, size, 4);
        writeInt(out, 0, 4);
        writeInt(out, 62, 4);
        writeInt(out, 40, 4);
        writeInt(out, width, 4);
        // A positive height marks the rows as stored bottom-up, which the loop below follows.
        writeInt(out, height, 4);
        // One colour plane and 1 bit per pixel, followed by compression 0 and the pixel data size.
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 0, 4);
        writeInt(out, stride * height, 4);
        // Horizontal and vertical resolution, colours used and important colours are all left at
        // 0.
        out.write(new byte[16], 0, 16);
        // Palette entry 0 is black and entry 1 is white, written little-endian as FF FF FF 00.
        writeInt(out, 0, 4);
        writeInt(out, 0xFFFFFF, 4);
        // Starts at the last dot row because the file stores the bottom row first.
        for (int y = height - 1; y >= 0; y--) {
            // A new zeroed row leaves black as the default and keeps the padding bytes zero.
            byte[] row = new byte[stride];
            for (int x = 0; x < width; x++) {
                if (!dots[y][x]) {
                    // Bits are set only for white pixels, most significant bit first: x = 10 sets
                    // 0x80 >> 2 = 0x20 in row[1].
                    row[x / 8] |= 0x80 >> (x % 8);
                }
            }
            out.write(row, 0, stride);
        }
        return out.toByteArray();
    }

    /**
     * 小端写入 n 字节
     */
    private static void writeInt(ByteArrayOutputStream out, int value, int n) {
        for (int i = 0; i < n; i++) {
            // Least significant byte first: value 62 with n = 4 writes 3E 00 00 00; n = 2 keeps
            // only the low two bytes.
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    /**
     * PUTBMP x,y,"name" 打印已下载的 BMP
     */
    public void putbmp(String name, int x, int y) {
        // Example: putbmp("logo", 0, 0) yields PUTBMP 0,0,"logo".
        addLine("PUTBMP " + x + "," + y + ",\"" + name + "\"");
    }

    /**
     * PRINT m
     */
    public void addPrint(int m) {
        addLine("PRINT " + m);
    }

    /**
     * PRINT m,n
     */
    public void addPrint(int m, int n) {
        addLine("PRINT " + m + "," + n);
    }

    /**
     * SOUND level,interval 蜂鸣
     */
    public void addSound(int level, int interval) {
        addLine("SOUND " + level + "," + interval);
    }

    /**
     * SELFTEST 自检页
     */
    public void addSelfTest() {
        addLine("SELFTEST");
    }

    /**
     * 获取指令
     */
    public Vector<Byte> getCommand() {
        // Returns the live buffer itself, so later add calls still change what the caller holds.
        return command;
    }
}
