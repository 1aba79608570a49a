package com.gprinter.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.udp.UdpCommand;
import com.gprinter.udp.ethernet.EthernetDeviceResp;
import com.gprinter.udp.ethernet.SearchDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceCommand;
import com.gprinter.udp.wifi.SearchWifiDeviceResp;
import com.gprinter.udp.wifi.chek.StaSsidCommand;
import com.gprinter.udp.wifi.chek.StaSsidResp;
import com.gprinter.udp.wifi.chek.WifiModeCommand;
import com.gprinter.udp.wifi.chek.WifiModeResp;
import com.gprinter.udp.wifi.set.EnterCommand2;
import com.gprinter.udp.wifi.set.ResultResp;
import com.gprinter.udp.wifi.set.SettingStaSsidCommand;
import com.gprinter.utils.ConnMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ModuleNamespace;

/** UdpPort against the Ethernet and HF-A11 module stand-ins, which run in the network namespace of stubs/netns.sh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UdpPortModuleTest {

    private Context context;
    private ModuleNamespace module;
    private UdpPort port;

    @Before
    public void wifiConnected() {
        // UdpPort opens only on Wi-Fi; Robolectric's default network is mobile.
        context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() throws Exception {
        if (port != null) {
            port.closePort();
        }
        if (module != null) {
            module.close();
        }
    }

    @Test
    public void ethernetModuleIsFoundAndTakesANewIp() throws Exception {
        module = ModuleNamespace.start("EthernetModule", "00:11:22:33:44:55", "192.168.123.100", "192.168.123.1",
                "255.255.255.0", "0");
        // The broadcast constructor: the address comes from printertools.udp.broadcast, the port is 3000.
        port = new UdpPort(context, null);
        assertTrue(port.openPort());

        EthernetDeviceResp found = (EthernetDeviceResp) reply(new SearchDeviceCommand());
        assertEquals("00:11:22:33:44:55", found.getMac());
        assertEquals("192.168.123.100", found.getIp());
        assertFalse(found.isDhcp());

        found.setIp("192.168.123.150");
        assertTrue(port.setUdpPrinter(found));
        assertEquals("192.168.123.150", ((EthernetDeviceResp) reply(new SearchDeviceCommand())).getIp());
    }

    @Test
    public void wifiModuleIsFoundQueriedAndSet() throws Exception {
        module = ModuleNamespace.start("HfWifiModule");
        port = open(System.getProperty(ModuleNamespace.BROADCAST_PROPERTY));
        SearchWifiDeviceResp found = (SearchWifiDeviceResp) reply(new SearchWifiDeviceCommand());
        assertEquals(ModuleNamespace.MODULE_IP, found.getIp());
        assertEquals("HF-A11", found.getModuleID());
        port.closePort();

        // As the settings screens do: a new port to the module's own address.
        port = open(found.getIp());
        assertNotNull(reply(new EnterCommand2()));
        assertEquals("STA", ((WifiModeResp) reply(new WifiModeCommand())).getMode());
        assertTrue(reply(new SettingStaSsidCommand("lab-router")) instanceof ResultResp);
        assertEquals("lab-router", ((StaSsidResp) reply(new StaSsidCommand())).getSsid());
    }

    /** two tasks querying one port at once, as the Wi-Fi settings screens do, each get their own reply */
    @Test
    public void queriesFromTwoTasksGetTheirOwnReplies() throws Exception {
        module = ModuleNamespace.start("HfWifiModule");
        port = open(ModuleNamespace.MODULE_IP);
        assertNotNull(reply(new EnterCommand2()));
        List<List<Object>> replies = sendAtOnce(5, new StaSsidCommand(), new WifiModeCommand());
        for (int i = 0; i < 5; i++) {
            assertEquals("Printer-LAN", ((StaSsidResp) replies.get(0).get(i)).getSsid());
            assertEquals("STA", ((WifiModeResp) replies.get(1).get(i)).getMode());
        }
    }

    @Test
    public void moduleThatDoesNotAnswerGivesOneNull() throws Exception {
        // Only the Ethernet module runs: nothing answers on 48899.
        module = ModuleNamespace.start("EthernetModule");
        port = open(ModuleNamespace.MODULE_IP);
        assertEquals(Collections.singletonList(null), send(new WifiModeCommand()));
    }

    /** a port to the address; one closed just before has freed 48899 */
    private UdpPort open(String ip) {
        UdpPort udp = new UdpPort(new PrinterDevices.Build().setContext(context).setConnMethod(ConnMethod.UDP)
                .setIp(ip).setPort(48899).build());
        assertTrue(udp.openPort());
        return udp;
    }

    /** the first reply that parses */
    private Object reply(UdpCommand command) throws Exception {
        for (Object response : send(command)) {
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    /**
     * Every response the callback gets. sendCommand waits on SystemClock, which Robolectric moves only when told,
     * so it runs on a thread of its own while this one moves the clock along with real time.
     */
    private List<Object> send(UdpCommand command) throws Exception {
        return sendAtOnce(1, command).get(0);
    }

    /** the same for each command, sent so many times in a row from a thread of its own, all threads at once */
    private List<List<Object>> sendAtOnce(final int times, UdpCommand... commands) throws Exception {
        List<List<Object>> all = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        for (final UdpCommand command : commands) {
            final List<Object> responses = Collections.synchronizedList(new ArrayList<>());
            all.add(responses);
            threads.add(new Thread(() -> {
                try {
                    for (int i = 0; i < times; i++) {
                        port.sendCommand(command, (c, response) -> responses.add(response), 600);
                    }
                } catch (Exception e) {
                    responses.add(e);
                }
            }));
        }
        for (Thread thread : threads) {
            thread.start();
        }
        for (Thread thread : threads) {
            while (thread.isAlive()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                thread.join(50);
            }
        }
        return all;
    }
}
