/*
 * Shows a web page in a Cordova-backed system WebView with a custom top bar, configured entirely
 * through Intent extras that the static intentActivity overloads write and initView reads back
 * into fields. onCreate sets a user-agent suffix and the layout before super.init(), which builds
 * the engine through makeWebView and then calls createViews, so webView is set before the custom
 * clients are attached. The page clients share showError, failedUrl and downloadPending with the
 * refresh and download handlers to decide when the error overlay appears. The close and back paths
 * can reset the selected site and reopen MainActivity when backToMain is set, and they return
 * RESULT_OK when the screen was started with REQUEST_CODE.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.common.RxBus;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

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

public class WebviewNewActivity extends CordovaActivity {
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String ISGOBACK = "ISGOBACK"; //1代表直接关闭，别的代表回上一页
    public static final String TOP_TYOE = "TOP_TYOE"; //1代表不显示头部
    public static final String HAS_SHARE = "HAS_SHARE";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_TEXT = "SHARE_TEXT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String IMAGE_PATH = "IMAGE_PATH";
    public static final String IMAGE_URL = "IMAGE_URL";
    /**
     * Extra carrying the caller's request code; REQUEST_CODE is the only value for which leaving
     * this screen sets RESULT_OK.
     */
    public static final String CODE_REQUEST = "CODE_REQUEST";
    public static final int REQUEST_CODE =  897;

    private SystemWebView webView;
    /* 顶部关闭按钮*/
    private ImageView closeButton;
    /* 进度条*/
    private ProgressBar progressBar;
    private int progress = 0;
    /* 标题*/
    private TextView titleView;
    private String url = "";
    private String title = "";
    private String isGoBack = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    private RelativeLayout errorLayout;
    /**
     * Set by the page client's error callback and applied to errorLayout only in onPageFinished.
     */
    private boolean showError = false;
    /**
     * URL of the last failed non-attachment load; onRefreshClick retries it once instead of
     * reloading.
     */
    private String failedUrl;
    /**
     * True while a URL has been handed off as an attachment or download, so a load error reported
     * for it does not show the error overlay; cleared on each new navigation and on each page
     * finish.
     */
    private boolean downloadPending = false;
    /**
     * Read from the "backToMain" extra; makes closing the screen restore the default site and open
     * MainActivity.
     */
    private boolean backToMain = false;
    private JmTipDialog loadingDialog;
    /**
     * 0 means the screen was started with startActivity and no result is set.
     */
    private int requestCode = 0;

    /**
     * 回公众号首页
     */
    private void selectSiteAndGoMain() {
        //回到公众号首页时需要还原原地市
        SpUtils.getInstance().put("cityName","示例单位");
        // The site is written both to SpUtils and, below, to Weex storage, with the same name and
        // id in each; current_cateID is removed.
        SpUtils.getInstance().put("siteId","15d1e7d7300d469391202f7159378a9c");
        SpUtils.getInstance().put("location_city_name","南京市");//当前地市名
        SpUtils.getInstance().put("loccal_city_code","15d1e7d7300d469391202f7159378a9c");//原地市id
        SpUtils.getInstance().remove("current_cateID");//清除当前分类
        IWXStorageAdapter adapter = WXSDKEngine.getIWXStorageAdapter();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("resourcename", "示例单位");
            jsonObject.put("resourceid", "15d1e7d7300d469391202f7159378a9c");
            jsonObject.put("simplename", "示例单位");
            // Both writes pass empty callbacks, so their results are ignored.
            adapter.setItem("sitemsg", jsonObject.toString(), map -> {
            });
            adapter.setItem("chooseName", "示例单位", map -> {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // MainActivity is started by class name through a ComponentName, and the RxBus events
        // under the tags "siteNameChange" and "changeCity" are posted only after it.
        startActivity(new Intent().setComponent(new ComponentName(getPackageName(), "com.eldero.android.product.appproject.MainActivity")));
        SpUtils.getInstance().put("chooseSiteName", "示例单位");
        RxBus.getInstance().postEventByTag("siteNameChange", null);
        RxBus.getInstance().postEventByTag("changeCity", "site");
    }

    // 关闭按钮
    private void onCloseClick(View view) {
        // Close always finishes regardless of page history; the site reset runs first when
        // backToMain is set.
        if (backToMain){
            selectSiteAndGoMain();
        }
        if (requestCode == REQUEST_CODE){
            setResultOk();
        }
        finish();
    }

    // 刷新按钮
    private void onRefreshClick(View view) {
        showError = false;
        // When a failed URL was recorded, it is loaded again and then cleared, so the next refresh
        // falls back to reload(); showError is cleared first so the next onPageFinished hides the
        // overlay unless the retry fails again.
        if (this.failedUrl == null || "".equals(this.failedUrl)) {
            webView.reload();
        } else {
            webView.loadUrl(this.failedUrl);
            this.failedUrl = null;
        }
    }

    // 页面返回事件
    private void onBackClick(View view) {
        // ISGOBACK "1" closes at once, skipping both the history and the backToMain site reset;
        // otherwise the back button walks the WebView history and acts like close only when no
        // history is left.
        if ("1".equals(isGoBack)) {
            // 直接关闭H5界面，不做页面回退
            if (requestCode == REQUEST_CODE){
                setResultOk();
            }
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backToMain){
                selectSiteAndGoMain();
            }
            if (requestCode == REQUEST_CODE){
                setResultOk();
            }
            finish();
        }
    }

    /**
     * Convenience overloads turn sharing off and leave the share fields empty; only
     * intentActivityForResult passes a request code, and the others pass 0 so a plain
     * startActivity is used.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType, boolean backToMain) {
        intentActivity(activity, url, title, isGoBack, topType, false, "", "", "", "", "",backToMain,0);
    }

    public static void intentActivityForResult(Activity activity, String url, String title, String isGoBack, String topType, int requestCode) {
        intentActivity(activity, url, title, isGoBack, topType, false, "", "", "", "", "",false,requestCode);
    }

    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType) {
        intentActivity(activity, url, title, isGoBack, topType, false, "", "", "", "", "",false,0);
    }

    /**
     * Writes every setting as an extra under the keys above, with backToMain under a literal key.
     * A nonzero requestCode starts the screen for a result; for example,
     * intentActivityForResult(..., 897) matches REQUEST_CODE, so leaving returns RESULT_OK, while
     * with 0 the caller gets no result.
     */
    public static void intentActivity(Activity activity, String url, String title, String isGoBack, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl,boolean backToMain,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewNewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isGoBack);
        intent.putExtra(TOP_TYOE, topType);
        intent.putExtra(HAS_SHARE, hasShare);
        intent.putExtra(SHARE_TITLE, shareTitle);
        intent.putExtra(SHARE_TEXT, shareText);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(IMAGE_PATH, imagePath);
        intent.putExtra(IMAGE_URL, imageUrl);
        intent.putExtra("backToMain",backToMain);
        intent.putExtra(CODE_REQUEST,requestCode);
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the launching Intent as result data, so the caller receives its own extras back.
     */
    private void setResultOk(){
        Intent i = getIntent();
        setResult(RESULT_OK,i);
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    /**
     * Runs from super.init() after makeWebView, so webView is already the layout's view; it
     * replaces the engine's clients with the subclasses below and routes downloads to an external
     * app. The layout itself was set in onCreate.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new PageWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new ProgressChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new DownloadStartListener(this));
    }

    /**
     * Called after super.init(). A missing string extra replaces its "" default with null, and a
     * null title later makes onPageFinished show the page's own title. progressBar is looked up
     * before loadUrl so progress callbacks can reach it.
     */
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isGoBack = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
            backToMain = intent.getBooleanExtra("backToMain",false);
            requestCode = intent.getIntExtra(CODE_REQUEST, 0);
        }
        //进度条
        progressBar = findViewById(R.id.webview_progress);
        loadUrl(url);

        this.errorLayout = findViewById(R.id.error_rl);
        View rl_errTitle = (LayoutInflater.from(this)).inflate(R.layout.jssdk_webview_errorview, this.errorLayout, false);
        this.errorLayout.addView(rl_errTitle);
        RelativeLayout topLl = findViewById(R.id.top_rl);
        topLl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        this.closeButton = findViewById(R.id.top_close_iv);
        this.titleView = findViewById(R.id.webview_title);
        titleView.setText(title);
        ImageView shareButton = findViewById(R.id.top_share_iv);
        this.closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            onRefreshClick(v);
        });
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            onBackClick(v);
        });

        // The dialog is shown and dismissed by ProgressChromeClient as load progress changes;
        // onDestroy dismisses it.
        this.loadingDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("加载中")
                .create(true);
    }

    /**
     * 向视图添加CordovaWebView(系统WebView)
     */
    @Override
    protected CordovaWebView makeWebView() {
        // Uses the WebView already in the content view set in onCreate instead of creating one;
        // password saving and file access are turned off, and mixed content is set to
        // compatibility mode on API 21 and above.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when there is no page history left, the same case in which
        // onBackClick finishes.
        if (requestCode == REQUEST_CODE && !webView.canGoBack()){
            setResultOk();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before super.init(), which creates the web view engine from these preferences.
        preferences.set("AppendUserAgent", "sampleapp_1.4.2");
        setContentView(getContentViewId());
        super.init();
        int statusColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument is true only for an opaque white top color (0xffffffff).
        StatusBarUtils.setColor(this, statusColor, statusColor == 0xffffffff);
        app.common.KeyboardResizer.listenKeyboard(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    // 加载失败时跳转到配置的错误页
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Loads the configured errorUrl preference on the UI thread, unless no errorUrl is set,
        // the error came from errorUrl itself (which would loop), or appView has not been created
        // yet.
        String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebviewNewActivity.this.appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }

    /**
     * Drives the progress bar and loading dialog: below 100 both are shown and the bar is updated,
     * and at 100 both are hidden.
     */
    private class ProgressChromeClient extends SystemWebChromeClient {
        private ProgressChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            if (progress == 100) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                if (progressBar != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Only delegates; the title bar is updated in onPageFinished instead.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class PageWebViewClient extends SystemWebViewClient {

        PageWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Opens the attachment URL in an external viewer; when no app handles it, the exception is
         * only logged.
         */
        private void openAttachment(String url, DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page clears downloadPending and applies the showError decision made by
            // onReceivedError. The close button is shown only when there is history to go back to,
            // and the page title is used only when no TITLE extra was given.
            super.onPageFinished(view, url);
            downloadPending = false;

            if (showError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }

            if (TextUtils.isEmpty(title)) {
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Failures for URLs ending in a listed document or archive extension never show the
            // overlay, for example ".../report.pdf". Other failures show it unless a download is
            // pending, and in that case the URL is kept for refresh.
            if (failingUrl.endsWith(".xls") || failingUrl.endsWith(".doc") || failingUrl.endsWith(".ppt") || failingUrl.endsWith(".pdf")
                    || failingUrl.endsWith(".xlsx") || failingUrl.endsWith(".docx") || failingUrl.endsWith(".pptx") || failingUrl.endsWith(".rar")
                    || failingUrl.endsWith(".zip")) {
                showError = false;
            } else {
                if (downloadPending) {
                    showError = false;
                } else {
                    WebviewNewActivity.this.failedUrl = failingUrl;
                    showError = true;
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the URL, and false lets it load. A URL
            // containing the jmopen gzh index path resets the site and closes the screen; http and
            // https URLs load normally unless they carry pkgname=.
            JLog.print("shouldOverrideUrlLoading==" + url);
            downloadPending = false;

            if (url.contains("jmopen_files/webapp/html5/gzh/index.html")) {
                selectSiteAndGoMain();
                finish();
                return true;
            }
            if (url.startsWith("http")) {
                // http格式处理
                if (url.contains("pkgname=")) {
                    // With pkgname, an installed app that has a launch intent is opened instead of
                    // the page, for example pkgname=com.example.app; if the app is not installed
                    // or has no launcher, the URL loads in the WebView.
                    Map<String, ?> urlMap = StringUtils.getUrlParams(url);
                    String pkgname = (String) urlMap.get("pkgname");
                    try {
                        // 判断是否已安装
                        PackageInfo info = null;
                        try {
                            info = AppContextUtils.getApp().getPackageManager().getPackageInfo(pkgname, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (info == null) {
                            return false;
                        }
                    } catch (Throwable e) {
                        return false;
                    }
                    Intent intent = getPackageManager().getLaunchIntentForPackage(pkgname);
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
                // Only non-http URLs reach this branch, so an https link to a .pdf loads in the
                // WebView. Here the user is asked first, and downloadPending is set so that a
                // resulting load error is not shown.
                downloadPending = true;
                new android.support.v7.app.AlertDialog.Builder(WebviewNewActivity.this).setTitle("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            openAttachment(url, dialog, which);
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .show();
            } else {
                // A non-http URL ending in "/back" closes the screen.
                if (url.endsWith("/back")) {
                    finish();
                    return true;
                } else {
                    try {
                        // Other schemes are parsed as intent URIs; adding BROWSABLE and clearing
                        // the component and selector limits the target to activities that accept
                        // browsable intents. Parse or launch failures are only logged, and true is
                        // still returned.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        WebviewNewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Hands any download the WebView starts to an external app via ACTION_VIEW, marking
     * downloadPending so that a load error the WebView may then report is not shown.
     */
    private class DownloadStartListener implements DownloadListener {
        private Activity activity;

        public DownloadStartListener(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downloadPending = true;
            Uri url2 = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, url2);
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
}
