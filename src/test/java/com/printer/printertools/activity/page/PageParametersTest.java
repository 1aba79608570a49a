package com.printer.printertools.activity.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Spinner;

import com.gprinter.utils.Command;
import com.printer.printertools.AppTestSupport;
import com.printer.printertools.HomeTabs;
import com.printer.printertools.R;
import com.printer.printertools.activity.MainActivity;
import com.printer.printertools.manager.Printer;
import com.printer.printertools.widget.SetTextItem;
import com.printer.printertools.widget.SettingSwitchItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.PrinterStandIn;

/**
 * The page list opens each parameter screen, and what a user saves on a screen is what the next test page
 * prints; before anything is saved, the pages print the screens' defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class PageParametersTest {

    private final PrinterStandIn printer = new PrinterStandIn(Command.TSC);

    @After
    public void tearDown() {
        Printer.close();
        printer.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageListOpensEachParameterScreen() {
        MainActivity main = AppTestSupport.startMain();
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_set, 3).getView(), R.id.siPageParameters);
        Activity list = Robolectric.buildActivity(PageListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        int[] entries = {R.id.siReceipt, R.id.siTwoLabelTest, R.id.siThreeLabelTest, R.id.siFourLabelTest, R.id.siCpclTest, R.id.siZPlTest};
        Class<?>[] screens = {ReceiptParameterActivity.class, TwoInchLabelActivity.class, ThreeInchLabelActivity.class,
                FourInchLabelActivity.class, CpclParameterActivity.class, FourInchZplActivity.class};
        for (int i = 0; i < entries.length; i++) {
            list.findViewById(entries[i]).performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // each screen opens and closes (saving) without a fault
            Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().pause().stop().destroy();
        }
    }

    @Test
    public void fourInchScreenKeepsItsEditsWhenTurned() {
        MainActivity main = AppTestSupport.startMain();
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_set, 3).getView(), R.id.siPageParameters);
        Activity list = Robolectric.buildActivity(PageListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.siFourLabelTest).performClick();
        ActivityController<FourInchLabelActivity> screen =
                Robolectric.buildActivity(FourInchLabelActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        View view = screen.get().findViewById(android.R.id.content);
        choose(view, R.id.siGap, 3);
        String gap = ((SetTextItem) view.findViewById(R.id.siGap)).getValue();
        SettingSwitchItem tear = (SettingSwitchItem) view.findViewById(R.id.ssiTear);
        boolean torn = !tear.getCheckState();
        tear.setCheck(torn);
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        assertEquals(gap, ((SetTextItem) view.findViewById(R.id.siGap)).getValue());
        assertEquals(torn, tear.getCheckState());
    }

    @Test
    public void twoInchPagesPrintTheDefaultsWhatTheTwoInchScreenSavedAndItsReload() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        printer.attachBluetooth();
        HomeTabs.connect(main, R.id.tvBlueTooth, printer.mac);
        selectCommand(main, 2);
        // nothing saved yet: continuous paper and the forward direction (the defaults) still send their commands
        String label = print(main, R.id.btn_print);
        assertTrue(label, label.contains("GAP 0 mm,0 mm") && label.contains("DIRECTION 0,0") && label.contains("SPEED 4"));
        String zpl = print(main, R.id.hi_pdf);
        assertTrue(zpl, zpl.contains("^PON") && zpl.contains("^MNN") && zpl.contains("^PR6"));

        // the 2-inch screen, opened by the Print tab's parameter button for a label printer: gap paper 3 mm, backward
        ActivityController<TwoInchLabelActivity> screen = openParameters(main, TwoInchLabelActivity.class);
        View view = screen.get().findViewById(android.R.id.content);
        choose(view, R.id.siPageType, 1);
        choose(view, R.id.siGap, 3);
        choose(view, R.id.siDirection, 1);
        choose(view, R.id.siSpeed, 2);
        screen.pause().stop().destroy();
        label = print(main, R.id.btn_print);
        assertTrue(label, label.contains("GAP 3 mm,0 mm") && label.contains("DIRECTION 1,0") && label.contains("SPEED 3"));
        // and the 2-inch ZPL page
        zpl = print(main, R.id.hi_pdf);
        assertTrue(zpl, zpl.contains("^POI") && zpl.contains("^MNY") && zpl.contains("^PR3"));

        // the screen's Reload brings every default back, the speed too
        screen = openParameters(main, TwoInchLabelActivity.class);
        screen.get().findViewById(R.id.tvMenu).performClick();
        screen.pause().stop().destroy();
        label = print(main, R.id.btn_print);
        assertTrue(label, label.contains("GAP 0 mm,0 mm") && label.contains("SPEED 4"));
    }

    @Test
    public void receiptCpclAndZplPagesPrintWhatTheirScreensSaved() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        printer.attachBluetooth();
        HomeTabs.connect(main, R.id.tvBlueTooth, printer.mac);

        selectCommand(main, 1);
        String cut = "\u001DVB\u0000";
        assertTrue(print(main, R.id.btn_print).contains(cut));
        ActivityController<ReceiptParameterActivity> receipt = openParameters(main, ReceiptParameterActivity.class);
        ((SettingSwitchItem) receipt.get().findViewById(R.id.ssiCut)).setCheck(false);
        receipt.pause().stop().destroy();
        assertFalse(print(main, R.id.btn_print).contains(cut));

        selectCommand(main, 3);
        assertFalse(print(main, R.id.btn_print).contains("COUNTRY 437"));
        ActivityController<CpclParameterActivity> cpcl = openParameters(main, CpclParameterActivity.class);
        ((SettingSwitchItem) cpcl.get().findViewById(R.id.ssiPrintCodePage)).setCheck(true);
        cpcl.pause().stop().destroy();
        assertTrue(print(main, R.id.btn_print).contains("COUNTRY 437"));

        selectCommand(main, 4);
        assertTrue(print(main, R.id.btn_print).contains("^PON"));
        ActivityController<FourInchZplActivity> zpl = openParameters(main, FourInchZplActivity.class);
        choose(zpl.get().findViewById(android.R.id.content), R.id.siDirection, 1);
        zpl.pause().stop().destroy();
        assertTrue(print(main, R.id.btn_print).contains("^POI"));
    }

    /** Print tab: the command set spinner (1 ESC, 2 TSC, 3 CPCL, 4 ZPL) */
    private static void selectCommand(MainActivity main, int position) {
        View print = HomeTabs.open(main, R.id.rb_home, 1).getView();
        ((Spinner) print.findViewById(R.id.sp_command)).setSelection(position);
        ShadowLooper.idleMainLooper();
        assertEquals(Command.values()[position - 1], Printer.getPrinterCommand());
    }

    /** Print tab: the parameter button opens the screen for the selected command set */
    private static <T extends Activity> ActivityController<T> openParameters(MainActivity main, Class<T> screen) {
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_home, 1).getView(), R.id.parameter);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** taps a row of a parameter screen and picks an entry of its list */
    private static void choose(View screen, int row, int position) {
        HomeTabs.tap(screen, row);
        HomeTabs.pick(position);
    }

    /** taps a print button of the Print tab; returns what the printer got for it */
    private String print(MainActivity main, int button) {
        int before = printer.received().length;
        HomeTabs.tap(HomeTabs.open(main, R.id.rb_home, 1).getView(), button);
        int[] last = {before, 0};
        AppTestSupport.idleUntil("the page", 10000, () -> {
            int now = printer.received().length;
            last[1] = now > before && now == last[0] ? last[1] + 1 : 0;
            last[0] = now;
            return last[1] >= 10;
        });
        byte[] all = printer.received();
        return new String(Arrays.copyOfRange(all, before, all.length), StandardCharsets.ISO_8859_1);
    }
}
