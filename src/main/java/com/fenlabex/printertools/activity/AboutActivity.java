package com.fenlabex.printertools.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fenlabex.printertools.R;
import com.fenlabex.printertools.util.FenlabexTool;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        String version;
        try {
            version = FenlabexTool.getVersionName(this);
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        about.setText(getString(R.string.app_name) + "\n" + getString(R.string.older_version, version));
        setContentView(about);
    }
}
