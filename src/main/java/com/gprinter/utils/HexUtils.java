package com.gprinter.utils;

/**
 * 十六进制工具
 */
public class HexUtils {

    /**
     * 字节数组转十六进制字符串，字节之间以空格分隔，如 {0x1B, 0x40} → "1B 40"
     *
     * @param bytes 数据
     * @return 十六进制字符串，空数组为 ""
     */
    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
