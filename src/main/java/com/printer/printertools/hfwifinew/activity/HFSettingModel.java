/*
 * Stateless view model that only hands the Application to BaseViewModel.
 */
package com.printer.printertools.hfwifinew.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class HFSettingModel extends BaseViewModel {
    public HFSettingModel(Application application) {
        super(application);
    }
}
