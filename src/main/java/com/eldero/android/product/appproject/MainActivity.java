/*
 * Hosts the app's home screen: the home fragment, startup checks and the background step service.
 * initView puts HomeCenterFragment into main_fram, refreshes the login token, subscribes to the
 * "login" and "logout" bus tags and binds the step service. initData registers a local receiver
 * for download progress, checks for a new version and asks the server for a notice to show. The
 * receiver and the back-press handler share updateVersionView, so back does nothing while it is
 * visible. onDestroy unregisters the receiver and unbinds the service only if a bind succeeded;
 * clipboard text with a set prefix opens a web detail page when focus returns.
 */
package com.eldero.android.product.appproject;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.channel.HomeCenterFragment;
import com.eldero.android.product.component.column.ColumnModel;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.widget.MaintenanceDialog;
import com.eldero.android.product.widget.UpdateVersionView;
import com.eldero.android.step.service.StepService;

import app.common.ClipboardUtils;
import app.common.GatewayClient;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private RxPermissions appHelper;
    /**
     * Holds the result of the latest bindService call; onDestroy checks it because unbindService
     * on a connection that was never bound throws IllegalArgumentException.
     */
    private boolean serviceBound = false;
    /**
     * One connection object is shared by every bindStepService call and by onDestroy's unbind, so
     * the same instance must be passed to both.
     */
    ServiceConnection conn = new ServiceConnection() {

        //在连接成功时调用
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when StepService returns its own StepBinder, as it does in the
            // same process; any other binder throws ClassCastException here.
            StepService.StepBinder stepBinder = (StepService.StepBinder) service;
            StepService stepService = stepBinder.getService();
            stepService.registerCallback(ListenerSingleton.INSTANCE);
        }

        //异常断开连接时调用（如被杀死），正常断开连接不调用
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Set by MainActivity_ViewBinding; read by onBackPressed and by DefaultBroadcastReceiver to
     * show download progress.
     */
    @BindView(R.id.update_version)
    UpdateVersionView updateVersionView;
    /**
     * Null until registerBroadcastReceiver runs; reset to null on unregister, so a second
     * unregister does nothing.
     */
    private BroadcastReceiver broadcastReceiver;

    //查询公告资源，按资源类型弹出提示框
    private void checkResourceNotice() {
        // Signs and sends a column query for one fixed category, then looks only at the first
        // entry of the "resource" array. For {"resource":[{"resourceid":id,"spec":"text"}]}, a
        // match on either fixed id shows a MaintenanceDialog with "text"; any other id, an empty
        // array or no array shows nothing.
        ColumnModel columnModel = new ColumnModel();
        GatewayClient gatewayClient = new GatewayClient();
        Map<String, String> params = columnModel.buildCatesParams("9f7da3d2f2884613be22a020f48e73a7");
        gatewayClient.requestSign("YOUR_APP_ID", "catescol", params, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                // A null or empty response ends here without a dialog.
                if(StringUtils.isEmpty(result)) return;

                try {
                    JSONObject resourceObj = new JSONObject(result);

                    JSONArray arrayResource = resourceObj.optJSONArray("resource");
                    if(arrayResource!=null && arrayResource.length()>0){
                        JSONObject resource = arrayResource.optJSONObject(0);
                        String resourceid = resource.optString("resourceid","");
                        String spec = resource.optString("spec","");

                        if("7a6abfc9e6b64d68a3e92a7487fdbbb4".equals(resourceid)) {
                            new MaintenanceDialog.Builder(MainActivity.this).setContent(spec).create(false).show();
                        }else if ("7e0418ce79f0447b82339d00c7d37371".equals(resourceid)){
                            // This branch differs from the one above only by attaching an empty
                            // listener.
                            new MaintenanceDialog.Builder(MainActivity.this).setContent(spec)
                                    .setListener(() -> {
                                    })
                                    .create(false).show();
                        }
                    }

                } catch (JSONException e1) {
                    // A malformed response is only printed; no dialog appears.
                    e1.printStackTrace();
                }
            }

            // Request failures are ignored, so no notice is shown.
            @Override
            public void fail(String msg) {

            }
        });

    }
    private void bindStepService(){
        // Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running as a
        // started service after this activity unbinds. serviceBound is overwritten on each call.
        Intent intent = new Intent(this,StepService.class);
        serviceBound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    private void onLogout(Event event)throws Exception{
        // Login and logout both just rebind; the event content is not read.
        bindStepService();
    }

    private void onLogin(Event event) throws Exception{
        bindStepService();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Passing null for both picks DefaultBroadcastReceiver and a new filter holding only the
        // download action.
        registerBroadcastReceiver(broadcastReceiver, null);
        VersionUpdate mVersionUpdate = new VersionUpdate(this);
        mVersionUpdate.checkUpdate();
        checkResourceNotice();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // onActivityResult later finds this fragment by the same container id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fram, new HomeCenterFragment()).commit();

        appHelper = new RxPermissions(this);
        ZUtils.showLowVersionTip(this);

        LoginModel loginModel = new LoginModel();
        loginModel.refreshToken(new GatewayClient.Callback() {
            @Override
            public void success(String result) {

            }

            @Override
            public void fail(String msg) {
                // Only the failure message "刷新失败" triggers the re-login alert; other failures and
                // success do nothing.
                if("刷新失败".equals(msg)){

                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("提示")
                            .setMessage("用户失效，请重新登录")
                            .setPositiveButton("确定",null)
                            .show();
                }
            }
        });
        // bindToLifecycle ends these subscriptions with the activity, so the handlers stop running
        // once it is gone.
        RxBus.getInstance().observeTag("logout").compose(bindToLifecycle()).subscribe(event -> onLogout(event));
        RxBus.getInstance().observeTag("login").compose(bindToLifecycle()).subscribe(event -> onLogin(event));
        bindStepService();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.slidingmenu_frame_center;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.main_fram);
        // Results are passed on only when the fragment in main_fram is a HomeCenterFragment.
        if (f instanceof HomeCenterFragment) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player reports that it handled back, nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // While download progress is visible, back is ignored.
        if (updateVersionView.getVisibility() == View.VISIBLE) {
        } else {
            // A 2000 ms window in isFastClick decides between exiting and showing the exit hint;
            // the pending toast is cancelled before finishing.
            if (FastClickUtils.isFastClick(2000)) {
                ToastUtils.cancel();
                this.finish();
            } else {
                ToastUtils.showShortRes(R.string.apply_exit);
            }
        }
    }

     @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        //解绑服务
        if(serviceBound) {
            unbindService(conn);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 检测剪切板
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The clipboard is checked each time the window gains focus, for example on return from
        // another app.
        if(hasFocus){
            String copy = ClipboardUtils.getClipboardText(this);

            if(!TextUtils.isEmpty(copy) && copy.startsWith("jsghcopy:")){
                // For "jsghcopy:{"titleid":"1","siteid":"2","source":"3"}" the split gives ["",
                // "{...}"], and the page opens with titleid=1&resourceid=3&siteid=2. The JSON key
                // "source" fills the resourceid parameter.
                String[] split = copy.split("jsghcopy:");
                if(split.length>1){
                    String infostr = split[1];
                    try {
                        JSONObject jsonObject = new JSONObject(infostr);
                        String titleid = jsonObject.optString("titleid","");
                        String siteid = jsonObject.optString("siteid","");
                        String resourceid = jsonObject.optString("source","");
                        String url = "https://www.service-portal.example/filejmas/jmas/jmasbucket/jmopen_files/webapp/html5/grb/index.html#/DetailPages" + "?titleid=" + titleid+"&resourceid="+resourceid+"&siteid="+siteid;
                        WebviewActivity.intentActivity(this, url, "","", "");
                        // The clipboard is cleared only after the page opens, so the same text
                        // does not open it again on the next focus; text that fails to parse
                        // stays.
                        ClipboardUtils.clearClipboard(this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver(BroadcastReceiver broadcastReceivers, IntentFilter intentFilter) {
        // The download action is added even to a filter the caller passes in, which changes that
        // filter.
        broadcastReceiver = broadcastReceivers == null ? new DefaultBroadcastReceiver() : broadcastReceivers;
        IntentFilter updateIntentFilter = intentFilter == null ? new IntentFilter() : intentFilter;
        updateIntentFilter.addAction("INSTANCE_DOWNLOAD");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(broadcastReceiver, updateIntentFilter);
    }

    public void unregisterBroadcastReceiver() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }


    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String progress = intent.getStringExtra("progress");
                // A missing "finsh" extra counts as true and hides the view. With false and
                // progress "45%", the view is shown with "45%".
                boolean finish = intent.getBooleanExtra("finsh", true);
                if (finish) {
                    updateVersionView.setVisibility(View.GONE);
                } else {
                    updateVersionView.setVisibility(View.VISIBLE);
                    updateVersionView.setText(progress);
                }
            }
        }
    }
}
