/*
 * Shows two firmware pages in a ViewPager and keeps a RadioGroup in step with it. initData builds
 * the page list, attaches the adapter, registers this activity as listener on both the group and
 * the pager, then checks the local button, which through onCheckedChanged puts the pager on page
 * 0. A button check moves the pager without animation, and a settled page checks its matching
 * button.
 */
package com.printer.printertools.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.printer.mvvm.base.BaseActivity;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.printer.printertools.databinding.ActivityFirmwareBinding;
import com.printer.printertools.fragment.firmware.LocalFragment;
import com.printer.printertools.fragment.firmware.OnlineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件：两页，0 本地固件，1 在线固件；单选组与翻页保持一致
 */
public class FirmwareActivity extends BaseActivity<ActivityFirmwareBinding, FirmwareModel>
        implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Pages by index, read by the adapter: 0 local, 1 online.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_firmware;
    }

    @Override
    public int initVariableId() {
        // activity_firmware names its variable viewModel (id 1)
        return 1;
    }

    @Override
    public void initView() {
        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The order of these adds fixes the page indexes that both listeners rely on.
        list.add(new LocalFragment());
        list.add(new OnlineFragment());
        mBinding.vpFirmware.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        mBinding.rgFirmware.setOnCheckedChangeListener(this);
        mBinding.vpFirmware.addOnPageChangeListener(this);
        // Runs after both listeners are registered, so it goes through onCheckedChanged like a
        // user tap.
        mBinding.rgFirmware.check(R.id.rb_local);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the two buttons leaves the pager where it is.
        switch (checkedId) {
            case R.id.rb_local:
                // false skips the slide animation so the page switches at once.
                mBinding.vpFirmware.setCurrentItem(0, false);
                break;
            case R.id.rb_online:
                mBinding.vpFirmware.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Fired by a swipe or by setCurrentItem from onCheckedChanged; any position other than 0
     * checks rb_online, which fits while the list holds two pages.
     */
    @Override
    public void onPageSelected(int position) {
        // RadioGroup.check ignores an id that is already checked, so the two listeners don't loop.
        mBinding.rgFirmware.check(position == 0 ? R.id.rb_local : R.id.rb_online);
    }

    /**
     * Not needed: the buttons follow only the selected page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
