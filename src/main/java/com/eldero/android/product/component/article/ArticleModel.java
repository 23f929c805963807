package com.eldero.android.product.component.article;

import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ArticleModel {

    /**
     * Shared by the two builder methods and replaced on every buildRequestParams call.
     */
    private InfoBean mInfoEntity = new InfoBean();

    /**
     * 组装获取资讯原文接口的参数
     */
    public Map<String, String> buildRequestParams(InfoBean infoEntity) {
        mInfoEntity = infoEntity;
        String infoId = mInfoEntity.getInfoId();
        // A single Date is used so that uniquecode and the token input carry the same millisecond
        // value; two separate clock reads could differ.
        Date date = new Date();
        String androidId = AppConfig.getAndroidId();
        // The stored city code, "0" when none was saved, picks one of two site ids; only an exact
        // match with the fixed code chooses the first.
        String localCityCode = SpUtils.getInstance().getString("loccal_city_code", "0");
        String siteId;
        if (localCityCode.equals("deff45a1f268412e8c0689330b9e1821")) {
            siteId = "YOUR_SITE_ID";
        } else {
            siteId = "YOUR_OTHER_SITE_ID";
        }
        Map<String, String> params = new HashMap<>();
        params.put("siteid", siteId);
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", androidId);
        params.put("uniquecode", date.getTime() + "");
        // tokenuuid is EncryptUtils.encrypt applied to the timestamp, a fixed string and the
        // Android id, joined in that order.
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidId));
        params.put("resourceid", "");
        // The article is requested by its infoId, while resourceid is sent as an empty string.
        params.put("titleid", infoId);
        return params;
    }

    /**
     * 组装阅读资讯记录的参数
     */
    public Map<String, String> buildPointParams(String siteid, String userid, String userName, String resourceid, long starttime, long endtime) {
        Map<String, String> params = new HashMap<>();
        // The keys differ from the parameter names: siteid goes under account, userid under
        // mobile, and uniquecode reuses endtime. For example, starttime 1000 and endtime 5000 give
        // starttime "1000", endtime "5000" and uniquecode "5000".
        params.put("account", siteid);
        params.put("mobile", userid);
        params.put("name", userName);
        params.put("pointtype", "阅读资讯");
        params.put("textid", resourceid);
        params.put("starttime", starttime + "");
        params.put("endtime", endtime + "");
        params.put("uniquecode", endtime + "");
        return params;
    }

    /**
     * Joins the subtext and the title as "subtext;title", and a null subtext appends the text
     * "null" as StringBuffer does. For example, subtext "Health" and title "Walk" give
     * "Health;Walk".
     */
    private String buildTitleString(ArticleEntity data) {
        StringBuffer stringBuffer = new StringBuffer();
        String title = data.getTitle();
        return stringBuffer.append(data.getTitleSubText()).append(";").append(title).toString();
    }

    /**
     * 加载图文html
     */
    public String buildContentHtml(String content, ArticleEntity data) {
        // Read from the bean stored by buildRequestParams; a null or empty value falls back to
        // "1", the plain layout.
        String infoType = mInfoEntity.getInfoType();
        if (infoType == null || "".equals(infoType)) {
            infoType = "1";   //原样输出
        }

        final String title = buildTitleString(data);// 点击图片时传给图片浏览
        String mainTitle = data.getTitle();
        String resName = data.getSource();
        String time = data.getTime();
        // time must be empty or a decimal long string for DateUtils.formatDate. Long.parseLong
        // throws NumberFormatException on anything else, and nothing here catches it.
        if (time != null && !"".equals(time)) {
            time = DateUtils.formatDate(Long.parseLong(time));
        } else {
            time = "";
        }
        // The head sets the viewport, loads a font from the app's assets and limits images to the
        // page width. It also defines doZoom, which sets the font size and line height of the
        // element with id zoom, and doColor, which sets the background of par and the text colour
        // of zoom, title and time.
        String html = "<!DOCTYPE  html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes, target-densitydpi=device-width'>" +
                "<meta charset=\"utf-8\"><script type=\"text/javascript\">function doZoom(fontSize, lineHeight){ var divNode = document.getElementById('zoom');divNode.style.fontSize=fontSize;divNode.style.lineHeight=lineHeight;}" +
                "function doColor(bgColorStr, txtColorStr) {var par = document.getElementById('par');par.style.backgroundColor = bgColorStr;var divNode = document.getElementById('zoom');var title = document.getElementById('title');var time = document.getElementById('time');" +
                "divNode.style.color = txtColorStr;title.style.color = txtColorStr;time.style.color = txtColorStr;}"
                + "</script><style type=\"text/css\">body {padding:0px;margin: 0px;font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #FFFFFF; text-indent: 0em;}" +
                "@font-face {       font-family: KannadaSangamMN;      src:url(file:///android_asset/fonts/fzltzh.ttf);  }" +
                "img {border:1px solid #eee;height:auto;max-width: 100%;width:expression(this.width > 100% ? '100%' : this.width+'px');}a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";
        //原样输出
        if ("1".equals(infoType)) {
            // Type 1 puts a colorPrimary bar beside the title, then the time and source, then the
            // content in the zoom div; a missing source becomes empty.
            if (resName == null || "".equals(resName)) {
                resName = "";
            }
            html += "<body id=\"par\"><br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td width=\"4\" valign=\"middle\" bgcolor=\"" + AppConfig.colorPrimary + "\"></td>" +
                    "<td valign=\"middle\"><div id='title' style=\"padding-left:" + AppConfig.fontSize16 + ";padding-right:" + AppConfig.fontSize16 + ";font-size: " + AppConfig.fontSize24 + ";color: #333333;font-weight:bold;line-height:34px;\">"
                    + mainTitle + "</div></td></tr>" +
                    "<tr><td width=\"4\"></td><td valign=\"middle\"><div id='time' style=\"padding:" + AppConfig.fontSize16 + ";font-size: " + AppConfig.fontSize12 + ";color: #808080;\">" + time + "&nbsp&nbsp" + resName +
                    "</div></td></tr></table><div id='zoom' style='color: #333333;position: relative;line-height:27px;width: inherit;font-size: " + AppConfig.fontSize17 +
                    "; padding-right:" + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + "; position: relative;  width: inherit;'><p>" + content + "</p> </div></body></html>";
        }
        //标签输出
        else if ("2".equals(infoType)) {
            // Only type 2 falls back to the bean's resource name when the article has no source.
            if (resName == null || "".equals(resName)) {
                resName = mInfoEntity.getResName();
            }
            html += "<body id=\"par\"><table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + AppConfig.colorAccent + "'><tr><td bgcolor='"
                    + AppConfig.colorAccent + "'></td></tr></table><div style='background-color:" + AppConfig.colorAccent + ";position:absolute; left:" + AppConfig.fontSize16 + "; width:inherit; height:30px'>" +
                    "<font style='padding:5px 10px; text-align:center;line-height:27px;font-size: " + AppConfig.fontSize12 + ";' color='#fff'>" + resName +
                    "</font></div><div style='position:absolute; right:16px;top:0px ;width:inherit;height:30px'><font id='time' align='right' style='line-height:27px;font-size: " + AppConfig.fontSize12 + ";color: #808080;'>" + time + "</font></div>" +
                    "<div id='title' align='left' style='color: #333333;font-weight:bold;line-height:34px;font-size: " + AppConfig.fontSize24 + "; padding-right: " + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + ";top:45px; " +
                    "position: relative;  width: inherit;'>" + mainTitle + "</div><div id='zoom' style='color: #333333;line-height:27px;font-size: " + AppConfig.fontSize17
                    + "; padding-right: " + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + ";top:45px; position: relative;  width: inherit;'><p>"
                    + content + "</p></div></body></html>";
        }
        // 彩色资讯输出
        else if ("3".equals(infoType)) {
            // nextInt(5) gives a value from 0 to 4, so AppConfig.themeColors needs at least five
            // entries; the header colour may change each time the page is built.
            Random random = new Random();
            int num = random.nextInt(5);
            if (resName == null || "".equals(resName)) {
                resName = "";
            }
            html += "<body id=\"par\"><div  style='background-color:" + AppConfig.themeColors[num] + ";padding-top:35px;padding-bottom:30px;" +
                    "padding-left:" + AppConfig.fontSize16 + ";padding-right:" + AppConfig.fontSize16 + ";color:white'>" +
                    "<div style='font-size: " + AppConfig.fontSize24 + ";font-weight:bold;line-height:34px;'>" + mainTitle + "</div>" +
                    "<div><span style='font-size: " + AppConfig.fontSize12 + ";color:white;'>" + time + "</span>" +
                    "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>" +
                    "<span style='font-size:" + AppConfig.fontSize12 + ";color:white;'>" + resName + "</span>" +
                    "</div></div>" +
                    "<div id='zoom' style='line-height:27px;font-size: " + AppConfig.fontSize17 + "; padding-right:" + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + ";" +
                    "position: relative;width: inherit;'><p style='text-align:justify;text-justify:inter-ideograph;'>" + content + "</p>" +
                    "</div></body></html>";
        }
        // 其他样式输出
        else {
            // Any other type, for example "4", uses the type 1 layout with a line image from the
            // assets placed between the header and the content.
            html += "<body id=\"par\"><br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td width=\"4\" valign=\"middle\" bgcolor=\"" + AppConfig.colorPrimary + "\"></td>" +
                    "<td valign=\"middle\"><div id='title' style=\"padding-left:" + AppConfig.fontSize16 + ";padding-right:" + AppConfig.fontSize16 + ";font-size: " + AppConfig.fontSize24 + ";color: #333333;font-weight:bold;\">"
                    + mainTitle + "</div></td></tr>" +
                    "<tr><td width=\"4\"></td><td valign=\"middle\"><div id='time' style=\"padding:" + AppConfig.fontSize16 + ";font-size: " + AppConfig.fontSize12 + ";color: #808080;\">" + time + "&nbsp&nbsp" + resName +
                    "</div></td></tr></table><center style='padding-right: " + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + ";'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px;" +
                    " BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center><div id='zoom' style='color: #333333;position: relative;width: inherit;font-size: " + AppConfig.fontSize17 +
                    "; padding-right:" + AppConfig.fontSize16 + "; padding-left: " + AppConfig.fontSize16 + "; position: relative;  width: inherit;'><p>" + content + "</p></div></body></html>";
        }
        html += "<script type=\"text/javascript\">var picBrowseNeed = '" + title.replace("\\", "\\\\").replace("'", "\\'") + "';var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}c();" +
                "function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function test() {document.location = 'js://webview?arg1='+list+'&arg2='+this.src+'&arg3='+picBrowseNeed;}}}</script>";
        return html;
    }
}
