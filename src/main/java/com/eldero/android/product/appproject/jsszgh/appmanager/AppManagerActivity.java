/*
 * Displays two grids of light apps for one channel: the user's own apps and every app of the
 * channel. Both are read from the local database and ordered by their stored order id. An edit
 * button opens AppManagerEditorActivity for the same channel. The screen subscribes to two bus
 * tags: "change" reloads the own-app grid after the editor saves, and "close" finishes the screen.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AppManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    JmTopBar jmTopBar;

    @BindView(R.id.app_mine_rv)
    RecyclerView mineAppRv;

    @BindView(R.id.app_all_rv)
    RecyclerView allAppRv;


    @BindView(R.id.tv_editor)
    TextView tv_editor;

    private MineManagerAdapter mineAdapter;
    private AllManagerAdapter allAdapter;
    /**
     * Read from the "channelid" extra, and every query on this screen filters on it.
     */
    private String channelId;

    /**
     * 跳转到编辑应用
     */
    private void onEditClick(View v) {
        AppManagerEditorActivity.start(this,channelId);
    }

    /**
     * The extra key must match the one read in initData.
     */
    public static void start(Context context,String channelId) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.putExtra("channelid",channelId);
        context.startActivity(intent);
    }

    private void onCloseEvent(Event event) throws Exception {
        finish();
    }

    /**
     * Repeats the own-app query from initData, so the grid shows the membership and order the
     * editor just saved.
     */
    private void onChangeEvent(Event event)  throws Exception{
        //编辑界面修改保存后，更新我的应用列表
        QueryBuilder<LightAppBean> minebuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition1 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        WhereCondition whereCondition3 = LightAppBeanDao.Properties.IsMine.eq(true);
        minebuilder.where(whereCondition1, whereCondition3);
        minebuilder.orderAsc(LightAppBeanDao.Properties.Orderid);
        List<LightAppBean> minesapps = minebuilder.build().list();
        // The null guard keeps setInfos from ever receiving null.
        if (minesapps == null) {
            minesapps = new ArrayList<>();
        }
        mineAdapter.setInfos(minesapps);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // bindToLifecycle ties both subscriptions to this activity's lifecycle, so they end with
        // the screen.
        RxBus.getInstance().observeTag("close").compose(this.bindToLifecycle()).subscribe(event -> {
            onCloseEvent(event);
        });
        RxBus.getInstance().observeTag("change").compose(this.bindToLifecycle()).subscribe(event -> {
            onChangeEvent(event);
        });

        // Must be read before both queries below, because they filter on it.
        channelId = getIntent().getStringExtra("channelid");

        QueryBuilder<LightAppBean> minebuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition1 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        WhereCondition whereCondition3 = LightAppBeanDao.Properties.IsMine.eq(true);
        minebuilder.where(whereCondition1, whereCondition3);
        minebuilder.orderAsc(LightAppBeanDao.Properties.Orderid);
        List<LightAppBean> minesapps = minebuilder.build().list();

        QueryBuilder<LightAppBean> allbuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition2 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        // Unlike the editor's lower list, this filter has no IsMine condition, so the user's own
        // apps also appear in the full grid.
        allbuilder.where(whereCondition2);
        allbuilder.orderAsc(LightAppBeanDao.Properties.Orderid);
        List<LightAppBean> allsapps = allbuilder.build().list();

        if (minesapps == null) {
            minesapps = new ArrayList<>();
        }
        if (allsapps == null) {
            allsapps = new ArrayList<>();
        }
        // The adapters are created in initView, so initView must already have run when this is
        // reached.
        mineAdapter.setInfos(minesapps);
        allAdapter.setInfos(allsapps);
    }

    @Override
    protected void initView() {
        // 状态栏设置颜色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#65c8f9"),false);
        // The top bar's left button behaves like the system back action.
        jmTopBar.setOnLeftClickListener(this::onBackPressed);
        // Both grids use five columns per row.
        mineAppRv.setLayoutManager(new GridLayoutManager(this, 5));
        mineAppRv.setNestedScrollingEnabled(false);
        allAppRv.setLayoutManager(new GridLayoutManager(this, 5));
        allAppRv.setNestedScrollingEnabled(false);
        mineAdapter = new MineManagerAdapter();
        mineAppRv.setAdapter(mineAdapter);
        allAdapter = new AllManagerAdapter();
        allAppRv.setAdapter(allAdapter);

        // Opens the editor for the current channelId, which must already have been read from the
        // intent.
        tv_editor.setOnClickListener(this::onEditClick);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.show(message);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.app_manager_activity;
    }
}
