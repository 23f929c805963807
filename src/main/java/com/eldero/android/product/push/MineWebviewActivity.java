/*
 * Hosts a Cordova web view that shows one page passed in through intent extras, with a top bar for
 * back, close, refresh and share. intentActivity packs the extras; onCreate sets the content view
 * and calls init, which runs makeWebView and then createViews, and only then does initView read
 * the extras, load the URL and wire the bar. The inner web view client, chrome client and download
 * listener share the activity's errorShown, failedUrl and downloading flags. A load error records
 * the failed URL and the next page-finished event shows the error layout, while attachment URLs
 * and downloads keep it hidden.
 */
package com.eldero.android.product.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.PathUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

import app.common.KeyboardResizer;
import app.common.TipDialogs;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MineWebviewActivity extends CordovaActivity
{
    private SystemWebView webView;
    private ProgressBar progressBar;
    private RelativeLayout errorLayout;
    private TextView titleView;
    private ImageView closeView;

    /**
     * Latest load percentage reported by the chrome client, 0 to 100.
     */
    private int progress = 0;
    private String url = "";
    private String title = "";
    /**
     * "1" makes the back button finish at once instead of walking the web history.
     */
    private String finishOnBack = "";
    /**
     * "1" hides the top bar; any other value, including null, shows it.
     */
    private String topType = "";
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * Stays false when the extra is missing, so the share button stays hidden.
     */
    private boolean hasShare;

    /**
     * URL of the last load that failed outside a download; refresh loads it again, and a page that
     * finishes cleanly clears it.
     */
    private String failedUrl;
    /**
     * Set by the client's onReceivedError and consumed by the next onPageFinished, which shows the
     * error layout once and then resets it.
     */
    private boolean errorShown = false;
    /**
     * True while a URL is being handed to another app, so an error from that load does not raise
     * the error layout; each new navigation and each finished page reset it.
     */
    private boolean downloading = false;
    /**
     * Directory ending in "/share/" that holds the default share image; set by prepareShareImage.
     */
    private String shareImageDir;

    /**
     * Intent extra keys written by intentActivity and read by initView; other activities use them
     * to build the same extras.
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

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * After a failure the failed URL is loaded again directly; with no recorded failure the
     * current page is simply reloaded.
     */
    private void onRefreshClick(View v) {
        errorShown = false;
        if(failedUrl == null || "".equals(failedUrl)){
            webView.reload();
        }else{
            webView.loadUrl(failedUrl);
        }
    }

    /**
     * Returns to the previous web page while history exists and finishes only when none is left,
     * unless finishOnBack is "1".
     */
    private void onBackClick(View v) {
        if("1".equals(finishOnBack)){
            finish();
        }else{
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        }
    }

    private void onShareClick(View v) {
        showShareDialog();
    }

    /**
     * Builds the share panel from the page title and URL; the image is the saved default logo
     * unless an image URL was passed in.
     */
    private void showShareDialog()
    {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(title);
        if(StringUtils.isEmpty(imageUrl)){
            oks.setImagePath(shareImageDir + "default.png");
        }else{
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(url);
        oks.setSilent(false);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Short form that enables sharing and passes empty strings for all share fields.
     */
    public static void intentActivity(Activity _activity, String url, String title, String isGoBack, String showTop){
        intentActivity(_activity, url, title, isGoBack, showTop, true, "", "", "", "", "");
    }

    public static void intentActivity(Activity _activity, String url, String title, String isGoBack,
                                      String showTop, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl){
        Intent intent = new Intent();
        intent.setClass(_activity, MineWebviewActivity.class);
        intent.putExtra(MineWebviewActivity.URL, url);
        intent.putExtra(MineWebviewActivity.TITLE, title);
        intent.putExtra(MineWebviewActivity.ISGOBACK, isGoBack);
        intent.putExtra(MineWebviewActivity.TOP_TYOE, showTop);
        intent.putExtra(MineWebviewActivity.HAS_SHARE, hasShare);
        intent.putExtra(MineWebviewActivity.SHARE_TITLE, shareTitle);
        intent.putExtra(MineWebviewActivity.SHARE_TEXT, shareText);
        intent.putExtra(MineWebviewActivity.SHARE_URL, shareUrl);
        intent.putExtra(MineWebviewActivity.IMAGE_PATH, imagePath);
        intent.putExtra(MineWebviewActivity.IMAGE_URL, imageUrl);
        _activity.startActivity(intent);
    }

    /**
     * Runs from init after makeWebView, so webView is already set. The replacement clients extend
     * the engine's own clients and call super, which keeps Cordova's handling in place.
     */
    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new LinkWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new ProgressWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new AttachmentDownloadListener(this));
    }

    /**
     * getStringExtra returns null for any absent extra, so a field can be null even though it
     * starts as an empty string.
     */
    public void initView(){
        Intent intent = getIntent();
        if(intent != null){
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            finishOnBack = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);
            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
        progressBar = findViewById(R.id.webview_progress);
        loadUrl(url);

        errorLayout = findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(errorView);

        RelativeLayout topLayout = findViewById(R.id.top_rl);
        // Any topType other than "1" leaves the bar visible.
        topLayout.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        closeView = findViewById(R.id.top_close_iv);
        titleView = this.findViewById(R.id.webview_title);
        titleView.setText(title);
        final ImageView shareView = findViewById(R.id.top_share_iv);
        closeView.setOnClickListener(v -> this.onCloseClick(v));
        this.findViewById(R.id.top_refresh_iv).setOnClickListener(v -> this.onRefreshClick(v));
        this.findViewById(R.id.top_back_iv).setOnClickListener(v -> this.onBackClick(v));
        // Runs before the share button is wired, so the default image file exists by the time the
        // share panel can open.
        prepareShareImage();
        if(hasShare){
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(v -> this.onShareClick(v));
        }
    }

    /**
     * Decodes the app logo and saves it as PNG only when the file is not already present, so later
     * launches skip the work. Any exception is only logged, so the activity still opens.
     */
    private void prepareShareImage() {
        try {
            shareImageDir = PathUtils.getExternalDirPath(Environment.DIRECTORY_PICTURES) + "/share/";
            if(!FileUtils.isFileExists(shareImageDir + "default.png")) {
                BitmapUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo),
                        shareImageDir + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks the SystemWebView up in the content view, so setContentView must run before init, as
     * onCreate does.
     */
    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // Keeps the web view from reading files through file URLs.
        webView.getSettings().setAllowFileAccess(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // http images and media still load inside https pages, http scripts do not. The
            // setting exists only from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wraps the layout's view in Cordova's engine so appView drives this same instance.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        preferences.set("AppendUserAgent", "eldero_1.4.2");
        // The layout has to be in place before init, because makeWebView finds the web view inside
        // it.
        setContentView(getContentViewId());
        super.init();
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The third argument is true only when the top bar color is exactly white.
        StatusBarUtils.setStatusBarColor(this, color, color == Color.WHITE);
        KeyboardResizer.listenKeyboard(this);
        initView();
    }

    /**
     * Shows the "errorUrl" preference page when a load fails. It is skipped when the error page
     * itself is the failing URL, which prevents an endless loop.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        final String errorUrl = preferences.getString("errorUrl", null);

        if ((errorUrl != null) && !(failingUrl.equals(errorUrl)) && (appView != null)) {
            // Load URL on UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    appView.showWebPage(errorUrl, false, true, null);
                }
            });
        }
    }

    public int getContentViewId(){
        return R.layout.jssdk_webview;
    }

    private class LinkWebViewClient extends SystemWebViewClient {
        LinkWebViewClient(SystemWebViewEngine engine) {
            super(engine);
        }

        /**
         * Shows the error layout once when the load just failed, or hides it and clears failedUrl
         * otherwise. The close button appears only when there is history to leave, and the page's
         * own title fills in when no title extra was given.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            downloading = false;
            if(errorShown){
                errorLayout.setVisibility(View.VISIBLE);
                errorShown = false;
            }else{
                errorLayout.setVisibility(View.GONE);
                failedUrl = null;
            }

            if(view == null){
                return;
            }

            if(view.canGoBack()) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
            }
            if(TextUtils.isEmpty(title)) {
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if(failingUrl.endsWith(".xls") || failingUrl.endsWith(".doc") ||
                    failingUrl.endsWith(".ppt") || failingUrl.endsWith(".pdf") ||
                    failingUrl.endsWith(".xlsx") || failingUrl.endsWith(".docx") ||
                    failingUrl.endsWith(".pptx") || failingUrl.endsWith(".rar") ||
                    failingUrl.endsWith(".zip")) {
                errorShown = false;
            }else{
                if(downloading){
                    errorShown = false;
                }else{
                    failedUrl = failingUrl;
                    errorShown = true;
                }
            }
        }

        /**
         * Any URL starting with "http" stays in the web view because false is returned, so such a
         * URL never reaches the extension check below. Other schemes ending in a listed extension
         * ask for confirmation first, and a URL ending in "/back" closes the activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            downloading = false;
            if(url.startsWith("http")) {
                return false;
            }
            if(url.endsWith(".xls") || url.endsWith(".doc") ||
                    url.endsWith(".ppt") || url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") || url.endsWith(".docx") ||
                    url.endsWith(".pptx") || url.endsWith(".rar") ||
                    url.endsWith(".zip")) {
                downloading = true;
                new AlertDialog.Builder(MineWebviewActivity.this)
                        .setMessage("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> openAttachment(url, dialog, which))
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
                return true;
            }
            if(url.endsWith("/back")){
                finish();
                return true;
            }
            try
            {
                // Any other scheme is parsed as an intent: URI. The BROWSABLE category, a null
                // component and a null selector limit it to implicit matches. A parse or start failure is only logged,
                // and true is still returned so the web view never loads the URL.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Dismisses the dialog, then opens the URL with ACTION_VIEW; a missing handler app is only
         * logged.
         */
        private void openAttachment(String url, DialogInterface dialog, int which){
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While progress is below 100 it shows the bar and the loading tip; at 100 it hides the bar
     * and dismisses the tip.
     */
    private class ProgressWebChromeClient extends SystemWebChromeClient
    {
        private ProgressWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            if(progress==100){
                if(progressBar!=null){
                    progressBar.setVisibility(View.GONE);
                }
                TipDialogs.dismiss();
            }else{
                if(progressBar!=null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                TipDialogs.show(MineWebviewActivity.this, "加载中");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Hands each download URL to another app through an implicit, browsable VIEW intent. It also
     * sets downloading, so an error from that load does not show the error layout.
     */
    private class AttachmentDownloadListener implements DownloadListener {
        private Activity activity;

        public AttachmentDownloadListener(Activity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downloading = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);

        }
    }
}
