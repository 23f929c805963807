/*
 * Hosts one fragment, picked by whichever of three intent bundles is present: column, channel or
 * topic. The static intent methods each put one bundle into the intent. initView checks all three,
 * and each load method gets a fragment from FragmentFactory or builds one itself. A fragment is
 * added to R.id.wrap_fl only while that container is empty, so if more than one bundle is present
 * the first to load wins, and a recreated activity keeps its restored fragment. Topic screens
 * opened with from "push" go to the home activity on back.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;

/**
 * 栏目、频道、专题Fragment的包裹容器
 */
public class WrapFragmentActivity extends BaseActivity {

    //一级栏目
    public static final String BUNDLE_COLUMN = "BUNDLE_COLUMN";
    /**
     * Key for the ResourceBean parcelable inside the column bundle.
     */
    public static final String COLUMN_ENTITY = "COLUMN_ENTITY";

    //频道类
    public static final String BUNDLE_CHANNEL = "BUNDLE_CHANNEL";
    /**
     * Key for the ChannelBean parcelable inside the channel bundle.
     */
    public static final String CHANNEL_ENTITY = "CHANNEL_ENTITY";

    //专题页面跳转
    public static final String BUNDLE_ZT = "BUNDLE_ZT";
    /**
     * Topic bundle key for the int that loadZt switches on: 1 for the scrolling column and 2 for
     * the info list.
     */
    public static final String TYPE = "TYPE";
    public static final String ZT_ID = "ZT_ID";
    public static final String ZT_NAME = "ZT_NAME";
    /**
     * Topic bundle key for the origin tag, which onBackPressed compares with "push".
     */
    public static final String FROM = "FROM";

    /**
     * Filled in by WrapFragmentActivity_ViewBinding.
     */
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    private Bundle columnBundle;
    private Bundle channelBundle;
    private Bundle ztBundle;
    /**
     * Set only by loadZt, so it stays null for column and channel screens, and then back-press
     * never takes the push branch.
     */
    private String from;

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        // The three bundles are read independently. Loading more than one is harmless, because the
        // container check keeps the first fragment.
        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        if (columnBundle != null) {
            loadColumn();
        }
        if (channelBundle != null) {
            loadChannel();
        }
        if (ztBundle != null) {
            loadZt();
        }
        // The toolbar's left button behaves like the system back key, including the video and push
        // handling.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    public static void intent(Activity activity, ResourceBean resourceBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(COLUMN_ENTITY, resourceBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN, bundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    public static void intent(Activity activity, ChannelBean channelBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHANNEL_ENTITY, channelBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL, bundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    public static void intent(Context context, String ztId, String ztName, int type, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(ZT_ID, ztId);
        bundle.putString(ZT_NAME, ztName);
        bundle.putInt(TYPE, type);
        bundle.putString(FROM, from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT, bundle);
        intent.setClass(context, WrapFragmentActivity.class);
        // A push arrives from a non-activity context, so NEW_TASK is needed to start an activity.
        // CLEAR_TOP brings an existing instance forward instead of stacking a new one.
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private void loadColumn() {
        ResourceBean resourceBean = columnBundle.getParcelable(COLUMN_ENTITY);
        if (resourceBean == null) {
            return;
        }
        mTopToolBar.setTitle(resourceBean.getResourceName());
        Fragment fragment = FragmentFactory.createColumnFragment(resourceBean);
        // FragmentFactory never returns null here, so in practice only the container check, which
        // sees a restored or earlier fragment, can skip the add.
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, fragment).commit();
        }
    }

    private void loadChannel() {
        ChannelBean channelBean = channelBundle.getParcelable(CHANNEL_ENTITY);
        if (channelBean == null) {
            return;
        }
        mTopToolBar.setTitle(channelBean.getName());
        Fragment fragment = FragmentFactory.createChannelFragment(channelBean);
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, fragment).commit();
        }
    }

    private void loadZt() {
        // A missing TYPE reads as 0, which matches no case, so the title is set but no fragment is
        // added.
        int type = ztBundle.getInt(TYPE);
        String ztId = ztBundle.getString(ZT_ID, "");
        mTopToolBar.setTitle(ztBundle.getString(ZT_NAME, ""));
        from = ztBundle.getString(FROM, "");
        com.trello.rxlifecycle2.components.support.RxFragment fragment = null;
        switch (type) {
            case 1:
                fragment = ColumnScrollFragment.newInstance(ztId,false);
                break;
            case 2:
                // Topic lists use an empty common type and no search.
                fragment = InfoListNewFragment.newInstance(ztId, "", 0);
                break;
        }
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, fragment).commit();
        }
    }


    @Override
    public void onBackPressed() {
        // backPress returns true when the video player used the key itself, for example to leave
        // full screen, so the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        } else {
            // For push entries the home activity is started before this one finishes, so back does
            // not leave the app.
            if("push".equals(from)){
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName));
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }
}
