/*
 * Settings row like SetItem, but inflated from the top-item layout and configured through its own
 * styleable set, whose indices are ordered differently. The constructor wires the logo, title,
 * value, second image, right-hand image and both lines from the attributes, then recycles the
 * array. Callers can later change the title, the value and the two image visibilities.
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
 * 自定义设置界面带底部划线
 */
public class SetItemTop extends RelativeLayout {

    private ImageView iv_set_logo, iv_setting_logo, right;
    private TextView tv_setting_title, tv_setting_value;
    private View v_top_line, v_bottom_line;

    public SetItemTop(Context context) {
        this(context, null);
    }


    public SetItemTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetItemTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_top_item, this);

        iv_set_logo = findViewById(R.id.iv_set_logo);
        tv_setting_title = findViewById(R.id.tv_setting_title);
        tv_setting_value = findViewById(R.id.tv_setting_value);
        iv_setting_logo = findViewById(R.id.iv_setting_logo);
        right = findViewById(R.id.iv_setting_right);
        v_top_line = findViewById(R.id.v_top_line);
        v_bottom_line = findViewById(R.id.v_bottom_line);

        // Each index below must follow the declared order of this styleable; here index 0 drives
        // the bottom line and index 1 supplies the logo drawable.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemTop);

        setLogoShow(mTypedArray.getBoolean(2, false));

        // Applied only when the attribute is set; otherwise the image from the layout file is
        // kept.
        Drawable logoDrawable = mTypedArray.getDrawable(1);
        if (logoDrawable != null) {
            iv_set_logo.setImageDrawable(logoDrawable);
        }
        setTitle(mTypedArray.getString(6));
        setCenter(mTypedArray.getBoolean(7, false));

        setValue(mTypedArray.getString(9));

        setImgDescVisible(mTypedArray.getBoolean(4, false));

        Drawable logoDescDrawable = mTypedArray.getDrawable(3);
        if (logoDescDrawable != null) {
            iv_setting_logo.setImageDrawable(logoDescDrawable);
        }
        // The right image defaults to visible; the other images and both lines default to hidden.
        setImgRightVisible(mTypedArray.getBoolean(5, true));

        setTopLineShow(mTypedArray.getBoolean(8, false));

        setBottomLineShow(mTypedArray.getBoolean(0, false));

        mTypedArray.recycle();
    }

    private void setCenter(boolean show) {
        // Replaces the title's params with new ones built from its size plus one rule,
        // CENTER_IN_PARENT when show is true or CENTER_VERTICAL otherwise.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tv_setting_title.getLayoutParams());
        if (show) {
            layoutParams.addRule(CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(CENTER_VERTICAL);
        }
        tv_setting_title.setLayoutParams(layoutParams);
    }

    private void setTopLineShow(boolean isShow) {
        v_top_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setBottomLineShow(boolean isShow) {
        v_bottom_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setLogoShow(boolean isShow) {
        iv_set_logo.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        // Null leaves the current title untouched rather than clearing it.
        if (title != null) {
            tv_setting_title.setText(title);
        }
    }

    public void setValue(String value) {
        // Null and empty input both leave the value text empty.
        if (TextUtils.isEmpty(value)) {
            tv_setting_value.setText("");
        } else {
            tv_setting_value.setText(value);
        }
    }

    public void setImgDescVisible(boolean isShow) {
        iv_setting_logo.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setImgRightVisible(boolean isShow) {
        right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
