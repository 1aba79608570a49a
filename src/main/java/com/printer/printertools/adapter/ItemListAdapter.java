/*
 * Base for the list adapters: it keeps the items and Context, answers count and item lookups from
 * the list and uses the position as id, leaving getView to subclasses.
 */
package com.printer.printertools.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分：持有数据和上下文，子类决定每行的视图
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    protected ItemListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<T> list) {
        // The caller's list is kept, not copied, so later edits to it show on the next redraw.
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
        // Position as id, so ids are not stable across data changes.
        return position;
    }
}
