/*
 * Holds one channel's attributes as 22 strings and moves them between Gson-parsed server JSON, the
 * channel cache reached through DaoManager, and Android Parcels. FirstEntity carries a list of
 * these beans from the channel response, and ChannelPresenter stores that list and hands it to the
 * view. Parceling writes each field in declaration order, and the Parcel constructor reads them
 * back in that same order, which CREATOR uses to rebuild instances. Getters and setters are plain
 * field access with no checks, so any field may be null.
 */
package com.eldero.android.product.component.channel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ChannelBean implements Parcelable {
    
    /**
     * Every field is a String, and nothing in this class parses or validates them, so any numeric
     * or flag-like value stays text and a key missing from the JSON leaves its field null.
     */
    private String id;
    private String havenew;
    private String channeltype;
    private String firstpic;
    private String name;
    private String orderid;
    private String coltype;
    private String type;
    private String islogin;
    private String hudongtype;
    private String hudongurl;
    private String inventtype;
    private String hudongname;
    private String remark;
    private String cateimgurl;
    private String lightappurl;
    private String issearch;
    private String bannerid;
    private String weibotype;
    private String commontype;
    private String weexurl;
    private String weexOffline;
    
    public String getBannerid() {
        return bannerid;
    }
    
    public String getCateimgurl() {
        return cateimgurl;
    }
    
    public String getChanneltype() {
        return channeltype;
    }
    
    public String getColtype() {
        return coltype;
    }
    
    public String getCommontype() {
        return commontype;
    }
    
    public String getFirstpic() {
        return firstpic;
    }
    
    public String getHavenew() {
        return havenew;
    }
    
    public String getHudongname() {
        return hudongname;
    }
    
    public String getHudongtype() {
        return hudongtype;
    }
    
    public String getHudongurl() {
        return hudongurl;
    }
    
    public String getId() {
        return id;
    }
    
    public String getInventtype() {
        return inventtype;
    }
    
    public String getIslogin() {
        return islogin;
    }
    
    public String getIssearch() {
        return issearch;
    }
    
    public String getLightappurl() {
        return lightappurl;
    }
    
    public String getName() {
        return name;
    }
    
    public String getOrderid() {
        return orderid;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getType() {
        return type;
    }
    
    public String getWeexOffline() {
        return weexOffline;
    }
    
    public String getWeexurl() {
        return weexurl;
    }
    
    public String getWeibotype() {
        return weibotype;
    }
    
    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }
    
    public void setCateimgurl(String cateimgurl) {
        this.cateimgurl = cateimgurl;
    }
    
    public void setChanneltype(String channeltype) {
        this.channeltype = channeltype;
    }
    
    public void setColtype(String coltype) {
        this.coltype = coltype;
    }
    
    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }
    
    public void setFirstpic(String firstpic) {
        this.firstpic = firstpic;
    }
    
    public void setHavenew(String havenew) {
        this.havenew = havenew;
    }
    
    public void setHudongname(String hudongname) {
        this.hudongname = hudongname;
    }
    
    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }
    
    public void setHudongurl(String hudongurl) {
        this.hudongurl = hudongurl;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }
    
    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
    
    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }
    
    public void setLightappurl(String lightappurl) {
        this.lightappurl = lightappurl;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setWeexOffline(String weexOffline) {
        this.weexOffline = weexOffline;
    }
    
    public void setWeexurl(String weexurl) {
        this.weexurl = weexurl;
    }
    
    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }
    
    /**
     * Returns 0 because no field is a file descriptor; every value written is a plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.havenew);
        dest.writeString(this.channeltype);
        dest.writeString(this.firstpic);
        dest.writeString(this.name);
        dest.writeString(this.orderid);
        dest.writeString(this.coltype);
        dest.writeString(this.type);
        dest.writeString(this.islogin);
        dest.writeString(this.hudongtype);
        dest.writeString(this.hudongurl);
        dest.writeString(this.inventtype);
        dest.writeString(this.hudongname);
        dest.writeString(this.remark);
        dest.writeString(this.cateimgurl);
        dest.writeString(this.lightappurl);
        dest.writeString(this.issearch);
        dest.writeString(this.bannerid);
        dest.writeString(this.weibotype);
        dest.writeString(this.commontype);
        dest.writeString(this.weexurl);
        dest.writeString(this.weexOffline);
    }
    
    /**
     * Gson calls a no-argument constructor when one exists, so a parsed bean starts with all
     * fields null and only keys present in the JSON get set.
     */
    public ChannelBean() {
    
    }
    
    /**
     * Rebuilds a bean by reading strings in exactly the order writeToParcel wrote them; for
     * example, the fifth value read is name because name is the fifth value written.
     */
    protected ChannelBean(Parcel in) {
        this.id = in.readString();
        this.havenew = in.readString();
        this.channeltype = in.readString();
        this.firstpic = in.readString();
        this.name = in.readString();
        this.orderid = in.readString();
        this.coltype = in.readString();
        this.type = in.readString();
        this.islogin = in.readString();
        this.hudongtype = in.readString();
        this.hudongurl = in.readString();
        this.inventtype = in.readString();
        this.hudongname = in.readString();
        this.remark = in.readString();
        this.cateimgurl = in.readString();
        this.lightappurl = in.readString();
        this.issearch = in.readString();
        this.bannerid = in.readString();
        this.weibotype = in.readString();
        this.commontype = in.readString();
        this.weexurl = in.readString();
        this.weexOffline = in.readString();
    }
    
    /**
     * Takes all 22 values positionally in field declaration order; since every parameter is a
     * String, swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public ChannelBean(String id, String havenew, String channeltype, String firstpic, String name, String orderid, String coltype, String type, String islogin,String hudongtype, String hudongurl,String inventtype, String hudongname, String remark, String cateimgurl, String lightappurl, String issearch,String bannerid,String weibotype,String commontype,String weexurl,String weexOffline) {
        this.id = id;
        this.havenew = havenew;
        this.channeltype = channeltype;
        this.firstpic = firstpic;
        this.name = name;
        this.orderid = orderid;
        this.coltype = coltype;
        this.type = type;
        this.islogin = islogin;
        this.hudongtype = hudongtype;
        this.hudongurl = hudongurl;
        this.inventtype = inventtype;
        this.hudongname = hudongname;
        this.remark = remark;
        this.cateimgurl = cateimgurl;
        this.lightappurl = lightappurl;
        this.issearch = issearch;
        this.bannerid = bannerid;
        this.weibotype = weibotype;
        this.commontype = commontype;
        this.weexurl = weexurl;
        this.weexOffline = weexOffline;
    }
    
    /**
     * Android looks up this static field by the name CREATOR to unparcel the class;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }
        
        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
