/*
 * A row view that inflates widget_home_item into itself and takes its title text, title colour and
 * top and bottom divider visibility from XML attributes. The shorter constructors pass through to
 * the three-argument one, so the same setup runs whether the view is built in code or from XML.
 * After construction, only the title can be changed from outside.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.printer.printertools.R;

public class HomeItem extends FrameLayout {
    private TextView tv_setting_title;
    private View v_top_line, v_bottom_line;

    public HomeItem(Context context) {
        this(context, null);
    }

    public HomeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_home_item, this);
        tv_setting_title = findViewById(R.id.tv_setting_title);
        v_top_line = findViewById(R.id.v_top_line);
        v_bottom_line = findViewById(R.id.v_bottom_line);

        // attribute indices within R.styleable.HomeItem
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItem);
        // Attributes are read by raw index into R.styleable.HomeItem, so these numbers must follow
        // that array's order. A missing title gives null, which setTitle ignores, keeping the
        // layout's text; colour falls back to colorAccent and both lines default to hidden.
        String title = typedArray.getString(1);
        setTitle(title);
        setTitleColor(typedArray.getColor(2, getResources().getColor(R.color.colorAccent)));
        setTopLine(typedArray.getBoolean(4, false));
        setBottomLine(typedArray.getBoolean(0, false));
        typedArray.recycle();
    }

    private void setTitleColor(int color) {
        tv_setting_title.setTextColor(color);
    }

    private void setTopLine(boolean isVisible) {
        v_top_line.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The new params copy only the old width and height, so rules already on the title are dropped
     * before the single centring rule is added.
     */
    private void setCenter(boolean isCenter) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tv_setting_title.getLayoutParams());
        layoutParams.addRule(isCenter ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_VERTICAL);
        tv_setting_title.setLayoutParams(layoutParams);
    }

    private void setBottomLine(boolean isVisible) {
        v_bottom_line.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        if (title != null) {
            tv_setting_title.setText(title);
        }
    }
}
