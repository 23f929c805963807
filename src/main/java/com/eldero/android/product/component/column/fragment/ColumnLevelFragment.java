/*
 * Shows a channel's resources as a two-column grid under an optional toolbar and opens a tapped
 * resource in WrapFragmentActivity. The channel id and the toolbar flag are stored by newInstance
 * and read back in initView; initData asks the presenter for the channel's resources, which arrive
 * through showResources.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnLevelAdapter;
import com.eldero.android.product.widget.HomeToolBar;

import java.util.List;

/**
 * @description 栏目列表级页面
 */
public class ColumnLevelFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {
    /**
     * Argument keys written by newInstance and read in initView.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String SHOW_TOOLBAR = "showToolbar";

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;
    @BindView(R.id.column_rv)
    RecyclerView columnRv;

    private String channelid;
    private boolean showToolbar;

    public static ColumnLevelFragment newInstance(String assemblyId, boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, assemblyId);
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        ColumnLevelFragment fragment = new ColumnLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_fragment;
    }

    /**
     * Uses channelid, which stays null until initView has read the arguments; both requests pass
     * an empty second argument.
     */
    @Override
    protected void initData() {
        //栏目列表
        presenter.loadChannelResourcesAsc(channelid, "");
        presenter.fetchChannelColumns(channelid, "");
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID);
            // The default of true applies only when arguments exist without the flag; with no
            // arguments at all showToolbar keeps its field default of false and the toolbar is
            // hidden.
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, true);
        }

        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        columnRv.setLayoutManager(new GridLayoutManager(getActivity(), 2,
                RecyclerView.VERTICAL, false));
        columnRv.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showResources(List<ResourceBean> list) {
        // Each result replaces the adapter, and the click handler reads from the same list, so a
        // clicked position indexes the list on screen.
        ColumnLevelAdapter adapter = new ColumnLevelAdapter(list);
        columnRv.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> openColumn(list, view, position));

    }

    /**
     * Filtered results, empty views and messages are ignored here.
     */
    @Override
    public void showFilteredResources(List<ResourceBean> list) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    /**
     * The list is raw, so the element is cast to ResourceBean; the view argument is not used.
     */
    private void openColumn(List columnBeans, View view, int position) {
        ResourceBean bean = (ResourceBean) columnBeans.get(position);

        WrapFragmentActivity.intent(getActivity(), bean);
    }
}
