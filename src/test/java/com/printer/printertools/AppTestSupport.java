package com.printer.printertools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the job tests share: the program's start, waiting for work on other threads (ports, stand-ins) while the
 * main looper runs, and the saved factory mode that the factory-only jobs sit behind.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** starts the launcher as the phone does */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper (and with it Robolectric's clock) in real time until the condition holds, or fails after
     * timeoutMillis.
     */
    public static void idleUntil(String what, long timeoutMillis, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** runs the main looper for the given real time */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil("time to pass", millis + 1000, () -> System.currentTimeMillis() >= end);
    }

    /** the saved factory mode a user turned on earlier in the Setting tab (SettingFragmentTest tests the unlock) */
    public static void saveFactoryMode(boolean on) {
        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();
        param.setFactoryMode(on);
        DataRepository.getInstance().setSettingParamRealTime(param);
    }

    /**
     * A Bluetooth module's saved profile (name "Shop_Printer", work mode 1), picked as a file and loaded over other
     * values, gives its values back; both versions' module settings screens have these buttons.
     */
    public static void loadProfileOverOtherValues(Activity screen, File profile, EditText name, Spinner workMode) {
        name.setText("Other");
        workMode.setSelection(0);
        screen.findViewById(R.id.btnLoadNewProfile).performClick();
        Intent pickFile = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pickFile.getAction());
        shadowOf(screen).receiveResult(pickFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(profile)));
        screen.findViewById(R.id.btnLoadLastProfile).performClick();
        assertEquals("Shop_Printer", name.getText().toString());
        assertEquals(1, workMode.getSelectedItemPosition());
    }

    /** what a terminal screen's chat list (rl_content) shows, item by item */
    public static String chat(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rl_content);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder item = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(item, i);
            text.append(shown(item.itemView));
        }
        return text.toString();
    }

    private static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
