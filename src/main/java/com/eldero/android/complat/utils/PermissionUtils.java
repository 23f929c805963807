package com.eldero.android.complat.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 权限申请
 * When a permission is missing, the reason is shown first; on 确定 the system asks, on 取消 the
 * callback gets false. The system's answer comes back through RxPermissions, so this works
 * from any Activity.
 */
public class PermissionUtils {

    public interface Callback {
        void onResult(boolean granted);
    }

    /** The camera permission. */
    public static void requestPermission(Activity activity, String reason, Callback callback) {
        request(activity, reason, callback, Manifest.permission.CAMERA);
    }

    /** Reading and writing shared storage. */
    public static void requestStoragePermission(Activity activity, String reason, Callback callback) {
        request(activity, reason, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, String reason, Callback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> new RxPermissions(activity).request(permissions).subscribe(callback::onResult))
                .setNegativeButton("取消", (dialog, which) -> callback.onResult(false))
                .show();
    }
}
