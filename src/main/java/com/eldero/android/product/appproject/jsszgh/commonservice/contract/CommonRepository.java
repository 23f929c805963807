package com.eldero.android.product.appproject.jsszgh.commonservice.contract;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.home.HomeModel;
import com.eldero.android.product.config.AppConfig;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Data of the common-service page: the cached channel page and the gateway parameters are those of
 * the home page (HomeModel); the service areas and the activity search are portal interfaces.
 */
public class CommonRepository extends HomeModel {

    public Observable<List<ResourceBean>> loadResourcesByChannel(String channelId) {
        return loadResources(channelId);
    }

    public Map<String, String> buildRequestHeaders(String channelId) {
        return buildPageParams(channelId);
    }

    /**
     * Answers {msg, result:[{i_id, vc_cataname, sonArea:[{i_id, vc_cataname}]}]}.
     */
    public GetRequest getServiceAreaRequest() {
        return HttpConfig.newGetRequest("interfaces/servicearealist.do")
                .addParam("clienttype", "3")
                .addParam("uuid", AppConfig.getAndroidId());
    }

    /**
     * Activities of an area, filtered by type and state ("" = any). Answers
     * {msg, result:[{vc_name, field_118 (state 1/2/3), field_119 ... field_124}]}.
     */
    public PostRequest searchServiceInfo(String cateId, String type, String state) {
        return HttpConfig.newPostRequest("interfaces/searchserviceinfo.do")
                .addParam("cateid", cateId)
                .addParam("type", type)
                .addParam("state", state)
                .addParam("clienttype", "3")
                .addParam("uuid", AppConfig.getAndroidId());
    }
}
