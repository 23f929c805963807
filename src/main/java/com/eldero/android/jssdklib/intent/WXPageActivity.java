/*
 * Opens a Weex page from options packed as JSON text into the intent data. intentActivity writes
 * WeexBundle, WeexTitle and any extra pairs, and initData reads them back to set pageUri, the
 * title, toolbar visibility and status bar text colour. initData then turns the page address into
 * a render url, loads it and pushes the activity onto ActivityNavigator, keyed by the url path.
 * Each render shows a loading dialog in beforeRender, which onRenderSuccess or onException
 * dismisses while switching the error view. Back navigation goes through ActivityNavigator, and
 * permission results are sent on as a local broadcast.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.jssdklib.navigator.ActivityNavigator;
import com.eldero.android.widget.expection.LimitExpection;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import app.common.TipDialogs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {
    private LimitExpection expectionView;
    private TextView titleView;
    private RelativeLayout toolbar;


    private String getRealUrl(Uri uri) {
        String realUrl = uri.toString();
        String scheme = uri.getScheme();
        if (uri.isHierarchical()) {
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                String _wx_tpl = uri.getQueryParameter("_wx_tpl");
                if (!TextUtils.isEmpty(_wx_tpl)) {
                    realUrl = _wx_tpl;
                }
            }
        }
        return realUrl;
    }

    /**
     * Triggered by the error view's refresh action; it renders again on a newly created instance.
     */
    private void reloadWeex() {
        createWeexInstance();
        renderPage();
    }

    /**
     * Opens the page without extra options.
     */
    public static void intentActivity(Activity activity, String url, String title) {
        intentActivity(activity, url, title, null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wxpage;
    }

    @Override
    protected void initData() {
        super.initData();
        // The data is JSON text stored as a Uri by intentActivity. Missing data becomes "{}", an
        // empty object, so every option keeps its default.
        Uri uri = getIntent().getData();
        if (uri == null) {
            uri = Uri.parse("{}");
        }
        if (uri != null) {
            try {
                JSONObject jsonObject = new JSONObject(uri.toString());
                String url = jsonObject.optString("WeexBundle", null);
                // pageUri is only replaced when WeexBundle is present.
                if (url != null) {
                    pageUri = Uri.parse(url);
                }
                String title = jsonObject.optString("WeexTitle", "");
                titleView.setText(title);
                boolean hide = jsonObject.optBoolean("WeexHideBar", false);
                if (hide) {
                    toolbar.setVisibility(View.GONE);
                    // WeexIsLight is read only when the bar is hidden. For
                    // {"WeexHideBar":true,"WeexIsLight":true} the toolbar is gone and
                    // setDarkStatusText receives false.
                    boolean light = jsonObject.optBoolean("WeexIsLight", false);
                    StatusBarUtils.setDarkStatusText(this,!light);
                }
            } catch (JSONException e) {
                // On malformed data the options are skipped, and loading continues with pageUri.
                e.printStackTrace();
            }
        }

        // The options above are already applied, so on an unsupported CPU the title and toolbar
        // are set but no page loads.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        String url = getRealUrl(pageUri);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(url);
            getSupportActionBar().hide();
        }
        loadPageUrl(url);
        String key = Uri.parse(url).getPath();
        ActivityNavigator.getInstance().push(this, key);
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.container);
        expectionView = findViewById(R.id.expection_limit);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.weex_title);
        ImageView top_back_iv = findViewById(R.id.top_back_iv);
        // Both this back arrow and the system back key hand navigation to ActivityNavigator
        // instead of finishing the activity here.
        top_back_iv.setOnClickListener(view -> ActivityNavigator.getInstance().goBack());
        expectionView.setOnRefreshListener(() -> reloadWeex());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ActivityNavigator.getInstance().goBack();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance wxsdkInstance, NestedContainer nestedContainer) {

    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed here as well, covering a render that never reported
        // success or failure.
        TipDialogs.dismiss();
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        expectionView.setVisibility(View.VISIBLE);
        // Both outcomes dismiss the loading dialog opened in beforeRender and switch the error
        // view.
        TipDialogs.dismiss();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        expectionView.setVisibility(View.GONE);
        TipDialogs.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is sent as a local "requestPermission" broadcast carrying the request code,
        // permissions and grant results.
        Intent intent = new Intent("requestPermission");
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void beforeRender() {
        // Shown before every render, including reloads from the error view.
        TipDialogs.showLoading(this, "加载中");
    }

    // Page options travel as a JSON string in the intent data
    public static void intentActivity(Activity activity, String url, String title, Map<String, String> param) {
        // Extra pairs are written after the two fixed keys, so a param named WeexTitle or
        // WeexBundle overwrites them. On a JSONException the activity is not started.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("WeexBundle", Uri.parse(url).toString());
            jsonObject.put("WeexTitle", title);
            if(param != null){
                for (Map.Entry<String, String> entry :
                        param.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            Intent intent = new Intent(activity, WXPageActivity.class);
            // The JSON text becomes the intent data, which initData parses back into a JSONObject.
            intent.setData(Uri.parse(jsonObject.toString()));
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
