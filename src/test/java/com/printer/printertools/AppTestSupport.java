package com.printer.printertools;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.bean.SettingParam;
import com.printer.printertools.data.DataRepository;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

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

    /** the saved factory mode a user turned on earlier in the Setting tab (P24 tests the unlock itself) */
    public static void saveFactoryMode(boolean on) {
        SettingParam param = DataRepository.getInstance().getSettingParamImmediate();
        param.setFactoryMode(on);
        DataRepository.getInstance().setSettingParamRealTime(param);
    }
}
