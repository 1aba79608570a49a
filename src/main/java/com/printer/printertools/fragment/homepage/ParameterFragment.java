/*
 * Shows the printer settings as six pages in a view pager, with a radio group choosing the page.
 * initData builds the page list in a fixed order and hands it to the adapter. It opens on the
 * first page and registers this fragment as the radio group's listener. onCheckedChanged maps each
 * radio button id to a pager index, so the list order and the switch cases must change together.
 * The layout and the binding variable come from initContentView and initVariableId.
 */
package com.printer.printertools.fragment.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.printer.mvvm.base.BaseFragment;
import com.printer.printertools.R;
import com.printer.printertools.adapter.ViewPagerAdapter;
import com.printer.printertools.databinding.FragmentPrinterSettingBinding;
import com.printer.printertools.fragment.printersetting.GeneralSettingFragment;
import com.printer.printertools.fragment.printersetting.HandheldFragment;
import com.printer.printertools.fragment.printersetting.LabelFragment;
import com.printer.printertools.fragment.printersetting.Receipt58Fragment;
import com.printer.printertools.fragment.printersetting.Receipt80Fragment;
import com.printer.printertools.fragment.printersetting.TSPLFragment;

import java.util.ArrayList;
import java.util.List;

public class ParameterFragment extends BaseFragment<FragmentPrinterSettingBinding,
        ParameterModel> implements RadioGroup.OnCheckedChangeListener{
    String TAG="ParameterFragment";

    private List<Fragment> fragmentList;
    private ViewPagerAdapter mAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_printer_setting;
    }

    @Override
    public int initVariableId() {
        // data binding variable id
        return 2;
    }


    @Override
    public void initData() {
        // The position of each fragment in this list is its pager index (0 to 5), and
        // onCheckedChanged relies on exactly this order.
        fragmentList = new ArrayList<>();
        //通用
        fragmentList.add(new GeneralSettingFragment());
        //58
        fragmentList.add(new Receipt58Fragment());
        //80
        fragmentList.add(new Receipt80Fragment());
        //标签
        fragmentList.add(new TSPLFragment());
        //手持
        fragmentList.add(new HandheldFragment());
        //其他指令
        fragmentList.add(new LabelFragment());

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mBinding.vpPrinterSetting.setAdapter(mAdapter);
        mBinding.vpPrinterSetting.setCurrentItem(0);
        // From here on, every change of the checked button is routed to onCheckedChanged.
        mBinding.rgParam.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // For example, checking rb_tspl selects index 3, the TSPLFragment. An id with no case
        // leaves the current page unchanged.
        switch (id){
            case R.id.rb_general://通用
                mBinding.vpPrinterSetting.setCurrentItem(0);
                break;
            case R.id.rb_58://58mm
                mBinding.vpPrinterSetting.setCurrentItem(1);
                break;
            case R.id.rb_80://80mm
                mBinding.vpPrinterSetting.setCurrentItem(2);
                break;
            case R.id.rb_tspl://标签
                mBinding.vpPrinterSetting.setCurrentItem(3);
                break;
            case R.id.rb_handheld://手持机
                mBinding.vpPrinterSetting.setCurrentItem(4);
                break;
            case R.id.rb_other://其他指令
                mBinding.vpPrinterSetting.setCurrentItem(5);
                break;
        }
    }
}
