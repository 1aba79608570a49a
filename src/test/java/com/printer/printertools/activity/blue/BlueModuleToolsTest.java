/*
 * Drives each Bluetooth-module tool by the route a user takes: MainActivity's Setting tab, the
 * BlueFunctionActivity menu, the tool's popup menu, then a device list whose result is faked with
 * the PrinterStandIn's MAC and name. The module is attached fresh before every test. It records
 * every byte the app sends and keeps the settings that the AT commands write. Tests therefore
 * assert both the exact AT transcript, read as ISO-8859-1 text, and the values left in
 * module.module and blueName. Asynchronous work is awaited with idleUntil for up to WAIT ms. The
 * after-method closes the BluetoothService instance, Printer and the module, in that order.
 */
package com.printer.printertools.activity.blue;

import static com.printer.printertools.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.io.PortManager;
import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.bean.AirPatchBean;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.manager.BluetoothService;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.PrinterStandIn;

/**
 * The Bluetooth-module tools, opened from the Setting tab's Bluetooth item, against the printer stand-in's
 * Bluetooth module and its AT engine; the AT exchange is what the stand-in received, the settings what it keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.BluetoothDeviceShadow.class)
public class BlueModuleToolsTest {

    /** ms to wait for the module (the machine may be busy) */
    private static final long WAIT = 60000;
    /**
     * This field is not final because the production test swaps in a second module part-way
     * through. closeModule then closes whichever module is current.
     */
    private PrinterStandIn module;

    @Before
    public void attachModule() {
        // The module speaks ESC and answers over Bluetooth SPP, as set up by attachBluetooth. The
        // BLE test also calls attachBle on it.
        module = new PrinterStandIn(Command.ESC);
        module.attachBluetooth();
    }

    @After
    public void closeModule() {
        // The service instance is fetched only to close it, before Printer and before the module
        // the app was talking to.
        BluetoothService.getInstance(null, new Handler(Looper.getMainLooper())).close();
        Printer.close();
        module.close();
    }

    /** The menu of the Setting tab's Bluetooth item opens each tool */
    @Test
    public void menuOpensEachTool() {
        AppTestSupport.saveFactoryMode(true);
        BlueFunctionActivity menu = openMenu();
        // siPressure is visible only because factory mode was saved just before. The loop below
        // then clicks it as the fifth item.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.siPressure).getVisibility());
        int[] items = {R.id.siBlueTooth, R.id.siBlueToothDebug, R.id.siBlueProduce, R.id.siBlueNet, R.id.siPressure};
        Class<?>[] tools = {BlueToothSettingActivity.class, BlueDebugActivity.class, BlueToothNameSettingActivity.class,
                BW226LeSettingActivity.class, PressureActivity.class};
        // items and tools are parallel arrays: a click on items[i] must start tools[i].
        // getNextStartedActivity removes each intent, so every click is checked against its own
        // intent.
        for (int i = 0; i < items.length; i++) {
            menu.findViewById(items[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Reads the module's settings into the form, writes them back, saves a profile and loads it again */
    @Test
    public void airPatchReadsWritesAndKeepsProfiles() {
        BlueToothSettingActivity screen = open(BlueToothSettingActivity.class, R.id.siBlueTooth);
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        EditText name = (EditText) screen.findViewById(R.id.etDeviceName);
        EditText pin = (EditText) screen.findViewById(R.id.etPairCode);
        Spinner workMode = (Spinner) screen.findViewById(R.id.spWorkMode);
        // The save-profile button becoming visible signals that reading all the settings has
        // finished.
        idleUntil("the form read", WAIT, () -> screen.findViewById(R.id.btnSaveProfile).getVisibility() == View.VISIBLE);
        // The expected transcript is the engine's opening string followed by ten queries, VER
        // through LENAME, in the order the form reads them.
        String read = "$OpenFscAtEngine$AT+VER\r\nAT+NAME\r\nAT+COD\r\nAT+MODE\r\nAT+CONNMODE\r\nAT+HSM\r\n"
                + "AT+SECURITY\r\nAT+PIN\r\nAT+SCM\r\nAT+LENAME\r\n";
        assertEquals(read, text(module.received()));
        assertEquals("Printer_StandIn", name.getText().toString());
        assertEquals("0000", pin.getText().toString());
        assertEquals("Printer_StandIn_BLE", ((TextView) screen.findViewById(R.id.etBLDeviceName)).getText().toString());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spDeviceType)).getSelectedItemPosition());
        // only the rows of the settings this module type has show (it has a PIN, no WeChat setting)
        assertTrue(pin.isShown());
        // The WeChat row is expected hidden for this module type, while the PIN row stays shown.
        assertFalse(screen.findViewById(R.id.spWechat).isShown());

        name.setText("Shop_Printer");
        pin.setText("1234");
        workMode.setSelection(1);
        screen.findViewById(R.id.btnAllWrite).performClick();
        // LENAME is the last command of a write-all, so waiting for it covers the whole batch.
        idleUntil("all written", WAIT, () -> text(module.received()).endsWith("AT+LENAME=Printer_StandIn_BLE\r\n"));
        // A write-all appends nine commands to the read transcript, one for each writable setting;
        // VER is never written. The workMode selection 1 goes out as MODE=3.
        assertEquals(read + "AT+NAME=Shop_Printer\r\nAT+COD=040680\r\nAT+MODE=3\r\nAT+CONNMODE=0\r\nAT+HSM=0\r\n"
                + "AT+SECURITY=0\r\nAT+PIN=1234\r\nAT+SCM=0\r\nAT+LENAME=Printer_StandIn_BLE\r\n", text(module.received()));
        // The module's kept values confirm the writes took effect, not just that they were sent.
        assertEquals("Shop_Printer", module.blueName);
        assertEquals("1234", module.module.get("PIN"));
        assertEquals("3", module.module.get("MODE"));

        // the profile saved under a name, then picked as a file and loaded over other values
        screen.findViewById(R.id.btnSaveProfile).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_dialog_edit)).setText("shop");
        save.findViewById(R.id.btn_dialog_accept).performClick();
        // The profile is saved in FileUtils.APP_FOLDER_PATH under the name typed into the dialog.
        File profile = new File(FileUtils.APP_FOLDER_PATH, "shop");
        assertTrue(profile.isFile());
        AppTestSupport.loadProfileOverOtherValues(screen, profile, name, workMode);
    }

    /** With an FSC-BT826 module of firmware 5.9.0 the form reads the settings of its newest firmware step, each once */
    @Test
    public void airPatchReadsEachSettingOfTheFirmwareOnce() {
        // Setting VER before connecting makes the module report this firmware when the form sends
        // AT+VER.
        module.module.put("VER", "5.9.0,FSC-BT826");
        BlueToothSettingActivity screen = open(BlueToothSettingActivity.class, R.id.siBlueTooth);
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        idleUntil("the form read", WAIT, () -> screen.findViewById(R.id.btnSaveProfile).getVisibility() == View.VISIBLE);
        // After VER only NAME, COD and PIN are queried, each once, compared with ten queries for
        // the default firmware.
        assertEquals("$OpenFscAtEngine$AT+VER\r\nAT+NAME\r\nAT+COD\r\nAT+PIN\r\n", text(module.received()));
    }

    /**
     * An FSC-BT926 module: the SPP configuration's short-connection bit leaves the security row off, and a second
     * write-all sends the name with the suffix the user checked in between
     */
    @Test
    public void airPatchReadsSppConfigurationBitsAndWritesTheSuffixLaterChecked() {
        module.module.put("VER", "2.2.4,FSC-BT926");
        // SPPCFG is preset so the form reads these configuration bits at connect time.
        module.module.put("SPPCFG", "41");
        BlueToothSettingActivity screen = open(BlueToothSettingActivity.class, R.id.siBlueTooth);
        screen.findViewById(R.id.btnScanBluetooth).performClick();
        pick(screen);
        idleUntil("the form read", WAIT, () -> screen.findViewById(R.id.btnSaveProfile).getVisibility() == View.VISIBLE);
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spShortConnection)).getSelectedItemPosition());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.spSecurityConnectMethod)).getSelectedItemPosition());

        screen.findViewById(R.id.btnAllWrite).performClick();
        // This module's batch ends with AT+SPPCFG=41, the read configuration value written back
        // unchanged.
        idleUntil("all written", WAIT, () -> text(module.received()).endsWith("AT+SPPCFG=41\r\n"));
        // This is the length after the first write-all. The second wait and check look only past
        // this offset, because the endsWith test alone would already hold from the first batch.
        int first = module.received().length;
        ((CheckBox) screen.findViewById(R.id.cbSuffix)).setChecked(true);
        screen.findViewById(R.id.btnAllWrite).performClick();
        idleUntil("all written again", WAIT, () -> module.received().length > first
                && text(module.received()).endsWith("AT+SPPCFG=41\r\n"));
        // With the suffix box checked, the name goes out as Printer_StandIn,1.
        assertTrue(text(module.received()).substring(first).contains("AT+NAME=Printer_StandIn,1\r\n"));
    }

    /** AT commands typed, taken from the saved list, high and low speed; the replies show in the chat */
    @Test
    public void terminalSendsCommandsAndShowsReplies() {
        BlueDebugActivity screen = open(BlueDebugActivity.class, R.id.siBlueToothDebug);
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        // The module's $OK,Opened$ reply in the chat shows the AT engine is open, and it gates the
        // first typed command.
        idleUntil("the engine open", WAIT, () -> AppTestSupport.chat(screen).contains("$OK,Opened$"));
        ((EditText) screen.findViewById(R.id.ed_command)).setText("AT+NAME");
        screen.findViewById(R.id.btn_send).performClick();
        idleUntil("the name", WAIT, () -> AppTestSupport.chat(screen).contains("+NAME=Printer_StandIn"));
        screen.findViewById(R.id.btn_high_speed).performClick();
        // The high-speed button is checked through the module's kept HSM value, not through the
        // chat.
        idleUntil("high speed", WAIT, () -> "1".equals(module.module.get("HSM")));
        ListView commands = (ListView) screen.findViewById(R.id.lvCommand);
        // Position 4 of the saved command list holds AT+PIN. The click below passes a null view,
        // so the row is chosen by position alone.
        assertEquals("AT+PIN", ((AirPatchBean) commands.getItemAtPosition(4)).getCommand());
        commands.performItemClick(null, 4, 4);
        idleUntil("the PIN", WAIT, () -> AppTestSupport.chat(screen).contains("+PIN=0000"));
        screen.findViewById(R.id.btn_low_speed).performClick();
        idleUntil("low speed", WAIT, () -> "0".equals(module.module.get("HSM")));
        // Exactly four commands follow the opening string: the typed one, both speed switches and
        // the list pick, in click order.
        assertEquals("$OpenFscAtEngine$AT+NAME\r\nAT+HSM=1\r\nAT+PIN\r\nAT+HSM=0\r\n", text(module.received()));
    }

    /**
     * Names two modules one after the other, counting the name and PIN up in between; in factory mode it reads
     * the BLE name back and prints it as a label once the AT engine is closed
     */
    @Test
    public void productionNamesModulesOneAfterAnother() {
        AppTestSupport.saveFactoryMode(true);
        BlueToothNameSettingActivity screen = open(BlueToothNameSettingActivity.class, R.id.siBlueProduce);
        ((EditText) screen.findViewById(R.id.ed_spp)).setText("Shop_0001");
        ((CheckBox) screen.findViewById(R.id.cb_spp_mac)).setChecked(false);
        ((EditText) screen.findViewById(R.id.ed_ble)).setText("Shop");
        ((EditText) screen.findViewById(R.id.ed_pin)).setText("1234");
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        // The chat puts the str_ios_name label and the read BLE name on separate lines.
        idleUntil("the first module named", WAIT, () -> AppTestSupport.chat(screen)
                .contains(screen.getString(R.string.str_ios_name) + "\nShop0001_BLE"));
        // With ed_ble set to Shop and the SPP name Shop_0001, the BLE name sent is Shop0001_BLE. A
        // bare AT+LENAME then reads it back.
        String named = "$OpenFscAtEngine$AT+NAME=Shop_0001\r\nAT+LENAME=Shop0001_BLE\r\nAT+PIN=1234\r\nAT+LENAME\r\n";
        assertEquals(named, text(module.received()));
        screen.findViewById(R.id.btnHFD).performClick();
        idleUntil("the label", WAIT, () -> text(module.received()).endsWith("PRINT 1\r\n"));
        // AT+CLOSEAT comes right after the naming transcript and before the label, so the label
        // bytes reach a module whose AT engine was closed.
        assertTrue(text(module.received()).startsWith(named + "AT+CLOSEAT\r\n"));
        assertTrue(text(module.received()).contains("\"Shop0001_BLE\""));
        assertEquals("Shop_0001", module.blueName);
        assertEquals("Shop0001_BLE", module.module.get("LENAME"));

        // the next module on the line
        module.close();
        // The second module has its own MAC and default settings, so any new name or PIN it ends
        // up with comes from the screen.
        module = new PrinterStandIn(Command.ESC);
        module.mac = "DC:0D:30:00:00:02";
        module.attachBluetooth();
        // The two box clicks switch on counting for the name and the PIN. The second module should
        // then get Shop_0002 and PIN 1235, each one more than the first.
        screen.findViewById(R.id.cb_add_name).performClick();
        screen.findViewById(R.id.cb_add_pin).performClick();
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        // PIN is written after NAME and LENAME, so once it reads 1235 the two names checked below
        // are already kept.
        idleUntil("the second module named", WAIT, () -> "1235".equals(module.module.get("PIN")));
        assertEquals("Shop_0002", module.blueName);
        assertEquals("Shop0002_BLE", module.module.get("LENAME"));
    }

    /** Factory mode: the disconnect/reconnect loop and the big-data page, with their counts */
    @Test
    public void stressTestsCountReconnectsAndBigPages() {
        AppTestSupport.saveFactoryMode(true);
        PressureActivity screen = open(PressureActivity.class, R.id.siPressure);
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        // Connected means Printer holds a port manager whose status reports a connection.
        idleUntil("connected", WAIT, () -> Printer.getPortManager() != null && Printer.getPortManager().getConnectStatus());
        // This reference is kept so that, after the loop, a different PortManager object shows a
        // reconnect took place.
        PortManager first = Printer.getPortManager();
        ((CheckBox) screen.findViewById(R.id.cb_timing)).setChecked(true);
        ((EditText) screen.findViewById(R.id.ed_time)).setText("1");
        screen.findViewById(R.id.btn_print).performClick();
        TextView success = (TextView) screen.findViewById(R.id.tv_success);
        idleUntil("three rounds", WAIT, () -> success.getText().toString().equals("3"));
        ((CheckBox) screen.findViewById(R.id.cb_timing)).setChecked(false);
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_fail)).getText().toString());
        // split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
        // of EscCommandTest occurrences. For example, three prints give four pieces.
        assertEquals(3, text(module.received()).split("EscCommandTest", -1).length - 1);
        assertTrue(first != Printer.getPortManager());

        ((TabLayout) screen.findViewById(R.id.tlTitle)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        TextView info = (TextView) screen.findViewById(R.id.tv_dot);
        // The mark is taken before the big-data page sends anything, so the final byte check
        // counts only page bytes.
        int before = module.received().length;
        screen.findViewById(R.id.hi_pdf).performClick();
        idleUntil("one page", WAIT, () -> sent(info) == 1);
        // This pulls the number before " bytes" in the info text, which is one page's size. (?s)
        // lets .* match across line breaks.
        int page = Integer.parseInt(info.getText().toString().replaceAll("(?s).*dots, (\\d+) bytes.*", "$1"));
        // With integer arithmetic, 576 / 8 * 400 is 28800, the lower bound that one page must
        // exceed.
        assertTrue(page > 576 / 8 * 400);
        screen.findViewById(R.id.hi_pdf2).performClick();
        // hi_pdf2 toggles a repeating send. This click starts it, and the click after the wait
        // stops it.
        idleUntil("a loop of pages", WAIT, () -> sent(info) >= 4);
        screen.findViewById(R.id.hi_pdf2).performClick();
        // The Sent count also includes the single page sent first. With five pages of P bytes, the
        // wait ends when 5P bytes have arrived after the mark.
        idleUntil("the loop stopped", WAIT, () -> module.received().length - before == page * sent(info));
        assertTrue(info.getText().toString().endsWith("Failed: 0"));
    }

    /** A BW226 printer, reached over BLE, reads its AP set-up and is given a Wi-Fi network to join */
    @Test
    public void bw226JoinsWifiNetworkOverBle() {
        module.attachBle();
        BW226LeSettingActivity screen = open(BW226LeSettingActivity.class, R.id.siBlueNet);
        menu(screen, R.id.menu_bluetooth);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleBlueToothListActivity.class.getName(), list.getComponent().getClassName());
        // The BLE list is a different activity from the one pick() expects, so its result is
        // delivered here directly, with only the MAC.
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra(ConstantsString.BLUETOOTH_MAC, module.mac));
        // The AP IP field filling in signals that the AP settings have been read.
        idleUntil("the AP form", WAIT, () -> field(screen, R.id.ed_ap_ip).equals("192.168.4.1"));
        assertEquals("BW226_AP", field(screen, R.id.ed_ap_ssid));
        assertEquals("12345678", field(screen, R.id.ed_ap_pwd));
        // the log shows the module's replies from its first character
        assertTrue(field(screen, R.id.tv_logcat).startsWith("$OK,Opened$"));

        ((RadioButton) screen.findViewById(R.id.rb_sta)).setChecked(true);
        // Checking the station radio button triggers a read of the station settings.
        idleUntil("the station form", WAIT, () -> field(screen, R.id.ed_sta_ip).equals("192.168.1.100"));
        assertEquals("Office", field(screen, R.id.ed_sta_ssid));
        assertTrue(((CompoundButton) screen.findViewById(R.id.swDHCP)).isChecked());
        // the station role hides the AP group, DHCP on the static IP
        assertFalse(screen.findViewById(R.id.ed_ap_ssid).isShown());
        assertFalse(screen.findViewById(R.id.ed_sta_ip).isShown());
        ((EditText) screen.findViewById(R.id.ed_sta_ssid)).setText("ShopWiFi");
        ((EditText) screen.findViewById(R.id.ed_sta_pwd)).setText("secret99");
        screen.findViewById(R.id.btn_setting).performClick();
        // ROLE is the last command of the set-up, so its kept value 1 means the whole batch has
        // arrived.
        idleUntil("the station role", WAIT, () -> "1".equals(module.module.get("ROLE")));
        // After the five reads, setting sends the new network as RAP, SIP=0 since DHCP is on, and
        // finally ROLE=1.
        assertEquals("$OpenFscAtEngine$AT+ROLE\r\nAT+LAP\r\nAT+RAP\r\nAT+SIP\r\nAT+LIP\r\n"
                + "AT+RAP=ShopWiFi,secret99\r\nAT+SIP=0\r\nAT+ROLE=1\r\n", text(module.received()));
        assertEquals("ShopWiFi,secret99", module.module.get("RAP"));
    }

    /** BW226SettingActivity, which nothing launches, started by its intent: a new access point over SPP */
    @Test
    public void bw226SettingScreenSetsAccessPointOverSpp() {
        BW226SettingActivity screen = Robolectric.buildActivity(BW226SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BW226SettingActivity.class)).setup().get();
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        idleUntil("the AP form", WAIT, () -> field(screen, R.id.ed_ap_ip).equals("192.168.4.1"));
        ((EditText) screen.findViewById(R.id.ed_ap_ssid)).setText("ShopPrinter");
        ((EditText) screen.findViewById(R.id.ed_ap_pwd)).setText("87654321");
        screen.findViewById(R.id.btn_setting).performClick();
        idleUntil("the AP role", WAIT, () -> text(module.received()).endsWith("AT+ROLE=2\r\n"));
        assertEquals("$OpenFscAtEngine$AT+ROLE\r\nAT+LAP\r\nAT+LAP=ShopPrinter,87654321,192.168.4.1\r\nAT+ROLE=2\r\n",
                text(module.received()));
        assertEquals("ShopPrinter,87654321,192.168.4.1", module.module.get("LAP"));
    }

    /** a module without the AT engine: the screen gives up after 5 s, writes nothing and hangs up */
    @Test
    public void silentModuleIsLeftAlone() {
        // With the engine off, the module never answers the opening string.
        module.atEngine = false;
        BlueToothNameSettingActivity screen = open(BlueToothNameSettingActivity.class, R.id.siBlueProduce);
        menu(screen, R.id.menu_bluetooth);
        pick(screen);
        // Any received byte means the link is up and the opening string has been sent.
        idleUntil("connected", WAIT, () -> module.received().length > 0);
        // This advances the main looper's clock by the screen's 5 s give-up delay, and the next
        // idle runs whatever became due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowLooper.idleMainLooper();
        // A getState() of 0 is the service's state after the screen hung up.
        assertEquals(0, BluetoothService.getInstance(screen, screen.handler).getState());
        assertEquals("$OpenFscAtEngine$", text(module.received()));
        assertEquals("Printer_StandIn", module.blueName);
        // A dialog is still showing after the screen gives up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---------------------------------------------------------------- a user's way to the tools

    private static BlueFunctionActivity openMenu() {
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.rb_set).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.siBlueTooth).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BlueFunctionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BlueFunctionActivity.class, intent).setup().get();
    }

    /**
     * The method is generic so each test gets its tool's type without a cast. The tool is built
     * from the exact intent the menu item started.
     */
    private static <T extends Activity> T open(Class<T> tool, int item) {
        BlueFunctionActivity menu = openMenu();
        menu.findViewById(item).performClick();
        T activity = Robolectric.buildActivity(tool, shadowOf(menu).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** the device list the screen opened returns the module the user picked */
    private void pick(Activity screen) {
        // This takes the device list's intent off the queue, so each pick consumes exactly one
        // started activity.
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlueToothListActivity.class.getName(), list.getComponent().getClassName());
        // The result carries both the MAC and the current name of whichever module is attached at
        // that moment.
        shadowOf(screen).receiveResult(list, Activity.RESULT_OK,
                new Intent().putExtra(ConstantsString.BLUETOOTH_MAC, module.mac).putExtra(ConstantsString.BLUETOOTH_NAME, module.blueName));
    }

    /** picks an item of the popup menu the title's menu icon opens */
    private static void menu(Activity screen, int item) {
        // The check fails fast if the screen's title has no visible menu icon.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivMenu).getVisibility());
        screen.findViewById(R.id.ivMenu).performClick();
        ShadowLooper.idleMainLooper();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item found by id, the same call a tap on that
        // item makes.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** the big-data page's count of pages sent */
    private static int sent(TextView info) {
        // This takes the digits after "Sent: ". The text must contain them followed by a space,
        // otherwise the regex leaves the text unchanged and parseInt throws.
        return Integer.parseInt(info.getText().toString().replaceAll("(?s).*Sent: (\\d+) .*", "$1"));
    }

    private static String field(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(byte[] bytes) {
        // ISO-8859-1 maps every byte to exactly one char, so string lengths and offsets match byte
        // counts and no byte is lost or merged.
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
