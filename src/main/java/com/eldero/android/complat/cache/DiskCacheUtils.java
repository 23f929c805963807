package com.eldero.android.complat.cache;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片磁盘缓存
 */
public class DiskCacheUtils {

    /**
     * Empties Glide's disk cache. Blocks on file work, so call it off the main thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
