/*
 * Hosts a Cordova web view inside a support Fragment and serves as the CordovaInterface for its
 * plugins. onCreateView reads the Cordova config preferences and plugin entries, wraps the
 * layout's SystemWebView in a CordovaWebViewImpl and initializes it with this fragment. initView
 * then applies the arguments stored by newInstanceWithShare to the top bar and loads the URL. A
 * private SystemWebViewClient shares the loadFailed and failedUrl fields with the refresh button
 * to show or hide the error layout, and it intercepts a few kinds of URL. Lifecycle events go to
 * the Cordova view, and activity results go to the plugin that last registered for them.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import app.common.KeyboardResizer;

import com.eldero.android.jssdklib.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebViewFragment extends Fragment implements CordovaInterface {

    protected CordovaWebView cordovaWebView;

    protected CordovaInterfaceImpl cordovaInterface;

    /**
     * Receives onActivityResult. Both setActivityResultCallback and startActivityForResult
     * overwrite it, so only the most recent plugin gets results.
     */
    protected CordovaPlugin activityResultCallback = null;
    protected boolean activityResultKeepRunning;
    /**
     * Passed to handlePause and handleResume. startActivityForResult sets it to false when a
     * plugin starts an activity, and activityResultKeepRunning keeps the value it had before.
     */
    protected boolean keepRunning = true;

    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;

    /**
     * Handed to plugins through getThreadPool; a cached pool creates threads as they are needed
     * and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private SystemWebView webView;
    private RelativeLayout errorLayout;
    private TextView titleView;
    private ImageView closeButton;
    /**
     * onReceivedError sets loadFailed, and onPageFinished reads it and then clears it. failedUrl
     * keeps the failing address until a page finishes without an error, so the refresh button can
     * retry that address.
     */
    private boolean loadFailed = false;

    private String failedUrl;
    private String url = "";
    private String title = "";
    private String goBackMode = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";

    /**
     * Builds a fragment with sharing turned off and every share field empty.
     */
    public static WebViewFragment newInstance(String url, String title, String mode, String topType) {
        return newInstanceWithShare(url, title, mode, topType, false, "", "", "", "", "");
    }

    /**
     * Every value goes into the arguments Bundle under keys that initView reads back, and
     * WebviewUrlPlugin uses the same keys as Intent extras. The key strings must stay identical in
     * all of these places.
     */
    public static WebViewFragment newInstanceWithShare(String url, String title, String mode, String topType, boolean hasShare,
                                                       String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("TITLE", title);
        args.putString("ISGOBACK", mode);
        args.putString("TOP_TYOE", topType);
        args.putBoolean("HAS_SHARE", hasShare);
        args.putString("SHARE_TITLE", shareTitle);
        args.putString("SHARE_TEXT", shareText);
        args.putString("SHARE_URL", shareUrl);
        args.putString("IMAGE_PATH", imagePath);
        args.putString("IMAGE_URL", imageUrl);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty local image path wins over the image URL. shareUrl is used both as the title
     * link and as the shared link. getActivity() must be non-null when show is called.
     */
    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // 标题
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);

        oks.setText(shareText);

        if(imagePath != null && !"".equals(imagePath)){
            oks.setImagePath(imagePath);
        }else{
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(getActivity());
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    protected void initView(View view) {
        // When no arguments were set, the field defaults stay in place: an empty url loads
        // nothing, and an empty title lets the page supply it. A key that is missing from the
        // Bundle gives null, and the checks on url and title below handle null as well.
        Bundle extras = getArguments();
        if (extras != null) {
            url = extras.getString("URL");
            title = extras.getString("TITLE");
            goBackMode = extras.getString("ISGOBACK");
            topType = extras.getString("TOP_TYOE");
            hasShare = extras.getBoolean("HAS_SHARE", false);
            shareTitle = extras.getString("SHARE_TITLE");
            shareText = extras.getString("SHARE_TEXT");
            shareUrl = extras.getString("SHARE_URL");
            imagePath = extras.getString("IMAGE_PATH");
            imageUrl = extras.getString("IMAGE_URL");
        }

        //错误页面
        errorLayout = view.findViewById(R.id.error_rl);
        // The error view is inflated without attaching it and then added explicitly;
        // onPageFinished later shows or hides the whole errorLayout.
        errorLayout.addView(LayoutInflater.from(getActivity()).inflate(R.layout.jssdk_webview_errorview, errorLayout, false));

        RelativeLayout topLayout = view.findViewById(R.id.top_rl);
        // Only the exact string "1" hides the top bar. Any other value, including null, shows it.
        if ("1".equals(topType)) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }

        closeButton = view.findViewById(R.id.top_close_iv);
        titleView = view.findViewById(R.id.webview_title);
        titleView.setText(title);

        ImageView shareButton = view.findViewById(R.id.top_share_iv);
        // INVISIBLE, not GONE, keeps the share button's space so the bar layout does not shift.
        shareButton.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        view.findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag first so onPageFinished hides the error view if the retry
                // succeeds. While a failed load's error view shows, the failing URL is loaded
                // again; after a good page the current page is reloaded.
                loadFailed = false;
                if (failedUrl != null && !"".equals(failedUrl)) {
                    webView.loadUrl(failedUrl);
                } else {
                    webView.reload();
                }
            }
        });

        view.findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "1" closes the page at once. Any other mode walks back through web history
                // and closes the page only when there is no earlier page.
                if ("1".equals(goBackMode)) {                                           //直接退出页面
                    getActivity().finish();
                } else {                                                                //未退出页面
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });


        cordovaWebView.getView().requestFocusFromTouch();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so the version check keeps older
        // devices from calling it.
        webView.getSettings().setSavePassword(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The client is replaced after Cordova's init. It is built on the same engine, and its
        // overrides call super, so Cordova's own page handling still runs.
        webView.setWebViewClient(new CordovaWebViewClient((SystemWebViewEngine) cordovaWebView.getEngine()));
        webView.setDownloadListener(new WebViewDownloadListener(getActivity()));
        // A null or empty URL leaves the web view blank until something else loads a page.
        if (url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed on only when a plugin registered for them. Requests that no plugin
        // started end at super.onActivityResult.
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Nullable
    @Override
    @SuppressWarnings("deprecation")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cloning the inflater with the wrapper context means every view inflated from this layout
        // gets a Context that also implements CordovaInterface and forwards to this fragment.
        inflater = inflater.cloneInContext(new CordovaInterfaceWrapper(getActivity(), this));
        View view = inflater.inflate(R.layout.jssdk_webview, container, false);

        cordovaInterface = new CordovaInterfaceImpl(getActivity());
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        webView = view.findViewById(R.id.cordova_webview);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        // Attaching the host Activity's intent extras lets the preferences read values from them
        // as well as from the parsed config.
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        // Adds a fixed suffix to the web view's user agent before init applies the preferences.
        preferences.set("AppendUserAgent","webshell_1.4.2");
        pluginEntries = parser.getPluginEntries();
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView));
        // init runs only on a new, uninitialized web view. The plugins get this fragment as their
        // CordovaInterface, so the results of the screens they start come back to them here.
        if (!cordovaWebView.isInitialized()) {
            // The fragment itself, not cordovaInterface, is passed here, so plugin calls such as
            // startActivityForResult come back to this class.
            cordovaWebView.init(this, pluginEntries, preferences);
        }
        // The separate CordovaInterfaceImpl gets the plugin manager so it can act on any state
        // restored from savedInstanceState above.
        cordovaInterface.onCordovaInit(cordovaWebView.getPluginManager());
        KeyboardResizer.listenKeyboard(getActivity());
        // initView must run after cordovaWebView exists, because it uses the engine and the view's
        // settings.
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        cordovaWebView.handlePause(keepRunning);
    }

    @Override
    public void onResume() {
        super.onResume();
        cordovaWebView.handleResume(keepRunning);
    }

    @Override
    public void onDestroyView() {
        // The Cordova view is destroyed before super so its views and plugins are torn down while
        // the fragment's view still exists.
        cordovaWebView.handleDestroy();
        super.onDestroyView();
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // Save the plugin
        this.activityResultCallback = command;
        // The earlier keepRunning value is saved first. A non-null plugin then sets keepRunning to
        // false, so the next onPause passes false while the other activity is open.
        this.activityResultKeepRunning = this.keepRunning;

        if (command != null) {
            this.keepRunning = false;
        }

        // Start activity
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Reports false for every permission, and the two request methods below do nothing, so
        // plugins get no permission result through this fragment.
        return false;
    }


    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permission) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }


    private class CordovaWebViewClient extends SystemWebViewClient {
        CordovaWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a load of A fails, so onReceivedError sets failedUrl to A and loadFailed to
            // true, and onPageFinished shows the error view. Refresh clears the flag and loads A
            // again. If that load succeeds, onPageFinished hides the error view and clears
            // failedUrl.
            if (loadFailed) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
                failedUrl = null;
            }
            // Cleared once the page has finished: the next page starts clean, and onReceivedError
            // sets it again if that one fails.
            loadFailed = false;

            if (view == null) {
                return;
            }
            // The close button is shown only when there is web history to go back through.
            if (view.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
            // The page's own title is used only when no title was passed in.
            if (TextUtils.isEmpty(title)) {
                titleView.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            failedUrl = failingUrl;
            loadFailed = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            // Any URL containing "alipays:" is parsed as an intent URI. Its component and selector
            // are cleared and the browsable category is added, so only apps that accept browsable
            // intents can handle it. A parse error or a missing handler is printed and ignored.
            // Returning true keeps the web view from loading the URL.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") ||
                    url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                AlertDialog.Builder message = new AlertDialog.Builder(getActivity());
                message.setTitle("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                        .show();
                return true;
            } else if (url.endsWith("/back")) {                                        //退出当前页面
                getActivity().finish();
                return true;
            }
            // All other URLs go to Cordova's own handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Hands a download to whichever external app opens the URL.
     */
    private class WebViewDownloadListener implements DownloadListener {
        private Activity activity;

        public WebViewDownloadListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // The browsable category, together with the cleared component and selector, limits the
            // download to apps that accept browsable intents. If no app matches, the exception is
            // printed and the download is dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
     * Passes CordovaInterface calls to the fragment while acting as the inflation context. The
     * permission methods are the exception: they are answered here, with false or with no action.
     */
    private class CordovaInterfaceWrapper extends ContextWrapper implements CordovaInterface {

        CordovaInterface delegate;

        public CordovaInterfaceWrapper(Context base, CordovaInterface delegate) {
            super(base);
            this.delegate = delegate;
        }

        public Activity getActivity() {
            return delegate.getActivity();
        }

        public ExecutorService getThreadPool() {
            return delegate.getThreadPool();
        }

        public Object onMessage(String id, Object data) {
            return delegate.onMessage(id, data);
        }

        public void setActivityResultCallback(CordovaPlugin plugin) {
            delegate.setActivityResultCallback(plugin);
        }

        public void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
            delegate.startActivityForResult(plugin, intent, requestCode);
        }

        public boolean hasPermission(String permission) {
            return false;
        }

        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) { }

        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permission) {}

        public Context getContext() {
            return delegate.getContext();
        }
    }

}
