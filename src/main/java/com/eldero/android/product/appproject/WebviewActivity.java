/*
 * Shows a web page inside a Cordova WebView, under a top bar with back, close, refresh and share
 * buttons, plus a progress bar and a loading dialog. Callers start it through the static
 * intentActivity overloads, which pack the URL, title, flags and share data into Intent extras;
 * onCreate runs Cordova's init, and initView then reads those extras back and loads the URL.
 * makeWebView and createViews attach a page client, a chrome client and a download listener to the
 * SystemWebView. These share the isError, isFileLoad and reloadUrl fields, which decide when the
 * error panel shows and what refresh loads. Leaving can start the main activity with fixed site
 * values and, for REQUEST_CODE launches, return RESULT_OK.
 */
package com.eldero.android.product.appproject;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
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
import com.eldero.android.complat.utils.DecorViewUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.stats.StatisticsHelper;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import com.eldero.android.product.utils.MiniProgramLauncher;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.KeyboardResizer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewActivity extends CordovaActivity {
    /**
     * Last value passed to onProgressChanged, in the range 0 to 100; 100 hides the progress bar
     * and the loading dialog.
     */
    private int nowProgress = 0;
    private String url = "";
    private String title = "";
    /**
     * When this is "1", the back button finishes at once instead of first stepping back through
     * the WebView history.
     */
    private String isgoback = "";
    /**
     * When this is "1", initView hides the whole top bar.
     */
    private String topType = "";

    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * Set by onReceivedError only for failures that are neither attachments nor file loads;
     * onPageFinished reads it to show the error panel and then clears it.
     */
    private boolean isError = false;
    private RelativeLayout errorRl;
    private SystemWebView webView;
    private ProgressBar webviewProgress;
    private ImageView close_r1;
    private TextView title_txt;
    /**
     * URL of the last failed load, which refresh reloads; onPageFinished clears it once a
     * different URL finishes.
     */
    private String reloadUrl;
    private JmTipDialog mTipDialog;
    /**
     * True while an attachment or download navigation is in flight, so that onReceivedError does
     * not treat its failure as a page error.
     */
    private boolean isFileLoad = false;
    private boolean backToMain = false;
    /**
     * Copy of the CODE_REQUEST extra; only REQUEST_CODE makes close, back and system back call
     * setResultOk.
     */
    private int requestCode = 0;
    public static final int REQUEST_CODE = 0x381;
    /**
     * Keys for the Intent extras written by intentActivity and read by initView; the backToMain
     * extra uses a literal key instead of a constant.
     */
    public static final String URL = "URL";
    public static final String TITLE  = "TITLE";
    public static final String ISGOBACK  = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String CODE_REQUEST = "CODE_REQUEST";

    /**
     * Writes fixed site values to SpUtils and removes current_cateID, stores a JSON object with
     * resourcename and resourceid under "sitemsg" in Weex storage, then starts MainActivity.
     * Callers finish this activity themselves.
     */
    private void startMainActivity() {
        SpUtils.getInstance().put("cityName","示例站点");
        SpUtils.getInstance().put("siteId","15d1e7d7300d469391202f7159378a9c");
        SpUtils.getInstance().put("location_city_name","南京市");
        SpUtils.getInstance().put("loccal_city_code","15d1e7d7300d469391202f7159378a9c");
        SpUtils.getInstance().remove("current_cateID");
        IWXStorageAdapter aStorage = WXSDKEngine.getIWXStorageAdapter();
        try {
            JSONObject sitejson = new JSONObject();
            sitejson.put("resourcename","示例站点");
            sitejson.put("resourceid","15d1e7d7300d469391202f7159378a9c");
            // The result listener is empty, so the activity start below does not wait for the
            // storage write to complete.
            aStorage.setItem("sitemsg", sitejson.toString(), new IWXStorageAdapter.OnResultReceivedListener() {
                @Override
                public void onReceived(Map<String, Object> data) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // MainActivity is named by a string rather than a class reference, so the compiler does
        // not check that the name still matches.
        startActivity(new Intent().setComponent(new ComponentName(getPackageName(), "com.eldero.android.product.appproject.MainActivity")));
    }
    /**
     * The share button only opens the mini program; the shareTitle, shareText, shareUrl, imagePath
     * and imageUrl fields read by initView are not used here.
     */
    private void onShareClick(View v) {
        openMiniProgram();
    }
    /**
     * Closes no matter how much WebView history remains. setResultOk runs before finish so that
     * the caller receives the result.
     */
    private void onCloseClick(View v) {
        if (backToMain) {
            startMainActivity();
        }
        if (requestCode == REQUEST_CODE) {
            setResultOk();
        }
        finish();
    }
    private void onRefreshClick(View v) {
        isError = false;
        // reloadUrl is set only by a failed load and cleared when another page finishes. Without
        // it, refresh reloads the current page. isError is reset first so the next finished page hides the error view unless the
        // load fails again.
        if (reloadUrl == null || "".equals(reloadUrl)) {
            webView.reload();
        } else {
            webView.loadUrl(reloadUrl);
        }
    }
    /**
     * With isgoback "1" it finishes straight away, and backToMain is not honoured in that branch.
     * Otherwise it steps back through the page history, and only when no history is left does it
     * behave like close.
     */
    private void onBackClick(View v) {
        if ("1".equals(isgoback)) {
            if (requestCode == REQUEST_CODE) {
                setResultOk();
            }
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (backToMain) {
                    startMainActivity();
                }
                if (requestCode == REQUEST_CODE) {
                    setResultOk();
                }
                finish();
            }
        }
    }

    /**
     * Shortcut that shows the share button and starts without expecting a result.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType, boolean backToMain) {
        intentActivity(activity, url, title, isgoback, topType, true, "", "", "", "", "", backToMain, 0);
    }

    /**
     * A non-zero requestCode starts the activity for a result. Only REQUEST_CODE (0x381, which is
     * 897) makes this activity call setResultOk; any other non-zero code leaves Android's default
     * result, RESULT_CANCELED.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType, boolean hasShare, String shareTitle, String shareMessage, String shareUrl, String imagePath, String imageUrl, boolean backToMain, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareMessage);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        intent.putExtra("backToMain", backToMain);
        intent.putExtra(CODE_REQUEST, requestCode);
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Sends the launching Intent back as the result data, so the caller gets its own extras in
     * return.
     */
    private void setResultOk() {
        setResult(RESULT_OK, getIntent());
    }

    private void openMiniProgram() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("titleStr", StringUtils.isEmpty(title) ? "" : title);
            jsonObject.put("shareUrlStr", url);
            String miniProgramPath = "pages/webviewopenid/webviewopenid?url=";
            String name = "";
            try {
                if ("服务地图".equals(title)) {
                    miniProgramPath = "pages/map/map";
                } else {
                    name = URLEncoder.encode(url, "utf-8");
                }
                MiniProgramLauncher.getInstance().launch("YOUR_MINI_PROGRAM_ORIGINAL_ID", miniProgramPath + name, jsonObject);

            } catch (UnsupportedEncodingException ex) {
                // Every Java platform is required to support UTF-8, so this branch is not expected
                // to run.
                throw new RuntimeException(ex);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout set in onCreate; it must provide cordova_webview, webview_progress, error_rl, top_rl
     * and the top-bar views that makeWebView and initView look up.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Cordova's init calls this after makeWebView. Overriding it skips the default content view,
     * because onCreate has already set the layout. The replacement clients extend Cordova's own,
     * so Cordova's handling still runs through their super calls.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new PageWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new PermissionWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        // 设置WebView下载监听
        webView.setDownloadListener(new DownloadStartListener(this));
    }

    /**
     * Called from onCreate after super.init, so appView exists before loadUrl runs. Missing extras
     * leave the string fields null. The loading dialog is only created here; onProgressChanged
     * shows and dismisses it.
     */
    public void initView() {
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
            backToMain = intent.getBooleanExtra("backToMain", false);
            requestCode = intent.getIntExtra(CODE_REQUEST, 0);
        }
        webviewProgress = findViewById(R.id.webview_progress);
        // CordovaActivity's loadUrl loads the page into appView. The progress bar is looked up
        // first, and onProgressChanged still checks it for null.
        loadUrl(url);
        errorRl = findViewById(R.id.error_rl);
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        // The error view is added to error_rl, which onPageFinished shows or hides through
        // errorRl.
        errorRl.addView(view);
        RelativeLayout topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView top_share_iv = findViewById(R.id.top_share_iv);
        if (hasShare) {
            top_share_iv.setVisibility(View.VISIBLE);
            top_share_iv.setOnClickListener(v -> {
                onShareClick(v);
            });
        } else {
            // INVISIBLE rather than GONE, so the share slot keeps its space in the top bar.
            top_share_iv.setVisibility(View.INVISIBLE);
        }

        close_r1.setOnClickListener(v -> {
            onCloseClick(v);
        });
        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            onRefreshClick(v);
        });
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            onBackClick(v);
        });
        //日志统计
        if (!StringUtils.isEmpty(title)) {
            // Visits are reported and recorded only when a title was passed in.
            StatisticsHelper.report(false, "visit_application", title);
            messageModel.recordVisit(title);
        }

        //加载框
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("加载中")
                .create(true);
    }

    /**
     * Cordova's init calls this, so setContentView must run before super.init in onCreate or the
     * lookup finds nothing. Wide viewport combined with overview mode fits the page to the screen
     * width; file access is off; on API 21 and later mixed content uses compatibility mode.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    /**
     * super runs first so that Cordova can deliver the result to its plugins. A non-empty
     * "pay_result" string from any returning activity is rebroadcast locally under
     * "action.broadcast.unionPay.result". A null intent, null extras or an empty result does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        if (intent.getExtras() == null) {
            return;
        }
        String result = intent.getExtras().getString("pay_result");
        if (!StringUtils.isEmpty(result)) {
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            Intent boradIntent = new Intent("action.broadcast.unionPay.result");
            boradIntent.putExtra("pay_result", result);
            mLocalBroadcastManager.sendBroadcast(boradIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when the WebView has no history left to go back through.
        if (requestCode == REQUEST_CODE) {
            if (!webView.canGoBack()) {
                setResultOk();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova's AppendUserAgent preference is read while the engine is set up in init, so it
        // must be set before super.init.
        preferences.set("AppendUserAgent", "appvendor_1.4.2");
        setContentView(getContentViewId());
        super.init();
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument is true only when the top-bar colour resource is pure white.
        StatusBarUtils.setColor(this, color, color == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        initView();

        DecorViewUtils.apply(getWindow().getDecorView());

    }

    /**
     * Starts without isgoback or topType, without returning to main, and without expecting a
     * result.
     */
    public static void intentActivity(Activity activity, String url, String title, boolean hasShare) {
        intentActivity(activity, url, title, "", "", hasShare, "", "", "", "", "", false, 0);
    }

    /**
     * Like the six-argument shortcut, but with sharing off and no return to main.
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType) {
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "", false, 0);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so that it does not outlive the activity's window.
        super.onDestroy();
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
    }

    // The webview client receives notifications about appView
    private class PageWebViewClient extends SystemWebViewClient {
        PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /* 提示打开附件 */
        private void openAttachment(final String url, DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: a failed load of X sets reloadUrl to X and isError to true, so when X
            // finishes the error panel shows and X is kept for refresh. When a later page Y
            // finishes, reloadUrl is cleared and the panel hides.
            super.onPageFinished(view, url);
            // isFileLoad lasts only until a page finishes. isError comes from onReceivedError and
            // is cleared once the page has finished, so the next page starts clean.
            isFileLoad = false;
            if (reloadUrl != null && !reloadUrl.equals(url)) {
                reloadUrl = null;
            }
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            isError = false;
            if (view == null) {
                return;
            }
            // The close icon appears only when there is history to go back through, since back
            // alone would then not leave.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // The page's own title is used only when no title was passed in.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The suffix check is case-sensitive, so a URL ending in ".PDF" counts as a page
            // error.
            if (failingUrl.endsWith(".xls") || failingUrl.endsWith(".doc")
                    || failingUrl.endsWith(".ppt") || failingUrl.endsWith(".pdf")
                    || failingUrl.endsWith(".xlsx") || failingUrl.endsWith(".docx")
                    || failingUrl.endsWith(".pptx") || failingUrl.endsWith(".rar")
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

        /**
         * The checks run in this order: the home page first, then http(s) links, then attachment
         * suffixes, then "/back", and any other scheme last. Because http(s) links are checked
         * first, an http URL ending in .pdf never reaches the attachment prompt.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JLog.p("shouldOverrideUrlLoading==" + url);
            isFileLoad = false;
            if (url.contains("jmopen_files/webapp/html5/gzh/index.html")) {
                //判断包含主页的url
                startMainActivity();
                finish();
                return true;
            } else if (url.startsWith("http")) {
                if (url.contains("pkgname=")) {
                    Map<?, ?> map = StringUtils.parseUrlParams(url);
                    String pkg = (String) map.get("pkgname");
                    try {
                        PackageInfo packageInfo;
                        try {
                            packageInfo = AppContextUtils.getApp().getPackageManager().getPackageInfo(pkg, 0);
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
                    // 跳转到第三方
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage(pkg);
                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
            } else if (url.endsWith(".xls") || url.endsWith(".doc")
                    || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx")
                    || url.endsWith(".pptx") || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                // Marks the navigation as a file load, so that an error reported for it does not
                // show the error panel.
                isFileLoad = true;
                new AlertDialog.Builder(WebviewActivity.this)
                        .setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            openAttachment(url, dialog, which);
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
                return true;
            } else if (url.endsWith("/back")) {
                WebviewActivity.this.finish();
                return true;
            } else {
                // Any other scheme is parsed as an intent URI. It is limited to BROWSABLE, and its
                // component and selector are cleared, so it resolves only through intent filters.
                // It returns true even when parsing or starting fails, so the WebView never tries
                // to load the scheme itself.
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Reached by http(s) links that did not launch an app; the WebView loads them as
            // usual.
            return false;
        }
    }

    // 下载监听
    private class DownloadStartListener implements DownloadListener {
        /**
         * Activity used to start the viewer; createViews passes this activity.
         */
        private Activity activity;

        public DownloadStartListener(Activity a) {
            activity = a;
        }

        @Override
        @SuppressLint("NewApi")
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            isFileLoad = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class PermissionWebChromeClient extends SystemWebChromeClient {
        private PermissionWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // RESOURCE_AUDIO_CAPTURE maps to two runtime permissions. No other resource type adds
            // any, and a request without it is denied.
            List<String> permissionList = new ArrayList<>();
            int permissionNum = request.getResources().length;
            for (int i = 0; i < permissionNum; i++) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(request.getResources()[i])) {
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                }
            }
            RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
            if (!permissionList.isEmpty()) {
                // RxPermissions emits one boolean for the whole batch, which is true only if every
                // permission was granted. On true, all resources the page asked for are granted.
                rxPermissions.request(permissionList.toArray(new String[0]))
                        .subscribe(granted -> {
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

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100, the progress bar is made visible again and updated, and show is called on
            // the loading dialog on every update. At 100, both are hidden.
            nowProgress = newProgress;
            if (nowProgress == 100) {
                if (webviewProgress != null) webviewProgress.setVisibility(View.GONE);
                if (mTipDialog != null) mTipDialog.dismiss();
            } else {
                if (webviewProgress != null) {
                    if (webviewProgress.getVisibility() == View.GONE)
                        webviewProgress.setVisibility(View.VISIBLE);
                    webviewProgress.setProgress(nowProgress);
                }
                if (mTipDialog != null) mTipDialog.show();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only delegates. The bar title is taken from the page in onPageFinished, and only
            // when no title was passed in.
            super.onReceivedTitle(view, title);
        }

    }

    @Override
    public void onReceivedError(final int errorCode, final String description, final String failingUrl) {
        // Cordova's load-error hook. When an "errorUrl" preference is set, it shows that page on
        // the UI thread and clears the history. If the error page itself is the URL that failed,
        // it is not loaded again, which avoids a reload loop.
        String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !((failingUrl.equals(errorUrl))) && appView != null) {
            // Load URL on UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }
}
