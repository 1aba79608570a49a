/*
 * View model with no state of its own; it only passes the Application to BaseViewModel.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BW226SettingModel extends BaseViewModel {
    public BW226SettingModel(Application application) {
        super(application);
    }
}
