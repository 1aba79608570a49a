/*
 * Renders any item type as one line of text: a subclass only maps an item to its string in
 * getText, and getView inflates a single-TextView row when there is none to recycle and sets that
 * string on every bind.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.printer.printertools.R;

import java.util.List;

/**
 * 每行一段文字的列表适配器，子类决定每项显示的文字
 */
public abstract class TextItemAdapter<T> extends ItemListAdapter<T> {

    protected TextItemAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * 每项显示的文字
     */
    protected abstract String getText(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root must be a TextView, since the row is cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_list_text_item, parent, false);
        }
        ((TextView) convertView).setText(getText(list.get(position)));
        return convertView;
    }
}
