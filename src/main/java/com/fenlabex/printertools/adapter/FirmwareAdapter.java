package com.fenlabex.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 固件文件名列表。持有调用方的列表；notification 换成另一个列表
 */
public class FirmwareAdapter extends BaseAdapter {
    private final Context context;
    private List<String> list;

    public FirmwareAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成 list 并刷新
     */
    public void notification(List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
