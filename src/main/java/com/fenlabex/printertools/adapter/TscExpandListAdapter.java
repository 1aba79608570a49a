package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.fenlabex.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;

import java.util.Arrays;

/**
 * 打印机设置“标签”列表：组与子项的位置即 PrinterSettingFragment.tscChildOnClick 的分支
 * （LABEL_LEVEL 2-6、LEFT_SPACE 0-9、DENSITY 0-15）
 */
public class TscExpandListAdapter extends ExpandableListAdapter {

    public TscExpandListAdapter(Context context) {
        super(context, context.getResources().getStringArray(R.array.older_tsc_groups), children(context.getResources()));
    }

    private static String[][] children(Resources res) {
        return new String[][]{
                res.getStringArray(R.array.select_switch),
                Arrays.copyOf(res.getStringArray(R.array.check_sensitivity), 5),
                Arrays.copyOf(res.getStringArray(R.array.tsc_left), 10),
                res.getStringArray(R.array.tsc_check_model),
                res.getStringArray(R.array.select_switch),
                res.getStringArray(R.array.print_density)};
    }
}
