/*
 * Saves a download's response body to a file and reports progress to a ProgressCallback;
 * DownloadRequest calls saveFile from its map step on the io scheduler, and the returned File then
 * reaches onSuccess.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.JLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileDownloadObserver<T> extends CallbackObserver <T>{


    public FileDownloadObserver(ResultCallback<T> callback) {
        super(callback);

    }
    /**
     * 保存文件
     * @param body 响应体
     * @param destFileDir 存储目标目录
     * @param destFileName 设置文件名称
     */
    public File saveFile(ResponseBody body, String destFileDir, String destFileName) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is =  body.byteStream();
            long total = body.contentLength();
            JLog.log("==total=="+total);
            long sum = 0 ;
            // Missing directories are created; if that fails, the FileOutputStream below throws
            // FileNotFoundException, which reaches onFail as code 1000.
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // An existing file of the same name is overwritten from the start.
            fos = new FileOutputStream(file);
            // Reads up to 2048 bytes per pass until the stream returns -1; a read or write
            // IOException escapes to the caller after the finally block closes both streams.
            while ((len = is.read(buf)) != -1) {
                sum += len ;
                fos.write(buf,0,len);
                // Long math before the cast: 4096 of 10000 bytes gives 4096 * 100 / 10000 = 40. A
                // length of 0 or -1 (unknown) gives no percentage, so no progress is reported.
                if (callback instanceof ProgressCallback && total > 0) {
                    ((ProgressCallback)callback).onProgress((int) (sum * 100 / total), total);
                }
            }
            fos.flush();
            return file;
        } finally {
            // Close IOExceptions are only printed, so they don't replace the returned File or the
            // original exception.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
