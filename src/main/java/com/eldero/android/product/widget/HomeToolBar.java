/*
 * A home-screen toolbar inflated from a layout, showing the app name with a logo and three image
 * buttons for search, messages and QR scan. Each button starts a different screen. Search opens a
 * web-page activity built from a stored base URL, and messages opens the message list. Scan first
 * asks for camera permission through RxPermissions and starts the capture screen only if it is
 * granted. The handlers cast the context to Activity, so the toolbar must live inside one.
 */
package com.eldero.android.product.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.DrawableUtils;
import com.eldero.android.product.appproject.message.MineMessageActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeToolBar extends RelativeLayout {
    /**
     * The context passed to the constructor, used to start activities from the click handlers.
     */
    private Context context;

    public HomeToolBar(Context context) {
        this(context, null);
    }

    public HomeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as root, so the findViewById calls below find the layout's
        // children.
        inflate(getContext(), R.layout.home_toolbar_layout, this);
        TextView appNameTv = findViewById(R.id.top_appname_tv);
        ImageView searchBtn = findViewById(R.id.home_search_iv);
        ImageView messageBtn = findViewById(R.id.home_message_iv);
        ImageView scanBtn = findViewById(R.id.home_scan_iv);

        // setCompoundDrawables draws a drawable using its existing bounds, so the logo is bounded
        // to 24 by 24 here first.
        Drawable logoDrawable = DrawableUtils.getBoundedDrawable(getResources(), R.mipmap.ic_logo, 24, 24);
        appNameTv.setCompoundDrawables(logoDrawable, null, null, null);
        appNameTv.getPaint().setFakeBoldText(true);
        searchBtn.setOnClickListener(this::onSearchClick);
        messageBtn.setOnClickListener(this::onMessageClick);
        scanBtn.setOnClickListener(this::onScanClick);
    }

    private void onSearchClick(View view) {
        // The stored base URL gets the search script path appended, with an empty searchText query
        // and web-page link type.
        String weexBundleUrl = SpUtils.getInstance().getString("weexBundleUrl");
        String searchUrl = weexBundleUrl + "dist/views/searchBar.js?linkType=weex&searchText=";
        // Throws ClassCastException if the toolbar was created with a context that is not an
        // Activity.
        WXPageActivity.intentActivity((Activity) context, searchUrl, "搜索");
    }

    private void onMessageClick(View view) {
        //进入到推送消息列表
        Intent intent = new Intent(context, MineMessageActivity.class);
        context.startActivity(intent);
    }

    private void onScanClick(View view) {
        requestCameraPermission();
    }

    /**
     * The Disposable returned by subscribe is not kept, which this annotation silences.
     */
    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // Permission requests are tied to the host activity, again assuming the context is an
        // Activity.
        final RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(result -> {
                    // true only when the user grants the camera permission.
                    if (result) {
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        ((Activity) getContext()).startActivityForResult(intent, AppConfig.defaultPageIndex);
                    } else {
                        // On denial a message is shown and the capture screen is not opened.
                        ToastUtils.show("您已拒绝权限，无法使用二维码组件");
                    }
                });
    }
}
