/*
 * Drives the launcher activity under Robolectric and checks its tab navigation. After setup it
 * must have asked for location and storage permissions and must start with the Print button
 * checked, on page 1 of a four-page pager. tapAndCheck clicks each button, drains the main looper
 * and hands the page to assertShown, which finds the page's fragment through page by its pager
 * tag. The same helper then walks the Parameter tab's inner pager through that fragment's child
 * fragment manager.
 */
package com.printer.printertools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.printer.printertools.R;
import com.printer.printertools.fragment.homepage.DebugFragment;
import com.printer.printertools.fragment.homepage.ParameterFragment;
import com.printer.printertools.fragment.homepage.PrintFragment;
import com.printer.printertools.fragment.homepage.SettingFragment;
import com.printer.printertools.fragment.printersetting.GeneralSettingFragment;
import com.printer.printertools.fragment.printersetting.HandheldFragment;
import com.printer.printertools.fragment.printersetting.LabelFragment;
import com.printer.printertools.fragment.printersetting.Receipt58Fragment;
import com.printer.printertools.fragment.printersetting.Receipt80Fragment;
import com.printer.printertools.fragment.printersetting.TSPLFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The launcher asks its permissions, starts on the Print tab, and each bottom tab (and each
 * printer-setting page of the Parameter tab) shows its fragment when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnPrintTabAndEachTabShowsItsFragment() {
        // setup() takes the activity through create, start and resume, so the pager's fragments
        // are attached before any assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // none is granted under Robolectric, so the start asks for them
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        View root = activity.findViewById(android.R.id.content);
        assertTrue(((RadioButton) root.findViewById(R.id.rb_home)).isChecked());
        ViewPager pager = (ViewPager) root.findViewById(R.id.vpHomeView);
        assertEquals(4, pager.getAdapter().getCount());
        // The Print tab sits on page 1, not 0, because page 0 holds the Parameter fragment, as the
        // tap sequence below shows.
        assertShown(activity.getSupportFragmentManager(), pager, 1, PrintFragment.class);

        // The button ids, page numbers and fragment classes are matched by index; rb_debug comes
        // first so the first tap really moves the pager away from page 1.
        tapAndCheck(root, activity.getSupportFragmentManager(), pager,
                new int[]{R.id.rb_debug, R.id.rb_set, R.id.rb_home, R.id.rb_print_setting},
                new int[]{2, 3, 1, 0},
                DebugFragment.class, SettingFragment.class, PrintFragment.class, ParameterFragment.class);
        // The Parameter fragment is read only after its tab was tapped last, so it is resumed and
        // has a view; its inner pages live in its child fragment manager, which is why that
        // manager is passed.
        Fragment parameter = page(activity.getSupportFragmentManager(), pager, 0);
        ViewPager settings = (ViewPager) parameter.getView().findViewById(R.id.vp_printer_setting);
        tapAndCheck(parameter.getView(), parameter.getChildFragmentManager(), settings,
                new int[]{R.id.rb_58, R.id.rb_80, R.id.rb_tspl, R.id.rb_handheld, R.id.rb_other, R.id.rb_general},
                new int[]{1, 2, 3, 4, 5, 0},
                Receipt58Fragment.class, Receipt80Fragment.class, TSPLFragment.class, HandheldFragment.class,
                LabelFragment.class, GeneralSettingFragment.class);
    }

    /** taps each button as a user does and checks that the pager shows the page's fragment */
    private static void tapAndCheck(View root, FragmentManager fm, ViewPager pager, int[] buttons, int[] pages, Class<?>... shown) {
        // The three arrays must have equal length; a shorter pages or shown array throws out of
        // bounds partway through.
        for (int i = 0; i < buttons.length; i++) {
            root.findViewById(buttons[i]).performClick();
            // The click only queues the page change and fragment transactions; idling the looper
            // runs them before the check.
            ShadowLooper.idleMainLooper();
            assertShown(fm, pager, pages[i], shown[i]);
        }
    }

    private static void assertShown(FragmentManager fm, ViewPager pager, int page, Class<?> type) {
        assertEquals(page, pager.getCurrentItem());
        Fragment fragment = page(fm, pager, page);
        assertEquals(type, fragment.getClass());
        // A neighbouring page kept alive by the pager is resumed as well but has a false
        // user-visible hint, so all three conditions together single out the page in front.
        assertTrue(fragment.isResumed() && fragment.getUserVisibleHint() && fragment.getView().isShown());
    }

    /** FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>" */
    private static Fragment page(FragmentManager fm, ViewPager pager, int page) {
        // Returns null when no fragment exists yet at that position; for a pager id of 100 and
        // page 2 the tag is "android:switcher:100:2".
        return fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
    }
}
