/*
 * Holds the praise, comment and visit counts parsed by Gson from an infocount reply, all kept as
 * strings. @Keep stops the shrinker from renaming the fields, whose names must match the JSON keys
 * for Gson's reflection to fill them.
 */
package com.eldero.android.product.component.praise;

import android.support.annotation.Keep;

@Keep
public class PariseNumBean {

    private String goodnum;
    private String isgood;
    private String commentnum;

    private String visitnum;

    public String getCommentnum() {
        return commentnum;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public String getIsgood() {
        return isgood;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }
}
