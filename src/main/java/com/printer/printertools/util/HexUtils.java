/*
 * Converts between bytes and hex text: spaced uppercase output, unspaced input, and charset round
 * trips built on the two.
 */
package com.printer.printertools.util;

import java.io.UnsupportedEncodingException;

/**
 * 十六进制文本与字节/字符串互转
 */
public class HexUtils {

    /**
     * 字节数组转大写十六进制，字节之间以空格分隔，例如 "1B 40"
     */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // For example, {0x1B, 0x40} gives "1B 40".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 连续的十六进制文本（不带空格，如 "1B40"）转字节数组，多出的半个字节丢弃
     */
    public static byte[] hexStringToByte(String hex) {
        // Odd lengths are cut: "1B40" gives 2 bytes, and "1B4" gives 1 byte (0x1B).
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            // For example, '1' and 'B' give (1 << 4) | 11 = 27 = 0x1B.
            result[i] = (byte) ((high << 4) | low);
        }
        return result;
    }

    /**
     * 文本按指定编码转成十六进制文本（空格分隔）
     */
    public static String str2HexStr(String text, String charsetName) throws UnsupportedEncodingException {
        // For example, "AB" in US-ASCII gives "41 42".
        return byte2HexStr(text.getBytes(charsetName));
    }

    /**
     * 十六进制文本（可带空格）按指定编码转回文本
     */
    public static String hexStr2Str(String hex, String charsetName) throws UnsupportedEncodingException {
        // Spaces are stripped first, so "41 42" becomes "4142" before decoding back to "AB".
        return new String(hexStringToByte(hex.replace(" ", "")), charsetName);
    }
}
