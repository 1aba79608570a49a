/*
 * Stand-in for a printer's Ethernet network module, set up over UDP port 3000 (com.gprinter.udp.ethernet).
 * It keeps the module's MAC and IP settings. The search frame "B[]G" is answered, to the sender, with
 * "B[1,mac,ip,gateway,netmask,dhcp]G" (dhcp 1 or 0). The setting frames for its MAC - "B[2,mac,1|0]G" DHCP,
 * "B[3,mac,ip]G", "B[4,mac,gateway]G", "B[5,mac,netmask]G" - are kept until "B[6,mac]G" (reboot) applies them;
 * until then a search reports the old settings. Settings are not answered; other frames are ignored.
 * UdpPort binds port 3000 on the phone's side too, so run it in the namespace of stubs/netns.sh:
 *   stubs/netns.sh EthernetModule [mac [ip gateway netmask dhcp]]
 * It prints "ready" once it listens, then a line for each frame it receives.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class EthernetModule {

    static final int PORT = 3000;

    private final String mac;
    /** ip, gateway, netmask, dhcp ("1"/"0") in effect, and as set since the last reboot */
    private String[] current;
    private String[] pending;

    EthernetModule(String mac, String ip, String gateway, String netmask, String dhcp) {
        this.mac = mac;
        current = new String[]{ip, gateway, netmask, dhcp};
        pending = current.clone();
    }

    /**
     * @return the reply frame, or null when the frame asks for none
     */
    String handle(String frame) {
        if (!frame.startsWith("B[") || !frame.endsWith("]G")) {
            return null;
        }
        if (frame.equals("B[]G")) {
            return "B[1," + mac + "," + String.join(",", current) + "]G";
        }
        String[] f = frame.substring(2, frame.length() - 2).split(",", -1);
        if (f.length < 2 || !f[1].equalsIgnoreCase(mac)) {
            return null;
        }
        // Types 3, 4, 5, 2 set ip, gateway, netmask, dhcp.
        int index = f[0].length() == 1 ? "3452".indexOf(f[0]) : -1;
        if (f[0].equals("6") && f.length == 2) {
            current = pending.clone();
        } else if (index >= 0 && f.length == 3) {
            pending[index] = f[2];
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        String[] a = {"00:11:22:33:44:55", "192.168.123.100", "192.168.123.1", "255.255.255.0", "0"};
        System.arraycopy(args, 0, a, 0, Math.min(args.length, a.length));
        EthernetModule module = new EthernetModule(a[0], a[1], a[2], a[3], a[4]);
        DatagramSocket socket = new DatagramSocket(PORT);
        System.out.println("ready EthernetModule " + a[0] + " on UDP " + PORT);
        byte[] buffer = new byte[2048];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            String frame = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
            String reply = module.handle(frame);
            System.out.println(packet.getSocketAddress() + " -> " + frame + (reply == null ? "" : "  <- " + reply));
            if (reply != null) {
                byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            }
        }
    }
}
