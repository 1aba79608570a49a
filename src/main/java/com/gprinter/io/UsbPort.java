/*
 * Runs a printer over the Android USB host API. connect asks for permission if needed, takes the
 * first interface with a bulk OUT endpoint and claims it. If that same interface has a bulk IN
 * endpoint, connect wraps it in a BulkInputStream for StreamPort's reader thread. write replaces
 * the stream write with chunked bulk transfers. disconnect releases and closes the connection and
 * closes the IN request, so a pending read returns -1 and the reader stops.
 */
package com.gprinter.io;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * USB 端口：没有 USB 权限时先申请，占用带批量 OUT 端点的接口，批量 OUT 写出、批量 IN 读取
 */
public class UsbPort extends StreamPort {
    private static final String ACTION_USB_PERMISSION = "com.gprinter.io.USB_PERMISSION";
    /**
     * 等用户回答权限对话框的时间（毫秒）
     */
    private static final int PERMISSION_TIMEOUT = 60000;
    private static final int WRITE_TIMEOUT = 3000;
    /**
     * Android 9 之前一次批量传输最多 16384 字节
     */
    private static final int MAX_TRANSFER = 16384;

    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint out;
    private UsbEndpoint in;
    private UsbRequest request;

    public UsbPort(PrinterDevices devices) {
        super(devices);
    }

    @Override
    void connect() throws IOException {
        UsbDevice device = devices.getUsbDevice();
        UsbManager manager = (UsbManager) devices.getContext().getSystemService(Context.USB_SERVICE);
        if (!manager.hasPermission(device) && !requestPermission(manager, device)) {
            throw new IOException("no USB permission");
        }
        // The loop stops at the first interface that has an OUT endpoint; in is reset for each
        // interface, so it only holds that interface's IN endpoint. When no interface has an OUT
        // endpoint, connect throws below.
        for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
            usbInterface = device.getInterface(i);
            in = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        out = endpoint;
                    } else {
                        in = endpoint;
                    }
                }
            }
        }
        connection = manager.openDevice(device);
        // openDevice returns null if the device can't be opened; force set to true lets
        // claimInterface detach a kernel driver bound to the interface.
        if (out == null || connection == null || !connection.claimInterface(usbInterface, true)) {
            throw new IOException("USB printer interface not available");
        }
        if (in != null) {
            request = new UsbRequest();
            request.initialize(connection, in);
            inputStream = new BulkInputStream();
        }
    }

    /**
     * 申请 USB 权限并等待用户回答
     */
    private boolean requestPermission(UsbManager manager, UsbDevice device) throws IOException {
        // The latch and the one-element array carry the answer from onReceive, which runs on the
        // main thread, so connect must not be called there or await would only time out.
        final CountDownLatch answered = new CountDownLatch(1);
        final boolean[] granted = new boolean[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                granted[0] = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                answered.countDown();
            }
        };
        Context context = devices.getContext();
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // RECEIVER_NOT_EXPORTED, available from API 33, limits the receiver to broadcasts from
        // this app and the system.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        try {
            // The system fills in the answer, so the intent is mutable and, for that, explicit.
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
            // False on denial or when no answer comes within PERMISSION_TIMEOUT (60 s); connect
            // then throws.
            return answered.await(PERMISSION_TIMEOUT, TimeUnit.MILLISECONDS) && granted[0];
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        } finally {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    void write(byte[] data) throws IOException {
        for (int off = 0; off < data.length; ) {
            // Example: 40000 bytes go out as transfers of 16384, 16384 and 7232 bytes; a short
            // transfer only advances off by what was actually sent.
            int length = connection.bulkTransfer(out, data, off, Math.min(data.length - off, MAX_TRANSFER), WRITE_TIMEOUT);
            if (length <= 0) {
                throw new IOException("USB write failed");
            }
            off += length;
        }
    }

    @Override
    void disconnect() {
        if (connection != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        // Closing the request ends the reader's wait.
        if (request != null) {
            request.close();
        }
    }

    /**
     * 批量 IN 端点：每次读取一个包（端点的最大包长）
     */
    private class BulkInputStream extends InputStream {
        /**
         * Holds one packet; the bytes between position and limit are still unread, and the limit
         * starts at 0, so the first read queues a request.
         */
        private final ByteBuffer buffer = ByteBuffer.allocate(in.getMaxPacketSize());

        {
            buffer.limit(0);
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (!buffer.hasRemaining()) {
                buffer.clear();
                try {
                    boolean queued = Build.VERSION.SDK_INT >= 26 ? request.queue(buffer) : request.queue(buffer, buffer.capacity());
                    // requestWait returns the next completed request on the connection; any other
                    // result, or a failed queue, ends the stream with -1, after which the reader
                    // calls linkLost.
                    if (!queued || connection.requestWait() != request) {
                        return -1;
                    }
                } catch (RuntimeException e) {
                    // a closed connection
                    return -1;
                } finally {
                    buffer.flip();
                }
            }
            // Example: a 64-byte packet read with len 16 comes back over four calls before the
            // next packet is queued.
            int length = Math.min(buffer.remaining(), len);
            buffer.get(b, off, length);
            return length;
        }
    }
}
