/*
 * Lists the user's own subscriptions and lets the user open, pin or remove each one, or move to
 * SubscribeListActivity to add more. initData asks the presenter for the user's list and for a
 * resource list with an empty class id. When that resource list is non-empty, showResourceList
 * fetches the user's subscriptions with the login id, and showMyList fills the adapter. A long
 * press opens an action dialog and stores the row index in poi, which the removal callback
 * refreshItem later uses. While the activity lives, any "subscribe" event on RxBus, such as one
 * posted by SubscribeListActivity after a toggle, reloads the list.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.subscribe.SubscribeContract;
import com.eldero.android.product.component.subscribe.SubscribePresenter;
import com.eldero.android.product.component.subscribe.adapter.SubscribeMyListAdapter;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopToolBar;

import java.util.List;

/**
 * 我的订阅列表
 */
public class SubscribeMyListActivity extends BaseActivity<SubscribePresenter> implements SubscribeContract.View {

    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    @BindView(R.id.my_subscribe_add)
    TextView addTv;
    @BindView(R.id.my_subscribe_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.my_subscribe_info_list)
    SingleLayoutListView listview;
    @BindView(R.id.nodata_layout)
    LinearLayout nodatalayout;

    private SubscribeMyListAdapter mAdapter;
    private String loginId;
    private AlertDialog mAlertDialog;

    /**
     * Adapter index of the row last long-pressed; the action dialog, onDeleteClick and refreshItem
     * all share it.
     */
    private int poi;

    private static final String LOGID_ID = "LOGID_ID";

    /**
     * Same launch pattern as SubscribeListActivity.intent, with this screen as the target.
     */
    public static void intent(Activity activity, String loginID) {
        Intent intent = new Intent();
        intent.putExtra(LOGID_ID, loginID);
        intent.setClass(activity, SubscribeMyListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.subscribe_my_infolist;
    }

    @Override
    public void setPresenter() {
        presenter = new SubscribePresenter();
    }

    /**
     * bindToLifecycle ties the RxBus subscription to the activity so the reload handler stops when
     * it ends; the returned Disposable is not kept, which is the lint check being suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        presenter.loadMySubscribeList();
        // The empty class id requests a resource list whose non-empty result makes
        // showResourceList fetch the user's subscriptions.
        presenter.fetchResourceList("");
        RxBus.getInstance().observeTag("subscribe")
                .compose(bindToLifecycle())
                .subscribe(event -> onSubscribeEvent(event));
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        loginId = intent.getStringExtra(LOGID_ID);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        mTopToolBar.setOnRightClickListener(() -> openSubscribeList());
        // The spinner stays visible until showErrorView hides it once a result arrives.
        progressBar.setVisibility(View.VISIBLE);
        // Load-more, auto load-more and refresh are all disabled, so the list changes only through
        // presenter callbacks and the event reload.
        listview.setCanLoadMore(false);
        listview.setAutoLoadMore(false);
        listview.setCanRefresh(false);
        mAdapter = new SubscribeMyListAdapter(this);
        listview.setAdapter(mAdapter);
        listview.setOnItemLongClickListener((parent, view, position, id) -> onResourceLongClick(parent, view, position, id));
        listview.setOnItemClickListener((parent, view, position, id) -> onResourceClick(parent, view, position, id));
        addTv.setOnClickListener(view -> onAddClick(view));
    }

    /**
     * Subtracts one from the list position to get the adapter index, so position 1 maps to item 0.
     * Returning true consumes the long press, so the ordinary click does not also fire.
     */
    private boolean onResourceLongClick(AdapterView<?> parent, View view, int position, long id) {
        poi = position - 1;
        SubscribeInfoBean bean = mAdapter.getList().get(poi);
        showResourceDialog(bean);
        return true;
    }

    /**
     * Copies the subscription's fields into a ResourceBean and opens it through
     * WrapFragmentActivity, using the same minus-one offset as the long press.
     */
    private void onResourceClick(AdapterView<?> parent, View view, int position, long id) {
        SubscribeInfoBean bean = (SubscribeInfoBean) mAdapter.getList().get(position - 1);
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setResourceId(bean.getResourceid());
        resourceBean.setResourceName(bean.getResourcename());
        resourceBean.setResourceType(bean.getResourcetype());
        resourceBean.setCommonType(bean.getCommontype());
        resourceBean.setHudongType(bean.getHudongtype());
        resourceBean.setHudongUrl(bean.getHudongurl());
        resourceBean.setIslogin(bean.getIslogin());
        resourceBean.setBannerid(bean.getBannerid());
        resourceBean.setWeibotype(bean.getWeibotype());
        resourceBean.setIssearch(Integer.valueOf(bean.getIssearch()));
        WrapFragmentActivity.intent(this, resourceBean);
    }

    private void onAddClick(View view) {
        openSubscribeList();
    }

    private void openSubscribeList() {
        SubscribeListActivity.intent(this, loginId);
    }


    /**
     * The dialog is shown first and its window content is replaced afterwards; if the window is
     * null, the plain empty dialog stays shown and no buttons are wired.
     */
    private void showResourceDialog(SubscribeInfoBean infoBean) {
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        mAlertDialog.show();
        if (window == null) {
            return;
        }

        window.setContentView(R.layout.subscribe_dialog);
        window.setGravity(Gravity.CENTER);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom layout receive the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 85% of the screen width; for example, a 1080 px wide display gives (int)
        // 918.0 = 918 px.
        lp.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(lp);
        TextView title = window.findViewById(R.id.dialog_title);
        TextView stick = window.findViewById(R.id.dialog_stick);
        TextView cancel = window.findViewById(R.id.dialog_cancle);
        ProgressBar progressBar = window.findViewById(R.id.dialog_progressbar);

        title.setText(infoBean.getResourcename());
        // A non-zero topid selects the subscribe_top_cancle text and zero selects subscribe_top;
        // onStickClick branches on the same test.
        if (infoBean.getTopid() != 0) {
            stick.setText(R.string.subscribe_top_cancle);
        } else {
            stick.setText(R.string.subscribe_top);
        }
        stick.setOnClickListener(view -> onStickClick(infoBean, view));
        cancel.setOnClickListener(view -> onDeleteClick(progressBar, infoBean, view));
    }

    /**
     * Sends the opposite top state: false when topid is non-zero and true when it is zero. The
     * list reload is requested right after in the same click, and then the dialog closes.
     */
    private void onStickClick(SubscribeInfoBean infoBean, View view) {
        if (infoBean.getTopid() != 0) {
            presenter.updateSubscribe(infoBean.getResourceid(), false);
        } else {
            presenter.updateSubscribe(infoBean.getResourceid(), true);
        }
        presenter.loadMySubscribeList();
        mAlertDialog.dismiss();
    }

    /**
     * Outside taps are disabled and the dialog's spinner shows while removal runs. toggleSubscribe
     * gets 2 as the state with the stored poi, and the dialog stays open until refreshItem or
     * resetItem dismisses it.
     */
    private void onDeleteClick(ProgressBar progressBar, SubscribeInfoBean infoBean, View view) {
        mAlertDialog.setCanceledOnTouchOutside(false);
        progressBar.setVisibility(View.VISIBLE);
        presenter.toggleSubscribe(infoBean.getResourceid(), loginId, 2, poi);
    }

    /**
     * Any "subscribe" event reloads the list; the event's content is ignored.
     */
    private void onSubscribeEvent(Event event) throws Exception {
        presenter.loadMySubscribeList();
    }

    @Override
    public void showMyList(List<SubscribeInfoBean> mysubscribeList) {
        // The adapter's list is replaced before showErrorView, so the empty check sees the new
        // list.
        mAdapter.setList(mysubscribeList);
        showErrorView();
    }

    @Override
    public void showResourceList(List<SubscribeInfoBean> resourceList) {
        // A null or empty resource list skips the subscription fetch and goes straight to the
        // empty-state check with whatever the adapter already holds.
        if (resourceList != null && resourceList.size() > 0) {
            presenter.fetchMySubscribeList(loginId);
        } else {
            showErrorView();
        }
    }

    @Override
    public void showClassList(List<SubscribeClassifyBean> subscribeClassifyBeans) {

    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showErrorView() {
        // Hides the spinner and shows nodatalayout only when the adapter's list is empty.
        progressBar.setVisibility(View.GONE);
        if (mAdapter.getList().size() > 0) {
            nodatalayout.setVisibility(View.GONE);
        } else {
            nodatalayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshItem(int type, int position) {
        // A removal succeeded: the dialog closes and the adapter item at poi, the index stored on
        // long press, is removed; the type and position arguments are not read.
        mAlertDialog.dismiss();
        mAdapter.getList().remove(poi);
        mAdapter.notifyDataSetChanged();
        showErrorView();
    }

    @Override
    public void resetItem(int type, int position) {
        // A removal failed: only the dialog closes, and the row stays in the list.
        mAlertDialog.dismiss();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }
}
