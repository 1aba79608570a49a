/*
 * Checks the HF-A11 Wi-Fi module commands from two sides: the exact bytes each command frames for
 * sending, and how its resolveResponseData turns one received batch into a typed response or null.
 * Search and enter replies may arrive glued behind the phone's own broadcast echo. AT queries and
 * settings expect a "+ok" answer closed by a blank line. Own echoes, errors, cut-off answers and
 * answers with too few fields all give null.
 */
package com.gprinter.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gprinter.udp.wifi.EnterCommand;
import com.gprinter.udp.wifi.EnterResp;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.udp.wifi.chek.ApPwdCommand;
import com.gprinter.udp.wifi.chek.ApPwdResp;
import com.gprinter.udp.wifi.chek.ApSsidCommand;
import com.gprinter.udp.wifi.chek.ApSsidResp;
import com.gprinter.udp.wifi.chek.StaLannCommand;
import com.gprinter.udp.wifi.chek.StaLannResp;
import com.gprinter.udp.wifi.chek.WifiModeCommand;
import com.gprinter.udp.wifi.set.EnterCommand2;
import com.gprinter.udp.wifi.set.ResultResp;
import com.gprinter.udp.wifi.set.SettingApPwdCommand;
import com.gprinter.udp.wifi.set.SettingStaLannCommand;

import org.junit.Test;

/** HF-A11 Wi-Fi module on UDP 48899: scan, enter, AT queries and settings. */
public class WifiCommandTest {

    /**
     * The whole string is handed over as one receive batch, as if a single datagram held it.
     */
    private static Response parse(UdpCommand command, String received) {
        return command.resolveResponseData(1, received.getBytes());
    }

    @Test
    public void searchAndEnter() {
        String scan = "HF-A11ASSISTHREAD";
        assertEquals(scan, new String(new SearchWifiDeviceCommand().getCommand()));
        // The broadcast echo glued to a module's reply.
        SearchWifiDeviceResp dev = (SearchWifiDeviceResp) parse(new SearchWifiDeviceCommand(), scan + "10.10.100.254,ACCF23123456,HF-A11");
        assertEquals("10.10.100.254", dev.getIp());
        assertEquals("ACCF23123456", dev.getMac());
        assertEquals("HF-A11", dev.getModuleID());
        assertEquals("10.10.100.254,ACCF23123456,HF-A11", dev.toString());
        // The scan echo alone holds no device fields, and a bare "+ok" is not a search reply, so
        // neither yields a device.
        assertNull(parse(new SearchWifiDeviceCommand(), scan));
        assertNull(parse(new SearchWifiDeviceCommand(), "+ok\r\n\r\n"));

        // EnterCommand2 takes a module's search reply as its enter answer, yet the bare echo of
        // its own scan still gives null.
        assertTrue(parse(new EnterCommand2(), scan + "10.10.100.254,ACCF23123456,HF-A11") instanceof EnterResp);
        assertNull(parse(new EnterCommand2(), scan));
        assertEquals("+ok", new String(new EnterCommand().getCommand()));
        assertTrue(parse(new EnterCommand(), "+ok\r\n\r\n") instanceof EnterResp);
        // Its own "+ok" has no line end, so it is not taken as the module's answer.
        assertNull(parse(new EnterCommand(), "+ok"));
    }

    @Test
    public void queriesAndSettings() {
        assertEquals("AT+WMODE\r", new String(new WifiModeCommand().getCommand()));
        // An empty password frames an open access point with no encryption, and the key field is
        // filled with "00000".
        assertEquals("AT+WAKEY=OPEN,NONE,00000\r", new String(new SettingApPwdCommand("").getCommand()));
        // Passing false as the first argument frames the "static" addressing mode, followed by IP,
        // mask and gateway.
        assertEquals("AT+WANN=static,192.168.1.9,255.255.255.0,192.168.1.1\r",
                new String(new SettingStaLannCommand(false, "192.168.1.9", "255.255.255.0", "192.168.1.1").getCommand()));

        // A heartbeat "+ok" ahead of the query's reply is skipped.
        StaLannResp lann = (StaLannResp) parse(new StaLannCommand(), "+ok\r\n\r\n+ok=static,192.168.1.9,255.255.255.0,192.168.1.1\r\n\r\n");
        assertFalse(lann.isDHCP());
        assertEquals("192.168.1.9", lann.getIp());
        assertEquals("255.255.255.0", lann.getMask());
        assertEquals("192.168.1.1", lann.getGateWay());
        // The SSID is everything between the first and the last comma, so "11BGN,my,ap,CH1" keeps
        // its inner comma and gives "my,ap".
        assertEquals("my,ap", ((ApSsidResp) parse(new ApSsidCommand(), "+ok=11BGN,my,ap,CH1\r\n\r\n")).getSsid());
        // "OPEN,NONE" reports an open access point, while a WPA2PSK answer carries the password as
        // its third field.
        assertTrue(((ApPwdResp) parse(new ApPwdCommand(), "+ok=OPEN,NONE\r\n\r\n")).isOpen());
        assertEquals("secret", ((ApPwdResp) parse(new ApPwdCommand(), "+ok=WPA2PSK,AES,secret\r\n\r\n")).getPwd());
        assertTrue(parse(new SettingApPwdCommand("x"), "+ok\r\n\r\n") instanceof ResultResp);

        // Own echo, an error, a cut-off reply, a reply with too few fields.
        assertNull(parse(new WifiModeCommand(), "AT+WMODE\r"));
        // An "+ERR" answer to a setting counts as a failure, so no ResultResp is built.
        assertNull(parse(new SettingApPwdCommand("x"), "+ERR=-2\r\n\r\n"));
        assertNull(parse(new WifiModeCommand(), "+ok=AP"));
        // The LANN answer needs mode, IP, mask and gateway; with only two fields it gives null.
        assertNull(parse(new StaLannCommand(), "+ok=DHCP,192.168.1.9\r\n\r\n"));
    }
}
