/*
 * A popup menu whose content is a vertical list of text rows built by items. show and showXY place
 * it at screen coordinates, anchored to the activity's decor view. Tapping a row dismisses the
 * popup, then passes that row's index to the registered listener. items must run before showing,
 * or the popup is empty.
 */
package com.fenlabex.printertools.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlabex.printertools.util.Display;

/**
 * 在指定位置弹出的菜单；点一项后关闭并回调其位置
 */
public class FloatMenu extends PopupWindow {
    private final Activity activity;
    private final LinearLayout menu;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public FloatMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Being focusable and touchable outside lets a tap outside the menu close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void items(String... items) {
        // Clearing first means a second call to items replaces the rows instead of appending to
        // them.
        menu.removeAllViews();
        int padding = Display.dip2px(activity, 12);
        for (int i = 0; i < items.length; i++) {
            // The final copy gives each row's listener its own index. The loop variable cannot be
            // captured.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(items[i]);
            // Horizontal padding is twice the vertical padding.
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, so a null listener still leaves the menu closed
                    // after a tap.
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            menu.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 左上角在屏幕坐标 point
     */
    public void show(Point point) {
        showXY(point.x, point.y);
    }

    public void showXY(int x, int y) {
        // With TOP | START gravity, x and y are offsets from the window's top and start edges.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
    }
}
