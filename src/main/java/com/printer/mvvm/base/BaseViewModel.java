package com.printer.mvvm.base;

import android.app.Application;

/**
 * ViewModel 基类, 由 BaseActivity / BaseFragment 通过 (Application) 构造方法创建
 */
public class BaseViewModel {

    public BaseViewModel(Application application) {
    }
}
