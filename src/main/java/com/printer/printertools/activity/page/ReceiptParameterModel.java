/*
 * View model for the receipt parameter screen; it only passes the application through to
 * BaseViewModel.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class ReceiptParameterModel extends BaseViewModel {
    public ReceiptParameterModel(Application application) {
        super(application);
    }
}
