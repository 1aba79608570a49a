/*
 * Inflates a fixed title-bar layout into this RelativeLayout and exposes a back icon, a title and
 * two menu views, one text and one icon. The constructor fills these views from XML attributes
 * once. The public setters then change them or attach click listeners at run time.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.printer.printertools.R;

/**
 * 自定义标题栏
 */

public class ActionBarView extends RelativeLayout {

    /**
     * Child views are looked up once in the constructor and never reassigned, so every setter
     * works on the views inflated there.
     */
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvMenu;
    private ImageView ivMenu;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and attribute reading happen once
     * whichever constructor the framework calls.
     */
    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.widget_action_bar, this);
        ivBack = view.findViewById(R.id.ivBack);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMenu = view.findViewById(R.id.tvMenu);
        ivMenu = view.findViewById(R.id.ivMenu);
        // Indexes 2, 1 and 0 below are positions in the ActionBarView styleable array, used as
        // title, menu text and menu drawable; the array is recycled before returning.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBarView);
        String title = array.getString(2);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        String text = array.getString(1);
        // Menu text and icon are made visible only when a value was supplied, so a bar declared
        // without them keeps the layout's own visibility.
        if (!TextUtils.isEmpty(text)) {
            tvMenu.setVisibility(VISIBLE);
            tvMenu.setText(text);
        }
        Drawable drawable = array.getDrawable(0);
        if (drawable != null) {
            ivMenu.setVisibility(VISIBLE);
            ivMenu.setImageDrawable(drawable);
        }
        array.recycle();
    }

    /**
     * Attaches to the icon only; the text menu has its own listener setter.
     */
    public void setMenuListen(View.OnClickListener onClickListener) {
        ivMenu.setOnClickListener(onClickListener);
    }

    /**
     * Each menu setter also forces its view visible, so one call is enough to show a menu added at
     * run time.
     */
    public void setMenu(int resId) {
        ivMenu.setVisibility(VISIBLE);
        ivMenu.setImageResource(resId);
    }

    public void setMenu(Drawable drawable) {
        ivMenu.setVisibility(VISIBLE);
        ivMenu.setImageDrawable(drawable);
    }

    public void setMenuText(CharSequence text) {
        tvMenu.setVisibility(VISIBLE);
        tvMenu.setText(text);
    }

    public void setMenuTextListen(final View.OnClickListener onMenuClick) {
        tvMenu.setOnClickListener(onMenuClick);
    }

    public void setBackListen(View.OnClickListener backListen) {
        ivBack.setOnClickListener(backListen);
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }
}
