/*
 * The phone: runs the program under Robolectric (SDK 35, a 360x640 dp xhdpi screen) as a user does, from a steps
 * file, against the stand-ins of package standin. Not a test (surefire's default patterns leave it out); run it so:
 *   mvn -q -B test -Dtest=Phone -Dsteps=stubs/examples/print-tab.steps        (-Dphone.log=true: the app's Log too)
 * One line a step; blank lines and lines starting with # are skipped; $serial stands for the serial printer's path,
 * $serialport for its item in the serial dialog's port list.
 * Header lines (read first, wherever they stand) set up the phone's devices and settings before the program starts
 * (a printer line may end with paperout: that printer reports no paper; with log: it prints each write as it gets it):
 *   device bt <name> <mac> [ESC|TSC|CPCL|ZPL] [unpaired]   Bluetooth SPP printer, bonded unless unpaired; it answers
 *                                                          discovery (startDiscovery; several: found one by one)
 *   device ble <name> <mac> [language]                     BLE printer (GATT serial), answers LE scans (startLeScan)
 *                                                          (bt and ble: "silent", a Bluetooth module without the AT
 *                                                          engine; the printer step shows the module's settings)
 *   device usb [language]                                  USB printer (ids 0x6868/0x0100, a pair the app lists),
 *                                                          permission granted
 *   device tcp [port] [language]                           printer on TCP (port: printertools.printer.port, 9100)
 *   device serial [language]                               printer on a socat pseudo-terminal, linked as
 *                                                          /dev/ttySStandIn<n> (a serial driver's name, so the app
 *                                                          lists it; root); its path is printed
 *   device nfc [bt | ble | text <text> | mime <type> <text>]  one NFC tag (NDEF type 2, 888 bytes, writable until the
 *                                                          app locks it); each line adds a record: bt/ble the
 *                                                          Bluetooth OOB record of that printer
 *   device picture <file>                                  returned to a pick/crop request (file: Uri) and to the
 *                                                          camera scan (printertools.scan.picture); without it a
 *                                                          GET_CONTENT gets the file last written to external storage
 *                                                          (the picker's Recent list)
 *   device file <file>                                     a copy in the phone's external storage (its root folder),
 *                                                          as a user puts files on a phone
 *   device http <folder> [port]                            the maker's HTTP server (standin.HttpServerStandIn) serving
 *                                                          the folder (on the port, so its files can name their URLs:
 *                                                          http://127.0.0.1:<port>/..); printertools.update.server
 *                                                          points at it; Wi-Fi connected: each CONNECTIVITY_ACTION
 *                                                          receiver hears it once after registering (the sticky
 *                                                          broadcast of a phone online)
 *   device ftp <folder>                                    the firmware FTP server (MockFtpServer, user printer,
 *                                                          password secret) holding the folder's files in its root;
 *                                                          printertools.ftp.* point at it
 *   device ethernet-module [args] | device wifi-module [args]  the module stand-in in its network namespace (root),
 *                                                          Wi-Fi connected to its network (the phone 10.213.77.1/24)
 *   device wifi <ssid>                                     the Wi-Fi network the phone is joined to (a router, a
 *                                                          printer's hotspot)
 *   device wifi-scan <ssid...>                             the routers (WPA2) the phone's Wi-Fi scan finds
 *   setting <key> <value>                                  a system property (printertools.*)
 * Steps (the main looper runs in real time while a step runs and for 300 ms after it; views are looked up in the
 * top window - open dialog or popup - then in the resumed activity (not under an open dialog: it takes every touch),
 * by id name, else by text or description, and waited for up to 3 s; <id>/<id|text>: a view inside the first one, as
 * the switch of one settings row among many alike):
 *   start [activity]         the launcher, or the activity named (fully qualified or .relative; key=value extras);
 *                            without a first start step the run starts the launcher
 *   tap <id|text>            touch down and up on the view's visible middle; longtap: held 700 ms
 *   type <id> <text>         sets an edit field's text
 *   pick <id|-> <n|text>     spinner/list/dialog list item n (or the first whose text starts with text),
 *                            expandable list g or g/c, wheel picker n
 *                            (- : the first list or spinner of the top window)
 *   menu <title>             the item of the open popup menu (the app's menus are PopupMenus)
 *   back                     the back key to the top window
 *   swipe <id|text> left|right|down|up  a finger drawn fast across the view's middle (left: to a pager's next
 *                            page; down: a pull to refresh)
 *   wait <ms>   screen   shot <file.png>   printer   nfc (the tag held to the resumed activity)
 * The phone answers what the app asks of the system: permission requests are allowed, activities the app starts
 * are created and resumed (their results delivered back when they finish), Bluetooth-enable requests turn it on,
 * pick/crop requests get the picture; other system screens answer RESULT_CANCELED. System.exit and the last screen
 * finishing end the app (and the run; steps left after it fail). A failing step is named with line and reason, the
 * screen is printed, and the run fails (exit code non-zero).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import standin.HttpServerStandIn;
import standin.ModuleNamespace;
import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {PrinterStandIn.UsbManagerShadow.class, Phone.DeviceShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /** the printers' Bluetooth devices; tells when the app asks for an insecure (unauthenticated) RFCOMM socket */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends PrinterStandIn.BluetoothDeviceShadow {
        @Implementation
        @Override
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(java.util.UUID uuid) throws java.io.IOException {
            say("phone: insecure RFCOMM socket asked for");
            return super.createInsecureRfcommSocketToServiceRecord(uuid);
        }

        /**
         * a removed bond drops the device from the adapter's bonded devices, as on a phone: the adapter keeps a new set,
         * so the one that getBondedDevices handed to the app earlier stays as it was
         */
        @Implementation
        @Override
        protected boolean removeBond() {
            boolean removed = super.removeBond();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (removed && bonded != null) {
                Set<BluetoothDevice> kept = new HashSet<>(bonded);
                kept.remove((BluetoothDevice) ReflectionHelpers.getField(this, "realBluetoothDevice"));
                shadowOf(adapter).setBondedDevices(kept);
            }
            return removed;
        }
    }

    private static final long SETTLE_MS = 300;
    private static final long FIND_MS = 3000;

    /** an activity of the back stack, and how it was started */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** a step that cannot be done, and why */
    private static final class Failure extends RuntimeException {
        Failure(String why) {
            super(why);
        }
    }

    /** the app ended: System.exit, or its last screen finished */
    private static final class AppExit extends SecurityException {
        AppExit(String why) {
            super(why);
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, PrinterStandIn> printers = new LinkedHashMap<>();
    private final List<Closeable> modules = new ArrayList<>();
    private final List<String> crashes = new CopyOnWriteArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<BluetoothAdapter.LeScanCallback> scanned = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<BluetoothDevice> bonded = new HashSet<>();
    private final Set<BroadcastReceiver> online = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean http;
    private final List<NdefRecord> tagRecords = new ArrayList<>();
    private Context app;
    private BluetoothDevice btDevice;
    private BluetoothDevice bleDevice;
    /** the SPP printers, found one after another by a discovery; how many this one has found */
    private final List<BluetoothDevice> btDevices = new ArrayList<>();
    private int discovered;
    private boolean tag;
    private NdefMessage tagMessage;
    /** the tag took the lock (ndefMakeReadOnly): it refuses writes and tells that it is read-only */
    private boolean tagLocked;
    private File picture;
    private String serial;
    private String serialPort;
    private int toasts;
    private int toastsAtScreen;
    private volatile String exited;

    @Test
    public void run() throws Exception {
        String path = System.getProperty("steps");
        if (path == null) {
            throw new AssertionError("usage: mvn -q -B test -Dtest=Phone -Dsteps=<file.steps>");
        }
        List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        if (System.getProperty("phone.log") != null) {
            ShadowLog.stream = System.out;
        }
        app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add("thread " + thread.getName() + ": " + e));
        SecurityManager security = blockExit();
        int at = 0;
        String line = null;
        try {
            setUpPhone();
            for (at = 1; at <= lines.size(); at++) {
                line = lines.get(at - 1).trim();
                if (line.startsWith("device ") || line.startsWith("setting ")) {
                    line = line.replaceAll("\\s+", " ");
                    header(line.split(" "));
                }
            }
            boolean started = false;
            for (at = 1; at <= lines.size(); at++) {
                line = lines.get(at - 1).trim();
                if (!isStep(line)) {
                    continue;
                }
                if (exited != null) {
                    throw new Failure("not run: " + exited);
                }
                if (serial != null) {
                    line = line.replace("$serialport", serialPort).replace("$serial", serial);
                }
                String[] parts = line.split("\\s+", 2);
                String arg = parts.length > 1 ? parts[1] : "";
                if (!started && !parts[0].equals("start")) {
                    start("");
                    idle(SETTLE_MS);
                }
                say("> " + at + ": " + line);
                started = true;
                step(parts[0], arg);
                idle(SETTLE_MS);
                if (!crashes.isEmpty()) {
                    throw new Failure("the app crashed on " + crashes);
                }
            }
            if (!started) {
                throw new Failure("no steps");
            }
        } catch (AppExit e) {
            exited = e.getMessage();
            say(exited);
            if (at < lines.size() && lines.subList(at, lines.size()).stream().anyMatch(Phone::isStep)) {
                fail(at, line, "the app ended, steps after it not run: " + exited);
            }
        } catch (Throwable e) {
            if (!(e instanceof Failure)) {
                e.printStackTrace(System.out);
            }
            fail(at, line, e instanceof Failure ? e.getMessage() : (stack.isEmpty() ? "" : "the app crashed: ") + e);
        } finally {
            if (System.getSecurityManager() != security) {
                System.setSecurityManager(security);
            }
            Thread.setDefaultUncaughtExceptionHandler(handler);
            for (PrinterStandIn printer : printers.values()) {
                printer.close();
            }
            for (Closeable module : modules) {
                module.close();
            }
        }
    }

    private static boolean isStep(String line) {
        line = line.trim();
        return !line.isEmpty() && !line.startsWith("#") && !line.startsWith("device ") && !line.startsWith("setting ");
    }

    private void fail(int at, String line, String why) {
        String message = "FAILED " + (line == null ? "setting up the phone" : "line " + at + ": " + line) + ": " + why;
        System.out.println(message);
        if (!stack.isEmpty() && exited == null) {
            try {
                System.out.print(screen());
            } catch (RuntimeException e) {
                System.out.println("(no screen: " + e + ")");
            }
        }
        throw new AssertionError(message);
    }

    private static void say(String text) {
        System.out.println(text);
    }

    // ---------------------------------------------------------------- phone and devices

    private void setUpPhone() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        for (String feature : new String[]{PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_BLUETOOTH_LE,
                PackageManager.FEATURE_USB_HOST, PackageManager.FEATURE_NFC, PackageManager.FEATURE_WIFI}) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // a scan that finds no router gives an empty list, as on a phone (wifi-scan lines add routers)
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        // a 60 Hz display whose frames come as the clock goes (free-running frames run the clock seconds ahead at
        // each animation, firing the app's timers early)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private void header(String[] w) throws Exception {
        if (w[0].equals("setting")) {
            System.setProperty(w[1], w.length > 2 ? w[2] : "");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        PrinterStandIn printer;
        switch (w[1]) {
            case "bt":
            case "ble":
                if (w.length < 4) {
                    throw new Failure("device " + w[1] + " <name> <mac> [language]");
                }
                printer = printer(w, w[1] + " " + w[2] + " " + w[3]);
                printer.blueName = w[2];
                printer.mac = w[3];
                printer.atEngine = !Arrays.asList(w).contains("silent");
                BluetoothDevice device = adapter.getRemoteDevice(w[3]);
                ShadowBluetoothDevice shadow = shadowOf(device);
                if (w[1].equals("bt")) {
                    printer.attachBluetooth();
                    btDevice = device;
                    btDevices.add(device);
                    shadow.setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
                    // Imaging, printer (Bluetooth assigned numbers, class of device 0x0680)
                    shadow.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                            ClassParameter.from(int.class, 0x0680)));
                    if (!Arrays.asList(w).contains("unpaired")) {
                        shadow.setBondState(BluetoothDevice.BOND_BONDED);
                        shadow.setCreatedBond(true); // so removeBond unbonds it, as on a phone
                        bonded.add(device);
                        shadowOf(adapter).setBondedDevices(bonded);
                    }
                } else {
                    printer.attachBle();
                    bleDevice = device;
                    shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
                }
                break;
            case "usb":
                // vendor 0x6868, product 0x0100: a pair USBListModel.checkUsbDevicePidVid knows
                printer(w, "usb").attachUsb(0x6868, 0x0100);
                break;
            case "tcp":
                printer = printer(w, "tcp");
                int port = w.length > 2 && w[2].matches("\\d+") ? printer.listenTcp(Integer.parseInt(w[2])) : printer.listenTcp();
                say("phone: TCP printer on port " + port);
                break;
            case "serial":
                // SerialPortFinder lists /dev entries under the serial driver's root /dev/ttyS (/proc/tty/drivers)
                Path pty = Paths.get(printer(w, "serial").attachSerial());
                Path tty = Paths.get("/dev/ttySStandIn" + pty.getFileName());
                Files.deleteIfExists(tty);
                Files.createSymbolicLink(tty, pty);
                modules.add(() -> Files.deleteIfExists(tty));
                serial = tty.toString();
                serialPort = tty.getFileName() + " (serial)";
                say("phone: serial printer at " + serial + " ($serial), listed as " + serialPort + " ($serialport)");
                break;
            case "nfc":
                nfcRecord(w);
                break;
            case "picture":
                picture = new File(w[2]).getAbsoluteFile();
                if (!picture.isFile()) {
                    throw new Failure("no picture file " + picture);
                }
                System.setProperty("printertools.scan.picture", picture.getPath());
                break;
            case "file": {
                File file = new File(w[2]).getAbsoluteFile();
                File storage = android.os.Environment.getExternalStorageDirectory();
                storage.mkdirs();
                Files.copy(file.toPath(), new File(storage, file.getName()).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                say("phone: " + file.getName() + " copied to external storage " + storage);
                break;
            }
            case "http": {
                HttpServerStandIn server = new HttpServerStandIn(new File(w.length > 2 ? w[2] : "."),
                        w.length > 3 ? Integer.parseInt(w[3]) : 0);
                modules.add(server);
                System.setProperty("printertools.update.server", server.url());
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                http = true;
                say("phone: HTTP server " + server.url() + " serving " + new File(w.length > 2 ? w[2] : ".").getAbsolutePath());
                break;
            }
            case "ftp": {
                org.mockftpserver.fake.FakeFtpServer ftp = new org.mockftpserver.fake.FakeFtpServer();
                ftp.setServerControlPort(0);
                ftp.addUserAccount(new org.mockftpserver.fake.UserAccount("printer", "secret", "/"));
                org.mockftpserver.fake.filesystem.UnixFakeFileSystem files = new org.mockftpserver.fake.filesystem.UnixFakeFileSystem();
                files.add(new org.mockftpserver.fake.filesystem.DirectoryEntry("/"));
                File[] given = new File(w[2]).listFiles(File::isFile);
                for (File file : given == null ? new File[0] : given) {
                    org.mockftpserver.fake.filesystem.FileEntry entry = new org.mockftpserver.fake.filesystem.FileEntry("/" + file.getName());
                    entry.setContents(Files.readAllBytes(file.toPath()));
                    files.add(entry);
                }
                ftp.setFileSystem(files);
                ftp.start();
                modules.add(ftp::stop);
                System.setProperty("printertools.ftp.host", "127.0.0.1");
                System.setProperty("printertools.ftp.port", String.valueOf(ftp.getServerControlPort()));
                System.setProperty("printertools.ftp.user", "printer");
                System.setProperty("printertools.ftp.password", "secret");
                say("phone: FTP server on port " + ftp.getServerControlPort() + " holding " + (given == null ? 0 : given.length) + " files");
                break;
            }
            case "ethernet-module":
            case "wifi-module":
                modules.add(ModuleNamespace.start(w[1].equals("wifi-module") ? "HfWifiModule" : "EthernetModule",
                        Arrays.copyOfRange(w, 2, w.length)));
                wifi(null);
                break;
            case "wifi":
                wifi(w.length > 2 ? w[2] : null);
                break;
            case "wifi-scan": {
                List<ScanResult> found = new ArrayList<>();
                for (String ssid : Arrays.copyOfRange(w, 2, w.length)) {
                    ScanResult router = new ScanResult();
                    router.SSID = ssid;
                    router.capabilities = "[WPA2-PSK-CCMP][ESS]";
                    router.level = -50 - 5 * found.size();
                    found.add(router);
                }
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(found);
                break;
            }
            default:
                throw new Failure("unknown device " + w[1]);
        }
    }

    /** Wi-Fi connected, on the module namespace's network: the phone 10.213.77.1/24, its DHCP gateway the same */
    private void wifi(String ssid) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x014DD50A; // 10.213.77.1
        dhcp.gateway = 0x014DD50A;
        dhcp.netmask = 0x00FFFFFF; // 255.255.255.0
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName("10.213.77.1"));
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(wifi).setConnectionInfo(info);
    }

    private PrinterStandIn printer(String[] w, String label) {
        Command language = Command.ESC;
        for (String word : w) {
            if (word.matches("ESC|TSC|CPCL|ZPL")) {
                language = Command.valueOf(word);
            }
        }
        PrinterStandIn printer = new PrinterStandIn(language);
        printer.paperOut = Arrays.asList(w).contains("paperout");
        printer.log = Arrays.asList(w).contains("log") ? System.out : null;
        printers.put(label + " (" + language + ")", printer);
        return printer;
    }

    /** Bluetooth OOB records as the Bluetooth "Secure Simple Pairing Using NFC" application document lays them out */
    private void nfcRecord(String[] w) {
        tag = true;
        if (w.length < 3) {
            return;
        }
        String rest = w.length > 3 ? String.join(" ", Arrays.copyOfRange(w, 3, w.length)) : "";
        switch (w[2]) {
            case "bt":
            case "ble": {
                BluetoothDevice device = w[2].equals("bt") ? btDevice : bleDevice;
                if (device == null) {
                    throw new Failure("device nfc " + w[2] + " needs a device " + w[2] + " line before it");
                }
                byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
                byte[] mac = new byte[6];
                String[] hex = device.getAddress().split(":");
                for (int i = 0; i < 6; i++) {
                    mac[i] = (byte) Integer.parseInt(hex[5 - i], 16);
                }
                ByteArrayOutputStream p = new ByteArrayOutputStream();
                if (w[2].equals("bt")) {
                    // OOB data length (2 bytes LE), BD_ADDR (LE), EIR: complete local name
                    int length = 2 + 6 + 2 + name.length;
                    p.write(length & 0xFF);
                    p.write(length >> 8);
                    p.write(mac, 0, 6);
                } else {
                    // AD: LE Bluetooth device address (public), LE role (peripheral only), complete local name
                    p.write(8);
                    p.write(0x1B);
                    p.write(mac, 0, 6);
                    p.write(0);
                    p.write(new byte[]{2, 0x1C, 0}, 0, 3);
                }
                p.write(name.length + 1);
                p.write(0x09);
                p.write(name, 0, name.length);
                tagRecords.add(NdefRecord.createMime(w[2].equals("bt") ? "application/vnd.bluetooth.ep.oob"
                        : "application/vnd.bluetooth.le.oob", p.toByteArray()));
                break;
            }
            case "text":
                tagRecords.add(NdefRecord.createTextRecord("en", rest));
                break;
            case "mime":
                tagRecords.add(NdefRecord.createMime(w[3], (w.length > 4 ? String.join(" ", Arrays.copyOfRange(w, 4, w.length)) : "")
                        .getBytes(StandardCharsets.UTF_8)));
                break;
            default:
                throw new Failure("unknown NFC record " + w[2]);
        }
        tagMessage = new NdefMessage(tagRecords.toArray(new NdefRecord[0]));
    }

    /** the tag held to the phone: an NDEF tag (NFC Forum type 2) that keeps what the app writes until it is locked */
    private Tag nfcTag() {
        INfcTag service = new INfcTag.Stub() {
            @Override public int connect(int handle, int technology) { return 0; }
            @Override public int reconnect(int handle) { return 0; }
            @Override public int[] getTechList(int handle) { return new int[]{6}; }
            @Override public boolean isNdef(int handle) { return true; }
            @Override public boolean isPresent(int handle) { return true; }
            @Override public TransceiveResult transceive(int handle, byte[] data, boolean raw) { return null; }
            @Override public NdefMessage ndefRead(int handle) { return tagMessage; }
            @Override public int ndefWrite(int handle, NdefMessage message) {
                if (tagLocked) {
                    return -1; // ErrorCodes.ERROR_IO
                }
                tagMessage = message;
                say("phone: NFC tag written: " + Arrays.toString(message.getRecords()));
                return 0;
            }
            @Override public int ndefMakeReadOnly(int handle) {
                tagLocked = true;
                say("phone: NFC tag locked (read-only)");
                return 0;
            }
            @Override public boolean ndefIsWritable(int handle) { return !tagLocked; }
            @Override public int formatNdef(int handle, byte[] key) { return 0; }
            @Override public Tag rediscover(int handle) { return null; }
            @Override public int setTimeout(int technology, int timeout) { return 0; }
            @Override public int getTimeout(int technology) { return 0; }
            @Override public void resetTimeouts() { }
            @Override public boolean canMakeReadOnly(int ndefType) { return ndefType == 2; } // type 2 tags take the lock
            @Override public int getMaxTransceiveLength(int technology) { return 253; }
            @Override public boolean getExtendedLengthApdusSupported() { return false; }
            @Override public boolean isTagUpToDate(long cookie) { return true; }
        };
        Bundle ndef = new Bundle();
        ndef.putInt("ndefmaxlength", 888);
        ndef.putInt("ndefcardstate", tagLocked ? 1 : 2); // read-only once locked, else read-write
        ndef.putInt("ndeftype", 2); // NFC Forum type 2
        ndef.putParcelable("ndefmsg", tagMessage);
        Tag tag = new Tag(new byte[]{0x04, 0x51, 0x37, 0x2A, 0x6B, 0x52, (byte) 0x80}, new int[]{6}, new Bundle[]{ndef}, 1, 1L, service);
        // Robolectric's connect() only notes the connection; the reads and writes check the tag's own
        tag.setConnectedTechnology(6);
        return tag;
    }

    /** what the Bluetooth radio finds: the SPP printers on discovery (one a tick), the BLE one on an LE scan */
    private void radio() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isDiscovering()) {
            discovered = 0;
        } else if (discovered < btDevices.size()) {
            BluetoothDevice found = btDevices.get(discovered++);
            broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found)
                    .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50)
                    .putExtra(BluetoothDevice.EXTRA_CLASS, found.getBluetoothClass()));
        } else {
            adapter.cancelDiscovery();
            discovered = 0;
            broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }
        ShadowBluetoothAdapter shadow = shadowOf(adapter);
        scanned.retainAll(shadow.getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadow.getLeScanCallbacks())) {
            if (bleDevice != null && scanned.add(callback)) {
                byte[] name = bleDevice.getName().getBytes(StandardCharsets.UTF_8);
                byte[] record = new byte[name.length + 2];
                record[0] = (byte) (name.length + 1);
                record[1] = 0x09;
                System.arraycopy(name, 0, record, 2, name.length);
                callback.onLeScan(bleDevice, -55, record);
            }
        }
    }

    /**
     * Online (device http), a phone hands its sticky CONNECTIVITY_ACTION to each receiver after it registers; Robolectric
     * hands sticky ones over inside registerReceiver, before the app has set its receiver up.
     */
    private boolean online() {
        boolean told = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (http && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION) && online.add(w.broadcastReceiver)) {
                w.broadcastReceiver.onReceive(w.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                told = true;
            }
        }
        return told;
    }

    /** Robolectric prints each broadcast and its receivers (on System.err): not those of the radio */
    private void broadcast(Intent intent) {
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            app.sendBroadcast(intent);
        } finally {
            System.setErr(err);
        }
    }

    /** System.exit ends the app, not the phone */
    private SecurityManager blockExit() {
        SecurityManager before = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkPermission(Permission permission, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    exited = "the app called System.exit(" + status + ")";
                    throw new AppExit(exited);
                }
            });
        } catch (UnsupportedOperationException e) {
            say("phone: this Java has no SecurityManager; System.exit in the app ends the run");
        }
        return before;
    }

    // ---------------------------------------------------------------- the looper and the system side

    /** runs the main looper in real time for ms, answering the app as the system does */
    private void idle(long ms) {
        long[] end = {System.currentTimeMillis() + ms};
        long[] pace = {System.currentTimeMillis(), SystemClock.uptimeMillis()};
        try {
            AppTestSupport.idleUntil("the phone", ms + 600000, () -> {
                keepPace(pace);
                if (tick()) {
                    end[0] = Math.max(end[0], System.currentTimeMillis() + 100);
                    // the phone's own work for the app (starting a screen) takes Robolectric long; no time for the app
                    pace[0] = System.currentTimeMillis();
                    pace[1] = SystemClock.uptimeMillis();
                }
                return System.currentTimeMillis() >= end[0];
            });
        } catch (AssertionError e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw e;
        }
    }

    /**
     * While the phone idles, the main looper's clock keeps pace with real time, as a phone's does: the app's timers run
     * against the stand-ins' replies, which come in real time (idling alone lets the clock fall behind).
     */
    private static void keepPace(long[] since) {
        long behind = System.currentTimeMillis() - since[0] - (SystemClock.uptimeMillis() - since[1]);
        if (behind > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
        }
    }

    /** @return whether the phone did something for the app (the app may go on from there) */
    private boolean tick() throws Exception {
        if (exited != null) {
            throw new AppExit(exited);
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            say("phone: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        radio();
        frames();
        if (stack.isEmpty()) {
            return false;
        }
        boolean acted = online();
        Activity top = top().activity();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && answered.add(request)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            say("phone: permissions allowed: " + String.join(", ", request.requestedPermissions));
            // as the system's answer does: the request is over (else Android answers the next one at once, empty)
            ReflectionHelpers.setField(Activity.class, top, "mHasCurrentPermissionsRequest", false);
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            acted = true;
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            launch(next.intent, next.requestCode);
            acted = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) {
                screen.controller.pause();
            }
            if (!screen.stopped) {
                screen.controller.stop();
            }
            screen.controller.destroy();
            stack.remove(i);
            acted = true;
            Intent given = shadowOf(screen.activity()).getResultIntent();
            say("phone: finished " + screen.activity().getClass().getName() + (given == null ? ""
                    : " with result " + shadowOf(screen.activity()).getResultCode() + " " + given.getExtras()));
            if (stack.isEmpty()) {
                throw new AppExit("the app closed its last screen");
            }
            if (wasTop) {
                Screen caller = top();
                if (caller.stopped) {
                    caller.controller.restart();
                    caller.stopped = false;
                }
                if (screen.requestCode >= 0) {
                    ShadowActivity result = shadowOf(screen.activity());
                    say("phone: result " + result.getResultCode() + " " + result.getResultIntent() + " to "
                            + caller.activity().getClass().getSimpleName());
                    shadowOf(caller.activity()).receiveResult(screen.intent, result.getResultCode(), result.getResultIntent());
                }
                caller.controller.resume().windowFocusChanged(true);
            }
        }
        return acted;
    }

    /**
     * Draws the windows that changed, as the display does: scrolls and flings (a ViewPager turning its page) move
     * only when drawn, animations (a pull-to-refresh circle) at the frame's drawing time.
     */
    private static void frames() {
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
                if (attached != null) {
                    ReflectionHelpers.setField(attached, "mDrawingTime", SystemClock.uptimeMillis());
                }
                Picture picture = new Picture();
                root.draw(picture.beginRecording(root.getWidth(), root.getHeight()));
                picture.endRecording();
            }
        }
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    /** the `start` step: the launcher, or the activity named, as started by its intent */
    private void start(String arg) {
        String[] words = arg.trim().isEmpty() ? new String[0] : arg.trim().split("\\s+");
        Intent intent;
        if (words.length == 0) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app.getPackageName(),
                    words[0].startsWith(".") ? app.getPackageName() + words[0] : words[0]);
            for (int i = 1; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                intent.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        launch(intent, -1);
    }

    /** what the system does with an activity the app (or a start step) starts */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // answered in tick()
        }
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            system(intent, requestCode);
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new Failure(component.getClassName() + " is started but not declared in the manifest (or missing): "
                    + "ActivityNotFoundException on a phone");
        }
        if (!stack.isEmpty() && top().activity().getClass() == type
                && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
            say("phone: new intent to " + type.getName());
            top().controller.pause().newIntent(intent).resume();
            return;
        }
        say("phone: start " + type.getName() + (requestCode >= 0 ? " for result" : ""));
        Screen caller = stack.isEmpty() ? null : top();
        if (caller != null) {
            caller.controller.pause();
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(screen);
        screen.controller.setup();
        if (!screen.activity().isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // its first frame
            screen.controller.windowFocusChanged(true); // the window shown takes the focus
        }
        if (caller != null && !screen.activity().isFinishing()) {
            caller.controller.stop();
            caller.stopped = true;
        }
    }

    /** screens of the system: Bluetooth enabling and the picker answer, others are cancelled */
    private void system(Intent intent, int requestCode) {
        String action = String.valueOf(intent.getAction());
        int result = Activity.RESULT_CANCELED;
        Intent data = null;
        if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            result = Activity.RESULT_OK;
        } else if (Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT,
                "com.android.camera.action.CROP").contains(action) && picture != null) {
            result = Activity.RESULT_OK;
            data = new Intent().setData(Uri.fromFile(picture));
        } else if (action.equals(Intent.ACTION_GET_CONTENT) && recentFile() != null) {
            // no picture: the file picker opens on its Recent list, the user takes the top one
            result = Activity.RESULT_OK;
            data = new Intent().setData(Uri.fromFile(recentFile()));
        }
        Uri given = intent.getData();
        say("phone: system screen " + intent + (given == null ? "" : " data " + given
                + ("file".equals(given.getScheme()) ? " (" + new File(given.getPath()).length() + " bytes)" : "")) + " -> " + (result == Activity.RESULT_OK ? "RESULT_OK " + (data == null ? "" : data.getData()) : "RESULT_CANCELED"));
        if (requestCode >= 0 && !stack.isEmpty()) {
            Screen caller = top();
            caller.controller.pause();
            shadowOf(caller.activity()).receiveResult(intent, result, data);
            caller.controller.resume();
        }
    }

    /** the file last written to the phone's external storage */
    private static File recentFile() {
        try (java.util.stream.Stream<Path> files = Files.walk(android.os.Environment.getExternalStorageDirectory().toPath())) {
            return files.filter(Files::isRegularFile).map(Path::toFile)
                    .max(java.util.Comparator.comparingLong(File::lastModified)).orElse(null);
        } catch (java.io.IOException | java.io.UncheckedIOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- steps

    private void step(String command, String arg) throws Exception {
        switch (command) {
            case "start":
                start(arg);
                break;
            case "tap":
            case "longtap":
                tap(find(arg), command.equals("longtap"));
                break;
            case "type": {
                String[] parts = arg.split("\\s+", 2);
                View view = find(parts[0]);
                if (!(view instanceof EditText)) {
                    throw new Failure(parts[0] + " is a " + view.getClass().getSimpleName() + ", not an edit field");
                }
                view.requestFocus();
                ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
                ((EditText) view).setSelection(((EditText) view).getText().length());
                break;
            }
            case "pick": {
                String[] parts = arg.split("\\s+", 2);
                if (parts.length != 2) {
                    throw new Failure("pick <id|-> <n|group/child|text>");
                }
                pick(parts[0].equals("-") ? firstList() : find(parts[0]), parts[1]);
                break;
            }
            case "menu":
                menu(arg);
                break;
            case "swipe": {
                String[] parts = arg.split("\\s+");
                String way = parts.length > 1 ? parts[1] : "left";
                RectF area = visibleArea(find(parts[0]), false);
                if (area == null) {
                    throw new Failure("not on screen");
                }
                View root = find(parts[0]).getRootView();
                boolean across = way.equals("left") || way.equals("right");
                // from 90 % to 10 % of the way (left, up) or back (right, down)
                float[] from = {area.left + area.width() * 0.9f, area.top + area.height() * 0.9f};
                float[] to = {area.left + area.width() * 0.1f, area.top + area.height() * 0.1f};
                if (way.equals("right") || way.equals("down")) {
                    float[] t = from;
                    from = to;
                    to = t;
                }
                float x0 = across ? from[0] : area.centerX();
                float x1 = across ? to[0] : area.centerX();
                float y0 = across ? area.centerY() : from[1];
                float y1 = across ? area.centerY() : to[1];
                long down = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, x0, y0));
                for (int i = 1; i <= 10; i++) {
                    root.dispatchTouchEvent(touch(down, down + 10 * i, MotionEvent.ACTION_MOVE,
                            x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
                }
                root.dispatchTouchEvent(touch(down, down + 110, MotionEvent.ACTION_UP, x1, y1));
                break;
            }
            case "back": {
                List<View> windows = windows();
                View root = windows.get(windows.size() - 1);
                long now = SystemClock.uptimeMillis();
                root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                break;
            }
            case "wait":
                if (!arg.trim().matches("\\d+")) {
                    throw new Failure("wait <ms>");
                }
                idle(Long.parseLong(arg.trim()));
                break;
            case "screen":
                System.out.print(screen());
                break;
            case "shot":
                shot(arg.trim());
                break;
            case "printer":
                for (Map.Entry<String, PrinterStandIn> printer : printers.entrySet()) {
                    say("printer " + printer.getKey() + " received " + printer.getValue().received().length + " bytes\n"
                            + printer.getValue().dump());
                    if (printer.getKey().startsWith("b")) {
                        say("its Bluetooth module: NAME=" + printer.getValue().blueName + " "
                                + new java.util.TreeMap<>(printer.getValue().module));
                    }
                }
                if (printers.isEmpty()) {
                    say("no printer: add a device line");
                }
                break;
            case "nfc": {
                if (!tag) {
                    throw new Failure("no NFC tag: add a device nfc line");
                }
                Tag held = nfcTag();
                Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, held)
                        .putExtra(NfcAdapter.EXTRA_ID, held.getId());
                if (tagMessage != null) {
                    intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{tagMessage});
                }
                say("phone: NFC tag to " + top().activity().getClass().getName());
                top().controller.pause().newIntent(intent).resume();
                break;
            }
            default:
                throw new Failure("unknown step " + command);
        }
    }

    /** a touch on the middle of the visible part of the view (held for a long tap) */
    private void tap(View view, boolean longTap) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        RectF area = visibleArea(view, false);
        if (area == null) {
            throw new Failure("not on screen");
        }
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY()));
        if (longTap) {
            idle(700);
        }
        root.dispatchTouchEvent(touch(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, area.centerX(), area.centerY()));
    }

    private static MotionEvent touch(long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        return event;
    }

    private void pick(View view, String position) throws Exception {
        String[] at = position.matches("\\d+(/\\d+)?") ? position.split("/") : new String[]{"" + item(view, position)};
        int n = Integer.parseInt(at[0]);
        if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            check(n, list.getExpandableListAdapter().getGroupCount());
            long packed;
            if (at.length > 1) {
                check(Integer.parseInt(at[1]), list.getExpandableListAdapter().getChildrenCount(n));
                list.expandGroup(n);
                packed = ExpandableListView.getPackedPositionForChild(n, Integer.parseInt(at[1]));
            } else {
                packed = ExpandableListView.getPackedPositionForGroup(n);
            }
            clickItem(list, list.getFlatListPosition(packed));
        } else if (view instanceof AbsSpinner) {
            check(n, ((AbsSpinner) view).getCount());
            ((AbsSpinner) view).setSelection(n);
        } else if (view instanceof AdapterView) {
            clickItem((AdapterView<?>) view, n);
        } else {
            wheel(view, n);
        }
    }

    /** the first item of a list or spinner whose text starts with the given text */
    private static int item(View view, String text) {
        AdapterView<?> list = view instanceof AdapterView ? (AdapterView<?>) view : null;
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).startsWith(text)) {
                return i;
            }
        }
        throw new Failure("no item " + text);
    }

    private void clickItem(AdapterView<?> list, int n) {
        check(n, list.getCount());
        if (list instanceof ListView) {
            ((ListView) list).setSelection(n);
            idle(100);
        }
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    private static void check(int n, int count) {
        if (n < 0 || n >= count) {
            throw new Failure("position " + n + " of " + count);
        }
    }

    /** a wheel picker (a view with getCurrentPostion/getCurrentPosition): dragged until n is in the middle */
    private void wheel(View view, int n) throws Exception {
        Method current = null;
        for (Method method : view.getClass().getMethods()) {
            if (method.getName().matches("getCurrentPosi?tion") && method.getParameterCount() == 0) {
                current = method;
            }
        }
        if (current == null) {
            throw new Failure(view.getClass().getSimpleName() + " has nothing to pick");
        }
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float step = view.getResources().getDisplayMetrics().density;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 0; i < 20000 && (int) current.invoke(view) != n; i++) {
            y += (int) current.invoke(view) < n ? -step : step;
            view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_MOVE, x, y));
        }
        view.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_UP, x, y));
        if ((int) current.invoke(view) != n) {
            throw new Failure("the picker stops at " + current.invoke(view));
        }
    }

    /** the item of the open popup menu (the app's menus are PopupMenus; it has no options menu) */
    private void menu(String title) {
        long end = System.currentTimeMillis() + FIND_MS;
        while (true) {
            List<View> windows = windows();
            View item = windows.size() > 1 ? first(windows.get(windows.size() - 1), v -> title.equals(text(v))) : null;
            if (item != null) {
                tap(item, false);
                return;
            }
            // the menu may still be opening (its frames come as the clock goes)
            if (System.currentTimeMillis() > end) {
                throw new Failure("no open menu with \"" + title + "\" on " + windowName(windows.get(windows.size() - 1)));
            }
            idle(100);
        }
    }

    private void shot(String file) throws Exception {
        List<View> windows = windows();
        View base = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View root : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(Gravity.getAbsoluteGravity(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                    View.LAYOUT_DIRECTION_LTR), root.getWidth(), root.getHeight(),
                    new Rect(0, 0, base.getWidth(), base.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File(file).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        say("phone: shot " + out + " (" + base.getWidth() + "x" + base.getHeight() + ")");
    }

    // ---------------------------------------------------------------- windows and views

    /**
     * The windows from the resumed activity up to the top one (its dialogs and popups; windows of screens below it
     * don't count).
     */
    private List<View> windows() {
        Activity top = top().activity();
        View base = top.getWindow().getDecorView();
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> windows = new ArrayList<>();
        windows.add(base);
        boolean above = false;
        for (View root : new ArrayList<>(roots)) {
            if (root == base) {
                above = true;
            } else if (above && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                    && !isActivityWindow(root) && owner(root.getContext()) == top) {
                windows.add(root);
            }
        }
        return windows;
    }

    private boolean isActivityWindow(View root) {
        for (Screen screen : stack) {
            if (screen.activity().getWindow().peekDecorView() == root) {
                return true;
            }
        }
        return false;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String windowName(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return "dialog " + dialog.getClass().getName();
            }
        }
        return root == top().activity().getWindow().getDecorView() ? "activity " + top().activity().getClass().getName()
                : "popup " + root.getClass().getSimpleName();
    }

    /** the view by id name, else by text or content description: top window first, waiting up to FIND_MS */
    private View find(String what) {
        String[] path = what.split("/", 2);
        if (path.length == 2 && idOf(path[0]) != 0) {
            View outer = find(path[0]);
            int inner = idOf(path[1]);
            View hit = first(outer, v -> v != outer && ((inner != 0 && v.getId() == inner) || path[1].equals(text(v))));
            if (hit == null) {
                throw new Failure("no visible view with id or text \"" + path[1] + "\" in " + path[0]);
            }
            return hit;
        }
        long end = System.currentTimeMillis() + FIND_MS;
        int id = idOf(what);
        while (true) {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                View root = windows.get(i);
                View hit = id == 0 ? null : first(root, v -> v.getId() == id);
                if (hit == null) {
                    hit = first(root, v -> what.equals(text(v)));
                }
                if (hit == null) {
                    hit = first(root, v -> v.getContentDescription() != null && what.equals(v.getContentDescription().toString()));
                }
                if (hit != null) {
                    return hit;
                }
                if (modal(root)) {
                    break; // a dialog takes every touch: what is under it can't be reached
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new Failure("no visible view with id or text \"" + what + "\""
                        + (id == 0 ? " (no such id)" : "") + " on " + windowName(windows.get(windows.size() - 1)));
            }
            idle(100);
        }
    }

    /** a dialog's window (not a popup's), touch-modal as dialogs are */
    private static boolean modal(View root) {
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        return params.type == WindowManager.LayoutParams.TYPE_APPLICATION && (params.flags
                & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0;
    }

    private View firstList() {
        List<View> windows = windows();
        View list = first(windows.get(windows.size() - 1), v -> v instanceof AdapterView);
        if (list == null) {
            throw new Failure("no list or spinner on " + windowName(windows.get(windows.size() - 1)));
        }
        return list;
    }

    /** depth first, the first visible view that matches */
    private static View first(View view, Predicate<View> match) {
        if (visibleArea(view) == null) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = first(group.getChildAt(i), match);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * The part of the view on screen, in its window's coordinates; null when none is. With reachable, a view in a
     * scroll view counts as on screen (a user scrolls to it), taking the scroll view's place.
     */
    private static RectF visibleArea(View view) {
        return visibleArea(view, true);
    }

    private static RectF visibleArea(View view, boolean reachable) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        RectF area = new RectF(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View group = (View) parent;
            area.offset(child.getLeft() + child.getTranslationX() - group.getScrollX(),
                    child.getTop() + child.getTranslationY() - group.getScrollY());
            if (reachable && (group instanceof ScrollView || group instanceof NestedScrollView)) {
                area.top = 0;
                area.bottom = group.getHeight();
            }
            if (!area.intersect(0, 0, group.getWidth(), group.getHeight())) {
                return null;
            }
            child = group;
        }
        return area;
    }

    private int idOf(String name) {
        if (name.startsWith("android:")) {
            return app.getResources().getIdentifier(name.substring(8), "id", "android");
        }
        return name.matches("[A-Za-z_][A-Za-z0-9_]*") ? app.getResources().getIdentifier(name, "id", app.getPackageName()) : 0;
    }

    private String idName(int id) {
        if (id == View.NO_ID) {
            return "-";
        }
        try {
            String name = app.getResources().getResourceEntryName(id);
            return "android".equals(app.getResources().getResourcePackageName(id)) ? "android:" + name : name;
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    private static String text(View view) {
        return view instanceof TextView && ((TextView) view).getText() != null ? ((TextView) view).getText().toString() : null;
    }

    // ---------------------------------------------------------------- screen

    private String screen() {
        List<View> windows = windows();
        View root = windows.get(windows.size() - 1);
        StringBuilder out = new StringBuilder("screen: activity ").append(top().activity().getClass().getName()).append('\n');
        if (windows.size() > 1) {
            out.append("on top: ").append(windowName(root)).append('\n');
        }
        list(root, 1, out);
        if (ShadowToast.getLatestToast() != null) {
            out.append(toasts > toastsAtScreen ? "toast: \"" : "last toast (before the last screen): \"")
                    .append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        toastsAtScreen = toasts;
        return out.toString();
    }

    private void list(View view, int depth, StringBuilder out) {
        if (visibleArea(view) == null) {
            return;
        }
        boolean group = view instanceof ViewGroup;
        String text = text(view);
        boolean shown = (text != null && !text.isEmpty()) || view instanceof EditText
                || (group ? view.isClickable() || view instanceof AdapterView
                : view.getId() != View.NO_ID && !idName(view.getId()).startsWith("android:"));
        if (shown) {
            out.append(indent(depth)).append(describe(view)).append('\n');
            depth++;
        }
        if (group) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                String row = row(parent, i);
                if (row != null && visibleArea(child) != null) {
                    out.append(indent(depth)).append("row ").append(row).append(":\n");
                    list(child, depth + 1, out);
                } else {
                    list(child, depth, out);
                }
            }
        }
    }

    /** the position of a list's row (group/child in an expandable list); null when parent is no list */
    private static String row(ViewGroup parent, int index) {
        if (parent instanceof AbsSpinner) {
            return null;
        }
        if (parent instanceof ExpandableListView) {
            long packed = ((ExpandableListView) parent).getExpandableListPosition(((ExpandableListView) parent).getFirstVisiblePosition() + index);
            int childAt = ExpandableListView.getPackedPositionChild(packed);
            return ExpandableListView.getPackedPositionGroup(packed) + (childAt >= 0 ? "/" + childAt : "");
        }
        if (parent instanceof AdapterView) {
            return String.valueOf(((AdapterView<?>) parent).getFirstVisiblePosition() + index);
        }
        return null;
    }

    private String describe(View view) {
        String type = view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName();
        StringBuilder line = new StringBuilder(idName(view.getId())).append(' ').append(type);
        String text = text(view);
        if (text != null) {
            line.append(" \"").append(text.replace("\n", "\\n")).append('"');
        }
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            line.append(" hint \"").append(((EditText) view).getHint()).append('"');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (view instanceof AbsSpinner) {
            line.append(" [").append(((AbsSpinner) view).getSelectedItemPosition()).append(" of ")
                    .append(((AbsSpinner) view).getCount()).append(']');
        } else if (view instanceof AdapterView) {
            line.append(" [").append(((AdapterView<?>) view).getCount()).append(" rows]");
        }
        if (!view.isEnabled()) {
            line.append(" [disabled]");
        }
        return line.toString();
    }

    private static String indent(int depth) {
        return new String(new char[depth * 2]).replace('\0', ' ');
    }
}
