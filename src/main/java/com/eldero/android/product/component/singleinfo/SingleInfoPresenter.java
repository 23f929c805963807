/*
 * Fetches one item through GatewayClient.requestSign using parameters from
 * SingleInfoModel.buildParams, parses the response with ArticleParser and tells the view what to
 * show. Non-empty content becomes HTML through SingleInfoModel.buildHtml and goes to showContent.
 * Empty or null content triggers showEmptyView plus a toast of the parsed message. A failed
 * request only toasts and calls neither showContent nor showEmptyView, and every view call first
 * checks getView() for null.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.article.ArticleEntity;
import com.eldero.android.product.component.article.ArticleParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.Map;

public class SingleInfoPresenter extends BasePresenter<SingleInfoContract.View, FragmentEvent>
        implements SingleInfoContract.Presenter {

    private SingleInfoModel mSingleInfoModel;

    private GatewayClient jssdkModel;

    public SingleInfoPresenter() {
        mSingleInfoModel = new SingleInfoModel();
        jssdkModel = new GatewayClient();
    }


    public void loadData(String resourceId){
        Map<String,String> params = mSingleInfoModel.buildParams(resourceId);
        jssdkModel.requestSign("jmportalnzjk", "pic", params, new GatewayClient.Callback() {
            @Override
            public void fail(String message) {
                if (getView() != null) getView().toastMessage(message);
            }

            @Override
            public void success(String response) {
                ArticleParser articleParser = new ArticleParser();
                ArticleEntity articleEntity = articleParser.parseArticle(response);
                String content = articleEntity.getContent();
                // Both null and "" count as no content; the toast then shows the message from the
                // parsed entity.
                if (content != null && !"".equals(content)) {
                    String html = mSingleInfoModel.buildHtml(content, articleEntity);
                    if (getView() != null) getView().showContent(html);

                } else {
                    if (getView() != null) getView().showEmptyView();
                    if (getView() != null) getView().toastMessage(articleEntity.getMessage());
                }
            }
        });
    }
}
