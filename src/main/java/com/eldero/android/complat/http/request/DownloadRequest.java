/*
 * Downloads a URL into a file: createCall issues a streaming GET, a map step on the io scheduler
 * writes the body through FileDownloadObserver.saveFile, and the File or a mapped error reaches
 * the ResultCallback on the main thread. The target directory and file name have defaults and can
 * be changed with chainable setters before starting. download, execute and start run without a
 * lifecycle, while the overloads taking a LifecycleProvider end the stream when the given event
 * arrives. Each start builds a new Observable, so one object can be started more than once, and
 * with unchanged settings each run rewrites the same file.
 */
package com.eldero.android.complat.http.request;

import android.os.Environment;
import android.text.TextUtils;

import com.eldero.android.complat.http.api.ApiService;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.observer.FileDownloadObserver;
import com.eldero.android.complat.utils.FileUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *
 下载请求 示例：
 DownloadRequest request  = new DownloadRequest(url);
 request.download(new ResultCallback<File>() {
       @Override
       public void onSuccess(File response) {
              Log.e(TAG,"onSuccess,File="+response.getPath());
        }
        @Override
        public void onFail(int code, String errMsg) {
            Log.d(TAG,"code="+code+",errMsg="+errMsg);
        }
 });
 */

public class DownloadRequest extends BaseRequest {

    //公共请求参数，将通过map拼接到完整url中:"?key1=value1&key2=value2..."
    protected Map<String, String> queryParams;
    //下载目录
    private String downloadDir;
    //下载文件名
    private String fileName;

    /**
     * Defaults are the directory FileUtils gives for Environment.DIRECTORY_DOWNLOADS and the name
     * download_file.tmp, so without setFileName every download lands on the same path.
     */
    public DownloadRequest(String url) {
        super(url);
        queryParams = new LinkedHashMap<>();
        downloadDir = FileUtils.getDirPath(Environment.DIRECTORY_DOWNLOADS);
        fileName = "download_file.tmp";
    }

    /**
     * Uses getStreaming so the body is read while saving instead of being held in memory, with
     * queryParams as the query string.
     */
    protected <T> Observable<ResponseBody> createCall() {
        return createService(ApiService.class)
                .getStreaming(this.url, queryParams);
    }

    /**
     * 执行下载文件
     */
    public void download(ResultCallback<File> callback) {
        // The observer is made first because the map step calls its saveFile, so progress hooks
        // and final results go through one object.
        final FileDownloadObserver<File> observer = new FileDownloadObserver<>(callback);
        // observeOn sits before map so the file is written on the Schedulers.io() scheduler; the
        // transformer after it moves the File to the callback thread. Any exception from saveFile
        // reaches onFail through ExceptionHandler.
        this.createCall()
            .observeOn(Schedulers.io())
            .map(new Function<ResponseBody, File>() {
                         @Override
                         public File apply(ResponseBody responseBody) throws Exception {
                            return observer.saveFile(responseBody, downloadDir, fileName);
                         }
                    })
            .compose(SchedulerTransformer.<File>getTransformer())
            .subscribe(observer);
    }

    /**
     * 执行请求 - 带生命周期
     */
    public <E> void downloadWithLifecycle(LifecycleProvider<E> lifecycle, E event,
                                         ResultCallback<File> callback) {
        final FileDownloadObserver<File> observer = new FileDownloadObserver<>(callback);
        // bindUntilEvent is applied to the response stream; once the event arrives the stream
        // completes, and since onComplete does nothing the callback then gets neither onSuccess
        // nor onFail.
        this.createCall()
                .compose(lifecycle.<ResponseBody>bindUntilEvent(event))
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        return observer.saveFile(responseBody, downloadDir, fileName);
                    }
                })
                .compose(SchedulerTransformer.<File>getTransformer())
                .subscribe(observer);
    }

    public void execute(ResultCallback<File> callback) {
        download(callback);
    }

    public void start(ResultCallback<File> callback) {
        download(callback);
    }

    public <E> void execute(LifecycleProvider<E> lifecycle, E event, ResultCallback<File> callback) {
        downloadWithLifecycle(lifecycle, event, callback);
    }

    public <E> void enqueue(LifecycleProvider<E> lifecycle, E event, ResultCallback<File> callback) {
        downloadWithLifecycle(lifecycle, event, callback);
    }

    public <E> void download(LifecycleProvider<E> lifecycle, E event, ResultCallback<File> callback) {
        downloadWithLifecycle(lifecycle, event, callback);
    }

    /**
     * 设置下载目录
     */
    public DownloadRequest setDownloadDir(String downloadDir) {
        // Null or empty is ignored and the current directory kept; the aliases below all delegate
        // here.
        if (!TextUtils.isEmpty(downloadDir)) {
            this.downloadDir = downloadDir ;
        }
        return this;
    }

    public DownloadRequest savePath(String downloadDir) {
        return setDownloadDir(downloadDir);
    }

    public DownloadRequest saveDir(String downloadDir) {
        return setDownloadDir(downloadDir);
    }

    public DownloadRequest setSaveDir(String downloadDir) {
        return setDownloadDir(downloadDir);
    }

    public DownloadRequest setDestDir(String downloadDir) {
        return setDownloadDir(downloadDir);
    }

    public DownloadRequest setSavePath(String downloadDir) {
        return setDownloadDir(downloadDir);
    }

    /**
     * 设置下载文件名
     */
    public DownloadRequest setFileName(String fileName) {
        // Null or empty is ignored and the current name kept; the aliases below all delegate here.
        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = fileName ;
        }
        return this;
    }

    public DownloadRequest fileName(String fileName) {
        return setFileName(fileName);
    }

    public DownloadRequest saveName(String fileName) {
        return setFileName(fileName);
    }

    public DownloadRequest setSaveName(String fileName) {
        return setFileName(fileName);
    }
}
