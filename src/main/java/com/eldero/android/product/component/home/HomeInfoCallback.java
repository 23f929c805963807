/*
 * Turns a JSON array response into info beans that carry only a title taken from "vc_title", then
 * reports the outcome to myCallBack, which must be assigned before a response arrives.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.product.component.custom.MyCallBack;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeInfoCallback extends ResultCallback<String> {

    MyCallBack myCallBack;

    @Override
    public void onSuccess(String jsonstring) {
        List<InfoBean> infoBeans = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(jsonstring);
            for (int i = 0; i < json.length(); i++) {
                JSONObject job = json.optJSONObject(i);
                InfoBean infoBean = new InfoBean();
                infoBean.setInfotitle(job.optString("vc_title", ""));
                infoBeans.add(infoBean);
            }
            // A non-empty array reports success with the list, and an empty array reports nothing.
            // A parse error or a failed request reports false with a null list.
            if (json.length() > 0) {
                myCallBack.onResult(true, infoBeans);
            }
        } catch (JSONException e) {
            myCallBack.onResult(false, null);
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int returnCode, String errorMsg) {
        myCallBack.onResult(false, null);
    }
}
