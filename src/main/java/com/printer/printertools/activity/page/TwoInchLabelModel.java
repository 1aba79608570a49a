/*
 * An empty view model for the 2-inch label screen; it only hands the application to BaseViewModel.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class TwoInchLabelModel extends BaseViewModel {
    public TwoInchLabelModel(Application application) {
            super(application);
    }
}
