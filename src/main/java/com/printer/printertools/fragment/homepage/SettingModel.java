/*
 * Holds navigation helpers for the settings page, each starting one activity with an explicit
 * Intent from the caller's context. SettingFragment's firmware row calls firmWare.
 */
package com.printer.printertools.fragment.homepage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.activity.FirmwareActivity;
import com.printer.printertools.activity.MainActivity;

public class SettingModel extends BaseViewModel {
    public SettingModel(Application application) {
        super(application);
    }

    /**
     * 蓝牙问题
     *
     * @param context
     */
    public void blueToothBug(Context context) {
        // Opens MainActivity from the given context with no extras or flags.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 跳转到固件更新界面
     *
     * @param context
     */
    public void firmWare(Context context) {
        context.startActivity(new Intent(context, FirmwareActivity.class));
    }

}
