package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.DownloadRequest;

/**
 * Short entry points for requests; each builds a new request as HttpConfig does.
 */
public class HttpRequest {

    public static DownloadRequest url(String url) {
        return HttpConfig.newDownloadRequest(url);
    }

    public static DownloadRequest download(String url) {
        return HttpConfig.newDownloadRequest(url);
    }
}
