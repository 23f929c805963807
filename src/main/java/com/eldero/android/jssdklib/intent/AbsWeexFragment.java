/*
 * Embeds a Weex page in a fragment and keeps one WXSDKInstance in step with the fragment's
 * lifecycle. initData creates the instance, reports creation to it and registers a local broadcast
 * receiver, and the lifecycle overrides forward their events whenever an instance exists. A render
 * runs through renderPage, which calls the abstract beforeRender, then renderUrl and renderBundle,
 * then afterRender. The new root view arrives in onViewCreated and replaces the contents of
 * container. A debug refresh or a framework reload broadcast rebuilds the instance and renders the
 * stored url again, and release undoes the registration.
 */
package com.eldero.android.jssdklib.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import app.config.Guard;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsWeexFragment extends BaseFragment implements IWXRenderListener{
    /**
     * Returned by getPageTag and passed to renderByUrl as the page name.
     */
    private String tag = "AbsWeexActivity";
    /**
     * release unregisters this receiver and sets it back to null, so a second release skips the
     * unregister step.
     */
    protected BroadcastReceiver receiver;
    protected WXSDKInstance instance;
    protected ViewGroup container;
    private String url;
    /**
     * Both listeners are called by DefaultBroadcastReceiver, given defaults in registerReceiver
     * when unset, and cleared by release.
     */
    private RefreshListener refreshListener;
    private ReloadListener reloadListener;
    protected Uri uri;
    public interface ReloadListener {
        void onReload();
    }
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * createInstance destroys any existing instance first, so the page is rendered again from the
     * stored url on a fresh instance.
     */
    private void reloadPage() {
        createInstance();
        renderPage();
    }


    private void refreshPage() {
        createInstance();
        renderPage();
    }
    public String getPageTag() {
        return tag;
    }

    /**
     * renderPage reads the url field, so the url must be stored first.
     */
    public void loadUrl(String url) {
        setUrl(url);
        renderPage();
    }

    /**
     * A null receiver becomes a DefaultBroadcastReceiver. Both actions are added even to a filter
     * the caller passes in, which changes that filter object. getActivity must be non-null here
     * because its application context is used.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        this.receiver = receiver == null ? new DefaultBroadcastReceiver() : receiver;
        if (filter == null) {
            filter = new IntentFilter();
        }
        filter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        filter.addAction("js_framework_reload");

        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(this.receiver, filter);

        // Defaults are installed only when no listener is set, so listeners set earlier through
        // the setters are kept.
        if (reloadListener == null) {
            setReloadListener(() -> reloadPage());
        }
        if (refreshListener == null) {
            setRefreshListener(() -> refreshPage());
        }
    }

    /**
     * The hooks run in a fixed order around the render call. Because renderBundle uses
     * APPEND_ASYNC, afterRender runs once the render has been requested, not once it has finished.
     */
    protected void renderPage() {
        beforeRender();
        renderUrl(url);
        afterRender();
    }

    protected void renderUrl(String url) {
        renderBundle(url, null);
    }

    protected void renderBundle(String bundleUrl, String jsonInitData) {
        // container has to be assigned before any render or this throws. instance is not checked,
        // so createInstance must already have run.
        Guard.throwIfNull(container, new RuntimeException("Can't render page, container is null"));

        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        // The status bar height is converted from pixels to dp before it is passed to the bundle.
        options.put("statusBarHeight", DensityUtils.px2dp(StatusBarUtils.getStatusBarHeight()));
        options.put("offlineUrl", SpUtils.getInstance().getString("weexBundleUrl"));
        // renderUrl passes null init data.
        instance.renderByUrl(
                getPageTag(),
                bundleUrl,
                options,
                jsonInitData,
                WXRenderStrategy.APPEND_ASYNC
        );
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    protected abstract void beforeRender();

    protected void afterRender() {
    }

    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * The listeners are cleared even when no receiver was registered.
     */
    public void release(){
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        setReloadListener(null);
        setRefreshListener(null);
    }
    @Override
    protected void initData() {
        // The instance must exist before onActivityCreate. The receiver field stays null unless a
        // subclass sets it, which makes registerReceiver fall back to the default receiver.
        createInstance();
        instance.onActivityCreate();
        registerReceiver(receiver,null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Runs after the base class teardown; release then drops the receiver and the listeners.
        super.onDestroy();
        if (instance != null) {
            instance.onActivityDestroy();
        }
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (instance != null) {
            instance.onActivityPause();
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (instance != null) {
            instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (instance != null) {
            instance.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (instance != null) {
            instance.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (instance != null) {
            instance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // removeAllViews keeps re-renders from piling root views on top of each other. With no
        // container the view is not attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    /**
     * The old instance is torn down before it is replaced, and the new one sends its render
     * callbacks to this fragment.
     */
    protected void createInstance() {
        destroyInstance();
        instance = new WXSDKInstance(getActivity());
        instance.registerRenderListener(this);
    }

    protected void destroyInstance() {
        if (instance != null) {
            // The listener is detached before destroy, so the old instance stops calling back into
            // this fragment.
            instance.registerRenderListener(null);
            instance.destroy();
            instance = null;
        }
    }

    /**
     * This inner class reads the outer listener fields each time a broadcast arrives, so a
     * listener replaced after registration takes effect. Any other action is ignored.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else if ("js_framework_reload".equals(intent.getAction())) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        }
    }
}
