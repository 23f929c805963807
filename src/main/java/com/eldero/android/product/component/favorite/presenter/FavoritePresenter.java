/*
 * Fetches a user's collected info items through the same signed gateway method as the app
 * favorites. The model parses each entry, and the view is then driven to either the list or its
 * empty state. Unlike the app variant, an empty result and a JSON parse error both end in
 * showEmptyView, while a gateway failure only shows a toast. Every view call is checked for null
 * because the response arrives asynchronously.
 */
package com.eldero.android.product.component.favorite.presenter;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.infolist.InfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePresenter extends BasePresenter<FavoriteContract.View, ActivityEvent> implements FavoriteContract.Presenter {

    private FavoriteModel mFavoriteModel = new FavoriteModel();
    private GatewayClient jssdkModel = new GatewayClient();

    public void loadCollectedInfos(String userId) {
        // Passing "2" sets this query apart from FavoriteAppPresenter's, which sends "1" for the
        // same user through the same builder.
        Map<String, String> params = mFavoriteModel.buildFavoriteListParams(userId, "2");
        jssdkModel.requestSign("YOUR_APP_MARK", "inquireCollect", params, new GatewayClient.Callback() {
            @Override
            public void success(String jsonstring) {
                try {
                    List<InfoBean> infos = new ArrayList<>();
                    JSONObject json = new JSONObject(jsonstring);
                    JSONArray resources = json.optJSONArray("resources");
                    for (int i = 0; resources != null && i < resources.length() ; i++) {
                        JSONObject item = resources.optJSONObject(i);
                        InfoBean info = mFavoriteModel.parseInfoBean(item);
                        infos.add(info);
                    }
                    // Zero items, including a response with no "resources" array, goes to the
                    // empty view instead of an empty list.
                    if (infos.size() > 0) {
                        if (getView() != null) {
                            getView().showList(infos);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is shown as the empty state, not as a toast.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }
        });
    }

}
