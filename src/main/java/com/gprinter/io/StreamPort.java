package com.gprinter.io;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.Command;
import com.gprinter.utils.LogUtils;
import com.gprinter.utils.SDKUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

/**
 * 数据流端口（蓝牙、BLE、USB、网络、串口）的共同部分：连接流程、指令类型查询、接收线程、状态/型号/电量/UUID 查询。
 * 子类只负责建立和断开连接、写出数据；收到的数据交给 {@link #received(byte[])}（有 inputStream 的端口由接收线程读取）。
 * 查询的回复由 received 交给等待中的查询，不回调 onReceive；其他数据回调 onReceive
 */
abstract class StreamPort extends PortManager {
    /**
     * 查询等待第一个回复字节的时间（毫秒）
     */
    private static final int REPLY_TIMEOUT = 1000;
    /**
     * 回复的字节之间超过这个间隔（毫秒）即认为回复已收完
     */
    private static final int REPLY_GAP = 100;

    // Queries, from the public command references of each language.
    /** ESC/POS DLE EOT 1: printer status, bits 1 and 4 set and bits 0 and 7 clear (the language probe) */
    private static final byte[] ESC_PRINTER_STATUS = {0x10, 0x04, 0x01};
    /** ESC/POS DLE EOT 2: offline status, bit 2 cover open, bit 5 stopped at paper end, bit 6 error */
    private static final byte[] ESC_OFFLINE_STATUS = {0x10, 0x04, 0x02};
    /** TSPL ESC ! ?: bit 0 head open, 1 paper jam, 2 out of paper, 3 out of ribbon, 4 pause, 5 printing, 6 cover open */
    private static final byte[] TSC_STATUS = {0x1B, 0x21, 0x3F};
    /** CPCL ESC h: bit 0 busy, 1 paper out, 2 latch (paper compartment) open, 3 battery low */
    private static final byte[] CPCL_STATUS = {0x1B, 0x68};
    /** ZPL ~HS: three STX..ETX strings; 1st string field 2 paper out, field 3 pause; 2nd string field 3 head up */
    private static final byte[] ZPL_STATUS = "~HS\r\n".getBytes(StandardCharsets.US_ASCII);
    /** ESC/POS GS I 67: printer name, answered as 5F name 00 */
    private static final byte[] ESC_MODEL = {0x1D, 0x49, 0x43};
    /** ESC/POS GS I 68: serial number (the printer's unique id), answered as 5F id 00 */
    private static final byte[] ESC_ID = {0x1D, 0x49, 0x44};
    /** TSPL ~!T: model name, answered as the name and CR */
    private static final byte[] TSC_MODEL = "~!T\r\n".getBytes(StandardCharsets.US_ASCII);
    /** CPCL (Zebra SGD) getvar: the product name in double quotes */
    private static final byte[] CPCL_MODEL = "! U1 getvar \"device.product_name\"\r\n".getBytes(StandardCharsets.US_ASCII);
    /**
     * Battery level: no language has a public query. DLE EOT 5 (n = 5 is unused in ESC/POS) is sent for every
     * language; the answer is one ASCII digit, 0..4 the level and 5 charging (the older PowStateActivity shows the
     * reply bytes 31..35).
     */
    private static final byte[] POWER = {0x10, 0x04, 0x05};

    protected final PrinterDevices devices;
    /**
     * 连接成功后为 true，关闭或断开后为 false
     */
    private volatile boolean connected;
    /**
     * closePort 之后为 true
     */
    volatile boolean closed;
    /**
     * 连接中断时尚未主动关闭为 true
     */
    private boolean lost;
    private final Object writeLock = new Object();
    /**
     * 同一时间只有一个查询
     */
    private final Object queryMutex = new Object();
    private final Object replyLock = new Object();
    /**
     * 等待中的查询的回复；没有查询在等时为 null
     */
    private ByteArrayOutputStream reply;

    StreamPort(PrinterDevices devices) {
        this.devices = devices;
        this.callbackListener = devices.getCallbackListener();
    }

    /**
     * 建立连接；有输入流的端口在此设置 inputStream（接收线程读取），写出用 outputStream 的端口设置 outputStream
     */
    abstract void connect() throws IOException;

    /**
     * 断开连接，释放资源；可能在 connect 未完成时调用
     */
    void disconnect() {
        closeQuietly(outputStream, inputStream);
    }

    /**
     * 写出数据；调用方已保证同一时间只有一个写出
     */
    void write(byte[] data) throws IOException {
        outputStream.write(data);
        outputStream.flush();
    }

    /**
     * 连接中 → 连接；指令类型为 null 时查询指令类型 → 连接成功，任何一步失败为连接失败。阻塞，在子线程调用
     */
    @Override
    public boolean openPort() {
        onConnecting(devices);
        try {
            connect();
            if (inputStream != null) {
                startReader();
            }
            if (devices.getCommand() == null) {
                onCheckCommand(devices);
                Command command = detectCommand();
                if (command == null) {
                    throw new IOException("no reply to the command probes");
                }
                devices.setCommand(command);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "openPort: " + e);
            // A port closed while it was opening reports nothing more.
            boolean cancelled;
            synchronized (this) {
                cancelled = closed && !lost;
                if (closed) {
                    disconnect();
                } else {
                    closePort();
                }
            }
            if (!cancelled) {
                onFailure(devices);
            }
            return false;
        }
        synchronized (this) {
            if (closed) {
                disconnect();
                return false;
            }
            connected = true;
        }
        onSuccess(devices);
        return true;
    }

    /**
     * 主动关闭：不回调 onDisconnect
     */
    @Override
    public synchronized boolean closePort() {
        connected = false;
        if (!closed) {
            closed = true;
            disconnect();
        }
        return true;
    }

    /**
     * 连接中断（读到流结束、读写出错、对方断开）：连接成功后且未主动关闭时回调 onDisconnect
     */
    void linkLost() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = connected;
            lost = !closed;
            closePort();
        }
        if (wasConnected) {
            onDisconnect(devices);
        }
    }

    private void startReader() {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    int length;
                    while ((length = inputStream.read(buffer)) >= 0) {
                        if (length > 0) {
                            received(Arrays.copyOf(buffer, length));
                        }
                    }
                } catch (IOException e) {
                    // the link is gone, as at the end of the stream
                }
                linkLost();
            }
        }, getClass().getSimpleName() + " reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * 收到数据：有查询在等时交给查询，否则回调 onReceive
     */
    void received(byte[] data) {
        synchronized (replyLock) {
            if (reply != null) {
                reply.write(data, 0, data.length);
                replyLock.notifyAll();
                return;
            }
        }
        onReceive(devices, data);
    }

    /**
     * 发送查询并等待回复：第一个字节最多等 timeout 毫秒，之后 REPLY_GAP 内没有新数据即收完
     *
     * @return 回复；没有回复或端口已关闭为 null
     */
    byte[] query(byte[] command, int timeout) throws IOException {
        if (closed) {
            return null;
        }
        synchronized (queryMutex) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            synchronized (replyLock) {
                reply = answer;
            }
            try {
                synchronized (writeLock) {
                    write(command);
                }
                synchronized (replyLock) {
                    long deadline = System.currentTimeMillis() + timeout;
                    int size = 0;
                    while (true) {
                        long wait = answer.size() == 0 ? deadline - System.currentTimeMillis() : REPLY_GAP;
                        if (wait <= 0) {
                            break;
                        }
                        replyLock.wait(wait);
                        if (size > 0 && answer.size() == size) {
                            break;
                        }
                        size = answer.size();
                    }
                    return answer.size() > 0 ? answer.toByteArray() : null;
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            } finally {
                synchronized (replyLock) {
                    reply = null;
                }
            }
        }
    }

    /**
     * 依次发送各语言的状态查询，第一个得到回复的即打印机的指令类型；都没有回复为 null
     */
    private Command detectCommand() throws IOException {
        byte[] answer = query(ESC_PRINTER_STATUS, REPLY_TIMEOUT);
        if (answer != null && (answer[0] & 0x93) == 0x12) {
            return Command.ESC;
        }
        if (query(TSC_STATUS, REPLY_TIMEOUT) != null) {
            return Command.TSC;
        }
        if (query(CPCL_STATUS, REPLY_TIMEOUT) != null) {
            return Command.CPCL;
        }
        answer = query(ZPL_STATUS, REPLY_TIMEOUT);
        if (answer != null && answer[0] == 0x02) {
            return Command.ZPL;
        }
        return null;
    }

    @Override
    public boolean writeDataImmediately(byte[] bytes) throws IOException {
        if (!connected) {
            return false;
        }
        synchronized (writeLock) {
            write(bytes);
        }
        return true;
    }

    @Override
    public boolean writeDataImmediately(Vector<Byte> vectorData) throws IOException {
        return writeDataImmediately(SDKUtils.convertVectorByteToBytes(vectorData));
    }

    @Override
    public Command getCommand() {
        return devices.getCommand();
    }

    @Override
    public void setCommand(Command command) {
        devices.setCommand(command);
    }

    @Override
    public boolean getConnectStatus() {
        return connected;
    }

    @Override
    public PrinterDevices getPrinterDevices() {
        return devices;
    }

    /**
     * 打印机状态：0 正常，-1 查询失败，-2 缺纸，-3 开盖，-4 其他（CPCL 为纸仓打开），1 打印中（TSC）
     */
    @Override
    public int getPrinterStatus(Command command) throws IOException {
        if (command == null) {
            return -1;
        }
        switch (command) {
            case ESC: {
                byte[] answer = query(ESC_OFFLINE_STATUS, REPLY_TIMEOUT);
                if (answer == null) {
                    return -1;
                }
                int status = answer[0];
                return (status & 0x04) != 0 ? -3 : (status & 0x20) != 0 ? -2 : (status & 0x40) != 0 ? -4 : 0;
            }
            case TSC: {
                byte[] answer = query(TSC_STATUS, REPLY_TIMEOUT);
                if (answer == null) {
                    return -1;
                }
                int status = answer[0] & 0xFF;
                return status == 0 ? 0 : (status & 0x41) != 0 ? -3 : (status & 0x04) != 0 ? -2 : status == 0x20 ? 1 : -4;
            }
            case CPCL: {
                byte[] answer = query(CPCL_STATUS, REPLY_TIMEOUT);
                if (answer == null) {
                    return -1;
                }
                return (answer[0] & 0x02) != 0 ? -2 : (answer[0] & 0x04) != 0 ? -4 : 0;
            }
            default: {
                byte[] answer = query(ZPL_STATUS, REPLY_TIMEOUT);
                String[] strings = answer == null ? new String[0] : new String(answer, StandardCharsets.US_ASCII).split("[\\x02\\x03\\r\\n]+");
                if (strings.length < 3) {
                    return -1;
                }
                // strings[0] is empty: the reply starts with STX
                String[] first = strings[1].split(",");
                String[] second = strings[2].split(",");
                if (first.length < 3 || second.length < 3) {
                    return -1;
                }
                return "1".equals(second[2]) ? -3 : "1".equals(first[1]) ? -2 : "1".equals(first[2]) ? -4 : 0;
            }
        }
    }

    /**
     * 打印机型号；查询失败为 ""
     */
    @Override
    public String getPrinterModel(Command command) throws IOException {
        if (command == Command.ESC) {
            return idString(query(ESC_MODEL, REPLY_TIMEOUT));
        }
        byte[] answer = command == Command.TSC ? query(TSC_MODEL, REPLY_TIMEOUT)
                : command == Command.CPCL ? query(CPCL_MODEL, REPLY_TIMEOUT) : null;
        return answer == null ? "" : new String(answer, StandardCharsets.US_ASCII).replace("\"", "").trim();
    }

    /**
     * 电量 0..4，5 为充电中；失败为 -1
     */
    @Override
    public int getPower() throws IOException {
        byte[] answer = query(POWER, REPLY_TIMEOUT);
        return answer != null && answer[0] >= '0' && answer[0] <= '5' ? answer[0] - '0' : -1;
    }

    /**
     * 打印机的唯一编号（ESC/POS GS I 68）；失败为 null
     */
    @Override
    public byte[] getUuid() throws IOException {
        String id = idString(query(ESC_ID, REPLY_TIMEOUT));
        return id.isEmpty() ? null : id.getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * GS I 回复 5F 数据 00 的数据部分；没有回复为 ""
     */
    private static String idString(byte[] answer) {
        if (answer == null || answer.length < 2 || answer[0] != 0x5F) {
            return "";
        }
        int end = 1;
        while (end < answer.length && answer[end] != 0) {
            end++;
        }
        return new String(answer, 1, end - 1, StandardCharsets.US_ASCII);
    }

    static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                // already closed or gone
            }
        }
    }
}
