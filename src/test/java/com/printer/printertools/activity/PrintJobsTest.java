package com.printer.printertools.activity;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static com.printer.printertools.activity.ConnectJobsTest.printTab;
import static com.printer.printertools.activity.ConnectJobsTest.tcpDialog;
import static com.printer.printertools.activity.ConnectJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Spinner;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.manager.Printer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import standin.PrinterStandIn;

/**
 * What the Print tab sends to a printer connected over TCP (the stand-in) and what it shows of the
 * answers; the failure paths: nothing connected, the printer out of paper.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    private PrinterStandIn printer;
    private MainActivity main;
    private View tab;

    @After
    public void close() {
        Printer.close();
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * Factory mode, where the pages can be picked: the test page of the detected language; the English and the
     * UTF-8 receipt from the ESC pages (esc_test_page's positions 2 and 4); the first page of each label language set
     */
    @Test
    public void testPageInEachLanguage() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        connect(Command.ESC);
        tab.findViewById(R.id.btn_print).performClick();
        sent("barcode128", "https://www.baidu.com");
        Spinner language = (Spinner) tab.findViewById(R.id.sp_command);
        Spinner page = (Spinner) tab.findViewById(R.id.sp_page);
        language.setSelection(1);
        ShadowLooper.idleMainLooper();
        page.setSelection(2);
        tab.findViewById(R.id.btn_print).performClick();
        sent("EscCommandTest\n");
        page.setSelection(4);
        tab.findViewById(R.id.btn_print).performClick();
        // FS ( C 48 2: UTF-8
        sent("\u001C(C\u0002\u00000\u0002", new String("ทดสอบบิล".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        Command[] set = {Command.TSC, Command.CPCL, Command.ZPL};
        String[][] pages = {{"SIZE 55 mm,30 mm", "PRINT 1,1"}, {"! 0 200 200", "\r\nPRINT\r\n"}, {"^XA", "**COMPLETED**"}};
        for (int i = 0; i < set.length; i++) {
            printer.language = set[i];
            language.setSelection(i + 2);
            ShadowLooper.idleMainLooper();
            page.setSelection(0);
            tab.findViewById(R.id.btn_print).performClick();
            sent(pages[i]);
        }
        assertEquals(main.getString(R.string.zpl_printer), text(tab, R.id.tv_main_title));
    }

    /** The user drags the copies picker to 3; three pages numbered 1 to 3 go out */
    @Test
    public void copies() throws Exception {
        connect(Command.ESC);
        tab.findViewById(R.id.hi_continuous_printing).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.pv_count);
        float item = 40 * picker.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * item, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, item * 3 / 4, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, item * 3 / 4, 0));
        dialog.findViewById(R.id.tv_ok).performClick();
        sent("\u001B!01\u001D!\u0000", "\u001B!02\u001D!\u0000", "\u001B!03\u001D!\u0000");
        AppTestSupport.idleFor(500);
        assertEquals(3, received().split("barcode128", -1).length - 1);
    }

    /** Status and model as the printer answers them; out of paper, the status says so and nothing prints */
    @Test
    public void statusModelAndNoPaper() throws Exception {
        connect(Command.TSC);
        tab.findViewById(R.id.hi_query_status).performClick();
        toast(R.string.status_normal);
        tab.findViewById(R.id.hi_check_model).performClick();
        idleUntil("model shown", 5000, () -> printer.model.equals(tip()));

        printer.paperOut = true;
        tab.findViewById(R.id.hi_query_status).performClick();
        toast(R.string.status_out_of_paper);
        ShadowToast.reset();
        tab.findViewById(R.id.cb_state).performClick();
        tab.findViewById(R.id.btn_print).performClick();
        toast(R.string.status_out_of_paper);
        assertFalse(received().contains("PRINT 1,1"));
    }

    /** Factory mode: the battery level the printer answers opens the power screen */
    @Test
    public void battery() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        connect(Command.CPCL);
        printer.battery = 3;
        tab.findViewById(R.id.hi_check_power).performClick();
        idleUntil("power screen", 5000, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PowStateActivity.class.getName(), intent.getComponent().getClassName());
        PowStateActivity power = Robolectric.buildActivity(PowStateActivity.class, intent).setup().get();
        assertEquals("3", ((TextView) power.findViewById(R.id.tv_power_state)).getText().toString());
    }

    /** The time line, the MaxiCode sample and the ZPL sample (the "pdf" item) */
    @Test
    public void timeMaxiCodeAndZplSamples() throws Exception {
        connect(Command.ESC);
        tab.findViewById(R.id.hi_print_flash).performClick();
        sent(new String("时间：\t".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        tab.findViewById(R.id.hi_MaxiCode).performClick();
        // GS ( k <store> for symbol 0x32 (MaxiCode), then the data
        sent("\u001D(k", "MaxiCode", "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMN");
        tab.findViewById(R.id.hi_pdf).performClick();
        sent("^XA", "^XZ");
    }

    /** Factory mode: SPEED and DENSITY from the two pickers, then the RibbonTest.bin asset */
    @Test
    public void ribbonTest() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        connect(Command.TSC);
        ((Spinner) tab.findViewById(R.id.sp_density)).setSelection(8);
        ShadowLooper.idleMainLooper();
        tab.findViewById(R.id.hi_ribbon_test).performClick();
        byte[] asset = new byte[105];
        int length = main.getAssets().open("RibbonTest.bin").read(asset);
        sent("\r\nSPEED 1.5\r\nDENSITY 8\r\n\r\n" + new String(asset, 0, length, StandardCharsets.US_ASCII));
    }

    /** Tapping the title sends the self-test of the printer's language */
    @Test
    public void selfTest() throws Exception {
        connect(Command.ESC);
        tab.findViewById(R.id.tv_main_title).performClick();
        sent("\u001F\u001B\u001F\u0093\u0010\u0011\u0012\u0015\u0016\u0017\u0010\u0000");
        ((Spinner) tab.findViewById(R.id.sp_command)).setSelection(2);
        ShadowLooper.idleMainLooper();
        tab.findViewById(R.id.tv_main_title).performClick();
        sent("\r\nSELFTEST\r\n");
    }

    /** not connected: printing or asking the status offers to connect */
    @Test
    public void notConnected() {
        main = AppTestSupport.startMain();
        tab = printTab(main);
        for (int item : new int[]{R.id.btn_print, R.id.hi_query_status}) {
            tab.findViewById(item).performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.not_connect_tip), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
            dialog.dismiss();
        }
    }

    private void connect(Command language) throws Exception {
        printer = new PrinterStandIn(language);
        int port = printer.listenTcp(0);
        main = AppTestSupport.startMain();
        // the permissions asked at start
        shadowOf(main).clearNextStartedActivities();
        tab = printTab(main);
        tcpDialog(tab, "127.0.0.1", port);
        idleUntil("connected", 15000, () -> Printer.getPortManager() != null && Printer.getPortManager().getConnectStatus()
                && !text(tab, R.id.tv_main_title).equals(main.getString(R.string.app_name)));
    }

    /** waits until the printer has received each text, in this order */
    private void sent(String... texts) {
        idleUntil(String.join(", ", texts), 10000, () -> {
            String received = received();
            int at = 0;
            for (String text : texts) {
                at = received.indexOf(text, at);
                if (at < 0) {
                    return false;
                }
            }
            return true;
        });
    }

    private void toast(int text) {
        idleUntil(main.getString(text), 5000, () -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the text of the tip dialog shown last */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog == null ? null : dialog.findViewById(R.id.tips_content);
        return content == null ? null : ((TextView) content).getText().toString();
    }

    private String received() {
        return new String(printer.received(), Charset.forName("ISO-8859-1"));
    }
}
