/*
 * Settings row with a title, an optional icon, an on/off Switch and optional top, bottom and
 * v_home_line lines, inflated from its own switch layout. The constructor applies the attributes
 * once, including the starting switch state. Later code sets or reads the switch and subscribes to
 * its changes through the public methods.
 */
package com.printer.printertools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.printer.printertools.R;

/**
 * 自定义带开关的设置项
 */
public class SettingSwitchItem extends FrameLayout {

    private TextView tvTitle;
    private ImageView imgTitle;
    private Switch swStatus;
    private View v_top_line, v_bottom_line, v_home_line;

    public SettingSwitchItem(Context context) {
        this(context, null);
    }


    public SettingSwitchItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_setting_switch, this);

        tvTitle = findViewById(R.id.sw_title);
        imgTitle = findViewById(R.id.sw_icon);
        swStatus = findViewById(R.id.swith);
        v_top_line = findViewById(R.id.v_top_line);
        v_bottom_line = findViewById(R.id.v_bottom_line);
        v_home_line = findViewById(R.id.v_home_line);


        // Indices follow this styleable's declared order: 6 is the title, 5 the starting state,
        // and 7, 0 and 2 drive the top, bottom and home lines.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchSettingItem);

        setTitle(typedArray.getString(6));
        // A false flag keeps the title's params from the layout file; true replaces them with
        // wrap-content params centred in the parent.
        setTitleGravity(typedArray.getBoolean(1, false));
        setIconShow(typedArray.getBoolean(4, true));
        // Applied only when the attribute is set, so the layout's default icon otherwise stays.
        Drawable iconDrawable = typedArray.getDrawable(3);
        if (iconDrawable != null) {
            imgTitle.setImageDrawable(iconDrawable);
        }

        // Set before any listener exists, so the XML state never reaches a listener later passed
        // to setOnCheckListen.
        setCheck(typedArray.getBoolean(5, false));

        setTopLineVisible(typedArray.getBoolean(7, false));
        setBottomLineVisible(typedArray.getBoolean(0, false));
        setHomeLineVisiable(typedArray.getBoolean(2, false));

        typedArray.recycle();
    }

    private void setTitleGravity(boolean show) {
        if (show) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitle.setLayoutParams(layoutParams);
        }
    }

    private void setHomeLineVisiable(boolean is) {
        v_home_line.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    private void setIconShow(boolean is) {
        imgTitle.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    private void setBottomLineVisible(boolean is) {
        v_bottom_line.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    private void setTopLineVisible(boolean is) {
        v_top_line.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setImgTitle(int res) {
        // Swaps the icon by resource id, overriding one given in XML, and leaves its visibility as
        // it was.
        imgTitle.setImageResource(res);
    }

    public void setCheck(boolean check) {
        // The listener fires only when the new state differs from the current one.
        swStatus.setChecked(check);
    }

    public boolean getCheckState() {
        return swStatus.isChecked();
    }

    public void setOnCheckListen(CompoundButton.OnCheckedChangeListener listener) {
        // Passing null removes the current listener; a new one replaces the old.
        swStatus.setOnCheckedChangeListener(listener);
    }
}
