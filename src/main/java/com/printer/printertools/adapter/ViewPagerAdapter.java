package com.printer.printertools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 碎片页面适配器，每个碎片一页
 * <p>
 * FragmentPagerAdapter tags each page "android:switcher:&lt;pagerId&gt;:&lt;position&gt;", which
 * MainActivity uses to find its pages again after a restore.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
