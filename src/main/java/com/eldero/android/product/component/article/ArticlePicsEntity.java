/*
 * Holds one picture of an article, its URL plus title, subtext, time and source, through plain
 * getters and setters. It is Serializable because ArticleEntity writes its list of these with
 * Parcel.writeList, which stores such elements by serializing them.
 */
package com.eldero.android.product.component.article;

import java.io.Serializable;

public class ArticlePicsEntity implements Serializable{

	private String titleId;    //标题id
    private String titleSubText;  //标题旁文字
    private String titleText;     //标题
    private String time;          //日期
    private String source;       //来源

    private String picUrl; 		//图片路径

	public String getPicUrl() {
		return picUrl;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getTitleId() {
		return titleId;
	}

	public String getTitleSubText() {
		return titleSubText;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public void setTitleSubText(String titleSubText) {
		this.titleSubText = titleSubText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
}
