/*
 * Builds the menu activity with the printertools.update.server property pointing at an
 * HttpServerStandIn opened on a temporary folder, then clicks each entry and checks the component
 * of the intent it starts. The update check is tried three times. Before any connectivity
 * broadcast it must toast the network-unavailable text. After a connected Wi-Fi network is
 * broadcast, a version file with code 2 must bring up the updater dialog, and one with code 1 must
 * toast the latest-version text. serve rewrites that file between clicks, and tearDown closes the
 * server and clears the JVM-wide property.
 */
package com.printer.printertools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.activity.blue.BW226LeSettingActivity;
import com.printer.printertools.activity.blue.BlueFunctionActivity;
import com.printer.printertools.hfwifinew.activity.HFDevicesActivity;
import com.printer.printertools.widget.UpdaterShowDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.HttpServerStandIn;

/**
 * Started by its intent: the menu's entries open printing, the Wi-Fi module list, the Bluetooth/network set-up
 * and the Bluetooth tools; its update check asks the update server (printertools.update.server) once the network is
 * up, offering a newer version and reporting the same one.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * A fresh folder is made for each test and deleted afterwards, so a version file written by
     * serve never carries over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServerStandIn server;

    @After
    public void tearDown() {
        server.close();
        // System properties outlive the test inside the same JVM, so leaving this one set would
        // point later tests at a closed server.
        System.clearProperty("printertools.update.server");
    }

    @Test
    public void entriesOpenTheirScreensAndUpdateCheckAsksTheServer() throws Exception {
        server = new HttpServerStandIn(folder.getRoot(), 0);
        // Set before the activity is built, so the address is in place whenever the menu reads it.
        System.setProperty("printertools.update.server", server.url());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // assertOpens consumes each started intent, so the four checks never see one another's
        // intents.
        assertOpens(menu, R.id.siPrint, MainActivity.class);
        assertOpens(menu, R.id.siWiFi, HFDevicesActivity.class);
        assertOpens(menu, R.id.siBlueNet, BW226LeSettingActivity.class);
        assertOpens(menu, R.id.siBlueTooth, BlueFunctionActivity.class);

        menu.findViewById(R.id.siCheckUpdate).performClick();
        assertEquals(menu.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected Wi-Fi network; the broadcast that follows lets the menu's
        // receivers learn of it, and idling the looper delivers it.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The file must be in place before the click, because the check reads it only after the
        // tap.
        serve("{\"versionCode\": \"2\", \"title\": \"Version 2\", \"content\": \"fixes\"}");
        menu.findViewById(R.id.siCheckUpdate).performClick();
        // The answer arrives asynchronously, so this polls for up to 10000 ms; each poll of
        // updater idles the looper once more.
        AppTestSupport.idleUntil("the update offer", 10000, () -> updater(menu) != null);
        TextView title = (TextView) updater(menu).getView().findViewById(R.id.tv_title);
        assertEquals("Version 2", title.getText().toString());
        // Dismissed so the dialog is gone before the next check's outcome, a toast, is awaited.
        updater(menu).dismiss();

        serve("{\"versionCode\": \"1\"}");
        menu.findViewById(R.id.siCheckUpdate).performClick();
        String latest = menu.getString(R.string.latest_version);
        AppTestSupport.idleUntil(latest, 10000, () -> latest.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertOpens(MenuActivity menu, int entry, Class<?> screen) {
        menu.findViewById(entry).performClick();
        // Gives null when nothing was started; assertNotNull reports that instead of a
        // NullPointerException on the next line.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static DialogFragment updater(MenuActivity menu) {
        ShadowLooper.idleMainLooper();
        // The dialog is found by a tag equal to UpdaterShowDialog's canonical class name and stays
        // null until it is shown.
        return (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(UpdaterShowDialog.class.getCanonicalName());
    }

    private void serve(String json) throws Exception {
        File file = new File(folder.getRoot(), "AppOTA/PrinterTools/PrinterTools_Version.json");
        // mkdirs creates the AppOTA/PrinterTools folders on the first call; later calls overwrite
        // the same file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
