package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 常用 Intent
 */
public class IntentUtils {

    /** Opens the dialer with the number filled in; nothing is called until the user taps. */
    public static Intent dialIntent(String phone) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static Intent smsIntent(String phone) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
    }

    public static Intent emailIntent(String to) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
    }

    /**
     * A camera intent that writes its picture to file. From Android 7.0 the file is handed over
     * through the FileProvider "<package>.fileprovider", whose paths must cover it.
     */
    public static Intent getCaptureIntent(File file) {
        Context context = AppContextUtils.getContext();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent getImageCaptureIntent(File file) {
        return getCaptureIntent(file);
    }

    public static Intent getCameraIntent(File file) {
        return getCaptureIntent(file);
    }
}
