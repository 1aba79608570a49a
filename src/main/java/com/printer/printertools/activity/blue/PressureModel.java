/*
 * View model for PressureActivity that only passes the application to BaseViewModel.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class PressureModel extends BaseViewModel {
    public PressureModel(Application application) {
        super(application);
    }
}
