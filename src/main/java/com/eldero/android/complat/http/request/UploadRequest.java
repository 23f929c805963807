/*
 * Builds a multipart POST from an ordered list of parts (files, images and plain fields) and hands
 * the response String to a ResultCallback on the main thread. Each add method appends one part, so
 * parts go out in the order added and a repeated key yields repeated parts rather than a
 * replacement. upload and execute run unbound, while uploadWithLifecycle also ends the stream on a
 * lifecycle event.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.api.ApiService;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.observer.CallbackObserver;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**

 文件上传 示例：
 //文件上传
 UploadRequest uploadRequest = new UploadRequest("/file/multifileUpload");
      uploadRequest.addField("userid","66666");
      uploadRequest.addFile("file",new File(path));
      uploadRequest.upload(new ResultCallback<String>() {
           @Override
           public void onSuccess(String response) {
                 System.out.println("response="+response);
           }
           @Override
           public void onFail(int code, String errMsg) {
               System.out.println("errMsg="+errMsg);
          }
      });
 */

public class UploadRequest extends BaseRequest {

    // 文件上传
    protected List<MultipartBody.Part> parts = new ArrayList<>();

    public UploadRequest(String url) {
        super(url);
    }
    /**
     * 添加一个文件
     */
    public UploadRequest addFile(String key, File file) {
        // A null key or file adds nothing; the part's filename is the file's own name and its type
        // is application/octet-stream. The body reads the file when the request is written, so a
        // missing or unreadable file fails during the call and reaches onFail as code 1000.
        if (key != null && file != null) {
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key,file.getName(), fileBody);
            parts.add(part);
        }
        return this;
    }
    /**
     * 添加多个文件
     */
    public UploadRequest addFiles(Map<String, File> files) {
        if (files == null) {
            return this;
        }
        // Entries go through addFile, so null keys or files are skipped; part order follows the
        // map's iteration order.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }
    /**
     * 添加一个图片
     */
    public UploadRequest addImage(String key, File file) {
        if (key != null && file != null) {
            RequestBody fileBody = RequestBody.create(
                    MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key,file.getName(), fileBody);
            parts.add(part);
        }
        return this;
    }
    /**
     * 添加一个字段
     */
    public UploadRequest addField(String key, String value) {
        if (key != null && value != null) {
            // A field part carries only a name and value, with no filename or content type.
            parts.add(MultipartBody.Part.createFormData(key,value));
        }
        return this;
    }
    public UploadRequest addParam(String key, String value) {
        return addField(key, value);
    }
    protected <T> Observable<String> createCall() {
        return createService(ApiService.class)
                .postMultipart(this.url, parts);
    }
    /**
     * 上传 .
     */
    public void upload(ResultCallback<String> callback) {
        // createCall passes the live parts list, so parts added after one upload are sent along
        // with the earlier ones on the next.
        this.createCall()
                .compose(SchedulerTransformer.<String>getTransformer())
                .subscribe(new CallbackObserver<String>(callback));
    }

    public void execute(ResultCallback<String> callback) {
        upload(callback);
    }

    /**
     * 上传 - 带生命周期
     */
    public <E> void uploadWithLifecycle(LifecycleProvider<E> lifecycle, E event,
                                          ResultCallback<String> callback) {
        this.createCall()
                .compose(lifecycle.<String>bindUntilEvent(event))
                .compose(SchedulerTransformer.<String>getTransformer())
                .subscribe(new CallbackObserver<String>(callback));
    }

}
