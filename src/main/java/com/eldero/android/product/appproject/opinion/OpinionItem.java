/*
 * Plain holder for one feedback entry. All fields are strings, filled by
 * OpinionRequest.parseOpinions through the setters.
 */
package com.eldero.android.product.appproject.opinion;

/**
 * 意见反馈item
 */
public class OpinionItem {

    private String uid;
    private String siteId;
    private String content;
    private String contact;
    /**
     * Kept as text. The adapter parses it as a long for display, and the activity passes it back
     * as the load-more cursor.
     */
    private String ctime;
    private String loginName;

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
