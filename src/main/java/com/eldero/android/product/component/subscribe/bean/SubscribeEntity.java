/*
 * Pairs a string flag with a list of SubscribeInfoBean resources. Neither field has a default, so
 * each stays null until its setter runs.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SubscribeEntity {

    private String flag;
    private List<SubscribeInfoBean> resource;

    public String getFlag() {
        return flag;
    }

    public List<SubscribeInfoBean> getResource() {
        return resource;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResource(List<SubscribeInfoBean> resource) {
        this.resource = resource;
    }
}
