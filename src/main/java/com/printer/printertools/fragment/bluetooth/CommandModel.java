/*
 * Empty view model for CommandFragment; it only passes the Application to BaseViewModel.
 */
package com.printer.printertools.fragment.bluetooth;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class CommandModel extends BaseViewModel {
    public CommandModel(Application application) {
        super(application);
    }
}
