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
 * 每行一段文字的列表适配器，子类决定每项显示的文字
 */
public abstract class TextItemAdapter<T> extends BaseAdapter {
    private List<T> list;
    private Context context;

    protected TextItemAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 每项显示的文字
     */
    protected abstract String getText(T item);

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<T> list) {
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
        ((TextView) convertView).setText(getText(list.get(position)));
        return convertView;
    }
}
