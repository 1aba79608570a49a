/*
 * Adds nothing beyond passing the Application to BaseViewModel for the disconnect page.
 */
package com.printer.printertools.fragment.pressure;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

/**
 * 断开重连压力测试页的 ViewModel（绑定 fragment_diconnect）
 */
public class DisconnectModel extends BaseViewModel {
    public DisconnectModel(Application application) {
        super(application);
    }
}
