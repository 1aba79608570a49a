/*
 * Converts bytes to uppercase hex with no separators, using a lookup table indexed by nibble; a
 * null array throws.
 */
package com.gprinter.utils;

/**
 * 数据转换工具
 */
public class ConvertUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 字节数组转十六进制字符串（无分隔），如 {0x1B, 0x40} → "1B40"
     *
     * @param bytes 数据
     * @return 十六进制字符串，空数组为 ""
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops sign extension: byte 0xAB is -85, shifting right by 4
            // gives -6, and & 0x0F gives 10, which is 'A'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
