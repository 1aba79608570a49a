/*
 * Drives the WifiList and WifiModel activities under Robolectric while a module started by
 * ModuleNamespace answers on the network, then checks what the module holds by querying it
 * directly over UDP. The test waits for discovery to list exactly one module and clicks it to
 * capture the Intent carrying the module's ip. It opens WifiModel with that same Intent and waits
 * until command mode enables the set button. Each later step types into fields or clicks a button,
 * then polls param until the module reports the expected value. The module field is shared with
 * the @After method, which closes it after every test run.
 */
package com.fenlabex.printertools;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlabex.printertools.setwifi.WifiList;
import com.fenlabex.printertools.setwifi.WifiModel;
import com.fenlabex.printertools.util.Module;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import standin.ModuleNamespace;

/**
 * WifiList finds the HF-A11 module stand-in (in the network namespace of stubs/netns.sh, root) by broadcast;
 * WifiModel reads its settings and writes them, its id, TCP port, factory recovery and reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderWifiModuleJobTest {

    /**
     * Timeout in milliseconds passed to every idleUntil call; the activities talk to the module
     * asynchronously, so each expectation is retried until it holds or this time runs out.
     */
    private static final long WAIT = 60000;
    private ModuleNamespace module;

    @After
    public void close() throws IOException {
        // Stays null when start throws before assigning, so close must not touch it then.
        if (module != null) {
            module.close();
        }
    }

    @Test
    public void wifiListFindsTheModuleAndWifiModelSetsIt() throws Exception {
        // The last four characters of this MAC, B2C3, reappear in the AP names expected after the
        // first read and after factory recovery.
        module = ModuleNamespace.start("HfWifiModule", "ACCF23A1B2C3");
        WifiList list = Robolectric.buildActivity(WifiList.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiList.class)).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_wifi_list);
        // The adapter is only set once broadcast replies arrive, so both the null check and a
        // count of exactly one are polled rather than asserted once.
        idleUntil("the module found", WAIT, () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        Module found = (Module) rows.getAdapter().getItem(0);
        assertEquals("ACCF23A1B2C3", found.getMac());
        shadowOf(rows).performItemClick(0);
        // Robolectric records the started activity instead of launching it, so its Intent can be
        // checked and then reused to build WifiModel.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ModuleNamespace.MODULE_IP, open.getStringExtra("ip"));

        WifiModel model = Robolectric.buildActivity(WifiModel.class, open).setup().get();
        // The set button turning enabled is the signal that WifiModel has entered command mode;
        // reads clicked earlier would be sent before that point.
        idleUntil("command mode", WAIT, () -> model.findViewById(R.id.btn_set_wifi).isEnabled());
        read(model, R.id.btn_ap_ssid, R.id.et_ap_ssid, "Printer-AP_B2C3");
        read(model, R.id.btn_ap_ip, R.id.et_ap_ip, "10.10.100.254");
        // AP+STA is selected before the station reads and the set, and the WMODE check after the
        // set expects APSTA.
        model.findViewById(R.id.rb_ap_sta).performClick();
        read(model, R.id.btn_sta_ssid, R.id.et_sta_ssid, "Printer-LAN");
        read(model, R.id.btn_sta_password, R.id.et_sta_password, "12345678");

        // AP+STA, the station by DHCP
        type(model, R.id.et_ap_ssid, "ShopAP");
        type(model, R.id.et_ap_password, "apkey123");
        type(model, R.id.et_ap_mask, "255.255.255.0");
        type(model, R.id.et_sta_ssid, "ShopWiFi");
        type(model, R.id.et_sta_password, "secret99");
        model.findViewById(R.id.btn_set_wifi).performClick();
        // Both the station SSID and the DHCP address mode must be seen before the other parameters
        // are asserted only once, since the module applies the settings over time.
        idleUntil("the station set", WAIT, () -> "ShopWiFi".equals(param("WSSSID")) && param("WANN").startsWith("DHCP,"));
        assertEquals("APSTA", param("WMODE"));
        assertEquals("11BGN,ShopAP,CH1", param("WAP"));
        assertEquals("WPA2PSK,AES,apkey123", param("WAKEY"));
        assertEquals("WPA2PSK,AES,secret99", param("WSKEY"));

        type(model, R.id.et_wifi_id, "Printer-7");
        model.findViewById(R.id.btn_wifi_id).performClick();
        idleUntil("the module id", WAIT, () -> "Printer-7".equals(param("WRMID")));
        type(model, R.id.et_ap_port, "9100");
        model.findViewById(R.id.btn_set_port).performClick();
        // The expected value combines the typed port 9100 with the same AP address read from the
        // module at the start.
        idleUntil("the TCP port", WAIT, () -> "TCP,Server,9100,10.10.100.254".equals(param("NETP")));

        // factory recovery: an open AP named after the MAC
        model.findViewById(R.id.btn_recovery_wifi).performClick();
        // Recovery only proceeds after the confirm button in the dialog it opens is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reload_sure).performClick();
        idleUntil("the AP recovered", WAIT, () -> "11BGN,Printer_B2C3,CH1".equals(param("WAP")));
        idleUntil("AP mode", WAIT, () -> "AP".equals(param("WMODE")) && param("WAKEY").startsWith("OPEN,"));

        // reboot: the module leaves command mode and answers no query until entered again
        model.findViewById(R.id.btn_reset_wifi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_show_positive).performClick();
        // This query is sent without "+ok" first, so it only gets an answer while command mode is
        // still open; a timeout makes ask return null.
        idleUntil("rebooted", WAIT, () -> ask("AT+WMODE\r") == null);
    }

    /**
     * Clicks a read button, then waits until the matching field shows the value the module
     * reported.
     */
    private static void read(WifiModel model, int button, int field, String value) {
        model.findViewById(button).performClick();
        idleUntil(value, WAIT, () -> value.equals(((TextView) model.findViewById(field)).getText().toString()));
    }

    private static void type(WifiModel model, int field, String text) {
        ((EditText) model.findViewById(field)).setText(text);
        // Runs whatever the text change posted to the main looper before the next click reads the
        // fields.
        ShadowLooper.idleMainLooper();
    }

    /** a parameter the module holds (its command mode opened with "+ok" first) */
    private static String param(String name) {
        // The reply is discarded; only the AT query that follows is parsed.
        ask("+ok");
        String reply = ask("AT+" + name + "\r");
        // Strips a leading "+ok=" and surrounding whitespace, e.g. "+ok=APSTA\r\n" becomes
        // "APSTA"; no reply gives "" so callers' equals and startsWith never see null.
        return reply == null ? "" : reply.replaceFirst("^\\+ok=", "").trim();
    }

    /** one datagram from a port of the test's own; the reply, null when none comes */
    private static String ask(String text) {
        // A fresh socket on an ephemeral local port for each query, closed by try-with-resources
        // even when receive times out.
        try (DatagramSocket socket = new DatagramSocket()) {
            // Bounds each query to one second, so a module that stays silent costs one poll step
            // rather than a hang.
            socket.setSoTimeout(1000);
            byte[] data = text.getBytes(StandardCharsets.US_ASCII);
            // Every query goes to UDP port 48899 at the module's address.
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ModuleNamespace.MODULE_IP), 48899));
            // A reply longer than 2048 bytes would be truncated to fit this buffer.
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            socket.receive(reply);
            return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
        } catch (SocketTimeoutException e) {
            // Silence is an expected outcome, used to detect the reboot.
            return null;
        } catch (IOException e) {
            // Any other network error fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
    }
}
