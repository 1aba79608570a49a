/*
 * Drives the firmware screens with Robolectric. PrinterFirmwareActivity lists a file from
 * DirInformer.PrinterFirmWare_PATH and one from a FakeFtpServer, downloads the chosen one and
 * opens FirmwareUpdateActivity. That screen connects on slot 0 through its title menu and sends an
 * upgrade frame to the printer. upload reads the frame back from the printer's received bytes and
 * checks the header, size, version block and file. @Before puts the phone on Wi-Fi with Bluetooth
 * on and permissions granted; @After closes slot 0, the printer and the FTP server and clears the
 * properties startFtp set.
 */
package com.fenlabex.printertools;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenlabex.printertools.activity.BluetoothDeviceList;
import com.fenlabex.printertools.activity.FirmwareUpdateActivity;
import com.fenlabex.printertools.activity.PrinterFirmwareActivity;
import com.fenlabex.printertools.activity.UsbDeviceList;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.fenlabex.printertools.tools.DirInformer;
import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.PrinterStandIn;

/**
 * Printer firmware from the local folder and the FTP server (MockFtpServer, the settings printertools.ftp.*) sent
 * to the printer stand-in on connection slot 0 over TCP, USB and Bluetooth; a refused TCP connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrinterStandIn.UsbManagerShadow.class, PrinterStandIn.BluetoothDeviceShadow.class})
public class OlderFirmwareJobTest {

    // Milliseconds each idleUntil may wait.
    private static final long WAIT = 60000;
    // The 12 bytes every upgrade frame starts with, compared as they stand.
    private static final byte[] UPGRADE = {0x1F, 0x1B, 0x1F, 0x1F, 0x1B, 0x1F, 0x1F, 0x1B, 0x1F, 0x02, 0x03, 0x04};
    // A new one for each test instance; it listens on TCP and attaches to USB or Bluetooth only
    // where a test asks.
    private final PrinterStandIn printer = new PrinterStandIn(Command.ESC);
    // Null unless startFtp ran, which close checks for.
    private FakeFtpServer ftp;

    /** on Wi-Fi, Bluetooth on, storage and location allowed */
    @Before
    public void phone() {
        // Reports an active, connected Wi-Fi network to ConnectivityManager.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
        }
        printer.close();
        if (ftp != null) {
            ftp.stop();
        }
        // The FTP settings are system properties, so without this they would carry over into later
        // tests.
        for (String setting : new String[]{"host", "port", "user", "password"}) {
            System.clearProperty("printertools.ftp." + setting);
        }
    }

    /**
     * The local and FTP lists; the FTP file is downloaded and sent over TCP in 512-byte chunks with the user's
     * delay; a later screen disconnects that link; the local file goes over USB; Bluetooth connects
     */
    @Test
    public void firmwareFromLocalAndFtpListsIsSentOverEachLink() throws Exception {
        // Two files with different lengths and byte patterns, 1500 and 600 bytes.
        byte[] online = bytes(1500, 7);
        byte[] local = bytes(600, 3);
        // The local file goes into the firmware folder before the screen lists it.
        File folder = new File(DirInformer.PrinterFirmWare_PATH);
        assertTrue(folder.isDirectory() || folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "local.bin"))) {
            out.write(local);
        }
        startFtp(online);

        PrinterFirmwareActivity lists = Robolectric.buildActivity(PrinterFirmwareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrinterFirmwareActivity.class)).setup().get();
        ListView localList = (ListView) lists.findViewById(R.id.lv_local_firmware);
        // The list counts are waited for, not read at once.
        idleUntil("the local list", WAIT, () -> localList.getAdapter().getCount() == 1);
        assertEquals("local.bin", localList.getAdapter().getItem(0));
        lists.findViewById(R.id.rb_online_firmware).performClick();
        ListView onlineList = (ListView) lists.findViewById(R.id.lv_online_firmware);
        idleUntil("the FTP list", WAIT, () -> onlineList.getAdapter().getCount() == 1);
        // Clicking the FTP row downloads online.bin into the same folder; the started update
        // screen marks the end, and its FirmWare extra names the file.
        shadowOf(onlineList).performItemClick(0);
        idleUntil("downloaded", WAIT, () -> shadowOf(lists).peekNextStartedActivity() != null);
        Intent update = shadowOf(lists).getNextStartedActivity();
        assertEquals("online.bin", update.getStringExtra("FirmWare"));
        assertArrayEquals(online, Files.readAllBytes(new File(folder, "online.bin").toPath()));

        // over TCP (the title's menu, Wi-Fi), 150 ms between chunks
        ActivityController<FirmwareUpdateActivity> first = Robolectric.buildActivity(FirmwareUpdateActivity.class, update).setup();
        FirmwareUpdateActivity screen = first.get();
        // listenTcp(0) returns the port the printer got.
        connectTcp(screen, printer.listenTcp(0));
        idleUntil("connected over TCP", WAIT, () -> connected(screen));
        AppTestSupport.idleFor(500);
        ((EditText) screen.findViewById(R.id.ed_sent_byte)).setText("150");
        int from = printer.received().length;
        long started = System.currentTimeMillis();
        // With 1500 file bytes the frame is 12 + 4 + 64 + 1500 = 1580 bytes, sent as chunks of
        // 512, 512, 512 and 44.
        upload(screen, from, online);
        // 1580 bytes: 4 chunks, each after the delay
        assertTrue(System.currentTimeMillis() - started >= 4 * 150);
        // The screen is paused and stopped but not destroyed, leaving slot 0 connected for the
        // next screen.
        first.pause().stop();

        // the next file's screen finds the link open and closes it (no Wi-Fi check thread of its own)
        FirmwareUpdateActivity next = Robolectric.buildActivity(FirmwareUpdateActivity.class,
                new Intent(lists, FirmwareUpdateActivity.class).putExtra("FirmWare", "local.bin")).setup().get();
        assertTrue(connected(next));
        // Menu item 4 disconnects, after which the slot and the icon both show no link.
        menu(next, 4);
        assertFalse(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState());
        assertFalse(connected(next));

        // over USB: the USB list returns the device's name
        String usbName = printer.attachUsb().getDeviceName();
        menu(next, 1);
        Intent usbList = shadowOf(next).getNextStartedActivity();
        UsbDeviceList usb = Robolectric.buildActivity(UsbDeviceList.class, usbList).setup().get();
        // The USB list's rows are the first child of the content view.
        ListView usbRows = (ListView) ((ViewGroup) usb.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(usbName, usbRows.getAdapter().getItem(0));
        shadowOf(usbRows).performItemClick(0);
        // Tapping the row finishes the list; its result comes back as the screen's activity
        // result.
        shadowOf(next).receiveResult(usbList, shadowOf(usb).getResultCode(), shadowOf(usb).getResultIntent());
        idleUntil("connected over USB", WAIT, () -> connected(next));
        AppTestSupport.idleFor(500);
        // The local file goes over USB, where 600 bytes give a size field of 0x58, 0x02, 0, 0.
        upload(next, printer.received().length, local);

        // over Bluetooth: the device list returns the printer's address
        printer.attachBluetooth();
        menu(next, 0);
        Intent btList = shadowOf(next).getNextStartedActivity();
        BluetoothDeviceList bt = Robolectric.buildActivity(BluetoothDeviceList.class, btList).setup().get();
        bt.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(printer.mac))
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -45));
        ShadowLooper.idleMainLooper();
        // Row 2 is where the found printer lands in the list.
        shadowOf((ListView) bt.findViewById(R.id.lv_bluetooth_device)).performItemClick(2);
        shadowOf(next).receiveResult(btList, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
        idleUntil("connected over Bluetooth", WAIT, () -> connected(next));
        // Beyond the connected icon, slot 0 must now report Bluetooth as its method.
        assertEquals(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH,
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnMethod());
    }

    /** A printer that refuses the TCP connection leaves the screen unconnected; the update asks for a link */
    @Test
    public void refusedConnectionLeavesTheScreenUnconnected() throws Exception {
        // A free port is bound and released at once, so nothing listens there and the connect is
        // refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        FirmwareUpdateActivity screen = Robolectric.buildActivity(FirmwareUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirmwareUpdateActivity.class).putExtra("FirmWare", "x.bin"))
                .setup().get();
        Dialog wifi = connectTcp(screen, closed);
        // the connecting dialog, shown once the attempt starts, closes at the failure
        idleUntil("the failure", WAIT, () -> ShadowDialog.getLatestDialog() != wifi && !ShadowDialog.getLatestDialog().isShowing());
        // The icon and slot 0 both report no link.
        assertFalse(connected(screen));
        assertFalse(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState());
        // The last dialog is kept to show that the update opens no new one.
        Dialog tcp = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.cv_update_firmware).performClick();
        ShadowLooper.idleMainLooper();
        // not connected: the update opens the connection menu instead
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(tcp, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- helpers

    private void startFtp(byte[] online) {
        // Port 0 lets the server pick a free control port, which is read back for the properties
        // below; there is one account with home / and one file, /online.bin, holding the given
        // bytes.
        ftp = new FakeFtpServer();
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("printer", "secret", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/"));
        FileEntry file = new FileEntry("/online.bin");
        file.setContents(online);
        files.add(file);
        ftp.setFileSystem(files);
        ftp.start();
        // The app reaches the server through these printertools.ftp.* properties.
        System.setProperty("printertools.ftp.host", "127.0.0.1");
        System.setProperty("printertools.ftp.port", String.valueOf(ftp.getServerControlPort()));
        System.setProperty("printertools.ftp.user", "printer");
        System.setProperty("printertools.ftp.password", "secret");
    }

    /** the title's menu, Wi-Fi: the dialog's IP and port; returns that dialog */
    private static Dialog connectTcp(FirmwareUpdateActivity screen, int port) {
        // Menu item 2 opens the Wi-Fi dialog; confirming starts the connection to the local
        // address and given port.
        menu(screen, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_wifi_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.ed_wifi_port)).setText(String.valueOf(port));
        dialog.findViewById(R.id.btn_wifi_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** taps an item of the title's connection menu */
    private static void menu(FirmwareUpdateActivity screen, int item) {
        // Item indexes used here are 0 Bluetooth, 1 USB, 2 Wi-Fi and 4 disconnect.
        screen.findViewById(R.id.title_menu).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** taps the update; the printer gets the upgrade frame: header, size, version block, file */
    private void upload(FirmwareUpdateActivity screen, int from, byte[] file) {
        // Done when the content description reads complete and exactly the frame's length has
        // arrived since from.
        screen.findViewById(R.id.cv_update_firmware).performClick();
        String complete = screen.getString(R.string.str_firmware_update_complete);
        idleUntil("the update", WAIT, () -> complete.equals(screen.findViewById(R.id.cv_update_firmware).getContentDescription())
                && printer.received().length - from == 12 + 4 + 64 + file.length);
        byte[] frame = Arrays.copyOfRange(printer.received(), from, printer.received().length);
        assertArrayEquals(UPGRADE, Arrays.copyOf(frame, 12));
        // The size is 4 little-endian bytes with the upper two required to be 0, so 1500 gives
        // 0xDC, 0x05, 0, 0.
        assertArrayEquals(new byte[]{(byte) file.length, (byte) (file.length >> 8), 0, 0}, Arrays.copyOfRange(frame, 12, 16));
        // The 64-byte version block begins with this model and version text.
        assertTrue(new String(frame, 16, 64, StandardCharsets.US_ASCII).startsWith("S1L80_U,1.0.1,1.0.0,"));
        // Bytes from offset 80 on are the file, unchanged.
        assertArrayEquals(file, Arrays.copyOfRange(frame, 80, frame.length));
    }

    // Connected is judged by the title icon's resource, compared with ic_connect_bg.
    private static boolean connected(Activity screen) {
        ImageView icon = (ImageView) screen.findViewById(R.id.title_menu);
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_connect_bg;
    }

    // Byte i is i * seed cut to 8 bits; with seed 7, byte 40 is 280 - 256 = 24.
    private static byte[] bytes(int length, int seed) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (i * seed);
        }
        return data;
    }
}
