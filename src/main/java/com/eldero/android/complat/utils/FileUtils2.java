package com.eldero.android.complat.utils;

import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 * The shared public folders of external storage by type (Environment.DIRECTORY_PICTURES, ...).
 */
public class FileUtils2 {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The public folder of the type, made if missing; null when it can't be made.
     */
    public static File getPublicDir(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public static File getPublicDirectory(String type) {
        return getPublicDir(type);
    }

    public static File getDirFile(String type) {
        return getPublicDir(type);
    }

    public static File getExternalDirectory(String type) {
        return getPublicDir(type);
    }

    public static File getStorageDir(String type) {
        return getPublicDir(type);
    }

    /**
     * The path of the public folder of the type, whether or not it exists yet.
     */
    public static String getDirPath(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getPath();
    }

    public static String getExternalDirPath(String type) {
        return getDirPath(type);
    }
}
