package com.gprinter.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.ethernet.RebootCommand;
import com.gprinter.udp.ethernet.SearchDeviceCommand;
import com.gprinter.udp.ethernet.SettingDHCPCommand;
import com.gprinter.udp.ethernet.SettingIPCommand;

import org.junit.Test;

/** Ethernet module on UDP 3000: frames out, the search reply in, own broadcasts ignored. */
public class EthernetCommandTest {

    private static final String MAC = "00:11:22:33:44:55";

    private static String text(UdpCommand command) {
        return new String(command.getCommand());
    }

    @Test
    public void framesAndReplies() {
        // UdpPort drops a received "B[]G" as the echo of its own search.
        assertEquals("B[]G", text(new SearchDeviceCommand()));
        assertEquals("B[2,00:11:22:33:44:55,0]G", text(new SettingDHCPCommand(MAC, false)));
        assertEquals("B[3,00:11:22:33:44:55,192.168.1.50]G", text(new SettingIPCommand(MAC, "192.168.1.50")));
        assertEquals("B[6,00:11:22:33:44:55]G", text(new RebootCommand(MAC)));

        // One receive batch: the echo of a setting frame, then the module's search reply.
        byte[] batch = ("B[3,AA:BB:CC:DD:EE:FF,10.0.0.9]G"
                + "B[1," + MAC + ",192.168.1.87,192.168.1.1,255.255.255.0,1]G").getBytes();
        EthernetDeviceResp resp = (EthernetDeviceResp) new SearchDeviceCommand().resolveResponseData(1, batch);
        assertEquals(MAC, resp.getMac());
        assertEquals("192.168.1.87", resp.getIp());
        assertEquals("192.168.1.1", resp.getGateway());
        assertEquals("255.255.255.0", resp.getNetmask());
        assertTrue(resp.isDhcp());

        // Own setting echo alone, a reply missing fields, an unterminated frame: no device.
        assertNull(new SearchDeviceCommand().resolveResponseData(1, new SettingIPCommand(MAC, "10.0.0.9").getCommand()));
        assertNull(new SearchDeviceCommand().resolveResponseData(1, ("B[1," + MAC + ",192.168.1.87]G").getBytes()));
        assertNull(new SearchDeviceCommand().resolveResponseData(1, ("B[1," + MAC + ",1.2.3.4,1.2.3.1,255.0.0.0,0").getBytes()));
    }
}
