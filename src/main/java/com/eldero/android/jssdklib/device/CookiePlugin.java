/*
 * Lets Cordova JavaScript read, set and remove WebView cookies through the app-wide CookieManager.
 * dispatchAction maps the action name to a private helper. getCookie and setCookie answer through
 * the inherited callbackContext, while the two remove actions send no result.
 */
package com.eldero.android.jssdklib.device;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class CookiePlugin extends BaseCordovaPlugin {

    /**
     * Sends the cookie string for the URL to JavaScript and also returns it; CookieManager gives
     * null when no cookie matches.
     */
    private String getCookieValue(String url) {
        // Each helper creates the CookieSyncManager instance with the activity before touching
        // CookieManager, as older WebView cookie APIs expect.
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        String cookiet = cookieManager.getCookie(url);
        callbackContext.success(cookiet);
        return cookiet;
    }

    private void removeAllCookies(){
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    private String clearCookie(String domain) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(domain, null + "");
        return cookieManager.getCookie(domain);
    }

    private void setCookie2(String url, String cookie) {
        CookieSyncManager.createInstance(cordova.getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // The reply reflects only whether the supplied cookie string was empty, not the outcome of
        // setCookie.
        if(TextUtils.isEmpty(cookie)){
            callbackContext.success("false");
        }else{
            callbackContext.success("true");
        }
    }

    @Override
    protected boolean dispatchAction(String action, JSONArray args) throws JSONException {
        if ("setCookie".equals(action)) {
            // For setCookie the first argument is the URL and the second the cookie string;
            // getString throws JSONException if either is absent.
            String cookie = args.getString(0);
            String cookieVa = args.getString(1);
            setCookie2(cookie, cookieVa);
        } else if ("getCookie".equals(action)) {
            String cookie = args.getString(0);
            getCookieValue(cookie);
        } else if ("removeCookie".equals(action)) {
            String cookie = args.getString(0);
            clearCookie(cookie);
        }else if ("removeallCookie".equals(action)) {
            removeAllCookies();
        }
        // Returns true for every action name, including names that match none of the branches.
        return true;
    }
}
