/*
 * Holds one photo set: its download link, source, time, id, title and subtitle, plus the list of
 * pictures, each with its own id, URL and captions. The activity uses pics for per-page captions
 * and sharing, and titletext with downurl for the share text.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PhotoEntity {

    private String downurl;
    private String source;
    private String time;
    private String titleid;
    private String titlesubtext;
    private String titletext;
    /**
     * Can be null; showPhoto calls getPics().size() whenever the entity itself is non-null.
     */
    private List<PicsBean> pics;

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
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

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getTitlesubtext() {
        return titlesubtext;
    }

    public void setTitlesubtext(String titlesubtext) {
        this.titlesubtext = titlesubtext;
    }

    public String getTitletext() {
        return titletext;
    }

    public void setTitletext(String titletext) {
        this.titletext = titletext;
    }

    public List<PicsBean> getPics() {
        return pics;
    }

    public void setPics(List<PicsBean> pics) {
        this.pics = pics;
    }

    /**
     * Exposes only getters. titleid, titletext and titlesubtext are read through the methods
     * ending in 2, and source and time have no accessors.
     */
    public static class PicsBean {

        private String titleid;
        private String picurl;
        private String titletext;
        private String titlesubtext;
        private String source;
        private String time;


        public String getTitleid2() {
            return titleid;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitletext2() {
            return titletext;
        }

        public String getTitlesubtext2() {
            return titlesubtext;
        }

    }
}
