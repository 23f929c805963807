/*
 * Opens the screen for a list item according to its info type code, passing the caller's from tag
 * through. Type "5" with a blank url, and type "7" without a comma-separated location of two
 * parts, start nothing. Types 8 and 9 reuse WrapFragmentActivity with a topic id.
 */
package com.eldero.android.product.component;

import android.content.Context;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;

public class ListIntentMethod {

    public static void startInfoIntent(Context context, InfoBean infoBean, String from) {
        // The switch is on a String, so a null info type throws NullPointerException.
        switch (infoBean.getInfoType()) {
            case "4"://图集新闻
                PhotoBrowseActivity.intent(context, infoBean, from);
                break;
            case "5"://外链网页
                // isTrimEmpty treats a url of only whitespace as missing, so nothing opens.
                if (StringUtils.isTrimEmpty(infoBean.getUrl())) {
                    return;
                }
                ArticleWebviewActivity.intentArticle(context, infoBean);

                break;
            case "6":

                ArticleActivity.intentArticle(context, infoBean, infoBean.getInfoType(), infoBean.getUrl(), infoBean.getImageurl(), from);

                break;
            case "7":
                String poitype = infoBean.getPoitype();
                String poiLocation = infoBean.getPoiLocation();
                //3全景链接
                if ("3".equals(poitype)) {
                    // Example: "32.1,118.7" splits into "32.1" and "118.7". Street view parses
                    // them as doubles, so non-numeric parts throw NumberFormatException. The map
                    // branch below passes them as strings.
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        String[] locations = poiLocation.split(",");
                        if (locations.length > 1) {
                            LBSStreetActivity.intent(context, Double.parseDouble(locations[0]), Double.parseDouble(locations[1]), from);
                        }
                    }
                } else {
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        String[] locationarr = poiLocation.split(",");
                        if (locationarr.length > 1) {
                            LBSMapActivity.intent(context, locationarr[0], locationarr[1], infoBean.getAddress(), from);
                        }
                    }
                }
                break;
            case "8"://信息专题（跟list相同）
                // Type 2 makes WrapFragmentActivity.loadZt show a plain info list, and type 1
                // below shows the scrolling column.
                WrapFragmentActivity.intent(context, infoBean.getZtid(), infoBean.getZname(), 2, from);
                break;
            case "9":
                WrapFragmentActivity.intent(context, infoBean.getZtid(), infoBean.getZname(), 1, from);
                break;
            default:
                // Every other code, including "6" handled through the shorter overload, opens the
                // article screen.
                ArticleActivity.intentArticle(context, infoBean, from);
                break;
        }
    }
}
