/*
 * Holds one message as plain strings, each field filled by MessagePresenter from a resultData
 * item, with "" for a missing key. Only some fields have getters. MessageAdapter and
 * MineMessageActivity read id, isRead, title, ticker, createTime, fileType, text and url.
 * MineMessageActivity also rewrites isRead through setIsRead after a read event.
 */
package com.eldero.android.product.appproject.message;

public class MessageBean {
    private String androidResult;
    private String appId;
    private String appName;
    private String checkStatus;
    private String createTime;
    private String dealStatus;
    /**
     * "0" opens MessageDetailsActivity with the title and text; any other value opens url if it is
     * not blank.
     */
    private String fileType;
    private String groupId;
    private String groupName;
    /**
     * Compared with MineMessageActivity's selectedMsgId to find the row to mark read, and sent
     * with delete and mark-read requests.
     */
    private String id;
    private String iosResult;
    /**
     * "0" means unread to MessageAdapter; MineMessageActivity writes "1" once the read is
     * confirmed.
     */
    private String isRead;
    private String msgType;
    private String text;
    /**
     * Empty hides the row's second text line.
     */
    private String ticker;
    private String title;
    private String url;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getText() {
        return text;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAndroidResult(String androidResult) {
        this.androidResult = androidResult;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIosResult(String iosResult) {
        this.iosResult = iosResult;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
