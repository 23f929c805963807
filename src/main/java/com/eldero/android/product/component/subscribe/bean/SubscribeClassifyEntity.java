/*
 * Wraps a string flag with a list of SubscribeClassifyBean categories. Both stay null until set,
 * and the explicit Object superclass adds nothing.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SubscribeClassifyEntity extends Object{

    private String flag;
    private List<SubscribeClassifyBean> classes;

    public List<SubscribeClassifyBean> getClasses() {
        return classes;
    }

    public String getFlag() {
        return flag;
    }

    public void setClasses(List<SubscribeClassifyBean> classes) {
        this.classes = classes;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
