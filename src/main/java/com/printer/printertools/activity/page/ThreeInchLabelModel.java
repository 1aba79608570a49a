/*
 * View model for the three-inch label screen; passes the application to its base and adds nothing.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class ThreeInchLabelModel extends BaseViewModel {
    public ThreeInchLabelModel(Application application) {
        super(application);
    }
}
