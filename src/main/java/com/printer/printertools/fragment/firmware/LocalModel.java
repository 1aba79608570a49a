/*
 * Supplies the names of files in the printer firmware folder, creating the app folder and then the
 * firmware folder when either is missing.
 */
package com.printer.printertools.fragment.firmware;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;
import com.printer.printertools.util.FileUtils;
import com.printer.printertools.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalModel extends BaseViewModel {
    public LocalModel(Application application) {
        super(application);
    }

    /**
     * Returns bare file names, not paths, unsorted and unfiltered, so subfolders are listed too;
     * when either folder cannot be created the list comes back empty.
     */
    public List<String> getAllPrinterFirmware() {
        List<String> list = new ArrayList<>();
        File app_folder = new File(FileUtils.APP_FOLDER_PATH);
        LogUtils.i(app_folder.getName());
        //判断应用文件夹是否存在，不存在进行创建
        if (!app_folder.exists()) {
            if (!app_folder.mkdir()) return list;
        }

        File folder = new File(FileUtils.PrinterFirmWare_PATH);
        if (!folder.exists()) {
            if (!folder.mkdir()) return list;
            else {
                File[] files = folder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files.length > 0) {
                        LogUtils.i("--->" + files[i].getName());
                        list.add(files[i].getName());
                    }
                }
            }
        } else {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    LogUtils.i("--->" + files[i].getName());
                    list.add(files[i].getName());
                }
            }
        }
        return list;
    }
}
