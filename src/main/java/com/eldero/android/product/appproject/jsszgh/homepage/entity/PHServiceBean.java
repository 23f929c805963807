package com.eldero.android.product.appproject.jsszgh.homepage.entity;

/**
 * One service of the home page's service panel (普惠服务): picture, name and price.
 */
public class PHServiceBean {

    private String imgurl;
    private String name;
    private String price;
    private String url;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
