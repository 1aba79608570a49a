/*
 * View model for the LE device list; it holds only a log tag and passes the Application to
 * BaseViewModel.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BleBlueToothListModel extends BaseViewModel {
    private String TAG = "BleBlueToothListModel";

    public BleBlueToothListModel(Application application) {
        super(application);
    }
}
