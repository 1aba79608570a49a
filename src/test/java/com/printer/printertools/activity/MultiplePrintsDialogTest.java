/*
 * Before each test it saves factory mode, starts the main activity and connects over Bluetooth to
 * a PrinterStandIn speaking ESC. open then drives the continuous-printing dialog from the Print
 * tab: it sets page, copies and delay and taps print. The tests poll the dialog's "done/total"
 * result text, then search the received bytes, decoded as ISO-8859-1, for the numbered
 * "EscCommandTest" marker each copy carries. tearDown closes both the app's shared Printer
 * connection and the printer.
 */
package com.printer.printertools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.HomeTabs;
import com.printer.printertools.R;
import com.printer.printertools.manager.Printer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import standin.PrinterStandIn;

/**
 * Factory mode: the Print tab's continuous printing opens the multi-print dialog; it prints the chosen page N
 * times with a delay between copies, and closing the dialog stops the run.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplePrintsDialogTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own printer and received
     * bytes.
     */
    private final PrinterStandIn printer = new PrinterStandIn(Command.ESC);
    private MainActivity main;

    @Before
    public void connect() {
        // Saved before the activity starts, so the Print tab comes up in factory mode.
        AppTestSupport.saveFactoryMode(true);
        main = AppTestSupport.startMain();
        printer.attachBluetooth();
        // Connects through the Bluetooth entry using the printer's MAC address.
        HomeTabs.connect(main, R.id.tvBlueTooth, printer.mac);
    }

    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    public void printsTheChosenPageNTimesWithTheDelay() {
        // esc_test_page position 2 is the English receipt
        long start = System.currentTimeMillis();
        Dialog dialog = open(2, "3", "300");
        AppTestSupport.idleUntil("3 copies", 10000, () -> "3/3".equals(text(dialog, R.id.tv_result)));
        // Three copies have two gaps between them, so at least 2 × 300 = 600 ms must have passed.
        assertTrue(System.currentTimeMillis() - start >= 2 * 300);
        String received = new String(printer.received(), StandardCharsets.ISO_8859_1);
        for (int copy = 1; copy <= 3; copy++) {
            assertTrue(received.contains(copy + "EscCommandTest"));
        }
        // No "4EscCommandTest" proves the run stopped at the third copy.
        assertEquals(-1, received.indexOf("4EscCommandTest"));
    }

    @Test
    public void closingTheDialogStopsTheRun() {
        // Asks for 100 copies 200 ms apart, so only closing the dialog can end the run early.
        Dialog dialog = open(2, "100", "200");
        AppTestSupport.idleUntil("2 copies", 10000, () -> "2/100".equals(text(dialog, R.id.tv_result)));
        dialog.findViewById(R.id.tv_close).performClick();
        // At 200 ms per gap, a run that kept going after the close would pass copy 4 within this
        // second.
        AppTestSupport.idleFor(1000);
        String received = new String(printer.received(), StandardCharsets.ISO_8859_1);
        assertTrue(received.contains("2EscCommandTest"));
        assertEquals("stopped before the 4th copy", -1, received.indexOf("4EscCommandTest"));
    }

    @Test
    public void printCanBeTappedAgainAfterTheRunBreaksOff() {
        Dialog dialog = open(2, "100", "200");
        AppTestSupport.idleUntil("2 copies", 10000, () -> "2/100".equals(text(dialog, R.id.tv_result)));
        // Closing the printer breaks the connection in the middle of the run; the print button
        // must then be enabled again.
        printer.close();
        AppTestSupport.idleUntil("print enabled again", 10000, () -> dialog.findViewById(R.id.btn_print).isEnabled());
    }

    /** taps continuous printing, chooses the page, copies and delay (ms), and taps print */
    private Dialog open(int page, String copies, String delay) {
        // Opens the Print tab, page 1, and taps its continuous-printing item to bring up the
        // dialog.
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_home, 1).getView(), R.id.hi_continuous_printing);
        Dialog dialog = HomeTabs.latestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_command)).setSelection(page);
        ((EditText) dialog.findViewById(R.id.ed_copies)).setText(copies);
        ((CheckBox) dialog.findViewById(R.id.cb_time)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.ed_time)).setText(delay);
        dialog.findViewById(R.id.btn_print).performClick();
        // Idling lets the click's queued work start the run before the dialog is returned.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
