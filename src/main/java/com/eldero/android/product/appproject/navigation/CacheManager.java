/*
 * Measures and clears the app's cache off the main thread and reports back through a
 * CacheListener. Each call starts its own AsyncTask on the shared thread pool, so measurements and
 * clears can overlap, and results reach the listener in onPostExecute on the main thread.
 * calculateCacheSize sums the image_manager_disk_cache folder under the cache directory and turns
 * the byte count into text with formatSize. clearCache deletes files and then signals completion
 * without a value.
 */
package com.eldero.android.product.appproject.navigation;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.eldero.android.complat.cache.DiskCacheUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.PathUtils;
import com.eldero.android.complat.utils.AppContextUtils;

import java.io.File;

public class CacheManager {

    /**
     * 计算并转换缓存大小
     */
    public void calculateCacheSize(CacheListener listener) {
        new AsyncTask<Integer, Integer, String>() {
            @Override
            protected String doInBackground(Integer... params) {
                // An empty string means there is no size to show. It is returned when the cache
                // directory is missing or the folder size comes back as -1.
                String size = "";
                File file = AppContextUtils.getContext().getCacheDir();
                if (file == null) {
                    return size;
                }
                long cacheSize = FileUtils.getFolderSize(file + "/image_manager_disk_cache");
                if (cacheSize != -1) {
                    size = formatSize(cacheSize);
                }
                return size;
            }

            @Override
            protected void onPostExecute(String size) {
                super.onPostExecute(size);
                listener.onSizeLoaded(size);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 清除缓存
     */
    public void clearCache(CacheListener listener) {
        new AsyncTask<Integer, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Integer... params) {
                // The file delete and the disk-cache clear run in this order with no result check.
                // The task returns true whenever no exception escapes, so onCleared fires whatever
                // was removed.
                FileUtils.deleteFile(PathUtils.getFile(""));
                DiskCacheUtils.clearDiskCache(AppContextUtils.getContext());
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                listener.onCleared();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 将字节数格式化为带单位的大小
     */
    @SuppressLint("DefaultLocale")
    private static String formatSize(long size) {
        // Picks the largest unit the value reaches and adds 0.0005 before two-decimal formatting.
        // For example, 1536 bytes gives 1.5005 and prints 1.50KB.
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            String result = String.format("%.2fB", (double) size + 0.0005);
            // A zero-byte cache formats as 0.00B and is turned into an empty string, so the label
            // shows nothing and a tap on clear skips the dialog.
            return "0.00B".equals(result) ? "" : result;
        } else if (size < 1048576) {
            return String.format("%.2fKB", (double) size / 1024 + 0.0005);
        } else if (size < 1073741824) {
            return String.format("%.2fMB", (double) size / 1048576 + 0.0005);
        } else {
            return String.format("%.2fGB", (double) size / 1073741824 + 0.0005);
        }
    }
}
