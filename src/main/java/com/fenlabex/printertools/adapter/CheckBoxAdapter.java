package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.fenlabex.printertools.util.CheckBoxItem;
import com.printer.printertools.adapter.ItemListAdapter;

import java.util.List;

/**
 * 单选列表：名称加选中状态。选中状态存在各项里，由调用方改动
 */
public class CheckBoxAdapter extends ItemListAdapter<CheckBoxItem> {

    public CheckBoxAdapter(Context context, List<CheckBoxItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // a row that isn't Checkable itself: a single-choice ListView would set its check from its own state
            FrameLayout row = new FrameLayout(context);
            row.addView(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, row, false));
            convertView = row;
        }
        CheckedTextView item = (CheckedTextView) ((ViewGroup) convertView).getChildAt(0);
        item.setText(list.get(position).getItemName());
        item.setChecked(list.get(position).isChecked());
        return convertView;
    }
}
