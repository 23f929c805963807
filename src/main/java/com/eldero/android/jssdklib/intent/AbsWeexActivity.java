/*
 * Hosts a Weex page inside an activity: it owns one WXSDKInstance, forwards activity lifecycle and
 * result callbacks to it, and places the rendered view into container. initData creates the
 * instance and registers a local broadcast receiver whose two actions rebuild the instance and
 * render pageUrl again. A subclass must set container before rendering and supply the URL through
 * loadPageUrl or setPageUrl. onDestroy unregisters the receiver and clears both listeners.
 */
package com.eldero.android.jssdklib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.content.LocalBroadcastManager;

import app.config.Guard;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWeexActivity extends BaseActivity implements IWXRenderListener {
    /**
     * Null between destroyWeexInstance and createWeexInstance, which is why every lifecycle
     * forward checks it.
     */
    protected WXSDKInstance weexInstance;
    /**
     * Must be set before rendering; onViewCreated swaps its contents.
     */
    protected ViewGroup container;
    protected BroadcastReceiver receiver;
    protected Uri pageUri;
    /**
     * Returned by getPageName and passed to renderByUrl as the page name.
     */
    private String tag = "AbsWeexActivity";
    private String pageUrl;
    private ActivityReloadListener reloadListener;
    private ActivityRefreshListener refreshListener;

    /**
     * Reload and refresh both build a fresh instance and render the same pageUrl.
     */
    private void onReloadEvent() {
        createWeexInstance();
        renderPage();
    }

    private void onRefreshEvent() {
        createWeexInstance();
        renderPage();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initData() {
        createWeexInstance();
        weexInstance.onActivityCreate();
        registerReloadReceiver(receiver, null);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    /**
     * Destroying first keeps a single live instance; registering this activity routes the rendered
     * view to onViewCreated.
     */
    protected void createWeexInstance() {
        destroyWeexInstance();
        weexInstance = new WXSDKInstance(this);
        weexInstance.registerRenderListener(this);
    }

    protected void destroyWeexInstance() {
        // The listener is detached before destroy so the old instance no longer reports to this
        // activity.
        if (weexInstance != null) {
            weexInstance.registerRenderListener(null);
            weexInstance.destroy();
            weexInstance = null;
        }
    }

    public String getPageName() {
        return tag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weexInstance != null) {
            weexInstance.onActivityDestroy();
        }
        unregisterReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (weexInstance != null) {
            weexInstance.onActivityPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (weexInstance != null) {
            weexInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (weexInstance != null) {
            weexInstance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (weexInstance != null) {
            weexInstance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (weexInstance != null) {
            weexInstance.onActivityStop();
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    /**
     * Removing old views first keeps re-renders from stacking; with a null container the view is
     * dropped.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * Storing the URL lets later reloads and refreshes render the same page.
     */
    public void loadPageUrl(String url) {
        setPageUrl(url);
        renderPage();
    }

    /**
     * Both actions are added to the caller's filter, modifying it. Default listeners are installed
     * only where none is set, so listeners set earlier survive. LocalBroadcastManager delivers
     * only broadcasts sent inside this process.
     */
    public void registerReloadReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver == null ? new DefaultBroadcastReceiver() : receiver;
        if (filter == null) {
            filter = new IntentFilter();
        }

        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        filter.addAction("js_framework_reload");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.receiver, filter);
        if (reloadListener == null) {
            setReloadListener(() -> {
                onReloadEvent();
            });
        }
        if (refreshListener == null) {
            setRefreshListener(() -> {
                onRefreshEvent();
            });
        }
    }

    /**
     * beforeRender and afterRender are empty hooks for subclasses around each render.
     */
    protected void renderPage() {
        beforeRender();
        renderBundle(pageUrl);
        afterRender();
    }

    protected void renderBundle(String url) {
        renderBundleWithData(url, null);
    }

    protected void renderBundleWithData(String url, String data) {
        // The container check runs before any options are built or rendering starts.
        Guard.throwIfNull(container, new RuntimeException("Can't render page, container is null"));
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        // The status bar height is converted from pixels to dp before being passed to the page.
        options.put("statusBarHeight", DensityUtils.px2dp(StatusBarUtils.getStatusBarHeight()));
        String offlineUrl = SpUtils.getInstance().getString("weexBundleUrl");
        options.put("offlineUrl", offlineUrl);
        // APPEND_ASYNC is the render strategy; the view arrives later through onViewCreated.
        weexInstance.renderByUrl(getPageName(), url, options, data, WXRenderStrategy.APPEND_ASYNC);
    }

    protected void beforeRender() {

    }

    protected void afterRender() {

    }

    /**
     * Passing null makes DefaultBroadcastReceiver ignore that action.
     */
    public void setRefreshListener(ActivityRefreshListener listener) {
        refreshListener = listener;
    }

    public void setReloadListener(ActivityReloadListener listener) {
        reloadListener = listener;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void unregisterReceivers() {
        // Clearing the field makes a second call skip unregistering.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }

    public interface ActivityReloadListener {
        void onReload();
    }

    public interface ActivityRefreshListener {
        void onRefresh();
    }

    /**
     * Reads the listener fields when a broadcast arrives, so listeners changed after registration
     * take effect; other actions are ignored.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH
                    .equals(intent.getAction())) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else if ("js_framework_reload"
                    .equals(intent.getAction())) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        }
    }
}
