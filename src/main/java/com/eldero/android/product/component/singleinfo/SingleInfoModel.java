package com.eldero.android.product.component.singleinfo;

import android.text.TextUtils;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.article.ArticleEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class SingleInfoModel {

    /**
     * 构建浏览模型
     */
    private String buildPicInfo(ArticleEntity articleEntity) {
        // Joins id and title with ';': id 42 and title Hello give "42;Hello", and a null title
        // appends the text null.
        StringBuffer picInfo = new StringBuffer();

        String title = articleEntity.getTitle();
        picInfo.append(articleEntity.getInfoId()).append(";").append(title);

        return picInfo + "";

    }

    /**
     * 转义为可安全放入脚本单引号字符串的内容
     */
    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 构建HTML
     */
    public String buildHtml(String content, ArticleEntity articleEntity) {

        String picInfo = buildPicInfo(articleEntity);
        String htmlTxt = "";
        htmlTxt = htmlTxt + "<!DOCTYPE  html><head><meta name='viewport' " +
                "content='width=device-width,initial-scale=1, minimum-scale=1.0, " +
                "maximum-scale=1.0, user-scalable=yes'><meta charset=\"utf-8\"><script type=\"text/javascript\">function doZoom(fontSize, lineHeight){ " +
                "var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;divNode.style.lineHeight=lineHeight;}</script>" +
                "<style type=\"text/css\">body {" +
                "padding:0px;" +
                "margin: 0px;" +
                "font-family: KannadaSangamMN;" +
                "font-color: #333333;" +
                "word-wrap: break-word;" +
                "overflow: auto;" +
                "background: #FFFFFF; " +
                "text-indent: 0em;}" +
                "@font-face {" +
                "       font-family: KannadaSangamMN;" +
                "      src:url(file:///android_asset/fonts/fzltzh.ttf);" +
                "  }" +
                "img {" +
                "border:1px solid #eee;" +
                "height:auto;" +
                "max-width: 100%;" +
                "width:expression(this.width > 100% ? '100%' : this.width+'px');}" +
                "a {text-decoration: none;}" +
                "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
                "</style>" +
                "</head>";

        String title = articleEntity.getTitle();
        // String.valueOf turns a null title into the text null before it is HTML-encoded.
        String body_title = "<body><br><div style='padding-left:"
                + AppConfig.CONTENT_PADDING + ";" +
                "padding-right:" + AppConfig.CONTENT_PADDING + ";" +
                "font-size: " + AppConfig.TITLE_FONT_SIZE + ";" +
                "color: #333333;" +
                "font-weight:bold;" +
                "font-weight:bold;" +
                "line-height:34px;'>" + TextUtils.htmlEncode(String.valueOf(title)) + "</div>";
        // doZoom finds this div by its id 'zoom'; it starts at the medium size until
        // onPageFinished applies the chosen one.
        String body = "<div id='zoom' style='color: #333333;" +
                "position: relative;" +
                "width: inherit;" +
                "font-size: " + AppConfig.FONT_SIZE_MEDIUM + ";" +
                " padding-right:" + AppConfig.CONTENT_PADDING + ";" +
                " padding-left: " + AppConfig.CONTENT_PADDING + ";" +
                " position: relative;" +
                "  width: inherit;'>" +
                "<p>" + content + "</p> </div>" +
                "</body></html>";


        String script = "<script type=\"text/javascript\">var picBrowseNeed = '" + escapeJs(picInfo) + "';var list = '';" +
                "var images = document.getElementsByTagName(\"img\");" +
                "for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}c();function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;}}}</script>";
        htmlTxt = htmlTxt + body_title + body + script;
        return htmlTxt;
    }

    /**
     * 构建网络请求参数
     */
    public Map<String, String> buildParams(String resourceId) {
        // One timestamp feeds both uniquecode and tokenuuid, so the two always carry the same
        // millisecond value.
        Date d = new Date();
        String uuid = AppConfig.getUuid();

        Map<String,String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", uuid);
        params.put("uniquecode", d.getTime() + "");
        // The token is EncryptUtils.encrypt over the timestamp, a fixed string and the uuid,
        // concatenated in that order.
        params.put("tokenuuid", EncryptUtils.encrypt(d.getTime() + "YOUR_TOKEN_SALT" + uuid));
        params.put("resourceid", "");
        // The item id travels as titleid; resourceid is always sent empty.
        params.put("titleid", resourceId);

        return params;
    }
}
