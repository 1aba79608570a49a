package com.printer.printertools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.data.ConstantsString;
import com.printer.printertools.manager.Printer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A user's moves on MainActivity's tabs that the page, setting and factory-mode tests share: open a tab, tap a view,
 * pick from the list dialog, and connect the printer the Bluetooth list screens return.
 */
public final class HomeTabs {

    private HomeTabs() {
    }

    /** taps the bottom button of a tab (R.id.rb_home, rb_set ...) and returns that tab's fragment */
    public static Fragment open(MainActivity main, int button, int page) {
        tap(main.findViewById(android.R.id.content), button);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpHomeView);
        // The pager scrolls to the page, and a phone's frames end the scroll, which lets the pages two away go
        // (their views are made again when shown). Robolectric draws no frames: the scroll's time, then one frame
        // to reach its end and one to finish it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        pager.computeScroll();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** picks an entry of the list dialog showing last (SelectListViewDialog) */
    public static void pick(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Print tab: taps the classic (R.id.tvBlueTooth) or BLE (R.id.tvBLeBlueTooth) entry, the list screen returns the
     * printer at mac, and waits for the connection.
     */
    public static void connect(MainActivity main, int entry, String mac) {
        Fragment print = open(main, R.id.rb_home, 1);
        tap(print.getView(), entry);
        Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra(ConstantsString.BLUETOOTH_MAC, mac));
        AppTestSupport.idleUntil("connection", 10000, () -> Printer.getPortManager() != null
                && Printer.getPortManager().getConnectStatus());
        ShadowLooper.idleMainLooper();
    }
}
