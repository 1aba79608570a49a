/*
 * Empty view model for the debug screen that only passes the Application to BaseViewModel.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BlueDebugModel extends BaseViewModel {
    public BlueDebugModel(Application application) {
        super(application);
    }
}
