/*
 * Shows local and online firmware as two swipeable fragment pages in a ViewPager, with a radio
 * group acting as tabs above them. Each side drives the other: checking a radio button moves the
 * pager, and settling on a page checks the matching button. The fragment list order fixes which
 * page index belongs to which button.
 */
package com.fenlabex.printertools.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.fenlabex.printertools.R;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.fenlabex.printertools.fragment.LocalFirmware;
import com.fenlabex.printertools.fragment.OnlineFirmware;

import java.util.ArrayList;
import java.util.List;

public class PrinterFirmwareActivity extends FragmentActivity implements
		OnCheckedChangeListener, OnPageChangeListener {
	/**
	 * Page fragments by index: 0 is local firmware, 1 is online firmware, matching both switch
	 * statements below.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	private FragmentManager fragmentManager;
	private RadioGroup rg_printer_firmware;
	private TextView tv_firmware_back;
	private RadioButton rb_local_firmware, rb_online_firmware;
	private ViewPager vp_firmware;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer_firmware);
		initView();
	}

	private void initView() {
		tv_firmware_back = (TextView) findViewById(R.id.tv_firmware_back);
		// The back label only closes this activity.
		tv_firmware_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PrinterFirmwareActivity.this.finish();
			}
		});
		rg_printer_firmware = (RadioGroup) findViewById(R.id.rg_printer_firmware);
		rb_local_firmware = (RadioButton) findViewById(R.id.rb_local_firmware);
		rb_online_firmware = (RadioButton) findViewById(R.id.rb_online_firmware);
		vp_firmware = (ViewPager) findViewById(R.id.vp_firmware);
		rg_printer_firmware.setOnCheckedChangeListener(this);
		fragmentManager = getSupportFragmentManager();
		// 声明子页面
		ViewPagerAdapter fAdapter = new ViewPagerAdapter(fragmentManager, list);
		// Added before setAdapter, in the index order the switches assume.
		list.add(new LocalFirmware());
		list.add(new OnlineFirmware());
		vp_firmware.setAdapter(fAdapter);
		vp_firmware.setCurrentItem(0);
		// The checked-change listener is already set, so this also calls setCurrentItem(0, false);
		// the page listener is attached after, so this setup fires no onPageSelected.
		rg_printer_firmware.check(R.id.rb_local_firmware);
		vp_firmware.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe to page 1 checks the online button, whose callback requests page 1 again, the
		// page already shown.
		switch (position) {
		case 0:
			rg_printer_firmware.check(R.id.rb_local_firmware);
			break;
		case 1:
			rg_printer_firmware.check(R.id.rb_online_firmware);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.rb_local_firmware:
			// False switches pages without the scroll animation, so a tab tap jumps directly.
			vp_firmware.setCurrentItem(0, false);
			break;
		case R.id.rb_online_firmware:
			vp_firmware.setCurrentItem(1, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the stored manager reference as the activity is destroyed.
		if (fragmentManager != null) {
			fragmentManager = null;
		}

	}

}
