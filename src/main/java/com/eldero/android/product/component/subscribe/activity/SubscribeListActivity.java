/*
 * Shows subscription categories in a ListView and the resources of the selected category in a
 * RecyclerView, where the user can subscribe to or unsubscribe from each resource. initView stores
 * the login id from the launching intent and wires the adapters and listeners; initData then shows
 * a loading dialog and asks the presenter for categories. showClassList selects the first category
 * and requests its resources, and showResourceList fills the resource list. Each subscribe toggle
 * goes to the presenter with the row position, and the outcome arrives in refreshItem or
 * resetItem, which update or revert that row.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.widget.TopToolBar;
import com.eldero.android.widget.expection.EmptyExpection;

import java.util.List;

/**
 * 订阅列表
 */
public class SubscribeListActivity extends BaseActivity<SubscribePresenter> implements SubscribeContract.View {

    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.subscribe_classify_listview)
    ListView classify_listview;
    @BindView(R.id.subscribe_info_listview)
    RecyclerView info_listview;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    /**
     * Index of the selected category in classAdapter's list; reset to 0 whenever a new category
     * list arrives and updated on each category click.
     */
    private int choicePoi = 0;

    private SubscribeListAdapter listAdapter;
    private SubscribeClassifyAdapter classAdapter;
    private String loginId;
    /**
     * Loading dialog built once in initView and shown only by initData; showResourceList and
     * showErrorView dismiss it.
     */
    private JmTipDialog mTipDialog;

    /**
     * Extra key that intent() writes the login id under and initView reads it back from.
     */
    private static final String LOGID_ID = "LOGID_ID";

    /**
     * Starts this screen from the given activity with the login id as an extra; if loginID is
     * null, getStringExtra later returns null and that null is passed with every toggle.
     */
    public static void intent(Activity activity, String loginID) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginID);
        intent.setClass(activity, SubscribeListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_infolist;
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // loginId is read before any listener is attached, so every subscribe toggle carries it.
        loginId = intent.getStringExtra(LOGID_ID);
        classAdapter = new SubscribeClassifyAdapter(this);
        classify_listview.setAdapter(classAdapter);
        info_listview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        info_listview.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new SubscribeListAdapter();
        info_listview.setAdapter(listAdapter);
        classify_listview.setOnItemClickListener((parent, view, position, id) -> onClassifyItemClick(parent, view, position, id));
        listAdapter.setListItemListener(new SubscribeListAdapter.ListItemListener() {
            @Override
            public void onSubscribeChange(String resourceId, int isSubscribe, int position) {
                // The row position is passed along so that the refreshItem and resetItem
                // callbacks, which take a position, can address the same row.
                presenter.toggleSubscribe(resourceId, loginId, isSubscribe, position);
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord("加载中")
                .create();
    }

    @Override
    protected void initData() {
        // The dialog is shown before the requests so that showResourceList or showErrorView can
        // dismiss it when results come back.
        mTipDialog.show();
        presenter.loadClassifyList();
        presenter.fetchClassifyList();
    }

    /**
     * Stores the clicked index, requests that category's resources by its class id, and highlights
     * the row through the adapter; the ListView position is used directly as the index into
     * classAdapter's list.
     */
    private void onClassifyItemClick(AdapterView<?> parent, View view, int position, long id) {
        choicePoi = position;
        String classid = classAdapter.getClassList().get(choicePoi).getClassid();
        presenter.loadResourceList(classid);
        classAdapter.setChoicePoi(choicePoi);
    }

    @Override
    public void showMyList(List<SubscribeInfoBean> mysubscribeList) {

    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> resourceList) {
        // Ends the loading state and replaces the resource list with the selected category's
        // entries.
        mTipDialog.dismiss();
        listAdapter.setList(resourceList);
    }

    @Override
    public void showClassList(List<SubscribeClassifyBean> subscribeClassifyBeans) {
        // The selection resets to the first entry on every new category list, so a previous choice
        // is not kept.
        choicePoi = 0;
        // For a non-empty list, the first category's resources are requested through both
        // loadResourceList and fetchResourceList. For a null or empty list, the adapter keeps its
        // previous categories, and showErrorView bases the empty view on that older list.
        if (subscribeClassifyBeans != null && subscribeClassifyBeans.size() > 0) {
            classAdapter.updateClassList(subscribeClassifyBeans, choicePoi);
            String classid = subscribeClassifyBeans.get(choicePoi).getClassid();
            presenter.loadResourceList(classid);
            presenter.fetchResourceList(classid);
        }
        showErrorView();
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void refreshItem(int type, int position) {
        // A toggle succeeded: the row at position takes the new type, and a "subscribe" event with
        // a null payload goes on RxBus, where SubscribeMyListActivity listens and reloads its
        // list.
        listAdapter.setSubscribeState(type, position);
        RxBus.getInstance().postEventByTag("subscribe", null);
    }

    @Override
    public void resetItem(int type, int position) {
        // A toggle failed: the row goes back to its previous subscribe state.
        listAdapter.revertSubscribeState(type, position);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {
        // The empty-state view depends only on the number of categories, not resources. For
        // example, a category that has zero resources still hides nodataExp.
        mTipDialog.dismiss();
        if (classAdapter.getClassList().size() > 0) {
            nodataExp.setVisibility(View.GONE);
        } else {
            nodataExp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toastMessage(String message) {

    }
}
