/*
 * Empty view model for the function menu, passing the Application to BaseViewModel.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BlueFunctionModel extends BaseViewModel {
    public BlueFunctionModel(Application application) {
        super(application);
    }
}
