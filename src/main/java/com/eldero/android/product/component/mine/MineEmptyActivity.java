/*
 * Shows an empty page whose toolbar title comes from the launching intent. intentActivity stores
 * the title under the TITLE extra, initData reads it back, and the toolbar's left button goes
 * back.
 */
package com.eldero.android.product.component.mine;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;

/**
 * 我的 - 空白页面
 */

public class MineEmptyActivity extends BaseActivity {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Extra key shared by intentActivity and initData.
     */
    private static final String TITLE = "TITLE";

    public static void intentActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, MineEmptyActivity.class);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_empty;
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        // If the extra was never set, getStringExtra returns null and that null is what setTitle
        // receives.
        if (intent != null) {
            final String titleStr = intent.getStringExtra(TITLE);
            mTopToolBar.setTitle(titleStr);
        }
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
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
}
