/*
 * View model for the product screen that only passes the Application to BaseViewModel.
 */
package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class ProductModel extends BaseViewModel {
    public ProductModel(Application mContext) {
        super(mContext);
    }

}
