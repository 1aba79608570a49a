package com.printer.printertools.fragment.printersetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.HomeTabs;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.HexUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.PrinterStandIn;

/**
 * Each page of the Parameter tab sends the setting a user picks (list entries and the dialogs they open) to the
 * printer stand-in, connected over TCP from the Print tab; taps without a printer or with a printer of another
 * language send nothing and say why.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

    /** the connection is the app's static state, which outlives a test in the same sandbox */
    @After
    public void disconnect() {
        Printer.close();
    }

    @Test
    public void generalSwitchesTheLanguageAndPrintsTheSelfTest() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.ESC)) {
            // The page index must match the position of the page opened by that button in the
            // pager, since page finds it by that index.
            ExpandableListView list = page(connected(printer), R.id.rb_general, 0, R.id.elv_generals);
            expect(printer, () -> tap(list, 0, 1), bytes(0x1F, 0x1B, 0x1F, 0xC0, 0x10, 0x11, 0x12, 0x33));
            expect(printer, () -> tap(list, 1, 0),
                    bytes(0x1F, 0x1B, 0x1F, 0x93, 0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00));
        }
    }

    @Test
    public void receipt58SendsSpeedDensityAndBlackMarkDensityOnce() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.ESC)) {
            ExpandableListView list = page(connected(printer), R.id.rb_58, 1, R.id.elv_58_esc);
            expect(printer, () -> tap(list, 0, 0), bytes(0x1F, 0x1B, 0x1F, 0xE2, 0x03, 0x06, 0x09, 0x44, 0x0A));
            // print density, level 7 (position 3) of the group's list
            expect(printer, () -> tap(list, 1, 3), bytes(0x1F, 0x1B, 0x1F, 0xC1, 0x03, 0x06, 0x09, 0x77, 0x0A));
            // black mark density, level 7 (position 3) in the list dialog: one frame
            expect(printer, () -> {
                tap(list, 11, 1);
                HomeTabs.pick(3);
            }, bytes(0x1F, 0x1B, 0x1F, 0xC9, 0x04, 0x05, 0x06, 0x77));
        }
    }

    @Test
    public void receipt80SendsSpeedARandomMacAndAChineseBluetoothName() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.ESC)) {
            ExpandableListView list = page(connected(printer), R.id.rb_80, 2, R.id.elv_80_esc);
            expect(printer, () -> tap(list, 0, 7), bytes(0x1F, 0x1B, 0x1F, 0xD2, 1, 2, 3, 17, 18, 19, 118));
            // Counted before the tap, so since() returns only what the MAC setting sent.
            int from = printer.received().length;
            tap(list, 14, 1);
            // tips() gives an empty string until the dialog exists, so this poll is safe before
            // the dialog opens.
            AppTestSupport.idleUntil("the MAC tip", 5000, () -> tips().startsWith("MAC:004752"));
            // Everything after "MAC:" is parsed back to bytes, which ties the MAC shown to the
            // user to the one the printer received.
            byte[] mac = HexUtils.hexStringToByte(tips().substring(4));
            assertEquals(6, mac.length);
            assertArrayEquals(cat(bytes(0x1F, 0x1B, 0x1F, 0x91, 0x00, 'M', 'A'), mac), since(printer, from));
            // the length byte counts the name's bytes, 9 for three Chinese characters
            expect(printer, () -> {
                tap(list, 12, 0);
                Dialog name = HomeTabs.latestDialog();
                ((EditText) name.findViewById(R.id.et_spp_name)).setText("打印机");
                name.findViewById(R.id.btn_dialog_accept).performClick();
            }, cat(bytes(0x1F, 0x1B, 0x1F, 0x12, 9), "打印机".getBytes(StandardCharsets.UTF_8)));
        }
    }

    @Test
    public void tsplSendsDefaultSpeedAndReprint() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.TSC)) {
            ExpandableListView list = page(connected(printer), R.id.rb_tspl, 3, R.id.elv_tspl);
            // TSC settings go out as CRLF-separated text commands rather than binary frames.
            expect(printer, () -> tap(list, 0, 0), "\r\nSPEED 1.5\r\nSOUND 1,400\r\nSELFTEST\r\n".getBytes());
            expect(printer, () -> tap(list, 8, 0), "SET REPRINT ON\r\nSELFTEST\r\n".getBytes());
        }
    }

    @Test
    public void handheldSendsSpeedAndTheOffsetTyped() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.ESC)) {
            ExpandableListView list = page(connected(printer), R.id.rb_handheld, 4, R.id.elv_handheld);
            expect(printer, () -> tap(list, 0, 2), bytes(0x1F, 0x1B, 0x1F, 0xDA, 17, 18, 19, 0x56));
            expect(printer, () -> {
                tap(list, 4, 0);
                Dialog offset = HomeTabs.latestDialog();
                ((EditText) offset.findViewById(R.id.et_x_edit)).setText("5");
                ((EditText) offset.findViewById(R.id.et_y_edit)).setText("3");
                offset.findViewById(R.id.btn_dialog_accept).performClick();
            }, bytes(0x1F, 0x1B, 0x1F, 0x8D, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 40, 24));
        }
    }

    @Test
    public void labelSendsErrorVoiceAndBluetoothName() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.TSC)) {
            ExpandableListView list = page(connected(printer), R.id.rb_other, 5, R.id.elv_tsc);
            expect(printer, () -> {
                tap(list, 3, 2);
                HomeTabs.pick(1);
            }, bytes(0x1F, 0x1B, 0x1F, 0xB6, 0x56, 0x57, 0x58, 0x45, 0x46, 0x47, 0x01));
            expect(printer, () -> {
                tap(list, 2, 0);
                Dialog name = HomeTabs.latestDialog();
                ((EditText) name.findViewById(R.id.et_dialog_edit)).setText("Shop1");
                name.findViewById(R.id.btn_dialog_accept).performClick();
            }, cat(bytes(0x1F, 0x1B, 0x1F, 0xB2, 0x11, 0x12, 0x13, 0x88, 0x77, 0x66), "Shop1".getBytes()));
        }
    }

    @Test
    public void refusesWithoutPrinterAndForAnotherLanguage() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        ExpandableListView list = page(main, R.id.rb_58, 1, R.id.elv_58_esc);
        // Nothing is connected yet, so the tap only raises the not_connected toast.
        tap(list, 0, 0);
        assertEquals(main.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        try (PrinterStandIn printer = new PrinterStandIn(Command.TSC)) {
            connect(main, printer);
            int from = printer.received().length;
            // A 58 mm (ESC) row is tapped while a TSC printer is connected, so the app must refuse
            // it.
            tap(page(main, R.id.rb_58, 1, R.id.elv_58_esc), 1, 11);
            // Gives the tips dialog time to show before its text is read.
            AppTestSupport.idleFor(300);
            assertEquals(String.format(main.getString(R.string.not_support_mode), main.getString(R.string.tsc_printer)),
                    tips());
            assertEquals(0, since(printer, from).length);
        }
    }

    /** starts the app and connects the stand-in from the Print tab's network dialog */
    private static MainActivity connected(PrinterStandIn printer) throws Exception {
        MainActivity main = AppTestSupport.startMain();
        connect(main, printer);
        return main;
    }

    private static void connect(MainActivity main, PrinterStandIn printer) throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is returned and typed
        // into the dialog.
        int port = printer.listenTcp(0);
        Fragment print = HomeTabs.open(main, R.id.rb_home, 1);
        HomeTabs.tap(print.getView(), R.id.tvWIFI);
        Dialog dialog = HomeTabs.latestDialog();
        ((EditText) dialog.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_port)).setText(String.valueOf(port));
        dialog.findViewById(R.id.btn_dialog_accept).performClick();
        // Waits up to 15 s until the app reports both the printer's language and an open port,
        // which means the connect finished.
        AppTestSupport.idleUntil("the connection", 15000, () -> Printer.getPrinterCommand() == printer.language
                && Printer.getPortManager().getConnectStatus());
        // The extra 300 ms lets any bytes the app sends right after connecting arrive before a
        // test takes its starting count.
        AppTestSupport.idleFor(300);
    }

    /** Parameter tab, then the page's button; returns the page's list */
    private static ExpandableListView page(MainActivity main, int button, int index, int list) {
        Fragment parameter = HomeTabs.open(main, R.id.rb_print_setting, 0);
        HomeTabs.tap(parameter.getView(), button);
        View pager = parameter.getView().findViewById(R.id.vp_printer_setting);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the page
        // must already be created by the button tap, or this lookup finds nothing.
        Fragment page = parameter.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return (ExpandableListView) page.getView().findViewById(list);
    }

    /** taps the group's title (it opens) and then its child */
    private static void tap(ExpandableListView list, int group, int child) {
        // Only once the group is expanded do its children have rows in the flat list, so the
        // child's flat position is looked up after this click.
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        click(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    private static void click(ExpandableListView list, int flat) {
        // getChildAt counts only the rows on screen, so the flat position is shifted by the first
        // visible position.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        // Runs the work the click posted, such as opening a dialog or starting the send, before
        // the next step.
        ShadowLooper.idleMainLooper();
    }

    /** runs the user's steps and checks that exactly these bytes reach the printer */
    private static void expect(PrinterStandIn printer, Runnable steps, byte[] expected) {
        int from = printer.received().length;
        steps.run();
        // Waits until at least as many bytes as expected have come in, up to 5 s.
        AppTestSupport.idleUntil("the setting's bytes", 5000, () -> since(printer, from).length >= expected.length);
        // The extra 300 ms lets any surplus bytes also arrive, so the exact compare below catches
        // a setting that sends too much.
        AppTestSupport.idleFor(300);
        assertArrayEquals(expected, since(printer, from));
    }

    private static byte[] since(PrinterStandIn printer, int from) {
        byte[] all = printer.received();
        // Returns the bytes after position from; with 120 received and from = 100 it returns the
        // last 20.
        return Arrays.copyOfRange(all, from, all.length);
    }

    /** the text of the tips dialog showing last */
    private static String tips() {
        Dialog dialog = HomeTabs.latestDialog();
        // With no dialog or no tips_content view the method returns "" instead of throwing, so
        // callers can poll it.
        View content = dialog == null ? null : dialog.findViewById(R.id.tips_content);
        return content == null ? "" : ((TextView) content).getText().toString();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Each int is cut to its low 8 bits, so tables can be written as unsigned hex: 0xC0
            // becomes the byte -64.
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // The parts are joined in argument order into one array.
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
