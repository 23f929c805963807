/*
 * Holds one column article, which the setters fill field by field and which travels between
 * screens as a Parcelable. Readers get the fields only through the getters, and several getters
 * return the same field under different names. cataName, editor, createDate, blink, infoContent
 * and webName have setters but no getters. Outside this class they survive only as part of the
 * parcelled form.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One article of a service-focus column (keys i_id, vc_title, vc_cataname, vc_content, vc_editor,
 * c_createdate, vc_describe, vc_source, blink, vc_pic, c_deploytime, vc_webname). The list shows
 * the title, the description as its tip and the deploy time; the article page shows the title,
 * source, deploy time and content.
 */
public class FocusItemEntity implements Parcelable {

    /**
     * All thirteen fields are strings and may be null. Any field left unset stays null through a
     * Parcel round trip.
     */
    private String infoId;
    private String title;
    private String cataName;
    private String content;
    private String editor;
    private String createDate;
    private String describe;
    private String source;
    private String blink;
    private String pic;
    /**
     * This is a separate slot from content, and getContent returns only content.
     */
    private String infoContent;
    private String deployTime;
    private String webName;

    public FocusItemEntity() {
    }

    /**
     * Reads the thirteen strings in the order that writeToParcel writes them, from infoId to
     * webName. Both lists must change together. A read shifted by one place raises no error: for
     * example, describe would then get the source text.
     */
    protected FocusItemEntity(Parcel in) {
        infoId = in.readString();
        title = in.readString();
        cataName = in.readString();
        content = in.readString();
        editor = in.readString();
        createDate = in.readString();
        describe = in.readString();
        source = in.readString();
        blink = in.readString();
        pic = in.readString();
        infoContent = in.readString();
        deployTime = in.readString();
        webName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
        dest.writeString(title);
        dest.writeString(cataName);
        dest.writeString(content);
        dest.writeString(editor);
        dest.writeString(createDate);
        dest.writeString(describe);
        dest.writeString(source);
        dest.writeString(blink);
        dest.writeString(pic);
        dest.writeString(infoContent);
        dest.writeString(deployTime);
        dest.writeString(webName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. The receiving screen rebuilds the article from a Parcel through this
     * field.
     */
    public static final Creator<FocusItemEntity> CREATOR = new Creator<FocusItemEntity>() {
        @Override
        public FocusItemEntity createFromParcel(Parcel in) {
            return new FocusItemEntity(in);
        }

        @Override
        public FocusItemEntity[] newArray(int size) {
            return new FocusItemEntity[size];
        }
    };

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBlink(String blink) {
        this.blink = blink;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setDeployTime(String deployTime) {
        this.deployTime = deployTime;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    /**
     * 发布时间 (the deploy time), shown on the article page.
     */
    public String getTime() {
        // getTime and getDisplayTime both return deployTime. Setting deployTime therefore changes
        // the list time and the article-page time together, and neither getter shows createDate.
        return deployTime;
    }

    /**
     * 列表显示时间 (the deploy time).
     */
    public String getDisplayTime() {
        return deployTime;
    }

    /**
     * 列表提示 (the description).
     */
    public String getTip() {
        // Returns describe unchanged, so a null describe gives a null tip.
        return describe;
    }
}
