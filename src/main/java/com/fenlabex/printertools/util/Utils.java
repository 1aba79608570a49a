/*
 * Adds a toast helper, USB device lookup, byte packing and a reply decoder on top of the inherited
 * Wi-Fi helpers. decodeBroadcast2Module reuses the parent's parser and copies its result into this
 * package's Module subclass.
 */
package com.fenlabex.printertools.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

/**
 * 旧版工具方法。Wi-Fi 模块的部分（getCMDScanModules、getUdpPort、gernerateCMD、gernerateEchoText、
 * RESPONSE_TTS）继承自 com.printer.printertools.hfwifi.Utils
 */
public class Utils extends com.printer.printertools.hfwifi.Utils {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param name UsbDevice.getDeviceName()，如 "/dev/bus/usb/001/002"
     * @return 设备，已拔出时为 null
     */
    public static UsbDevice getUsbDeviceFromName(Context context, String name) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The device list is a map keyed by device name, so the lookup is a single get.
        return usbManager.getDeviceList().get(name);
    }

    /**
     * 固件升级帧中的长度字段：4 字节，低字节在前（与 ESC/POS 的 nL nH 同序）
     */
    public static byte[] convertIntToByteArrays(int value) {
        // Casting to byte keeps the low 8 bits of each shift. For example, 300 (0x12C) becomes 2C
        // 01 00 00.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * 依次连接
     */
    public static byte[] mergeArrays(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            // A null element throws NullPointerException, and a zero-length array adds nothing.
            length += array.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            // pos advances by each array's length. {1,2} followed by {3} copies at 0, then at 2,
            // giving {1,2,3}.
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    /**
     * 解析搜索回复 "ip,mac,模块型号"，格式不对时为 null
     */
    public static Module decodeBroadcast2Module(String reply) {
        com.printer.printertools.hfwifi.Module found = com.printer.printertools.hfwifi.Utils.decodeBroadcast2Module(reply);
        if (found == null) {
            return null;
        }
        // The parent returns its own Module type, which does not fit this method's return type.
        // Copying ip, mac and moduleID into a new instance gives callers this package's type.
        Module module = new Module();
        module.setIp(found.getIp());
        module.setMac(found.getMac());
        module.setModuleID(found.getModuleID());
        return module;
    }
}
