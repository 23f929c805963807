/*
 * Fetches a user's collected light apps through a signed gateway request and passes the parsed
 * list to the bound view. The model builds the request parameters and parses each JSON item. The
 * gateway callback then reports either success or failure. Every view call is guarded with a null
 * check because the view may be detached by the time the response arrives.
 */
package com.eldero.android.product.component.favorite.presenter;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAppPresenter extends BasePresenter<FavoriteAppContract.View, ActivityEvent> implements FavoriteAppContract.Presenter {

    private FavoriteModel favoriteModel = new FavoriteModel();
    private GatewayClient jssdkModel = new GatewayClient();

    public void loadCollectedApps(String userId) {
        // The second argument "1" separates this query from the info list query in
        // FavoritePresenter, which passes "2" to the same builder and gateway method.
        Map<String, String> params = favoriteModel.buildFavoriteListParams(userId, "1");
        jssdkModel.requestSign("YOUR_APP_MARK", "inquireCollect", params, new GatewayClient.Callback() {
            @Override
            public void success(String jsonstring) {
                try {
                    List<LightAppBean> lightAppBeans = new ArrayList<>();
                    JSONObject json = new JSONObject(jsonstring);
                    JSONArray resources = json.optJSONArray("resources");
                    // A missing "resources" array leaves the list empty, and an empty list is
                    // still passed to showCollectionList rather than to an empty-state call.
                    for (int i = 0; resources != null && i < resources.length() ; i++) {
                        JSONObject item = resources.optJSONObject(i);
                        LightAppBean lightAppBean = favoriteModel.parseLightAppBean(item);
                        lightAppBeans.add(lightAppBean);
                    }

                    if (getView() != null) {
                        getView().showCollectionList(lightAppBeans);
                    }
                } catch (JSONException e) {
                    // Malformed JSON surfaces the parser's own message as a toast.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().toastMessage(e.getMessage());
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
