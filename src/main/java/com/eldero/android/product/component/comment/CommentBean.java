/*
 * Plain data holder for one comment; every field, including counts, flags and times, is kept as a
 * String. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.eldero.android.product.component.comment;

import android.support.annotation.Keep;

@Keep
public class CommentBean {

	private String address;//评论人地址
	private String clienttype;//2:ios客户端 3:android客户端 4:ipad客户端
	private String commentid;//评论ID
	private String context;//评论正文
	/**
	 * CommentListAdapter.addParise parses this with Integer.parseInt and writes the incremented
	 * number back as text.
	 */
	private String goodnum;//点赞数
	/**
	 * The adapter parses this with Long.parseLong before formatting it.
	 */
	private String infotime;//评论时间
	/**
	 * Read as praised only when it is exactly "true".
	 */
	private String isgood;//是否已赞
	private String name;//评论用户名
	private String nameimage;//评论用户头像URL
	
	public String getAddress() {
		return address;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getCommentid() {
		return commentid;
	}
	public String getContext() {
		return context;
	}
	public String getGoodnum() {
		return goodnum;
	}
	public String getInfotime() {
		return infotime;
	}
	public String getIsgood() {
		return isgood;
	}
	public String getName() {
		return name;
	}
	public String getNameimage() {
		return nameimage;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setGoodnum(String goodnum) {
		this.goodnum = goodnum;
	}
	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}
	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNameimage(String nameimage) {
		this.nameimage = nameimage;
	}
	
}
