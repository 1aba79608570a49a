/*
 * Connects to a BLE printer and streams bytes over a serial-like GATT service. connect() starts
 * the GATT connection and blocks on the ready latch while the callback walks connect, optional MTU
 * request, service discovery and notification setup; the latch opens when that handshake ends or
 * the link drops first, and writer tells success from failure. write() then sends data in
 * pack-sized chunks, one GATT write at a time, each waiting on the written semaphore for the
 * callback's acknowledgement. Notified bytes go to received(), and a drop after the handshake goes
 * to linkLost(). pack, writer and writeStatus are shared between caller threads and the GATT
 * callback thread.
 */
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.gprinter.bean.PrinterDevices;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 低功耗蓝牙端口：GATT 连接打印机的 MAC 地址，使用模块提供的串口透传服务（同一服务里可写的特征和可通知的特征）。
 * 数据按 PrinterDevices.getBle() 字节分包写出（setBlePack 可修改），通知收到的数据作为接收数据
 */
public class BlePort extends StreamPort {
    /**
     * 客户端特征配置描述符（开关通知）
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /**
     * 默认包长：默认 MTU 23 减去 3 字节 ATT 头
     */
    private static final int DEFAULT_PACK = 20;
    /**
     * Milliseconds connect() waits for the whole handshake, not just the link.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds write() waits for each chunk's write callback.
     */
    private static final int WRITE_TIMEOUT = 3000;

    /**
     * Opened once: after the descriptor write, when no descriptor is found, or on a disconnect
     * during the handshake.
     */
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Holds one permit per onCharacteristicWrite; write() drains it before each chunk so a late
     * callback cannot count as the next chunk's acknowledgement.
     */
    private final Semaphore written = new Semaphore(0);
    /**
     * Status from the latest write callback, read only after a permit is taken.
     */
    private volatile int writeStatus;
    /**
     * Bytes per chunk; set by the constructor and setBlePack, and only lowered by onMtuChanged on
     * the callback thread.
     */
    private volatile int pack;
    private BluetoothGatt gatt;
    /**
     * Set during service discovery; null after the handshake means no usable service was found.
     */
    private volatile BluetoothGattCharacteristic writer;

    /**
     * A getBle() value of 0 or less selects the 20-byte default.
     */
    public BlePort(PrinterDevices devices) {
        super(devices);
        pack = devices.getBle() > 0 ? devices.getBle() : DEFAULT_PACK;
    }

    @Override
    void connect() throws IOException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devices.getMacAddress());
        devices.setBlueName(device.getName());
        // From API 23 the LE transport is requested explicitly, so a dual-mode device is reached
        // over BLE rather than classic Bluetooth.
        gatt = Build.VERSION.SDK_INT >= 23
                ? device.connectGatt(devices.getContext(), false, callback, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(devices.getContext(), false, callback);
        try {
            // A timeout, a disconnect during the handshake and a missing serial service all end
            // here, since none of them sets writer.
            if (!ready.await(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS) || writer == null) {
                throw new IOException("no GATT serial service");
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    @Override
    void disconnect() {
        // gatt is null if connect() never reached connectGatt; close releases the client after the
        // disconnect request.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    void write(byte[] data) throws IOException {
        // Chunk size is read once, so an MTU change during this call does not shift the offsets:
        // 50 bytes with pack 20 go out as 20, 20 and 10.
        int size = pack;
        for (int off = 0; off < data.length; off += size) {
            writer.setValue(Arrays.copyOfRange(data, off, Math.min(data.length, off + size)));
            written.drainPermits();
            try {
                // Fails if the request is not accepted, if no callback arrives within 3 seconds,
                // or if the callback reports a non-success status; the checks short-circuit in
                // that order.
                if (!gatt.writeCharacteristic(writer) || !written.tryAcquire(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        || writeStatus != BluetoothGatt.GATT_SUCCESS) {
                    throw new IOException("BLE write failed");
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
    }

    /**
     * 修改每包字节数，并按包长协商 MTU
     */
    @Override
    public void setBlePack(int mtuSize) {
        // pack changes at once; an MTU of pack plus 3 for the ATT header is requested only when
        // connected and above 20, so 180 requests 183.
        pack = mtuSize;
        if (gatt != null && mtuSize > DEFAULT_PACK && Build.VERSION.SDK_INT >= 21) {
            gatt.requestMtu(mtuSize + 3);
        }
    }

    // GATT steps, one at a time: connected -> MTU (for packs over 20 bytes) -> services -> notifications on -> ready.
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Larger packs need a bigger MTU first, and onMtuChanged then starts discovery;
            // otherwise discovery starts straight away.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (pack > DEFAULT_PACK && Build.VERSION.SDK_INT >= 21) {
                    g.requestMtu(pack + 3);
                } else {
                    g.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // During the handshake a disconnect only releases the waiting connect(); after it,
                // the loss is reported through linkLost().
                if (ready.getCount() > 0) {
                    ready.countDown();
                } else {
                    linkLost();
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // pack only shrinks: asking for 183 and getting 100 sets pack to 97, while getting 247
            // keeps 180; a failed request leaves pack unchanged.
            if (status == BluetoothGatt.GATT_SUCCESS && mtu - 3 < pack) {
                pack = mtu - 3;
            }
            // Discovery runs only during the handshake, so a later setBlePack MTU request does not
            // restart it.
            if (ready.getCount() > 0) {
                g.discoverServices();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic notifier = null;
            // Takes the first service that has both a writable and a notifying or indicating
            // characteristic, using the first of each inside it.
            for (BluetoothGattService service : g.getServices()) {
                BluetoothGattCharacteristic w = null;
                BluetoothGattCharacteristic n = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (w == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        w = c;
                    }
                    if (n == null && (p & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        n = c;
                    }
                }
                if (w != null && n != null) {
                    // Write without response is preferred when the characteristic supports it.
                    w.setWriteType((w.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
                            ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    writer = w;
                    notifier = n;
                    break;
                }
            }
            // A service without a usable notifier leaves notifier and cccd null.
            BluetoothGattDescriptor cccd = notifier == null ? null : notifier.getDescriptor(CCCD);
            if (notifier != null) {
                // Turns on delivery to this client; the descriptor write below turns it on at the
                // printer.
                g.setCharacteristicNotification(notifier, true);
            }
            // With no descriptor to write, the handshake ends here; connect() then checks whether
            // writer was found.
            if (cccd == null) {
                ready.countDown();
                return;
            }
            // Notification is preferred over indication when both are supported.
            cccd.setValue((notifier.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            g.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Any status ends the handshake; the result of the descriptor write is not checked.
            ready.countDown();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Status is stored before the permit is released, so write() sees this chunk's status
            // once it acquires.
            writeStatus = status;
            written.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older platforms deliver the value through the characteristic object rather than a
            // parameter.
            received(characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Android 13 and later call this one instead of the one above.
            received(value);
        }
    };
}
