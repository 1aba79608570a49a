/*
 * Passes the Application to BaseViewModel and adds no state or behavior of its own.
 */
package com.printer.printertools.udpsetting;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * 以太网打印机 IP 设置界面的 ViewModel（界面不调用它的成员）
 */
public class IpSettingModel extends BaseViewModel {
    public IpSettingModel(Application application) {
        super(application);
    }
}
