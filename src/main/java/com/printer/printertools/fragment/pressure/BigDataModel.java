/*
 * Adds nothing beyond passing the Application to BaseViewModel for the big-data page.
 */
package com.printer.printertools.fragment.pressure;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * 大数据压力测试页的 ViewModel（绑定 fragment_big_data）
 */
public class BigDataModel extends BaseViewModel {
    public BigDataModel(Application application) {
        super(application);
    }
}
