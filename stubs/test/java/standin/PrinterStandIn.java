/*
 * Stand-in for a receipt/label printer, the far end of the SDK's stream ports (com.gprinter.io). It keeps a printer's
 * state (language ESC/TSC/CPCL/ZPL, paper and cover, model name, battery level, id, Bluetooth name and MAC: public
 * fields, set them at will), records every byte it receives (received(), dump(); with log set, also as it arrives)
 * and answers from that state the queries the ports send:
 *   10 04 01  DLE EOT 1 (ESC/POS printer status, the language probe): 12, | 08 when offline (no paper, cover open)
 *   10 04 02  DLE EOT 2 (ESC/POS offline status): 12 | 04 cover open | 20 paper end
 *   1B 21 3F  ESC ! ? (TSPL status): 00 ready | 40 cover open | 04 out of paper
 *   1B 68     ESC h (CPCL status): 00 | 02 paper out | 04 latch open
 *   ~HS       ZPL host status: three STX..ETX CR LF strings (paper out and pause flags; head up flag)
 *   1D 49 43  GS I 67 (ESC/POS model): 5F model 00        1D 49 44  GS I 68 (ESC/POS id): 5F id 00
 *   ~!T       TSPL model: model CR                        ! U1 getvar "device.product_name"  CPCL model: "model"
 *   10 04 05  battery, in every language: one ASCII digit, 0..4 the level, 5 charging
 * A query is answered only in the printer's own language (the battery query in any); other bytes are print data.
 * Its Bluetooth module has an AT engine ($OpenFscAtEngine$, then AT+NAME, AT+PIN, AT+ROLE ...; module, atEngine).
 * Transports (the Bluetooth, BLE and USB ones under Robolectric, one of each per test; SPP: one per MAC):
 *   listenTcp()       TCP server on system property printertools.printer.port (default 9100); listenTcp(0): a free port
 *   attachBluetooth() SPP: the printer at mac; the RFCOMM socket Robolectric's BluetoothDevice shadow hands out
 *                     (ShadowBluetoothSocket's streams) carries the link. The insecure socket needs
 *                     BluetoothDeviceShadow in @Config(shadows = ...)
 *   attachBle()       BLE: the printer at mac offers a GATT serial service (Nordic UART UUIDs) on ShadowBluetoothGatt
 *   attachUsb()       USB: a printer-class device in ShadowUsbManager, permission granted; returns the UsbDevice.
 *                     Ids 0x0483/0x5720 (none the app knows), or attachUsb(vendorId, productId)
 *                     Needs UsbManagerShadow in @Config(shadows = ...) to reach the connection the app opens
 *   attachSerial()    a pseudo-terminal pair from Debian's socat; the stand-in reads one end, returns the other's path
 * close() ends every link (the app sees the loss) and stops listening.
 * Alone, on TCP, printing what it receives (test class path, e.g. target/test-classes:target/classes + dependencies):
 *   java -Dprintertools.printer.port=9100 standin.PrinterStandIn [ESC|TSC|CPCL|ZPL]
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.gprinter.utils.Command;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrinterStandIn implements Closeable {

    public static final String PORT_PROPERTY = "printertools.printer.port";
    /** Nordic UART service: RX written by the app, TX notifying it */
    public static final UUID UART_SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    private static final Pattern PTY = Pattern.compile("PTY is (\\S+)");
    /** USB stand-ins by device name, for UsbManagerShadow */
    private static final Map<String, PrinterStandIn> USB = new ConcurrentHashMap<>();

    public volatile Command language;
    public volatile boolean paperOut;
    public volatile boolean coverOpen;
    public volatile String model = "StandIn-80";
    /** 0..4, 5 charging */
    public volatile int battery = 4;
    /** what GS I 68 answers, and the USB serial number */
    public volatile String id = "SI0000000001";
    public volatile String blueName = "Printer_StandIn";
    public volatile String mac = "DC:0D:30:00:00:01";
    /** where to print what arrives as it arrives (dump format); null: nowhere */
    public volatile PrintStream log;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final Map<byte[], Supplier<byte[]>> queries = new LinkedHashMap<>();
    private final int longestQuery;
    /** the end of the data so far that may begin a query */
    private byte[] pending = new byte[0];
    private final List<Closeable> open = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    /** the way back to the app */
    interface Link {
        void send(byte[] reply) throws IOException;
    }

    public PrinterStandIn(Command language) {
        this.language = language;
        queries.put(bytes(0x10, 0x04, 0x01), () -> is(Command.ESC) ? bytes(0x12 | (paperOut || coverOpen ? 0x08 : 0)) : null);
        queries.put(bytes(0x10, 0x04, 0x02), () -> is(Command.ESC) ? bytes(0x12 | (coverOpen ? 0x04 : 0) | (paperOut ? 0x20 : 0)) : null);
        queries.put(bytes(0x10, 0x04, 0x05), () -> bytes('0' + battery));
        queries.put(bytes(0x1B, 0x21, 0x3F), () -> is(Command.TSC) ? bytes((coverOpen ? 0x40 : 0) | (paperOut ? 0x04 : 0)) : null);
        queries.put(bytes(0x1B, 0x68), () -> is(Command.CPCL) ? bytes((paperOut ? 0x02 : 0) | (coverOpen ? 0x04 : 0)) : null);
        queries.put(ascii("~HS"), () -> is(Command.ZPL) ? ascii("\u0002030," + flag(paperOut) + ",0,1245,000,0,0,0,000,0,0,0\u0003\r\n"
                + "\u0002001,0," + flag(coverOpen) + ",0,0,2,4,0,00000000,1,000\u0003\r\n\u00021234,0\u0003\r\n") : null);
        queries.put(bytes(0x1D, 0x49, 0x43), () -> is(Command.ESC) ? ascii("_" + model + "\u0000") : null);
        queries.put(bytes(0x1D, 0x49, 0x44), () -> is(Command.ESC) ? ascii("_" + id + "\u0000") : null);
        queries.put(ascii("~!T"), () -> is(Command.TSC) ? ascii(model + "\r") : null);
        queries.put(ascii("! U1 getvar \"device.product_name\""), () -> is(Command.CPCL) ? ascii("\"" + model + "\"") : null);
        int longest = 0;
        for (byte[] query : queries.keySet()) {
            longest = Math.max(longest, query.length);
        }
        longestQuery = longest;
    }

    /** every byte received so far */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    /** everything received so far: hex, 16 bytes a line, then as text (GB18030, control bytes as '.') */
    public synchronized String dump() {
        return dump(received.toByteArray());
    }

    static String dump(byte[] data) {
        StringBuilder text = new StringBuilder("hex:");
        for (int i = 0; i < data.length; i++) {
            text.append(i % 16 == 0 ? "\n" : " ").append(String.format("%02X", data[i] & 0xFF));
        }
        return text.append("\ntext:\n").append(new String(data, Charset.forName("GB18030"))
                .replaceAll("[\\x00-\\x09\\x0B-\\x1F\\x7F]", ".")).toString();
    }

    /** bytes from the app; replies go back through link */
    synchronized void receive(byte[] data, Link link) {
        received.write(data, 0, data.length);
        if (log != null) {
            log.println(dump(data));
        }
        if (moduleCommand(data, link)) {
            return;
        }
        byte[] buffer = new byte[pending.length + data.length];
        System.arraycopy(pending, 0, buffer, 0, pending.length);
        System.arraycopy(data, 0, buffer, pending.length, data.length);
        int from = 0;
        while (true) {
            int at = -1;
            byte[] hit = null;
            for (byte[] query : queries.keySet()) {
                int i = indexOf(buffer, query, from);
                if (i >= 0 && (at < 0 || i < at)) {
                    at = i;
                    hit = query;
                }
            }
            if (hit == null) {
                break;
            }
            byte[] answer = queries.get(hit).get();
            try {
                if (answer != null) {
                    link.send(answer);
                }
            } catch (IOException | RuntimeException e) {
                // the link is gone
            }
            from = at + hit.length;
        }
        pending = Arrays.copyOfRange(buffer, Math.max(from, buffer.length - longestQuery + 1), buffer.length);
    }

    // ---------------------------------------------------------------- the Bluetooth module's AT engine

    /** false: a module without the AT engine (it answers nothing; $OpenFscAtEngine$ and AT+... are printer data) */
    public volatile boolean atEngine = true;
    /**
     * The module's settings by command name, as its AT engine keeps them. AT+X asks (reply CR LF +X=value CR LF),
     * AT+X=value sets (CR LF OK CR LF); a name not here gets CR LF ERROR CR LF. VER is "firmware version,model".
     * The name (NAME) is blueName: AT+NAME=name,1 appends the MAC's last four hex digits, ",0" or nothing does not.
     */
    public final Map<String, String> module = new ConcurrentHashMap<>();

    {
        String[] settings = {"VER", "8.6.1,FSC-BT836", "LENAME", "Printer_StandIn_BLE", "COD", "040680", "MODE", "1",
                "CONNMODE", "0", "HSM", "0", "SECURITY", "0", "PIN", "0000", "SCM", "0", "WECHAT", "0", "SPPMODE", "0",
                "SSP", "1", "SPPAC", "0", "AUTOCONN", "0", "VOLUME", "2", "SPPCFG", "40", "MGC", "1",
                // BW226 Wi-Fi: ROLE 1 station, 2 access point; LAP ssid,password,ip; RAP ssid[,password[,security]];
                // SIP 0 (DHCP) or 1,ip; LIP ip,mask,gateway
                "ROLE", "2", "LAP", "BW226_AP,12345678,192.168.4.1", "RAP", "Office,office123", "SIP", "0",
                "LIP", "192.168.1.100,255.255.255.0,192.168.1.1", "GW", "192.168.1.1", "MASK", "255.255.255.0",
                "DNS", "192.168.1.1"};
        for (int i = 0; i < settings.length; i += 2) {
            module.put(settings[i], settings[i + 1]);
        }
    }

    private static final String AT_OK = "\r\nOK\r\n";
    /** the link on which the engine is open (a new connection finds it closed), and its unfinished line */
    private Link atLink;
    private final StringBuilder atLine = new StringBuilder();

    /**
     * $OpenFscAtEngine$ opens the engine on its link ($OK,Opened$); there, every CR LF ended line is a command until
     * AT+CLOSEAT or AT+REBOOT closes it. Returns true for what the engine took: those bytes are no printer data.
     */
    private boolean moduleCommand(byte[] data, Link link) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (atEngine && text.contains("$OpenFscAtEngine$")) {
            atLink = link;
            atLine.setLength(0);
            return reply(link, "$OK,Opened$");
        }
        if (link != atLink) {
            return false;
        }
        atLine.append(text);
        int end;
        while (atLink == link && (end = atLine.indexOf("\r\n")) >= 0) {
            String line = atLine.substring(0, end);
            atLine.delete(0, end + 2);
            reply(link, atCommand(line));
        }
        return true;
    }

    private String atCommand(String line) {
        int equals = line.indexOf('=');
        String name = line.startsWith("AT+") ? line.substring(3, equals < 0 ? line.length() : equals) : "";
        if (name.equals("CLOSEAT") || name.equals("REBOOT")) {
            atLink = null;
            return AT_OK;
        }
        if (line.equals("AT")) {
            return AT_OK;
        }
        if (!name.equals("NAME") && !module.containsKey(name)) {
            return "\r\nERROR\r\n";
        }
        if (equals < 0) {
            return "\r\n+" + name + "=" + (name.equals("NAME") ? blueName : module.get(name)) + "\r\n";
        }
        String value = line.substring(equals + 1);
        if (name.equals("NAME")) {
            String[] nameAndSuffix = value.split(",");
            blueName = nameAndSuffix[0] + (nameAndSuffix.length > 1 && nameAndSuffix[1].equals("1")
                    ? mac.replace(":", "").substring(8) : "");
        } else {
            module.put(name, value);
        }
        return AT_OK;
    }

    private static boolean reply(Link link, String reply) {
        try {
            link.send(ascii(reply));
        } catch (IOException | RuntimeException e) {
            // the link is gone
        }
        return true;
    }

    // ---------------------------------------------------------------- transports

    public int listenTcp() throws IOException {
        return listenTcp(Integer.getInteger(PORT_PROPERTY, 9100));
    }

    /** @return the port it listens on */
    public int listenTcp(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port);
        open.add(server);
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    open.add(socket);
                    pump(socket.getInputStream(), socket.getOutputStream()::write);
                }
            } catch (IOException e) {
                // closed
            }
        });
        return server.getLocalPort();
    }

    public void attachBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setName(blueName);
        armSocket();
    }

    /**
     * Readies the RFCOMM socket that every BluetoothDevice shadow hands out next: what the app writes comes here,
     * replies feed its input. Once the app closes it, the next connection gets a new one.
     */
    private void armSocket() {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        final PipedOutputStream feeder = shadow.getInputStreamFeeder();
        final ExecutorService thread = newThread();
        // Piped streams wake their reader at once only on flush. A reply comes over the air some milliseconds after
        // the app's write has returned, not before.
        final Link link = sendOn(thread, reply -> {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
            feeder.write(reply);
            feeder.flush();
        });
        final Closeable hangUp = () -> {
            thread.execute(() -> closeQuietly(feeder));
            thread.shutdown();
        };
        open.add(hangUp);
        shadow.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                receive(Arrays.copyOfRange(b, off, off + len), link);
            }

            @Override
            public void close() {
                if (open.remove(hangUp)) {
                    closeQuietly(hangUp);
                    if (!closed) {
                        armSocket();
                    }
                }
            }
        });
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", socket);
        sppPrinter = this;
        armedSocket = shadow;
        sppSocket = socket;
        SPP.put(mac, this);
    }

    /** the SPP stand-in whose socket is armed, and that socket; the SPP stand-ins by MAC (several on the phone) */
    private static volatile PrinterStandIn sppPrinter;
    private volatile ShadowBluetoothSocket armedSocket;
    private volatile BluetoothSocket sppSocket;
    private static final Map<String, PrinterStandIn> SPP = new ConcurrentHashMap<>();

    /**
     * Robolectric's socket close() leaves its streams open: a socket the app closed is hung up here, before the next
     * connection, as a phone hangs up a closed RFCOMM link (armSocket then readies a new one).
     */
    private static void hangUpClosedSocket() throws IOException {
        PrinterStandIn printer = sppPrinter;
        ShadowBluetoothSocket socket = printer == null ? null : printer.armedSocket;
        BluetoothSocket handedOut = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        // only while its socket is the one handed out (a test may hand out another)
        if (socket != null && !printer.closed && handedOut != null && Shadow.extract(handedOut) == socket
                && "CLOSED".equals(String.valueOf((Object) ReflectionHelpers.getField(socket, "state")))) {
            ((OutputStream) ReflectionHelpers.getField(socket, "outputStream")).close();
        }
    }

    public void attachBle() {
        ShadowBluetoothDevice device = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        device.setName(blueName);
        device.setGattConnectionInterceptor(gatt -> {
            final ShadowBluetoothGatt shadow = shadowOf(gatt);
            final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UART_TX,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            // Notifications of 20 bytes at most, as over the default MTU.
            final Link link = sendOn(newThread(), reply -> {
                for (int off = 0; off < reply.length; off += 20) {
                    byte[] part = Arrays.copyOfRange(reply, off, Math.min(reply.length, off + 20));
                    tx.setValue(part);
                    shadow.getGattCallback().onCharacteristicChanged(gatt, tx, part);
                }
            });
            // The app sets each chunk on RX before it writes it.
            BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UART_RX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    receive(value, link);
                    return super.setValue(value);
                }
            };
            BluetoothGattService service = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(rx);
            service.addCharacteristic(tx);
            shadow.addDiscoverableService(service);
            shadow.allowCharacteristicNotification(tx);
            open.add(() -> shadow.notifyDisconnection(mac));
            shadow.notifyConnection(mac);
        });
    }

    /** @return the device to hand the app (it is in UsbManager's device list too), with ids the app doesn't know */
    public UsbDevice attachUsb() {
        return attachUsb(0x0483, 0x5720);
    }

    /** the same, with the vendor and product ids given (USBListActivity lists only the pairs it knows) */
    public UsbDevice attachUsb(int vendorId, int productId) {
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        // Robolectric's UsbRequest.queue returns only once the whole buffer is filled: a 1-byte IN packet lets
        // replies of any length through.
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0);
        UsbInterface printer = new UsbInterface(0, 0, "Printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{out, in});
        UsbConfiguration configuration = new UsbConfiguration(1, "Printer", 0xC0, 50);
        configuration.setInterfaces(new Parcelable[]{printer});
        String name = "/dev/bus/usb/001/" + (2 + USB.size());
        UsbDevice device = new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "StandIn", model, "1.00",
                new UsbConfiguration[]{configuration}, id, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return id;
                    }
                });
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(device, true);
        USB.put(name, this);
        return device;
    }

    /** the app opened the device: read what it sends once it claims the interface, answer on the same thread */
    private void usbOpened(UsbDeviceConnection connection) {
        final ShadowUsbDeviceConnection shadow = shadowOf(connection);
        daemon(() -> {
            try {
                PipedInputStream in;
                while ((in = ReflectionHelpers.getField(shadow, "outgoingDataPipedInputStream")) == null) {
                    Thread.sleep(5);
                }
                byte[] buffer = new byte[1024];
                while (!closed) {
                    // available() fails once the app releases the interface
                    int length = in.available();
                    if (length == 0) {
                        Thread.sleep(5);
                        continue;
                    }
                    length = in.read(buffer, 0, Math.min(length, buffer.length));
                    // A pipe wakes a writer waiting for room only once a second: wake the app's bulk transfer now.
                    synchronized (in) {
                        in.notifyAll();
                    }
                    receive(Arrays.copyOf(buffer, length), reply -> usbReply(shadow, reply));
                }
            } catch (IOException | InterruptedException e) {
                // the app closed the device
            }
        });
    }

    /**
     * ShadowUsbDeviceConnection.writeIncomingData without flush leaves the app's UsbRequest waiting up to a second
     * for the reply: the same, flushed.
     */
    private static void usbReply(ShadowUsbDeviceConnection connection, byte[] reply) throws IOException {
        Object request = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(connection, "dataListener"),
                "getUsbRequest");
        PipedOutputStream pipe = ReflectionHelpers.getField(Shadow.extract(request), "incomingDataPipedOutputStream");
        pipe.write(reply);
        pipe.flush();
    }

    /** @return the path of the pseudo-terminal the app opens */
    public String attachSerial() throws IOException {
        Process socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
        open.add(socat::destroy);
        final BufferedReader log = new BufferedReader(new InputStreamReader(socat.getErrorStream(), StandardCharsets.UTF_8));
        List<String> ptys = new ArrayList<>();
        String line;
        while (ptys.size() < 2 && (line = log.readLine()) != null) {
            Matcher m = PTY.matcher(line);
            if (m.find()) {
                ptys.add(m.group(1));
            }
        }
        if (ptys.size() < 2) {
            throw new IOException("socat made no pseudo-terminals");
        }
        daemon(() -> {
            try {
                while (log.readLine() != null) {
                    // socat -d -d goes on logging
                }
            } catch (IOException e) {
                // socat ended
            }
        });
        FileInputStream in = new FileInputStream(ptys.get(0));
        FileOutputStream out = new FileOutputStream(ptys.get(0));
        // Held open, so that the app closing its end does not end socat's link.
        open.add(new FileInputStream(ptys.get(1)));
        open.add(in);
        open.add(out);
        pump(in, out::write);
        return ptys.get(1);
    }

    @Override
    public void close() {
        closed = true;
        for (Closeable closeable : open) {
            closeQuietly(closeable);
        }
        open.clear();
        USB.values().remove(this);
        SPP.values().remove(this);
    }

    // ---------------------------------------------------------------- shadows

    /** UsbManager shadow that hands the stand-in the connection the app opens to its device */
    @Implements(UsbManager.class)
    public static class UsbManagerShadow extends ShadowUsbManager {
        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            UsbDeviceConnection connection = super.openDevice(device);
            PrinterStandIn printer = USB.get(device.getDeviceName());
            if (printer != null) {
                printer.usbOpened(connection);
            }
            return connection;
        }
    }

    /** BluetoothDevice shadow whose insecure RFCOMM socket is the secure one (Robolectric shadows only that) */
    @Implements(BluetoothDevice.class)
    public static class BluetoothDeviceShadow extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            return createRfcommSocketToServiceRecord(uuid);
        }

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // the stand-in at this device's address takes the connection (else the one armed last; a socket a test
            // put in place stays)
            PrinterStandIn printer = SPP.get(((BluetoothDevice) ReflectionHelpers.getField(this, "realBluetoothDevice")).getAddress());
            PrinterStandIn armed = sppPrinter;
            if (printer != null && !printer.closed && armed != null
                    && ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket") == armed.sppSocket) {
                sppPrinter = printer;
                ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", printer.sppSocket);
            }
            hangUpClosedSocket();
            return super.createRfcommSocketToServiceRecord(uuid);
        }
    }

    // ---------------------------------------------------------------- helpers

    private boolean is(Command command) {
        return language == command;
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** reads until the end of in, handing each chunk to receive */
    private void pump(final InputStream in, final Link link) {
        daemon(() -> {
            byte[] buffer = new byte[4096];
            try {
                int length;
                while ((length = in.read(buffer)) >= 0) {
                    receive(Arrays.copyOf(buffer, length), link);
                }
            } catch (IOException e) {
                // the link is gone
            }
        });
    }

    /** replies sent on thread: Robolectric's pipes fail their reader once the thread that last wrote has ended */
    private static Link sendOn(ExecutorService thread, Link link) {
        return reply -> thread.execute(() -> {
            try {
                link.send(reply);
            } catch (IOException | RuntimeException e) {
                // the link is gone
            }
        });
    }

    private static ExecutorService newThread() {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "printer stand-in");
            thread.setDaemon(true);
            return thread;
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "printer stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        PrinterStandIn printer = new PrinterStandIn(Command.valueOf(args.length > 0 ? args[0] : "ESC"));
        printer.log = System.out;
        System.out.println("listening on TCP " + printer.listenTcp());
        Thread.sleep(Long.MAX_VALUE);
    }
}
