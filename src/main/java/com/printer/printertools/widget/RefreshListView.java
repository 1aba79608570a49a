package com.printer.printertools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新列表
 * <p>
 * The pull-to-refresh gesture comes from the SwipeRefreshLayout around it. The list adds no
 * header or footer rows: the screens use click positions directly as indexes.
 */
public class RefreshListView extends ListView {
    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
