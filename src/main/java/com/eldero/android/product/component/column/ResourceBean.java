/*
 * Holds one column resource as a row of the local table, read by the column queries, and as a
 * Parcelable that can be written to and rebuilt from a Parcel. Fields are filled by ColumnParser
 * from a reply, by the long constructor, or by the Parcel constructor. writeToParcel and the
 * Parcel constructor must keep the same field order and types. They cover a different set of
 * fields from the long constructor: spec, apps and infos are parcelled but are not in that
 * constructor, while haveChild and childType are in neither.
 */
package com.eldero.android.product.component.column;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class ResourceBean implements Parcelable {

    /**
     * Rebuilds a bean through the protected Parcel constructor; newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel source) {
            return new ResourceBean(source);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };


    /**
     * Boxed, so it may be null; writeValue and readValue carry that null through a parcel.
     */
    private Long id;

    /**
     * String fields start as "", so a bean built with the no-arg constructor returns empty
     * strings, not null, until set. time, applayout, spec, haveChild and childType have no default
     * and start as null.
     */
    private String resourceId = "";
    private String resourceName = "";
    private String resourceType = "";
    private String commonType = "";
    private String hudongType = "";
    private String inventtype = "";
    private String hudongUrl = "";
    private String lightapptype = "";
    private String lightappurl = "";
    private String showtype = "";
    private String cateimgUrl = "";
    private String islogin = "";

    public String getTime() {
        return time;
    }

    public String getWeibotype() {
        return weibotype;
    }

    /**
     * orderid sets the row order in the column queries; ColumnParser copies it from the reply, and
     * saveResourceList overwrites it with the list position.
     */
    private int orderid;
    private String bannerid = "";
    private String parid = "";
    private String channelid = "";
    /**
     * ColumnParser sets exactly one of channelid and cateid; the other stays "".
     */
    private String cateid = "";
    private String weibotype = "";
    /**
     * Int flags, which the parser defaults to 1 for iscomment and 0 for issearch.
     */
    private int iscomment;
    private int issearch;
    /**
     * Defaults to "1"; ColumnParser overwrites it with "1" or "0", and the channel queries filter
     * on it.
     */
    private String isShow = "1";
    private String isshowtopview = "0";
    private String time;
    private String applayout;

    private String spec;//规范
    /**
     * From the catescol reply (ColumnParser); not stored and not parcelled. haveChild "1" with
     * childType "1" opens the next category level.
     */
    private String haveChild;
    private String childType;
    /**
     * apps and infos travel only through the parcel; the long constructor leaves them null.
     */
    private List<LightAppBean> apps;
    private List<InfoBean> infos;

    public String getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(String haveChild) {
        this.haveChild = haveChild;
    }

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getApplayout() {
        return applayout;
    }

    public void setApplayout(String applayout) {
        this.applayout = applayout;
    }

    public void setApps(List<LightAppBean> apps) {
        this.apps = apps;
    }

    public String getBannerid() {
        return bannerid;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getCommonType() {
        return commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public Long getId() {
        return id;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public String getInventtype() {
        return inventtype;
    }

    public String getIsShow() {
        return isShow;
    }

    public int getIscomment() {
        return iscomment;
    }

    public String getIslogin() {
        return islogin;
    }

    public int getIssearch() {
        return issearch;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public String getLightapptype() {
        return lightapptype;
    }

    public String getLightappurl() {
        return lightappurl;
    }

    public int getOrderid() {
        return orderid;
    }

    public String getParid() {
        return parid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public List<LightAppBean> getApps() {
        return apps;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id survives the round trip.
        dest.writeValue(this.id);
        dest.writeString(this.resourceId);
        dest.writeString(this.resourceName);
        dest.writeString(this.resourceType);
        dest.writeString(this.commonType);
        dest.writeString(this.hudongType);
        dest.writeString(this.inventtype);
        dest.writeString(this.hudongUrl);
        dest.writeString(this.lightapptype);
        dest.writeString(this.lightappurl);
        dest.writeString(this.showtype);
        dest.writeString(this.cateimgUrl);
        dest.writeString(this.islogin);
        // Each int and String write here must line up with the read at the same position in the
        // Parcel constructor; adding a field in one place only shifts every later read.
        dest.writeInt(this.orderid);
        dest.writeString(this.bannerid);
        dest.writeString(this.parid);
        dest.writeString(this.channelid);
        dest.writeString(this.cateid);
        dest.writeString(this.weibotype);
        dest.writeInt(this.iscomment);
        dest.writeInt(this.issearch);
        dest.writeString(this.isShow);
        dest.writeString(this.isshowtopview);
        dest.writeString(this.time);
        dest.writeString(this.applayout);
        dest.writeString(this.spec);
        // apps goes through the generic writeList, while infos uses writeTypedList and must be
        // read back with InfoBean.CREATOR.
        dest.writeList(this.apps);
        dest.writeTypedList(this.infos);
    }

    /**
     * Leaves every field at its declared default, which ColumnParser then overwrites.
     */
    public ResourceBean() {
    }

    protected ResourceBean(Parcel in) {
        // The Long class loader is passed so that readValue can restore the boxed id.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.resourceId = in.readString();
        this.resourceName = in.readString();
        this.resourceType = in.readString();
        this.commonType = in.readString();
        this.hudongType = in.readString();
        this.inventtype = in.readString();
        this.hudongUrl = in.readString();
        this.lightapptype = in.readString();
        this.lightappurl = in.readString();
        this.showtype = in.readString();
        this.cateimgUrl = in.readString();
        this.islogin = in.readString();
        this.orderid = in.readInt();
        this.bannerid = in.readString();
        this.parid = in.readString();
        this.channelid = in.readString();
        this.cateid = in.readString();
        this.weibotype = in.readString();
        this.iscomment = in.readInt();
        this.issearch = in.readInt();
        this.isShow = in.readString();
        this.isshowtopview = in.readString();
        this.time = in.readString();
        this.applayout = in.readString();
        this.spec = in.readString();
        // apps is always a new list here, so it is non-null after unparcelling; readList adds the
        // sent elements into it.
        this.apps = new ArrayList<LightAppBean>();
        in.readList(this.apps, LightAppBean.class.getClassLoader());
        // createTypedArrayList with InfoBean.CREATOR is the counterpart of writeTypedList.
        this.infos = in.createTypedArrayList(InfoBean.CREATOR);
    }

    /**
     * Sets these 25 fields in declaration order; spec, apps, infos, haveChild and childType keep
     * their null defaults.
     */
    public ResourceBean(Long id, String resourceId, String resourceName, String resourceType, String commonType, String hudongType, String inventtype, String hudongUrl, String lightapptype, String lightappurl, String showtype, String cateimgUrl, String islogin, int orderid, String bannerid, String parid, String channelid, String cateid, String weibotype, int iscomment, int issearch, String isShow, String isshowtopview, String time, String applayout) {
        this.id = id;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.commonType = commonType;
        this.hudongType = hudongType;
        this.inventtype = inventtype;
        this.hudongUrl = hudongUrl;
        this.lightapptype = lightapptype;
        this.lightappurl = lightappurl;
        this.showtype = showtype;
        this.cateimgUrl = cateimgUrl;
        this.islogin = islogin;
        this.orderid = orderid;
        this.bannerid = bannerid;
        this.parid = parid;
        this.channelid = channelid;
        this.cateid = cateid;
        this.weibotype = weibotype;
        this.iscomment = iscomment;
        this.issearch = issearch;
        this.isShow = isShow;
        this.isshowtopview = isshowtopview;
        this.time = time;
        this.applayout = applayout;
    }
}
