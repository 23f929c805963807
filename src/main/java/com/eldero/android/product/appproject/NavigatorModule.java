/*
 * Handles the openActivity navigation call from the WXNavigatorModule base class. It reads the
 * nested "params" object and picks a target by linkType or nativeModule: a web view, an info list,
 * an article, an info item, messages or another app. The parser methods turn flat fastjson fields
 * into ResourceBean, FocusItemEntity and InfoBean objects for those screens. Modules it does not
 * know show a "coming soon" toast. Several branches cast the context to Activity, so callers must
 * pass an Activity for them.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.jssdklib.navigator.WXNavigatorModule;
import com.eldero.android.product.appproject.jsszgh.servicefocus.FwjjInfoListActivity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.article.FocusArticleActivity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.appproject.message.MineMessageActivity;

public class NavigatorModule extends WXNavigatorModule {

    @Override
    public void openActivity(Context mContext, JSONObject param) {


        JLog.print("navigator","openActivity=="+param.toJSONString());

        JSONObject params = param.getJSONObject("params");

        // Without "params" nothing opens and no toast appears.
        if (params == null) return;

        String linkType = params.getString("linkType");
        String nativeModule = params.getString("nativeModule");
        // linkType is checked first, so "web" wins over any nativeModule. Title and url come from
        // the outer object: {"title":"T","url":"U","params":{"linkType":"web"}} opens U titled T.
        if ("web".equals(linkType)) {

            String title = param.getString("title");
            String url = param.getString("url");
            WebviewCountActivity.intentActivity(((Activity) mContext), url, title, "", "");

        } else if ("zwjjInfoList".equals(nativeModule)) {

            // The zwjjInfoList and infoList branches build the same ResourceBean; infoList passes
            // it to WrapFragmentActivity with the fixed values 2 and "".
            ResourceBean resourceBean = parserResourceBean(params);
            FwjjInfoListActivity.intentActivity(((Activity) mContext), resourceBean.getResourceId(), resourceBean.getResourceName());

        } else if ("zwjjArticle".equals(nativeModule)) {

            // The article data is a JSON string under "info", parsed a second time by
            // parserInfoList.
            FocusItemEntity infoList = parserInfoList(params);
            FocusArticleActivity.intentActivity(((Activity) mContext), infoList);

        } else if ("infoList".equals(nativeModule)) {

            ResourceBean resourceBean = parserResourceBean(params);
            WrapFragmentActivity.intent(mContext, resourceBean.getResourceId(), resourceBean.getResourceName(), 2, "");

        } else if ("info".equals(nativeModule)) {

            // The whole params object is read as one InfoBean.
            ListIntentMethod.startInfoIntent(mContext, parserInfoBean(params), "");

        } else if("message".equals(nativeModule)) {

            mContext.startActivity(new Intent(mContext, MineMessageActivity.class));

        } else if("otherapp".equals(nativeModule)){

            // "android" holds the URI to launch; appName is used only in the fallback message.
            String android = params.getString("android");
            String url = params.getString("url");
            String appName = params.getString("appName");
            intentOtherApp((Activity) mContext,android,appName);
        } else {
            ToastUtils.showShort("该功能敬请期待～");
        }
    }

    /**
     * 打开其他app
     */
    private void intentOtherApp(Activity activity, String android, String appName) {

        // ZUtils.canOpenUri decides between launching and a toast. FLAG_ACTIVITY_NEW_TASK starts
        // the target app in its own task.
        if (ZUtils.canOpenUri(activity, android)) {
            Uri uri = Uri.parse(android);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (!StringUtils.isBlank(appName)) {
            ToastUtils.showShort("当前站点暂未接入，您可以在应用商店搜索" + appName + "下载APP使用相关服务。");
        } else {
            ToastUtils.showShort("请先安装相应的工会APP");
        }

    }


    private FocusItemEntity parserInfoList(JSONObject params) {
        JSONObject temp = JSON.parseObject(params.getString("info"));
        FocusItemEntity focusEntity = new FocusItemEntity();
        // With no info object, an empty entity is still returned, never null.
        if (temp != null) {
            focusEntity.setInfoId(temp.getString("i_id"));
            focusEntity.setTitle(temp.getString("vc_title"));
            focusEntity.setCataName(temp.getString("vc_cataname"));
            focusEntity.setContent(temp.getString("vc_content"));
            focusEntity.setEditor(temp.getString("vc_editor"));
            focusEntity.setCreateDate(temp.getString("c_createdate"));
            
            focusEntity.setDescribe(temp.getString("vc_describe"));
            focusEntity.setSource(temp.getString("vc_source"));
            focusEntity.setBlink(temp.getString("blink"));
            focusEntity.setPic(temp.getString("vc_pic"));
            // vc_content fills both setContent and setInfoContent.
            focusEntity.setInfoContent(temp.getString("vc_content"));
            focusEntity.setDeployTime(temp.getString("c_deploytime"));
            focusEntity.setWebName(temp.getString("vc_webname"));

        }

        return focusEntity;
    }

    private ResourceBean parserResourceBean(JSONObject param) {
        ResourceBean resourceBean = new ResourceBean();
        // The resource type is always "2" for beans built here.
        resourceBean.setResourceType("2");
        resourceBean.setBannerid(param.getString("bannerid"));
        resourceBean.setCommonType(param.getString("commontype"));
        // issearch stays 0 when the field is missing or not a number: "1" gives 1, while null or
        // "" make parseInt throw, which is caught.
        int issearch = 0;
        try {
            issearch = Integer.parseInt(param.getString("issearch"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        resourceBean.setIssearch(issearch);
        resourceBean.setResourceId(param.getString("resourceid"));
        resourceBean.setResourceName(param.getString("resourcename"));
        return resourceBean;

    }

    public InfoBean parserInfoBean(JSONObject temp) {
        InfoBean infoBean = new InfoBean();

        // Keys are read in lower case; "titleid" becomes the info id and "titletext" the title.
        infoBean.setInfoType(temp.getString("infotype"));

        infoBean.setInfoTitle(temp.getString("titletext"));
        infoBean.setAddress(temp.getString("address"));
        infoBean.setAudiotime(temp.getString("audiotime"));
        infoBean.setAudiourl(temp.getString("audiourl"));

        infoBean.setImageurl(temp.getString("imageurl"));
        infoBean.setListType(temp.getString("listtype"));
        infoBean.setPoiLocation(temp.getString("poilocation"));
        infoBean.setPoitype(temp.getString("poitype"));
        infoBean.setSendtime(temp.getString("sendtime"));

        infoBean.setSource(temp.getString("source"));
        infoBean.setSubTilte(temp.getString("subtitle"));
        infoBean.setTagcolor(temp.getString("tagcolor"));
        infoBean.setTagname(temp.getString("tagname"));
        infoBean.setTime(temp.getString("time"));

        infoBean.setInfoId(temp.getString("titleid"));
        infoBean.setTitleSubtext(temp.getString("titlesubtext"));
        infoBean.setUrl(temp.getString("url"));
        infoBean.setZname(temp.getString("zname"));
        infoBean.setZtid(temp.getString("ztid"));

        // All four numbers share one try, so the first bad value stops the rest. With iscomment
        // "1" and commentcount "abc", iscomment becomes 1 and commentcount, orderid and topid keep
        // their defaults. An empty value skips only its own field.
        try {
            if (!TextUtils.isEmpty(temp.getString("iscomment"))) {
                infoBean.setIscomment(Integer.parseInt(temp.getString("iscomment")));
            }
            if (!TextUtils.isEmpty(temp.getString("commentcount"))) {
                infoBean.setCommentcount(Integer.parseInt(temp.getString("commentcount")));
            }
            if (!TextUtils.isEmpty(temp.getString("orderid"))) {
                infoBean.setOrderId(Integer.parseInt(temp.getString("orderid")));
            }
            if (!TextUtils.isEmpty(temp.getString("topid"))) {
                infoBean.setTopId(Integer.parseInt(temp.getString("topid")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoBean;
    }
}
