/*
 * Adds no state or behaviour to BaseViewModel; it only passes the application to its constructor.
 */
package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class MultiplePrintsModel extends BaseViewModel {


    public MultiplePrintsModel(Application application) {
        super(application);
    }

}
