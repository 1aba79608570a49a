/*
 * Empty view model for the Wi-Fi debug activity, adding nothing beyond the base constructor.
 */
package com.printer.printertools.hfwifinew.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class WifiDebugModel extends BaseViewModel {
    public WifiDebugModel(Application application) {
        super(application);
    }
}
