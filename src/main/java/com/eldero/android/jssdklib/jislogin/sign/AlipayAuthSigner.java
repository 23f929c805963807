/*
 * Builds the signed auth info for Alipay login from three caller values. buildAuthParams fills a
 * map with fixed entries plus pid, app id and target id. buildQueryString (or its alias
 * buildOrderParam) turns that map into the encoded query string. signParams (or its alias getSign)
 * signs the same map and returns the "sign=" part. Both paths go through join, which sorts the
 * keys, so one map always gives the same order in the query and in the signed text. The signing
 * key is passed in on every call and is never stored.
 */
package com.eldero.android.jssdklib.jislogin.sign;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and signs the auth info that Alipay's AuthTask.authV2 takes for "fast login": the auth
 * parameters, their query string (keys sorted, values URL-encoded) and "sign=" the RSA2
 * (SHA256withRSA) signature of the unencoded string with the app's PKCS#8 private key.
 */
public class AlipayAuthSigner {

    /**
     * Returns a new HashMap on each call, so a caller can add or change entries before building
     * and signing. HashMap iteration order is undefined, which is why join sorts the keys. A null
     * pid, appId or targetId is kept as null here and is written as an empty value by join.
     */
    public static Map<String, String> buildAuthParams(String pid, String appId, String targetId) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("pid", pid);
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("methodname", "alipay.open.auth.sdk.code.get");
        keyValues.put("app_name", "mc");
        keyValues.put("biz_type", "openservice");
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("target_id", targetId);
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("sign_type", "RSA2");
        return keyValues;
    }

    /**
     * Values are URL-encoded and keys are not, so this string differs from the signed text only in
     * how the values are escaped.
     */
    public static String buildQueryString(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * Gives exactly the same result as buildQueryString.
     */
    public static String buildOrderParam(Map<String, String> map) {
        return buildQueryString(map);
    }

    /**
     * "sign=" and the URL-encoded signature; an empty signature when the key can't sign.
     */
    public static String signParams(Map<String, String> map, String rsaKey) {
        // Signs the unencoded join of the same sorted map, so the signature covers the raw values
        // rather than their escaped form.
        String sign = sign(join(map, false), rsaKey);
        // Base64 output can contain '+', '/' and '=', which become %2B, %2F and %3D here. When
        // signing fails, sign returns "" and the result is just "sign=".
        return "sign=" + encode(sign);
    }

    public static String getSign(Map<String, String> map, String rsaKey) {
        return signParams(map, rsaKey);
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Natural String order compares character codes, so "apiname" comes before "app_id" ('i' <
        // 'p'), and "app_id" comes before "app_name" ('i' < 'n').
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Puts '&' only between pairs, so the result has no leading or trailing separator. An
            // empty map gives "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value still writes its key, as "key=", so the key set stays the same whatever
            // the values are.
            String value = map.get(key) == null ? "" : map.get(key);
            sb.append(key).append('=').append(encode ? encode(value) : value);
        }
        return sb.toString();
    }

    private static String sign(String content, String privateKey) {
        try {
            // The key text is Base64 of a PKCS#8 DER private key. Bad Base64 or a non-RSA key
            // throws here, and the catch below handles it.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, with no line breaks that would end up
            // inside the encoded query.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure (key decode, algorithm lookup, signing) is logged here and turned into
            // an empty signature rather than thrown.
            e.printStackTrace();
            return "";
        }
    }

    private static String encode(String value) {
        try {
            // Spaces become '+' and reserved characters become percent escapes; for example "a
            // b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
