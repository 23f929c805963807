/*
 * Carries one article's text, metadata and location fields from ArticleParser to the screen, and
 * across Intents or Bundles as a Parcelable. Most fields are filled by setters after the
 * no-argument constructor. getSummary and getInfoId return titleSubText and titleId under other
 * names. writeToParcel and the Parcel constructor must move the same fields in the same order.
 */
package com.eldero.android.product.component.article;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//资讯内容实体
public class ArticleEntity implements Parcelable {
    private String title;      //标题
    private String titleId;    //标题id
    private String titleSubText;  //标题旁文字
    private String content;       //内容
    private String time;          //日期

    private String source;        //来源
    /**
     * ArticleParser sets only this field when the response is an error, so all other fields then
     * stay null.
     */
    private String message;//错误信息
    private String url;         //原网址
    private String downUrl;
    private String subtitle;
    private String commentnum;  //评论数
    private String readnum;     //阅读数
    private ArrayList<ArticlePicsEntity> picsList;

    private String poitype;     //地理信息type
    private String poiLocation; //地理信息位置
    private String address;     //地理信息地址

    /**
     * All fields start null; ArticleParser supplies "" for any key missing from the JSON.
     */
    public ArticleEntity () {

    }

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentNum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public void setReadNum(String readnum) {
        this.readnum = readnum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 摘要 (the text beside the title), used as the share text.
     */
    public String getSummary() {
        return titleSubText;
    }

    /**
     * Returns the same value as titleId, which ArticleParser takes from the JSON key titleid.
     */
    public String getInfoId() {
        return titleId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: the Parcel constructor reads the strings back by position, so
        // message, titleId, title and the rest through address must appear in the same sequence
        // there. Swapping two writes without swapping the reads would silently exchange those two
        // fields.
        dest.writeString(this.message);
        dest.writeString(this.titleId);
        dest.writeString(this.title);
        dest.writeString(this.titleSubText);
        dest.writeString(this.time);
        dest.writeString(this.source);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.downUrl);
        dest.writeString(this.subtitle);
        dest.writeString(this.commentnum);
        dest.writeString(this.readnum);
        dest.writeString(this.poitype);
        dest.writeString(this.poiLocation);
        dest.writeString(this.address);
        // writeList stores each element through Parcel.writeValue, which accepts ArticlePicsEntity
        // because it is Serializable.
        dest.writeList(this.picsList);
    }

    protected ArticleEntity(Parcel in) {
        this.message = in.readString();
        this.titleId = in.readString();
        this.title = in.readString();
        this.titleSubText = in.readString();
        this.time = in.readString();
        this.source = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.downUrl = in.readString();
        this.subtitle = in.readString();
        this.commentnum = in.readString();
        this.readnum = in.readString();
        this.poitype = in.readString();
        this.poiLocation = in.readString();
        this.address = in.readString();
        // A fresh list is created before readList fills it, so an unparcelled entity always has a
        // non-null picsList, which is empty when nothing was stored.
        this.picsList = new ArrayList<ArticlePicsEntity>();
        in.readList(this.picsList, ArticlePicsEntity.class.getClassLoader());
    }

    /**
     * The platform uses this to rebuild ArticleEntity objects and arrays when reading them back
     * from a Parcel, Intent or Bundle.
     */
    public static final Creator<ArticleEntity> CREATOR = new Creator<ArticleEntity>() {
        @Override
        public ArticleEntity createFromParcel(Parcel source) {
            return new ArticleEntity(source);
        }

        @Override
        public ArticleEntity[] newArray(int size) {
            return new ArticleEntity[size];
        }
    };


}
