package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 批量打印测试的结果列表，每行一条文本。持有调用方的列表，改动后 notifyDataSetChanged 即显示
 */
public class TestItemAdapter extends ArrayAdapter<String> {

    public TestItemAdapter(List<String> list, Context context) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
