package com.printer.printertools;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.activity.HFWifiDevicesActivity;
import com.printer.printertools.activity.HFWifiSettingActivity;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.hfwifinew.activity.ApConfigActivity;
import com.printer.printertools.hfwifinew.activity.ApDevicesActivity;
import com.printer.printertools.hfwifinew.activity.HFDevicesActivity;
import com.printer.printertools.hfwifinew.activity.HFSettingActivity;
import com.printer.printertools.hfwifinew.activity.RouteListActivity;
import com.printer.printertools.hfwifinew.activity.WifiDebugActivity;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.udpsetting.IpSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import standin.ModuleNamespace;
import standin.PrinterStandIn;

/**
 * The Ethernet and Wi-Fi module screens against the module stand-ins, which run in the network
 * namespace of stubs/netns.sh (root); the phone is on Wi-Fi at 10.213.77.1 (the namespace's far side).
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleJobsTest {

    private static final String MAC = "ACCF23A1B2C3";

    private Application app;
    private WifiManager wifi;
    private ModuleNamespace module;
    private PrinterStandIn printer;

    /** Wi-Fi on and connected, location allowed and on, one router in the scan results */
    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x014DD50A; // 10.213.77.1
        dhcp.netmask = 0x00FFFFFF; // 255.255.255.0
        shadowOf(wifi).setDhcpInfo(dhcp);
        ScanResult router = new ScanResult();
        router.SSID = "lab-router";
        router.capabilities = "[WPA2-PSK-CCMP][ESS]";
        router.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(router));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the start's update check (Wi-Fi is up) is refused here instead of going out
        System.setProperty("printertools.update.server", "http://127.0.0.1:9");
    }

    @After
    public void close() throws IOException {
        Printer.close();
        System.clearProperty(PrinterStandIn.PORT_PROPERTY);
        System.clearProperty("printertools.update.server");
        if (printer != null) {
            printer.close();
        }
        if (module != null) {
            module.close();
        }
    }

    /**
     * The Ethernet module is found; the user keeps the free IP and the phone's gateway and mask the dialog
     * offers, and the module takes them at its reboot.
     */
    @Test
    public void ipSettingSetsTheEthernetModule() throws Exception {
        module = ModuleNamespace.start("EthernetModule", MAC, "192.168.123.100", "192.168.123.1", "255.255.255.0", "1");
        IpSettingActivity screen = fromSettingTab(R.id.siIp, IpSettingActivity.class);
        // a pull on the list starts its refresh (the search follows once the spinner has moved into place, which
        // takes drawn frames: the phone shows it)
        ListView list = (ListView) screen.findViewById(R.id.lv_udp_device);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) screen.findViewById(R.id.srlRefresh);
        idleUntil("module listed", 10000, () -> list.getAdapter().getCount() == 1);
        pullDown(list);
        assertTrue(refresh.isRefreshing());

        tapFirstRow(list);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText ip = (EditText) dialog.findViewById(R.id.ed_ip);
        idleUntil("free IP offered", 5000, () -> ip.length() > 0);
        assertEquals("10.213.77.100", ip.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("set", 5000, () -> screen.getString(R.string.set_successfully_restart).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("B[1," + MAC + ",10.213.77.100,10.213.77.1,255.255.255.0,0]G", ask(3000, "B[]G"));
    }

    /**
     * Nothing answers on UDP 3000 (only the Wi-Fi module runs): the screen offers the printer's IP on this
     * network instead; the printer is pinged, connected on TCP and sent the new-IP and self-test commands.
     */
    @Test
    public void ipSettingWithNoEthernetModuleConnectsThePrinterByIp() throws Exception {
        module = ModuleNamespace.start("HfWifiModule");
        printer = new PrinterStandIn(Command.ESC);
        System.setProperty(PrinterStandIn.PORT_PROPERTY, "" + printer.listenTcp(0));
        IpSettingActivity screen = fromSettingTab(R.id.siIp, IpSettingActivity.class);
        idleUntil("search over", 10000, () -> screen.findViewById(R.id.lv_udp_device).getVisibility() == View.GONE);
        assertTrue(screen.findViewById(R.id.btn_connect).isShown());
        type(screen, R.id.et_ip, "127.0.0.1");
        screen.findViewById(R.id.btn_connect).performClick();
        idleUntil("connected", 15000, () -> screen.getString(R.string.connect_success).equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_new_ip, "192.168.1.200");
        screen.findViewById(R.id.btn_setting).performClick();
        byte[] newIp = {0x1F, 0x1B, 0x1F, (byte) 0x91, 0x00, 0x49, 0x50, (byte) 192, (byte) 168, 1, (byte) 200};
        idleUntil("new IP sent", 5000, () -> endsWith(printer.received(), newIp));
        screen.findViewById(R.id.btn_selftest).performClick();
        byte[] selfTest = {0x1F, 0x1B, 0x1F, (byte) 0x93, 0x10, 0x11, 0x12, 0x15, 0x16, 0x17, 0x10, 0x00};
        idleUntil("self-test sent", 5000, () -> endsWith(printer.received(), selfTest));
    }

    /**
     * The module is found and its station settings read into the form; the router is picked from the phone's
     * scan (after the location permission); a missing gateway is named as such; the static settings are written.
     */
    @Test
    public void hfSettingReadsAndWritesTheModule() throws Exception {
        module = ModuleNamespace.start("HfWifiModule", MAC);
        HFDevicesActivity devices = fromSettingTab(R.id.siWiFi, HFDevicesActivity.class);
        tapFirstRow((ListView) devices.findViewById(R.id.lv_hf_device));
        HFSettingActivity screen = open(devices, HFSettingActivity.class);
        idleUntil("form read", 15000, () -> text(screen, R.id.ed_sta_dns).equals("10.213.77.1"));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_sta)).isChecked());
        assertEquals("Printer-LAN", text(screen, R.id.ed_sta_ssid));
        assertEquals("12345678", text(screen, R.id.ed_sta_pwd));
        // the mode STA hides the AP group, DHCP on the static-IP fields
        assertFalse(screen.findViewById(R.id.ed_ap_ssid).isShown());
        assertFalse(screen.findViewById(R.id.ed_sta_ip).isShown());

        screen.findViewById(R.id.tv_wifi_list).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        RouteListActivity routes = Robolectric.buildActivity(RouteListActivity.class, pick.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(routes).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        routes.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView list = (ListView) routes.findViewById(R.id.lv_route_device);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(routes).getResultCode(), shadowOf(routes).getResultIntent());
        assertEquals("lab-router", text(screen, R.id.ed_sta_ssid));

        type(screen, R.id.ed_sta_pwd, "lab-pass");
        screen.findViewById(R.id.swDHCP).performClick();
        assertTrue(screen.findViewById(R.id.ed_sta_ip).isShown());
        type(screen, R.id.ed_sta_ip, "10.213.77.50");
        type(screen, R.id.ed_sta_mask, "255.255.255.0");
        type(screen, R.id.ed_sta_gateway, "");
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("gateway tip", 5000, () -> tipShown(screen.getString(R.string.sta_gateway_empty)));
        type(screen, R.id.ed_sta_gateway, "10.213.77.1");
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("written", 15000, () -> tipShown(String.format(screen.getString(R.string.configured_successfully), "lab-router")));
        assertModule("STA", "lab-router", "WPA2PSK,AES,lab-pass", "static,10.213.77.50,255.255.255.0,10.213.77.1");
    }

    /** Factory mode: the row's debug button opens the AT terminal; a command sets the module, a query shows it */
    @Test
    public void wifiDebugSendsAtCommandsAndShowsReplies() throws Exception {
        AppTestSupport.saveFactoryMode(true);
        module = ModuleNamespace.start("HfWifiModule", MAC);
        HFDevicesActivity devices = fromSettingTab(R.id.siWiFi, HFDevicesActivity.class);
        ListView rows = (ListView) devices.findViewById(R.id.lv_hf_device);
        idleUntil("module listed", 10000, () -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_debug).performClick();
        WifiDebugActivity screen = open(devices, WifiDebugActivity.class);
        idleUntil("command mode", 10000, () -> screen.getString(R.string.enter_success).equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.ed_wifi_command, "AT+WSSSID=lab-router");
        screen.findViewById(R.id.btn_send).performClick();
        idleUntil("set", 5000, () -> "lab-router".equals(param("WSSSID")));
        type(screen, R.id.ed_wifi_command, "AT+WSSSID");
        screen.findViewById(R.id.btn_send).performClick();
        idleUntil("reply shown", 5000, () -> AppTestSupport.chat(screen).contains("+ok=lab-router"));
        assertTrue(AppTestSupport.chat(screen).contains("AT+WSSSID\r"));
    }

    /**
     * On a printer's own GPrinter_ hotspot the module is found over UDP; the router comes from the phone's scan
     * and the module is set to join it by DHCP
     */
    @Test
    public void apConfigSetsAPrinterFromItsHotspotOverUdp() throws Exception {
        module = ModuleNamespace.start("HfWifiModule", MAC);
        onHotspot("GPrinter_B2C3");
        ApDevicesActivity devices = fromSettingTab(R.id.siAp, ApDevicesActivity.class);
        tapFirstRow((ListView) devices.findViewById(R.id.lv_hf_device));
        ApConfigActivity screen = open(devices, ApConfigActivity.class);
        // the list finished itself: it is destroyed after the next screen has opened its connection
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(devices);
        idleUntil("command mode", 10000, () -> screen.getString(R.string.enter_success).equals(ShadowToast.getTextOfLatestToast()));

        AutoCompleteTextView ssid = (AutoCompleteTextView) screen.findViewById(R.id.ed_sta_ssid);
        assertEquals("lab-router", ssid.getAdapter().getItem(0));
        ssid.setText("lab-router");
        type(screen, R.id.ed_sta_pwd, "lab-pass");
        // typing takes the user a while, in which the screen's mode query is answered
        AppTestSupport.idleFor(1500);
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("done", 15000, () -> tipShown(String.format(screen.getString(R.string.ap_config_finish), "lab-router")));
        assertModule("STA", "lab-router", "WPA2PSK,AES,lab-pass", "DHCP,192.168.123.100,255.255.255.0,192.168.123.1");
    }

    /** On a `cloudprinter` hotspot the ApLinkManager sets the (non-HF-A11) module to AP+STA and reboots it */
    @Test
    public void apConfigLinksACloudPrinter() throws Exception {
        module = ModuleNamespace.start("HfWifiModule", MAC, "HF-LPB100");
        onHotspot("cloudprinter");
        ApDevicesActivity devices = fromSettingTab(R.id.siAp, ApDevicesActivity.class);
        assertTrue(devices.isFinishing());
        ApConfigActivity screen = open(devices, ApConfigActivity.class);
        type(screen, R.id.ed_sta_ssid, "lab-router");
        type(screen, R.id.ed_sta_pwd, "lab-pass");
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("linked", 20000, screen::isFinishing);
        assertEquals(screen.getString(R.string.ap_config_success), ShadowToast.getTextOfLatestToast());
        assertModule("APSTA", "lab-router", "WPA2PSK,AES,lab-pass", "DHCP,192.168.123.100,255.255.255.0,192.168.123.1");
    }

    /** HFWifiDevicesActivity lists the module, HFWifiSettingActivity reads its AP settings and writes new ones */
    @Test
    public void hfWifiSettingWritesTheModulesAccessPoint() throws Exception {
        module = ModuleNamespace.start("HfWifiModule", MAC);
        HFWifiDevicesActivity devices = Robolectric.buildActivity(HFWifiDevicesActivity.class,
                new Intent(app, HFWifiDevicesActivity.class)).setup().get();
        tapFirstRow((ListView) devices.findViewById(R.id.lv_hf_device));
        HFWifiSettingActivity screen = open(devices, HFWifiSettingActivity.class);
        idleUntil("AP read", 15000, () -> text(screen, R.id.ed_ap_gateway).equals("255.255.255.0"));
        assertEquals("Printer-AP_B2C3", text(screen, R.id.ed_ap_ssid));

        screen.findViewById(R.id.rb_ap).performClick();
        assertFalse(screen.findViewById(R.id.ed_sta_ssid).isShown());
        type(screen, R.id.ed_ap_ssid, "Shop-AP");
        type(screen, R.id.ed_ap_pwd, "shop-pass1");
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("written", 10000, () -> "11BGN,Shop-AP,CH1".equals(param("WAP")) && "AP".equals(param("WMODE"))
                && "WPA2PSK,AES,shop-pass1".equals(param("WAKEY")));
        assertEquals("10.10.100.254,255.255.255.0", param("LANN"));
        ((android.widget.Spinner) screen.findViewById(R.id.sp_baudrate)).setSelection(5);
        screen.findViewById(R.id.btn_setting_baud).performClick();
        idleUntil("baud rate", 10000, () -> "115200,8,1,None,FC".equals(param("UART")));
    }

    /** a malformed search reply (a MAC that isn't hex) lists no module */
    @Test
    public void malformedSearchReplyListsNoModule() throws Exception {
        module = ModuleNamespace.start("HfWifiModule", "not-a-mac");
        HFDevicesActivity devices = fromSettingTab(R.id.siWiFi, HFDevicesActivity.class);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) devices.findViewById(R.id.srlRefresh);
        idleUntil("search over", 10000, () -> !refresh.isRefreshing());
        assertEquals(0, ((ListView) devices.findViewById(R.id.lv_hf_device)).getAdapter().getCount());
    }

    // ------------------------------------------------------------------------------------------ the user's steps

    /** starts the program, opens the Setting tab and taps the entry; returns the screen it starts */
    private <T extends Activity> T fromSettingTab(int entry, Class<T> type) {
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.rb_set).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(entry).performClick();
        return open(main, type);
    }

    /** starts the screen the last one asked for */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** waits for the one module in the list, lets the search's other replies come in (the user reads) and taps it */
    private static void tapFirstRow(ListView rows) {
        idleUntil("module listed", 10000, () -> rows.getAdapter().getCount() == 1);
        AppTestSupport.idleFor(500);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    }

    /** a finger drawn from the top of the view down to the bottom of the screen */
    private static void pullDown(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + 5;
        float to = root.getHeight() - 5;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to, 0));
    }

    private void onHotspot(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString().trim();
    }

    private static boolean tipShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = (TextView) dialog.findViewById(R.id.tips_content);
            if (dialog.isShowing() && content != null && text.equals(content.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** the terminal's rows, sent and received */
    // ------------------------------------------------------------------------------------------ the stand-ins' state

    /** sends one datagram to the module stand-in from a port of the test's own and returns the reply (null: none) */
    private static String ask(int port, String text) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(2000);
            byte[] data = text.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ModuleNamespace.MODULE_IP), port));
            DatagramPacket reply = new DatagramPacket(new byte[2048], 2048);
            socket.receive(reply);
            return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
        }
    }

    /** a parameter the Wi-Fi module stand-in holds (its command mode opened with "+ok" first) */
    private static String param(String name) {
        try {
            ask(48899, "+ok");
            return ask(48899, "AT+" + name + "\r").replaceFirst("^\\+ok=", "").trim();
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean endsWith(byte[] data, byte[] end) {
        return data.length >= end.length
                && Arrays.equals(Arrays.copyOfRange(data, data.length - end.length, data.length), end);
    }

    private static void assertModule(String mode, String ssid, String key, String wann) {
        assertEquals(mode, param("WMODE"));
        assertEquals(ssid, param("WSSSID"));
        assertEquals(key, param("WSKEY"));
        assertEquals(wann, param("WANN"));
    }
}
