/*
 * Turns the article JSON text into an ArticleEntity. A non-null modecode marks an error response,
 * and then only message is taken and returned. Otherwise each known key is copied, with "" for a
 * missing key. If result is not valid JSON, the exception is printed and an entity with all fields
 * null comes back, so callers never receive null.
 */
package com.eldero.android.product.component.article;

import org.json.JSONObject;

public class ArticleParser {

    /**
     * Method:json解析
     * 接口调用失败时内容为空
     */
    public ArticleEntity parseArticle(String result){
        ArticleEntity data = new ArticleEntity();
        try {
            JSONObject json = new JSONObject(result);
            // For example, {"modecode":1,"message":"x"} yields message "x" with every other field
            // null.
            if (!json.isNull("modecode")) {
                data.setMessage(json.optString("message",""));
                return data;
            }
            data.setTitleId(json.optString("titleid",""));
            data.setTitle(json.optString("titletext",""));
            data.setSubtitle(json.optString("subtitle",""));
            data.setTime(json.optString("time",""));
            data.setSource(json.optString("source",""));
            data.setContent(json.optString("titlecontent",""));
            data.setTitleSubText(json.optString("titlesubtext",""));
            data.setUrl(json.optString("url",""));
            data.setDownUrl(json.optString("downurl",""));
            data.setCommentNum(json.optString("commentnum",""));  //评论数
            data.setReadNum(json.optString("readnum",""));  //阅读数
            data.setPoitype(json.optString("poitype", ""));           //地理位置---type
            data.setPoiLocation(json.optString("poilocation", ""));   //地理位置---location
            data.setAddress(json.optString("address", ""));           //地理位置---地址
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
