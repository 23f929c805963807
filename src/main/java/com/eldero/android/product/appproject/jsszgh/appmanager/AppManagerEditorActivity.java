/*
 * Lets the user change which of a channel's light apps are their own. It loads the own apps and
 * the remaining apps into two grids. Tapping a cell moves it to the other grid, and a long-press
 * drag reorders the own grid. Confirm replaces the channel's stored apps with both lists in
 * on-screen order and posts "mineapps" and "change" on the bus, while cancel or back leaves the
 * database untouched.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AppManagerEditorActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    JmTopBar jmTopBar;
    @BindView(R.id.cancel_btn)
    JmRoundButton cancelBtn;
    @BindView(R.id.confirm_btn)
    JmRoundButton confirmBtn;

    @BindView(R.id.app_mine_rv)
    RecyclerView mineAppRv;

    @BindView(R.id.app_all_rv)
    RecyclerView allAppRv;

    private MineManagerEditorAdapter mineAdapter;
    private AllManagerEditorAdapter allAdapter;
    private String channelId;


    private void onConfirmClick(View v) {

        // 清空应用
        QueryBuilder<LightAppBean> deletebBuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition1 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        // Every row for this channel is deleted first, so an app that is in neither list is gone
        // after the save.
        deletebBuilder.where(whereCondition1).buildDelete().executeDeleteWithoutDetachingEntities();

        // 重新添加
        List<LightAppBean> addAppList = new ArrayList<LightAppBean>();
        addAppList.addAll(mineAdapter.getInfos());
        addAppList.addAll(allAdapter.getInfos());
        for (int i = 0; i < addAppList.size(); i++) {
            LightAppBean appBean = addAppList.get(i);
            // Example: three own apps and two others get order ids 0, 1, 2 and 3, 4, and both
            // screens sort by this field.
            appBean.setOrderid(i);
        }
        DaoManager.getInstance().getLightAppProvider().saveAll(addAppList);
        // 通知刷新
        RxBus.getInstance().postEventByTag("mineapps", null);
        RxBus.getInstance().postEventByTag("change", null);
        onBackPressed();

    }

    private void onCancelClick(View v) {
        onBackPressed();
    }

    public static void start(Context context, String channelId) {
        Intent intent = new Intent(context, AppManagerEditorActivity.class);
        intent.putExtra("channelid", channelId);
        context.startActivity(intent);
    }

    private void setupDragHelper() {
        // Only the own grid gets drag support, and the callback works on mineAdapter directly.
        ItemDragHelperCallback mainCallback = new ItemDragHelperCallback(mineAdapter);
        mainCallback.setLongPressEnabled(true);
        ItemTouchHelper mainTouchHelper = new ItemTouchHelper(mainCallback);
        mainTouchHelper.attachToRecyclerView(mineAppRv);
    }

    private void onMineItemClick(LightAppBean data, int pos) {
        // The own list is never allowed to become empty: with one item left, a tap only shows a
        // message. Example: with two own apps, a tap moves one to the front of the lower grid and
        // leaves one, so the next tap is refused.
        if (mineAdapter.getItemCount() == 1) {
            toastMessage("只剩下一个应用了哦，不能再删了！");
        } else {
            mineAdapter.removeItem(pos);
            // The bean is removed from the own list first. The lower adapter then marks it as not
            // the user's own and inserts it at the top.
            allAdapter.addItem(data);
        }
    }

    private void onAllItemClick(LightAppBean data, int pos) {
        allAdapter.removeItem(pos);
        // The bean leaves the lower list and is handed to the own adapter, which decides how it is
        // placed and flagged.
        mineAdapter.addItem(data);
    }

    @Override
    protected void initData() {
        // Read before the queries below, because they filter on it.
        channelId = getIntent().getStringExtra("channelid");
        QueryBuilder<LightAppBean> minebuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition1 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        WhereCondition whereCondition3 = LightAppBeanDao.Properties.IsMine.eq(true);
        minebuilder.where(whereCondition1, whereCondition3);
        minebuilder.orderAsc(LightAppBeanDao.Properties.Orderid);
        List<LightAppBean> minesapps = minebuilder.build().list();

        QueryBuilder<LightAppBean> allbuilder = DaoManager.getInstance().getLightAppProvider().queryBuilder();
        WhereCondition whereCondition2 = LightAppBeanDao.Properties.Channelid.eq(channelId);
        // The IsMine false filter keeps apps marked as own out of the lower grid.
        WhereCondition whereCondition4 = LightAppBeanDao.Properties.IsMine.eq(false);
        allbuilder.where(whereCondition2, whereCondition4);
        allbuilder.orderAsc(LightAppBeanDao.Properties.Orderid);
        List<LightAppBean> allsapps = allbuilder.build().list();


        if (minesapps == null) {
            minesapps = new ArrayList<>();
        }
        if (allsapps == null) {
            allsapps = new ArrayList<>();
        }

        // 初始化apps
        mineAdapter.setInfos(minesapps);
        // Called after the own adapter exists and holds its data, because the drag helper needs
        // both the adapter and the own grid.
        setupDragHelper();

        allAdapter.setInfos(allsapps);
    }

    @Override
    protected void initView() {
        // 状态栏设置颜色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#65c8f9"),false);
        jmTopBar.setOnLeftClickListener(this::onBackPressed);
        mineAppRv.setLayoutManager(new GridLayoutManager(this, 5));
        mineAppRv.setNestedScrollingEnabled(false);
        allAppRv.setLayoutManager(new GridLayoutManager(this, 5));
        allAppRv.setNestedScrollingEnabled(false);
        // 设置点击事件
        mineAdapter = new MineManagerEditorAdapter();
        mineAppRv.setAdapter(mineAdapter);
        // Taps in either grid go through these handlers, which move the bean between the two
        // adapters.
        mineAdapter.setItemClickListener(this::onMineItemClick);

        allAdapter = new AllManagerEditorAdapter();
        allAppRv.setAdapter(allAdapter);
        allAdapter.setItemListener(this::onAllItemClick);

        // 确定和取消按钮
        confirmBtn.setOnClickListener(this::onConfirmClick);
        cancelBtn.setOnClickListener(this::onCancelClick);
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
        return R.layout.app_manager_editor_activity;
    }
}
