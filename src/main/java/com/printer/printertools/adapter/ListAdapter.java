/*
 * Shows a list of strings as single text rows through TextItemAdapter, each row's text being the
 * string itself.
 */
package com.printer.printertools.adapter;

import android.content.Context;

import java.util.List;

/**
 * 文字列表适配器（对话框列表）
 */
public class ListAdapter extends TextItemAdapter<String> {

    public ListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
