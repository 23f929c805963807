/*
 * Hosts a Cordova web view whose page URL comes in through intent extras, after first asking a
 * gateway for a key, secret, optional error page and module switches. The gateway reply decides
 * which page loads and whether coarse location is requested, and its key and secret gate every
 * statistics report. A launch report goes out once location yields a city (through
 * ActivityHandler) or at once when the permission is refused. Error reports follow HTTP 404/500
 * responses or error-like titles, at most once per kind, and a page-time report with the
 * navigation count is sent on destroy. The inner web and chrome clients share the activity's
 * error, file-load and progress fields with the toolbar buttons.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;

import app.common.AppConfig;
import app.common.GatewayClient;
import app.common.KeyboardResizer;
import app.common.LocationHelper;
import app.common.TipDialogs;
import app.common.UserSession;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebviewCountActivity extends CordovaActivity {
    /**
     * Extra keys shared by intentActivity and initView; each value written there is read back
     * under the same key.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";

    private RelativeLayout errorRl;
    private SystemWebView webView;
    /**
     * URL that last failed to load outside a file download; the refresh button loads it, and a
     * page that finishes without error clears it.
     */
    private String reloadUrl;

    private String url = "";
    private String title = "";
    private String isgoback = "";
    private String topType = "";

    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";

    private ImageView close_r1;
    private TextView title_txt;
    private ProgressBar webviewProgress;

    private LocationHelper getLocationUtil;
    private StatisticsReporter mCountModel;
    private ActivityHandler mHandler;
    /**
     * Key and secret come from the gateway reply; while either is empty, no statistics report is
     * sent. providersnet is never set anywhere in this class.
     */
    private String jssdkkey, jssdksercret, loginname = "", net, providersnet = "";
    private long startthetimes;//页面启动时间
    /**
     * Counts page navigations: it starts at 1 for the first page, grows on each
     * shouldOverrideUrlLoading call, and goes into the page-time report.
     */
    private int num = 1;
    private int nowProgress = 0;
    /**
     * isError is set by a failed load and read in onPageFinished; isFileLoad marks a download so
     * its errors don't show the error layout; the 404/500 flags keep each error kind to one report
     * per activity.
     */
    private boolean isError = false, isFileLoad = false, is404Request = false, is500Request = false;

    public static void intentActivity(Activity context, String url, String title, String isgoback, String topType) {
        // Short form with no share data: hasShare is false and every share string is empty.
        intentActivity(context, url, title, isgoback, topType, false, "", "", "", "", "");
    }

    public static void intentActivity(Activity context, String url, String title, String isgoback, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(context, WebviewCountActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);

        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init() so the Cordova engine, which reads this preference while it builds its
        // web view settings, appends the tag to the user agent.
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        // The layout must be in place before init(), because init() calls makeWebView and
        // createViews, which look up the web view in it.
        setContentView(getContentViewId());
        init();
        int top_rl_color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument is true only when the top bar color is exactly white.
        StatusBarUtils.setStatusBarColor(this, top_rl_color, top_rl_color == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        initView();
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    public void initView() {
        mCountModel = new StatisticsReporter();
        // Created before any location request, since LocationHelper posts its results to this
        // handler.
        mHandler = new ActivityHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);

            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
        startthetimes = System.currentTimeMillis();
        // Read once here; the login name becomes the user field of the launch report.
        loginname = UserSession.getUsername();

        // Network type is sampled once at start and reused in the launch report.
        net = NetworkUtils.getNetworkType();

        //加err信息的layout
        errorRl = findViewById(R.id.error_rl);
        View errorview = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorview);

        RelativeLayout top_rl = findViewById(R.id.top_rl);
        // topType "1" hides the whole top bar; any other value, null included, shows it.
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        ImageView top_back_iv = findViewById(R.id.top_back_iv);
        close_r1 = findViewById(R.id.top_close_iv);
        ImageView top_refresh_iv = findViewById(R.id.top_refresh_iv);
        ImageView top_share_iv = findViewById(R.id.top_share_iv);
        webviewProgress = findViewById(R.id.webview_progress);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        // The close icon is made visible by onPageFinished only when there is history to go back
        // through.
        close_r1.setOnClickListener(v -> onCloseClick(v));
        top_refresh_iv.setOnClickListener(v -> onRefreshClick(v));
        top_back_iv.setOnClickListener(v -> onBackClick(v));
        // Nothing loads until the gateway answers; success, failure and parse errors each lead to
        // a loadUrl call.
        loadAppConfig();

    }

    /**
     * Builds the signed parameters from one timestamp: uniquecode is the millisecond time as text,
     * and tokenuuid encrypts that same time joined to a fixed string and the device udid, so both
     * values stay in step.
     */
    private void loadAppConfig() {
        Date curDateTime = new Date();
        GatewayClient gatewayClient = new GatewayClient();
        Map<String, String> map = new HashMap<>();
        map.put("appUrl", url);
        map.put("udid", AppConfig.udid);
        String uniquecode = curDateTime.getTime() + "";
        map.put("uniquecode", uniquecode);
        String tokenuuid = EncryptUtils.encryptString(curDateTime.getTime() + "318qwe" + AppConfig.udid);
        map.put("tokenuuid", tokenuuid);
        // On success the reply's data object sets the key, secret and module switches, then picks
        // the page to load.
        gatewayClient.requestSign("jmopennzjk", "hqyymy", map, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    jssdkkey = dataObj.optString("key", "");
                    jssdksercret = dataObj.optString("secret", "");
                    JSONArray modules = dataObj.optJSONArray("modules");
                    // A missing modules array skips the loop, because the null check sits in the
                    // loop condition.
                    for (int i = 0; modules != null && i < modules.length(); i++) {
                        JSONObject m = (JSONObject) modules.get(i);
                        String unicodeId = m.optString("unicodeId", "");
                        int isopen = m.optInt("isopen", 0);
                        applyModuleSwitch(unicodeId, isopen);
                    }
                    // appModules go through the same switch as modules, so a later entry with the
                    // same unicodeId overrides an earlier one.
                    JSONArray appModules = dataObj.optJSONArray("appModules");
                    for (int i = 0; appModules != null && i < appModules.length(); i++) {
                        JSONObject m = (JSONObject) appModules.get(i);
                        String unicodeId = m.optString("unicodeId", "");
                        int isopen = m.optInt("isopen", 0);
                        applyModuleSwitch(unicodeId, isopen);
                    }
                    // Without both key and secret the page still loads, but location is not
                    // requested and every later report is skipped.
                    if (TextUtils.isEmpty(jssdkkey) || TextUtils.isEmpty(jssdksercret)) {
                        loadUrl(url);
                        return;
                    }
                    String errorUrl = dataObj.optString("errorUrl", "");
                    // A non-empty errorUrl replaces the requested page. Location is then not
                    // requested, so no launch report follows.
                    if(!"".equals(errorUrl)){
                        loadUrl(errorUrl);
                    }else{
                        loadUrl(url);
                        requestLocationPermission();
                    }

                } catch (Exception e) {
                    // Any parse failure, such as a missing data object or a module entry that is
                    // not an object, falls back to the requested URL.
                    loadUrl(url);
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String error) {
                // A failed gateway call still shows the page, with key and secret left unset.
                loadUrl(url);
            }
        });
    }

    private void requestLocationPermission(){
        //权限
        mDisposable = new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Maps a module id to its global switch, and only isopen 1 turns it on. Example: media with
     * isopen 1 sets mediaEnabled true, isopen 0 or 2 sets it false, and an unknown id changes
     * nothing.
     */
    private void applyModuleSwitch(String unicodeId, int isopen) {//网络/页面/设备/用户/媒体/分享
        switch (unicodeId) {
            case "network":
                AppConfig.networkEnabled = isopen == 1;
                break;
            case "pagewindow":
                AppConfig.pageWindowEnabled = isopen == 1;
                break;
            case "equipment":
                AppConfig.deviceEnabled = isopen == 1;
                break;
            case "user":
                AppConfig.userModuleEnabled = isopen == 1;
                break;
            case "media":
                AppConfig.mediaEnabled = isopen == 1;
                break;
            case "share":
                AppConfig.shareEnabled = isopen == 1;
                break;
            case "pageview":
                AppConfig.pageViewEnabled = isopen == 1;
                break;
        }
    }

    private Disposable mDisposable;

    private void onPermissionResult(Permission permission) throws Exception {
        // On grant, location starts and the launch report is sent later from ActivityHandler; on
        // refusal, the report goes out at once with an empty city.
        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name) && permission.granted) {
            //申请权限成功后启动定位
            getLocationUtil = new LocationHelper(mHandler);
            getLocationUtil.start();
        } else {
            if (TextUtils.isEmpty(jssdkkey) || TextUtils.isEmpty(jssdksercret)) {
                return;
            }
            mCountModel.reportLaunch(jssdkkey, jssdksercret, loginname, "", net, providersnet, "0", startthetimes);
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onRefreshClick(View view) {
        // Cleared before the retry so that, if the retry succeeds, onPageFinished hides the error
        // layout.
        isError = false;
        if (reloadUrl != null && !"".equals(reloadUrl)) {
            webView.loadUrl(reloadUrl);
        } else {
            webView.reload();
        }
    }

    private void onBackClick(View view) {
        // isgoback "1" closes the screen at once, skipping the web history.
        if ("1".equals(isgoback)) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void createViews() {
        // Does not call super, so the layout set in onCreate stays as the content view; the
        // clients below replace Cordova's default ones on the same engine.
        appView.getView().requestFocusFromTouch();
        SystemWebViewClient client = new PageWebViewClient((SystemWebViewEngine) appView.getEngine());
        webView.setWebViewClient(client);
        ProgressWebChromeClient chromeClient = new ProgressWebChromeClient((SystemWebViewEngine) appView.getEngine());
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new ActivityDownloadListener(this));
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Takes the web view from the inflated layout and keeps it in the field, because
        // createViews, which Cordova calls next, uses it.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on; compatibility mode lets a secure
            // page load some insecure resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Cordova-level error hook. It shows the errorUrl preference unless that page is the one
        // failing, which would otherwise load it again on each of its own failures.
        String errorUrl = preferences.getString("errorUrl", null);
        if ((errorUrl != null) && (!failingUrl.equals(errorUrl)) && (appView != null)) {
            // Posted to the UI thread because showWebPage works on the view.
            runOnUiThread(() -> showErrorPage(errorUrl));
        }
    }

    private void showErrorPage(String errorUrl) {
        appView.showWebPage(errorUrl, false, true, null);
    }

    private class PageWebViewClient extends SystemWebViewClient {
        PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFileLoad = false;
            // The error layout covers the page only when this load failed; a finish without error
            // also drops reloadUrl, so refresh falls back to reload().
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
                reloadUrl = null;
            }
            // Cleared once the page has finished, so the next page starts clean.
            isError = false;
            if (null == view) return;
            // The close icon appears once there is history, since back then walks that history
            // instead of closing.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }

            // An empty title from the intent lets the page's own title fill the bar.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Failures for these document and archive URLs, or during a file load, leave isError
            // false so no error layout is shown; any other failure is remembered for the refresh
            // button.
            if (failingUrl.endsWith(".xls") || failingUrl.endsWith(".doc") || failingUrl.endsWith(".ppt") || failingUrl.endsWith(".pdf") || failingUrl.endsWith(".xlsx") || failingUrl.endsWith(".docx") || failingUrl.endsWith(".pptx") || failingUrl.endsWith(".rar") || failingUrl.endsWith(".zip")) {
                isError = false;
            } else {
                if (isFileLoad) {
                    isError = false;
                } else {
                    reloadUrl = failingUrl;
                    isError = true;
                }
            }
        }

        /**
         * Runs only on Marshmallow and later; older systems detect errors from the page title in
         * onReceivedTitle instead.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // 404 is reported as type 1 and 500 as type 2; other status codes are ignored. Without
            // a key the report is skipped and the flag stays unset, so a later error can still
            // report.
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 404) {
                mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                is404Request = true;
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 500) {
                mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                is500Request = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page makes counts toward num, including ones handled outside
            // the web view.
            num++;
            isFileLoad = false;
            // This page path, under any scheme, closes the screen and opens the main screen in the
            // same package instead.
            if (url.contains("jmopen_files/webapp/html5/gzh/index.html")) {
                ComponentName componentName = new ComponentName(WebviewCountActivity.this.getPackageName(), "com.eldero.android.product.appproject.MainActivity");
                Intent intent = new Intent().setComponent(componentName);
                WebviewCountActivity.this.startActivity(intent);
                WebviewCountActivity.this.finish();
                return true;
            }
            // Also matches https. Web URLs return false, so the web view loads them itself. Only a
            // pkgname query naming an installed app with a launch intent diverts them. Example:
            // pkgname naming an app that isn't installed loads normally in the page.
            if (url.startsWith("http")) {
                if (url.contains("pkgname=")) {
                    String pkgname = (String) StringUtils.parseQuery(url).get("pkgname");
                    try {
                        // 检测是否在此包名
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = AppContextUtils.getContext().getPackageManager().getPackageInfo(pkgname, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A missing package, or any failure while checking for it, falls back to
                        // loading the URL in the page.
                        if (packageInfo == null) {
                            return false;
                        }
                    } catch (Throwable throwable) {
                        return false;
                    }
                    Intent intent = getPackageManager().getLaunchIntentForPackage(pkgname);
                    if (intent == null) {
                        return false;
                    } else {
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
            // Document and archive links never load in the page. The user confirms and the URL
            // goes to another app, and isFileLoad keeps a following error from showing the error
            // layout.
            if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                isFileLoad = true;
                new android.support.v7.app.AlertDialog.Builder(WebviewCountActivity.this)
                        .setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> openUrlAfterConfirm(url, dialog, which))
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                return true;
            }
            // A URL ending in /back works as a close command for the screen.
            if (url.endsWith("/back")) {
                finish();
                return true;
            }

            try {
                // Perform generic parsing of the URI to turn it into an Intent.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                // Sanitize the Intent, ensuring web pages can not bypass browser
                // security (only access to BROWSABLE activities).
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Other schemes are never loaded in the web view, even when no activity can handle
            // them; the failure is only logged.
            return true;
        }

        private void openUrlAfterConfirm(String url, DialogInterface dialog, int which) {
            // Dismissed first so the dialog closes even when no app can open the URL.
            dialog.dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class ProgressWebChromeClient extends SystemWebChromeClient {

        private ProgressWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar and the loading tip are hidden; any lower value shows both and moves
            // the bar.
            nowProgress = newProgress;
            if (nowProgress == 100) {
                webviewProgress.setVisibility(View.GONE);
                TipDialogs.dismiss();
            } else {
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);
                }
                webviewProgress.setProgress(nowProgress);
                TipDialogs.show(WebviewCountActivity.this, "加载中");
            }
            super.onProgressChanged(webView, newProgress);
        }

        //获取网页的标题
        @Override
        public void onReceivedTitle(WebView view, String titles) {
            super.onReceivedTitle(view, titles);
            // Below Marshmallow onReceivedHttpError is not called, so the title stands in. A title
            // containing 404, or "error" in any letter case, counts as type 1, one containing 500
            // as type 2, and both share the once-per-activity flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && (titles.contains("404") || titles.toLowerCase().contains("error"))) {
                    mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    is404Request = true;
                }
                if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && titles.contains("500")) {
                    mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    is500Request = true;
                }
            }
        }

    }

    /**
     * Static, holding the activity only weakly, so pending location messages don't keep a finished
     * activity alive. Message 123 only stops location; 456 also stops it and carries the city in
     * its data bundle for the launch report.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<WebviewCountActivity> activityRef;

        private ActivityHandler(WebviewCountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountActivity activity = activityRef.get();
            switch (msg.what) {
                case 123:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stop();
                    }
                    break;
                case 456:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stop();
                    }
                    // An empty city shows a toast, yet when key and secret are set the launch
                    // report is still sent with an empty city. A city containing 市 is sent without
                    // it, and replace removes every occurrence.
                    String city = msg.getData().getString("city", "");
                    if ("".equals(city)) {
                        ToastUtils.showShort("定位失败!");
                    } else if (city.contains("市")) {
                        city = city.replace("市", "");
                    }
                    if (TextUtils.isEmpty(activity.jssdkkey) || TextUtils.isEmpty(activity.jssdksercret)) {
                        return;
                    }
                    activity.mCountModel.reportLaunch(activity.jssdkkey, activity.jssdksercret, activity.loginname, city, activity.net, activity.providersnet, "0", activity.startthetimes);
                    break;
            }
        }
    }

    /**
     * Hands each download to an outside app as a browsable VIEW intent with no fixed component or
     * selector; if no app can open it, the failure is only logged.
     */
    private class ActivityDownloadListener implements DownloadListener {

        private Activity activity;

        public ActivityDownloadListener(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Marks a file load so an error the web view may raise for this URL does not show the
            // error layout.
            isFileLoad = true;
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the permission subscription and frees the location helper before the final report.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroy();
        }
        if (TextUtils.isEmpty(jssdkkey) || TextUtils.isEmpty(jssdksercret)) {
            return;
        }
        // Page-time report with the navigation count plus start and end times, so the duration is
        // end minus start; it is skipped without key and secret.
        mCountModel.reportPageTime(jssdkkey, jssdksercret, "", "0", this.num, this.startthetimes, System.currentTimeMillis());
    }
}
