/*
 * Resolves a content chooser Uri to a file path by one of three routes. A file: Uri is used as is.
 * A primary external-storage document is rebuilt from its document id. Any other Uri is looked up
 * through the _data column of a content-resolver query. It returns null when no route works.
 */
package com.printer.printertools.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * 把系统文件选择器（ACTION_GET_CONTENT）返回的 Uri 转成文件路径
 */
public class FileChooseUtils {
    /**
     * Created once from the first caller's context; only the application context is kept, so no
     * Activity outlives its screen here.
     */
    private static FileChooseUtils instance;
    private Context context;

    private FileChooseUtils(Context context) {
        this.context = context;
    }

    public static FileChooseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileChooseUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 文件路径；无法得到时为 null
     */
    public String getChooseFileResultPath(Uri uri) {
        // A file: Uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Documents of the external storage provider carry "primary:<relative path>".
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // For example, "primary:Download/a.bin" splits into "primary" and "Download/a.bin",
            // which gives "<external storage>/Download/a.bin".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            // Documents on volumes other than the primary one give null instead of falling through
            // to the _data query.
            return null;
        }
        return getDataColumn(uri);
    }

    private String getDataColumn(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no _data column; the catch
                // below turns that into a null result.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early return above and the
                // exception.
                cursor.close();
            }
        }
        return null;
    }
}
