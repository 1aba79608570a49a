/*
 * Supplies FileActivity's folder listings: it reads a folder's entries into a new list and sorts
 * it with folders first, each group ordered by name ignoring case.
 */
package com.printer.printertools.activity;

import android.app.Application;

import com.printer.mvvm.base.BaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件选择界面的 ViewModel
 */
public class FileModel extends BaseViewModel {
    public FileModel(Application application) {
        super(application);
    }

    /**
     * 列出文件夹内容：文件夹在前，再按名字排序；无法读取时为空
     */
    public List<File> getFiles(File folder) {
        // listFiles gives null when the path is not a readable directory or an I/O error occurs;
        // that case becomes an empty list.
        File[] files = folder.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Example: a folder b sorts before a file A, and a.bin before B.bin because case
                // is ignored.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return list;
    }
}
