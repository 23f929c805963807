/*
 * Shows a web page in a Cordova web view with a top bar, a progress bar and an error layer, and
 * sends visit statistics for it. The static launchers pack every setting into Intent extras, which
 * initView reads before it asks a gateway for a key, a secret and module switches, and the page
 * loads only once that reply or a failure arrives. PageWebViewClient routes each navigation to an
 * installed app, an attachment dialog or an external intent, tracks error state, and asks for
 * location after the first finished page. The location result comes back through MessageHandler,
 * which reports the launch with the city. Launch and page-time reports need both key and secret,
 * while 404 and 500 reports need only the key and are sent once each.
 */
package com.eldero.android.product.appproject;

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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.DecorViewUtils;
import com.eldero.android.jssdklib.intent.StatisticsReporter;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.MiniProgramLauncher;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.stats.StatisticsHelper;

import app.common.AppConfig;
import app.common.GatewayClient;
import app.common.KeyboardResizer;
import app.common.LocationHelper;
import app.common.TipDialogs;
import app.common.UserSession;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewCountActivity extends CordovaActivity {
    /**
     * Replaced in initView by the URL extra, which leaves it null when the Intent lacks that
     * extra.
     */
    private String url = "";// 加载的URL
    private String title = "";// 页面名称
    private TextView title_txt;// 页面名称Textview
    private String isgoback = "";// 1：直接关闭页面。其他值：优先返回上一页，无上一页则关闭Activity
    private String topType = "";// 1为隐藏头部，其他值不隐藏头部
    public static final String ISGOBACK = "ISGOBACK";// 返回方式的参数名
    public static final String TOP_TYOE = "TOP_TYOE";// 头部是否隐藏的参数名
    public static final String URL = "URL";// url的参数名
    public static final String TITLE = "TITLE";// 标题的参数名
    /**
     * Extra keys for sharing. intentActivity writes all extras as string literals with the same
     * text, so a renamed constant no longer matches what the launcher puts in.
     */
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";

    private ImageView close_r1;// 关闭按钮
    private SystemWebView webView;// 显示webview的控件
    private RelativeLayout errorRl;
    /**
     * Created in initView and used for the launch, error and page-time reports.
     */
    private StatisticsReporter mCountModel;
    /**
     * Null until the gateway reply in loadAppConfig sets it, so every report checks it before
     * sending; it stays null if the request fails.
     */
    private String jssdkkey;
    private String jssdksercret;

    /**
     * Taken in initView before the config request, so both the launch report and the page time
     * include the wait for the gateway.
     */
    private long startthetimes;
    private String loginname = "";
    private String net;
    private String providersnet = "";
    private LocationHelper getLocationUtil;// 获取位置的工具类
    private Disposable mDisposable;
    /**
     * Created in initView and handed to LocationHelper, which posts the location result here.
     */
    private MessageHandler mHandler;
    /**
     * Starts at 1 for the first page and goes up once for each URL passed to
     * shouldOverrideUrlLoading, including URLs that leave the web view; onDestroy sends it as the
     * page count.
     */
    private int num = 1;

    private ProgressBar webviewProgress;// 进度条
    private int nowProgress = 0;
    /**
     * Set by onReceivedError for a failed load that is not an attachment, and read and then
     * cleared in onPageFinished.
     */
    private boolean isError = false;
    /**
     * True while an attachment dialog or download is in progress, so errors the web view raises
     * for that abandoned load do not show the error layer.
     */
    private boolean isFileLoad = false;
    /**
     * One-shot flag: only the first onPageFinished asks for location permission.
     */
    private boolean isOpenLocation = true;
    /**
     * The URL that last failed, kept so the refresh button retries it; onPageStarted clears it for
     * each new load.
     */
    private String reloadUrl;
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * These two flags limit each error kind to one report per activity instance, shared between
     * the HTTP-error and page-title checks.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;

    /**
     * onCreate passes this to setContentView; the layout must hold every id that initView and
     * makeWebView look up.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    // 页面调用方法
    public static void intentActivity(Activity mActivity, String url, String title, String isgoback, String topType) {
        // Shows the share button with all share fields empty.
        intentActivity(mActivity, url, title, isgoback, topType, true, "", "", "", "", "");
    }

    public static void intentActivityNoShare(Activity mActivity, String url, String title) {
        // Leaves isgoback and topType empty, and any value other than "1" means back walks the
        // history and the top bar stays visible.
        intentActivity(mActivity, url, title, "", "", false, "", "", "", "", "");
    }

    /**
     * initView reads every argument back. hasShare only decides whether the share icon shows, and
     * the share action itself uses the page title and url.
     */
    public static void intentActivity(Activity mActivity, String url, String title, String isgoback, String topType,
                                      boolean hasShare,
                                      String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(mActivity, WebviewCountActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isgoback);
        intent.putExtra("TOP_TYOE", topType);
        intent.putExtra("HAS_SHARE", hasShare);
        intent.putExtra("SHARE_TITLE", shareTitle);
        intent.putExtra("SHARE_TEXT", shareText);
        intent.putExtra("SHARE_URL", shareUrl);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtra("IMAGE_URL", imageUrl);
        mActivity.startActivity(intent);
    }

    /**
     * Holds the activity through a weak reference so a late location message does not keep a
     * closed page in memory. Messages that arrive after the activity is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<WebviewCountActivity> activityRef;

        private MessageHandler(WebviewCountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Location is stopped first so a repeated fix does not report the visit again. A
                // visit is reported only once both key and secret have arrived from loadAppConfig.
                case 456: // 获取位置成功
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stop();
                    }
                    // For example "深圳市" becomes "深圳", and every "市" in the name is removed. An
                    // empty city is sent as "未知".
                    String city = msg.getData().getString("city", "");
                    if ("".equals(city)) {
                        city = "未知";
                    } else {
                        if (city.contains("市")) {
                            city = city.replace("市", "");
                        }
                    }
                    if (!TextUtils.isEmpty(activity.jssdkkey) && !TextUtils.isEmpty(activity.jssdksercret)) {
                        activity.mCountModel.reportLaunch(activity.jssdkkey, activity.jssdksercret, activity.loginname, city, activity.net, activity.providersnet, "0", activity.startthetimes);
                    }
                    break;
                // A failed fix only stops location, and no launch report is sent on this path,
                // unlike a denied permission.
                case 123: // 获取位置失败
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stop();
                    }
                    break;
            }
        }
    }

    /**
     * Sends a signed gateway request for this page's key, secret and module switches. Both the
     * success and fail callbacks end in a loadUrl call, so the page never starts loading before
     * the gateway answers.
     */
    private void loadAppConfig() {
        // One timestamp feeds both uniquecode and the token, so the two values match on the server
        // side.
        Date date = new Date();
        GatewayClient api = new GatewayClient();
        Map<String, String> params = new HashMap<>();
        params.put("appUrl", url);
        params.put("udid", AppConfig.udid);
        params.put("uniquecode", date.getTime() + "");
        // The token is EncryptUtils.encrypt over the timestamp, a fixed text and the device udid
        // joined together.
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + AppConfig.udid));
        api.requestSign("jmopennzjk", "hqyymy", params, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // If the reply has no data object, the next line throws and the catch below
                    // loads the original URL with key and secret still unset.
                    JSONObject data = json.optJSONObject("data");
                    jssdkkey = data.optString("key", "");
                    jssdksercret = data.optString("secret", "");

                    // Modules are applied before appModules, so when both lists carry the same
                    // unicodeId the appModules value wins. These switches are static AppConfig
                    // fields and stay set after this activity closes.
                    JSONArray modulesArr = data.optJSONArray("modules");
                    if (modulesArr != null && modulesArr.length() > 0) {
                        for (int i = 0; i < modulesArr.length(); i++) {
                            JSONObject module = modulesArr.getJSONObject(i);
                            String unicodeId = module.optString("unicodeId", "");
                            // A module without an isopen field counts as 0 and is switched off.
                            int isopen = module.optInt("isopen", 0);
                            applyModuleSwitch(unicodeId, isopen);
                        }
                    }

                    JSONArray appModulesArr = data.optJSONArray("appModules");
                    if (appModulesArr != null && appModulesArr.length() > 0) {
                        for (int i = 0; i < appModulesArr.length(); i++) {
                            JSONObject module = appModulesArr.getJSONObject(i);
                            String unicodeId = module.optString("unicodeId", "");
                            int isopen = module.optInt("isopen", 0);
                            applyModuleSwitch(unicodeId, isopen);
                        }
                    }

                    // No key or secret means the requested URL loads. With both present, a
                    // non-empty errorUrl from the reply loads instead, and otherwise the requested
                    // URL does.
                    if (TextUtils.isEmpty(jssdkkey) || TextUtils.isEmpty(jssdksercret)) {
                        loadUrl(url);
                    } else {
                        String errorUrl = data.optString("errorUrl", "");
                        if (!"".equals(errorUrl)) {
                            loadUrl(errorUrl);
                        } else {
                            loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                    // Any parse error lands here. A key and secret set before the error stay set.
                    loadUrl(url);
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errdes) {
                loadUrl(url);
            }
        });
    }

    /**
     * Reads the extras, records start time, user and network type, and builds the top bar. It ends
     * with loadAppConfig, so the page request starts only after the views and handler exist.
     */
    public void initView() {
        mCountModel = new StatisticsReporter();
        mHandler = new MessageHandler(this);
        MessageModel messageModel = new MessageModel();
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
        loginname = UserSession.getUsername();
        net = NetworkUtils.getNetworkType();

        errorRl = findViewById(R.id.error_rl);
        // Inflated with errorRl as parent for layout params but not attached, then added
        // explicitly; onPageFinished toggles errorRl's visibility.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);
        RelativeLayout top_rl = findViewById(R.id.top_rl);
        // Only the exact string "1" hides the bar, and null or any other value shows it.
        if ("1".equals(topType)) {
            top_rl.setVisibility(View.GONE);
        } else {
            top_rl.setVisibility(View.VISIBLE);
        }
        close_r1 = findViewById(R.id.top_close_iv);
        ImageView top_share = findViewById(R.id.top_share_iv);
        if (hasShare) {
            top_share.setVisibility(View.VISIBLE);
            top_share.setOnClickListener(this::onShareClick);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            top_share.setVisibility(View.INVISIBLE);
        }
        webviewProgress = findViewById(R.id.webview_progress);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        close_r1.setOnClickListener(this::onCloseClick);
        findViewById(R.id.top_refresh_iv).setOnClickListener(this::onRefreshClick);
        findViewById(R.id.top_back_iv).setOnClickListener(this::onBackClick);
        // The visit event and local record are written only when a title extra was given.
        if (!StringUtils.isEmpty(title)) {
            StatisticsHelper.report(false, "visit_application", title);
            messageModel.addVisitRecord(title);
        }
        loadAppConfig();
    }

    /**
     * Only isopen == 1 turns a switch on, and any other value, 0 included, turns it off. Unknown
     * ids change nothing. unicodeId is never null here because callers default it to "".
     */
    private void applyModuleSwitch(String unicodeId, int isopen) {
        switch (unicodeId) {
            case "network":
                AppConfig.networkEnabled = (isopen == 1);
                break;
            case "user":
                AppConfig.userModuleEnabled = (isopen == 1);
                break;
            case "media":
                AppConfig.mediaEnabled = (isopen == 1);
                break;
            case "equipment":
                AppConfig.deviceEnabled = (isopen == 1);
                break;
            case "pagewindow":
                AppConfig.pageWindowEnabled = (isopen == 1);
                break;
            case "share":
                AppConfig.shareEnabled = (isopen == 1);
                break;
            case "pageview":
                AppConfig.pageViewEnabled = (isopen == 1);
                break;
        }
    }

    private void onRefreshClick(View view) {
        // Cleared first so that onPageFinished for the retry hides the error layer unless the
        // retry fails again.
        isError = false;
        // Retries the remembered failing URL if there is one, otherwise reloads the current page.
        if (reloadUrl == null || "".equals(reloadUrl)) {
            webView.reload();
        } else {
            webView.loadUrl(reloadUrl);
        }
    }

    private void onBackClick(View view) {
        // "1" closes the page at once. Any other value steps back through the web history and
        // closes only when there is none.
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

    private void onCloseClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        shareToMiniProgram();
    }

    private void shareToMiniProgram() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("titleStr", StringUtils.isEmpty(title) ? "" : title);
            jsonObject.put("shareUrlStr", url);
            try {
                String pagePath = "服务地图".equals(title) ? "pages/map/map" : "pages/webviewopenid/webviewopenid?url=" + URLEncoder.encode(url, "utf-8");
                MiniProgramLauncher.getInstance().launch("YOUR_MINI_PROGRAM_ID", pagePath, jsonObject);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Cordova's init calls this, and onCreate runs init after setContentView, so the layout's
        // web view already exists here.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // Mixed-content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    protected void createViews() {
        // Replaces Cordova's default view setup. The web view already sits in the layout, so this
        // only takes focus and installs the clients.
        appView.getView().requestFocusFromTouch();
        // Both clients extend Cordova's system clients and call super, so the engine's own
        // handling still runs.
        webView.setWebViewClient(new PageWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new PageChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new FileDownloadListener(this));
    }

    private class PageWebViewClient extends SystemWebViewClient {

        PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the web view from loading the URL itself, and returning false
            // lets it load normally. The count rises for every URL, whichever branch handles it.
            num++;
            isFileLoad = false;
            // Checked before any scheme test. A match switches to MainActivity and closes this
            // page.
            if(url.contains("jmopen_files/webapp/html5/gzh/index.html")){
                Intent intent = new Intent()
                        .setComponent(new ComponentName(getPackageName(), "com.eldero.android.product.appproject.MainActivity"));
                startActivity(intent);
                finish();
                return true;
            }
            // The "http" prefix also covers https, and http URLs never reach the attachment or
            // intent branches below.
            if (url.startsWith("http")) {
                if (url.contains("pkgname=")) {
                    Map<String, ?> urlMap = StringUtils.getUrlParams(url);
                    String pkgName = (String) urlMap.get("pkgname");
                    try {
                        PackageInfo packageInfo;
                        try {
                            packageInfo = AppContextUtils.getContext().getPackageManager()
                                    .getPackageInfo(pkgName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            return false;
                        }
                        if (packageInfo == null) {
                            return false;
                        }
                    } catch (Throwable e) {
                        return false;
                    }
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage(pkgName);

                    if (intent == null) {
                        return false;
                    }

                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                // Only URLs that do not start with "http" reach this branch, and the suffix must
                // end the URL, so a query after ".pdf" does not match. isFileLoad stays true until
                // onPageFinished or the next navigation.
                isFileLoad = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewCountActivity.this);
                builder.setTitle("是否下载此附件？");
                builder.setPositiveButton("确定", (dialog, which) -> openFile(url, dialog, which));
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                // A URL ending in "/back" closes the page instead of navigating.
                if (url.endsWith("/back")) {
                    finish();
                    return true;
                }
                try {
                    // Parsed as an intent URI. Component and selector are cleared and BROWSABLE is
                    // added, so only activities that declare that category can receive it. Parse
                    // or start failures are logged, and the URL is still consumed.
                    Intent intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent1.setComponent(null);
                    intent1.setSelector(null);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every URL that does not start with "http" ends here as handled, so the web view
            // never loads it itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared at each start so that refresh after a good load reloads the current page.
            // onReceivedError later in the same load sets it again.
            reloadUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFileLoad = false;
            // The error layer follows isError, which onReceivedError sets during the load; it is
            // cleared once the page has finished, so the next page starts clean.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            isError = false;
            // Error layer and flag are handled before this check, so they update even for a null
            // view.
            if (view == null) {
                return;
            }
            // The close button appears only when there is history to go back through, because back
            // closes the page otherwise.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // The page's own title fills in only when no title extra was given.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
            // Location permission is requested only after the first finished page. By then
            // loadAppConfig has set the key and secret if the request succeeded.
            if (isOpenLocation) {
                requestLocationPermission();
                isOpenLocation = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed attachment URL or a failure during a file load leaves the error layer
            // hidden. Any other failure remembers its URL for refresh and raises the flag.
            if (failingUrl.endsWith(".xls") || failingUrl.endsWith(".doc") || failingUrl.endsWith(".ppt") || failingUrl.endsWith(".pdf")
                    || failingUrl.endsWith(".xlsx") || failingUrl.endsWith(".docx") || failingUrl.endsWith(".pptx") || failingUrl.endsWith(".rar")
                    || failingUrl.endsWith(".zip")) {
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

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            // Delivered only on API 23 and above. 404 is sent with code 1 and 500 with code 2,
            // each at most once, and only when the key is set.
            if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 404) {
                mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                is404Request = true;
            }
            if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && statusCode == 500) {
                mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                is500Request = true;
            }
        }

        /**
         * Hands the attachment URL to any app that views it. If none exists, the error is logged
         * and nothing else happens.
         */
        private void openFile(String filePath, DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class PageChromeClient extends SystemWebChromeClient {
        private PageChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Only audio capture maps to Android permissions, so a request without audio, such as
            // video alone, is denied. A request for audio and video grants every requested
            // resource once both audio permissions are given.
            List<String> permissionList = new ArrayList<>();
            for (int i = 0, length = request.getResources().length; i < length; i++) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(request.getResources()[i])) {
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                }
            }
            RxPermissions rxPermission = new RxPermissions(WebviewCountActivity.this);
            if (!permissionList.isEmpty()) {
                rxPermission.request(permissionList.toArray(new String[0])).subscribe(granted -> {
                    if (granted) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                });
            } else {
                request.deny();
            }
        }

        /**
         * 进度变化监听
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Below 100 the bar shows the value and the loading tip is shown on each update. At
            // 100 both go away, and onStop also dismisses the tip.
            nowProgress = newProgress;
            if (nowProgress == 100) {
                webviewProgress.setVisibility(View.GONE);// 完成取消显示
                TipDialogs.dismiss();
            } else {
                if (webviewProgress.getVisibility() == View.GONE) {
                    webviewProgress.setVisibility(View.VISIBLE);// 开始加载显示
                }
                webviewProgress.setProgress(nowProgress);// 设置进度
                TipDialogs.show(WebviewCountActivity.this, "加载中");
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 获取网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String giveTitle) {
            super.onReceivedTitle(view, giveTitle);

            // Below API 23 onReceivedHttpError is not delivered, so the title is used instead. A
            // title "Server Error 500" matches "error" and "500" and sends both reports, because
            // each check is separate and shares the once-only flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request && jssdkkey != null && !"".equals(jssdkkey) && (giveTitle.contains("404") || giveTitle.toLowerCase().contains("error"))) {
                    mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    is404Request = true;
                }
                if (!is500Request && jssdkkey != null && !"".equals(jssdkkey) && giveTitle.contains("500")) {
                    mCountModel.reportError(jssdkkey, jssdksercret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    is500Request = true;
                }
            }
        }
    }

    /**
     * 交互请求位置权限
     */
    private void requestLocationPermission() {
        // Asks for coarse and fine location together. RxPermissions emits true only if both are
        // granted. The subscription is kept so onDestroy can dispose it.
        RxPermissions rxPermission = new RxPermissions(this);
        mDisposable = rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION).subscribe(result -> {
            onLocationPermission(result);
        });
    }

    /**
     * 获取位置权限结果
     */
    private void onLocationPermission(Boolean result) throws Exception {
        // When granted, the location result arrives later through MessageHandler. When denied, the
        // launch is reported at once with an empty city, not "未知".
        if (result) {
            getLocationUtil = new LocationHelper(mHandler);
            getLocationUtil.start();
        } else {
            if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
                mCountModel.reportLaunch(jssdkkey, jssdksercret, loginname, "",
                        net, providersnet, "0", startthetimes);
            }
        }
    }

    /**
     * Hands each download to an external viewer. It sets isFileLoad so the error raised for the
     * abandoned load does not show the error layer.
     */
    private class FileDownloadListener implements DownloadListener {
        private Activity activity;

        public FileDownloadListener(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            isFileLoad = true;
            Uri uri = Uri.parse(url);
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, uri);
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
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the user-agent preference is set before init builds the engine, and the
        // layout is set before init so makeWebView finds its view. initView runs last so the
        // clients exist when the gateway reply calls loadUrl.
        super.onCreate(savedInstanceState);
        preferences.set("AppendUserAgent", "jsapp_1.4.2");
        setContentView(getContentViewId());
        super.init();
        int statusBarColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The third argument is true only when the bar color resource is exactly white.
        StatusBarUtils.setColor(this, statusBarColor, statusBarColor == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        initView();
        DecorViewUtils.apply(getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        // Stops the permission subscription and location helper, then reports the page time with
        // the navigation count. The report runs only when both key and secret arrived.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroy();
        }
        if (!TextUtils.isEmpty(jssdkkey) && !TextUtils.isEmpty(jssdksercret)) {
            mCountModel.reportPageTime(jssdkkey, jssdksercret, "",
                    "0", num, startthetimes, System.currentTimeMillis());
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Shows the errorUrl preference on Cordova load errors, unless that page is itself the
        // failing URL, which would loop. The page is posted to the UI thread.
        final String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            runOnUiThread(() -> showErrorPage(errorUrl));
        }
    }

    private void showErrorPage(String errorUrl) {
        // The error page opens inside the app with history cleared, so back does not return to the
        // failing page.
        appView.showWebPage(errorUrl, false, true, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TipDialogs.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        // Forwards a non-empty pay_result extra as a local broadcast for listeners in this app.
        // Results without extras are ignored.
        super.onActivityResult(requestCode, resultCode, arg2);
        if (arg2 == null) {
            return;
        }

        if (arg2.getExtras() == null) {
            return;
        }

        //银联支付返回
        String payResult = arg2.getExtras().getString("pay_result");
        if (!StringUtils.isEmpty(payResult)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent("action.broadcast.unionPay.result");
            intent.putExtra("pay_result", payResult);
            localBroadcastManager.sendBroadcast(intent);
        }
    }
}
