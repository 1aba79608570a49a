/*
 * View model for the page list screen; it only passes the application to BaseViewModel.
 */
package com.printer.printertools.activity.page;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class PageListModel extends BaseViewModel {
    public PageListModel(Application application) {
        super(application);
    }


}
