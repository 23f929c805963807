/*
 * Shows a static screen that is opened with intent(); initView colours the status bar with the
 * theme colour, makes the top bar's left button go back, and writes a fixed version label. The
 * BaseActivity callbacks for presenter, empty view and toast are left empty.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;

/**
 * 关于我们: the app's logo, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Starts the screen from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        // The final argument true is passed together with the theme colour to StatusBarUtils.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
        JmTopBar topBar = findViewById(R.id.top_toolbar);
        // The top bar's left button behaves like the system back key.
        topBar.setOnLeftClickListener(this::onBackPressed);
        TextView versionTv = findViewById(R.id.about_version_tv);
        versionTv.setText("当前版本v1.5.1");
    }

    /**
     * There is no presenter, so this screen loads no data and these callbacks do nothing.
     */
    @Override
    public void setPresenter() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String str) {
    }
}
