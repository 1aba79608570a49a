package com.printer.printertools.activity;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BleBlueToothListActivity;
import com.printer.printertools.activity.blue.BlueToothListActivity;
import com.printer.printertools.bean.BluetoothInfo;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.reciver.NetChangedReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import standin.PrinterStandIn;

/**
 * The Print tab's connect entries (Bluetooth SPP and BLE lists, USB list, TCP and serial dialogs, an NFC tag)
 * connect to the printer stand-in through manager.Printer; the tab then shows the printer's language and details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterStandIn.UsbManagerShadow.class, PrinterStandIn.BluetoothDeviceShadow.class})
public class ConnectJobsTest {

    // Set by each test before anything can fail; it stays null if a test throws before creating
    // it, which is why close checks it.
    private PrinterStandIn printer;

    /** a phone with Bluetooth and location on, whose user granted location (the Bluetooth lists ask for it) */
    @Before
    public void phone() {
        // The list screens and MainActivity read the default adapter, so enabling it here lets
        // their scans and connects run instead of stopping at a Bluetooth-off state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Granting the permission alone is not enough for a scan gate that also checks that a
        // location provider is on, so GPS is switched on as well.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void close() {
        Printer.close();
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * The list shows the paired devices and the ones found; the menu unbonds the paired ones; the printer picked
     * from the found ones is connected over SPP and the Print tab shows it
     */
    @Test
    public void bluetoothListShowsPairedAndFoundUnbondsAndConnects() {
        printer = new PrinterStandIn(Command.ESC);
        printer.attachBluetooth();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice keyboard = adapter.getRemoteDevice("00:11:22:33:44:66");
        for (BluetoothDevice paired : Arrays.asList(headset, keyboard)) {
            // Both the bond state and the created-bond flag are set so each device reads as
            // paired. The menu's unbond step can then move each one to BOND_NONE, as checked
            // below.
            shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(paired).setCreatedBond(true);
        }
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(headset, keyboard)));
        MainActivity main = AppTestSupport.startMain();
        View tab = printTab(main);

        BlueToothListActivity list = startList(main, tab, R.id.tvBlueTooth, BlueToothListActivity.class);
        // Stands in for the system's discovery broadcast for the printer's address; the list's
        // receiver adds it to the found section.
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(printer.mac))
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -40);
        list.sendBroadcast(found);
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) list.findViewById(R.id.lv_bluetooth_device);
        // header, the two paired, header, the printer found
        assertEquals(5, rows.getAdapter().getCount());
        // The menu icon is shown only when there are paired devices to unbond.
        assertTrue(list.findViewById(R.id.ivMenu).isShown());
        list.findViewById(R.id.ivMenu).performClick();
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        assertEquals(BluetoothDevice.BOND_NONE, keyboard.getBondState());
        // After the unbond, the paired rows are gone, leaving header, header and the printer;
        // position 2 is therefore the printer row clicked next.
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(2);
        connect(main, list);

        // Connecting runs off the main thread, so the title is polled with the main looper idled,
        // for up to 15000 ms.
        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.esc_printer)));
        assertTrue(text(tab, R.id.tvDevicesInfo).contains(printer.blueName + " " + printer.mac));
    }

    /** The BLE scan finds the printer, the user picks it, it is connected over GATT; a failed write is shown */
    @Test
    public void bleListConnectsAndShowsAWriteError() {
        printer = new PrinterStandIn(Command.ESC);
        printer.attachBle();
        // Without this feature flag the BLE list would treat the phone as lacking Bluetooth LE.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        MainActivity main = AppTestSupport.startMain();
        View tab = printTab(main);

        BleBlueToothListActivity list = startList(main, tab, R.id.tvBLeBlueTooth, BleBlueToothListActivity.class);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.mac);
        // Delivers a scan hit for the printer through the callback the BLE list registered, with
        // an empty scan record and an RSSI of -40.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        // header, header, the printer found
        shadowOf((ListView) list.findViewById(R.id.lv_bluetooth_device)).performItemClick(2);
        connect(main, list);
        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.esc_printer)));
        // Checks that the BLE entry really led to a GATT link rather than a classic socket.
        assertEquals(ConnMethod.BLE_BLUETOOTH, Printer.getPortManager().getPrinterDevices().getConnMethod());

        // the radio refuses the next write: the self-test (a tap on the title) fails with message 9
        shadowOf(shadowOf(device).getBluetoothGatts().get(0)).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        // The first GATT the printer device saw is the app's connection, so its next
        // characteristic write now reports failure.
        tab.findViewById(R.id.tv_main_title).performClick();
        // The tips dialog is checked for content as well as presence, because another dialog could
        // be the latest one.
        idleUntil("write error shown", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tips_content) != null
                && main.getString(R.string.print_fail_try).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips_content)).getText().toString()));
    }

    /** In factory mode the switch shows every USB device; the user picks the printer */
    @Test
    public void usbListConnects() {
        printer = new PrinterStandIn(Command.ZPL);
        printer.attachUsb();
        // Saved before startMain so the app reads factory mode when the USB list is built.
        AppTestSupport.saveFactoryMode(true);
        MainActivity main = AppTestSupport.startMain();
        View tab = printTab(main);

        USBListActivity list = startList(main, tab, R.id.tvUSB, USBListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_usb_device);
        // the stand-in's ids are none of the known printers'
        assertEquals(0, rows.getAdapter().getCount());
        View all = list.findViewById(R.id.ssiUSB).findViewById(R.id.swith);
        all.performClick();
        all.performClick();
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        connect(main, list);

        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.zpl_printer)));
        // The tab shows the attached device's vendor and product ids in this form.
        assertTrue(text(tab, R.id.tvDevicesInfo).contains("vid:0483 pid:5720"));
    }

    /** The user picks the serial port (the stand-in's pseudo-terminal, under a serial driver's name) and a baud rate */
    @Test
    public void serialDialogConnects() throws Exception {
        printer = new PrinterStandIn(Command.ESC);
        Path pty = Paths.get(printer.attachSerial());
        // The link is named after the pty's own file name, so parallel runs with different ptys do
        // not collide. The port dialog is expected to list device nodes under /dev whose names
        // start with ttyS.
        Path tty = Paths.get("/dev/ttySStandIn" + pty.getFileName());
        // Clears a link left behind by a run that died before its finally block.
        Files.deleteIfExists(tty);
        Files.createSymbolicLink(tty, pty);
        try {
            MainActivity main = AppTestSupport.startMain();
            View tab = printTab(main);
            tab.findViewById(R.id.tvSerialPort).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Spinner ports = (Spinner) dialog.findViewById(R.id.sp_serialport_path);
            for (int i = 0; i < ports.getCount(); i++) {
                // Spinner labels start with the device name followed by a space, so prefix
                // matching on name plus space picks this link and not a longer name that starts
                // the same way.
                if (ports.getItemAtPosition(i).toString().startsWith(tty.getFileName() + " ")) {
                    ports.setSelection(i);
                }
            }
            ((Spinner) dialog.findViewById(R.id.sp_baudrate)).setSelection(5);
            // Lets the spinners' selection listeners run before the accept button reads them.
            ShadowLooper.idleMainLooper();
            dialog.findViewById(R.id.btn_dialog_accept).performClick();

            idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.esc_printer)));
            // The stored path is the link, not the pty it points to, which shows the app used the
            // chosen list entry.
            assertEquals(tty.toString(), Printer.getPortManager().getPrinterDevices().getSerialPortPath());
            assertEquals(115200, Printer.getPortManager().getPrinterDevices().getBaudRate());
        } finally {
            // Removed even when the test fails, because the link lives outside the test's
            // temporary files.
            Files.delete(tty);
        }
    }

    /** A tag with a printer's SPP and BLE records reaches MainActivity in front; the user picks SPP */
    @Test
    public void nfcTagConnects() throws Exception {
        printer = new PrinterStandIn(Command.TSC);
        printer.attachBluetooth();
        // Both the shadow's hardware flag and the package feature are needed before getNfcAdapter
        // returns an adapter in MainActivity.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        MainActivity main = AppTestSupport.startMain();
        View tab = printTab(main);
        // MainActivity must have turned on foreground dispatch for the tag intent below to be its
        // to handle.
        assertEquals(main, shadowOf(main.getNfcAdapter()).getEnabledActivity());

        // The tag intent is delivered straight to onNewIntent, as foreground dispatch would
        // deliver it to the activity in front.
        main.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(printer)));
        ShadowLooper.idleMainLooper();
        ListView entries = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_nfc);
        // One entry per OOB record: position 0 comes from the SPP record and position 1 from the
        // BLE record, both carrying the printer's address.
        assertEquals(2, entries.getAdapter().getCount());
        assertEquals(printer.mac, ((BluetoothInfo) entries.getAdapter().getItem(1)).getAddress());
        shadowOf(entries).performItemClick(0);

        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.tsc_printer)));
        // Picking entry 0 must give a classic Bluetooth link, not BLE.
        assertEquals(ConnMethod.BLUETOOTH, Printer.getPortManager().getPrinterDevices().getConnMethod());
    }

    /**
     * The disconnect item closes the link and the tab shows no printer; leaving the program lets go of its
     * network receiver
     */
    @Test
    public void disconnectAndLeave() throws Exception {
        printer = new PrinterStandIn(Command.ESC);
        // Port 0 asks for any free port; listenTcp returns the one actually bound.
        int port = printer.listenTcp(0);
        // A controller is kept, unlike startMain, so the activity can be driven through pause,
        // stop and destroy at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View tab = printTab(main);
        tcpDialog(tab, "127.0.0.1", port);
        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.esc_printer)));

        tab.findViewById(R.id.hi_disconnect).performClick();
        // Printer drops its port manager once the link is closed, so null marks the end of the
        // disconnect.
        idleUntil("closed", 5000, () -> Printer.getPortManager() == null);
        assertEquals(main.getString(R.string.app_name), text(tab, R.id.tv_main_title));
        assertEquals("", text(tab, R.id.tvDevicesInfo));

        controller.pause().stop().destroy();
        // No registered receiver may still be a NetChangedReceiver once the activity is destroyed.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof NetChangedReceiver);
        }
    }

    /** an NDEF tag with the printer's Bluetooth OOB records (SPP, then BLE), on a tag service that reads it out */
    private static Tag tag(PrinterStandIn printer) {
        // The address is stored in reverse byte order: for 00:11:22:33:44:55 the bytes become 55
        // 44 33 22 11 00.
        byte[] mac = new byte[6];
        String[] parts = printer.mac.split(":");
        for (int i = 0; i < 6; i++) {
            mac[5 - i] = (byte) Integer.parseInt(parts[i], 16);
        }
        byte[] name = printer.blueName.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream spp = new ByteArrayOutputStream();
        // The SPP record starts with its total length as two bytes, low byte first and high byte
        // 0. The total is the 2 length bytes, the 6 address bytes, one name-entry length byte, one
        // type byte and the name, which is 10 plus the name length.
        spp.write(8 + 2 + name.length);
        spp.write(0);
        spp.write(mac, 0, 6);
        // The name entry's length byte counts its type byte plus the name bytes.
        spp.write(name.length + 1);
        spp.write(0x09);
        spp.write(name, 0, name.length);
        ByteArrayOutputStream ble = new ByteArrayOutputStream();
        // The BLE record has no leading total length. Its first entry has a length of 8, which
        // covers the 0x1B type byte, the six address bytes and the one byte written after them.
        ble.write(8);
        ble.write(0x1B);
        ble.write(mac, 0, 6);
        ble.write(1);
        ble.write(name.length + 1);
        ble.write(0x09);
        ble.write(name, 0, name.length);
        final NdefMessage message = new NdefMessage(
                NdefRecord.createMime("application/vnd.bluetooth.ep.oob", spp.toByteArray()),
                NdefRecord.createMime("application/vnd.bluetooth.le.oob", ble.toByteArray()));
        // The Bundle carries the extras a Tag with NDEF technology holds for Ndef.get; ndefmsg is
        // the cached message the app can read without a tag call.
        Bundle ndef = new Bundle();
        ndef.putParcelable("ndefmsg", message);
        ndef.putInt("ndefmaxlength", 512);
        ndef.putInt("ndefcardstate", 2);
        ndef.putInt("ndeftype", 2);
        // A dynamic proxy plays the tag service, so calls that read the tag return the same
        // message the bundle caches.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "ndefRead":
                            return message;
                        case "isNdef":
                        case "isPresent":
                        case "isTagUpToDate":
                            return true;
                        default:
                            // Methods returning int or boolean get 0 or false, because a proxy
                            // handler returning null for a primitive return type throws
                            // NullPointerException.
                            return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // The array of NDEF alone makes Ndef the only technology this tag offers; the service
        // passed last answers the tag's calls.
        Tag tag = new Tag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{TagTechnology.NDEF}, new Bundle[]{ndef}, 1, 0, service);
        // what Ndef.connect() does on a phone; Robolectric's BasicTagTechnology shadow only keeps a flag
        tag.setConnectedTechnology(TagTechnology.NDEF);
        // The returned tag reports NDEF as connected, so reads through Ndef go to the proxy
        // without a connect call first.
        return tag;
    }

    /** The user types the stand-in's address and port; a closed port is refused */
    @Test
    public void tcpDialogConnectsAndARefusedPortFails() throws Exception {
        printer = new PrinterStandIn(Command.TSC);
        int port = printer.listenTcp(0);
        MainActivity main = AppTestSupport.startMain();
        View tab = printTab(main);

        tcpDialog(tab, "127.0.0.1", port);
        idleUntil("connected", 15000, () -> text(tab, R.id.tv_main_title).equals(main.getString(R.string.tsc_printer)));
        // The device info names the address and port it connected to.
        assertTrue(text(tab, R.id.tvDevicesInfo).contains("127.0.0.1:" + port));

        int closed;
        // The port is bound only to learn a free number and is released when the try block ends,
        // so nothing listens on it afterwards and a connect there is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        tcpDialog(tab, "127.0.0.1", closed);
        idleUntil("refused", 15000, () -> main.getString(R.string.connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        // A failed connect leaves the title at the app name, not at the earlier printer's
        // language.
        assertEquals(main.getString(R.string.app_name), text(tab, R.id.tv_main_title));
    }

    /** taps the entry, starts the list screen it asks for and returns it */
    private static <T extends Activity> T startList(MainActivity main, View tab, int entry, Class<T> type) {
        tab.findViewById(entry).performClick();
        // Peeking leaves the start request queued; connect later takes it, so the result goes back
        // under the same request code.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the list through create, start and resume with the very intent MainActivity
        // sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** hands the list screen's result back to the Print tab, as the system does when it finishes */
    private static void connect(MainActivity main, Activity list) {
        // A picked row must have made the list set its result and finish; otherwise there would be
        // no result to hand back.
        assertTrue(list.isFinishing());
        // Takes the queued start request and returns the list's result code and intent, as
        // onActivityResult would receive them.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    // Opens the TCP dialog from the tvWIFI entry, fills in the address and port, and accepts. It
    // returns without waiting, so callers poll for the outcome.
    static void tcpDialog(View tab, String ip, int port) {
        tab.findViewById(R.id.tvWIFI).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ip)).setText(ip);
        ((EditText) dialog.findViewById(R.id.et_port)).setText(String.valueOf(port));
        dialog.findViewById(R.id.btn_dialog_accept).performClick();
    }

    // FragmentPagerAdapter tags its pages as android:switcher:pagerId:position, so position 1
    // finds the second page, which is the Print tab.
    static View printTab(MainActivity main) {
        View pager = main.findViewById(R.id.vpHomeView);
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
    }

    // Reads a TextView's current text as a plain String, so it can be compared with equals and
    // contains.
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
