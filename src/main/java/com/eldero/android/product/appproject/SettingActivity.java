/*
 * Runs the settings screen: font size, push switch, cache size and clearing, update badge,
 * feedback, sharing, about, agreement and privacy pages, and logout. Font and push choices are
 * saved through SpUtils under "font_pos" and "issetting_pushopen", and the font label and switch
 * image are redrawn from those stored values. The push switch is asynchronous. A click shows a
 * loading dialog, then either posts a "push" event on RxBus that closePush handles, or goes
 * through PushStateHandler. One GatewayClient serves both the update check and the credit exchange
 * that follows a completed share. A local broadcast receiver shows download progress from initData
 * until onDestroy.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.complat.widget.dialog.ListDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.share.ShareActionListener;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginOutActivity;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.navigation.CacheListener;
import com.eldero.android.product.appproject.navigation.CacheManager;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.component.versionupdate.VersionUpdateModel;
import com.eldero.android.product.widget.UpdateVersionView;

import app.common.GatewayClient;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.fontsize_l1)
    LinearLayout fontsizeL1;
    @BindView(R.id.zhong)
    TextView zhong;
    @BindView(R.id.push_ll)
    LinearLayout pushLl;
    @BindView(R.id.push_chooseimg)
    ImageView push_bg;
    @BindView(R.id.clear_cache_l1)
    LinearLayout clearCacheL1;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.check_update_ll)
    LinearLayout checkUpdateLl;
    @BindView(R.id.check_update_new)
    TextView checkUpdateNew;
    @BindView(R.id.check_version_tv)
    TextView checkVersionTv;
    @BindView(R.id.feedback_l1)
    LinearLayout feedbackL1;
    @BindView(R.id.shareapp_l1)
    LinearLayout shareappLl;
    @BindView(R.id.ahoutus_l1)
    LinearLayout ahoutusL1;
    @BindView(R.id.logout_line)
    View logoutLine;
    /**
     * Receiver currently registered with LocalBroadcastManager, or null when none is registered;
     * unregisterBroadcastReceiver uses the null to skip a second unregister.
     */
    private BroadcastReceiver receiver;
    @BindView(R.id.update_version)
    UpdateVersionView updateVersionView;
    @BindView(R.id.tv_loginout)
    TextView tv_loginout;
    @BindView(R.id.loginout_ll)
    LinearLayout loginout_ll;
    @BindView(R.id.view_loginout)
    View view_loginout;
    @BindView(R.id.useragrement_ll)
    LinearLayout useragrement_ll;
    @BindView(R.id.userPrivacy_ll)
    LinearLayout userPrivacy_ll;
    private LoginModel loginPresenter;
    private UserInfoBean userInfo;
    private CacheManager cacheManager;
    private VersionUpdateModel versionModel;
    private GatewayClient httpClient;
    //设置界面推送消息开关
    private JmTipDialog loadingDialog;
    private PushStateHandler pushHandler;
    /**
     * In-memory copy of the stored push flag, read in initView and always written together with
     * the SpUtils value.
     */
    private Boolean pushOpen;
    /**
     * Directory ending in "/share/" that holds the share image; it stays null if prepareShareImage
     * throws before assigning it.
     */
    private String shareImageDir;
    /**
     * Finishes the "turn on" path of the push switch. It holds the activity only through a
     * WeakReference, so queued messages do not keep a finished screen reachable. What 1 dismisses
     * the dialog, sets the switch image to on and shows the opened toast, but only when a loading
     * dialog exists. What 2 only dismisses the dialog, and other values are ignored.
     */
    private static class PushStateHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        private PushStateHandler(SettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null means the activity has already been collected, so the message is dropped.
            SettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                        activity.push_bg.setImageResource(R.drawable.checkbox_setting_on);
                        ToastUtils.showToast(R.string.setting_pushinfo_open);
                    }
                    break;
                case 2:
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Handles "push" events from RxBus, including the one the push row posts when push is on. It
     * closes the loading dialog first, then reads event.data as a Boolean. True turns push off,
     * stores false and shows the off image. False leaves the state unchanged and shows the
     * close-failed toast.
     */
    private void closePush(Event event) throws Exception {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        boolean isclose = (Boolean) event.data;
        if (isclose) {
            pushOpen = false;
            SpUtils.getInstance().put("issetting_pushopen",pushOpen);
            push_bg.setImageResource(R.drawable.checkbox_setting_off);
            ToastUtils.showToast(R.string.setting_pushinfo_close);
        } else {
            ToastUtils.showToast(R.string.setting_pushinfo_close_error);
        }
    }

    /**
     * Mirrors "INSTANCE_DOWNLOAD" broadcasts in updateVersionView. The "finsh" extra defaults to
     * true, so a broadcast without it hides the view; when it is false, the "progress" string
     * becomes the view's text.
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String responseJson = intent.getStringExtra("progress");
                boolean isFinsh = intent.getBooleanExtra("finsh", true);
                if(isFinsh) {
                    updateVersionView.setVisibility(View.GONE);
                }else {
                    updateVersionView.setVisibility(View.VISIBLE);
                    updateVersionView.setText(responseJson);
                }
            }
        }
    }

    /**
     * Depends on initView having already created cacheManager, versionModel and httpClient,
     * because loadCacheSize and checkUpdate use them. The push subscription is composed with
     * bindToLifecycle from the base activity.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        //注册下载广播
        registerBroadcastReceiver(receiver, null);
        //更新注册接收推送消息的开关
        RxBus.getInstance().observeTag("push").compose(bindToLifecycle()).subscribe(event -> closePush(event));
        //加载缓存
        loadCacheSize();
        //版本更新
        checkUpdate();
    }

    /**
     * Stores the picked list position as "font_pos" when it is 0 to 5, matching the six entries of
     * the font dialog; any other position stores nothing. The label is refreshed in every case.
     * For example, picking the fourth entry stores 3, and showFontSizeLabel then shows that
     * entry's name.
     */
    private void setFontPos(String text, int position) {
        switch (position) {
            case 0:
                SpUtils.getInstance().put("font_pos", 0);
                break;
            case 1:
                SpUtils.getInstance().put("font_pos", 1);
                break;
            case 2:
                SpUtils.getInstance().put("font_pos", 2);
                break;
            case 3:
                SpUtils.getInstance().put("font_pos", 3);
                break;
            case 4:
                SpUtils.getInstance().put("font_pos", 4);
                break;
            case 5:
                SpUtils.getInstance().put("font_pos", 5);
                break;
        }
        showFontSizeLabel();
    }

    /**
     * Positive-button callback of the clear-cache dialog; it starts clearCache.
     */
    private void onClearConfirmed(int index, String title, String msg) {
        clearCache();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        // These collaborators are used later by initData, onResume and the click handlers, so they
        // must exist before any of those run.
        loginPresenter = new LoginModel();
        cacheManager = new CacheManager();
        versionModel = new VersionUpdateModel();
        httpClient = new GatewayClient();
        pushHandler = new PushStateHandler(this);
        //初始化推送按钮
        pushOpen = SpUtils.getInstance().getBoolean("issetting_pushopen",false);
        push_bg.setImageResource(pushOpen?R.drawable.checkbox_setting_on:R.drawable.checkbox_setting_off);
        //初始化版本号
        checkVersionTv.setText("当前版本v1.5.1");
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        fontsizeL1.setOnClickListener(this);
        pushLl.setOnClickListener(this);
        clearCacheL1.setOnClickListener(this);
        checkUpdateLl.setOnClickListener(this);
        feedbackL1.setOnClickListener(this);
        shareappLl.setOnClickListener(this);
        ahoutusL1.setOnClickListener(this);
        tv_loginout.setOnClickListener(this);
        loginout_ll.setOnClickListener(this);
        //用户协议
        useragrement_ll.setOnClickListener(this);
        //隐私政策
        userPrivacy_ll.setOnClickListener(this);
        //初始化字体标签
        showFontSizeLabel();
        // Writes the share image ahead of time so the share action can point at a file on disk.
        prepareShareImage();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.product_setting;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Every row of the screen routes here, and FastClickUtils drops rapid repeat taps before any
     * dialog or activity opens.
     */
    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fontsize_l1:
                // Positions 0 to 5 of this list are the values setFontPos stores as "font_pos".
                new ListDialog.Builder(this).addItems(new String[]{"小号", "标准", "中号", "大号", "超大", "巨无霸"}).setOnItemClickListener((text, position) -> {
                    setFontPos(text, position);
                }).create().show();
                break;
            case R.id.push_ll:
                // A new loading dialog is built on each tap and kept in the field so the
                // asynchronous result can dismiss it.
                loadingDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord(getString(R.string.please_wait)).create(true);
                loadingDialog.show();
                // Turning push off waits for the "push" event that closePush handles. Turning it
                // on is saved immediately and confirmed through PushStateHandler message 1.
                if (pushOpen) {
                    RxBus.getInstance().postEventByTag("push", true);
                } else {
                    // Assigns and stores true in one expression, so the field and the stored flag
                    // change together.
                    SpUtils.getInstance().put("issetting_pushopen", pushOpen = true);
                    pushHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.clear_cache_l1:
                // The displayed size text decides this: when it is empty, the no_clear toast is
                // shown and the confirm dialog is skipped.
                if (StringUtils.isEmpty(cacheSizeTv.getText().toString())) {
                    ToastUtils.showToast(R.string.no_clear);
                    return;
                }
                new ConfirmDialog.Builder(this).setMessage("是否需要清空所有缓存").setPositiveButton("清空", (index, title, msg) -> onClearConfirmed(index, title, msg)).setNegativeButton("取消", (index, title, msg) -> {}).create().show();
                break;
            case R.id.check_update_ll:
                VersionUpdate update = new VersionUpdate(this);
                update.checkUpdateFrom("about");
                break;
            case R.id.feedback_l1:
                startActivity(new Intent(this, OpinionActivity.class));
                break;
            case R.id.shareapp_l1:
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(getString(R.string.sahreapp_title));
                oks.setTitleUrl("");
                oks.setText(getString(R.string.sahreapp_text));
                // This is the PNG that prepareShareImage writes into shareImageDir.
                oks.setImagePath(shareImageDir+"default.png");
                oks.setUrl("");
                // Only a completed share reaches exchangeCredits; the other callbacks are left to
                // ShareActionListener.
                oks.setCallback(new ShareActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> param) {
                        exchangeCredits();
                    }
                });
                oks.setSilent(false);
                oks.show(this);
                break;
            case R.id.ahoutus_l1:
                AboutUsActivity.intent(this);
                break;
            // The tv_loginout row asks for confirmation and logs out here, while loginout_ll opens
            // JSLoginOutActivity instead.
            case R.id.tv_loginout:
                loginOutDialog();
                break;
            case R.id.loginout_ll:
                JSLoginOutActivity.intent(this);
                break;
            case R.id.useragrement_ll:
                WebviewActivity.intentActivity(SettingActivity.this,"https://www.app-portal.example/filejmas/yswj/yhfwxy.html","用户服务协议","","");
                break;
            case R.id.userPrivacy_ll:
                WebviewActivity.intentActivity(SettingActivity.this,"https://www.app-portal.example/filejmas/yswj/yhyszc.html","用户隐私政策","","");
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, a new LoginModel logs out and the settings screen finishes; cancel does nothing.
     */
    private void loginOutDialog() {
        new ConfirmDialog.Builder(this).setMessage("是否要退出登录").setPositiveButton("确定", new ConfirmDialog.Builder.MessageDialogClickListener() {
            @Override
            public void onClick(int index, String title, String msg) {
                LoginModel loginModel = new LoginModel();
                loginModel.logout();
                finish();
            }
        }).setNegativeButton("取消", (index, title, msg) -> {
        }).create().show();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
        userInfo = loginPresenter.getCurrentUser();
        // All three logout views are shown only when a user exists and its uuid is non-empty,
        // otherwise they are GONE. They are recomputed on every resume, so logins or logouts done
        // in other screens are reflected here.
        tv_loginout.setVisibility(null!=userInfo&&!StringUtils.isEmpty(userInfo.getUuid())?View.VISIBLE:View.GONE);
        loginout_ll.setVisibility(null!=userInfo&&!StringUtils.isEmpty(userInfo.getUuid())?View.VISIBLE:View.GONE);
        view_loginout.setVisibility(null!=userInfo&&!StringUtils.isEmpty(userInfo.getUuid())?View.VISIBLE:View.GONE);
    }
    //页面显示字体标签
    private void showFontSizeLabel() {
        // The default of 1 shows the second list entry when nothing is stored; a stored value
        // outside 0 to 5 leaves the label unchanged.
        int tag = SpUtils.getInstance().getInt("font_pos", 1);
        switch (tag) {
            case 0:
                zhong.setText("小号");
                break;
            case 1:
                zhong.setText("标准");
                break;
            case 2:
                zhong.setText("中号");
                break;
            case 3:
                zhong.setText("大号");
                break;
            case 4:
                zhong.setText("超大");
                break;
            case 5:
                zhong.setText("巨无霸");
                break;
            default:
                break;
        }
    }

    /**
     * Asks the gateway whether a newer version exists and toggles the new-version marker. A
     * "hasnew" of "1" or "2" shows the marker. Anything else, including a missing field read as
     * "", hides it. Unparsable JSON is only logged, and a failed request leaves the marker as it
     * was.
     */
    private void checkUpdate() {
        Map<String, String> parMap = versionModel.buildParams();
        httpClient.requestSign("jmportalnzjk", "versionupdate", parMap, new GatewayClient.Callback() {
            @Override
            public void success(String responseJson) {
                try {
                    JSONObject hasNew = new JSONObject(responseJson);
                    String updateInfo = hasNew.optString("hasnew", "");
                    if ("1".equals(updateInfo) || "2".equals(updateInfo)) {
                        checkUpdateNew.setVisibility(View.VISIBLE);
                    } else {
                        checkUpdateNew.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String message) {

            }
        });
    }
    /**
     * When onCleared fires, the size is measured again so cacheSizeTv is refreshed before the
     * toast appears.
     */
    private void clearCache() {
        cacheManager.clearCache(new CacheListener() {
            @Override
            public void onSizeLoaded(String cacheSize) {
            }
            @Override
            public void onCleared() {
                loadCacheSize();
                ToastUtils.showToast(R.string.no_clear);
            }
        });
    }
    /**
     * Writes the size string delivered by CacheManager into cacheSizeTv; the clear callback plays
     * no part in this call.
     */
    private void loadCacheSize() {
        cacheManager.calculateCacheSize(new CacheListener() {
            @Override
            public void onSizeLoaded(String cacheSize) {
                cacheSizeTv.setText(cacheSize);
            }
            @Override
            public void onCleared() {
            }
        });
    }
    /**
     * Reports a finished share to the credits service, and only when a user is logged in. Both
     * uniquecode and appid carry the current time in milliseconds. A response with "success" true
     * toasts the server's "message". A false or missing success shows nothing, a JSON error is
     * only logged, and a failed request toasts the failure text.
     */
    private void exchangeCredits() {
        UserInfoBean userInfoBean = loginPresenter.getCurrentUser();
        if (null != userInfoBean) {
            Date date = new Date();
            Map<String, String> parmas = new HashMap<>();
            parmas.put("account", userInfoBean.getLoginname());
            parmas.put("mobile", userInfoBean.getMobile());
            parmas.put("name", userInfoBean.getName());
            parmas.put("pointtype", "推荐APP");
            parmas.put("uniquecode", date.getTime() + "");
            parmas.put("appid", date.getTime() + "");
            httpClient.requestSign("operationnzjk", "creditsexchange", parmas, new GatewayClient.Callback() {
                @Override
                public void success(String responseJson) {
                    try {
                        JSONObject object = new JSONObject(responseJson);
                        boolean success = object.optBoolean("success", false);
                        if (success) {
                            ToastUtils.showToast(object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String message) {
                    ToastUtils.showToast(message);
                }
            });
        }
    }
    //注册广播
    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver is replaced by DefaultBroadcastReceiver and kept in the field for later
        // unregistering, and a null filter gets a fresh one. "INSTANCE_DOWNLOAD" is added even to
        // a caller's filter. Registration goes through the application context's
        // LocalBroadcastManager, so only broadcasts sent through that manager in this process
        // arrive.
        this.receiver = null == receiver ? new DefaultBroadcastReceiver() : receiver;
        if (null == filter) {
            filter = new IntentFilter();
        }
        filter.addAction("INSTANCE_DOWNLOAD");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.receiver, filter);
    }
    //注销广播
    public void unregisterBroadcastReceiver() {
        // Clearing the field makes a second call do nothing.
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.receiver);
            receiver = null;
        }
    }
    /**
     * Resolves shareImageDir under the pictures storage directory. If default.png is not there, it
     * decodes the app logo and saves it as PNG; an existing file is kept as is. Any exception is
     * only logged.
     */
    private void prepareShareImage() {
        try {
            //分享图片路径
            shareImageDir = FileUtils.getStorageDir(Environment.DIRECTORY_PICTURES)+"/share/";
            //初始化分享底图
            if(!FileUtils.isFileExists(shareImageDir + "default.png")) {
                BitmapUtils.saveBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_logo),shareImageDir + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
