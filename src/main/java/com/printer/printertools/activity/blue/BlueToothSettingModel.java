/*
 * Maps a Bluetooth device name to a printer model code, and reads a whole file from a path or a
 * content Uri into a String. None of the methods keep state. Both readers use the same chunked
 * copy loop and return an empty string when a read fails.
 */
package com.printer.printertools.activity.blue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.printer.mvvm.base.BaseViewModel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BlueToothSettingModel extends BaseViewModel {
    public BlueToothSettingModel(Application application) {
        super(application);
    }

    /**
     * Returns null when no rule matches. The checks run top to bottom and the first match wins, so
     * the suffix checks for FSC-BT826H and FSC-BT826B come before the broader FSC-BT826 prefix.
     * For example, "FSC-BT826H" gives B145H, while "FSC-BT826X" falls through to B145.
     */
    public String buildModel(String name) {

        // 根据蓝牙名称获取当前打印机型号
        String printModel = null;
        if (name.startsWith("FSC-BT816")) {
            printModel = "B144";
        } else if (name.endsWith("FSC-BT826H")) {
            printModel = "B145H";
        } else if (name.endsWith("FSC-BT826B")) {
            printModel = "B145B";
        } else if (name.startsWith("FSC-BT826")) {
            printModel = "B145";
        } else if (name.startsWith("FSC-BT836")) {
            printModel = "B146";
        } else if (name.startsWith("FSC-BT522") || name.startsWith("FSC-BT825")) {
            printModel = "B147";
        } else if (name.startsWith("FSC-BT926")) {
            printModel = "BB";
        } else if (name.startsWith("FSC-BW226")) {
            printModel = "BW226";
        }
        return printModel;
    }

    /**
     * 读取文件
     *
     * @param fileName String
     * 文件名
     * @return String
     * 返回文件中的数据
     */
    public String readFile(String fileName) {
        // Reads in 128-byte chunks into a growing buffer until read returns -1. toString then
        // decodes the bytes with the platform default charset.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            byte[] bytes = new byte[128];
            ByteArrayOutputStream sb = new ByteArrayOutputStream(128);
            int len;
            while ((len = fis.read(bytes)) != -1) {
                sb.write(bytes, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fis stays null if opening failed, so close is only called on a stream that was
            // actually opened.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 读文件流
     *
     * @param context
     * 上下文
     * @param uri
     * uri地址
     * @return
     * 返回文件中的数据
     */
    public String readFileFromUri(Context context, Uri uri) {
        InputStream fis = null;
        try {
            // Opens the Uri through the ContentResolver so content Uris work, not only file paths;
            // the copying and error handling match readFile.
            ContentResolver cr = context.getContentResolver();
            fis = cr.openInputStream(uri);
            byte[] bytes = new byte[128];
            ByteArrayOutputStream sb = new ByteArrayOutputStream(128);
            int len;
            while ((len = fis.read(bytes)) != -1) {
                sb.write(bytes, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

}
