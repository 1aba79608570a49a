/*
 * View model for the four-inch ZPL screen; it only passes the application to BaseViewModel.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class FourInchZplModel extends BaseViewModel {
    public FourInchZplModel(Application application) {
        super(application);
    }
}
