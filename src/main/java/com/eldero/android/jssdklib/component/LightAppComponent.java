/*
 * Weex component that hosts a WebView for a light app. Before loading the page, it fetches signing
 * credentials and per-module permission flags, and it reports launch, HTTP-error and page-time
 * statistics. initComponentHostView builds and configures the WebView, shows a loading dialog and
 * calls getAppSecretNew. That request's callback stores the key and secret, updates the AppConfig
 * flags and loads the app path, a server-given error URL or an empty URL. After the app path
 * loads, location is requested and the launch is reported. Page script reaches Weex through
 * fireWeexEvent, and Weex script drives navigation through the JSMethod calls.
 */
package com.eldero.android.jssdklib.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ProviderUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.jssdklib.intent.StatisticsReporter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import app.common.AppConfig;
import app.common.GatewayClient;
import app.common.LocationHelper;
import app.common.UserSession;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LightAppComponent extends WXComponent {

    /**
     * Becomes true on the first onPageFinished and is never reset. Until then, executeJsFunction
     * does nothing.
     */
    private boolean mLoadFinish = false;
    private WebView mWebView;
    private JmTipDialog mTipDialog;
    private Context mContext;
    /**
     * The static fields are shared by every instance of the component and by the static
     * LocationHandler, so a later component overwrites the key, secret, user and start time of an
     * earlier one.
     */
    private static StatisticsReporter mCountModel;
    private static LocationHelper getLocationUtil;
    private Disposable mDisposable;
    private static String jssdkkey;
    private static String jssdksercret;
    // 用户名
    private static String loginname = "";
    private static String net;
    // 网络供应商
    private static String providersnet;
    /**
     * Starts at 1 for the first page and grows by one for each URL intercepted in
     * shouldOverrideUrlLoading. It is reported as the page count on activity destroy.
     */
    private int num = 1;
    /**
     * Each error kind is reported at most once per component, by whichever path sees it first: the
     * HTTP-error path or the title check.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;
    private static long startthetimes;

    /**
     * Before KitKat, the javascript: URL is loaded instead, and the callback is never invoked.
     */
    private void evaluateJS(String js, ValueCallback<String> callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.loadUrl(js);
        } else {
            mWebView.evaluateJavascript(js, callback);
        }
    }


    /**
     * Receives LocationHelper messages. Being static, it uses only the static fields for the
     * report.
     */
    private static class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 456 carries a city in its data bundle. Location is stopped, and the
                // launch is reported even when the city is empty.
                case 456:
                    if (getLocationUtil != null) {
                        getLocationUtil.stop();
                    }
                    String city = msg.getData().getString("city", "");
                    if ("".equals(city)) {
                        ToastUtils.showShort("定位失败!");
                    } else {
                        // Every "市" is removed, so for example "北京市" is reported as "北京".
                        if (city.contains("市")) {
                            city = city.replace("市", "");
                        }
                    }
                    // Needs both credentials, so nothing is reported before the sign request has
                    // succeeded.
                    if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                        mCountModel.reportLaunch(jssdkkey, jssdksercret, loginname,
                                city, net, providersnet, "0", startthetimes);
                    }
                    break;
                // Message 123 only stops location; no report is sent.
                case 123:
                    if (getLocationUtil != null) {
                        getLocationUtil.stop();
                    }
                    break;
            }
        }
    }

    ;

    //请求获取app密钥
    private void getAppSecretNew() {
        // uniquecode and tokenuuid come from the same timestamp. tokenuuid encrypts that time
        // joined with a fixed string and the device id.
        Date date = new Date();
        GatewayClient client = new GatewayClient();
        Map<String, String> map = new HashMap<>();
        // The component must carry a "path" attribute, or toString throws before any request is
        // sent.
        String path = getAttrs().get("path").toString();
        map.put("appUrl", path);
        map.put("udid", AppConfig.deviceId);
        map.put("uniquecode", "" + date.getTime());
        map.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "SALT_PLACEHOLDER" + AppConfig.deviceId));
        client.requestSign("APP_ID_PLACEHOLDER", "hqyymy", map, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // If "data" is absent, the next line throws, and the catch below loads an
                    // empty URL.
                    JSONObject data = ob.optJSONObject("data");
                    jssdkkey = data.optString("key", "");
                    jssdksercret = data.optString("secret", "");
                    JSONArray modules = data.optJSONArray("modules");
                    // Both lists go through setPluginPremission, so an id in appModules overrides
                    // the same id set from modules. A missing isopen counts as closed.
                    for (int i = 0; modules != null && i < modules.length(); i++) {
                        JSONObject module = modules.getJSONObject(i);
                        String unicodeId = module.optString("unicodeId", "");
                        int isopen = module.optInt("isopen", 0);
                        setPluginPremission(unicodeId, isopen);
                    }
                    JSONArray appModules = data.optJSONArray("appModules");
                    for (int i = 0; appModules != null && i < appModules.length(); i++) {
                        JSONObject module = appModules.getJSONObject(i);
                        String unicodeId = module.optString("unicodeId", "");
                        int isopen = module.optInt("isopen", 0);
                        setPluginPremission(unicodeId, isopen);
                    }
                    // Without both credentials, an empty URL is loaded. With them, a non-empty
                    // errorUrl wins over the app path, and location starts only when the app path
                    // itself loads.
                    if (TextUtils.isEmpty(jssdkkey) || TextUtils.isEmpty(jssdksercret)) {
                        loadUrl("");
                    } else {
                        String error_url = data.optString("errorUrl", "");
                        if (!"".equals(error_url)) {
                            loadUrl(error_url);
                        } else {
                            loadUrl(path);
                            location();
                        }
                    }
                } catch (Exception e) {
                    loadUrl("");
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String result) {
                loadUrl("");
            }
        });


    }

    /**
     * Asks for coarse location through RxPermissions; the context must be an Activity. If granted,
     * LocationHelper starts and answers through LocationHandler. If denied, the launch is reported
     * at once with an empty city. The subscription is kept so onActivityDestroy can dispose it.
     */
    private void location() {
        Activity activity = (Activity) mContext;
        mDisposable = new RxPermissions(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        getLocationUtil = new LocationHelper(new LocationHandler());
                        getLocationUtil.start();
                    } else {
                        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                            mCountModel.reportLaunch(jssdkkey, jssdksercret, loginname, "", net,
                                    providersnet, "0", startthetimes);
                        }
                    }
                });
    }


    /**
     * Maps a server module id to one global AppConfig flag. Only isopen == 1 enables it, any other
     * value disables it, and unknown ids change nothing.
     */
    private void setPluginPremission(String unicodeId, int isopen) {
        switch (unicodeId) {
            case "media":
                AppConfig.mediaEnabled = isopen == 1;
                break;
            case "equipment":
                AppConfig.deviceEnabled = isopen == 1;
                break;
            case "user":
                AppConfig.userModuleEnabled = isopen == 1;
                break;
            case "pageview":
                AppConfig.pageViewEnabled = isopen == 1;
                break;
            case "pagewindow":
                AppConfig.pageWindowEnabled = isopen == 1;
                break;
            case "share":
                AppConfig.shareEnabled = isopen == 1;
                break;
            case "network":
                AppConfig.networkEnabled = isopen == 1;
                break;
            default:
                break;
        }
    }

    /**
     * Also captures the statistics inputs once per component, before any page loads: start time,
     * user name, carrier and network type.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webview) {
        mCountModel = new StatisticsReporter();
        startthetimes = System.currentTimeMillis();
        // 取当前用户
        loginname = UserSession.getUsername();
        providersnet = ProviderUtils.getProvider();
        net = NetworkUtils.getNetworkType();
        WebSettings settings = webview.getSettings();
        // Every "Android" in the default agent becomes "eldero_weex".
        String ua = settings.getUserAgentString().replace("Android", "eldero_weex");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setUserAgentString(ua);
        settings.setAllowFileAccess(false);
        // Page script reaches fireWeexEvent under the name the component is registered with.
        webview.addJavascriptInterface(this, "LightAppComponent");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Incremented before the branch, so every intercepted URL counts, attachments and
                // the back URL included.
                num++;
                Activity activity = (Activity) mContext;
                // Matches anywhere in the URL. Clearing component and selector leaves the system
                // to pick the target app by action, data and the browsable category. Parse
                // failures are only logged, and the WebView stays put.
                if (url.contains("alipays:")) {
                    try {
                        Intent intent =
                                Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.endsWith(".xls") || url.endsWith(".doc")
                        || url.endsWith(".ppt") || url.endsWith(".pdf")
                        || url.endsWith(".xlsx") || url.endsWith(".docx")
                        || url.endsWith(".pptx") || url.endsWith(".rar")
                        || url.endsWith(".zip")) {
                    // The extension match is case-sensitive, so ".PDF" falls through to the
                    // in-WebView branch. Whether the user accepts or cancels, the WebView stays on
                    // the current page, because the method returns true below.
                    new AlertDialog.Builder(activity).setMessage("是否下载此附件？")
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(url)));
                            }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
                } else if (url.endsWith("/back")) {
                    // A URL ending in "/back" closes the hosting activity instead of navigating.
                    activity.finish();
                    return true;
                } else {
                    // Every other URL is loaded in this same WebView.
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // mTipDialog is created in initComponentHostView before getAppSecretNew starts any
                // load, so it exists here. It is cancelled on every finished page.
                mLoadFinish = true;
                mTipDialog.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // The request may be any resource the page loads, so a failing subresource counts
                // as well as the main page.
                int statusCode = errorResponse.getStatusCode();
                if (!is404Request) {
                    // http状态码
                    if (jssdkkey != null && !"".equals(jssdkkey) && (statusCode == HttpURLConnection.HTTP_NOT_FOUND)) {
                        // Type 1 marks a 404 and type 2 a 500. Both need the key, so errors that
                        // occur before the sign response are not reported.
                        mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 1,
                                System.currentTimeMillis(), "url报错404");
                        is404Request = true;
                    }
                }
                if (!is500Request) {
                    // http状态码
                    if (jssdkkey != null && !"".equals(jssdkkey) && (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR)) {
                        mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 2,
                                System.currentTimeMillis(), "url报错500");
                        is500Request = true;
                    }
                }
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below Android M, errors are guessed from the page title. A title containing
                // "404", or "error" in any letter case, counts as a 404; one containing "500"
                // counts as a 500.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (!is404Request) {
                        if (jssdkkey != null && !"".equals(jssdkkey) && (title.contains("404") || title.toLowerCase().contains("error"))) {
                            mCountModel.reportError(jssdkkey, jssdksercret, "", "0",
                                    1, System.currentTimeMillis(), "url报错404");
                            is404Request = true;
                        }
                    }
                    if (!is500Request) {
                        if (jssdkkey != null && !"".equals(jssdkkey) && title.contains("500")) {
                            mCountModel.reportError(jssdkkey, jssdksercret, "", "0",
                                    2, System.currentTimeMillis(), "url报错500");
                            is500Request = true;
                        }
                    }
                }
            }
        });

        // Downloads started by the page are not saved by the WebView. They are handed to an
        // external app through a browsable view intent.
        webview.setDownloadListener((url, userAgent, contentDisposition, mimetype,
                                     contentLength) -> {
            Activity activity = (Activity) mContext;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        });
    }

    public LightAppComponent(WXSDKInstance instance, WXVContainer parent, int type,
                             BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public LightAppComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Order matters: mContext is needed by the WebView callbacks, and the dialog must exist before
     * getAppSecretNew can lead to onPageFinished cancelling it.
     */
    @Override
    protected View initComponentHostView(@NonNull Context context) {
        this.mContext = context;
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        mWebView = new WebView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mWebView.setLayoutParams(params);
        layout.addView(mWebView);
        initWebView(mWebView);
        mTipDialog = new JmTipDialog.Builder(context)
                .setIconType(1).setTipWord("加载中...").create(true);
        mTipDialog.show();
        getAppSecretNew();
        return layout;
    }

    /**
     * Stops location and the permission request. It then reports the time from startthetimes to
     * now, together with the navigation count num, if credentials were received.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // 定位销毁
        if (getLocationUtil != null) {
            getLocationUtil.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
            mCountModel.reportPageTime(jssdkkey, jssdksercret, "", "0", num,
                    startthetimes, System.currentTimeMillis());
        }
    }

    /**
     * Nulling mWebView afterwards turns loadUrl, reload and the bridge calls into no-ops,
     * including a late sign-request callback.
     */
    @Override
    public void destroy() {
        // 销毁 WebView
        if (getWebView() != null) {
            getWebView().removeAllViews();
            getWebView().destroy();
            mWebView = null;
        }
        super.destroy();
    }

    @Nullable
    private WebView getWebView() {
        return mWebView;
    }


    private void loadUrl(String url) {
        if (getWebView() != null) {
            getWebView().loadUrl(url);
        }
    }


    /**
     * Forwards with no params, which become an empty string below.
     */
    @JavascriptInterface
    public void fireWeexEvent(String moduleName, String methodName) {
        fireWeexEvent(moduleName, methodName, null);
    }


    /**
     * Page script calls this off the UI thread, so fireEvent is posted to the view's thread. Null
     * arguments become empty strings, and Weex receives a "weexEvent" with module, method and
     * params.
     */
    @JavascriptInterface
    public void fireWeexEvent(String moduleName, String methodName, String params) {
        Map<String, Object> m = new HashMap<>();
        m.put("module", (moduleName != null ? moduleName : ""));
        m.put("method", (methodName != null ? methodName : ""));
        m.put("params", (params != null ? params : ""));
        if (getWebView() != null) {
            getWebView().post(() -> fireEvent("weexEvent", m));
        }
    }

    /**
     * Does nothing unless the host context is an Activity.
     */
    @JSMethod
    public void close() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @JSMethod
    public void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    /**
     * With no back history, or no WebView, this closes the activity instead.
     */
    @JSMethod
    public void goBack() {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            close();
        }
    }

    @JSMethod
    public void goForward() {
        if (getWebView() != null) {
            getWebView().goForward();
        }
    }

    /**
     * method is inserted verbatim, so "'a'" runs nativeCallback('a'). The callback receives {res:
     * value}, the script's result as a JSON string. Before the first page finishes, nothing runs
     * and the callback is never called.
     */
    @JSMethod
    public void executeJsFunction(String method, JSCallback callback) {
        if (mLoadFinish && getWebView() != null) {
            evaluateJS("javascript:nativeCallback(" + method + ")", value -> {
                if (callback != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("res", value);
                    callback.invoke(result);
                }
            });
        }
    }
}
