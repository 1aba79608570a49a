package com.fenlabex.printertools;

import android.content.Context;

/**
 * 旧版界面取全局 Context 的入口；程序的 Application 是 com.printer.mvvm.base.App，这里转交给它
 */
public class App {

    public static Context getContext() {
        return com.printer.mvvm.base.App.getContext();
    }
}
