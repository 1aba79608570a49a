/*
 * Converts text to and from space-separated two-digit uppercase hex through GB18030 bytes.
 * str2HexStr encodes, and hexStr2Str decodes by way of hexStringToByte, which strips all
 * whitespace before pairing digits.
 */
package com.fenlabex.printertools.util;

import java.nio.charset.Charset;

/**
 * 文本与十六进制互转；十六进制为以空格分隔的两位大写，如 "41 42"。文本按 GB18030 编码（与发送相同）
 */
public class Hex {
    private static final Charset GB18030 = Charset.forName("GB18030");

    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(GB18030)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String hexStr2Str(String hex) {
        return new String(hexStringToByte(hex), GB18030);
    }

    /**
     * 忽略空白；奇数个数字时最后一个数字单独成一个字节
     */
    public static byte[] hexStringToByte(String hex) {
        String digits = hex.replaceAll("\\s", "");
        // Rounding up keeps a trailing odd digit. "A1B" has 3 digits, so the array holds 2 bytes,
        // 0xA1 and 0x0B.
        byte[] bytes = new byte[(digits.length() + 1) / 2];
        for (int i = 0; i < bytes.length; i++) {
            int end = Math.min(digits.length(), i * 2 + 2);
            // Any non-hex character makes parseInt throw NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, end), 16);
        }
        return bytes;
    }
}
