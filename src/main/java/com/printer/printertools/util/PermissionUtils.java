/*
 * Checks which of the given permissions are missing and requests only those. The result from
 * onRequestPermissionsResult, passed in, is reported through the stored listener.
 * requestPermissions must come before handleRequestPermissionsResult, which otherwise has no
 * listener and does nothing.
 */
package com.printer.printertools.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。结果需由 Activity.onRequestPermissionsResult 转交 handleRequestPermissionsResult
 */
public class PermissionUtils {
    /**
     * One fixed code; results that carry any other request code are ignored.
     */
    private static final int REQUEST_CODE = 100;
    private Context context;
    private PermissionListener listener;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * 全部已授权时直接回调 doAfterGrand，否则申请未授权的那些；需要说明理由时先提示 rationale
     */
    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        // Each call replaces the stored listener, so a pending result goes to whichever listener
        // was set last.
        this.listener = listener;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // When nothing is missing, the callback runs at once with the full list, and no system
            // dialog appears.
            listener.doAfterGrand(permissions);
            return;
        }
        // Reached only when a permission is missing, so the context must then be an Activity or
        // this cast throws.
        Activity activity = (Activity) context;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtils.shortToast(context, rationale);
                // At most one toast, however many permissions need a rationale.
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 有被拒绝的权限时以这些权限名回调 doAfterDenied，否则回调 doAfterGrand
     */
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // A cancelled request gives empty arrays: denied stays empty, and the length check sends
        // doAfterDenied with an empty array rather than reporting a grant.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.doAfterGrand(permissions);
        } else {
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
