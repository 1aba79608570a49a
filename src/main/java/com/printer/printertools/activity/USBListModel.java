/*
 * Supplies USBListActivity with the attached USB devices and with the vendor/product id test that
 * decides which devices the filtered list keeps. Neither method keeps state; each result depends
 * only on its argument.
 */
package com.printer.printertools.activity;

import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class USBListModel extends BaseViewModel {

    public USBListModel(Application application) {
        super(application);
    }
    /**
     * Copies the values of UsbManager.getDeviceList into a new list, in the map's iteration order,
     * which HashMap does not fix. With no devices it logs a count of 0 and returns an empty list.
     */
    public List<UsbDevice> getUSBDevicyesList(UsbManager usbManager) {
        List<UsbDevice> list = new ArrayList<>();
        HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
        Iterator iterator = deviceHashMap.values().iterator();
        int len = deviceHashMap.size();
        if (len > 0) {
            while (iterator.hasNext()) {
                UsbDevice device = (UsbDevice) iterator.next();
                list.add(device);
            }
        } else {
            LogUtils.e("USB count->" + len);
        }
        return list;
    }

    // Whether the device matches one of the known vendor/product id pairs
    public  boolean checkUsbDevicePidVid(UsbDevice dev) {
        // Only exact vendor/product pairs match, never a vendor id alone. For example, vid 6790
        // with pid 30084 returns true, while vid 6790 with pid 256 returns false.
        int pid = dev.getProductId();
        int vid = dev.getVendorId();

        return (vid == 34918 && pid == 256) || (vid == 1137 && pid == 85)
                || (vid == 6790 && pid == 30084)
                || (vid == 26728 && pid == 256)
                || (vid == 26728 && pid == 512)
                || (vid == 26728 && pid == 256)
                || (vid == 26728 && pid == 768)
                || (vid == 26728 && pid == 1024)
                || (vid == 26728 && pid == 1280)
                || (vid == 26728 && pid == 1536);

    }
}
