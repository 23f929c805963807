/*
 * Splits the result string on "&" and keeps the text after the "result_code=" and "auth_code="
 * prefixes. A null map, or a map without "result", leaves all parsed fields null. For example,
 * result_code="200"&auth_code="abc" with removeBrackets true gives resultCode 200 and authCode
 * abc.
 */
package com.eldero.android.product.appproject.jsszgh.login.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of Alipay's AuthTask.authV2: resultStatus ("9000" = done), result (a query
 * string holding result_code, "200" = granted, and auth_code).
 */
public class AlipayAuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // A missing key leaves its field null; a repeated key keeps its last value.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = removeBrackets(value.substring("result_code=".length()), removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = removeBrackets(value.substring("auth_code=".length()), removeBrackets);
            }
        }
    }

    /**
     * Values may come quoted ("..."); removeBrackets strips the quotes.
     */
    private String removeBrackets(String str, boolean remove) {
        // With remove false, or an empty value, the value is returned unchanged.
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                // A lone quote character becomes empty here, so the end check that follows finds
                // nothing to strip.
                str = str.replaceFirst("\"", "");
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
