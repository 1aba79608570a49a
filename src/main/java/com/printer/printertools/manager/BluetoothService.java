/*
 * Holds at most one classic Bluetooth serial connection, shared as a singleton, and reports to
 * whichever Handler was passed last. connect() starts a connecting thread; on success that thread
 * hands the socket to connected(), which starts a reading thread. Each thread reports back with
 * itself as the argument. The synchronized callbacks drop reports from threads that close() or a
 * newer connect() has already replaced, so stale threads never change the state.
 */
package com.printer.printertools.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.printer.printertools.data.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 经典蓝牙 SPP 连接（空中设置 AT 指令界面使用）。事件以 data.Constants 的消息发给当前 Handler：
 * 10 状态变化（arg1：0 未连接，2 连接中，3 已连接），11 收到数据（arg1 字节数，obj byte[]），
 * 12 已发送（obj byte[]），13 连接失败。
 * 单例；每个界面以自己的 Handler 调用 getInstance，之后的消息发给最后传入的 Handler
 */
public class BluetoothService {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static BluetoothService instance;
    private Handler handler;
    private int state = STATE_NONE;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    private BluetoothService() {
    }

    public static synchronized BluetoothService getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BluetoothService();
        }
        // Every call replaces the handler, including for messages from threads already running.
        instance.handler = handler;
        return instance;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        this.state = state;
        // Sent with the lock held, so state messages go out in the order the state changes.
        handler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * 关闭当前连接后连接 device；secure 为 false 时用不加密的 RFCOMM
     */
    public synchronized void connect(BluetoothDevice device, boolean secure) {
        // Any current attempt or link is closed first; their late reports are then ignored as
        // stale.
        cancelThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        // Set after start, yet a fast failure cannot overtake it: connectionFailed also needs this
        // lock, so 2 is always sent before the resulting 0.
        setState(STATE_CONNECTING);
    }

    /**
     * 断开；状态立即变为 0
     */
    public synchronized void close() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * 已连接时发送
     */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        // The thread is read under the lock but written to outside it, so a blocking write does
        // not hold up connect or close.
        thread.write(out);
    }

    /**
     * The caller holds the lock. Cancelling closes sockets; the threads then fail and report, but
     * as stale.
     */
    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    private synchronized void connected(ConnectThread from, BluetoothSocket socket) {
        if (connectThread != from) {
            // closed or replaced while connecting
            closeSocket(socket);
            return;
        }
        // Cleared before the streams are opened, so the connectionFailed call below passes its
        // check with a null connectThread.
        connectThread = null;
        try {
            connectedThread = new ConnectedThread(socket);
        } catch (IOException e) {
            closeSocket(socket);
            connectionFailed(from);
            return;
        }
        connectedThread.start();
        setState(STATE_CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread from) {
        // Passes when from is current, or when nothing is connecting, which is the case
        // connected() leaves after a stream error.
        if (connectThread != from && connectThread != null) {
            return;
        }
        connectThread = null;
        handler.obtainMessage(Constants.MESSAGE_CONNECT_FAILED).sendToTarget();
        setState(STATE_NONE);
    }

    private synchronized void connectionLost(ConnectedThread from) {
        if (connectedThread != from) {
            // closed on purpose: close() has already reported state 0
            return;
        }
        connectedThread = null;
        setState(STATE_NONE);
    }

    private static void closeSocket(BluetoothSocket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final boolean secure;
        /**
         * Volatile so cancel() on another thread sees the socket and can close it, which breaks a
         * blocking connect().
         */
        private volatile BluetoothSocket socket;
        private volatile boolean canceled;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            this.secure = secure;
        }

        @Override
        public void run() {
            try {
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
            } catch (IOException e) {
                if (socket != null) {
                    closeSocket(socket);
                }
                // cancel() sets this before it closes the socket, so the exception a cancel causes
                // is not reported as a failure.
                if (!canceled) {
                    connectionFailed(this);
                }
                return;
            }
            connected(this, socket);
        }

        void cancel() {
            canceled = true;
            if (socket != null) {
                closeSocket(socket);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int bytes = inputStream.read(buffer);
                    // A negative count means the peer closed; it is turned into an exception so it
                    // takes the same loss path.
                    if (bytes < 0) {
                        throw new IOException("end of stream");
                    }
                    // Copied because the next read refills the buffer, possibly before the handler
                    // has run.
                    handler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes))
                            .sendToTarget();
                } catch (IOException e) {
                    // Closing here and reporting as lost lets the service drop this thread; a
                    // thread already replaced reports nothing.
                    cancel();
                    connectionLost(this);
                    return;
                }
            }
        }

        void write(byte[] out) {
            try {
                outputStream.write(out);
                outputStream.flush();
                // Reported only after a successful write and flush, with the caller's array as
                // obj.
                handler.obtainMessage(Constants.MESSAGE_WRITE, -1, -1, out).sendToTarget();
            } catch (IOException e) {
                cancel();
                connectionLost(this);
            }
        }

        void cancel() {
            closeSocket(socket);
        }
    }
}
