/*
 * Binds a list of InfoBean items to ListView rows, choosing one of fifteen row layouts per item
 * from its list type and whether it has an image. getView first calls getItemViewType, which also
 * refreshes the data-saving flag the image helpers read. It then splits the comma-separated image
 * URLs and fills the chosen layout, reusing recycled rows through per-layout holders for most
 * types. Rows can also host a list video player, a "more" button that reports a column id to an
 * outside listener, and an audio control. Audio runs through one MediaPlayer shared by all
 * instances; playstate, curPlaypos, num and time track it, a one-second Timer refreshes the
 * playing row's progress label, and each bean's isVideoShow flag marks the row a redraw should
 * show as active.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;
import com.eldero.android.product.component.infolist.InfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the item list, the cached data-saving flag and the audio playback state;
 * appendInternetList and setInternetList both call notifyDataSetChanged so the attached list
 * redraws after a data change.
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

    /**
     * Row view type ids 0 to 14. getItemViewType returns these values and getView switches on them
     * (mostly as numeric literals), so a new type has to be added in both places and kept below
     * getViewTypeCount.
     */
    private final int mTypeOnlyTitle = 0;// 无附件(只标题)
    private final int mTypeTime = 1;
    private final int mTypeSubText = 2;// 无图
    private final int mTypeLeftPic = 3;// 左图
    private final int mTypeRightPic = 4;// 右图
    private final int mTypeThreepic = 5;//三图
    private final int mTypeBigpic = 6;//焦点图
    private final int mTypeLeftOneRightTwo = 7;//左一右二
    private final int mTypeLeftTwoRightOne = 8;//左二右一
    private final int mTypeComment = 9;//带评论
    private final int mTypeBigVideo = 10;//大视频
    private final int mTypeLeftVideo = 11;//左视频
    private final int mTypeTitleTimeIcon = 12;//标题、时间、标签
    private final int mTypeLeftVoice = 13;//左音频
    private final int mTypeTopColumn = 14;//顶部栏目

    private Activity activity;
    /**
     * Backing list read by every adapter method and by the audio callbacks; setInternetList swaps
     * in the caller's list object, while appendInternetList adds to whichever list is current.
     */
    private List<InfoBean> internetlist = new ArrayList<InfoBean>();


    /**
     * Cached data-saving setting, null until getItemViewType first runs; when true, loadThumb and
     * loadBigImage show local placeholders instead of loading any URL.
     */
    private Boolean issaveflowopen;

    public InfoListAdapter(Activity activity) {
        this.activity = activity;
    }

    //************************************************************列表             start

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so changes made through it (such as isVideoShow) show up on the
        // next redraw.
        return internetlist.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Re-read on every call so a settings change applies on the next bind; getView depends on
        // this because it calls getItemViewType before it calls any image helper.
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        int itemType = 0;
        InfoBean infoBean = internetlist.get(position);
        String imgUrlString = infoBean.getImageUrl();
        String listtypeStr = infoBean.getListType();
        // List types "1" to "14" map to view types 0 to 13, one below the number in the string,
        // except for the two image fallbacks below.
        if ("1".equals(listtypeStr)) {
            itemType = 0;
        } else if ("2".equals(listtypeStr)) {
            itemType = 1;
        } else if ("3".equals(listtypeStr)) {
            itemType = 2;
        } else if ("4".equals(listtypeStr)) {//左图
            // A left-picture item with no image URL falls back to the title/time layout: list type
            // "4" with a null or empty URL gives 1, not 3. The right-picture case "5" below
            // follows the same rule.
            if (imgUrlString == null || "".equals(imgUrlString)) {
                itemType = 1;
            } else {
                itemType = 3;
            }
        } else if ("5".equals(listtypeStr)) {//右图
            if (imgUrlString == null || "".equals(imgUrlString)) {
                itemType = 1;
            } else {
                itemType = 4;
            }
        } else if ("6".equals(listtypeStr)) {//三图
            itemType = 5;
        } else if ("7".equals(listtypeStr)) {//焦点图
            itemType = 6;
        } else if ("8".equals(listtypeStr)) {//左一右二
            itemType = 7;
        } else if ("9".equals(listtypeStr)) {//左二右一
            itemType = 8;
        } else if ("10".equals(listtypeStr)) {//带评论
            itemType = 9;
        } else if ("11".equals(listtypeStr)) {//大视频
            itemType = 10;
        } else if ("12".equals(listtypeStr)) {//左视频
            itemType = 11;
        } else if ("13".equals(listtypeStr)) {//标题、时间、标签
            itemType = 12;
        } else if ("14".equals(listtypeStr)) {//左音频
            itemType = 13;
        } else if (listtypeStr == null || "".equals(listtypeStr)) {
            itemType = 14;
        } else {
            itemType = 1;
        }
        return itemType;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType returns (14); ListView keeps a recycle
        // pool per type, so convertView is handed back only to rows of the same type and the
        // holder casts below match.
        return 15;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Called first so the layout choice and issaveflowopen are both current before any image
        // helper runs in the switch below.
        int type = getItemViewType(position);
        ViewHolder_mTypeTime mTypeTime = null;
        ViewHolder_mTypeSubText mTypeSubText = null;
        ViewHolder_mTypeLeftPic mTypeLeftPic = null;
        ViewHolder_mTypeRightPic mTypeRightPic = null;
        ViewHolder_mTypeThreepic mTypeThreepic = null;
        ViewHolder_mTypeOnlyTitle mTypeOnlyTitle = null;
        ViewHolder_mTypeBigpic mTypeBigpic = null;
        ViewHolder_mTypeLeftOneRightTwo mTypeLeftOneRightTwo = null;
        ViewHolder_mTypeLeftTwoRightOne mTypeLeftTwoRightOne = null;
        ViewHolder_mTypeComment mTypeComment = null;
        ViewHolder_mTypeBigVideo mTypeBigVideo = null;
        ViewHolder_mTypeLeftVideo mTypeLeftVideo = null;

        InfoBean infoBean = internetlist.get(position);
        String titleStr = infoBean.getInfoTitle();//标题
        String sumtextStr = infoBean.getSummary();//简介内容
        // An empty time gives an empty date; otherwise the time string must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        String dateStr = StringUtils.isEmpty(infoBean.getTime()) ? "" : DateUtils.formatDate(Long.parseLong(infoBean.getTime()));//日期
        String xcxtypeStr = infoBean.getInfoType();//类型
        String xcxnewpageStr = infoBean.getMapType();
        String imgUrlString1 = "";
        String imgUrlString2 = "";
        String imgUrlString3 = "";
        String imgUrlString4 = "";
        String imgUrlString = infoBean.getImageUrl();
        // Splits a comma-separated URL string into up to three slots plus a big-image slot. For
        // "a_middle.jpg,b.jpg": imgUrlString1 is "a_middle.jpg", imgUrlString2 is "b.jpg",
        // imgUrlString3 stays "" and imgUrlString4 is "a_big.jpg". Slots left as "" are still
        // passed to the image helpers.
        if (imgUrlString != null && !"".equals(imgUrlString)) {
            if (imgUrlString.contains(",")) {
                // String.split drops trailing empty pieces, so "a.jpg," yields one element and
                // takes case 1; four or more URLs take the default branch and the extras are
                // ignored.
                String[] imagelist = imgUrlString.split(",");
                // Only the first URL gets the "_big" variant, used by the focus picture and the
                // big video thumbnail; a URL without "_middle" is kept unchanged.
                imgUrlString4 = imagelist[0].replaceAll("_middle", "_big");//焦点图专用
                switch (imagelist.length) {
                    case 1:
                        imgUrlString1 = imagelist[0];
                        break;
                    case 2:
                        imgUrlString1 = imagelist[0];
                        imgUrlString2 = imagelist[1];
                        break;
                    default:
                        imgUrlString1 = imagelist[0];
                        imgUrlString2 = imagelist[1];
                        imgUrlString3 = imagelist[2];
                        break;
                }
            } else {
                imgUrlString1 = imgUrlString;
                imgUrlString4 = imgUrlString.replaceAll("_middle", "_big");//焦点图专用
            }
        }

        LinearLayout.LayoutParams layoutParams;
        // The read flag chooses between two title colours in each layout that shows a coloured
        // title.
        boolean subStr = infoBean.isRead();//是否已阅读
        String sourceStr = infoBean.getSource();//来源
        int commentsum = infoBean.getCommentCount();//评论数量
        String videoStr = infoBean.getVideoUrl();
        switch (type) {
            case 0:
                // Types 0 to 11 share this pattern: on a fresh row the layout is inflated and its
                // views are stored once in a holder set as the tag, and a recycled row gets its
                // holder back from the tag instead of looking the views up again.
                if (convertView == null) {
                    mTypeOnlyTitle = new ViewHolder_mTypeOnlyTitle();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_onlytitle, parent, false);
                    mTypeOnlyTitle.onlytitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    convertView.setTag(mTypeOnlyTitle);
                } else {
                    mTypeOnlyTitle = (ViewHolder_mTypeOnlyTitle) convertView.getTag();
                }
                //文本内容
                mTypeOnlyTitle.onlytitleTxt.setText(infoBean.getInfoTitle());
                // Both branches set a colour because a recycled row keeps the colour of the item
                // it showed last.
                if (subStr) {
                    mTypeOnlyTitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeOnlyTitle.onlytitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            // This layout and types 2, 3, 4, 5, 9 and 11 fill their time label through
            // setTypeIcon, which shows either the date or a content-type icon with no text.
            case 1:
                if (convertView == null) {
                    mTypeTime = new ViewHolder_mTypeTime();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_titletime, parent, false);
                    mTypeTime.titleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeTime.timeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeTime.sourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    convertView.setTag(mTypeTime);
                } else {
                    mTypeTime = (ViewHolder_mTypeTime) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeTime.timeTxt);
                mTypeTime.titleTxt.setText(titleStr);
                //来源
                mTypeTime.sourceTxt.setText(sourceStr);
                if (subStr) {
                    mTypeTime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeTime.titleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case 2:
                if (convertView == null) {
                    mTypeSubText = new ViewHolder_mTypeSubText();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_nopic, parent, false);
                    mTypeSubText.nopictitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeSubText.nopicSubText = convertView.findViewById(R.id.infolist_item_content);
                    mTypeSubText.nopicTimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    convertView.setTag(mTypeSubText);
                } else {
                    mTypeSubText = (ViewHolder_mTypeSubText) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeSubText.nopicTimeTxt);
                //标题
                String titleinfo = titleStr;
                // Titles longer than 25 chars are cut and given an ellipsis: a 30-char title shows
                // its first 25 UTF-16 units plus "…". Types other than 2 show the full title.
                if (titleinfo.length() > 25) {
                    mTypeSubText.nopictitleTxt.setText(titleinfo.subSequence(0, 25) + "…");
                } else {
                    mTypeSubText.nopictitleTxt.setText(titleinfo);
                }
                //简介
                mTypeSubText.nopicSubText.setText(sumtextStr);
                if (subStr) {
                    mTypeSubText.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeSubText.nopictitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                break;
            case 3:
                if (convertView == null) {
                    mTypeLeftPic = new ViewHolder_mTypeLeftPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    mTypeLeftPic.lefttitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeLeftPic.lefttimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeLeftPic.leftsourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    mTypeLeftPic.leftImg = convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(mTypeLeftPic);
                } else {
                    mTypeLeftPic = (ViewHolder_mTypeLeftPic) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeLeftPic.lefttimeTxt);
                mTypeLeftPic.lefttitleTxt.setText(titleStr);
                //来源
                mTypeLeftPic.leftsourceTxt.setText(sourceStr);
                if (subStr) {
                    mTypeLeftPic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeLeftPic.lefttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //图片
                loadThumb(mTypeLeftPic.leftImg, imgUrlString1);
                break;
            case 4:
                if (convertView == null) {
                    mTypeRightPic = new ViewHolder_mTypeRightPic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_rightpic, parent, false);
                    mTypeRightPic.righttitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeRightPic.righttimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeRightPic.rightsourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    mTypeRightPic.rigthImg = convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(mTypeRightPic);
                } else {
                    mTypeRightPic = (ViewHolder_mTypeRightPic) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeRightPic.righttimeTxt);
                mTypeRightPic.righttitleTxt.setText(titleStr);
                //来源
                mTypeRightPic.rightsourceTxt.setText(sourceStr);
                if (subStr) {
                    mTypeRightPic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeRightPic.righttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //图片
                loadThumb(mTypeRightPic.rigthImg, imgUrlString1);
                break;
            case 5:
                if (convertView == null) {
                    mTypeThreepic = new ViewHolder_mTypeThreepic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_threepic, parent, false);
                    mTypeThreepic.threetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeThreepic.imageView1 = convertView.findViewById(R.id.imageView1);
                    mTypeThreepic.imageView2 = convertView.findViewById(R.id.imageView2);
                    mTypeThreepic.imageView3 = convertView.findViewById(R.id.imageView3);
                    mTypeThreepic.threetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeThreepic.threesourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    convertView.setTag(mTypeThreepic);
                } else {
                    mTypeThreepic = (ViewHolder_mTypeThreepic) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeThreepic.threetimeTxt);
                //标题
                mTypeThreepic.threetitleTxt.setText(titleStr);
                if (subStr) {
                    mTypeThreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeThreepic.threetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //来源
                mTypeThreepic.threesourceTxt.setText(sourceStr);
                // Height of each of the three images, with integer division applied left to right.
                // If the screen is 1080 px wide and 44 dp converts to 132 px: (1080 - 132) / 3 =
                // 316, times 2 = 632, divided by 3 = 210 px. The same params object is shared by
                // all three image views.
                int threeimage = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(44)) / 3 * 2 / 3;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, threeimage);
                mTypeThreepic.imageView1.setLayoutParams(layoutParams);
                mTypeThreepic.imageView2.setLayoutParams(layoutParams);
                mTypeThreepic.imageView3.setLayoutParams(layoutParams);

                loadThumb(mTypeThreepic.imageView1, imgUrlString1);
                loadThumb(mTypeThreepic.imageView2, imgUrlString2);
                loadThumb(mTypeThreepic.imageView3, imgUrlString3);
                break;
            case 6:
                if (convertView == null) {
                    mTypeBigpic = new ViewHolder_mTypeBigpic();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigpic, parent, false);
                    mTypeBigpic.bigtitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeBigpic.bigImg = convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(mTypeBigpic);
                } else {
                    mTypeBigpic = (ViewHolder_mTypeBigpic) convertView.getTag();
                }
                //标题
                mTypeBigpic.bigtitleTxt.setText(titleStr);
                if (subStr) {
                    mTypeBigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeBigpic.bigtitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //图片
                int bigpicheight = ScreenUtils.getScreenWidth();
                // bigpicheight holds the screen width and is passed as the width, and bigpicwidth,
                // half of it, is passed as the height, giving a 2:1 frame; a 1080 px screen gives
                // 1080 x 540.
                int bigpicwidth = bigpicheight / 2;//根据图片宽高比2:1计算
                layoutParams = new LinearLayout.LayoutParams(bigpicheight, bigpicwidth);
                mTypeBigpic.bigImg.setLayoutParams(layoutParams);
                loadBigImage(mTypeBigpic.bigImg, imgUrlString4);
                break;
            case 7:
                if (convertView == null) {
                    mTypeLeftOneRightTwo = new ViewHolder_mTypeLeftOneRightTwo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftonerighttwo, parent, false);
                    mTypeLeftOneRightTwo.leftonetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeLeftOneRightTwo.leftonetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeLeftOneRightTwo.rightbigImg = convertView.findViewById(R.id.bigimage);
                    mTypeLeftOneRightTwo.leftsmallImg1 = convertView.findViewById(R.id.small1);
                    mTypeLeftOneRightTwo.leftsmallImg2 = convertView.findViewById(R.id.small2);
                    convertView.setTag(mTypeLeftOneRightTwo);
                } else {
                    mTypeLeftOneRightTwo = (ViewHolder_mTypeLeftOneRightTwo) convertView.getTag();
                }
                //标题
                mTypeLeftOneRightTwo.leftonetitleTxt.setText(titleStr);
                if (subStr) {
                    mTypeLeftOneRightTwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeLeftOneRightTwo.leftonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //时间
                mTypeLeftOneRightTwo.leftonetimeTxt.setText(dateStr);
                //图片
                int bigimagewidth = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;

                // Sizes one big image and two stacked small ones. If the screen is 1080 px, 34 dp
                // is 102 px and 10 dp is 30 px: big width (978 * 2) / 3 = 652, small width 326,
                // big height 652 * 2 / 3 = 434, small height (434 - 30) / 2 = 202. Two small
                // images plus the 10 dp gap then match the big height: 202 + 202 + 30 = 434.
                int smallimagewidth = bigimagewidth / 2;
                int leftbimageheight = bigimagewidth * 2 / 3;
                int leftsimageheight = (leftbimageheight - DensityUtils.dp2px(10)) / 2;

                layoutParams = new LinearLayout.LayoutParams(bigimagewidth, leftbimageheight);
                LinearLayout.LayoutParams layoutParams_small = new LinearLayout.LayoutParams(smallimagewidth, leftsimageheight);

                mTypeLeftOneRightTwo.rightbigImg.setLayoutParams(layoutParams);
                mTypeLeftOneRightTwo.leftsmallImg1.setLayoutParams(layoutParams_small);
                mTypeLeftOneRightTwo.leftsmallImg2.setLayoutParams(layoutParams_small);

                loadThumb(mTypeLeftOneRightTwo.rightbigImg, imgUrlString1);
                loadThumb(mTypeLeftOneRightTwo.leftsmallImg1, imgUrlString2);
                loadThumb(mTypeLeftOneRightTwo.leftsmallImg2, imgUrlString3);
                break;
            case 8:
                if (convertView == null) {
                    mTypeLeftTwoRightOne = new ViewHolder_mTypeLeftTwoRightOne();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_lefttworightone, parent, false);
                    mTypeLeftTwoRightOne.rightonetitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeLeftTwoRightOne.rightonetimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeLeftTwoRightOne.rightsmallImg1 = convertView.findViewById(R.id.small1);
                    mTypeLeftTwoRightOne.rightsmallImg2 = convertView.findViewById(R.id.small2);
                    mTypeLeftTwoRightOne.leftbigImg = convertView.findViewById(R.id.bigimage);
                    convertView.setTag(mTypeLeftTwoRightOne);
                } else {
                    mTypeLeftTwoRightOne = (ViewHolder_mTypeLeftTwoRightOne) convertView.getTag();
                }
                //标题
                mTypeLeftTwoRightOne.rightonetitleTxt.setText(titleStr);
                if (subStr) {
                    mTypeLeftTwoRightOne.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeLeftTwoRightOne.rightonetitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //时间
                mTypeLeftTwoRightOne.rightonetimeTxt.setText(dateStr);
                //图片
                int bigimagewidth2 = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34)) * 2 / 3;

                // Same sizes as type 7, with the big image assigned to the other side's view;
                // imgUrlString1 still goes to the big image.
                int smallimagewidth2 = bigimagewidth2 / 2;
                int leftbimageheight2 = bigimagewidth2 * 2 / 3;
                int leftsimageheight2 = (leftbimageheight2 - DensityUtils.dp2px(10)) / 2;

                layoutParams = new LinearLayout.LayoutParams(bigimagewidth2, leftbimageheight2);
                LinearLayout.LayoutParams layoutParams_small2 = new LinearLayout.LayoutParams(smallimagewidth2, leftsimageheight2);

                mTypeLeftTwoRightOne.leftbigImg.setLayoutParams(layoutParams);
                mTypeLeftTwoRightOne.rightsmallImg1.setLayoutParams(layoutParams_small2);
                mTypeLeftTwoRightOne.rightsmallImg2.setLayoutParams(layoutParams_small2);

                loadThumb(mTypeLeftTwoRightOne.leftbigImg, imgUrlString1);
                loadThumb(mTypeLeftTwoRightOne.rightsmallImg1, imgUrlString2);
                loadThumb(mTypeLeftTwoRightOne.rightsmallImg2, imgUrlString3);
                break;
            case 9:
                if (convertView == null) {
                    mTypeComment = new ViewHolder_mTypeComment();
                    // Reuses the left-picture layout and ids; the source label holds the comment
                    // count instead.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic, parent, false);
                    mTypeComment.commenttitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeComment.commenttimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeComment.commentsourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    mTypeComment.commentImg = convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(mTypeComment);
                } else {
                    mTypeComment = (ViewHolder_mTypeComment) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeComment.commenttimeTxt);
                mTypeComment.commenttitleTxt.setText(titleStr);
                //评论数
                if (commentsum > 0) {
                    // A positive count is shown with the suffix "评", so 12 becomes "12评"; zero or
                    // a negative count clears the label, which also wipes any text left from a
                    // recycled row.
                    mTypeComment.commentsourceTxt.setText(commentsum + "评");
                } else {
                    mTypeComment.commentsourceTxt.setText("");
                }
                if (subStr) {
                    mTypeComment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeComment.commenttitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //左边图片
                loadThumb(mTypeComment.commentImg, imgUrlString1);
                break;
            case 10:
                if (convertView == null) {
                    mTypeBigVideo = new ViewHolder_mTypeBigVideo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_bigvideo, parent, false);
                    mTypeBigVideo.bigvideotitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeBigVideo.jcVideoPlayerStandard = convertView.findViewById(R.id.infolist_item_video);
                    convertView.setTag(mTypeBigVideo);
                } else {
                    mTypeBigVideo = (ViewHolder_mTypeBigVideo) convertView.getTag();
                }
                mTypeBigVideo.bigvideotitleTxt.setText(titleStr);
                // FULLSCREEN_ORIENTATION is a static field of the player library, so setting it
                // here affects every player in the app, not just this row.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                // Rebinding a recycled row calls setUp again with the new item's URL and
                // list-window mode, with an empty title string.
                mTypeBigVideo.jcVideoPlayerStandard.setUp(videoStr, JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                mTypeBigVideo.jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // When data saving is on, the thumbnail shows the 2:1 placeholder.
                if (!issaveflowopen) {
                    loadBigImage(mTypeBigVideo.jcVideoPlayerStandard.thumbImageView, imgUrlString4);
                } else {
                    mTypeBigVideo.jcVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.general_default_imagebg2_1);
                }
                break;
            case 11:
                if (convertView == null) {
                    mTypeLeftVideo = new ViewHolder_mTypeLeftVideo();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftvideo, parent, false);
                    mTypeLeftVideo.leftvideotitleTxt = convertView.findViewById(R.id.infolist_item_title);
                    mTypeLeftVideo.leftvideotimeTxt = convertView.findViewById(R.id.infolist_item_time);
                    mTypeLeftVideo.leftvideosourceTxt = convertView.findViewById(R.id.infolist_item_source);
                    mTypeLeftVideo.leftvideoImg = convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(mTypeLeftVideo);
                } else {
                    mTypeLeftVideo = (ViewHolder_mTypeLeftVideo) convertView.getTag();
                }
                //时间
                setTypeIcon(xcxtypeStr, xcxnewpageStr, dateStr, mTypeLeftVideo.leftvideotimeTxt);
                mTypeLeftVideo.leftvideotitleTxt.setText(titleStr);
                //来源
                mTypeLeftVideo.leftvideosourceTxt.setText(sourceStr);
                if (subStr) {
                    mTypeLeftVideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_isread));
                } else {
                    mTypeLeftVideo.leftvideotitleTxt.setTextColor(ContextCompat.getColor(activity, R.color.list_title_color));
                }
                //图片
                loadThumb(mTypeLeftVideo.leftvideoImg, imgUrlString1);
                break;
            case mTypeTitleTimeIcon://标题、时间、标签
                // Types 12 and 13 inflate a new row on every call and never reuse convertView.
                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_tag,
                        parent, false);
                TextView itemTitle = ViewFinder.findViewCached(convertView,
                        R.id.infolist_item_title);
                TextView itemTime = ViewFinder.findViewCached(convertView,
                        R.id.infolist_item_time);
                TextView itemTag = ViewFinder.findViewCached(convertView, R.id.item_tag);
                ImageView itemImg = ViewFinder.findViewCached(convertView, R.id.infolist_item_image);
                //标题内容
                itemTitle.setText(titleStr);
                //时间内容
                itemTime.setText(dateStr);
                String channelColor = infoBean.getTagColor();
                String channelName = infoBean.getTagName();
                loadThumb(itemImg, imgUrlString1);
                // The tag shows only when a name is present; its colour then has to be a string
                // Color.parseColor accepts, such as "#FF0000", or parsing throws
                // IllegalArgumentException.
                if (channelName != null && !channelName.equals("")) {
                    itemTag.setVisibility(View.VISIBLE);
                    itemTag.setText(channelName);
                    itemTag.setTextColor(Color.parseColor(channelColor));
                } else {
                    itemTag.setVisibility(View.GONE);
                }

                break;
            case mTypeLeftVoice://音频
                String audioUrl = infoBean.getAudioUrl();

                convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftpic_audio,
                        parent, false);
                TextView audio_title = ViewFinder.findViewCached(convertView,
                        R.id.infolist_item_title);//标题
                TextView audio_time = ViewFinder.findViewCached(convertView,
                        R.id.infolist_item_time);//时间
                ImageView audio_image = ViewFinder.findViewCached(convertView,
                        R.id.infolist_item_image);//左边图片
                RelativeLayout rl_iv_audio = ViewFinder.findViewCached(convertView, R.id.rl_iv_audio);
                ImageView iv_audio = ViewFinder.findViewCached(convertView, R.id.iv_audio);


                String audioTime = infoBean.getAudioTime();
                TextView audio_longtime = ViewFinder.findViewCached(convertView, R.id.audio_longtime);
                audio_longtime.setText(audioTime);
                // A new listener is attached on each bind, carrying this adapter, the row's audio
                // URL, its position and this row's icon and progress label.
                rl_iv_audio.setOnClickListener(new AudioClickListener(this, audioUrl, position, iv_audio, audio_longtime));
                // isVideoShow marks the row of the loaded audio. While it is playing the row shows
                // audio_state_stop and progress updates; when paused it shows audio_state_initial
                // and a frozen "mm:ss/mm:ss" from num and time. Any other row shows
                // audio_state_playing.
                if (infoBean.isVideoShow) {//显示暂停按钮
                    if (player.isPlaying()) {
                        iv_audio.setImageResource(R.drawable.audio_state_stop);
                        // Stopping first matters because startTimer only builds a task when none
                        // exists; without this the old task would keep writing to the label of the
                        // row view that was just replaced.
                        stopTimer();
                        startTimer(audio_longtime);
                    } else {
                        iv_audio.setImageResource(R.drawable.audio_state_initial);
                        audio_longtime.setText(formatProgress(num, time));
                        stopTimer();
                    }
                } else {//显示播放按钮
                    iv_audio.setImageResource(R.drawable.audio_state_playing);
                }
                audio_title.setText(titleStr);
                audio_time.setText(dateStr);
                loadThumb(audio_image, imgUrlString1);
                break;
            case mTypeTopColumn://顶部栏目
                // Header rows reuse a recycled view without a holder and look up both views on
                // every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_column_more, parent, false);
                }
                TextView classtitle = convertView.findViewById(R.id.class_title);
                TextView morebuttom = convertView.findViewById(R.id.class_more);
                classtitle.setText(infoBean.getColumnName());
                // The listener is replaced on each bind so a recycled header reports the column of
                // the item it now shows.
                morebuttom.setOnClickListener(v -> handleMoreClick(infoBean, v));
                break;
        }
        return convertView;
    }

    //************************************************************列表             end

    public List<InfoBean> getInternetList() {
        // Returns the live backing list, not a copy; changes made through it do not redraw the
        // list until notifyDataSetChanged is called.
        return internetlist;
    }

    public void appendInternetList(List<InfoBean> data) {
        // Adds to the current backing list, which must support addAll, then redraws.
        internetlist.addAll(data);
        notifyDataSetChanged();
    }

    public void setInternetList(List<InfoBean> data) {
        // Stores the caller's list object itself, so later changes the caller makes to it reach
        // this adapter without a redraw until notifyDataSetChanged is called.
        this.internetlist = data;
        notifyDataSetChanged();
    }

    /**
     * Receives the column id when a header's more button is tapped; it has to be set before such a
     * tap, because handleMoreClick calls it without a null check.
     */
    private onMoreClickListener mListener;

    public void setMoreClickListener(onMoreClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Called with the tapped header item's column id.
     */
    public interface onMoreClickListener {
        void onMoreClick(String classId);
    }

    /**
     * Holder for type 0; the holder classes below keep the views found when a row is first
     * inflated so that rebinding skips the lookups.
     */
    private class ViewHolder_mTypeOnlyTitle {
        private TextView onlytitleTxt = null;
    }

    private class ViewHolder_mTypeTime {
        private TextView titleTxt = null;// 标题
        private TextView timeTxt = null;
        private TextView sourceTxt = null;
        private ImageView typePic = null;
    }

    private class ViewHolder_mTypeSubText {
        private TextView nopictitleTxt = null;
        private TextView nopicSubText = null;
        private TextView nopicTimeTxt = null;
        private ImageView nopictypePic = null;
    }

    private class ViewHolder_mTypeLeftPic {
        private TextView lefttitleTxt = null;
        private TextView lefttimeTxt = null;
        private TextView leftsourceTxt = null;
        private ImageView leftImg = null;
        private ImageView lefttypePic = null;
    }

    private class ViewHolder_mTypeRightPic {
        private TextView righttitleTxt = null;
        private TextView righttimeTxt = null;
        private TextView rightsourceTxt = null;
        private ImageView rigthImg = null;
        private ImageView rigthtypePic = null;
    }

    private class ViewHolder_mTypeThreepic {
        private TextView threetitleTxt = null;
        private ImageView imageView1 = null;
        private ImageView imageView2 = null;
        private ImageView imageView3 = null;
        private TextView threetimeTxt = null;
        private TextView threesourceTxt = null;
        private ImageView threetypePic = null;
    }

    private class ViewHolder_mTypeBigpic {
        private TextView bigtitleTxt = null;
        private ImageView bigImg = null;
    }

    private class ViewHolder_mTypeLeftOneRightTwo {
        private TextView leftonetitleTxt = null;
        private TextView leftonetimeTxt = null;
        private ImageView rightbigImg = null;
        private ImageView leftsmallImg1 = null;
        private ImageView leftsmallImg2 = null;
    }

    private class ViewHolder_mTypeLeftTwoRightOne {
        private TextView rightonetitleTxt = null;
        private TextView rightonetimeTxt = null;
        private ImageView rightsmallImg1 = null;
        private ImageView rightsmallImg2 = null;
        private ImageView leftbigImg = null;
    }

    /**
     * Holder for type 9, filled from the left-picture layout's ids.
     */
    private class ViewHolder_mTypeComment {
        private TextView commenttitleTxt = null;
        private TextView commenttimeTxt = null;
        private TextView commentsourceTxt = null;
        private ImageView commentImg = null;
        private ImageView commenttypePic = null;
    }

    /**
     * Holder for type 10; it keeps the library player view so a recycled row can be set up again
     * with another URL.
     */
    private static class ViewHolder_mTypeBigVideo {
        private TextView bigvideotitleTxt = null;
        private JZVideoPlayerStandard jcVideoPlayerStandard = null;
    }

    private static class ViewHolder_mTypeLeftVideo {
        private TextView leftvideotitleTxt = null;
        private TextView leftvideotimeTxt = null;
        private TextView leftvideosourceTxt = null;
        private ImageView leftvideoImg = null;
        private ImageView leftvideotypePic = null;
    }

    //************************************************************item              end

    //************************************************************网络请求图片           start

    //大图（焦点图和2：1大高视频）
    private void loadBigImage(ImageView imageView, String imgUrlString) {
        // Loads with the 2:1 placeholder shown while loading and on error; with data saving on,
        // the placeholder is set directly and no request is made. Relies on issaveflowopen having
        // been set by getItemViewType.
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView).load(imgUrlString).placeholder(R.drawable.general_default_imagebg2_1).error(R.drawable.general_default_imagebg2_1).show();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }

    //缩略图（3：2普通列表图片）
    private void loadThumb(ImageView imageView, String imgUrlString) {
        // Same as loadBigImage but with the 3:2 placeholder used by the normal list images.
        if (!issaveflowopen) {
            new ImageLoader.Builder().into(imageView).load(imgUrlString).placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2).show();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }
    //************************************************************网络请求图片           end

    //************************************************************点击事件          start
    private void handleMoreClick(InfoBean bean, View v) {
        // Taps for which FastClickUtils.isFastClick returns true are dropped, so a quick double
        // tap reports the column only once.
        if (FastClickUtils.isFastClick()) return;
        mListener.onMoreClick(bean.getColumnId());
    }


    //************************************************************点击事件          end

    // *************************************************************音频播放控制          start
    private void checkAndPlayAudio(String url, int position, ImageView imageView, TextView audio_longtime, View view) {
        // Checks run in order: no network shows one toast, then an empty URL shows another, and
        // only after both pass does startAudio run.
        boolean isNetConnected = NetworkUtils.isConnected();
        if (isNetConnected) {
            if (StringUtils.isEmpty(url)) {
                ToastUtils.showShort("音频文件不存在");
            } else {
                startAudio(url, position, imageView, audio_longtime);
            }
        } else {
            ToastUtils.showShort("当前网络不给力");
        }
    }

    /**
     * Has three paths. With no player yet, it creates and prepares one and onAudioPrepared starts
     * it. On a different row from curPlaypos, it stops and releases the old player and prepares a
     * new one, and onAudioPreparedAt starts it. On the same row, it toggles pause and resume by
     * playstate. Preparation is asynchronous, so playback begins in a callback and not in this
     * method.
     */
    private void startAudio(String url, int position, ImageView imageView, TextView audio_longtime) {
        Uri uri = Uri.parse(url);
        // player is static, so this player may have been created by another adapter instance, and
        // the branch taken depends on that instance's activity too.
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(activity, uri);
            } catch (IOException e) {
                e.printStackTrace();
                onAudioError(player, 0, 0);
                return;
            }
            player.prepareAsync();
            player.setOnPreparedListener(mp -> onAudioPrepared(audio_longtime, imageView, position, mp));
            player.setOnErrorListener((mp, what, extra) -> onAudioError(mp, what, extra));
        } else {
            if (position != curPlaypos) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // The old player is released before the reference is replaced; the timer is
                // stopped as well so no task keeps reading the released player.
                player.release();
                stopTimer();
                player = new MediaPlayer();
                // Set to 0 while the new player prepares, so taps on the same row in that window
                // match neither toggle branch and do nothing.
                playstate = 0;
                try {
                    player.setDataSource(activity, uri);
                } catch (IOException e) {
                    e.printStackTrace();
                    onAudioResetError(player, 0, 0);
                    return;
                }
                player.prepareAsync();
                player.setOnPreparedListener(mp -> onAudioPreparedAt(position, mp));
                player.setOnErrorListener((mp, what, extra) -> onAudioResetError(mp, what, extra));
            } else {
                // playstate 1 means playing and 2 means paused; a tap flips between them, swapping
                // the icon and stopping or restarting the progress timer to match.
                if (playstate == 1) {
                    player.pause();
                    playstate = 2;
                    imageView.setImageResource(R.drawable.audio_state_initial);
                    stopTimer();
                } else if (playstate == 2) {
                    player.start();
                    playstate = 1;
                    imageView.setImageResource(R.drawable.audio_state_stop);
                    startTimer(audio_longtime);
                }
            }
        }
        // This is updated on every path that reaches here, so the next tap on this row is treated
        // as a pause/resume toggle.
        curPlaypos = position;
    }

    /**
     * Creates the timer and task only when they are null, so calling it while a task runs keeps
     * the old task and its old label. Callers that need a new label call stopTimer first.
     */
    public void startTimer(TextView audio_longtime) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                private void updateProgress(TextView audio_longtime) {
                    if (player != null) {
                        // Converts the position from milliseconds to whole seconds: 65432 ms gives
                        // num 65, which formatProgress shows as "01:05" with the total from time.
                        num = player.getCurrentPosition() / 1000;
                    }
                    StringBuilder sb = new StringBuilder();
                    String re_second = formatProgress(num, time);
                    sb.append(re_second);
                    // Once the position reaches the stored duration and the player has stopped,
                    // playback is treated as finished. All rows are cleared, the timer stops, num
                    // returns to 0, the next tap loads the audio again and the list redraws.
                    if (num < time || (player != null && player.isPlaying())) {
                        audio_longtime.setText(sb);
                    } else {
                        Iterator<InfoBean> iterator = internetlist.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isVideoShow = false;
                        }
                        stopTimer();
                        num = 0;
                        playstate = 0;
                        curPlaypos = -1;
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void run() {
                    // Timer runs the task on its own background thread, so the update is posted to
                    // the UI thread before it touches the TextView or the adapter.
                    activity.runOnUiThread(() -> updateProgress(audio_longtime));
                }
            };
            // The first update runs at once and then every 1000 ms, matching the one-second
            // resolution of num.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Both are cancelled and set to null because a cancelled java.util.Timer cannot schedule
     * again; the next startTimer then builds fresh ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Pauses from outside the list, for example when the screen goes away. Setting playstate to 2
     * lets the next tap on the same row resume, and isVideoShow stays set so a redraw shows the
     * paused state.
     */
    public void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playstate = 2;
            stopTimer();
        }
    }

    /**
     * Formats position and total as two "mm:ss" parts, padding one-digit values with a zero: num
     * 65 and time 200 give "01:05/03:20". Minutes above 99 are not clipped, so 6000 seconds shows
     * as "100:00".
     */
    private String formatProgress(int num, int time) {
        String re_second = String.valueOf(num / 60);
        String s1_1;
        if (re_second.length() == 1) {
            s1_1 = "0" + re_second;
        } else {
            s1_1 = re_second;
        }
        String re_second_ret = String.valueOf(num % 60);
        String s2_1;
        if (re_second_ret.length() == 1) {
            s2_1 = "0" + re_second_ret;
        } else {
            s2_1 = re_second_ret;
        }
        String re_second_1 = String.valueOf(time / 60);
        String s1;
        if (re_second_1.length() == 1) {
            s1 = "0" + re_second_1;
        } else {
            s1 = re_second_1;
        }
        String re_second_ret_1 = String.valueOf(time % 60);
        String s2;
        if (re_second_ret_1.length() == 1) {
            s2 = "0" + re_second_ret_1;
        } else {
            s2 = re_second_ret_1;
        }
        return s1_1 + ":" + s2_1 + "/" + s1 + ":" + s2;
    }

    /**
     * Used when the first player is prepared. It sets the icon and starts the timer directly on
     * the tapped row's views, without redrawing the list.
     */
    private void onAudioPrepared(TextView audio_longtime, ImageView imageView, int position, MediaPlayer mp) {
        player.start();
        // The duration is stored in whole seconds; the timer treats playback as finished once num
        // reaches this value and the player has stopped.
        time = player.getDuration() / 1000;
        playstate = 1;
        num = 0;
        startTimer(audio_longtime);
        imageView.setImageResource(R.drawable.audio_state_stop);
        // The position is checked because the list may have shrunk while preparing; an
        // out-of-range position leaves every flag unchanged.
        if (position < internetlist.size()) {
            internetlist.get(position).isVideoShow = true;
        }
    }

    /**
     * Used when the first player fails, either from MediaPlayer or directly from startAudio with
     * what and extra as 0. It resets the player, clears every row's flag, redraws and shows a
     * toast.
     */
    private boolean onAudioError(MediaPlayer mp, int what, int extra) {
        player.reset();
        playstate = 0;
        curPlaypos = -1;
        Iterator<InfoBean> iterator = internetlist.iterator();
        while (iterator.hasNext()) {
            iterator.next().isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        ToastUtils.showShort("音频播放失败");
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    /**
     * Used after switching to another row. It moves the isVideoShow flag to the new row and
     * redraws; the audio case in getView then finds the flagged row playing and starts the timer
     * on its label, which happens only if that row is bound during the redraw.
     */
    private void onAudioPreparedAt(int position, MediaPlayer mp) {
        player.start();
        time = player.getDuration() / 1000;
        playstate = 1;
        Iterator<InfoBean> iterator1 = internetlist.iterator();
        while (iterator1.hasNext()) {
            iterator1.next().isVideoShow = false;
        }
        if (position < internetlist.size()) {
            internetlist.get(position).isVideoShow = true;
        }
        num = 0;
        notifyDataSetChanged();
    }

    /**
     * Same reset as onAudioError for a player created when switching rows, but with no toast.
     */
    private boolean onAudioResetError(MediaPlayer mp, int what, int extra) {
        player.reset();
        playstate = 0;
        curPlaypos = -1;
        Iterator<InfoBean> iterator1 = internetlist.iterator();
        while (iterator1.hasNext()) {
            iterator1.next().isVideoShow = false;
        }
        num = 0;
        notifyDataSetChanged();
        return false;
    }

    /**
     * Static, so one MediaPlayer is shared by every instance of this adapter, while the timer and
     * play state below are kept per instance.
     */
    private static MediaPlayer player = null;
    private Timer timer;
    private TimerTask task;
    /**
     * Position of the row whose audio is loaded, or -1 when none; startAudio compares a tap's
     * position against it to choose between toggling and switching.
     */
    private int curPlaypos = -1;
    /**
     * 0 means idle or preparing, 1 playing and 2 paused.
     */
    private int playstate = 0;
    /**
     * Total length of the loaded audio in seconds, set when the player is prepared.
     */
    private int time;
    /**
     * Current playback position in seconds, updated by the timer and reset to 0 on start, finish
     * and error.
     */
    private int num = 0;

    /**
     * Public entry point for an audio tap; all checks and state changes happen in
     * checkAndPlayAudio and startAudio.
     */
    public void playAudioClick(String url, int position, ImageView imageView, TextView audio_longtime, View view) {
        checkAndPlayAudio(url, position, imageView, audio_longtime, view);
    }
    // *************************************************************音频播放控制          end

    //************************************************************其他          start
    private void setTypeIcon(String type, String newpage, String timeStr, TextView timetxt) {
        // Info types "5", "6", "7", "8" and "9" replace the date with a left icon and empty text;
        // type "7" with map type "3" gets the street icon, and any other map type gets the map
        // icon.
        if ("5".equals(type)) {//链接
            timetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_link_icon, 0, 0, 0);
            timetxt.setText("");
        } else if ("6".equals(type)) {//视频
            timetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_video_icon, 0, 0, 0);
            timetxt.setText("");
        } else if ("7".equals(type)) {//LBS
            //街道图标或地图图标
            if ("3".equals(newpage)) {
                timetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsstreet_icon, 0, 0, 0);
                timetxt.setText("");
            } else {
                timetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_lbsmap_icon, 0, 0, 0);
                timetxt.setText("");
            }
        } else if ("8".equals(type) || "9".equals(type)) {//专题
            timetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_topic_icon, 0, 0, 0);
            timetxt.setText("");
        } else {//其他
            // Clears any icon a recycled label may still hold from an earlier row before showing
            // the date.
            timetxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            timetxt.setText(timeStr);
        }
    }
    //************************************************************其他          end
}
