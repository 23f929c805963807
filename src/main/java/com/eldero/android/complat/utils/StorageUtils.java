package com.eldero.android.complat.utils;

import java.io.File;

/**
 * FileUtils2 under another name.
 */
public class StorageUtils {
    public static File getExternalDirectory(String type) {
        return FileUtils2.getPublicDir(type);
    }
}
