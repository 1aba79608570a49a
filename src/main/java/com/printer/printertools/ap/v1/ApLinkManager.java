/*
 * A process-wide singleton holds the link settings; start copies them into a new Link thread, so
 * setter calls made later only affect the next start. init must run before start. Link first runs
 * joinAp, then opens one broadcast UDP socket for configure, which finds the module and sends each
 * setting through request, a send-then-wait helper that accepts only replies the command's own
 * parser understands. Every result reaches the listener through callback, which posts to a
 * main-thread Handler and drops the message once the link is cancelled. destroy cancels the
 * thread, closes its socket to end a blocked receive and clears the listener.
 */
package com.printer.printertools.ap.v1;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gprinter.udp.Response;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.wifi.AtCommand;
import com.gprinter.udp.wifi.EnterCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.udp.wifi.set.ResultResp;
import com.gprinter.udp.wifi.set.SettingStaLannCommand;
import com.gprinter.udp.wifi.set.SettingStaPwdCommand;
import com.gprinter.udp.wifi.set.SettingStaSsidCommand;
import com.gprinter.udp.wifi.set.SettingWifiModeCommand;
import com.printer.printertools.ap.ApLinkUtils;
import com.printer.printertools.ap.LinkedModule;
import com.printer.printertools.ap.LinkingError;
import com.printer.printertools.ap.LinkingProgress;
import com.printer.printertools.ap.OnLinkListener;
import com.printer.printertools.data.ConstantsCode;
import com.printer.printertools.hfwifi.Utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * 热点配网（v1）：手机连在打印机自己的热点（如 "cloudprinter"）上时，把路由器的 SSID 与密码交给热点里的
 * HF-A11 系列 Wi-Fi 模块（UDP 48899，命令与回复同 com.gprinter.udp.wifi）：
 * 广播搜索口令 "HF-A11ASSISTHREAD"，模块回复 "ip,mac,模块型号"（HF-A11 即进入命令模式，其它模块再发 "+ok"），
 * 再发 "AT+WMODE=STA"（非 HF-A11 为 APSTA，同 ApConfigActivity 的 UDP 配置）、"AT+WSSSID=.."、"AT+WSKEY=.."、
 * "AT+WANN=DHCP,.."，最后 "AT+Z" 重启，模块便连到路由器。每条都要回复 "+ok"。
 * 手机不在打印机热点上时先经 WifiManager 连过去。配网在子线程进行，回调在主线程。
 * 广播地址默认 255.255.255.255，可由系统属性 printertools.udp.broadcast 改（与 UdpPort 相同）
 */
public class ApLinkManager {
    /**
     * 等一条回复的时长
     */
    private static final int REPLY_TIMEOUT = 2000;
    /**
     * 搜索模块的次数
     */
    private static final int TRIES = 3;
    /**
     * 等手机连上打印机热点的时长
     */
    private static final long CONNECT_TIMEOUT = 20000;

    /**
     * Created once by getInstance and kept for the process.
     */
    private static ApLinkManager instance;
    private final Context context;
    /**
     * Bound to the main looper, so callback runs listener methods on the main thread although Link
     * posts from its own thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by init; start throws while it is still null.
     */
    private WifiManager wifiManager;
    private OnLinkListener listener;
    /**
     * Read only by start, which hands the values to the Link, so changes during a link don't reach
     * it.
     */
    private String ssid = "";
    private String password = "";
    private String apSsid = "";
    private String apPassword = "";
    /**
     * Current or last link; start accepts a new one only after this thread has ended.
     */
    private Link link;

    private ApLinkManager(Context context) {
        // The application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two first callers can't make two instances; the context of any later call is
     * ignored.
     */
    public static synchronized ApLinkManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApLinkManager(context);
        }
        return instance;
    }

    public void init() {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void setOnLinkListener(OnLinkListener listener) {
        // Read at the next start; a running Link keeps the listener it was given.
        this.listener = listener;
    }

    /**
     * 路由器的名称
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 路由器的密码，空为开放网络
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 打印机热点的名称
     */
    public void setApSsid(String apSsid) {
        // Compared with the current SSID after its quotes are removed, so it must be the bare
        // name.
        this.apSsid = apSsid;
    }

    /**
     * 打印机热点的密码
     */
    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    /**
     * 用当前的设置开始配网
     *
     * @throws IllegalStateException 未 init，或上一次配网还没结束
     */
    public synchronized void start() {
        if (wifiManager == null) {
            throw new IllegalStateException("init() not called");
        }
        // A finished, failed or cancelled Link is no longer alive, so start can run again
        // afterwards.
        if (link != null && link.isAlive()) {
            throw new IllegalStateException("linking in progress");
        }
        link = new Link(listener, ssid, password, apSsid, apPassword);
        link.start();
    }

    /**
     * 停止配网，之后不再回调
     */
    public synchronized void destroy() {
        // cancel interrupts the sleep in joinAp and closes the socket, so a blocked receive ends
        // with an IOException; the ERROR callback that follows is dropped because cancelled is
        // set.
        if (link != null) {
            link.cancel();
            link = null;
        }
        // Cleared too, so a later start without setOnLinkListener gets a null listener, which
        // callback treats as nobody to notify.
        listener = null;
    }

    /**
     * 一次配网
     */
    private class Link extends Thread {
        /**
         * Message kinds the Link thread hands to callback, which maps each to listener calls.
         */
        private static final int WIFI = 0;
        private static final int PROGRESS = 1;
        private static final int ERROR = 2;
        private static final int TIMEOUT = 3;
        private static final int LINKED = 4;

        private final OnLinkListener l;
        private final String ssid;
        private final String password;
        private final String apSsid;
        private final String apPassword;
        /**
         * Written by cancel on the caller's thread and read on the Link thread and in the
         * main-thread Runnables.
         */
        private volatile boolean cancelled;
        /**
         * volatile so cancel, on another thread, sees the socket run opened and can close it.
         */
        private volatile DatagramSocket socket;
        /**
         * 上一条回复的来源
         */
        private InetAddress from;

        Link(OnLinkListener l, String ssid, String password, String apSsid, String apPassword) {
            this.l = l;
            this.ssid = ssid;
            this.password = password;
            this.apSsid = apSsid;
            this.apPassword = apPassword;
        }

        void cancel() {
            cancelled = true;
            // Ends the Thread.sleep in joinAp at once.
            interrupt();
            // Read once into a local so the null check and the close act on the same socket.
            DatagramSocket s = socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            // joinAp has already reported a timeout, or the link was cancelled; either way nothing
            // is sent.
            if (!joinAp()) {
                return;
            }
            try {
                socket = new DatagramSocket();
                // cancel may have run before the new socket was visible to it, so this check
                // closes that gap.
                if (cancelled) {
                    socket.close();
                    return;
                }
                // Needed to send the search to a broadcast address.
                socket.setBroadcast(true);
                configure(socket);
            } catch (IOException e) {
                // Any send or receive failure lands here, including the one caused by cancel
                // closing the socket.
                callback(ERROR, LinkingError.NETWORK_ERROR);
            } finally {
                // Closes the socket on every exit; a second close after cancel has no effect.
                if (socket != null) {
                    socket.close();
                }
            }
        }

        /**
         * 手机不在打印机热点上时连过去
         *
         * @return 已连上；超时（已回调 onTimeOut）或被停止时为 false
         */
        private boolean joinAp() {
            // Reported at the start whether or not the phone is already on the printer's hotspot.
            WifiInfo info = wifiManager.getConnectionInfo();
            boolean onAp = isOnAp(info);
            callback(WIFI, info);
            if (onAp) {
                return true;
            }
            callback(PROGRESS, LinkingProgress.CONNECTING_AP);
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration takes a text SSID and passphrase wrapped in double quotes.
            config.SSID = "\"" + apSsid + "\"";
            // An empty password means an open network, set up with key management NONE.
            if (TextUtils.isEmpty(apPassword)) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + apPassword + "\"";
            }
            // addNetwork gives -1 on failure and enableNetwork then fails; the loop below just
            // waits out the timeout.
            wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
            // Polls every 500 ms until CONNECT_TIMEOUT, about 40 checks over 20 s.
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT;
            while (System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return false;
                }
                if (cancelled) {
                    return false;
                }
                info = wifiManager.getConnectionInfo();
                if (isOnAp(info)) {
                    callback(WIFI, info);
                    return true;
                }
            }
            // Reached only when 20 s pass without the SSID matching.
            callback(TIMEOUT, null);
            return false;
        }

        private boolean isOnAp(WifiInfo info) {
            // Null info counts as not connected; the SSID is compared without quotes, e.g.
            // "\"Printer\"" matches apSsid Printer.
            return info != null && TextUtils.equals(apSsid, ApLinkUtils.getPureSsid(info.getSSID()));
        }

        private void configure(DatagramSocket s) throws IOException {
            callback(PROGRESS, LinkingProgress.FINDING_MODULE);
            // With the property unset this is the limited broadcast address.
            InetAddress broadcast = InetAddress.getByName(System.getProperty("printertools.udp.broadcast", "255.255.255.255"));
            SearchWifiDeviceResp module = null;
            // Up to three searches of up to REPLY_TIMEOUT each, about 6 s at most; it stops at the
            // first reply or on cancel.
            for (int i = 0; i < TRIES && module == null && !cancelled; i++) {
                module = (SearchWifiDeviceResp) request(s, new SearchWifiDeviceCommand(), broadcast);
            }
            // A cancelled link ends without reporting MODULE_NOT_FOUND.
            if (cancelled) {
                return;
            }
            if (module == null) {
                callback(ERROR, LinkingError.MODULE_NOT_FOUND);
                return;
            }
            // Further commands go to the address the reply came from.
            InetAddress to = from;
            // Same module test as ApConfigActivity: an HF-A11 module or one without an id is in
            // command mode after the search reply; the others need "+ok" first and get APSTA.
            boolean hfA11 = TextUtils.isEmpty(module.getModuleID()) || module.getModuleID().contains("HF-A11");
            // The null slot skips EnterCommand for modules found to be in command mode already;
            // the last entry is the reset, whose parse builds a ResultResp from any value it is
            // given.
            UdpCommand[] commands = {
                    hfA11 ? null : new EnterCommand(),
                    new SettingWifiModeCommand(hfA11 ? "STA" : "APSTA"),
                    new SettingStaSsidCommand(ssid),
                    new SettingStaPwdCommand(password),
                    new SettingStaLannCommand(true),
                    new AtCommand(ConstantsCode.CMD_RESET) {
                        @Override
                        protected Response parse(String value) {
                            return new ResultResp();
                        }
                    }};
            callback(PROGRESS, LinkingProgress.SENDING_SETTINGS);
            // Runs in array order; each command must be answered before the next goes out, and the
            // first missing reply stops the link with SETTING_FAILED.
            for (int i = 0; i < commands.length; i++) {
                if (commands[i] == null) {
                    continue;
                }
                // The last command is the reset, so REBOOTING is reported just before it is sent.
                if (i == commands.length - 1) {
                    callback(PROGRESS, LinkingProgress.REBOOTING);
                }
                Response response = request(s, commands[i], to);
                if (cancelled) {
                    return;
                }
                if (response == null) {
                    callback(ERROR, LinkingError.SETTING_FAILED);
                    return;
                }
            }
            // LINKED makes callback call onLinked and then onFinished.
            callback(LINKED, new LinkedModule(module.getIp(), module.getMac(), module.getModuleID()));
        }

        /**
         * 发送一条命令并等它的回复（丢掉之前到达的数据报）
         *
         * @return 回复，超时为 null；from 为回复的来源
         */
        private Response request(DatagramSocket s, UdpCommand command, InetAddress to) throws IOException {
            // One 1024-byte buffer per call; receive drops any part of a longer datagram.
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            // A 1 ms timeout drains datagrams already queued, such as late replies to an earlier
            // command, so they aren't taken for this command's reply.
            s.setSoTimeout(1);
            try {
                while (true) {
                    s.receive(packet);
                }
            } catch (SocketTimeoutException e) {
                // nothing left
            }
            // Goes to the module UDP port at the given address: broadcast for the search, the
            // answering module afterwards.
            byte[] data = command.getCommand();
            s.send(new DatagramPacket(data, data.length, to, Utils.UDP_PORT));
            long end = System.currentTimeMillis() + REPLY_TIMEOUT;
            long left;
            // The remaining time is recomputed on each pass so datagrams the parser rejects don't
            // stretch the total wait; e.g. a stray packet at 800 ms leaves 1200 ms for the real
            // reply.
            while ((left = end - System.currentTimeMillis()) > 0) {
                packet = new DatagramPacket(buffer, buffer.length);
                // left is above zero here, which matters because a timeout of 0 would block
                // forever; it is at most 2000, so the cast is exact.
                s.setSoTimeout((int) left);
                try {
                    s.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                // Only the received bytes are parsed; a null from the command means the datagram
                // is not its reply, so the wait goes on.
                Response response = command.resolveResponseData(1, Arrays.copyOf(buffer, packet.getLength()));
                if (response != null) {
                    // Kept so configure can address later commands to the module that answered the
                    // search.
                    from = packet.getAddress();
                    return response;
                }
            }
            // Null tells the caller nothing answered within REPLY_TIMEOUT.
            return null;
        }

        /**
         * 在主线程回调；被停止后不再回调
         */
        private void callback(final int what, final Object value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread when the message runs, so a cancel after posting
                    // still silences messages already queued.
                    if (cancelled || l == null) {
                        return;
                    }
                    switch (what) {
                        case WIFI:
                            WifiInfo info = (WifiInfo) value;
                            // connected is recomputed from the info itself, so the first report is
                            // false when the phone starts off the hotspot.
                            l.onWifiConnectivityChangedBeforeLink(isOnAp(info),
                                    info == null ? null : ApLinkUtils.getPureSsid(info.getSSID()), info);
                            break;
                        case PROGRESS:
                            l.onProgress((LinkingProgress) value);
                            break;
                        case ERROR:
                            l.onError((LinkingError) value);
                            break;
                        case TIMEOUT:
                            l.onTimeOut();
                            break;
                        case LINKED:
                            l.onLinked((LinkedModule) value);
                            l.onFinished();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
