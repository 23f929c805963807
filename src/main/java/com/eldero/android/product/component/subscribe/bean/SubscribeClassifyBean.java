/*
 * Describes one subscription category with a string id, name, background colour and order id.
 * SubscribeClassifyAdapter shows its class name, and SubscribeClassifyEntity carries a list of
 * them.
 */
package com.eldero.android.product.component.subscribe.bean;

import android.support.annotation.Keep;

@Keep
public class SubscribeClassifyBean  {

    private String classid;
    private String classname;
    private String classbgcolor;
    private String orderid;

    /**
     * Arguments run id, name and order id, then a fourth argument named type, which is stored as
     * classbgcolor.
     */
    public SubscribeClassifyBean(String classid, String classname, String orderid, String type) {
        this.classid = classid;
        this.classname = classname;
        this.classbgcolor = type;
        this.orderid = orderid;
    }

    public String getClassbgcolor() {
        return classbgcolor;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getOrderid() {
        return orderid;
    }

    /**
     * The argument here is also named type, and it is stored in classbgcolor.
     */
    public void setClassbgcolor(String type) {
        this.classbgcolor = type;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public SubscribeClassifyBean() {}
}
