package com.gprinter.utils;

import com.gprinter.udp.ethernet.EthernetDeviceResp;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * SDK 通用工具
 */
public class SDKUtils {

    /**
     * 解析以太网模块（UDP 3000）的回复。
     * 帧格式（ASCII）："B[" 正文 "]G"，正文字段以逗号分隔，第一个字段为类型；搜索命令为空正文 "B[]G"。
     * 类型 1 为搜索回复：B[1,mac,ip,gateway,netmask,dhcp]G，dhcp 为 1（开）或 0（关）。
     * 一次收到的数据可能含多帧（自己的广播回显、多台设备），取第一个符合 type 的帧。
     *
     * @param type 帧类型，搜索回复为 1
     * @param data 收到的数据
     * @return 设备信息，没有符合的帧时为 null
     */
    public static EthernetDeviceResp resolveResponseData(int type, byte[] data) {
        String text = new String(data, StandardCharsets.US_ASCII);
        int start = text.indexOf("B[");
        while (start >= 0) {
            int end = text.indexOf("]G", start + 2);
            if (end < 0) {
                break;
            }
            String[] f = text.substring(start + 2, end).split(",", -1);
            // Setting frames (types 2..6, the phone's own broadcasts echoed back) never match type 1.
            if (f.length == 6 && f[0].equals(String.valueOf(type))) {
                EthernetDeviceResp resp = new EthernetDeviceResp();
                resp.setMac(f[1]);
                resp.setIp(f[2]);
                resp.setGateway(f[3]);
                resp.setNetmask(f[4]);
                resp.setDhcp("1".equals(f[5]));
                return resp;
            }
            start = text.indexOf("B[", end + 2);
        }
        return null;
    }

    /**
     * 截取字节数组
     *
     * @param src   源数组
     * @param begin 起始位置
     * @param count 长度
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bytes = new byte[count];
        System.arraycopy(src, begin, bytes, 0, count);
        return bytes;
    }

    /**
     * Vector<Byte> 转 byte[]
     */
    public static byte[] convertVectorByteToBytes(Vector<Byte> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }

    /**
     * 拼接两个字节数组
     */
    public static byte[] addBytes(byte[] first, byte[] second) {
        byte[] bytes = new byte[first.length + second.length];
        System.arraycopy(first, 0, bytes, 0, first.length);
        System.arraycopy(second, 0, bytes, first.length, second.length);
        return bytes;
    }
}
