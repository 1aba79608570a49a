/*
 * An empty view model that only passes the Application on to BaseViewModel.
 */
package com.printer.printertools.fragment.printersetting;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class TSPLModel extends BaseViewModel {

    public TSPLModel(Application application) {
        super(application);
    }


}
