/*
 * View-model bound to FourInchLabelActivity; it only hands the Application to BaseViewModel.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class FourInchLabelModel extends BaseViewModel {

    public FourInchLabelModel(Application application) {
        super(application);
    }
}
