/*
 * Sends and receives UDP datagrams for printers: it broadcasts search and network-setting commands
 * and collects the replies. connect binds a DatagramSocket to the same number as the remote port
 * and starts a reader thread. That thread fills one shared 2048-byte buffer and hands each
 * datagram to three places: onReceive, the byte stream that sendCommand waits on under lock, and
 * any search listener, which is called on the UI thread. closePort stops the loop, closes the
 * socket and briefly waits for the reader, so the port can be opened again.
 */
package com.gprinter.io;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.Response;
import com.gprinter.udp.UdpCallBack;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.ethernet.RebootCommand;
import com.gprinter.udp.ethernet.SearchDeviceCommand;
import com.gprinter.udp.ethernet.SettingDHCPCommand;
import com.gprinter.udp.ethernet.SettingGatewayCommand;
import com.gprinter.udp.ethernet.SettingIPCommand;
import com.gprinter.udp.ethernet.SettingNetmaskCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.ConvertUtils;
import com.gprinter.utils.LogUtils;
import com.gprinter.utils.NetworkUtils;
import com.gprinter.utils.SDKUtils;
import com.gprinter.utils.ThreadScheduler;
import com.gprinter.utils.UIThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * udp 端口 发送和接收
 */
public class UdpPort extends PortManager {

    private final static String TAG = UdpPort.class.getSimpleName();
    /**
     * Size of the one receive buffer. DatagramSocket drops any bytes of a datagram beyond this,
     * and the packet length is set back to this value after each read.
     */
    private final static int BUFFER_LENGTH = 2048;
    private DatagramSocket client;
    /**
     * Reused for every receive and backed by receiveByte. closePort sets it to null under lock so
     * that readImmediately returns 0 instead of reading.
     */
    private DatagramPacket receivePacket;
    /**
     * Destination of every send: the broadcast default from the first constructor, or the device's
     * own address from the second.
     */
    private String REMOTE_IP;
    private int REMOTE_PORT;
    private ReceiveData receiveData;
    private Context context;
    private boolean isConnected;
    /**
     * Passed to every lifecycle callback. It stays null when the port was built from a Context.
     */
    PrinterDevices device = null;

    /**
     * The last SearchDeviceCommand given to write, which is handed to the Ethernet listener with
     * each reply. write sets it to null for any other command.
     */
    private SearchDeviceCommand searchDeviceCommand;
    private UdpCommand.ResponseListener<EthernetDeviceResp> responseListener;
    private UdpCommand.ResponseListener<SearchWifiDeviceResp> searchListener;

    /**
     * 接收到的数据 上传
     *
     * @param data
     */
    private void onDataReceive(byte[] data) {
        // Every datagram reaches onReceive first, whether or not a search listener is set.
        onReceive(device, data);

        // Copied into a local so the Runnable posted to the UI thread still holds the listener
        // even if closePort clears the field before it runs.
        final UdpCommand.ResponseListener<EthernetDeviceResp> ethernetListener = responseListener;
        if (ethernetListener != null) {
            // Replies are parsed as type 1. A reply that does not parse is skipped here, and the
            // Wi-Fi listener is still tried for that datagram.
            final EthernetDeviceResp udpSearchDeviceResp = SDKUtils.resolveResponseData(1, data);
            if (udpSearchDeviceResp != null) {
                UIThreadManager.onUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // searchDeviceCommand is read when the Runnable runs, not when the
                        // datagram arrived.
                        ethernetListener.onResponse(searchDeviceCommand, udpSearchDeviceResp);
                    }
                });
            }
        }

        final UdpCommand.ResponseListener<SearchWifiDeviceResp> wifiListener = searchListener;
        if (wifiListener != null) {
            // A fresh command is built only to parse the reply, and the listener receives this
            // instance rather than the one that was sent.
            final SearchWifiDeviceCommand command = new SearchWifiDeviceCommand();
            Response response = command.resolveResponseData(1, data);
            if (response == null)
                return;
            final SearchWifiDeviceResp searchWifiDeviceResp = (SearchWifiDeviceResp) response;
            UIThreadManager.onUIThread(new Runnable() {
                @Override
                public void run() {
                    wifiListener.onResponse(command, searchWifiDeviceResp);
                }
            });
        }
    }


    /**
     * udp 连接 信息存放
     *
     * @param context
     * @param callbackListener
     */
    public UdpPort(Context context, CallbackListener callbackListener) {
        this.context = context;
        this.callbackListener = callbackListener;
        // The broadcast address can be overridden with the system property; replies are expected
        // on port 3000.
        REMOTE_IP = System.getProperty("printertools.udp.broadcast", "255.255.255.255");
        REMOTE_PORT = 3000;
    }


    /**
     * @param device
     */
    public UdpPort(PrinterDevices device) {
        this.device = device;
        this.context = device.getContext();
        this.callbackListener = device.getCallbackListener();
        // A port built from a device sends to that device's address and port instead of
        // broadcasting.
        REMOTE_IP = device.getIp();
        REMOTE_PORT = device.getPort();
    }


    @Override
    public boolean openPort() {
        // Reports connecting first; connect then reports exactly one of success or failure.
        onConnecting(device);
        return connect();
    }

    /**
     * 连接服务器
     *
     * @return
     */
    public boolean connect() {
        // An already open port returns false with no callback and does not bind again.
        if (client != null)
            return false;

        // Without Wi-Fi no socket is created and failure is reported.
        if (!NetworkUtils.isWifiConnected(context)) {
            setConnected(false);
            onFailure(device);
            return false;
        }


        try {

            // The local port number equals the remote one so replies sent back to it arrive here.
            // If the number is taken, the SocketException leads to failure.
            client = new DatagramSocket(REMOTE_PORT);
            // Created once and reused. closePort sets it to null, so a later connect creates a new
            // one.
            if (receivePacket == null) {
                // 创建接收类型的数据包，数据将被存储在buf中
                receivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
            }


            // A new reader thread starts on each successful connect, and the port is marked
            // connected only after the thread has started.
            receiveData = new ReceiveData();
            receiveData.start();
            setConnected(true);
            onSuccess(device);
            return true;

        } catch (SocketException e) {
            e.printStackTrace();
            onFailure(device);
            return false;

        }

    }

    @Override
    public synchronized boolean closePort() {
        try {
            // The stop flag is set before the socket is closed. The IOException this causes in the
            // blocked receive therefore counts as deliberate and is not reported as a disconnect.
            setConnected(false);
            stopReceive();
            // Set to null under lock so readImmediately sees either the live packet or null, never
            // a packet being torn down.
            synchronized (lock) {
                receivePacket = null;
            }

            if (client != null) {
                // Closing the socket unblocks a pending receive with an exception.
                client.close();
                client = null;
            }
            // The socket frees its port only once the reading thread has left receive(): waiting for it lets a
            // port opened next bind the same number (not on that thread, which closes the port on an error).
            if (receiveData != null && Thread.currentThread() != receiveData.thread) {
                // Waits at most 1000 ms. If the wait is interrupted, the catch below returns false
                // after the earlier steps are already done.
                receiveData.thread.join(1000);
            }

            context = null;
            // With both listeners cleared, datagrams that arrive late are no longer passed to
            // search callers.
            responseListener = null;
            searchListener = null;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Only sets the flag; the loop checks it after the current receive returns.
     */
    public void stopReceive() {
        if (receiveData != null && !receiveData.isStoped()) {
            receiveData.stop();
        }
    }

    /**
     * Returns false when the port is not open.
     */
    public boolean write(UdpCommand command, UdpCommand.ResponseListener listener) {
        if (client == null)
            return false;


        // The search command and its listener are kept so replies parsed in onDataReceive can be
        // paired with it.
        if (command instanceof SearchDeviceCommand) {
            this.searchDeviceCommand = (SearchDeviceCommand) command;
            searchDeviceCommand.setResponseListener(listener);
        } else {
            searchDeviceCommand = null;
        }


        try {
            // An IOException is printed and reported as false.
            return writeDataImmediately(command.getCommand());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean writeDataImmediately(byte[] buffer) throws IOException {
        // A null or empty command sends nothing and returns false.
        if (buffer == null || buffer.length <= 0)
            return false;

        // The address is resolved on every send, and getByName also accepts a host name.
        InetAddress inetAddress = InetAddress.getByName(REMOTE_IP);
        DatagramPacket sendPacket = new DatagramPacket(buffer, buffer.length, inetAddress, REMOTE_PORT);
        LogUtils.e(TAG, "UDP Send = " + new String(buffer) + "\thex:" + ConvertUtils.bytesToHex(buffer)
                + "\tlength = " + buffer.length + "\t to " + REMOTE_IP + ":" + REMOTE_PORT);
        // The socket can be closed between write's check and here, and then nothing is sent.
        if (client != null) {
            client.send(sendPacket);
            return true;
        }


        return false;
    }


    /**
     * Blocks until a datagram lands in receiveByte and returns its length, or 0 when the port is
     * closing or the datagram is empty.
     */
    public int readImmediately(byte[] buffer) throws IOException {
        if (client != null) {
            DatagramPacket packet;
            // Only fetching the packet is guarded. The blocking receive runs outside the lock,
            // which would otherwise stop exchange and the reader's own buffering from ever getting
            // it.
            synchronized (lock) {
                // 当构造数据包的时候设置的'buf'空间的分配大小
                packet = receivePacket;
                if (packet == null) {
                    return 0;
                }
            }
            // 等待接收到的数据填充此空包
            client.receive(packet);
        }

        // After receive, getLength is the size of the datagram just read.
        if (receivePacket == null || receivePacket.getLength() == 0) {
            Log.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
            return 0;
        }


        return receivePacket.getLength();
    }


    @Override
    public boolean getConnectStatus() {
        return isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;

    }


    /**
     * Reader loop on its own thread. It runs until stop is set, either by closePort or after a
     * socket error.
     */
    private class ReceiveData implements Runnable {
        int len;
        private boolean stop;
        private Thread thread;

        /**
         * A datagram whose whole text equals this string is discarded and reaches no consumer.
         */
        final String BroadcastPack = "B[]G";

        private ReceiveData() {
            thread = new Thread(this);
        }

        @Override
        public void run() {
            while (!stop) {
                try {
                    Log.e(TAG, "读取数据");
                    len = readImmediately(null);
                    // Decoded with the platform charset, only for logging and the comparison
                    // below.
                    String str = new String(receiveByte, 0, len);
                    if (len > 0) {

                        Log.e(TAG, "UDP Received = " + str + " from "
                                + receivePacket.getAddress().getHostAddress() + ":" + receivePacket.getPort());


                        if (BroadcastPack.equals(str)) {
                            // receive shrinks the packet length to the last datagram's size.
                            // Without this reset, a 40-byte reply after a 12-byte one would be cut
                            // to 12 bytes.
                            if (receivePacket != null)
                                receivePacket.setLength(BUFFER_LENGTH);
                            continue;
                        }

                        // Copied out because the next receive overwrites receiveByte.
                        byte[] data = SDKUtils.subBytes(receiveByte, 0, len);

                        // Buffered under the lock sendCommand reads and clears the buffer under,
                        // then wakes it.
                        synchronized (lock) {
                            byteArrayOutputStream.write(data);
                            lock.notifyAll();
                        }


                        // Called outside the lock, after the bytes are already buffered for
                        // sendCommand.
                        onDataReceive(data);


                        // Pauses 10 ms after each datagram that is passed on.
                        Thread.sleep(10);
                    }

                    // Also resets the length after an empty read.
                    if (receivePacket != null)
                        receivePacket.setLength(BUFFER_LENGTH);
                } catch (IOException e) {

                    // A socket error on an open port is a disconnect; closePort sets the stop flag,
                    // so the loop exits. A deliberate close has set it before closing the socket.
                    if (!stop) {
                        // Reports the disconnect, then closes. On this thread closePort skips the
                        // join on itself.
                        onDisconnect(device);
                        closePort();
                    }


                } catch (InterruptedException e) {
                    // An interrupted sleep is ignored, and the loop goes on until stop is set.
                    e.printStackTrace();
                }
            }

        }

        void start() {
            thread.start();
        }

        void stop() {
            stop = true;
        }

        boolean isStoped() {
            return stop;
        }

    }


    /**
     * Sends each setting, addressed by the module's MAC, then a reboot. Only the reboot send's
     * result is returned, and IOExceptions propagate.
     */
    @Override
    public boolean setUdpPrinter(EthernetDeviceResp data) throws IOException {
        if (data == null) {
            Log.e(TAG, "UDPSearchDeviceResp is mull");
            return false;
        }
        // 设置各种IP参数
        String mac = data.getMac();
        boolean dhcp = data.isDhcp();
        String ip = data.getIp();
        String gateway = data.getGateway();
        String netmask = data.getNetmask();

        // 根据用户选择的IP方式进行命令发送
        if (dhcp) { // 如果选择的是DHCP方式
            // In DHCP mode the IP, gateway and netmask values are not sent.
            writeDataImmediately(new SettingDHCPCommand(mac, true).getCommand());
            // 设置完DHCP后立即重启模块
            return writeDataImmediately(new RebootCommand(mac).getCommand());

        } else { // 如果设置的是静态网络参数

            // Static mode turns DHCP off, then sends IP, gateway and netmask, and sends the reboot
            // last.
            writeDataImmediately(new SettingDHCPCommand(mac, false).getCommand());

            writeDataImmediately(new SettingIPCommand(mac, ip).getCommand());

            writeDataImmediately(new SettingGatewayCommand(mac, gateway).getCommand());

            writeDataImmediately(new SettingNetmaskCommand(mac, netmask).getCommand());
            // 设置完网络信息后立即重启模块
            return writeDataImmediately(new RebootCommand(mac).getCommand());

        }
    }

    @Override
    public PrinterDevices getPrinterDevices() {
        return device;
    }


    @Override
    public void searchUdpPrinter(final UdpCommand.ResponseListener<EthernetDeviceResp> responseListener) {
        // Does nothing when the port is not connected, and then the listener is not stored either.
        if (isConnected) {

            // Discards bytes buffered for sendCommand before the search replies arrive.
            synchronized (lock) {
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();
            }
            // Kept until closePort, so every later datagram that parses as an Ethernet reply
            // reaches this listener.
            this.responseListener = responseListener;
            final SearchDeviceCommand command = new SearchDeviceCommand();

            // The sends run on a pool thread, three of them 50 ms apart. Replies come back through
            // the reader thread, not here.
            ThreadScheduler.onThreadPool(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 3; i++) {
                        // 发送以太网搜索命令，连续发送三次
                        write(command, responseListener);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }


    @Override
    public void searchWifiPrinter(final UdpCommand.ResponseListener<SearchWifiDeviceResp> responseListener) {
        if (isConnected) {

            synchronized (lock) {
                if (byteArrayOutputStream.size() > 0)
                    byteArrayOutputStream.reset();
            }

            // An earlier Ethernet listener is not cleared, so each datagram is parsed for both
            // listeners.
            searchListener = responseListener;

            final SearchWifiDeviceCommand command = new SearchWifiDeviceCommand();

            ThreadScheduler.onThreadPool(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 3; i++) {
                        // 发送WiFi搜索命令，连续发送三次
                        write(command, responseListener);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }


    /**
     * Guards receivePacket and byteArrayOutputStream. The reader notifies on it whenever it
     * buffers data.
     */
    private final Object lock = new Object();
    /**
     * Serializes sendCommand so that only one exchange waits for replies at a time.
     */
    private final Object exchangeLock = new Object();
    /**
     * Shared by the reader thread, receivePacket and the logging in run.
     */
    private byte[] receiveByte = new byte[BUFFER_LENGTH];
    /**
     * Holds the replies received between exchange's polls, and is cleared after each parse.
     */
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    /**
     * 发送命令，等待数据返回后回调给调用者
     *
     * @param command
     * @throws IOException
     */

    @Override
    public void sendCommand(UdpCommand command, UdpCallBack callBack, long timeout) throws IOException {
        // A port carries one exchange at a time: a command sent from another task waits until this one has its reply.
        synchronized (exchangeLock) {
            exchange(command, callBack, timeout);
        }
    }

    /**
     * Sends, then polls the buffer until the deadline and calls back for each reply that parses. A
     * null command does nothing and gets no callback.
     */
    private void exchange(UdpCommand command, UdpCallBack callBack, long timeout) throws IOException {
        if (command != null) {
            int getLength = 0;
            // The send result is ignored. A reply that arrives before the lock is taken stays
            // buffered and is seen after at most one 200 ms wait.
            writeDataImmediately(command.getCommand());
            // 等待设置反馈命令
            long startMillis = SystemClock.elapsedRealtime() + timeout;
            synchronized (lock) {
                while (startMillis > SystemClock.elapsedRealtime()) {
                    try {
                        // wait releases lock, so the reader can append and wake this thread early.
                        lock.wait(200);
                    } catch (InterruptedException e) {

                    }

                    // 接收模块回应信息
                    if (byteArrayOutputStream != null && byteArrayOutputStream.size() > 0) {
                        // Each batch is parsed, then the buffer is cleared. Only a batch that is
                        // this command's reply is delivered (not, say, a heartbeat's "+ok" or the
                        // phone's own broadcast), and a command other than a search ends at its
                        // reply, so it leaves the next command's reply alone. No reply before the
                        // deadline produces the single null response below.
                        Response response = command.resolveResponseData(1, byteArrayOutputStream.toByteArray());
                        byteArrayOutputStream.reset();
                        if (response != null) {
                            // Counts delivered replies. Search commands keep collecting until the
                            // deadline, with one callback per parsed batch.
                            getLength++;
                            if (callBack != null) {
                                callBack.response(command, response);
                            }
                            if (!(command instanceof SearchDeviceCommand || command instanceof SearchWifiDeviceCommand)) {
                                break;
                            }
                        }
                    }

                }
            }

            // Only when nothing parsed does the caller get the single null response.
            if (getLength == 0) {
                LogUtils.e(TAG, "no udp devices");
                if (callBack != null) {
                    callBack.response(command, null);
                }
            }
        }
    }

}
