/*
 * Hosts a Cordova web page inside a native screen with its own title bar, progress bar, loading
 * dialog and error panel; callers start it through the static intentActivity overloads, which pack
 * the page settings as intent extras. onCreate lets Cordova build the view through makeWebView and
 * createViews, which attach the page, chrome and download clients, and then initView reads the
 * extras back into fields and loads the URL. The clients and the activity share mutable fields:
 * isFileLoad and isError decide whether onPageFinished shows the error panel, and reloadUrl
 * records the failing address for the refresh button. Each closing path finishes the activity, may
 * first reopen the main screen with a preset site, and sets RESULT_OK only when the screen was
 * started with REQUEST_CODE.
 */
package com.eldero.android.jssdklib.intent;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.jssdklib.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.KeyboardResizer;

public class WebviewActivity extends CordovaActivity {

    /**
     * Intent extra keys, written by the full intentActivity overload and read back in initView;
     * the backToMain flag uses a literal key instead of a constant.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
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
     * Only this code makes the close, back and system-back paths call setResultOk; any other code,
     * including 0, finishes without setting a result here.
     */
    public static final int REQUEST_CODE = 0x00000381;

    private SystemWebView webView;
    private ProgressBar webviewProgress;
    private TextView title_txt;
    private ImageView closeButton;
    private RelativeLayout errorRl;
    /**
     * Last value reported by ChromeClient.onProgressChanged, from 0 to 100.
     */
    private int nowProgress = 0;
    private JmTipDialog mTipDialog;
    /**
     * Overwritten from the extras in initView, and getStringExtra yields null for an absent extra,
     * so these can be null despite the empty defaults; a null or empty title lets onPageFinished
     * show the page's own title.
     */
    private String url = "", title = "", isgoback = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "", shareText = "", shareUrl = "", imagePath = "", imageUrl = "";
    /**
     * Set by WebPageClient.onReceivedError, read and cleared in onPageFinished, and also cleared
     * by the refresh button.
     */
    private boolean isError = false;
    /**
     * True while a URL is being handed off as an attachment or download, so a load error for it
     * does not arm the error panel.
     */
    private boolean isFileLoad = false;
    private boolean backToMain = false;
    /**
     * Failing URL of the last failed load; cleared when a page finishes without error, which
     * switches refresh back to a plain reload.
     */
    private String reloadUrl;
    private int requestCode = 0;

    /**
     * Writes fixed site-selection values to SpUtils and to Weex storage under "sitemsg", then
     * starts the main activity by class name; callers finish this activity themselves afterwards.
     */
    private void openMainActivity() {
        // 切站点
        SpUtils.getInstance().put("cityName", "示例站点");
        SpUtils.getInstance().put("siteId", "15d1e7d7300d469391202f7159378a9c");
        SpUtils.getInstance().put("location_city_name", "南京市");
        SpUtils.getInstance().put("loccal_city_code", "15d1e7d7300d469391202f7159378a9c");
        SpUtils.getInstance().remove("current_cateID");

        IWXStorageAdapter adapter = WXSDKEngine.getIWXStorageAdapter();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resourcename", "示例站点");
            jsonObject.put("resourceid", "15d1e7d7300d469391202f7159378a9c");
            // The storage callback ignores its result; only the put calls above can throw
            // JSONException.
            adapter.setItem("sitemsg", jsonObject.toString(), map -> { });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        // The component is given as a string, so a missing class surfaces only at startActivity as
        // ActivityNotFoundException, which nothing here catches.
        intent.setComponent(new ComponentName(getPackageName(), "com.eldero.android.product.appproject.MainActivity"));
        startActivity(intent);
    }

    private class ChromeClient extends SystemWebChromeClient {
        private ChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the dialog dismissed; any lower value, say 40, makes
            // the bar visible at 40 and shows the dialog. mTipDialog is created at the end of
            // initView, so progress reported before that skips the dialog.
            nowProgress = newProgress;
            if (nowProgress == 100) {
                if (webviewProgress != null) {
                    webviewProgress.setVisibility(View.GONE);
                }
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            } else {
                if (webviewProgress != null) {
                    if (webviewProgress.getVisibility() == View.GONE) {
                        webviewProgress.setVisibility(View.VISIBLE);
                    }
                    webviewProgress.setProgress(nowProgress);
                }
                if (mTipDialog != null) {
                    mTipDialog.show();
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 系统浏览器 webview 视图中 覆写 WebViewClient 类
     */
    private class WebPageClient extends SystemWebViewClient {
        WebPageClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * Returns true when the app handles the URL itself and false to let the WebView load it.
         * The checks run in order, so an http URL containing the gzh path opens the main screen
         * instead of loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            JLog.print("shouldOverrideUrlLoading==" + url);
            // Reset on each navigation; only the attachment branch sets it again.
            isFileLoad = false;
            if (url.contains("jmopen_files/webapp/html5/gzh/index.html")) {
                openMainActivity();
                WebviewActivity.this.finish();
            } else if (url.startsWith("http")) {
                // With a pkgname parameter, the named app is launched and true returned only if it
                // is installed and has a launch intent; otherwise false lets the page load
                // normally, e.g. a pkgname that is not installed throws NameNotFoundException and
                // yields false.
                if (url.contains("pkgname=")) {
                    Map<?, ?> map = StringUtils.getUrlParams(url);
                    String pkgname = (String) map.get("pkgname");
                    try {
                        PackageInfo info;
                        try {
                            info = AppContextUtils.getApp().getPackageManager().getPackageInfo(pkgname, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            return false;
                        }
                        if (info == null) {// 未安装
                            return false;
                        }
                    } catch (Throwable ignored) {
                        return false;
                    }
                    Intent intent3 = getPackageManager().getLaunchIntentForPackage(pkgname);
                    if (intent3 != null) {
                        startActivity(intent3);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                isFileLoad = true;
                // Confirming hands the URL to an external viewer; cancelling only dismisses.
                // Either way the method returns true, so the WebView never loads the attachment
                // itself.
                new AlertDialog.Builder(WebviewActivity.this)
                        .setMessage("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            openUrlExternally(url, dialog, which);
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            } else if (url.endsWith("/back")) {
                WebviewActivity.this.finish();
            } else {
                // Any other scheme is parsed as an intent URI; component and selector are cleared
                // and the browsable category added, so only apps that resolve the URI by action,
                // data and category can receive it. Parse or launch failures are printed and still
                // return true.
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private void openUrlExternally(String _url, DialogInterface dialog, int which) {
            // The dialog is dismissed before launching, so it closes even when no app can view the
            // URL.
            dialog.dismiss();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFileLoad = false;
            // isError was set by onReceivedError during this load.
            if (isError) {
                // 加载错误的时候显示错误页面
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
                reloadUrl = null;
            }
            // Cleared once the page has finished, so the next page starts clean.
            isError = false;
            if (view == null) return;
            // The close button is shown only when there is history to step back through; otherwise
            // the back button already closes the screen.
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
            // A title passed by the caller wins; only a null or empty one is replaced by the page
            // title.
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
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
    }

    /**
     * 下载类
     */
    private class DownloadStarter implements DownloadListener {
        /**
         * Activity used to start the external viewer.
         */
        private Activity activity;

        public DownloadStarter(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Marks a file hand-off so the aborted load's error does not show the error panel;
            // only the URL is used, and the file is opened by whatever app handles ACTION_VIEW for
            // it.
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

    /**
     * 跳转双引擎webView
     *
     * @param activity  跳转activity
     * @param url       跳转地址
     * @param title     页面标题
     * @param isgoback  返回参数
     * @param topType   标题样式
     * @param backToMain 是否打开主页
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType,
                                      boolean backToMain){
        // Same as the five-argument form plus backToMain; sharing is off and request code 0 means
        // no result.
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "", backToMain, 0);
    }

    /**
     * 跳转双引擎webView
     *
     * @param activity  跳转activity
     * @param url       跳转地址
     * @param title     页面标题
     * @param isgoback  返回参数
     * @param topType   标题样式
     * @param requestCode   请求码
     */
    public static void intentActivityForResult(Activity activity, String url, String title, String isgoback,
                                               String topType, int requestCode){
        // Starts the page for a result; sharing is off and backToMain is false, so close and back
        // never reopen the main screen.
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "",
                false, requestCode);
    }

    /**
     * Runs after makeWebView has assigned webView; the casts hold because makeWebView builds a
     * SystemWebViewEngine, and these clients replace the ones the engine set on the view.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        // 设置双引擎WebView属性
        SystemWebView systemWebView = webView;
        CordovaWebViewEngine engine = appView.getEngine();
        systemWebView.setWebViewClient(new WebPageClient((SystemWebViewEngine) engine));
        systemWebView.setWebChromeClient(new ChromeClient((SystemWebViewEngine) engine));
        systemWebView.setDownloadListener(new WebviewActivity.DownloadStarter(this));
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init, which builds the web view engine that reads this preference for
        // the user agent.
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        // The layout must be in place before super.init, because makeWebView looks up
        // cordova_webview in it.
        setContentView(getContentViewId());
        super.init();

        int defaultColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument tells StatusBarUtils whether the bar colour is pure white.
        StatusBarUtils.setStatusBarColor(this, defaultColor, defaultColor == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        // Runs after super.init, since loading the URL goes through the appView that init creates.
        initView();
    }

    /**
     * 获取webview 在createviews方法之前调用
     **/
    @Override
    protected CordovaWebView makeWebView() {
        // Called by Cordova during init; webView must come from the layout set in onCreate.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true); // 设置界面自适应
        webView.getSettings().setLoadWithOverviewMode(true); // 页面缩放至适应屏幕宽度
        webView.getSettings().setSavePassword(false);// 不保存密码
        webView.getSettings().setAllowFileAccess(false); // 禁止文件访问
        // setMixedContentMode exists only from API level 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Older versions keep their default mixed-content handling.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //createviews方法之前调用必须
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    /**
     * 页面初始化
     */
    public void initView() {
        // Copies every extra into the fields that the clients and click handlers read later.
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

        loadUrl(url);
        errorRl = findViewById(R.id.error_rl);
        View webViewErrorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(webViewErrorView);

        RelativeLayout titleRl =  findViewById(R.id.top_rl);
        // topType "1" hides the title bar; any other value, null included, shows it.
        titleRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        closeButton =  findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView shareView = findViewById(R.id.top_share_iv);

        closeButton.setOnClickListener(WebviewActivity.this::onCloseClick);

        findViewById(R.id.top_refresh_iv).setOnClickListener(WebviewActivity.this::onRefreshClick);
        findViewById(R.id.top_back_iv).setOnClickListener(WebviewActivity.this::onBackClick);

        // Created last; ChromeClient shows it while progress is below 100 and dismisses it at 100.
        mTipDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord("加载中").create(true);
    }

    /**
     * Closes regardless of page history, reopening the main screen first when backToMain is set.
     */
    private void onCloseClick(View v) {
        if (backToMain) {
            openMainActivity();
        }
        if (requestCode == REQUEST_CODE) {
            setResultOk();
        }
        finish();
    }

    private void onRefreshClick(View v) {
        // Clearing isError first lets the next onPageFinished hide the error view if the retry
        // succeeds.
        isError = false;

        // While a failed load's error view shows, refresh loads the recorded failing URL; after a
        // good page it reloads the current page. isError is cleared first so the next onPageFinished hides the
        // error view.
        if (reloadUrl != null && !"".equals(reloadUrl)) {
            webView.loadUrl(reloadUrl);
        } else {
            webView.reload();
        }
    }

    private void onBackClick(View v) {
        // isgoback "1" ends the screen at once; otherwise back steps through page history, and at
        // the first page it behaves like close, e.g. with two pages visited the first press goes
        // back and the second finishes.
        if ("1".equals(isgoback)) {
            if (requestCode == REQUEST_CODE) {
                setResultOk();
            }
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backToMain) {
                openMainActivity();
            }
            if (requestCode == REQUEST_CODE) {
                setResultOk();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 指定code打开, WEBVIEW返回时动态设置
        if (requestCode == REQUEST_CODE && !webView.canGoBack()) {
            setResultOk();
        }
        super.onBackPressed();
    }

    /**
     * 设置返回的intent
     */
    private void setResultOk() {
        // Returns the launching intent itself as the result data, so the caller gets back the
        // extras it sent.
        setResult(Activity.RESULT_OK, getIntent());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the page never reached 100 percent.
        if (mTipDialog != null)
            mTipDialog.dismiss();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Shows the configured errorUrl page only when one is set and it is not itself the failing
        // URL, so a failing error page does not reload in a loop; without the preference nothing
        // happens.
        String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            // Load URL on UI thread
            this.runOnUiThread(new Runnable() {
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }

    /**
     * 跳转双引擎webView
     *
     * @param activity  跳转activity
     * @param url       跳转地址
     * @param title     页面标题
     * @param isgoback  返回参数，1：终点，0：webview.goback()
     * @param topType   标题样式，1：不显示，0：显示
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType) {
        // Plain page with no sharing, no main-screen return and request code 0.
        intentActivity(activity, url, title, isgoback, topType, false, "", "", "", "", "", false, 0);
    }

    /**
     * 跳转分享webview
     *
     * @param activity  跳转activity
     * @param url       跳转地址
     * @param title     页面标题
     * @param isgoback  返回参数，1：终点，0：webview.goback()
     * @param topType   标题样式，1：不显示，0：显示
     * @param hasShare  分享样式，true:显示
     * @param shareTitle 分享标题
     * @param shareText  分享内容
     * @param shareUrl   分享地址
     * @param imagePath  分享图片
     * @param imageUrl   分享图片地址
     */
    public static void intentActivity(Activity activity, String url, String title, String isgoback, String topType,
                                      boolean hasShare, String shareTitle, String shareText, String shareUrl,
                                      String imagePath, String imageUrl, boolean backToMain, int requestCode){
        // Every overload ends here. The request code also travels as an extra and is later
        // compared against REQUEST_CODE when the page closes; 0 starts the page without a result.
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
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
        intent.putExtra("backToMain", backToMain);
        intent.putExtra(CODE_REQUEST, requestCode);
        // Request code 0 becomes -1, and startActivityForResult with a negative code delivers no
        // result to the caller.
        activity.startActivityForResult(intent, requestCode == 0 ? -1 : requestCode);
    }
}
