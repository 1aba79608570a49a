package com.fenlabex.printertools.setcustomplay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fenlabex.printertools.R;

/**
 * “客户播放”设置。旧版只留下设置页中的入口，界面内容未知，这里只显示标题
 */
public class SetCustomerPlay extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.older_customer_play);
        setContentView(title);
    }
}
