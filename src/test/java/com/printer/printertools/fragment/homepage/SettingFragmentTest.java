/*
 * Drives the Setting tab of a started MainActivity under Robolectric. Each test changes settings
 * through the tab's rows and dialogs, reached with HomeTabs. It then checks the stored values in
 * DataRepository and what the PrinterStandIn printer receives when the app connects and prints.
 * RecordingDeviceShadow takes the place of BluetoothDevice for the whole class and notes in a
 * static flag whether the insecure RFCOMM socket was asked for. The app's static Printer
 * connection and that flag outlive a test, so they are reset in tearDown and at the start of the
 * test that reads the flag. Settings are always picked before the connect or print they are meant
 * to change.
 */
package com.printer.printertools.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.HomeTabs;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.data.DataRepository;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.widget.PickView;
import com.printer.printertools.widget.SettingSwitchItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PrinterStandIn;

/**
 * The Setting tab. Five taps on the version row and the password unlock the factory mode; secure Bluetooth, the
 * BLE packet size and the status check change what the connect and print jobs do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingFragmentTest.RecordingDeviceShadow.class)
public class SettingFragmentTest {

    /**
     * A new printer, speaking ESC commands, is made for each test, since JUnit creates a fresh
     * instance of the class per test method.
     */
    private final PrinterStandIn printer = new PrinterStandIn(Command.ESC);

    /**
     * The app's Printer connection is static and would otherwise carry into the next test in the
     * same sandbox; the printer's own ports are then released.
     */
    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    public void fiveTapsAndThePasswordUnlockTheFactoryModeAndTheSwitchLeavesIt() {
        MainActivity main = AppTestSupport.startMain();
        // The Setting tab is opened through its radio button; the returned fragment's view is
        // where all rows are looked up.
        View setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        // A wrong password after the five taps must leave the factory row hidden and the stored
        // flag false.
        unlock(setting, "123456");
        assertEquals(View.GONE, setting.findViewById(R.id.ssiFactory).getVisibility());
        assertFalse(DataRepository.getInstance().getSettingParamImmediate().isFactoryMode());

        unlock(setting, ConstantsString.DEFAULT_PASSWAORD);
        SettingSwitchItem factory = (SettingSwitchItem) setting.findViewById(R.id.ssiFactory);
        assertTrue(factory.getVisibility() == View.VISIBLE && factory.getCheckState());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.siBle).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.siBlueSafety).getVisibility());
        assertTrue(DataRepository.getInstance().getSettingParamImmediate().isFactoryMode());
        // the factory entries of the Print tab appear
        View print = HomeTabs.open(main, R.id.rb_home, 1).getView();
        assertEquals(View.VISIBLE, print.findViewById(R.id.hi_production_test).getVisibility());

        // The Print tab was opened in between, so the Setting tab is opened again and its current
        // view taken instead of reusing the earlier reference.
        setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        ((SettingSwitchItem) setting.findViewById(R.id.ssiFactory)).setCheck(false);
        assertEquals(View.GONE, setting.findViewById(R.id.ssiFactory).getVisibility());
        assertFalse(DataRepository.getInstance().getSettingParamImmediate().isFactoryMode());
    }

    @Test
    public void statusCheckAndSecureBluetoothChangeWhatPrintAndConnectDo() throws Exception {
        // The flag is static, so a value left by another test would make the assert below pass or
        // fail wrongly; it is cleared before the app connects.
        RecordingDeviceShadow.insecure = false;
        // Factory mode is saved before the app starts so the factory-only rows, such as
        // siBlueSafety used below, are shown from the first view.
        AppTestSupport.saveFactoryMode(true);
        MainActivity main = AppTestSupport.startMain();
        printer.attachBluetooth();
        // check the status before printing: a printer out of paper gets the query only
        View setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        HomeTabs.tap(setting, R.id.siCheckState);
        // Picks the first entry of the check-state dialog, which the comment above names as
        // checking the status before printing.
        HomeTabs.pick(0);
        HomeTabs.connect(main, R.id.tvBlueTooth, printer.mac);
        // With the default secure setting the shadow must not have seen the insecure socket call.
        assertFalse(RecordingDeviceShadow.insecure);
        printer.paperOut = true;
        int before = printer.received().length;
        print(main);
        AppTestSupport.idleFor(1500);
        // With paper out, fewer than 8 new bytes arrive in 1.5 s, so the page itself was held
        // back.
        assertTrue("only the status query", printer.received().length - before < 8);
        // print without checking: the page goes out
        setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        HomeTabs.tap(setting, R.id.siCheckState);
        HomeTabs.pick(1);
        print(main);
        // More than 500 bytes beyond the earlier count show that a whole receipt went out once
        // checking was turned off.
        AppTestSupport.idleUntil("the receipt", 5000, () -> printer.received().length > before + 500);

        // insecure Bluetooth: the next connection asks for the insecure RFCOMM socket
        setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        HomeTabs.tap(setting, R.id.siBlueSafety);
        HomeTabs.pick(1);
        // The socket setting only affects a new connection, so the current one is closed before
        // connecting again.
        Printer.close();
        HomeTabs.connect(main, R.id.tvBlueTooth, printer.mac);
        assertTrue(RecordingDeviceShadow.insecure);
    }

    @Test
    public void blePacketSizeIsTheSizeOfEveryWriteOverBle() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        MainActivity main = AppTestSupport.startMain();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // An auto-flushing UTF-8 stream makes each logged write readable from the buffer at once
        // by largestWrite.
        printer.log = new PrintStream(log, true, "UTF-8");
        printer.attachBle();
        // The packet size is set before connecting, so the port opens with 100 from the start.
        setBlePack(main, 100);
        HomeTabs.connect(main, R.id.tvBLeBlueTooth, printer.mac);
        print(main);
        AppTestSupport.idleUntil("the receipt", 10000, () -> printer.received().length > 500);
        // the whole page, before the size changes
        for (int length = -1; length != printer.received().length; ) {
            length = printer.received().length;
            AppTestSupport.idleFor(500);
        }
        assertEquals(100, largestWrite(log));

        // changed while connected: the port takes it at once
        setBlePack(main, 20);
        // Clearing the log leaves only the second page's writes to be measured.
        log.reset();
        print(main);
        // The wait is on the size of the log text, not on the printer's bytes, since the log is
        // what largestWrite reads.
        AppTestSupport.idleUntil("the receipt", 10000, () -> log.size() > 2000);
        assertEquals(20, largestWrite(log));
    }

    /** the version row tapped five times, then the password into the dialog */
    private static void unlock(View setting, String password) {
        for (int i = 0; i < 5; i++) {
            HomeTabs.tap(setting, R.id.siCheckUpdate);
        }
        ((EditText) HomeTabs.latestDialog().findViewById(R.id.et_dialog_edit)).setText(password);
        HomeTabs.latestDialog().findViewById(R.id.btn_dialog_accept).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void setBlePack(MainActivity main, int size) {
        View setting = HomeTabs.open(main, R.id.rb_set, 3).getView();
        HomeTabs.tap(setting, R.id.siBle);
        // the picker lists 20, 30 ... 250
        ((PickView) HomeTabs.latestDialog().findViewById(R.id.pv_count)).setSelected(size / 10 - 2);
        HomeTabs.latestDialog().findViewById(R.id.tv_ok).performClick();
        // Confirms the pick was stored, so a wrong position fails here rather than in a later byte
        // count.
        assertEquals(size, DataRepository.getInstance().getSettingParamImmediate().getBlePack());
    }

    private static void print(MainActivity main) {
        Fragment print = HomeTabs.open(main, R.id.rb_home, 1);
        HomeTabs.tap(print.getView(), R.id.btn_print);
    }

    /** the stand-in logs each write it gets as "hex:" and its bytes, 16 a line */
    private static int largestWrite(ByteArrayOutputStream log) {
        int largest = 0;
        Matcher write = Pattern.compile("hex:\\n([0-9A-F \\n]*)\\ntext:").matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
        while (write.find()) {
            largest = Math.max(largest, write.group(1).trim().split("[ \\n]+").length);
        }
        return largest;
    }

    /** records whether the app asked for the insecure socket */
    @Implements(BluetoothDevice.class)
    public static class RecordingDeviceShadow extends PrinterStandIn.BluetoothDeviceShadow {
        /**
         * Volatile so that a write made on whatever thread the app connects from is seen by the
         * test's asserts; static, so it lasts across tests until reset.
         */
        static volatile boolean insecure;

        @Implementation
        @Override
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            insecure = true;
            return super.createInsecureRfcommSocketToServiceRecord(uuid);
        }
    }
}
