/*
 * Hosts a Cordova web view that shows one URL passed in through the launch intent, under a top bar
 * with back, close, refresh and optional share buttons. The static intentActivity helpers pack the
 * extras that initView later reads back. onCreate must set the layout before super.init(), because
 * Cordova's init calls makeWebView, which looks up the SystemWebView in that layout, and then
 * createViews, which installs the custom clients on it. The two inner clients share state with the
 * activity. loadError and reloadUrl drive the error view and the refresh button, and
 * externalPending keeps load errors from attachments handed to other apps from showing that view.
 * Links that are not http are routed to other apps, and sharing launches a mini program through
 * MiniProgramLauncher.
 */
package com.eldero.android.product.appproject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.DecorViewUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;

import com.eldero.android.product.utils.MiniProgramLauncher;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.KeyboardResizer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewLinkActivity extends CordovaActivity {

    /**
     * The layout's SystemWebView, assigned in makeWebView, so it is null until super.init() has
     * run.
     */
    private SystemWebView webView;
    private ImageView backButton;
    private TextView titleText;
    private ProgressBar progressBar;
    /**
     * Last value reported by onProgressChanged, from 0 to 100; at 100 the progress bar and the
     * loading dialog go away.
     */
    private int progress = 0;

    private String url = "";
    private String title = "";
    /**
     * The string "1" makes the top back icon finish the activity at once instead of walking the
     * web history.
     */
    private String goBackFlag = "";
    /**
     * The string "1" hides the whole top bar in initView; any other value, including null, shows
     * it.
     */
    private String topType = "";
    private boolean hasShare = false;

    /**
     * URL of the last page that failed to load; refresh retries it, and onPageFinished drops it
     * once a different URL finishes.
     */
    private String reloadUrl;
    private RelativeLayout errorLayout;

    private JmTipDialog loadingDialog;


    public static final int REQUEST_CODE = 897;
    /**
     * Intent extra keys; initView reads URL, TITLE, ISGOBACK, TOP_TYOE, HAS_SHARE and CODE_REQUEST
     * back from the launch intent.
     */
    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    public static final String ISGOBACK = "ISGOBACK";
    public static final String TOP_TYOE = "TOP_TYOE";
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String CODE_REQUEST = "CODE_REQUEST";

    /**
     * Stays 0 when the CODE_REQUEST extra is absent, and 0 never matches REQUEST_CODE.
     */
    private int requestCode = 0;

    // set while an attachment is handed off, so its load error does not show the error view
    private boolean externalPending = false;

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Set by LinkWebViewClient.onReceivedError and read in onPageFinished to show or hide
     * errorLayout; onRefreshClick clears it before reloading.
     */
    private boolean loadError = false;

    /**
     * Used by the close icon, by back with no history left, and when the page navigates to the gzh
     * index URL.
     */
    private void goHome() {
        startActivity(new Intent(WebviewLinkActivity.this, MainActivity.class));
        finish();
    }

    private void onShareClick(View view) {
        shareToMiniProgram();
    }

    private void onCloseClick(View view) {
        goHome();
    }

    /**
     * Clearing loadError first lets the next onPageFinished hide the error view, unless the retry
     * fails again. A non-empty reloadUrl reloads the page that failed; otherwise the current page
     * is reloaded.
     */
    private void onRefreshClick(View view) {
        loadError = false;
        if (reloadUrl != null && !"".equals(reloadUrl)) {
            webView.loadUrl(reloadUrl);
        } else {
            webView.reload();
        }

    }

    /**
     * With goBackFlag "1" the activity only finishes and returns to its caller. Otherwise it steps
     * back in the web history and leaves for MainActivity only when no history is left.
     */
    private void onBackClick(View view) {
        if ("1".equals(goBackFlag)) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                goHome();
            }
        }

    }

    /**
     * Short form: sharing is enabled and every share string is empty.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType) {
        intentActivity(activity, url, title, isGoBack, topType, true, "", "", "", "", "");
    }

    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType, boolean share,
                                      String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewLinkActivity.class);
        intent.putExtra(WebviewLinkActivity.URL, url);
        intent.putExtra(WebviewLinkActivity.TITLE, title);
        intent.putExtra(WebviewLinkActivity.ISGOBACK, isGoBack);
        intent.putExtra(WebviewLinkActivity.TOP_TYOE, topType);
        intent.putExtra(WebviewLinkActivity.HAS_SHARE, share);
        intent.putExtra(WebviewLinkActivity.SHARE_TITLE, shareTitle);
        intent.putExtra(WebviewLinkActivity.SHARE_TEXT, shareText);
        intent.putExtra(WebviewLinkActivity.SHARE_URL, shareUrl);
        intent.putExtra(WebviewLinkActivity.IMAGE_PATH, imagePath);
        intent.putExtra(WebviewLinkActivity.IMAGE_URL, imageUrl);
        activity.startActivity(intent);
    }


    /**
     * A RESULT_OK result is set only when the activity was launched with REQUEST_CODE and the web
     * view has no history. In every case goHome starts MainActivity before the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (requestCode == REQUEST_CODE && !webView.canGoBack()) {
            returnResult();
        }
        goHome();
        super.onBackPressed();
    }

    /**
     * Returns the launch intent itself as result data, so the caller gets back the extras it sent.
     */
    private void returnResult() {
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init(), which builds the engine that reads the preferences.
        preferences.set("AppendUserAgent", "appshell_1.4.2");
        // Must come before super.init(), because makeWebView finds the web view by id in this
        // layout.
        setContentView(getContentViewId());
        super.init();
        int statusColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument is true only when the top color is exactly white.
        StatusBarUtils.setColor(this, statusColor, statusColor == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        initView();
        DecorViewUtils.apply(getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Cordova's page-error hook. When an errorUrl preference exists, that page is shown instead,
     * but not when the error page itself failed, which would otherwise reload it in a loop.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            runOnUiThread(() -> appView.showWebPage(errorUrl, false, true, null));
        }
    }

    /**
     * An extra missing from the intent sets its string field to null, overriding the "" defaults.
     * A missing boolean extra gives false and a missing int extra gives 0.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(WebviewLinkActivity.URL);
            title = intent.getStringExtra(WebviewLinkActivity.TITLE);
            goBackFlag = intent.getStringExtra(WebviewLinkActivity.ISGOBACK);
            topType = intent.getStringExtra(WebviewLinkActivity.TOP_TYOE);
            hasShare = intent.getBooleanExtra(WebviewLinkActivity.HAS_SHARE, false);
            requestCode = intent.getIntExtra(WebviewLinkActivity.CODE_REQUEST, 0);
        }

        progressBar = findViewById(R.id.webview_progress);
        loadUrl(url);
        errorLayout = findViewById(R.id.error_rl);
        // Inflated with attachToRoot false so that the layout params come from errorLayout, then
        // added explicitly.
        View errorview = LayoutInflater.from(this)
                .inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(errorview);
        RelativeLayout topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        backButton = findViewById(R.id.top_close_iv);
        titleText = findViewById(R.id.webview_title);
        // A null or empty title here is replaced by the page's own title in onPageFinished.
        titleText.setText(title);
        ImageView shareImg = findViewById(R.id.top_share_iv);

        if (hasShare) {
            shareImg.setVisibility(View.VISIBLE);
            shareImg.setOnClickListener(this::onShareClick);
        } else {
            shareImg.setVisibility(View.INVISIBLE);
        }
        backButton.setOnClickListener(this::onCloseClick);
        View refreshImg = findViewById(R.id.top_refresh_iv);
        refreshImg.setOnClickListener(this::onRefreshClick);
        View backImg = findViewById(R.id.top_back_iv);
        backImg.setOnClickListener(this::onBackClick);

        // Only built here; onProgressChanged shows and dismisses it while pages load.
        loadingDialog = new JmTipDialog.Builder(this).setIconType(1)
                .setTipWord("加载中").create(true);

    }


    /**
     * Hands downloads that the web view cannot display to an external app with ACTION_VIEW.
     * externalPending is raised first, so an error from the abandoned load does not bring up the
     * error view.
     */
    private class FileDownloadListener implements DownloadListener {
        private Activity activity;

        public FileDownloadListener(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        @SuppressLint("NewApi")
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            externalPending = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The BROWSABLE category, with component and selector cleared, makes the intent
            // resolve only by action, data and category, to apps that accept browsable links.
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


    /**
     * Called from super.init(). It wraps the layout's own SystemWebView instead of letting Cordova
     * create one. File access is turned off and the page is fitted to the screen width.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // Mixed-content modes exist only from API 21, so older devices keep the web view default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }


    /**
     * Replaces Cordova's default createViews, which would set its own content view; the layout is
     * already in place from onCreate. The clients subclass Cordova's system clients, so their
     * super calls keep Cordova's own handling.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new LinkWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new LinkChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new FileDownloadListener(this));
    }

    private class LinkWebViewClient extends SystemWebViewClient {

        LinkWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Positive button of the attachment dialog: it opens the URL in whatever app handles
         * ACTION_VIEW and only logs the failure if none exists.
         */
        private void openExternalFile(String url, DialogInterface dialog, int which) {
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
            super.onPageFinished(view, url);
            // A finished page ends any pending hand-off, so later errors count again.
            externalPending = false;
            // Example: if page A fails, reloadUrl is A and stays A when A's error page finishes;
            // once B finishes, it is cleared and refresh reloads normally.
            if (reloadUrl != null && !reloadUrl.equals(url)) {
                reloadUrl = null;
            }
            if (loadError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            // Guard against a null view, since the checks below read its history and title.
            if (view == null) {
                return;
            }
            // backButton holds the close icon (top_close_iv); it is visible only while there is
            // history to step back through.
            if (view.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(title) ) {
                titleText.setText(view.getTitle());
            }


        }

        /**
         * A failure counts as an error only if the URL is not one of the attachment types and no
         * hand-off is pending. Otherwise it is recorded for refresh, and onPageFinished shows the
         * error view. Example: ".../a.pdf" leaves loadError false, but ".../a.pdf?x=1" does not
         * match the suffix and is treated as an error.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (failingUrl.endsWith(".xls") ||
                    failingUrl.endsWith(".doc") ||
                    failingUrl.endsWith(".ppt") ||
                    failingUrl.endsWith(".pdf") ||
                    failingUrl.endsWith(".xlsx") ||
                    failingUrl.endsWith(".docx") ||
                    failingUrl.endsWith(".pptx") ||
                    failingUrl.endsWith(".rar") ||
                    failingUrl.endsWith(".zip")
            ) {
                loadError = false;

            } else {
                if (externalPending) {
                    loadError = false;
                } else {
                    reloadUrl = failingUrl;
                    loadError = true;
                }
            }
        }

        /**
         * Returning true stops the web view from loading the URL; false lets it load in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JLog.p("shouldOverrideUrlLoading==" + url);
            externalPending = false;
            if (url.contains("jmopen_files/webapp/html5/gzh/index.html")) {
                goHome();
                return true;
            }
            if (url.startsWith("http")) {
                // For http links carrying a pkgname query parameter, the app with that package is
                // launched when it is installed and has a launch intent. Example: with
                // pkgname=com.a.b not installed, getPackageInfo throws, false is returned and the
                // link loads in the web view.
                if (url.contains("pkgname=")) {
                    String pkgName = (String) StringUtils.getUrlParams(url).get("pkgname");
                    try {
                        PackageInfo packageInfo;
                        try {
                            packageInfo = AppContextUtils.getApp().getPackageManager().getPackageInfo(pkgName, 0);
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
                    Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
                    if (intent == null) {
                        return false;
                    }
                    startActivity(intent);
                    return true;
                }
            } else {
                // Non-http attachment links ask for confirmation first; externalPending is raised
                // now so errors during the hand-off are ignored.
                if (url.endsWith(".xls") ||
                        url.endsWith(".doc") ||
                        url.endsWith(".ppt") ||
                        url.endsWith(".pdf") ||
                        url.endsWith(".xlsx") ||
                        url.endsWith(".docx") ||
                        url.endsWith(".pptx") ||
                        url.endsWith(".rar") ||
                        url.endsWith(".zip")
                ) {
                    externalPending = true;
                    new AlertDialog.Builder(WebviewLinkActivity.this)
                            .setTitle("是否下载此附件？")
                            .setPositiveButton("确定", (dialog, which) -> openExternalFile(url, dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                    return true;
                } else if (url.endsWith("/back")) {
                    finish();
                    return true;
                }
                // Any other scheme is parsed as an intent: URI and restricted to browsable
                // handlers. Parse failures and missing apps are only logged, and true is returned
                // either way, so the web view never tries to load the scheme itself.
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    WebviewLinkActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }


    private class LinkChromeClient extends SystemWebChromeClient {
        private LinkChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Only audio capture is mapped to Android permissions: for each such resource,
         * RECORD_AUDIO and MODIFY_AUDIO_SETTINGS are requested. Requests with no audio resource,
         * for example camera only, are denied at once. RxPermissions emits a single true only when
         * every requested permission is granted. In that case every resource of the request is
         * granted, including any non-audio ones asked for alongside audio.
         */
        @SuppressLint("CheckResult")
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            List<String> needPermissions = new ArrayList<>();
            int len = request.getResources().length;
            for (int i = 0; i < len; i++) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE
                        .equals(request.getResources()[i])) {
                    needPermissions.add(Manifest.permission.RECORD_AUDIO);
                    needPermissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                }
            }
            RxPermissions rxPermissions = new RxPermissions(WebviewLinkActivity.this);
            if (!needPermissions.isEmpty()) {
                rxPermissions
                        .request(needPermissions.toArray(new String[0]))
                        .subscribe(granted -> {
                            if (granted) {
                                // 用户已经同意该权限
                                request.grant(request.getResources());
                            } else {
                                // 用户拒绝了该权限
                                request.deny();
                            }
                        });

            } else {
                request.deny();
            }
        }

        /**
         * Below 100, the bar is shown and advanced and the loading dialog is shown on each call;
         * at 100 both are hidden. Either view may still be null if a page reports progress before
         * initView has run.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            if (progress == 100) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
            } else {
                if (progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }

                if(loadingDialog != null){
                    loadingDialog.show();
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * Only passes the title on to Cordova; the top bar's title is set in onPageFinished
         * instead.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }


    private void shareToMiniProgram() {

        try {
            JSONObject data = new JSONObject();
            data.put("titleStr", StringUtils.isEmpty(title) ? "" : title);
            data.put("shareUrlStr", url);
            String path;
            try {
                if ("服务地图".equals(title)) {
                    path = "pages/map/map";
                } else {
                    path = "pages/webviewopenid/webviewopenid?url=" + URLEncoder.encode(url, "utf-8");
                }
                MiniProgramLauncher.getInstance().launch("MINI_PROGRAM_ID", path, data);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the platform, so this rethrow only turns the
                // checked exception into an unchecked one.
                throw new RuntimeException(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
