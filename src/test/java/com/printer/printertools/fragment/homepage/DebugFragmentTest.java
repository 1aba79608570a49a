package com.printer.printertools.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.R;
import com.printer.printertools.activity.FileActivity;
import com.printer.printertools.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import standin.PrinterStandIn;

/**
 * The Debug tab sends text and hex, repeats on a timer, sends a file picked in FileActivity and shows what the
 * printer answers; the printer is the stand-in on TCP, connected from the Print tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugFragmentTest {

    @Test
    public void sendsTextHexTimedAndFileAndShowsTheAnswer() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(Command.ESC)) {
            // The port listenTcp returns is the one typed into the connect dialog below.
            int port = printer.listenTcp(0);
            MainActivity activity = AppTestSupport.startMain();
            activity.findViewById(R.id.tvWIFI).performClick();
            Dialog connect = ShadowDialog.getLatestDialog();
            ((EditText) connect.findViewById(R.id.et_ip)).setText("127.0.0.1");
            ((EditText) connect.findViewById(R.id.et_port)).setText(String.valueOf(port));
            connect.findViewById(R.id.btn_dialog_accept).performClick();
            String esc = activity.getString(R.string.esc_printer);
            // The connection finishes in the background; the toast with the esc_printer text is
            // the sign it is up, so the sends below wait for it, for up to 15 s.
            AppTestSupport.idleUntil("the connection", 15000, () -> esc.equals(ShadowToast.getTextOfLatestToast()));
            activity.findViewById(R.id.rb_debug).performClick();
            ShadowLooper.idleMainLooper();
            CheckBox hex = (CheckBox) activity.findViewById(R.id.cb_hex);
            CheckBox wrap = (CheckBox) activity.findViewById(R.id.cb_wrap);
            EditText command = (EditText) activity.findViewById(R.id.ed_command);

            // text in the chosen charset (GB18030) with CR LF
            hex.setChecked(false);
            wrap.setChecked(true);
            command.setText("Hello 你好");
            activity.findViewById(R.id.send).performClick();
            // GB18030 encodes each of the two Chinese characters in two bytes, so the expected
            // tail is 6 + 4 + 2 (CR LF) = 12 bytes.
            byte[] text = "Hello 你好\r\n".getBytes(Charset.forName("GB18030"));
            AppTestSupport.idleUntil("the text", 5000, () -> endsWith(printer.received(), text));

            // hex: DLE EOT 1, which the printer answers with its status byte, shown as received
            hex.setChecked(true);
            wrap.setChecked(false);
            command.setText("10 04 01");
            activity.findViewById(R.id.send).performClick();
            AppTestSupport.idleUntil("the answer", 5000, () -> lastReceived(activity).endsWith("hex:\n12"));
            assertTrue(endsWith(printer.received(), new byte[]{0x10, 0x04, 0x01}));

            // timer: the command goes every 100 ms until the box is unchecked
            command.setText("54");
            ((EditText) activity.findViewById(R.id.ed_time)).setText("100");
            // The length is taken before the timer starts, so the slice checked below holds only
            // the timed sends.
            int before = printer.received().length;
            ((CheckBox) activity.findViewById(R.id.cb_time)).setChecked(true);
            // Each send of "54" is a single byte, so three sends make the buffer grow by at least
            // 3.
            AppTestSupport.idleUntil("three sends", 5000, () -> printer.received().length >= before + 3);
            ((CheckBox) activity.findViewById(R.id.cb_time)).setChecked(false);
            // The first 500 ms lets a send already under way arrive; no growth in the next 400 ms
            // shows the timer has stopped.
            AppTestSupport.idleFor(500);
            int stopped = printer.received().length;
            AppTestSupport.idleFor(400);
            assertEquals(stopped, printer.received().length);
            byte[] sent = Arrays.copyOfRange(printer.received(), before, stopped);
            byte[] expected = new byte[sent.length];
            // Every byte in the window must be 'T' (0x54); any other byte would mean something
            // besides the timed command was sent.
            Arrays.fill(expected, (byte) 'T');
            assertTrue(Arrays.equals(expected, sent));

            // a file through the in-app browser: denied read permission tells why, granted opens the browser
            byte[] file = new byte[25000];
            // The fixed seed gives the same 25000 bytes on every run; the file goes into external
            // storage, where the browser lists it.
            new Random(1).nextBytes(file);
            Files.write(new File(Environment.getExternalStorageDirectory(), "print.bin").toPath(), file);
            pickBuiltInBrowser(activity, PackageManager.PERMISSION_DENIED);
            assertEquals(activity.getString(R.string.read_permission), ShadowToast.getTextOfLatestToast());
            // The permission is granted only after the denied attempt, so each path gets its own
            // toast or activity start to check.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            pickBuiltInBrowser(activity, PackageManager.PERMISSION_GRANTED);
            ShadowActivity.IntentForResult browse = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(FileActivity.class.getName(), browse.intent.getComponent().getClassName());
            FileActivity browser = Robolectric.buildActivity(FileActivity.class, browse.intent).setup().get();
            ListView files = (ListView) browser.findViewById(R.id.lv_file);
            int at = 0;
            while (!"print.bin".equals(files.getAdapter().getItem(at))) {
                at++;
            }
            files.performItemClick(null, at, at);
            assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
            // The browser's result is not delivered on its own, so it is handed to the main
            // activity together with the browser's result intent.
            shadowOf(activity).receiveResult(browse.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
            // The whole file must form the tail of what the printer received.
            AppTestSupport.idleUntil("the file", 10000, () -> endsWith(printer.received(), file));
        }
    }

    /** ib_select_file, then "Built-in file browser"; the system's permission dialog answers result */
    private static void pickBuiltInBrowser(MainActivity activity, int result) {
        activity.findViewById(R.id.ib_select_file).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Entry 1 of the source list is the built-in browser.
        choices.performItemClick(null, 1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Calling onRequestPermissionsResult with result stands in for the user's answer in the
        // system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        ShadowLooper.idleMainLooper();
    }

    /** the text of the chat list's last entry the printer sent */
    private static String lastReceived(MainActivity activity) {
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.rl_content);
        RecyclerView.Adapter adapter = chat.getAdapter();
        // Walking from the last item finds the newest entry; items whose layout has no
        // receive_content view are skipped, and "" is returned when there is none.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(chat, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView content = (TextView) holder.itemView.findViewById(R.id.receive_content);
            if (content != null) {
                return content.getText().toString();
            }
        }
        return "";
    }

    private static boolean endsWith(byte[] data, byte[] end) {
        // The length check comes first so copyOfRange is never given a negative start.
        return data.length >= end.length && Arrays.equals(Arrays.copyOfRange(data, data.length - end.length, data.length), end);
    }
}
