package com.gprinter.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 串口查找：读取 /proc/tty/drivers 中类型为 serial 的驱动，列出 /dev 下属于它们的设备
 */
public class SerialPortFinder {

    private static final String DRIVERS = "/proc/tty/drivers";

    /**
     * 所有串口的显示名，如 "ttyS0 (serial)"；没有串口时为 null
     */
    public String[] getAllDevices() {
        List<String> names = new ArrayList<>();
        for (String[] device : findDevices()) {
            names.add(device[1]);
        }
        return names.isEmpty() ? null : names.toArray(new String[0]);
    }

    /**
     * 所有串口的路径，与 getAllDevices() 一一对应；没有串口时为 null
     */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        for (String[] device : findDevices()) {
            paths.add(device[0]);
        }
        return paths.isEmpty() ? null : paths.toArray(new String[0]);
    }

    /**
     * 每个设备 {路径, 显示名}，两个 getter 用同一顺序
     */
    private List<String[]> findDevices() {
        List<String[]> devices = new ArrayList<>();
        File[] files = new File("/dev").listFiles();
        if (files == null) {
            return devices;
        }
        for (String[] driver : readSerialDrivers()) {
            for (File file : files) {
                // A driver's root such as /dev/ttyS owns /dev/ttyS0, /dev/ttyS1, ...
                if (file.getAbsolutePath().startsWith(driver[1])) {
                    devices.add(new String[]{file.getAbsolutePath(), file.getName() + " (" + driver[0] + ")"});
                }
            }
        }
        return devices;
    }

    /**
     * /proc/tty/drivers 的行：驱动名 设备根路径 主设备号 次设备号范围 类型；返回类型为 serial 的 {驱动名, 根路径}
     */
    private List<String[]> readSerialDrivers() {
        List<String[]> drivers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(DRIVERS))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] w = line.trim().split(" +");
                if (w.length >= 5 && "serial".equals(w[w.length - 1])) {
                    drivers.add(new String[]{w[0], w[w.length - 4]});
                }
            }
        } catch (IOException e) {
            // No readable driver list means no serial ports.
        }
        return drivers;
    }
}
