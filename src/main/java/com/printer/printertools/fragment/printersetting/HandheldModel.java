/*
 * View model with no state or methods of its own; its constructor only hands the Application to
 * BaseViewModel.
 */
package com.printer.printertools.fragment.printersetting;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class HandheldModel extends BaseViewModel {

    public HandheldModel(Application application) {
        super(application);
    }
}
