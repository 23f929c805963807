/*
 * Hosts the street view screen. The static intent helper puts a latitude and longitude, as
 * doubles, together with a source tag into extras. initView reads them back, places an
 * LBSStreetFragment built from them in wrap_fl and sets up the top bar. A "push" source tag
 * changes the launch flags and makes back open the home activity first.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;

public class LBSStreetActivity extends BaseActivity{

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    String from;

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    public static void intent(Context context, double latitude, double longitude , String from) {
        Intent intent = new Intent();
        intent.putExtra(LBSStreetFragment.LATITUDE, latitude);
        intent.putExtra(LBSStreetFragment.LONGITUDE, longitude);
        intent.putExtra("from",from);
        intent.setClass(context, LBSStreetActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP finishes any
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
        // A missing extra reads as 0, and that value is passed to the fragment like any other
        // coordinate.
        double lat = getIntent().getDoubleExtra(LBSStreetFragment.LATITUDE,0);
        double lng = getIntent().getDoubleExtra(LBSStreetFragment.LONGITUDE,0);
        from =  getIntent().getStringExtra("from");
        LBSStreetFragment fragment = LBSStreetFragment.newInstance(lat, lng);
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl,fragment).commit();
        mTopToolBar.setTitle("街景");
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void onBackPressed() {
        // For a "push" launch, the home activity named by AppConfig is started before the default
        // back handling finishes this screen.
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
