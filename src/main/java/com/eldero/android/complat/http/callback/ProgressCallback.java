package com.eldero.android.complat.http.callback;

/**
 * 带进度展示
 */

abstract public class ProgressCallback<T> extends ResultCallback<T>{
    /**
     * progress is sum * 100 / total as an int, total being the response content length in bytes;
     * called after every chunk written, when that length is known.
     */
    public abstract void onProgress(int progress, long total);
}
