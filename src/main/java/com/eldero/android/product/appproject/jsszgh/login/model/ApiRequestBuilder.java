package com.eldero.android.product.appproject.jsszgh.login.model;

import org.json.JSONObject;

import app.common.UserSession;

/**
 * Builds the body of a request to the login server: the JSON of the fields
 * UserSession.buildRequestParams gives (app_id, servicename, uniquecode, params), params being the
 * inner JSON unencrypted. LoginModel posts its fields as a form.
 */
public class ApiRequestBuilder {

    public static String buildRequest(String service, String innerJson) throws Exception {
        return new JSONObject(UserSession.buildRequestParams(service, innerJson, false)).toString();
    }
}
