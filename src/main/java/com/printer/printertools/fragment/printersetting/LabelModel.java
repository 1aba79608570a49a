/*
 * View model with no state or methods; its constructor only passes the Application to
 * BaseViewModel.
 */
package com.printer.printertools.fragment.printersetting;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class LabelModel extends BaseViewModel {
    public LabelModel(Application application) {
        super(application);
    }
}
