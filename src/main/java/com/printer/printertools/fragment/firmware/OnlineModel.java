/*
 * Empty view model for OnlineFragment; it only passes the Application to BaseViewModel.
 */
package com.printer.printertools.fragment.firmware;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class OnlineModel extends BaseViewModel {
    public OnlineModel(Application application) {
        super(application);
    }
}
