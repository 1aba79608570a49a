/*
 * ViewModel with no state of its own; it only passes the application to the base class.
 */
package com.printer.printertools.hfwifinew.fragment;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * Wi-Fi 模块 AT 指令编辑页的 ViewModel（绑定 fragment_wifi_edit）
 */
public class WifiEditModel extends BaseViewModel {
    public WifiEditModel(Application application) {
        super(application);
    }
}
