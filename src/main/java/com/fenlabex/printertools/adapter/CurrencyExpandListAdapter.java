package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.fenlabex.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;

/**
 * 打印机设置“公共”列表：组与子项的位置即 PrinterSettingFragment.ChildOnClick 的分支
 */
public class CurrencyExpandListAdapter extends ExpandableListAdapter {

    public CurrencyExpandListAdapter(Context context) {
        super(context, context.getResources().getStringArray(R.array.older_currency_groups), children(context.getResources()));
    }

    private static String[][] children(Resources res) {
        return new String[][]{
                res.getStringArray(R.array.older_currency_common),
                res.getStringArray(R.array.switch_command),
                res.getStringArray(R.array.self_test),
                res.getStringArray(R.array.older_currency_command),
                res.getStringArray(R.array.bluetooth_name_pin),
                res.getStringArray(R.array.voice)};
    }
}
