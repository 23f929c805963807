/*
 * Carries one list entry from the database cache to the list adapters, and on to other screens as
 * a Parcelable. Besides the plain getters and setters, it has alias accessors that read or write
 * the same fields under other names, so any change to a field reaches all of its aliases. The
 * Parcel form covers the 32 stored fields in declaration order. isVideoShow and read are not
 * parcelled, so a copy read back from a Parcel starts with both false.
 */
package com.eldero.android.product.component.infolist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One info (article, picture set, video, map point...) of a column list. Stored in table "info"
 * by InfoBeanDao; the fields are in the DAO's column order, which is also the order of the full
 * constructor. time is milliseconds as decimal text; mark is "c" for rows kept as the list cache.
 */
public class InfoBean implements Parcelable {

    /**
     * Boxed so that it can be null. The default constructor leaves it null.
     */
    private Long id;
    private String infoId;
    private String resourceId;
    private String resName;
    private String infotitle;
    private String titleSubtext;
    private String subTilte;
    private String imageurl;
    private String source;
    /**
     * Kept as text. This class never parses it, so a value that is not numeric, or is null, passes
     * through unchanged.
     */
    private String time;
    private String url;
    private String contentUrl;
    private String downUrl;
    /**
     * topId and orderId are ints and stay 0 unless a setter or the full constructor sets them.
     * setTopid and setOrderid write these same fields.
     */
    private int topId;
    private int orderId;
    private String poitype;
    private String poiLocation;
    private String address;
    private String infoType;
    private String listType;
    private String ztid;
    private String zname;
    /**
     * These are also plain ints with 0 by default. getCommentCount and getIsComment are aliases of
     * getCommentcount and getIscomment.
     */
    private int commentcount;
    private int iscomment;
    private String sendtime;
    private String collectionTime;
    private String mark;
    private String tagid;
    private String audiourl;
    private String audiotime;
    private String tagcolor;
    private String tagname;

    /**
     * Not stored: true while this row's audio is the active one.
     */
    public boolean isVideoShow;
    /**
     * Not stored: whether the user has read the item; new items are unread.
     */
    private boolean read;

    /**
     * Leaves every object field null, every int 0, and isVideoShow and read false.
     */
    public InfoBean() {
    }

    /**
     * Takes all 32 stored fields in declaration order, which is also the DAO column order. The
     * ints sit in places 14–15 (topId, orderId) and 23–24 (commentcount, iscomment). A String put
     * into one of those places fails to compile, but two swapped String arguments compile and
     * silently mix fields.
     */
    public InfoBean(Long id, String infoId, String resourceId, String resName, String infotitle, String titleSubtext, String subTilte, String imageurl, String source, String time, String url, String contentUrl, String downUrl, int topId, int orderId, String poitype, String poiLocation, String address, String infoType, String listType, String ztid, String zname, int commentcount, int iscomment, String sendtime, String collectionTime, String mark, String tagid, String audiourl, String audiotime, String tagcolor, String tagname) {
        this.id = id;
        this.infoId = infoId;
        this.resourceId = resourceId;
        this.resName = resName;
        this.infotitle = infotitle;
        this.titleSubtext = titleSubtext;
        this.subTilte = subTilte;
        this.imageurl = imageurl;
        this.source = source;
        this.time = time;
        this.url = url;
        this.contentUrl = contentUrl;
        this.downUrl = downUrl;
        this.topId = topId;
        this.orderId = orderId;
        this.poitype = poitype;
        this.poiLocation = poiLocation;
        this.address = address;
        this.infoType = infoType;
        this.listType = listType;
        this.ztid = ztid;
        this.zname = zname;
        this.commentcount = commentcount;
        this.iscomment = iscomment;
        this.sendtime = sendtime;
        this.collectionTime = collectionTime;
        this.mark = mark;
        this.tagid = tagid;
        this.audiourl = audiourl;
        this.audiotime = audiotime;
        this.tagcolor = tagcolor;
        this.tagname = tagname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getSubTilte() {
        return subTilte;
    }

    public void setSubTilte(String subTilte) {
        this.subTilte = subTilte;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getTopId() {
        return topId;
    }

    public void setTopId(int topId) {
        this.topId = topId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPoitype() {
        return poitype;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public String getPoiLocation() {
        return poiLocation;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(String audiotime) {
        this.audiotime = audiotime;
    }

    public String getTagcolor() {
        return tagcolor;
    }

    public void setTagcolor(String tagcolor) {
        this.tagcolor = tagcolor;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    // Other names the callers use for the same fields.

    public String getImageUrl() {
        // getImageUrl and getImageurl read the same field. The same holds for each alias below, so
        // renaming or splitting a field means updating every name that reaches it.
        return imageurl;
    }

    public String getInfoTitle() {
        return infotitle;
    }

    public void setInfoTitle(String infotitle) {
        this.infotitle = infotitle;
    }

    /**
     * setTitletext, setInfoTitle and setInfotitle all write infotitle.
     */
    public void setTitletext(String infotitle) {
        this.infotitle = infotitle;
    }

    /**
     * Writes infoId itself; there is no separate title id.
     */
    public void setTitleid(String infoId) {
        this.infoId = infoId;
    }

    public void setTitlesubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    /**
     * Returns titleSubtext, the same value as getTitleSubtext. subTilte is a different field.
     */
    public String getSummary() {
        return titleSubtext;
    }

    public void setOrderid(int orderId) {
        this.orderId = orderId;
    }

    public void setTopid(int topId) {
        this.topId = topId;
    }

    public void setPoilocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setInfotype(String infoType) {
        this.infoType = infoType;
    }

    public void setListtype(String listType) {
        this.listType = listType;
    }

    public int getCommentCount() {
        return commentcount;
    }

    public int getIsComment() {
        return iscomment;
    }

    public String getAudioUrl() {
        return audiourl;
    }

    public String getAudioTime() {
        return audiotime;
    }

    public String getTagColor() {
        return tagcolor;
    }

    public String getTagName() {
        return tagname;
    }

    /**
     * A video item plays the info's url.
     */
    public String getVideoUrl() {
        // url serves both as the value of getUrl and as the video address, so setting one changes
        // the other.
        return url;
    }

    /**
     * The point type; "3" is a street view.
     */
    public String getMapType() {
        // Returns poitype unchanged, with no mapping between point types and map types here.
        return poitype;
    }

    /**
     * Column heading rows carry the column in resourceId and resName.
     */
    public String getColumnId() {
        // getColumnId and getColumnName are aliases of getResourceId and getResName.
        return resourceId;
    }

    public String getColumnName() {
        return resName;
    }

    /**
     * read is not parcelled, so a copy rebuilt from a Parcel reads false.
     */
    public boolean isRead() {
        return read;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match InfoBean(Parcel). writeValue keeps a null id null.
        dest.writeValue(this.id);
        dest.writeString(this.infoId);
        dest.writeString(this.resourceId);
        dest.writeString(this.resName);
        dest.writeString(this.infotitle);
        dest.writeString(this.titleSubtext);
        dest.writeString(this.subTilte);
        dest.writeString(this.imageurl);
        dest.writeString(this.source);
        dest.writeString(this.time);
        dest.writeString(this.url);
        dest.writeString(this.contentUrl);
        dest.writeString(this.downUrl);
        // Ints go through writeInt, so they are never null and 0 is their unset value. The Parcel
        // constructor must read them back with readInt at the same positions: after downUrl, and
        // after zname.
        dest.writeInt(this.topId);
        dest.writeInt(this.orderId);
        dest.writeString(this.poitype);
        dest.writeString(this.poiLocation);
        dest.writeString(this.address);
        dest.writeString(this.infoType);
        dest.writeString(this.listType);
        dest.writeString(this.ztid);
        dest.writeString(this.zname);
        dest.writeInt(this.commentcount);
        dest.writeInt(this.iscomment);
        dest.writeString(this.sendtime);
        dest.writeString(this.collectionTime);
        dest.writeString(this.mark);
        dest.writeString(this.tagid);
        dest.writeString(this.audiourl);
        dest.writeString(this.audiotime);
        dest.writeString(this.tagcolor);
        // isVideoShow and read are not written, so the receiver gets false for both.
        dest.writeString(this.tagname);
    }

    protected InfoBean(Parcel in) {
        // readValue with Long's class loader returns a Long or null, which matches the writeValue
        // format. readLong here would not match that format and would shift every field after it.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.infoId = in.readString();
        this.resourceId = in.readString();
        this.resName = in.readString();
        this.infotitle = in.readString();
        this.titleSubtext = in.readString();
        this.subTilte = in.readString();
        this.imageurl = in.readString();
        this.source = in.readString();
        this.time = in.readString();
        this.url = in.readString();
        this.contentUrl = in.readString();
        this.downUrl = in.readString();
        this.topId = in.readInt();
        this.orderId = in.readInt();
        this.poitype = in.readString();
        this.poiLocation = in.readString();
        this.address = in.readString();
        this.infoType = in.readString();
        this.listType = in.readString();
        this.ztid = in.readString();
        this.zname = in.readString();
        this.commentcount = in.readInt();
        this.iscomment = in.readInt();
        this.sendtime = in.readString();
        this.collectionTime = in.readString();
        this.mark = in.readString();
        this.tagid = in.readString();
        this.audiourl = in.readString();
        this.audiotime = in.readString();
        this.tagcolor = in.readString();
        this.tagname = in.readString();
    }

    /**
     * Used when an InfoBean, or an array of them, is read back from a Parcel, such as Intent
     * extras or a saved-state Bundle.
     */
    public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
        @Override
        public InfoBean createFromParcel(Parcel source) {
            return new InfoBean(source);
        }

        @Override
        public InfoBean[] newArray(int size) {
            return new InfoBean[size];
        }
    };
}
