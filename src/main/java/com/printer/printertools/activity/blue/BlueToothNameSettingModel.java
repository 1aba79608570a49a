/*
 * Adds nothing to BaseViewModel beyond handing the Application to its constructor.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BlueToothNameSettingModel extends BaseViewModel {
    public BlueToothNameSettingModel(Application application) {
        super(application);
    }


}
