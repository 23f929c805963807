/*
 * Shows one category's resources as a vertical list, with a loading dialog while the presenter
 * works and an empty-state view when the result has no items. Arguments set by newInstance are
 * read in initView, where the adapter and the dialog are also created; initData then starts the
 * loads, and showResources fills the list. Tapping an item opens either a nested
 * ColumnMultiActivity for its children or a WrapFragmentActivity for the item itself.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.activity.ColumnMultiActivity;
import com.eldero.android.product.component.column.adapter.ColumnMultiAdapter;
import com.eldero.android.widget.expection.EmptyExpection;

import java.util.List;

public class ColumnMultiFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {

    public static final String CATE_ID = "CATE_ID";
    public static final String PARID = "PARID";
    public static final String NEED_REQUEST = "NEED_REQUEST";

    @BindView(R.id.column_rv)
    RecyclerView columnRv;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    private String cateId = "";
    private String parId = "";
    private boolean needRequest = true;
    private ColumnMultiAdapter mAdapter;
    private JmTipDialog mTipDialog;

    /**
     * Passes an empty parent id and sets needRequest, so initData uses the category id as its own
     * parent and also fetches the category's columns.
     */
    public static ColumnMultiFragment newInstanceByCate(String catid) {
        return newInstance(catid, "", true);
    }

    /**
     * Turns off the extra column request; parId names the parent whose resources are listed.
     */
    public static ColumnMultiFragment newInstanceByParent(String cateId, String parId) {
        return newInstance(cateId, parId, false);
    }

    public static ColumnMultiFragment newInstance(String cateId, String parId, boolean needRequest) {
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cateId);
        bundle.putString(PARID, parId);
        bundle.putBoolean(NEED_REQUEST, needRequest);
        ColumnMultiFragment fragment = new ColumnMultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since mTipDialog is created there; the dialog stays
        // open until showResources dismisses it.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        if (needRequest) {
            // With needRequest set, the category id is passed as both arguments, so the category's
            // own resources are loaded.
            presenter.loadCateResources(cateId, cateId);
            presenter.fetchCateColumns(cateId);
        } else {
            presenter.loadCateResources(cateId, parId);
        }
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to empty ids and to needRequest true, the same as
            // newInstanceByCate.
            cateId = bundle.getString(CATE_ID, "");
            parId = bundle.getString(PARID, "");
            needRequest = bundle.getBoolean(NEED_REQUEST, true);//是否需要再请求一次
        }
        columnRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        columnRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ColumnMultiAdapter();
        columnRv.setAdapter(mAdapter);
        mTipDialog = new JmTipDialog.Builder(getContext())
                .setIconType(1)
                .setTipWord("加载中")
                .create();
    }

    @Override
    public void showResources(List<ResourceBean> list) {
        mAdapter.setList(list);
        mTipDialog.dismiss();
        if (mAdapter.getListSize() > 0) {
            nodataExp.setVisibility(View.GONE);
        } else {
            nodataExp.setVisibility(View.VISIBLE);
        }
        // The click handler is replaced on every call and captures this list, so a tap indexes the
        // list that was last shown.
        mAdapter.setOnItemClickListener((view, position) -> openItem(list, view, position));
    }

    @Override
    public void showFilteredResources(List<ResourceBean> list) {

    }

    @Override
    public void toastMessage(String tip) {

    }


    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_fragment;
    }

    /**
     * Only an item whose haveChild and childType are both "1" opens a further ColumnMultiActivity,
     * with the current cateId and the item's resource id as the new parent. Any other combination,
     * including haveChild "1" with another childType, opens WrapFragmentActivity with the whole
     * item.
     */
    private void openItem(List<ResourceBean> list, View view, int position) {
        ResourceBean homeBean = list.get(position);
        if ("1".equals(list.get(position).getHaveChild())) {
            if ("1".equals(list.get(position).getChildType())) {
                ColumnMultiActivity.intent(getActivity(), cateId, homeBean.getResourceId(), homeBean.getResourceName());
            } else {
                WrapFragmentActivity.intent(getActivity(), homeBean);
            }
        } else {
            WrapFragmentActivity.intent(getActivity(), homeBean);
        }
    }
}
