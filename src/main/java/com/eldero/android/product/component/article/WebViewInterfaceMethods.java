package com.eldero.android.product.component.article;

import android.app.Activity;

import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;

import java.util.ArrayList;

public class WebViewInterfaceMethods {
    private Activity activity;
    private String title, subContent;
    private boolean isline = false;
    private int curPos;

    public WebViewInterfaceMethods(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开图片浏览
     *
     * @param imgDatas 以分号分隔的图片地址
     * @param url      当前点击的图片地址
     * @param info     以分号分隔的副内容和标题
     */
    public void openImageBrowser(String imgDatas, String url, String info) {
        // info is "subContent;title". A missing part keeps the field's previous value.
        String[] infoString = info.split(";");
        if (infoString.length > 0) {
            subContent = infoString[0];
        }
        if (infoString.length > 1) {
            title = infoString[1];
        }
        String[] imageUrls = imgDatas.split(";");
        ArrayList<String> imgList = new ArrayList<>();
        int lineCount = 0;
        for (int i = 0; i < imageUrls.length; i++) {
            if (!"file:///android_asset/images/line.png".equals(imageUrls[i])) {
                imgList.add(imageUrls[i]);
            } else {
                isline = true;
                lineCount++;
            }

            // 当前点击图片所在的位置
            if (url.equals(imageUrls[i])) {
                // line.png is left out of imgList, so later positions shift back by the number of
                // line.png entries seen so far. For example, a;line;b with b clicked gives curPos
                // 1, which is b's index in imgList.
                curPos = i - lineCount;
            }
        }

        PhotoBrowseActivity.intent(activity, imgList, title, subContent, curPos);
    }
}
