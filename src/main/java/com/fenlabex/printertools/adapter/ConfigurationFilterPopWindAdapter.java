package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * SSID 输入提示列表。持有调用方的列表，就地过滤后 notifyDataSetChanged 即显示
 */
public class ConfigurationFilterPopWindAdapter extends ArrayAdapter<String> {

    public ConfigurationFilterPopWindAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
