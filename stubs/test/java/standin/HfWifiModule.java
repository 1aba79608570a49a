/*
 * Stand-in for a printer's HF-A11 family Wi-Fi module, set up over UDP port 48899 (com.gprinter.udp.wifi).
 * Every reply goes to the sender. The scan text "HF-A11ASSISTHREAD" is answered "ip,mac,moduleID" (ip: its first
 * non-loopback IPv4 address) and opens command mode, as EnterCommand2 expects; "+ok" opens it too and is answered
 * "+ok\r\n\r\n" (EnterCommand). In command mode it keeps the parameters WMODE, WAP, WAKEY, LANN, WSSSID, WSKEY,
 * WANN, WSDNS, WRMID (module id), NETP (socket), WAMAC (the AP's MAC) and UART (serial port): "AT+X\r" is answered
 * "+ok=<value>\r\n\r\n", "AT+X=<value>\r" stores the value (later queries report it) and is answered "+ok\r\n\r\n"; the
 * heartbeat "AT+\r" gets "+ok"; "AT+Q\r", "AT+ENTM\r" and "AT+Z\r" (reboot, settings kept) get "+ok" and leave command
 * mode; other AT commands get "+ERR=-2". Outside command mode nothing is answered (a real module hands such bytes to
 * the printer). Trailing "\r"s are ignored (the apps add one).
 * UdpPort binds port 48899 on the phone's side too, so run it in the namespace of stubs/netns.sh:
 *   stubs/netns.sh HfWifiModule [mac [moduleID]]
 * It prints "ready" once it listens, then a line for each datagram it receives.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class HfWifiModule {

    static final int PORT = 48899;
    static final String SCAN = "HF-A11ASSISTHREAD";

    private final String ip;
    private final String mac;
    private final String moduleId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean commandMode;

    HfWifiModule(String ip, String mac, String moduleId) {
        this.ip = ip;
        this.mac = mac;
        this.moduleId = moduleId;
        // Joined to the router on this side of the veth pair (its address ends in .1), by DHCP.
        String router = ip.substring(0, ip.lastIndexOf('.')) + ".1";
        params.put("WMODE", "STA");
        params.put("WAP", "11BGN,Printer-AP_" + mac.substring(mac.length() - 4) + ",CH1");
        params.put("WAKEY", "OPEN,NONE");
        params.put("LANN", "10.10.100.254,255.255.255.0");
        params.put("WSSSID", "Printer-LAN");
        params.put("WSKEY", "WPA2PSK,AES,12345678");
        params.put("WANN", "DHCP," + ip + ",255.255.255.0," + router);
        params.put("WSDNS", router);
        params.put("WRMID", moduleId);
        params.put("NETP", "TCP,Server,8899,10.10.100.254");
        params.put("WAMAC", mac);
        params.put("UART", "115200,8,1,None,NFC");
    }

    /**
     * @return the reply, or null when the datagram gets none
     */
    String handle(String text) {
        if (text.equals(SCAN)) {
            commandMode = true;
            return ip + "," + mac + "," + moduleId;
        }
        if (text.equals("+ok")) {
            commandMode = true;
            return "+ok\r\n\r\n";
        }
        if (!commandMode || !text.startsWith("AT+")) {
            return null;
        }
        String at = text.substring(3).replaceAll("[\r\n]+$", "");
        if (at.equals("Q") || at.equals("ENTM") || at.equals("Z")) {
            commandMode = false;
            return "+ok\r\n\r\n";
        }
        if (at.isEmpty()) {
            return "+ok\r\n\r\n";
        }
        int eq = at.indexOf('=');
        String name = eq < 0 ? at : at.substring(0, eq);
        if (!params.containsKey(name)) {
            return "+ERR=-2\r\n\r\n";
        }
        if (eq < 0) {
            return "+ok=" + params.get(name) + "\r\n\r\n";
        }
        params.put(name, at.substring(eq + 1));
        return "+ok\r\n\r\n";
    }

    public static void main(String[] args) throws IOException {
        String mac = args.length > 0 ? args[0] : "ACCF23A1B2C3";
        String moduleId = args.length > 1 ? args[1] : "HF-A11";
        HfWifiModule module = new HfWifiModule(ownAddress(), mac, moduleId);
        DatagramSocket socket = new DatagramSocket(PORT);
        System.out.println("ready HfWifiModule " + module.ip + "," + mac + "," + moduleId + " on UDP " + PORT);
        byte[] buffer = new byte[2048];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            String reply = module.handle(text);
            System.out.println(packet.getSocketAddress() + " -> " + text.trim() + (reply == null ? "" : "  <- " + reply.trim()));
            if (reply != null) {
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            }
        }
    }

    private static String ownAddress() throws IOException {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "127.0.0.1";
    }
}
