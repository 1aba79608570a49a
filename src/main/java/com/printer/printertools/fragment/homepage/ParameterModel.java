/*
 * A view model with no state or methods beyond handing the application to its base class.
 */
package com.printer.printertools.fragment.homepage;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class ParameterModel extends BaseViewModel {

    public ParameterModel(Application application){
        super(application);
    }


}
