/*
 * Sends signed gateway requests to list, add and praise comments, parses the JSON replies and
 * reports the outcome to the attached view. Each public method builds a parameter map from one of
 * the two models, then calls requestSign on the shared gateway client with a fixed method name. It
 * handles the reply in an anonymous callback that runs later. Every callback checks getView() for
 * null before each view call, because no view may be attached when the reply arrives. The three
 * model fields are created once per presenter and reused by all requests.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.praise.PariseModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 评论页面Presenter
 */

public class CommentPresenter extends BasePresenter<CommentContract.View, ActivityEvent> implements CommentContract.Presenter {

    private CommentModel mCommentModel = new CommentModel();
    private PariseModel mPariseModel = new PariseModel();
    /**
     * Shared by all four calls; requestSign takes an app id, the gateway method name, the
     * parameter map and a callback that receives either success with the raw reply or fail with a
     * message.
     */
    private GatewayClient jssdkModel = new GatewayClient();

    //加载评论列表
    @Override
    public void loadMoreComments(final String SiteId, final String infoId, String isVoice, final String index) {
        // Passes "1" as the last argument, where refreshComments passes "0".
        Map<String, String> requestMap = mCommentModel.buildCommentListParams(SiteId, infoId, isVoice, index, "1");
        jssdkModel.requestSign("YOUR_APP_ID", "listComment", requestMap, new GatewayClient.Callback() {
            @Override
            public void success(String result) {

                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ArrayList<CommentBean> recommentlist = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(result);
                    // optJSONArray gives null when "infolist" is missing or not an array, and the
                    // loop condition checks for null, so such a reply yields an empty list and
                    // takes the no-data branch.
                    JSONArray resultjson =jsonObj.optJSONArray("infolist");
                    for (int i = 0 ; resultjson != null && i < resultjson.length() ; i++) {
                        // Each element is turned back into a string and mapped to a CommentBean by
                        // Gson; if an element is not an object, optJSONObject returns null and
                        // toString throws into the catch below.
                        CommentBean modelclass = gson.fromJson(resultjson.optJSONObject(i).toString(),CommentBean.class);
                        recommentlist.add(modelclass);
                    }
                    // Example: an "infolist" with two objects calls showMoreList with both beans,
                    // while "infolist": [] calls showMoreNoData.
                    if(recommentlist.size()>0){
                        if (getView() != null)
                            getView().showMoreList(recommentlist);
                    }else{
                        if (getView() != null)
                            getView().showMoreNoData();
                    }
                } catch (Exception e) {
                    // Any parse error is only printed, and no view method is called for this
                    // reply.
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String message) {
                // A failed request is shown to the view as an empty page, and the failure message
                // is not displayed.
                if (getView() != null)
                    getView().showMoreNoData();
            }
        });

    }

    //点赞
    @Override
    public void praise(String siteId, String ContentId, int type, final int position) {
        // The int type is sent as its decimal string, so 1 becomes "1".
        Map<String, String> requestMap = mPariseModel.buildPraiseQueryParams(siteId,ContentId,String.valueOf(type));
        jssdkModel.requestSign("YOUR_APP_ID", "goodAdd", requestMap, new GatewayClient.Callback() {
            @Override
            public void success(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "result" is compared as text, and a missing field becomes "", which matches
                    // neither branch, so the view is not told anything.
                    String state = jsonObject.optString("result", "");
                    String message = jsonObject.optString("message", "");
                    if ("true".equals(state)) {
                        // The caller's position is passed back unchanged so the view can update
                        // that one row.
                        if (getView() != null)
                            getView().refreshParise(position);
                    } else if ("false".equals(state)) {
                        if (getView() != null)
                            getView().toastMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null)
                    getView().toastMessage(message);
            }
        });
    }
    //刷新评论列表
    @Override
    public void refreshComments(final String bizid, final String siteId, String isvoice) {
        // Uses "0" as the last argument, where loadMoreComments uses "1".
        Map<String, String> requestMap = mCommentModel.buildCommentListParams(bizid, siteId, "", isvoice, "0");
        jssdkModel.requestSign("YOUR_APP_ID", "listComment", requestMap, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ArrayList<CommentBean> recommentlist = new ArrayList<>();
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray resultjson =jsonObj.optJSONArray("infolist");
                    for (int i = 0 ; resultjson != null && i < resultjson.length() ; i++) {
                        CommentBean modelclass = gson.fromJson(resultjson.optJSONObject(i).toString(),CommentBean.class);
                        recommentlist.add(modelclass);
                    }
                    if(recommentlist.size()>0){
                        if (getView() != null)
                            getView().showRefreshList(recommentlist);
                    }else{
                        if (getView() != null)
                            getView().showRefreshNoData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String message) {
                // Unlike a failed load-more, a failed refresh both shows the empty state and
                // displays the gateway message.
                if (getView() != null) {
                    getView().showRefreshNoData();
                    getView().toastMessage(message);
                }
            }
        });

    }

    //提交评论
    @Override
    public void addComment(final String bizid, final String siteId, String isvoice, String refercommentid, String commentcontent) {
        Map<String, String> requestMap = mCommentModel.buildCommentParams(bizid, siteId,isvoice, refercommentid, "", commentcontent);
        jssdkModel.requestSign("YOUR_APP_ID", "addComment", requestMap, new GatewayClient.Callback() {
            @Override
            public void success(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.optString("result", "");
                    if ("true".equals(state)) {
                        // autoaudit picks the text and flag: "true" gives the plain success text
                        // with true, "false" gives the pending-review text with false, and any
                        // other value, including a missing field, reaches no view call.
                        String autoaudit = jsonObject.optString("autoaudit", "");
                        if ("true".equals(autoaudit)) {
                            if (getView() != null)
                                getView().refreshComment("评论成功", true);
                        } else if ("false".equals(autoaudit)) {
                            if (getView() != null)
                                getView().refreshComment("评论成功，待审核", false);
                        }
                    } else {
                        // Any result other than "true", including a missing one, displays the
                        // server message, which is "" when absent.
                        String message = jsonObject.optString("message", "");
                        if (getView() != null)
                            getView().toastMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null)
                    getView().toastMessage(message);
            }
        });

    }

}
