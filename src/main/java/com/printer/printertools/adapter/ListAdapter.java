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
 * 文字列表适配器（对话框列表）
 */
public class ListAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public ListAdapter(Context context, List<String> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
