/*
 * Builds, at class load, the app's external-storage folder path, named from the app_name string,
 * and its firmware subfolder path, each ending in a separator.
 */
package com.fenlabex.printertools.tools;

import android.os.Environment;

import com.fenlabex.printertools.App;
import com.fenlabex.printertools.R;

import java.io.File;

public class DirInformer {
    public static String FirstFolder = App.getContext().getString(R.string.app_name);
    public static final String PrinterFirmWare = "PrinterFirmWare";
    public static final String APP_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + FirstFolder + File.separator;
    public static final String PrinterFirmWare_PATH = APP_FOLDER_PATH + PrinterFirmWare + File.separator;


}
