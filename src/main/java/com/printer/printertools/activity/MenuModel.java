package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * Adds nothing to BaseViewModel; MenuActivity uses it as its view model type.
 */
public class MenuModel extends BaseViewModel {
    public MenuModel(Application application) {
        super(application);
    }
}
