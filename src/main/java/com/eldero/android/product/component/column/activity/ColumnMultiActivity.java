/*
 * Hosts a ColumnMultiFragment under a top bar. A caller starts it through intent() with a category
 * id, a parent id and a display name. initView shows the name as the title, wires the left button
 * to back navigation, then adds a fragment built from the two ids into the wrap_fl container. The
 * BaseActivity hooks for data, presenter, empty view and toasts do nothing here.
 */
package com.eldero.android.product.component.column.activity;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;

public class ColumnMultiActivity extends BaseActivity {

    public static final String RESOURCE_NAME = "RESOURCE_NAME";
    public static final String CATES_ID = "CATES_ID";
    public static final String PARID = "PARID";

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;

    /**
     * Packs the three extras that initView reads back by the same keys.
     */
    public static void intent(Activity activity, String cates_id, String parid,String resourcename) {
        Intent intent = new Intent();
        intent.putExtra(CATES_ID, cates_id);
        intent.putExtra(PARID, parid);
        intent.putExtra(RESOURCE_NAME, resourcename);
        intent.setClass(activity, ColumnMultiActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTopToolBar.setTitle(getIntent().getStringExtra(RESOURCE_NAME));
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // After a configuration change the fragment manager restores the earlier fragment into
        // wrap_fl, so adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.wrap_fl) != null) {
            return;
        }
        ColumnMultiFragment columnFragment = ColumnMultiFragment.newInstanceByParent(getIntent().getStringExtra(CATES_ID),getIntent().getStringExtra(PARID));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.wrap_fl, columnFragment)
                .commit();
    }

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
