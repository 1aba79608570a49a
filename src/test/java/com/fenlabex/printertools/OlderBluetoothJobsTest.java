/*
 * Drives the Bluetooth screens through Robolectric as a user would. Each screen is started from
 * its intent, and a module with an AT engine is picked through BluetoothDeviceList. The tests
 * check both the bytes the module received and the settings it now holds. The @Before method turns
 * Bluetooth on, grants permissions and attaches a fresh module. The @After method closes the
 * Bluetooth service, connection slot 0 and the module, so each test begins with no link. Failure
 * cases install a closed socket as the one ShadowBluetoothDevice hands out.
 */
package com.fenlabex.printertools;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlabex.printertools.activity.BluetoothDeviceList;
import com.fenlabex.printertools.activity.ChatActivity;
import com.fenlabex.printertools.activity.PassWordActivity;
import com.fenlabex.printertools.activity.TestActivity;
import com.fenlabex.printertools.fragment.DeviceConnFactoryManager;
import com.fenlabex.printertools.setbluetooth.AirpatchActivity;
import com.fenlabex.printertools.setbluetooth.WifiActivity;
import com.fenlabex.printertools.util.ThreadPool;
import com.fenlabex.printertools.widget.CheckBoxDialogShow;
import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.manager.BluetoothService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.PrinterStandIn;

/**
 * The older version's screens started by their intents, against the printer stand-in and its
 * Bluetooth module's AT engine; what the stand-in received and keeps is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.BluetoothDeviceShadow.class)
public class OlderBluetoothJobsTest {

    /**
     * Upper bound in milliseconds for each idleUntil wait; the hand-run loop in the refusal test
     * uses it too.
     */
    private static final long WAIT = 60000;
    /**
     * A new one for each test; its received() bytes and its module map are what the assertions
     * read.
     */
    private PrinterStandIn module;

    /** Bluetooth on; the user allowed location (the device list) and storage (profiles) */
    @Before
    public void phone() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The module answers in ESC command mode and is attached to Bluetooth before any screen
        // starts looking for it.
        module = new PrinterStandIn(Command.ESC);
        module.attachBluetooth();
    }

    @After
    public void close() {
        // The service is fetched through getInstance only to close whatever link a test left open;
        // slot 0 exists only if a test opened it, hence the null check.
        BluetoothService.getInstance(null, new Handler(Looper.getMainLooper())).close();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].closePort(0);
        }
        module.close();
    }

    /** The module's settings read into the form, all written back, a profile saved and loaded again */
    @Test
    public void airpatchReadsWritesAndKeepsAProfile() {
        // Scanning opens BluetoothDeviceList; pick returns the module to the screen, which then
        // connects and reads the module.
        AirpatchActivity screen = start(AirpatchActivity.class);
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        // The save-profile button becomes visible once the read is done, so it serves as the
        // signal.
        idleUntil("the form read", WAIT, () -> screen.findViewById(R.id.btnSaveProfile).getVisibility() == View.VISIBLE);
        // Expected traffic is the engine-open string, then one query per setting, each ending in
        // CR LF; the exact order is asserted.
        String read = "$OpenFscAtEngine$AT+VER\r\nAT+NAME\r\nAT+COD\r\nAT+MODE\r\nAT+CONNMODE\r\nAT+HSM\r\n"
                + "AT+SECURITY\r\nAT+PIN\r\nAT+SCM\r\nAT+WECHAT\r\n";
        assertEquals(read, text(module.received()));
        EditText name = (EditText) screen.findViewById(R.id.etDeviceName);
        EditText pin = (EditText) screen.findViewById(R.id.etPairCode);
        Spinner workMode = (Spinner) screen.findViewById(R.id.spWorkMode);
        // The name field shows the name the module reported.
        assertEquals("Printer_StandIn", name.getText().toString());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spDeviceType)).getSelectedItemPosition());

        // The edited values are a new name, a pair code and the second work-mode entry, which the
        // expected traffic shows as AT+MODE=3.
        name.setText("Shop_Printer");
        pin.setText("1234");
        workMode.setSelection(1);
        screen.findViewById(R.id.btnAllWrite).performClick();
        // The WECHAT write is the last one, so its arrival marks the end of the batch.
        idleUntil("all written", WAIT, () -> text(module.received()).endsWith("AT+WECHAT=0\r\n"));
        // The full write order is asserted, including NAME sent a second time just before PIN, so
        // any change in the screen's order of writes fails here.
        assertEquals(read + "AT+NAME=Shop_Printer\r\nAT+COD=040680\r\nAT+MODE=3\r\nAT+CONNMODE=0\r\nAT+HSM=0\r\n"
                + "AT+SECURITY=0\r\nAT+NAME=Shop_Printer\r\nAT+PIN=1234\r\nAT+SCM=0\r\nAT+WECHAT=0\r\n", text(module.received()));
        // The module's own state is checked as well as the bytes it got.
        assertEquals("Shop_Printer", module.blueName);
        assertEquals("1234", module.module.get("PIN"));
        assertEquals("3", module.module.get("MODE"));

        // a name with a character a file name must not hold is refused, a plain one saved
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        // The asterisk gets the input-error toast and no file is written.
        saveProfile(screen, "shop*1");
        assertEquals(screen.getString(R.string.str_input_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "shop*1").exists());
        saveProfile(screen, "shop");
        File profile = new File(folder, "shop");
        assertTrue(profile.isFile());
        // Loading the saved file back over changed name and work-mode values is left to
        // AppTestSupport.
        AppTestSupport.loadProfileOverOtherValues(screen, profile, name, workMode);
    }

    /** A module that refuses the connection leaves the title on "not connected"; a silent one is let go */
    @Test
    public void airpatchShowsARefusedModuleAndLeavesASilentOne() {
        AirpatchActivity screen = start(AirpatchActivity.class);
        // A BluetoothSocket closed before use is set as the socket ShadowBluetoothDevice gives
        // out, so the screen's connection attempt fails; the socket already in place is kept so it
        // can be restored.
        BluetoothSocket refusing = Shadow.newInstanceOf(BluetoothSocket.class);
        Object standIn = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", refusing);
        try {
            refusing.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        String failed = screen.getString(R.string.str_conn_fail);
        // one message at a time: the icon as the failure is shown, before the state goes back to 0
        long end = System.currentTimeMillis() + WAIT;
        while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        ImageView icon = (ImageView) screen.findViewById(R.id.title_menu);
        // The disconnected icon is showing at the moment of the failure message.
        assertEquals(R.drawable.ic_disconnect_bg, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The remaining tasks run now, and the working socket goes back for the second half.
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", standIn);

        // This time the module ignores the engine-open string.
        module.atEngine = false;
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        idleUntil("the engine asked for", WAIT, () -> module.received().length > 0);
        // Six seconds of looper time let any delayed check in the screen run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(screen.getString(R.string.bt_not_support_airpatch_and_tip_restart_device), ShadowToast.getTextOfLatestToast());
        // Only the engine-open string went out, so no setting was queried, and the write-all
        // button stays hidden.
        assertEquals("$OpenFscAtEngine$", text(module.received()));
        assertEquals(View.GONE, screen.findViewById(R.id.btnAllWrite).getVisibility());
    }

    /** The SSID and password typed are given to the module after connecting through the title's menu */
    @Test
    public void wifiScreenGivesTheModuleANetwork() {
        // The SSID and password are typed before connecting; they are sent only when btn_226_send
        // is tapped.
        WifiActivity screen = start(WifiActivity.class);
        ((EditText) screen.findViewById(R.id.et_226_ap_ssid)).setText("ShopWiFi");
        ((EditText) screen.findViewById(R.id.et_226_ap_password)).setText("secret99");
        // The state icon opens a popup whose first row starts the Bluetooth device list.
        screen.findViewById(R.id.iv_state).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        pick(screen);
        // Ready means the engine-open string was the only traffic so far and the latest dialog is
        // closed.
        idleUntil("the engine open", WAIT, () -> text(module.received()).equals("$OpenFscAtEngine$")
                && !ShadowAlertDialog.getLatestDialog().isShowing());
        // A further second of looper time passes before sending.
        AppTestSupport.idleFor(1000);
        screen.findViewById(R.id.btn_226_send).performClick();
        idleUntil("the station role", WAIT, () -> "1".equals(module.module.get("ROLE")));
        // Expected order is SIP, then RAP with SSID, password and WPA2, then ROLE, which is why
        // ROLE is the value waited for.
        assertEquals("$OpenFscAtEngine$AT+SIP=0\r\nAT+RAP=ShopWiFi,secret99,WPA2\r\nAT+ROLE=1\r\n", text(module.received()));
        assertEquals("ShopWiFi,secret99,WPA2", module.module.get("RAP"));
        assertEquals("0", module.module.get("SIP"));
    }

    /** The password opens the bulk test, which prints once to each printer found and counts passes and fails */
    @Test
    public void passwordOpensTheBulkTestThatCountsPassAndFail() {
        // A wrong password gives an error toast; the accepted one starts TestActivity, which is
        // built from that same intent.
        PassWordActivity password = start(PassWordActivity.class);
        ((EditText) password.findViewById(R.id.ed_Password)).setText("123456");
        password.findViewById(R.id.btn_ConfirmPassword).performClick();
        assertEquals(password.getString(R.string.str_password_error), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.ed_Password)).setText("000000");
        password.findViewById(R.id.btn_ConfirmPassword).performClick();
        Intent next = shadowOf(password).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        // English is chosen, then OK starts Bluetooth discovery.
        test.findViewById(R.id.rb_english).performClick();
        test.findViewById(R.id.test_ok).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // The module's address, found with RSSI -50, is connected to, printed on and counted as a
        // pass.
        found(test, module.mac, -50);
        idleUntil("a pass", WAIT, () -> "1".equals(text(test, R.id.successful_num)));
        // The printed page carries EscCommandTest, so the ESC page was sent.
        idleUntil("the page", WAIT, () -> text(module.received()).contains("EscCommandTest"));
        // found again after the hang-up: not printed twice
        idleUntil("hung up", WAIT, () -> test.mBluetoothservice.getState() == 0
                && BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // The received byte count must be the same before and after the repeated broadcast.
        int printed = module.received().length;
        found(test, module.mac, -50);
        AppTestSupport.idleFor(500);
        assertEquals(printed, module.received().length);

        // A closed socket makes the next connection fail; it is not put back, since this is the
        // test's last step.
        BluetoothSocket refusing = Shadow.newInstanceOf(BluetoothSocket.class);
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", refusing);
        try {
            refusing.close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        found(test, "DC:0D:30:00:00:02", -40);
        // The fail count goes to 1 while the pass count stays at 1, and the list holds a row for
        // each of the two devices.
        idleUntil("a fail", WAIT, () -> "1".equals(text(test, R.id.fail_num)));
        assertEquals("1", text(test, R.id.successful_num));
        assertEquals(2, ((ListView) test.findViewById(R.id.connected_bluetooth)).getAdapter().getCount());
    }

    /** Text, hex and a repeat go to the printer connected on slot 0 */
    @Test
    public void chatSendsTextHexAndRepeatsToThePrinter() throws Exception {
        // Listens on a TCP port chosen by the system, since port 0 asks for any free one.
        PrinterStandIn printer = new PrinterStandIn(Command.ESC);
        int port = printer.listenTcp(0);
        try {
            ChatActivity chat = start(ChatActivity.class);
            EditText command = (EditText) chat.findViewById(R.id.ed_command);
            command.setText("Hello");
            chat.findViewById(R.id.btn_send).performClick();
            // With nothing on slot 0, the send only shows the please-connect toast.
            assertEquals(chat.getString(R.string.str_please_connect_printer), ShadowToast.getTextOfLatestToast());

            // Slot 0 is opened over Wi-Fi to the local port on the ThreadPool, so the main looper
            // stays free for idleUntil.
            final DeviceConnFactoryManager slot = new DeviceConnFactoryManager.Build().setId(0)
                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI).setIp("127.0.0.1").setPort(port).build();
            ThreadPool.getInstantiation().addTask(slot::openPort);
            idleUntil("slot 0 connected", WAIT, slot::getConnState);
            // The start count is taken after this pause, so only bytes from the sends below are
            // measured.
            AppTestSupport.idleFor(500);
            int start = printer.received().length;
            command.setText("Hello 你好");
            chat.findViewById(R.id.btn_send).performClick();
            // Turning hex on rewrites the box's text as space-separated hex of its bytes; these
            // are the same 10 bytes the GB18030 decode below reads.
            chat.findViewById(R.id.cb_hex).performClick();
            assertEquals("48 65 6C 6C 6F 20 C4 E3 BA C3", command.getText().toString());
            // Three hex bytes are repeated every 200 ms while the repeat box is checked.
            command.setText("1B 40 0A");
            ((EditText) chat.findViewById(R.id.ed_time)).setText("200");
            chat.findViewById(R.id.cb_time).performClick();
            // 10 text bytes plus three repeats of 3 bytes makes 19; unchecking the box afterwards
            // stops the repeats.
            idleUntil("three repeats", WAIT, () -> printer.received().length - start >= 10 + 3 * 3);
            chat.findViewById(R.id.cb_time).performClick();
            // The first 16 bytes are the text and two repeats; anything later depends on timing.
            byte[] sent = java.util.Arrays.copyOfRange(printer.received(), start, start + 16);
            assertEquals("Hello 你好\u001B@\n\u001B@\n", new String(sent, Charset.forName("GB18030")));
        } finally {
            printer.close();
        }
    }

    /** The language picked returns to the caller, the saved one shown checked first */
    @Test
    public void commandDialogReturnsThePickedLanguage() {
        // Stored before the dialog starts, so it shows the saved choice at index 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("SAVE_DATA", Context.MODE_PRIVATE).edit()
                .putInt("defaultCommand", 3).commit();
        CheckBoxDialogShow dialog = start(CheckBoxDialogShow.class);
        ListView languages = (ListView) dialog.findViewById(R.id.lv_radio);
        // Four command languages are listed.
        assertEquals(4, languages.getAdapter().getCount());
        // the saved one shows checked (the row, not only the item)
        assertTrue(((android.widget.Checkable) ((ViewGroup) languages.getChildAt(3)).getChildAt(0)).isChecked());
        // Clicking row 2 and confirming finishes with RESULT_OK and defaultCommand 2.
        shadowOf(languages).performItemClick(2);
        dialog.findViewById(R.id.btn_check_sure).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(2, shadowOf(dialog).getResultIntent().getIntExtra("defaultCommand", -1));
    }

    // ---------------------------------------------------------------- a user's way through the screens

    private static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume and makes the screen visible; idling then runs what
        // the screen posted meanwhile.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** BluetoothDeviceList, opened by the screen, finds the module and returns it when the user taps it */
    private void pick(Activity screen) {
        // The screen must have started BluetoothDeviceList, and that intent builds the list.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothDeviceList.class.getName(), intent.getComponent().getClassName());
        BluetoothDeviceList list = Robolectric.buildActivity(BluetoothDeviceList.class, intent).setup().get();
        // A found broadcast for the module's address with RSSI -45 adds it to the list.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(module.mac))
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -45));
        ShadowLooper.idleMainLooper();
        // header, (no paired devices), header, the module
        shadowOf((ListView) list.findViewById(R.id.lv_bluetooth_device)).performItemClick(2);
        // Tapping the row finishes the list; its result code and intent are then delivered to the
        // screen as if the list had returned.
        assertTrue(list.isFinishing());
        shadowOf(screen).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /**
     * Opens the save dialog, types the name and presses its positive button; the idle runs the
     * save and any toast.
     */
    private static void saveProfile(AirpatchActivity screen, String fileName) {
        screen.findViewById(R.id.btnSaveProfile).performClick();
        Dialog save = ShadowAlertDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.etSaveFileName)).setText(fileName);
        ((AlertDialog) save).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** the broadcast of a discovered printer (major class Imaging) */
    private static void found(Activity screen, String mac, int rssi) {
        // getRemoteDevice gives the device for the address; its class is set through
        // BluetoothClass's int constructor, called by reflection, before the broadcast goes to the
        // given screen.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * ISO-8859-1 turns each byte into one char, so byte traffic compares exactly with AT strings
     * and keeps its length.
     */
    private static String text(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
