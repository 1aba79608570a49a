/*
 * Empty view model paired with the CPCL parameter screen; it only forwards the Application.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class CpclParameterModel extends BaseViewModel {
    public CpclParameterModel(Application application) {
        super(application);
    }
}
