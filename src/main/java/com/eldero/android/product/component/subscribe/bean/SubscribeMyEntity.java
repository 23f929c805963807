/*
 * Holds a result string, a message string and a list of MySubscribeBean entries, each pairing a
 * resource id with an oprtime and a topid. All three fields stay null until their setters run.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SubscribeMyEntity {

    private String result;
    private String message;
    private List<MySubscribeBean> resource;

    public String getMessage() {
        return message;
    }

    public List<MySubscribeBean> getResource() {
        return resource;
    }

    public String getResult() {
        return result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResource(List<MySubscribeBean> resource) {
        this.resource = resource;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
