/*
 * Static helpers that render byte arrays as hex text, with or without spaces, concatenate arrays,
 * and narrow an int to a byte.
 */
package com.printer.printertools.util;

/**
 * 字节数组工具
 */
public class ByteUtils {

    /**
     * 字节数组转十六进制文本，字节之间以空格分隔（用于日志）
     */
    public static String byteArrToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The separator goes only before bytes after the first; an empty array yields "".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // The mask gives a value from 0 to 255, so byte -1 prints as "FF" and byte 27 as "1B".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 按参数顺序合并多个字节数组
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        for (byte[] value : values) {
            // The total length is summed first, so the result is allocated once; for example,
            // {1,2} and {3} give 3 bytes: {1,2,3}.
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }

    /**
     * 字节数组的可读形式（十六进制，空格分隔），用于显示 NFC 记录
     */
    public static String bytesToString(byte[] bytes) {
        // Same output as byteArrToHexString, for example "0A FF".
        return byteArrToHexString(bytes);
    }

    /**
     * 字节数组转十六进制，不带分隔符（结果可直接交给 Integer.parseInt(s, 16)）
     */
    public static String bytetohex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // No separator: {0x01, 0x2C} gives "012C", which parses in base 16 as 300.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 拼接两个字节数组
     */
    public static byte[] concat(byte[] first, byte[] second) {
        // Order is kept: first's bytes, then second's.
        return byteMergerAll(first, second);
    }

    /**
     * int 取低 8 位
     */
    public static byte intToByte(int i) {
        // The cast keeps the low 8 bits: 300 (0x12C) gives 0x2C (44), and 255 gives -1.
        return (byte) i;
    }
}
