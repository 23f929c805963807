/*
 * Hosts the map direction screen. The static intent helper packs a destination latitude, longitude
 * and address, as strings, together with a source tag into extras. initView reads them back, puts
 * an LBSMapFragment built from them into the wrap_fl container and sets up the top bar. The source
 * tag is kept in from so that the back handling can treat a launch tagged "push" differently.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;

public class LBSMapActivity extends BaseActivity{

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    String from;
    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    public static void intent(Context context, String latitude, String longitude, String address , String from) {
        Intent intent = new Intent();
        intent.putExtra(LBSMapFragment.LATITUDE, latitude);
        intent.putExtra(LBSMapFragment.LONGITUDE, longitude);
        intent.putExtra(LBSMapFragment.ADDRESS, address);
        intent.putExtra("from",from);
        intent.setClass(context, LBSMapActivity.class);
        // NEW_TASK lets the start succeed from a non-activity context, and CLEAR_TOP finishes any
        // activities above an existing instance of this screen in the task.
        if ("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        String lat = getIntent().getStringExtra(LBSMapFragment.LATITUDE);
        String lng = getIntent().getStringExtra(LBSMapFragment.LONGITUDE);
        String add = getIntent().getStringExtra(LBSMapFragment.ADDRESS);
        from =  getIntent().getStringExtra("from");
        LBSMapFragment fragment = LBSMapFragment.newInstance(lat, lng, add);
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl,fragment).commit();
        mTopToolBar.setTitle("地图导航");
        // The top bar's left button goes through onBackPressed, so it follows the same "push" rule
        // as the system back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void onBackPressed() {
        // For a "push" launch, the home activity named by AppConfig is started before the default
        // back handling finishes this one, so leaving the screen opens home.
        if ("push".equals(from)){
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), AppConfig.homeActivityName));
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void showEmptyView() {

    }
}
