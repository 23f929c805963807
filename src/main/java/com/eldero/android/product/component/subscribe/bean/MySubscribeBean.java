/*
 * Holds one entry of SubscribeMyEntity's resource list: a resource id, an oprtime string and an
 * integer topid, with getters, setters and an empty constructor beside the full one.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

@Keep
public class MySubscribeBean {

    private String resourceid;
    private String oprtime;
    private int topid;

    public MySubscribeBean(String resourceid, String oprtime, int topid) {
        this.resourceid = resourceid;
        this.oprtime = oprtime;
        this.topid = topid;
    }

    public String getOprtime() {
        return oprtime;
    }

    public String getResourceid() {
        return resourceid;
    }

    public int getTopid() {
        return topid;
    }

    public void setOprtime(String oprtime) {
        this.oprtime = oprtime;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public MySubscribeBean() {}
}
