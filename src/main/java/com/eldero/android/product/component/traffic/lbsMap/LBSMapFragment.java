/*
 * Shows driving directions in a WebView, from the device's current position to a destination
 * passed in the arguments. initView reads the arguments, configures the WebView, shows a progress
 * dialog and creates MyHandle. initData asks for coarse location permission, and when it is
 * granted a LocationHelper reports to MyHandle, which stores the position and then posts a message
 * that calls loadDirectionUrl. The fields longitude, latitude and locationName are shared by the
 * handler and the URL builder. Back, forward and refresh buttons drive the WebView history, and
 * onDestroyView tears down the handler queue, dialog, WebView and helper.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.CoordinateConverter2;
import com.eldero.android.product.common.CoordinateConverter2.LatLng;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.common.LocationHelper;

import java.lang.ref.WeakReference;

public class LBSMapFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.webview_goback_btn)
    ImageView gobackBtn;

    @BindView(R.id.webview_forword_btn)
    ImageView forwordBtn;

    @BindView(R.id.webview_refresh_btn)
    ImageView refreshBtn;

    private String add;
    private String lat, lng;
    private MyHandle myHandle;
    private LocationHelper mGetLocationUtil;

    private ProgressDialog pDialog;


    /**
     * These keys are shared by newInstance, readArguments and the activity's intent extras, and
     * the values stored under them are strings.
     */
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String ADDRESS = "ADDRESS";

    public LBSMapFragment() {
        // Required empty public constructor
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 移除系统注入的 JS 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Together with the line above, this drops the named JavaScript interfaces before
        // JavaScript is enabled, so loaded pages cannot call them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setAllowFileAccess(false);
    }
    @SuppressLint("ResourceAsColor")
    private class MyWebViewClient extends WebViewClient {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, including pages reached by back, forward or reload,
            // and updates the button images to show whether history exists in each direction.
            pDialog.dismiss();
            if (webView.canGoBack()) {
                gobackBtn.setImageResource(R.drawable.article_link_goback_selector);
            } else {
                gobackBtn.setImageResource(R.drawable.article_link_nogoback);
            }
            if (webView.canGoForward()) {
                forwordBtn.setImageResource(R.drawable.article_link_goforword_selector);
            } else {
                forwordBtn.setImageResource(R.drawable.article_link_nogoforword);
            }
            super.onPageFinished(view, url);
        }


    }
    /**
     * Location starts only when the permission is granted. On denial, the dialog is closed and a toast is shown.
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            startLocation();
        } else {
            pDialog.dismiss();
            ToastUtils.showToast("定位权限申请失败");
        }
    }
    private void startLocation(){
        // The helper is given myHandle, so initView must have created myHandle before the
        // permission result arrives; location results come back as handler messages.
        mGetLocationUtil = new LocationHelper(myHandle);
        mGetLocationUtil.start();
    }

    public static LBSMapFragment newInstance(String lat, String lng, String add) {
        Bundle args = new Bundle();
        args.putString(LATITUDE, lat);
        args.putString(LONGITUDE, lng);
        args.putString(ADDRESS, add);
        LBSMapFragment fragment = new LBSMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // If there are no arguments, lat, lng and add all stay null.
        if (arguments != null) {
            lat = arguments.getString(LATITUDE);
            lng = arguments.getString(LONGITUDE);
            add = arguments.getString(ADDRESS);
        }
    }
    private void loadDirectionUrl() {
        // latitude and longitude start as empty strings and are set only by message 456, so an
        // empty value means no position was stored; in that case a toast is shown and no page is
        // loaded.
        if ("".equals(latitude) || "".equals(longitude)) {
            ToastUtils.showToast("对不起，系统不能获取到您所在位置的经纬度。");
            return;
        }
        // Only the current position goes through gcj02ToBd09 and becomes the origin; the
        // destination lat and lng are placed in the URL exactly as they were passed. For example,
        // a stored "32.05" and "118.78" are parsed with Double.valueOf, then converted.
        LatLng latLng = CoordinateConverter2.gcj02ToBd09(Double.valueOf(latitude), Double.valueOf(longitude));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://api.map.baidu.com/direction?")
                .append("origin=latlng:").append(latLng.getLatitude()).append(",").append(latLng.getLongitude())
                .append("|name:").append(orEmpty(locationName)).append("&destination=latlng:").append(lat).append(",").append(lng)
                .append("|name:").append(orEmpty(add))
                .append("&mode=driving&region=南京&output=html&src=ExampleSoft|微门户3.0.0");
        String urlString = stringBuilder.toString();
        // Loading about:blank first replaces the current page before the direction URL is
        // requested.
        webView.loadUrl("about:blank");
        webView.loadUrl(urlString);
    }

    /**
     * Turns null into an empty string, so a missing address or location name is written as an
     * empty name rather than as the text null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // bindToLifecycle ties the request to the fragment's lifecycle, and the boolean result for
        // the single permission goes to onPermissionResult.
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> onPermissionResult(aBoolean));
    }

    @Override
    protected void initView(View rootView) {
        readArguments();
        initWebView();
        // The dialog stays up until a location message, a denied permission or a finished page
        // dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("请稍候...");
        pDialog.show();
        myHandle = new MyHandle(this);
        gobackBtn.setOnClickListener(this);
        forwordBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_map_activity;
    }

    @Override
    public void setPresenter() {

    }

    //当前经纬度
    private String longitude = "";
    /**
     * These hold the current position as text and start empty, which loadDirectionUrl reads as "no
     * position yet".
     */
    private String latitude = "";
    private String locationName = "";
    @Override
    public void onClick(View v) {
        // Back and forward check the history first, so a tap with nothing to go back or forward to
        // does nothing.
        if (v.getId() == R.id.webview_goback_btn) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v.getId() == R.id.webview_forword_btn) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == R.id.webview_refresh_btn) {
            webView.reload();
        }
    }

    // 处理定位结果
    private static class MyHandle extends Handler {

        /**
         * The fragment is held weakly so a queued message does not keep it alive; messages are
         * dropped once the fragment or its view is gone.
         */
        private WeakReference<LBSMapFragment> mFragment;
        private MyHandle(LBSMapFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mFragment.get() == null || mFragment.get().getView() == null) {
                return;
            }
            // The helper is stopped on every message that gets past the check above, so the first
            // location result ends the updates.
            mFragment.get().mGetLocationUtil.stop();
            switch (msg.what) {
                // Message 123 carries no position: the dialog closes and 111 is posted with the
                // fields unchanged, so loadDirectionUrl shows its toast unless a position was
                // stored earlier.
                case 123:
                    mFragment.get().pDialog.dismiss();
                    mFragment.get().myHandle.sendEmptyMessage(111);
                    break;
                case 456:
                    mFragment.get().pDialog.dismiss();
                    // Message 456 carries the position in its data bundle. String.valueOf turns a
                    // double such as 118.78 into "118.78", which loadDirectionUrl parses back with
                    // Double.valueOf.
                    mFragment.get().longitude = String.valueOf(msg.getData().getDouble("longitude"));
                    mFragment.get().latitude = String.valueOf(msg.getData().getDouble("latitude"));
                    mFragment.get().locationName= msg.getData().getString("addrStr");
                    mFragment.get().myHandle.sendEmptyMessage(111);
                    break;
                // Posting 111 instead of calling loadDirectionUrl directly delays the page load to
                // a later turn of the message loop.
                case 111:
                    mFragment.get().loadDirectionUrl();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void toastMessage(String msg) {

    }
    @Override
    public void showEmptyView() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued messages are removed so loadDirectionUrl cannot run after the WebView is
        // destroyed below.
        if (myHandle != null) {
            myHandle.removeCallbacksAndMessages(null);
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (mGetLocationUtil != null) {
            mGetLocationUtil.destroy();
        }
    }
}
