/*
 * A view model with no state or behaviour beyond the BaseViewModel constructor.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

public class BW226LeSettingModel extends BaseViewModel {

    public BW226LeSettingModel(Application application) {
        super(application);
    }
}
