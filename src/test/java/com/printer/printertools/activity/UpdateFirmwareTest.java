/*
 * Exercises the app-update offer and the firmware download against an HttpServerStandIn. The
 * server serves the files written into the temporary folder, and the printertools.update.server
 * property points the app at it. Each test writes its JSON and binary files with serve() before
 * the screen asks for them, so rewriting a file mid-test changes the next reply. Network changes
 * are faked through the ConnectivityManager shadow plus a CONNECTIVITY_ACTION broadcast.
 * Background work is awaited with AppTestSupport.idleUntil polls, each bounded by a timeout.
 */
package com.printer.printertools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.widget.UpdaterShowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import standin.HttpServerStandIn;

/**
 * The app update (at start and from the Setting tab) and the firmware download, against the HTTP server stand-in
 * that printertools.update.server points at.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFirmwareTest {
    /**
     * This path, relative to the server root, is where serve() writes the version file. It is also
     * the request the test expects the app to have made.
     */
    private static final String VERSION_JSON = "/AppOTA/PrinterTools/PrinterTools_Version.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServerStandIn server;

    @Before
    public void startServer() throws Exception {
        // The server serves the temporary folder's root on a free port, so any path given to
        // serve() is reachable as server.url() plus that path.
        server = new HttpServerStandIn(folder.getRoot(), 0);
        // The property is set before any activity starts. stopServer clears it so later tests do
        // not inherit this address.
        System.setProperty("printertools.update.server", server.url());
    }

    @After
    public void stopServer() {
        server.close();
        System.clearProperty("printertools.update.server");
    }

    @Test
    public void updateAtStartDownloadsAndInstallsThenSettingTabReportsFailures() throws Exception {
        // Random bytes make any truncated or different download fail the final byte comparison.
        byte[] apk = serve("/apk/PrinterTools.apk", random(300_000));
        // Both download URLs point at the same served file, so whichever one the app uses, the
        // same bytes come back.
        serve(VERSION_JSON, ("{\"versionCode\": \"2\", \"title\": \"Version 2\", \"content\": \"fixes\", \"intranet_url\": \""
                + server.url() + "/apk/PrinterTools.apk\", \"extranet_url\": \"" + server.url() + "/apk/PrinterTools.apk\"}")
                .getBytes(StandardCharsets.UTF_8));
        MainActivity activity = AppTestSupport.startMain();
        network(activity, true);
        // The offer is a DialogFragment found by tag. It appears only after the version JSON has
        // been fetched and parsed.
        AppTestSupport.idleUntil("the update offer", 10000, () -> updater(activity) != null);
        TextView title = updater(activity).getView().findViewById(R.id.tv_title);
        assertEquals("Version 2", title.getText().toString());
        assertTrue(server.requests().contains(VERSION_JSON));

        TextView update = updater(activity).getView().findViewById(R.id.tv_updater);
        update.performClick();
        // nextStarted() discards the non-VIEW intents queued ahead of the installer. The line
        // after it then takes the VIEW intent itself off the queue.
        AppTestSupport.idleUntil("the installer", 10000, () -> Intent.ACTION_VIEW.equals(nextStarted().getAction()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data URI points at the saved APK, which must match the served bytes
        // exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals("100%", update.getText().toString());

        // the Setting tab's check: same version, malformed JSON, server down
        activity.findViewById(R.id.rb_set).performClick();
        // With versionCode 1 served, the check is expected to show latest_version.
        serve(VERSION_JSON, "{\"versionCode\": \"1\"}".getBytes(StandardCharsets.UTF_8));
        checkUpdateShows(activity, R.string.latest_version);
        // This truncated JSON cannot be parsed, which gives the parse_error toast.
        serve(VERSION_JSON, "{\"versionCode\": ".getBytes(StandardCharsets.UTF_8));
        checkUpdateShows(activity, R.string.parse_error);
        // Once the server is closed, the request itself fails, which is the third case.
        server.close();
        checkUpdateShows(activity, R.string.fail_update);
    }

    @Test
    public void firmwareListedAndDownloadedFromSettingTab() throws Exception {
        byte[] firmware = serve("/PrinterFirmware/G80.bin", random(50_000));
        serve("/PrinterFirmware/PrinterFirmWareList.json", ("[{\"ID\": \"1\", \"FirmwareName\": \"G80.bin\", \"IntranetPath\": \""
                + server.url() + "/PrinterFirmware/G80.bin\", \"EntranetPath\": \"" + server.url() + "/PrinterFirmware/G80.bin\"}]")
                .getBytes(StandardCharsets.UTF_8));
        MainActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.rb_set).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.siFirmWare).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FirmwareActivity.class.getName(), started.getComponent().getClassName());
        FirmwareActivity activity = Robolectric.buildActivity(FirmwareActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        network(activity, true);
        activity.findViewById(R.id.rb_online).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lvOnlineFirWare);
        // The online list fills asynchronously. A count of 1 matches the single entry of the
        // served JSON array.
        AppTestSupport.idleUntil("the firmware list", 10000, () -> list.getAdapter().getCount() == 1);

        // performItemClick needs a row view, and getView with a null convertView builds one for
        // position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AppTestSupport.idleUntil("the download", 10000, () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download is saved under FileUtils.PrinterFirmWare_PATH using the entry's
        // FirmwareName.
        assertArrayEquals(firmware, Files.readAllBytes(new File(FileUtils.PrinterFirmWare_PATH, "G80.bin").toPath()));

        // the Local page lists the downloaded file; server down: showing the online page again asks again
        server.close();
        activity.findViewById(R.id.rb_local).performClick();
        ListView local = (ListView) activity.findViewById(R.id.lv_local_firmware);
        // getPosition returns -1 when the adapter lacks the name, so a result of 0 or more means
        // the downloaded file is listed.
        assertTrue(((ArrayAdapter<String>) local.getAdapter()).getPosition("G80.bin") >= 0);
        activity.findViewById(R.id.rb_online).performClick();
        // With the server closed, showing the online page again fetches the list anew, and that
        // request's failure is expected as a toast.
        AppTestSupport.idleUntil("the failure", 15000, () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));

        // the network line shows only while the phone is offline
        TextView status = (TextView) activity.findViewById(R.id.tv_net_status);
        // isShown is true only while the view and all its ancestors are visible, so it follows
        // whatever visibility the screen gives the line.
        assertFalse(status.isShown());
        network(activity, false);
        assertTrue(status.isShown());
        assertEquals(activity.getString(R.string.network_unavailable), status.getText().toString());
    }

    /** the phone's Wi-Fi comes up or goes down: the screens' CONNECTIVITY_ACTION receivers hear it */
    private static void network(Context context, boolean up) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. A CONNECTED Wi-Fi NetworkInfo means online.
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast reaches the screens' registered receivers. Idling the main looper delivers
        // it before the method returns.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** taps the Setting tab's update item (the tab counts taps for 3 s) and waits for the toast */
    private static void checkUpdateShows(MainActivity activity, int toast) {
        String text = activity.getString(toast);
        activity.findViewById(R.id.siCheckUpdate).performClick();
        AppTestSupport.idleUntil(text, 15000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // This advances the clock four seconds, past the tab's 3 s tap-count window, so the next
        // call's tap starts a fresh count.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    }

    /** the next activity started, skipping the start's permission request */
    private static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Each intent whose action is not VIEW is taken off the queue. peek leaves the VIEW intent
        // for the caller to take.
        while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        // An empty Intent has a null action, so the caller's ACTION_VIEW check stays false and
        // keeps waiting instead of hitting a null.
        return next != null ? next : new Intent();
    }

    private static DialogFragment updater(MainActivity activity) {
        // The dialog is looked up by its class's canonical name used as the fragment tag. It is
        // null until it has been shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdaterShowDialog.class.getCanonicalName());
    }

    private byte[] serve(String path, byte[] content) throws Exception {
        File file = new File(folder.getRoot(), path);
        // The path's leading slash is joined under the root, so this creates folders such as apk
        // or PrinterFirmware inside the temporary folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return content;
    }

    private static byte[] random(int size) {
        byte[] data = new byte[size];
        // Seeding with the size makes the content the same on every run. For example,
        // random(50_000) always yields the same 50,000 bytes.
        new Random(size).nextBytes(data);
        return data;
    }
}
