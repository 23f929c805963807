/*
 * Shows one article entity passed in through an Intent: a bold title, optional source and date
 * lines, and the HTML body in a WebView, or an empty-state view when the body is too short.
 * intentActivity wraps the entity in a Bundle under fixed keys. initData unpacks it, fills the
 * header views and then calls initWebView, which sets up the WebView, decides how each link tap is
 * handled and loads the body. Link taps never navigate inside the WebView: they open an image
 * browser, ask before opening an attachment, are ignored for images, or go to an outside viewer.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.article.WebViewInterfaceMethods;
import com.eldero.android.widget.expection.EmptyExpection;

public class FocusArticleActivity extends BaseActivity {
    /**
     * Extra key for the outer Bundle; ENTITY is the key of the parcelable entity inside it.
     * intentActivity writes the same literal values, so the constants and those literals must stay
     * in step.
     */
    public static final String BUNDLE = "BUNDLE";
    public static final String ENTITY = "ENTITY";

    @BindView(R.id.top_toolbar)
    JmTopBar top_toolbar;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.nodata_exp)
    EmptyExpection emptyExpection;

    /**
     * initData replaces this with the entity it reads, which may be null. initWebView reads it, so
     * it must run only after that assignment.
     */
    private FocusItemEntity focusItem = new FocusItemEntity();

    /**
     * The entity travels as a Parcelable inside a nested Bundle under ENTITY, not as a direct
     * extra. initData reads it back from there.
     */
    public static void intentActivity(Activity activity, FocusItemEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ENTITY", entity);
        Intent intent = new Intent(activity, FocusArticleActivity.class);
        intent.putExtra("BUNDLE", bundle);
        activity.startActivity(intent);
    }

    private void initWebView() {
        // Removes these named JavaScript interfaces from the WebView before any content is loaded.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Colour 0 is fully transparent, so the activity's own background shows behind the page.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings settings = this.webView.getSettings();
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Page resources are always fetched from the network and never taken from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.startsWith("js://")) {
                    Uri uri = Uri.parse(url);
                    new WebViewInterfaceMethods(FocusArticleActivity.this).openImageBrowser(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
                } else if ((url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                        || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip"))) {
                    // Attachment links are matched by suffix, case-sensitively. They open in an
                    // outside app only after the user confirms, and cancelling does nothing.
                    new ConfirmDialog.Builder(FocusArticleActivity.this).setMessage("是否下载此附件")
                            .setPositiveButton("确定", new ConfirmDialog.Builder.MessageDialogClickListener() {
                                @Override
                                public void onClick(int key, String title, String content) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new ConfirmDialog.Builder.DialogCancelClickListener() {
                        @Override
                        public void onClick(int key, String title, String content) {
                        }
                    }).create().show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    // images are not opened externally
                } else {
                    // Any other link, including one with an upper-case suffix such as .PDF, goes
                    // straight to an outside app through ACTION_VIEW, with no confirmation.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                return true;
            }
        });
        // The body is shown only when its trimmed length is at least 20 characters. For example,
        // "<p>hi</p>" (9 characters) shows the empty-state view instead.
        if (!StringUtils.isEmpty(focusItem.getContent()) && focusItem.getContent().trim().length() >= 20) {
            emptyExpection.setVisibility(View.GONE);
            // Uses an empty base URL and an empty history URL, and reads the body as UTF-8 HTML.
            webView.loadDataWithBaseURL("", focusItem.getContent(), "text/html", "utf-8", "");
        } else {
            emptyExpection.setVisibility(View.VISIBLE);
        }
    }


    private void goBack() {
        onBackPressed();
    }

    @Override
    protected void initData() {
        // Without the Bundle extra, nothing is filled in and the WebView is never set up or
        // loaded.
        if (null == getIntent().getBundleExtra(BUNDLE)) return;
        FocusItemEntity item = getIntent().getBundleExtra(BUNDLE).getParcelable(ENTITY);
        focusItem = item;
        // A missing ENTITY inside the Bundle leaves focusItem null, so the header and body are
        // skipped.
        if (focusItem != null) {
            title.setText(focusItem.getTitle());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            // Each line is hidden when its raw value is empty. The visibility is set before the
            // text.
            tv_source.setVisibility(StringUtils.isEmpty(focusItem.getSource()) ? View.GONE : View.VISIBLE);
            tv_time.setVisibility(StringUtils.isEmpty(focusItem.getTime()) ? View.GONE : View.VISIBLE);
            tv_source.setText(focusItem.getSource());
            String time = focusItem.getTime();
            if (!StringUtils.isEmpty(time)) {
                // Keeps only the part before the first space of the trimmed value, so "day 10:30"
                // shows "day". A value with no inner space is shown exactly as stored, untrimmed.
                if (time.trim().contains(" ")) {
                    time = time.trim().split(" ")[0];
                }
            }
            tv_time.setText(time);
            // Called last, so the WebView sees the entity that was just assigned.
            initWebView();
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
        // The top bar's left button acts like the system back key.
        top_toolbar.setOnLeftClickListener(() -> goBack());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus_article;
    }

    /**
     * Left empty, like setPresenter and toastMessage: these required callbacks do nothing on this
     * screen.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
