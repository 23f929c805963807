/*
 * Shows one item's HTML content in a WebView that is created only once the content arrives.
 * initView reads the resource id and the stored font-size choice and builds the loading dialog,
 * initData shows that dialog, and onFirstUserVisible asks the presenter to load. The presenter
 * then calls showContent or showEmptyView, and both dismiss the dialog. When a page finishes
 * loading, the chosen font size and line height are pushed into it, and every link tap is routed
 * by the WebViewClient instead of loading in place. The WebView is released in onDestroyView and
 * again in onDestroy.
 */
package com.eldero.android.product.component.singleinfo;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.article.WebViewInterfaceMethods;
import com.eldero.android.widget.expection.EmptyExpection;

public class SingleInfoFragment extends BaseFragment<SingleInfoPresenter> implements SingleInfoContract.View {

    /**
     * Bundle key under which newInstance stores the resource id and initView reads it back.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    /**
     * Set in initView from the stored font_pos and passed to the page's doZoom after each load;
     * both stay empty if font_pos is outside 0 to 2.
     */
    private String font_size = "";//大小
    private String line_height = "";//行间距

    @BindView(R.id.webview_linearlayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    /**
     * Null until showContent calls initWebView, and null again after releaseWebView.
     */
    private WebView webView;
    private JmTipDialog mTipDialog;//加载进度
    /**
     * Null when the fragment has no arguments, empty when the bundle lacks RESOURCE_ID; passed as
     * is to the presenter.
     */
    private String resourceId;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Created in code with the application context and added to mLinearLayout, so
        // releaseWebView has to remove it from that layout before destroying it.
        webView = new WebView(AppContextUtils.getAppContext());
        mLinearLayout.addView(webView);
        webView.removeJavascriptInterface ("searchBoxJavaBridge_" );
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled (true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置出现缩放工具
        webSettings.setDisplayZoomControls(false); //不显示webview缩放按钮
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode (WebSettings.LOAD_NO_CACHE);
        // JavaScript has to stay on: the page defines doZoom and the image click handlers that
        // SingleInfoModel.buildHtml writes into it.
        webSettings.setJavaScriptEnabled(true);  //设置支持javascript脚本
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            // Every branch returns true, so the WebView never navigates away from the loaded HTML
            // and the app handles each URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                if (url.startsWith("js://")) {
                    // 如果是js函数
                    Uri uri = Uri.parse(url);
                    WebViewInterfaceMethods jsWebInterface = new WebViewInterfaceMethods(getActivity());
                    jsWebInterface.openImageBrowser(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));

                } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.article_is_download)
                            .setPositiveButton(R.string.sure, (dialog, which) -> openFile(url, dialog, which))
                            .setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss())
                            .show();
                } else if (url.endsWith("jpg") || url.endsWith("png")) {
                    return true;
                } else {
                    Uri uri = Uri.parse(url); // 使用系统默认浏览器打开第三方链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                return true;
            }

            // Runs from the dialog's positive button: the dialog is closed before the URL is
            // handed to ACTION_VIEW.
            private void openFile(String url, DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // doZoom exists only in pages built by SingleInfoModel.buildHtml; with font_pos 2
                // it gets the large font size and line height, replacing the medium size the zoom
                // div starts with.
                SingleInfoFragment.this.webView.loadUrl("javascript:doZoom('" + font_size + "', '" + line_height + "')");
            }
        });
    }

    /**
     * 获取服务单个信息 fragment
     */
    public static SingleInfoFragment newInstance(String resourceId) {
        // Passes the resource id through the arguments bundle, so initView can read it back after
        // the fragment is recreated.
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID, resourceId);

        SingleInfoFragment fragment = new SingleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 关闭WebView
     */
    private void releaseWebView() {
        if (webView != null) {
            mLinearLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Both onDestroyView and onDestroy call this; the second call finds nothing to release.
            webView = null;
        }
    }

    @Override
    public void setPresenter() {
        presenter = new SingleInfoPresenter();
    }

    @Override
    public void showEmptyView() {
        // No WebView is created on this path; only the empty widget becomes visible.
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showContent(String html) {
        // mTipDialog comes from initView, so that has to have run first; each call creates a fresh
        // WebView and loads the HTML as UTF-8 text/html with an empty base URL.
        mTipDialog.dismiss();
        initWebView();
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.single_info_fragment;
    }

    @Override
    protected void initData() {
        // The dialog stays up until showContent or showEmptyView dismisses it.
        mTipDialog.show();
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields an empty string rather than null.
            resourceId = bundle.getString(RESOURCE_ID, "");
        }
        //文字大小
        int font_pos = SpUtils.getInstance().getInt("font_pos", 1);
        switch (font_pos) {
            case 0://小
                font_size = AppConfig.FONT_SIZE_SMALL;
                line_height = AppConfig.LINE_HEIGHT_SMALL;
                break;
            case 1://中
                font_size = AppConfig.FONT_SIZE_MEDIUM;
                line_height = AppConfig.LINE_HEIGHT_MEDIUM;
                break;
            case 2://大
                font_size = AppConfig.FONT_SIZE_LARGE;
                line_height = AppConfig.LINE_HEIGHT_LARGE;
                break;
        }
        //加载进度Dialog
        mTipDialog = new JmTipDialog.Builder(getContext())
                .setIconType(1)
                .setTipWord("加载中")
                .create();
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released before super unbinds mLinearLayout; a recreated view loads its page again.
        releaseWebView();
        super.onDestroyView();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Loading starts only on first visibility; onUserVisible is empty, so returning to the
        // fragment does not reload.
        presenter.loadData(resourceId);
    }
}
