/*
 * Loads the feedback list and submits new feedback through signed gateway calls, and hands each
 * result to the attached OpinionView. Each call uses a fresh GatewayClient and the one shared
 * OpinionRequest, which builds the parameters and parses the list answers. Every callback checks
 * getView first, because an answer can arrive after the screen has detached.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.BasePresenter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback list (newest first, paged by the ctime of the last item shown) and the submit,
 * through the gateway. A submit answers {result ("true" = saved), message}.
 */
public class FeedbackPresenter extends BasePresenter<OpinionView, ActivityEvent> {

    private final OpinionRequest request = new OpinionRequest();

    /**
     * The first page.
     */
    public void refresh() {
        // Sends an empty ctime and 0, where loadMore sends a ctime and 1. The parsed list goes to
        // showRefresh, and a failure goes to showRefreshError.
        new GatewayClient().requestSign("YOUR_APP_ID", "opinionlist", request.buildListParams("", 0), new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                if (getView() != null) {
                    getView().showRefresh(request.parseOpinions(data));
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });
    }

    /**
     * The page after the item sent at ctime.
     */
    public void loadMore(String ctime) {
        // Pass the ctime of the last item already shown. Results go to showMore, and failures go
        // to showMoreError.
        new GatewayClient().requestSign("YOUR_APP_ID", "opinionlist", request.buildListParams(ctime, 1), new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                if (getView() != null) {
                    getView().showMore(request.parseOpinions(data));
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showMoreError();
                }
            }
        });
    }

    public void uploadFeedback(String content, String contact) {
        new GatewayClient().requestSign("YOUR_APP_ID", "opinionadd", request.buildSubmitParams(content, contact), new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    // optString also turns a JSON boolean true into "true", so {"result":true} and
                    // {"result":"true"} both count as saved. A missing result counts as a failure.
                    // A server message takes the place of the default text.
                    if ("true".equals(json.optString("result", ""))) {
                        getView().toastSuccessed(json.optString("message", "提交成功"));
                    } else {
                        getView().toastFailed(json.optString("message", "提交失败"));
                    }
                } catch (JSONException e) {
                    getView().toastFailed("提交失败");
                }
            }

            @Override
            public void fail(String message) {
                // The gateway's failure text is shown as it is.
                if (getView() != null) {
                    getView().toastFailed(message);
                }
            }
        });
    }
}
