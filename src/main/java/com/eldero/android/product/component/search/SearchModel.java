/*
 * Builds, without sending, the GET request for one page of search results; the presenter executes
 * it.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;

public class SearchModel {

    public GetRequest buildSearchRequest(String keyword, String resourceid, String page) {

        // One Date supplies both uniquecode and the timestamp fed into tokenuuid, so the two
        // parameters carry the same millisecond value.
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        // num is the page size from AppConfig.pageSize, and page is sent as given, "1" for a first
        // page.
        return HttpConfig.newGetRequest("interfaces/searchinfolist.do")
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("version", "1.5.1")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("keyword", keyword)
                .addParam("type", AppConfig.defaultZero)
                .addParam("resourceid", resourceid)
                .addParam("num", String.valueOf(AppConfig.pageSize))
                .addParam("page", page);

    }
}
