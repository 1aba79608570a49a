/*
 * Drives RailwayActivity, started from its own intent, against a PrinterStandIn that speaks TSC
 * over a local TCP port. The single test follows the order a user would take. It opens the Wi-Fi
 * set-up entry, then tries the self-test before any connection, which only shows a toast. Then it
 * fills in the address dialog and, once the title shows the TSC printer name, runs the self-test
 * and the template download. The received byte count is taken before printing, so the asserts can
 * slice out exactly the self-test line and the template that follow it.
 */
package com.printer.printertools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import standin.PrinterStandIn;

/**
 * Started by its intent: the railway screen connects to a Wi-Fi TSC printer through its model's address
 * dialog, prints the self-test page and sends the railway template; untouched before a connection; its Wi-Fi
 * set-up entry opens the module list.
 */
@RunWith(RobolectricTestRunner.class)
public class RailwayActivityTest {

    /**
     * Each test instance builds its own printer. tearDown closes it after closing the app's
     * Printer.
     */
    private final PrinterStandIn printer = new PrinterStandIn(Command.TSC);

    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    public void connectsPrintsSelfTestAndSendsTemplate() throws Exception {
        // Port 0 lets the listener pick a free port. That port is then typed into the dialog.
        int port = printer.listenTcp(0);
        RailwayActivity railway = Robolectric.buildActivity(RailwayActivity.class).setup().get();
        railway.findViewById(R.id.setting_wifi).performClick();
        assertEquals(HFWifiDevicesActivity.class.getName(), shadowOf(railway).getNextStartedActivity().getComponent().getClassName());

        // Clicked before connecting, the self-test only toasts not_connected.
        railway.findViewById(R.id.hiSelfTest).performClick();
        assertEquals(railway.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

        railway.findViewById(R.id.hiConnectWifi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.et_port)).setText(String.valueOf(port));
        dialog.findViewById(R.id.btn_dialog_accept).performClick();
        TextView title = (TextView) railway.findViewById(R.id.tv_main_title);
        // The title switching to the tsc_printer string is the signal that the connection is made.
        // Connecting may take up to 15 s.
        AppTestSupport.idleUntil("connection", 15000, () -> title.getText().toString().equals(railway.getString(R.string.tsc_printer)));

        // This mark is taken before the self-test, so bytes received while connecting stay out of
        // the slices below.
        int before = printer.received().length;
        railway.findViewById(R.id.hiSelfTest).performClick();
        AppTestSupport.idleUntil("self-test", 5000, () -> printer.dump().contains("SELFTEST"));
        railway.findViewById(R.id.hiDownloadModel).performClick();
        byte[] template = Files.readAllBytes(Paths.get("src/main/assets/railwayModel.bin"));
        // Waits for the 10 bytes of SELFTEST plus CR LF, followed by the whole asset file. For
        // example, a 2000-byte template needs at least before + 2010 bytes.
        AppTestSupport.idleUntil("template", 5000, () -> printer.received().length >= before + 10 + template.length);
        byte[] received = printer.received();
        assertArrayEquals("SELFTEST\r\n".getBytes(StandardCharsets.US_ASCII), Arrays.copyOfRange(received, before, before + 10));
        assertArrayEquals(template, Arrays.copyOfRange(received, before + 10, received.length));
        // The wait polls tip(), which returns null while there is no dialog or no tips_content
        // view, so the loop keeps polling instead of throwing.
        AppTestSupport.idleUntil("sent tip", 5000, () -> "发送完成".equals(tip()));
    }

    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.tips_content);
        return content == null ? null : content.getText().toString();
    }
}
