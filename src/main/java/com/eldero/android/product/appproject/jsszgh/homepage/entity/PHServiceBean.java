package com.eldero.android.product.appproject.jsszgh.homepage.entity;

/**
 * One service of the home page's service panel (普惠服务): picture, name and price, as parsed from
 * the service list's JSON.
 */
public class PHServiceBean {

    private String imgurl;
    private String name;
    private String price;

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
