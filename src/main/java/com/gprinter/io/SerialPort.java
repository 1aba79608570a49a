package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.LogUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * 串口端口：串口设备文件（如 /dev/ttyS1）的读写。波特率不用本地代码设置，由 stty 设置（原始模式、不回显）；
 * 系统没有 stty 时串口保持原设置
 */
public class SerialPort extends StreamPort {
    /**
     * 没有数据时再查看的间隔（毫秒）
     */
    private static final int POLL_INTERVAL = 10;

    public SerialPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    void connect() throws IOException {
        String path = devices.getSerialPortPath();
        try {
            new ProcessBuilder("stty", "-F", path, String.valueOf(devices.getBaudRate()), "raw", "-echo")
                    .redirectErrorStream(true).start().waitFor();
        } catch (Exception e) {
            LogUtils.e(TAG, "stty: " + e);
        }
        outputStream = new FileOutputStream(path);
        // A read blocked on a tty does not end when the file is closed: the reader waits for data instead, so it
        // stops once the port is closed.
        inputStream = new FilterInputStream(new FileInputStream(path)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                while (in.available() == 0) {
                    if (closed) {
                        return -1;
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
                return in.read(b, off, len);
            }
        };
    }
}
