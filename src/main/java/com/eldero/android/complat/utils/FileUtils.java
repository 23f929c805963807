package com.eldero.android.complat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public static File getFileByPath(String path) {
        return StringUtils.isBlank(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    /**
     * The file's length in bytes; 0 for a missing file.
     */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static long getFileLength(File file) {
        return getFileSize(file);
    }

    /**
     * The total length of the files under the folder; -1 when the path is not a folder.
     */
    public static long getFolderSize(String path) {
        File dir = getFileByPath(path);
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        return sizeOf(dir);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Copies src to dest, making dest's folder; false on any failure.
     */
    public static boolean copyFile(String src, String dest) {
        File destFile = new File(dest);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destFile)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    /**
     * Deletes the file, or the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The file behind a picked or captured uri. A file uri gives its own file; any other (a content
     * uri) is copied into the cache folder under its display name, and the copy is returned. The
     * returned file does not exist when the copy failed.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (name != null) {
            name = new File(name).getName();
        }
        if (StringUtils.isBlank(name) || ".".equals(name) || "..".equals(name)) {
            String segment = uri.getLastPathSegment() == null ? "" : new File(uri.getLastPathSegment()).getName();
            name = StringUtils.isBlank(segment) || ".".equals(segment) || "..".equals(segment) ? "picked" : segment;
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            copy(in, out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    public static File getFileFromUri(Context context, Uri uri) {
        return getFileByUri(context, uri);
    }

    public static File uriToFile(Context context, Uri uri) {
        return getFileByUri(context, uri);
    }

    public static File getFilePath(Context context, Uri uri) {
        return getFileByUri(context, uri);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    // 存储目录: the shared public folders of external storage by type (Environment.DIRECTORY_PICTURES, ...).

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
