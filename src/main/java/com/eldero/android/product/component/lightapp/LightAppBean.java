/*
 * Holds one light-app entry: ids, name, url, icon path, several string flags, collection time,
 * mark, an isMine flag, an order id and a type name. Callers fill it through the full constructor
 * or through the no-argument constructor and setters. It can cross process and activity boundaries
 * as a Parcelable, written by writeToParcel and read back by the protected Parcel constructor.
 * Both of these must handle the fields in the same order.
 */
package com.eldero.android.product.component.lightapp;

import android.os.Parcel;
import android.os.Parcelable;

public class LightAppBean implements Parcelable {

    /**
     * Boxed so it can be null; it is parcelled with writeValue so that null survives the round
     * trip.
     */
    private Long id;
    private String appid;
    private String resourceid;
    private String channelid;
    private String appname;
    private String url;
    private String iconpath;
    /**
     * These flags are stored as raw strings and are not interpreted anywhere in this class.
     */
    private String isopen;
    private String isshowtopview;
    private String hudongtype;
    private String lightapptype;
    private String collectionTime;
    private String mark;
    /**
     * Parcelled as one byte, since the write and read here go through bytes rather than a boolean
     * call.
     */
    private boolean isMine;
    /**
     * A primitive, so an unset order id is 0, not null.
     */
    private int orderid;
    private String appTypeName;

    /**
     * Parameters follow the field order, so adjacent String arguments are easy to swap without a
     * compile error.
     */
    public LightAppBean(Long id, String appid, String resourceid, String channelid, String appname, String url, String iconpath, String isopen, String isshowtopview, String hudongtype, String lightapptype, String collectionTime, String mark, boolean isMine, int orderid, String appTypeName) {
        this.id = id;
        this.appid = appid;
        this.resourceid = resourceid;
        this.channelid = channelid;
        this.appname = appname;
        this.url = url;
        this.iconpath = iconpath;
        this.isopen = isopen;
        this.isshowtopview = isshowtopview;
        this.hudongtype = hudongtype;
        this.lightapptype = lightapptype;
        this.collectionTime = collectionTime;
        this.mark = mark;
        this.isMine = isMine;
        this.orderid = orderid;
        this.appTypeName = appTypeName;
    }

    /**
     * Leaves every reference field null, isMine false and orderid 0 until the setters run.
     */
    public LightAppBean() {
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public String getHudongtype() {
        return hudongtype;
    }

    public String getIconpath() {
        return iconpath;
    }

    public Long getId() {
        return id;
    }

    public boolean isMine() {
        return isMine;
    }

    public String getIsopen() {
        return isopen;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public String getMark() {
        return mark;
    }

    public int getOrderid() {
        return orderid;
    }

    public String getResourceid() {
        return resourceid;
    }

    public String getUrl() {
        return url;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Carried inside a parcelled ResourceBean (its apps list); the constructor below reads the
     * fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue adds a type tag before the Long, which readValue needs to restore it or null.
        dest.writeValue(this.id);
        dest.writeString(this.appid);
        dest.writeString(this.resourceid);
        dest.writeString(this.channelid);
        dest.writeString(this.appname);
        dest.writeString(this.url);
        dest.writeString(this.iconpath);
        dest.writeString(this.isopen);
        dest.writeString(this.isshowtopview);
        dest.writeString(this.hudongtype);
        dest.writeString(this.lightapptype);
        dest.writeString(this.collectionTime);
        dest.writeString(this.mark);
        // Encodes true as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isMine ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderid);
        dest.writeString(this.appTypeName);
    }

    /**
     * Reads exactly in the write order; adding a field means inserting it at the same spot in both
     * methods, or every later field shifts.
     */
    protected LightAppBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.appid = in.readString();
        this.resourceid = in.readString();
        this.channelid = in.readString();
        this.appname = in.readString();
        this.url = in.readString();
        this.iconpath = in.readString();
        this.isopen = in.readString();
        this.isshowtopview = in.readString();
        this.hudongtype = in.readString();
        this.lightapptype = in.readString();
        this.collectionTime = in.readString();
        this.mark = in.readString();
        // Any non-zero byte becomes true, e.g. 1 maps to true and 0 to false.
        this.isMine = in.readByte() != 0;
        this.orderid = in.readInt();
        this.appTypeName = in.readString();
    }

    /**
     * Parcelable needs a static CREATOR so a Parcel can rebuild instances, including inside lists
     * of this type.
     */
    public static final Creator<LightAppBean> CREATOR = new Creator<LightAppBean>() {
        @Override
        public LightAppBean createFromParcel(Parcel source) {
            return new LightAppBean(source);
        }

        @Override
        public LightAppBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new LightAppBean[size];
        }
    };
}
