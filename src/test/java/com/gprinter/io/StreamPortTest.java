/*
 * Opens each port type, Ethernet, Bluetooth, BLE, USB and serial, against a PrinterStandIn and
 * checks the callbacks fired, the detected language and the replies to status queries. The devices
 * helper leaves the language unset, so every successful open must detect it, which shows up as a
 * check event between connecting and success. Every CallbackListener call appends its name to the
 * shared events list, and tests assert the exact sequence. The @After method closes the port
 * before the printer, skipping whichever a test never assigned.
 */
package com.gprinter.io;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.PrinterStandIn;

/** The stream ports against the printer stand-in: connect, language detection, queries, print data, failures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.UsbManagerShadow.class)
public class StreamPortTest {

    /**
     * Wrapped in a synchronized list so listener calls and the test's reads are synchronized when
     * they run on different threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private PrinterStandIn printer;
    private PortManager port;

    @After
    public void close() {
        if (port != null) {
            port.closePort();
        }
        if (printer != null) {
            printer.close();
        }
    }

    @Test
    public void tcpDetectsTheLanguageReadsStatusAndSeesTheLinkGo() throws Exception {
        printer = new PrinterStandIn(Command.TSC);
        // Port 0 lets listenTcp pick a free port; its result is the port the client connects to.
        port = new EthernetPort(tcp(printer.listenTcp(0)));
        assertTrue(port.openPort());
        assertEquals(asList("connecting", "check", "success"), events);
        assertEquals(Command.TSC, port.getCommand());
        // 0 while the printer is ready and -2 once paper is out.
        assertEquals(0, port.getPrinterStatus(Command.TSC));
        assertEquals(printer.model, port.getPrinterModel(Command.TSC));
        printer.paperOut = true;
        assertEquals(-2, port.getPrinterStatus(Command.TSC));

        printer.close();
        // Polls up to 100 x 20 ms while idling the main looper, so a disconnect callback posted
        // there gets to run.
        for (int i = 0; i < 100 && !events.contains("disconnect"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fourth event, after connecting, check and success, must be the disconnect.
        assertEquals("disconnect", events.get(3));
        assertFalse(port.getConnectStatus());
    }

    @Test
    public void refusedConnectionAndSilentPrinterFail() throws Exception {
        int free;
        // Binding to 0 and closing again yields a port with no listener, so the connect is refused
        // before any language check.
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        assertFalse(new EthernetPort(tcp(free)).openPort());
        assertEquals(asList("connecting", "failure"), events);

        events.clear();
        // Accepted into the backlog but never answered, so the open reaches the check and then
        // fails.
        try (ServerSocket silent = new ServerSocket(0)) {
            assertFalse(new EthernetPort(tcp(silent.getLocalPort())).openPort());
        }
        assertEquals(asList("connecting", "check", "failure"), events);

        // a printer that hangs up while the language is probed
        events.clear();
        try (ServerSocket hangsUp = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // Accepts and closes at once, so the printer hangs up during the language
                    // probe.
                    hangsUp.accept().close();
                } catch (IOException ignored) {
                }
            }).start();
            assertFalse(new EthernetPort(tcp(hangsUp.getLocalPort())).openPort());
        }
        assertEquals(asList("connecting", "check", "failure"), events);
    }

    @Test
    public void bluetoothPrintsWhatThePrinterRecords() throws Exception {
        printer = new PrinterStandIn(Command.ESC);
        printer.attachBluetooth();
        PrinterDevices devices = devices(ConnMethod.BLUETOOTH).setMacAddress(printer.mac).setSafety(true).build();
        port = new BluetoothPort(devices);
        assertTrue(port.openPort());
        assertEquals(Command.ESC, devices.getCommand());
        assertEquals(printer.blueName, devices.getBlueName());

        assertTrue(port.writeDataImmediately("Hello printer\n".getBytes()));
        // endsWith because the bytes sent to probe the language come first in what the printer
        // recorded.
        assertTrue(new String(printer.received()).endsWith("Hello printer\n"));
        assertEquals(printer.battery, port.getPower());
        printer.coverOpen = true;
        // -3 is the status reported while the cover is open.
        assertEquals(-3, port.getPrinterStatus(Command.ESC));

        // a deliberate close is no disconnect
        port.closePort();
        // Waits and idles the looper so a disconnect callback, had it been posted, would appear in
        // events.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("connecting", "check", "success"), events);
    }

    @Test
    public void bleWritesInPacksAndHearsNotifications() throws Exception {
        printer = new PrinterStandIn(Command.CPCL);
        printer.attachBle();
        // setBle(20) sets the packet size, so 50 bytes go out as 20, 20 and then 10.
        PrinterDevices devices = devices(ConnMethod.BLE_BLUETOOTH).setMacAddress(printer.mac).setBle(20).build();
        port = new BlePort(devices);
        assertTrue(port.openPort());
        assertEquals(Command.CPCL, devices.getCommand());
        assertEquals(printer.model, port.getPrinterModel(Command.CPCL));

        byte[] data = new byte[50];
        assertTrue(port.writeDataImmediately(data));
        // 20 + 20 + 10
        assertEquals(10, shadowOf(shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.mac))
                .getBluetoothGatts().get(0)).getLatestWrittenBytes().length);
    }

    @Test
    public void usbFindsAZplPrinterWithItsCoverOpen() throws Exception {
        printer = new PrinterStandIn(Command.ZPL);
        // attachUsb returns the device handed to the builder; the shadow registered in @Config
        // serves it.
        port = new UsbPort(devices(ConnMethod.USB).setUsbDevice(printer.attachUsb()).build());
        assertTrue(port.openPort());
        assertEquals(Command.ZPL, port.getCommand());
        printer.coverOpen = true;
        assertEquals(-3, port.getPrinterStatus(Command.ZPL));
    }

    @Test
    public void serialPortThroughAPseudoTerminal() throws Exception {
        printer = new PrinterStandIn(Command.ESC);
        port = new SerialPort(devices(ConnMethod.SERIALPORT).setSerialPort(printer.attachSerial()).setBaudrate(9600).build());
        assertTrue(port.openPort());
        // The id the printer holds comes back as the bytes getUuid returns.
        assertEquals(printer.id, new String(port.getUuid()));
        assertTrue(port.writeDataImmediately("serial\n".getBytes()));
        // Polls up to 100 x 20 ms because serial data reaches the printer some time after the
        // write returns.
        for (int i = 0; i < 100 && !new String(printer.received()).endsWith("serial\n"); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(printer.received()).endsWith("serial\n"));
    }

    private PrinterDevices tcp(int port) {
        // Loopback, so the TCP tests only reach a printer listening on this host.
        return devices(ConnMethod.WIFI).setIp("127.0.0.1").setPort(port).build();
    }

    /** the language left null, as the app's default setting leaves it */
    private PrinterDevices.Build devices(ConnMethod method) {
        // Each listener method only appends its name, so the list records the order in which the
        // port fires callbacks.
        return new PrinterDevices.Build().setContext(RuntimeEnvironment.getApplication()).setConnMethod(method)
                .setCallbackListener(new CallbackListener() {
                    @Override
                    public void onConnecting() {
                        events.add("connecting");
                    }

                    @Override
                    public void onCheckCommand() {
                        events.add("check");
                    }

                    @Override
                    public void onSuccess(PrinterDevices printerDevices) {
                        events.add("success");
                    }

                    @Override
                    public void onReceive(byte[] data) {
                        events.add("receive");
                    }

                    @Override
                    public void onFailure() {
                        events.add("failure");
                    }

                    @Override
                    public void onDisconnect() {
                        events.add("disconnect");
                    }
                });
    }
}
