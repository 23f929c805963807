package com.eldero.android.complat.utils;

import java.io.File;

/**
 * FileUtils' public storage folders under other names, plus getFile.
 */
public class PathUtils {

    /**
     * A file in the application's cache folder; "" gives the folder itself.
     */
    public static File getFile(String name) {
        return new File(AppContextUtils.getContext().getCacheDir(), name);
    }

    public static String getPublicDirectoryPath(String type) {
        return FileUtils.getDirPath(type);
    }

    public static File getPublicDirectory(String type) {
        return FileUtils.getPublicDir(type);
    }

    public static String getExternalDirPath(String type) {
        return FileUtils.getDirPath(type);
    }
}
