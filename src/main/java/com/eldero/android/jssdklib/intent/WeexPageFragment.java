/*
 * Shows a Weex page inside AbsWeexFragment. initView registers with EventBus and finds the views,
 * and initData reads the arguments, sets up the title bar, resolves the bundle URL and loads it.
 * initData uses views found in initView, so initView must run first. beforeRender shows a loading
 * dialog, and onRenderSuccess and onException dismiss it and hide or show limitView. Refreshing
 * from limitView or from a "tofresh" event creates a new instance and renders again. Permission
 * results are rebroadcast locally.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.expection.LimitExpection;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import app.common.TipDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示Weex界面
 */
public class WeexPageFragment extends AbsWeexFragment
implements WXSDKInstance.NestedInstanceInterceptor{

    private TextView titleView;
    private RelativeLayout barLayout;

    private RelativeLayout rootLayout;
    private LimitExpection limitView;

    private boolean showToolbar = false;

    private String title = "";

    private String resolveWeexUrl(Uri uri) {
        String weexurl = uri.toString(); // 解析URL
        String scheme = uri.getScheme();
        if (uri.isHierarchical() && (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https"))) {
            String _wx_tpl = uri.getQueryParameter("_wx_tpl");
            if (!TextUtils.isEmpty(_wx_tpl)) {
                weexurl = _wx_tpl;
            }
        }
        return weexurl;
    }

    /**
     * 更新标题栏
     */
    private void updateToolbar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
        // Moves the bar down by the status bar height.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight();
        barLayout.setLayoutParams(layoutParams);
        titleView.setText(title);
        // Both branches set the status bar's light mode the same way; showToolbar only decides
        // whether rootLayout is visible.
        if (showToolbar) {
            StatusBarUtils.setLightMode(this.getActivity(),true);
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtils.setLightMode(this.getActivity(),true);
            rootLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 重新加载页面
     */
    private void reloadPage2() {
        // Creates a fresh Weex instance before rendering again, so the failed render is not
        // reused; refresh below works the same way.
        createInstance();
        renderPage();
    }


    /**
     * initData reads these arguments back by the same keys; showtoolbar defaults to false and
     * title to an empty string.
     */
    public static WeexPageFragment newInstance(String weexBundle, boolean showToolbar, String title) {
        Bundle args = new Bundle();
        args.putString("WeexBundle", weexBundle);
        args.putBoolean("showtoolbar",showToolbar);
        args.putString("title",title);
        WeexPageFragment fragment = new WeexPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refresh(){
        createInstance();
        renderPage();
    }
    @Override
    protected void beforeRender() {
        TipDialogs.showLoading(getContext(),"加载中");
    }

    /**
     * EventBus delivers every posted String here on the main thread, but only "tofresh" triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMsgEvent(String msg){
        if (msg.equals("tofresh")){
            refresh();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_wxpage;
    }

    @Override
    protected void initData() {
        super.initData();
        String url = null;
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            // A missing key gives an empty string, and an empty URL leaves the existing uri field
            // unchanged.
            url = mBundle.getString("WeexBundle", "");

            this.showToolbar = mBundle.getBoolean("showtoolbar",false);
            this.title = mBundle.getString("title","");
            // Runs only when arguments exist; otherwise the bar keeps its layout defaults.
            updateToolbar();
        }
        if (!StringUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }
        // On an unsupported CPU the method returns before setting the refresh listener or loading,
        // so no page is rendered.
        if(!WXSoInstallMgrSdk.isCPUSupport()){
            ToastUtils.showMessage("只支持arm架构设备!");
            return;
        }

        limitView.setOnRefreshListener(this::reloadPage2);
        String weexurl = resolveWeexUrl(uri); // 解析URL
        loadUrl(weexurl);
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView. A recreated view registers again
        // after the old view has unregistered.
        EventBus.getDefault().register(this);
        container = view.findViewById(R.id.container);
        limitView = view.findViewById(R.id.expection_limit);
        rootLayout = view.findViewById(R.id.rl_root);
        barLayout = view.findViewById(R.id.rl_bar);
        titleView = view.findViewById(R.id.tv_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog so it does not outlive the fragment if neither render
        // callback has run.
        TipDialogs.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

        // Any render error shows limitView, whose refresh listener reloads the page. errCode and
        // msg are not used.
        limitView.setVisibility(View.VISIBLE);
        TipDialogs.dismiss();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        this.limitView.setVisibility(View.GONE);
        TipDialogs.dismiss();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance parent, NestedContainer container) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Rebroadcasts the result locally under the action "requestPermission", with the request
        // code, permissions and grant results as extras, so receivers in the same app can react to
        // it.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE",requestCode);
        intent.putExtra("permissions",permissions);
        intent.putExtra("grantResults",grantResults);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
