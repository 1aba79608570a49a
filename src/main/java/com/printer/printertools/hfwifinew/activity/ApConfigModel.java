/*
 * Holds the view model for the AP configuration screen, passing the application straight to its
 * base.
 */
package com.printer.printertools.hfwifinew.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * 配置AP的界面
 */

public class ApConfigModel extends BaseViewModel {
    public ApConfigModel(Application application) {
        super(application);
    }
}
