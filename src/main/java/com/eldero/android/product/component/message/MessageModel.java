/*
 * Builds requests to the portal's message and report interfaces through two helpers, get and post.
 * Both helpers add the same common fields to every request: site, version, client type, device
 * uuid, a timestamp and a token derived from them. Message queries and changes return the unsent
 * request, so the caller chooses when to execute it and handles the reply. The report methods hand
 * their request to send, which executes it at once. No state is kept between calls, and each
 * request gets a fresh timestamp.
 */
package com.eldero.android.product.component.message;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;

/**
 * The portal's message and user-report interfaces. Each reply is
 * {"resultCode":"0" (ok),"resultData":...,"resultMsg":...}. The members that return a request are
 * sent by the caller's execute; the reports return nothing and are sent at once, their reply
 * unread.
 */
public class MessageModel {

    /**
     * 上传设备标识与位置（或用户）信息
     */
    public PostRequest uploadLocation(String tagId, String location) {
        return post("interfaces/uploadlocation.do")
                .addParam("tagid", tagId)
                .addParam("location", location);
    }

    /**
     * 未读消息数，resultData 为条数
     */
    public GetRequest getUnreadMessages(String userId) {
        return get("interfaces/unreadmessages.do")
                .addParam("userid", userId);
    }

    /**
     * 消息列表，page 从1开始，每页 AppConfig.pageSize 条
     */
    public GetRequest getMessagePage(String userId, int page) {
        // page is sent as given and num is fixed at AppConfig.pageSize, so page 2 sends page=2 and
        // num=10 with the current size of 10.
        return get("interfaces/messagelist.do")
                .addParam("userid", userId)
                .addParam("page", String.valueOf(page))
                .addParam("num", String.valueOf(AppConfig.pageSize));
    }

    public PostRequest deleteMessage(String userId, String messageId) {
        return post("interfaces/deletemessage.do")
                .addParam("userid", userId)
                .addParam("msgid", messageId);
    }

    public PostRequest markAsRead(String userId, String messageId) {
        return post("interfaces/readmessage.do")
                .addParam("userid", userId)
                .addParam("msgid", messageId);
    }

    /**
     * 注销后，该用户的推送标识失效
     */
    public void updateUserTokenStatus(String userId) {
        // Sent immediately through send, so the caller learns nothing about whether the token
        // status changed.
        send(post("interfaces/updatetokenstatus.do")
                .addParam("userid", userId));
    }

    /**
     * 上报本设备的用户数据
     */
    public void reportUserData() {
        // Only the common fields from post are sent, so the device uuid is the one identifying
        // value in this report.
        send(post("interfaces/reportuserdata.do"));
    }

    /**
     * 上报注册人信息（证件号码）
     */
    public void reportUserDataByCard(String cardNo) {
        send(post("interfaces/reportuserdata.do")
                .addParam("cardno", cardNo));
    }

    /**
     * 记录轻应用访问
     */
    public void addVisitRecord(String title) {
        send(post("interfaces/visitrecord.do")
                .addParam("title", title));
    }

    /**
     * Same report as addVisitRecord: each call sends one visitrecord.do request.
     */
    public void recordVisit(String title) {
        addVisitRecord(title);
    }

    private static void send(PostRequest request) {
        // Both callbacks are empty, so a report's reply and any failure are dropped and never
        // reach the UI.
        request.execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int code, String errMsg) {
            }
        });
    }

    /**
     * uniquecode and tokenuuid come from one timestamp, as in the other portal requests.
     */
    private static GetRequest get(String url) {
        Date date = new Date();
        // The same ANDROID_ID is sent as uuid and mixed into tokenuuid: with timestamp t,
        // uniquecode is t alone and tokenuuid is encrypt(t + salt + uuid).
        String uuid = AppConfig.getAndroidId();
        return HttpConfig.newGetRequest(url)
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("version", "1.5.1")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
    }

    /**
     * Mirrors get field for field, but on a POST, so the token derivation matches across both
     * request kinds.
     */
    private static PostRequest post(String url) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        return HttpConfig.newPostRequest(url)
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("version", "1.5.1")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
    }
}
