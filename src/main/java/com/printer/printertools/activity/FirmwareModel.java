/*
 * ViewModel for the firmware screen that only passes the Application to BaseViewModel and keeps no
 * state.
 */
package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * 固件界面的 ViewModel（界面不调用它的成员）
 */
public class FirmwareModel extends BaseViewModel {
    public FirmwareModel(Application application) {
        super(application);
    }
}
