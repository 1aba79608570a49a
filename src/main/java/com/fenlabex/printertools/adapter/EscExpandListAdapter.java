package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.fenlabex.printertools.R;
import com.printer.printertools.adapter.ExpandableListAdapter;

/**
 * 打印机设置“票据”列表：组与子项的位置即 PrinterSettingFragment.escChildOnClick 的分支
 */
public class EscExpandListAdapter extends ExpandableListAdapter {

    public EscExpandListAdapter(Context context) {
        super(context, context.getResources().getStringArray(R.array.older_esc_groups), children(context.getResources()));
    }

    private static String[][] children(Resources res) {
        String[] onOff = res.getStringArray(R.array.select_switch);
        return new String[][]{
                res.getStringArray(R.array.setting_default_page),
                res.getStringArray(R.array.print_default_page),
                res.getStringArray(R.array.dip),
                res.getStringArray(R.array.usb_port_value_num),
                res.getStringArray(R.array.language_model),
                res.getStringArray(R.array.font_language),
                res.getStringArray(R.array.beep),
                res.getStringArray(R.array.motor_direction),
                res.getStringArray(R.array.threshold),
                onOff, onOff, onOff, onOff,
                res.getStringArray(R.array.blacklabelnum),
                res.getStringArray(R.array.usb_interface_mode_num),
                res.getStringArray(R.array.baud_rate_58_num),
                res.getStringArray(R.array.print_speed_58_num),
                res.getStringArray(R.array.older_esc_network),
                res.getStringArray(R.array.older_esc_nv_bitmap)};
    }
}
