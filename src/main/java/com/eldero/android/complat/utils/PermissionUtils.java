package com.eldero.android.complat.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请
 * When a permission is missing, the reason is shown first; on 确定 the system asks, on 取消 the
 * callback gets false. The answer comes back through a small headless fragment, so this works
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
                .setPositiveButton("确定", (dialog, which) -> RequestFragment.start(activity, permissions, callback))
                .setNegativeButton("取消", (dialog, which) -> callback.onResult(false))
                .show();
    }

    /**
     * Asks for the permissions once, hands the answer to the callback and removes itself. One
     * restored after the process died has no callback and only removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7e01;
        private String[] permissions;
        private Callback callback;

        static void start(Activity activity, String[] permissions, Callback callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted);
        }
    }
}
