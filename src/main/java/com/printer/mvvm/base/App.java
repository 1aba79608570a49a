package com.printer.mvvm.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口, 提供全局 Context
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        // Set first: fragments read it in their field initialisers.
        context = getApplicationContext();
        super.onCreate();
    }

    /**
     * 全局 Context (Application)
     */
    public static Context getContext() {
        return context;
    }
}
