/*
 * Plain data holder with four String fields and the boxed Integer i_id, each read and written
 * through its own getter and setter with no checks or logic. All fields start as null until set.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.entity;

import android.support.annotation.Keep;

@Keep
public class AnnouncementBean {

    private String c_createdate;
    private String c_deploytime;
    /**
     * Boxed rather than int, so a missing value stays null instead of turning into 0.
     */
    private Integer i_id;
    private String vc_content;
    private String vc_title;

    public String getC_createdate() {
        return c_createdate;
    }

    public String getC_deploytime() {
        return c_deploytime;
    }

    public Integer getI_id() {
        return i_id;
    }

    public String getVc_content() {
        return vc_content;
    }

    public String getVc_title() {
        return vc_title;
    }

    public void setC_createdate(String c_createdate) {

        this.c_createdate = c_createdate;
    }

    public void setC_deploytime(String c_deploytime) {
        this.c_deploytime = c_deploytime;
    }

    public void setI_id(Integer i_id) {
        this.i_id = i_id;
    }

    public void setVc_content(String vc_content) {
        this.vc_content = vc_content;
    }

    public void setVc_title(String vc_title) {
        this.vc_title = vc_title;
    }
}
