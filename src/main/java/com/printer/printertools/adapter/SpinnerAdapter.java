package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.printer.printertools.R;

import java.util.List;

/**
 * 下拉框文字适配器
 * <p>
 * getItem returns the String itself, so a spinner's getSelectedItem() gives the shown text.
 */
public class SpinnerAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public SpinnerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is a single TextView, so the row itself holds the text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
