/*
 * Compound settings row that inflates its own layout into this RelativeLayout and configures it
 * from XML attributes. It shows an optional logo, a title that can be centred, a value text, a
 * second optional image, a right-hand image and optional top and bottom lines. The constructor
 * reads every attribute once from the styled array and then recycles it. After that, only the
 * title, the value and the two image visibilities can be changed through the public setters.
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
 * 自定义设置界面
 */
public class SetItem extends RelativeLayout {

    private ImageView iv_set_logo, iv_setting_logo, right;
    private TextView tv_setting_title, tv_setting_value;
    private View v_top_line, v_bottom_line;

    public SetItem(Context context) {
        // Code-only constructor; it chains through with null attributes, so every attribute falls
        // back to its default.
        this(context, null);
    }


    public SetItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_item, this);

        iv_set_logo = findViewById(R.id.iv_set_logo);
        tv_setting_title = findViewById(R.id.tv_setting_title);
        tv_setting_value = findViewById(R.id.tv_setting_value);
        iv_setting_logo = findViewById(R.id.iv_setting_logo);
        right = findViewById(R.id.iv_setting_right);
        v_top_line = findViewById(R.id.v_top_line);
        v_bottom_line = findViewById(R.id.v_bottom_line);

        // Attributes are read by index, so each index below must match the declared order of this
        // styleable; the defaults hide the logo, the second image and both lines and show the
        // right image.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

        setLogoShow(mTypedArray.getBoolean(1, false));

        // The drawable is applied only when the attribute is set; otherwise the layout's own image
        // stays.
        Drawable logoDrawable = mTypedArray.getDrawable(0);
        if (logoDrawable != null) {
            iv_set_logo.setImageDrawable(logoDrawable);
        }
        // A missing title attribute gives null, which setTitle ignores, so the layout's own text
        // stays.
        setTitle(mTypedArray.getString(6));
        setCenter(mTypedArray.getBoolean(7, false));

        setValue(mTypedArray.getString(9));

        setImgDescVisible(mTypedArray.getBoolean(4, false));

        Drawable logoDescDrawable = mTypedArray.getDrawable(3);
        if (logoDescDrawable != null) {
            iv_setting_logo.setImageDrawable(logoDescDrawable);
        }
        setImgRightVisible(mTypedArray.getBoolean(5, true));

        setTopLineShow(mTypedArray.getBoolean(8, false));
        setBottomLineShow(mTypedArray.getBoolean(2, false));

        mTypedArray.recycle();
    }

    private void setCenter(boolean show) {
        // Builds new params from the title's current size, then adds one rule: centred both ways
        // when true, only vertically otherwise.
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
        if (title != null) {
            tv_setting_title.setText(title);
        }
    }

    public void setValue(String value) {
        // Null and empty both end as an empty value text, so callers may pass either to blank it.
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
