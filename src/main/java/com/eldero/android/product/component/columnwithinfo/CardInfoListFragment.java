/*
 * Shows the information list of one category in a pull-to-refresh list view, with a loading dialog
 * and an empty-state placeholder. newInstance stores the category id in the arguments; initView
 * reads it back, wires the adapter, refresh and click listeners and builds the dialog; and
 * onFirstUserVisible starts the first load through the presenter. The presenter answers through
 * the ColumnInfoListContract.View callbacks, where showInfoList and showRefreshList hand rows to
 * CardListAdapter and the refresh callbacks choose between list and placeholder. initView must run
 * before those callbacks, because they use the dialog and adapter it creates.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.widget.expection.EmptyExpection;

import java.util.ArrayList;
import java.util.List;

public class CardInfoListFragment extends BaseFragment<ColumnInfoListPresenter> implements ColumnInfoListContract.View{
    private String cataId;//栏目id
    private CardListAdapter mListAdapter;//列表适配器
    @BindView(R.id.infolist) SingleLayoutListView infoLv;//下拉刷新列表
    @BindView(R.id.nodata_exp) EmptyExpection nodataExp;//数据为空的占位布局
    public static final String CATE_ID = "CATE_ID";//分类id，用于参数传递
    private JmTipDialog mTipDialog;//加载中dialog

    //隐藏缺省页和加载中提示，显示列表
    private void hideTipAndEmpty() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.GONE);
    }

    //显示缺省页
    private void showEmptyState() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }

    //listview item点击事件
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of the adapter list, so position 0 is ignored and position
        // 3 opens list item 2; rows without an info id, the column rows, open nothing.
        if (position >= 1) {
            String infoId = mListAdapter.getList().get(position - 1).getInfoId();
            if (infoId != null && !"".equals(infoId)) {
                ListIntentMethod.startInfoIntent(getActivity(), mListAdapter.getList().get(position - 1),"");
            }
        }
    }
    @Override
    public void showInfoList(List<InfoBean> list) {
        hideTipAndEmpty();
        mListAdapter.setList(list);
    }

    /**
     * The id travels in the arguments Bundle so initView can read it back once the fragment is
     * created.
     */
    public static CardInfoListFragment newInstance(String stresid) {
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, stresid);
        CardInfoListFragment fragment = new CardInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        // With no arguments cataId stays null and is passed to the presenter as it is.
        Bundle bundle = getArguments();
        if(bundle!=null){
            cataId =  bundle.getString(CATE_ID);
        }
        infoLv.setCanRefresh(true);//允许下拉刷新
        infoLv.setCanLoadMore(false);//禁止加载更多
        infoLv.setAutoLoadMore(false);//禁止滑到底部自动加载
        mListAdapter = new CardListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        //下拉刷新监听
        infoLv.setOnRefreshListener(() -> {
            // A pull refresh calls only loadColumnsByCate, not loadColumns.
            presenter.loadColumnsByCate(cataId);
        });
        //列表item点击监听
        infoLv.setOnItemClickListener((parent, view, position, id) -> {
            onListItemClick(parent, view, position, id);
        });
        mTipDialog = new JmTipDialog.Builder(getContext())
                .setIconType(1)//加载图标
                .setTipWord("加载中")//提示文字
                .create();
    }
    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The dialog stays up until a callback dismisses it through hideTipAndEmpty or
        // showEmptyState.
        mTipDialog.show();//显示加载中圈圈
        nodataExp.setVisibility(View.GONE);//缺省页不显示
        /**加载资源下的部分子栏目**/
        presenter.loadColumns(cataId);
        presenter.loadColumnsByCate(cataId);
    }
    @Override
    public void setPresenter() {
        presenter = new ColumnInfoListPresenter();
    }

    @Override
    public void showResources(List<ResourceBean> mList) {

    }

    @Override
    public void showCacheList(List<InfoBean> list) {

    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        infoLv.onRefreshComplete();
        // A null result becomes an empty list so the adapter's size reads keep working; an empty
        // result then shows the placeholder.
        mListAdapter.setList(list != null ? list : new ArrayList<InfoBean>());
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            hideTipAndEmpty();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showRefreshError() {
        infoLv.onRefreshComplete();
        // A failed refresh keeps the rows already shown and falls back to the placeholder only
        // when there are none.
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            hideTipAndEmpty();
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showMoreList(List<InfoBean> list) {

    }

    @Override
    public void showLoadComplete() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

}
