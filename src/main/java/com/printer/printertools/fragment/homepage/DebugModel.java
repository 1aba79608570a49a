/*
 * A view model that only hands the application to its base class and keeps no state of its own.
 */
package com.printer.printertools.fragment.homepage;

import android.app.Application;
import android.content.Context;

import com.printer.mvvm.base.BaseViewModel;

public class DebugModel extends BaseViewModel {

    public DebugModel(Application application){
        super(application);
    }

    public void selectFile(Context context){


    }
}
