/*
 * Finds an attached USB device either by its device name, which is handed on to PDFUtils, or by
 * vendor and product id through UsbManager.
 */
package com.printer.printertools.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * USB 设备查找
 */
public class Utils {

    /**
     * 按设备名（UsbDevice.getDeviceName）查找，同 PDFUtils.getUsbDeviceFromName
     */
    public static UsbDevice getUsbDeviceFromName(Context context, String deviceName) {
        return PDFUtils.getUsbDeviceFromName(context, deviceName);
    }

    /**
     * 按厂商 id 与产品 id 查找第一个匹配的设备；没有时为 null
     */
    public static UsbDevice getUsbDeviceFormVidPId(Context context, int vid, int pid) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Walks every attached device and returns the first one whose two ids both match; with
        // several matches, which one comes first follows the device map's iteration order.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                return device;
            }
        }
        return null;
    }
}
