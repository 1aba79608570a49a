/*
 * Empty view model for EditFragment; it only passes the Application to BaseViewModel.
 */
package com.printer.printertools.fragment.bluetooth;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class EditModel extends BaseViewModel {
    public EditModel(Application application) {
        super(application);
    }
}
