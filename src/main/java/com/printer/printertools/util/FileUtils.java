/*
 * Builds the app and firmware folder paths once, at class load, from the external storage root and
 * the app name. It provides helpers that create folders, read assets as bytes or UTF-8 text, check
 * file existence and write text files. App.getContext() must already be set before FileUtils is
 * first touched, because the static paths call it.
 */
package com.printer.printertools.util;

import android.os.Environment;

import com.printer.mvvm.base.App;
import com.printer.printertools.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 应用文件夹、固件文件夹与 assets 读取
 */
public class FileUtils {
    /**
     * <外部存储>/<app_name>/ ，固件在其下 PrinterFirmWare/（与旧版 DirInformer 相同）
     */
    public static String APP_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator
            + App.getContext().getString(R.string.app_name) + File.separator;
    /**
     * Derived from APP_FOLDER_PATH, which ends with a separator, so this path ends with one too.
     */
    public static String PrinterFirmWare_PATH = APP_FOLDER_PATH + "PrinterFirmWare" + File.separator;

    public static boolean createDir(String dir) {
        File file = new File(dir);
        // Short-circuits: an existing path returns true without calling mkdirs, and mkdirs creates
        // any missing parents.
        return file.exists() || file.mkdirs();
    }

    /**
     * 目录不存在时先创建，返回目录下该名字的文件（下载目标）
     */
    public static File createFile(String dir, String name) {
        // The result of createDir is ignored; the File is returned either way, and a later write
        // fails if the folder could not be made.
        createDir(dir);
        return new File(dir, name);
    }

    /**
     * 读取 assets 下的文件；不存在或读取失败时为 null
     */
    public static byte[] getAssetsFile(String assetName) {
        InputStream in = null;
        try {
            in = App.getContext().getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so assets of any size are collected
            // whole.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Missing assets also land here, because open throws an IOException for an unknown
            // name.
            return null;
        } finally {
            if (in != null) {
                try {
                    // The stream is closed on every path; an error while closing is ignored, so
                    // the bytes already read are still returned.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 以 UTF-8 文本读取 assets 下的文件；失败时为 ""
     */
    public static String getFromAssets(String assetName) {
        byte[] bytes = getAssetsFile(assetName);
        // A missing or unreadable asset yields "" rather than null.
        return bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static boolean isExists(String path) {
        // A null path yields false instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * 把文本写到 dir/fileName；目录无法创建或写入失败时为 false
     */
    public static boolean saveFile(String dir, String fileName, String content) {
        if (!createDir(dir)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates, so an existing file is replaced, not appended to.
            out = new FileOutputStream(new File(dir, fileName));
            out.write(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // True is returned only after the whole content is written; close still runs in
            // finally.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
