/*
 * Text-only settings row with a title, a value, a right-hand image and optional lines, built in
 * the constructor from its layout and its own styleable attributes. Unlike the image rows, it also
 * sets the title colour and reads the value back, so a screen can use it to show a value and read
 * it later.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
public class SetTextItem extends RelativeLayout {

    private ImageView right;
    private TextView tv_setting_title, tv_setting_value;
    private View v_top_line, v_bottom_line;

    public SetTextItem(Context context) {
        this(context, null);
    }


    public SetTextItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetTextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_text_item, this);

        tv_setting_title = findViewById(R.id.tv_setting_title);
        tv_setting_value = findViewById(R.id.tv_setting_value);
        right = findViewById(R.id.iv_setting_right);
        v_top_line = findViewById(R.id.v_top_line);
        v_bottom_line = findViewById(R.id.v_bottom_line);

        // Indices follow this styleable's declared order; by default the title is centred
        // vertically, the right image is shown and both lines are hidden.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingTextItem);

        setTitle(mTypedArray.getString(2));
        setCenter(mTypedArray.getBoolean(3, false));

        setValue(mTypedArray.getString(5));

        setImgRightVisible(mTypedArray.getBoolean(1, true));

        setTopLineShow(mTypedArray.getBoolean(4, false));

        setBottomLineShow(mTypedArray.getBoolean(0, false));

        mTypedArray.recycle();
    }

    private void setCenter(boolean show) {
        // New params keep the title's size and get a single centring rule chosen by show.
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

    public void setTitle(String title) {
        // Null keeps the existing title text.
        if (title != null) {
            tv_setting_title.setText(title);
        }
    }

    public void setTitleColor(String title) {
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for an unknown colour, so callers must pass a valid one.
        tv_setting_title.setTextColor(Color.parseColor(title));
    }

    public void setValue(String value) {
        // Null or empty input clears the value.
        if (TextUtils.isEmpty(value)) {
            tv_setting_value.setText("");
        } else {
            tv_setting_value.setText(value);
        }
    }

    public String getValue() {
        // Returns the shown text without surrounding whitespace; after setValue(null) it is the
        // empty string.
        return tv_setting_value.getText().toString().trim();
    }

    public void setImgRightVisible(boolean isShow) {
        right.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

}
