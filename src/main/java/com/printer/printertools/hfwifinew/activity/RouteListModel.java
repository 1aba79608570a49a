package com.printer.printertools.hfwifinew.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * Stateless view model that only hands the Application to BaseViewModel.
 */
public class RouteListModel extends BaseViewModel {
    public RouteListModel(Application application) {
        super(application);
    }
}
