/*
 * Builds a ZPL label program as a byte buffer. Each method formats one command from its arguments
 * and the enum tokens, adds CRLF and passes it to addUserCommand, which encodes it as GB18030 and
 * appends the bytes to the shared command vector in call order; getCommand hands that vector to
 * the caller. Image download borrows CpclCommand to pack and hex-encode the dot rows. The class
 * enforces no order, so the caller must place format commands between addStart and addEnd as the
 * printer requires.
 */
package com.gprinter.command;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * ZPL 指令构建（标签打印机），每条指令以 CRLF 结束；文字按 GB18030 发送（配合 ^CI26）
 */
public class ZPLCommand {
    /**
     * 字段对齐（^FW 第二参数）
     */
    public enum Align {
        /**
         * value is the second ^FW parameter; the nested enums all supply literal parameter tokens.
         */
        Align_0("0");
        private final String value;

        Align(String value) {
            this.value = value;
        }
    }

    /**
     * 是/否参数
     */
    public enum CodeMark {
        /**
         * Shared Y/N token for every yes/no parameter in this builder.
         */
        Mark_Y("Y"), Mark_N("N");
        private final String value;

        CodeMark(String value) {
            this.value = value;
        }
    }

    /**
     * 字体名（^A）
     */
    public enum Font {
        FONT_2("2");
        private final String value;

        Font(String value) {
            this.value = value;
        }
    }

    /**
     * 介质类型（^MT）：D 热敏，T 热转印
     */
    public enum MediaType {
        MediaType_D("D"), MediaType_T("T");
        private final String value;

        MediaType(String value) {
            this.value = value;
        }
    }

    /**
     * 打印方向（^PO）：N 正常，I 倒转
     */
    public enum Orientation {
        Orientation_N("N"), Orientation_I("I");
        private final String value;

        Orientation(String value) {
            this.value = value;
        }
    }

    /**
     * 纸张类型（^MN）：N 连续纸，Y 间隙纸，M 黑标纸
     */
    public enum PageType {
        PageType_N("N"), PageType_Y("Y"), PageType_M("M");
        private final String value;

        PageType(String value) {
            this.value = value;
        }
    }

    /**
     * 打印模式（^MM）：T 撕纸
     */
    public enum PrintMode {
        PrintMode_T("T");
        private final String value;

        PrintMode(String value) {
            this.value = value;
        }
    }

    /**
     * 旋转（^A、^FW）：N 不旋转
     */
    public enum Rotation {
        ROTATION_0("N");
        private final String value;

        Rotation(String value) {
            this.value = value;
        }
    }

    /**
     * Used for every command, so the ^FD text and the command letters share one encoding.
     */
    private static final Charset GB18030 = Charset.forName("GB18030");
    /**
     * Every add method appends to this buffer in call order; nothing removes bytes.
     */
    private final Vector<Byte> command = new Vector<>();

    /**
     * 标签格式开始
     */
    public void addStart() {
        // Opens a label format; commands issued before it and after addEnd fall outside any
        // format.
        addUserCommand("^XA\r\n");
    }

    /**
     * 标签格式结束
     */
    public void addEnd() {
        // Closes the format that addStart opened.
        addUserCommand("^XZ\r\n");
    }

    /**
     * 清除位图（^MC）
     */
    public void addMapClear(CodeMark mark) {
        addUserCommand("^MC" + mark.value + "\r\n");
    }

    /**
     * 打印方向
     */
    public void addPrintDirection(Orientation orientation) {
        addUserCommand("^PO" + orientation.value + "\r\n");
    }

    /**
     * 镜像打印（^PM）
     */
    public void addPrintMirror(CodeMark mark) {
        addUserCommand("^PM" + mark.value + "\r\n");
    }

    /**
     * 纸张类型
     */
    public void addPageType(PageType type) {
        addUserCommand("^MN" + type.value + "\r\n");
    }

    /**
     * 介质类型
     */
    public void addMediaType(MediaType type) {
        addUserCommand("^MT" + type.value + "\r\n");
    }

    /**
     * 打印模式（^MM mode,预剥离）
     */
    public void addPrintMode(PrintMode mode, CodeMark mark) {
        addUserCommand("^MM" + mode.value + "," + mark.value + "\r\n");
    }

    /**
     * 撕纸位置调整（~TA，三位数）
     */
    public void addTearPosition(int position) {
        // The position is zero-padded to three digits: 5 gives "~TA005" and -5 gives "~TA-05".
        addUserCommand(String.format("~TA%03d", position) + "\r\n");
    }

    /**
     * 标签原点（^LH）
     */
    public void addLabelHome(int x, int y) {
        // Example: addLabelHome(0, 0) yields ^LH0,0.
        addUserCommand("^LH" + x + "," + y + "\r\n");
    }

    /**
     * 标签顶部偏移（^LT）
     */
    public void addLabelTop(int top) {
        addUserCommand("^LT" + top + "\r\n");
    }

    /**
     * 上电/开盖后重打（^JZ）
     */
    public void addRePrint(CodeMark mark) {
        addUserCommand("^JZ" + mark.value + "\r\n");
    }

    /**
     * 反色打印（^LR）
     */
    public void addReversePrint(CodeMark mark) {
        addUserCommand("^LR" + mark.value + "\r\n");
    }

    /**
     * 标签宽度（^PW，点）
     */
    public void addLabelWidth(int width) {
        // Width is in dots, not millimetres as in the TSPL builder.
        addUserCommand("^PW" + width + "\r\n");
    }

    /**
     * 标签长度（^LL，点）
     */
    public void addLabelLength(int length) {
        addUserCommand("^LL" + length + "\r\n");
    }

    /**
     * 下载图片到打印机（~DG name,总字节数,每行字节数,十六进制点阵），按 width 等比缩放后二值化
     */
    public void addDownloadBitmap(Bitmap bitmap, String name, int width) {
        // Rounds the dot width up to whole bytes: width 100 gives 13 bytes per row.
        int bytesPerRow = (width + 7) / 8;
        // The bitmap is not checked for null here and goes straight to toMonoRows.
        byte[] rows = CpclCommand.toMonoRows(bitmap, width);
        // The printer works out the image height from the total byte count and bytesPerRow, so
        // rows must be packed at exactly (width + 7) / 8 bytes per row.
        addUserCommand("~DG" + name + "," + rows.length + "," + bytesPerRow + "," + CpclCommand.toHex(rows) + "\r\n");
    }

    /**
     * 打印已下载的图片（^XG name,x 倍数,y 倍数）
     */
    public void printDownloadBitmap(int x, int y, String name, int mx, int my) {
        // ^FO sets the position and ^XG recalls the image by the name given to addDownloadBitmap,
        // scaled by mx and my.
        addUserCommand("^FO" + x + "," + y + "^XG" + name + "," + mx + "," + my + "^FS\r\n");
    }

    /**
     * 更改默认字体，cmd 为 ^CF 加字体名，如 "^CFD"
     */
    public void addChangeFont(String cmd, int height, int width) {
        // cmd is written verbatim: addChangeFont("^CFD", 30, 20) yields ^CFD,30,20.
        addUserCommand(cmd + "," + height + "," + width + "\r\n");
    }

    /**
     * 默认字段方向与对齐（^FW）
     */
    public void addFW(Rotation rotation, Align align) {
        addUserCommand("^FW" + rotation.value + "," + align.value + "\r\n");
    }

    /**
     * 默认字体文字
     */
    public void addFont(int x, int y, String text) {
        addUserCommand("^FO" + x + "," + y + "^FD" + text + "^FS\r\n");
    }

    /**
     * 序列号字段（^SN 起始值,增量,补零）
     */
    public void addFontSN(int x, int y, String sn, int increment, CodeMark mark) {
        // Example: sn "001", increment 1 and Mark_Y yield ^SN001,1,Y inside a field at x, y.
        addUserCommand("^FO" + x + "," + y + "^SN" + sn + "," + increment + "," + mark.value + "^FS\r\n");
    }

    /**
     * 指定字体文字（^A 字体 旋转,高,宽）
     */
    public void addSelectFont(Font font, Rotation rotation, int height, int width, int x, int y, String text) {
        // Font and rotation tokens are joined without a separator, so FONT_2 with ROTATION_0 gives
        // ^A2N.
        addUserCommand("^A" + font.value + rotation.value + "," + height + "," + width
                + "^FO" + x + "," + y + "^FD" + text + "^FS\r\n");
    }

    /**
     * 方框/线条（^GB 宽,高,线宽），宽或高为 0 时画线
     */
    public void addBox(int x, int y, int width, int height, int thickness) {
        addUserCommand("^FO" + x + "," + y + "^GB" + width + "," + height + "," + thickness + "^FS\r\n");
    }

    /**
     * 打印配置标签（自检页）
     */
    public void addSelfTest() {
        addUserCommand("~WC\r\n");
    }

    /**
     * 打印速度（^PR）
     */
    public void addPrintSpeed(String speed) {
        // speed is passed through as text, so it can carry a full ^PR parameter list.
        addUserCommand("^PR" + speed + "\r\n");
    }

    /**
     * 保存当前设置（^JUS）
     */
    public void addSave() {
        addUserCommand("^JUS\r\n");
    }

    /**
     * 自定义指令（GB18030）
     */
    public void addUserCommand(String text) {
        // Single path for all encoding: each GB18030 byte is boxed and appended after existing
        // content.
        for (byte b : text.getBytes(GB18030)) {
            command.add(b);
        }
    }

    /**
     * 获取指令
     */
    public Vector<Byte> getCommand() {
        // Returns the live buffer, not a copy.
        return command;
    }
}
