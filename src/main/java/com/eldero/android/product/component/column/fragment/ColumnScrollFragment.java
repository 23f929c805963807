/*
 * Shows a channel's columns as tabs over a ViewPager, with one child fragment per resource built
 * by FragmentFactory. initView reads the arguments, installs an empty pager adapter and prepares a
 * ColumnDragDialogFragment. initData then starts the presenter's loads, and showResources replaces
 * the adapter with the loaded columns. Changes reported by the dialog are applied to the same
 * pagerAdapter, and each is followed by refreshTabTitles so tab views come from the adapter's
 * getTabView. The more icon, the divider line and the value passed to the presenter all follow
 * havemore.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnScrollAdapter;
import com.eldero.android.product.widget.HomeToolBar;

import java.util.ArrayList;
import java.util.List;

public class ColumnScrollFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {

    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String HAVE_MORE = "HAVE_MORE";
    public static final String SHOW_TOOLBAR = "showToolbar";
    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;
    @BindView(R.id.column_tl)
    TabLayout columnTl;
    @BindView(R.id.column_vp)
    ViewPager columnVp;
    @BindView(R.id.column_more_iv)
    ImageView moreIv;
    @BindView(R.id.column_line)
    View lineView;

    private ColumnDragDialogFragment dialogFragment;
    private String channelid;
    private boolean havemore;
    private boolean showToolbar;
    private ColumnScrollAdapter pagerAdapter;

    /**
     * Always sets havemore to true; only newInstanceWithToolbar can turn it off.
     */
    public static ColumnScrollFragment newInstance(String channelId, boolean showToolbar) {
        return newInstanceWithToolbar(channelId, true, showToolbar);
    }

    public static ColumnScrollFragment newInstanceWithToolbar(String channelId, boolean havemore, boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        bundle.putBoolean(HAVE_MORE, havemore);
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        ColumnScrollFragment fragment = new ColumnScrollFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showResources(List<ResourceBean> list) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> columnNames = new ArrayList<>();

        // fragments and columnNames are filled in step, so the title at position i belongs to the
        // page at position i.
        for (ResourceBean resourceBean : list) {
            Fragment fragment = FragmentFactory.createColumnFragment(resourceBean);
            columnNames.add(resourceBean.getResourceName());
            fragments.add(fragment);
        }

        // Building the adapter needs getChildFragmentManager, which needs the fragment to be
        // attached; when it is not, the loaded list is dropped and the previous adapter stays.
        if (this.isAdded()) {
            pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(),getActivity(), fragments, columnNames);
            columnVp.setAdapter(pagerAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views are
            // applied afterwards.
            columnTl.setupWithViewPager(columnVp);
            refreshTabTitles();
        }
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
        return R.layout.column_scorll_fragment;
    }

    @Override
    protected void initData() {
        // With havemore set, "1" is passed as the second argument to both calls; otherwise an
        // empty string is passed.
        presenter.loadChannelResourcesAsc(channelid,havemore ? "1" : "");
        presenter.fetchChannelColumns(channelid, havemore ? "1" : "");
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID, "");
            // Missing keys default to an empty channel id and to showing both the more icon and
            // the toolbar.
            havemore = bundle.getBoolean(HAVE_MORE, true);
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, true);
        }
        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        moreIv.setVisibility(havemore ? View.VISIBLE : View.GONE);
        lineView.setVisibility(havemore ? View.VISIBLE : View.GONE);
        dialogFragment = ColumnDragDialogFragment.newInstance(channelid);
        // Each callback edits pagerAdapter in place and then reapplies the tab views; after a move
        // or a removal the pager returns to page 0, since the page that was showing may have
        // shifted.
        dialogFragment.setOnChangedListener(new ColumnDragDialogFragment.OnChangedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                //移动tab，刷新tab，重新选中第一个
                pagerAdapter.moveTab(fromPosition, toPosition);
                refreshTabTitles();
                columnVp.setCurrentItem(0);
            }

            @Override
            public void onItemAdded(ResourceBean more) {
                //新增tab，增加tab数据，刷新tab
                Fragment fragment = FragmentFactory.createColumnFragment(more);
                pagerAdapter.addFragment(fragment, more.getResourceName());
                refreshTabTitles();
            }

            @Override
            public void onItemRemoved(int index) {
                //删除tab，更新tab数据，刷新tab，重新选中第一个
                pagerAdapter.removeFragment(index);
                refreshTabTitles();
                columnVp.setCurrentItem(0);
            }
        });
        // A grid tap that the dialog passes on outside edit mode selects the tab at the same
        // position.
        dialogFragment.setOnMineItemClickListener(position -> selectTab(position));

        moreIv.setOnClickListener(v -> {
            // The dialog is shown under the tag "managerColumn", and only while a fragment manager
            // is available.
            if(getFragmentManager() != null){
                dialogFragment.show(getFragmentManager(), "managerColumn");
            }
        });

        // An empty adapter lets the tabs and pager be set up before any data arrives, so the
        // dialog callbacks have an adapter even before showResources runs.
        pagerAdapter = new ColumnScrollAdapter(getChildFragmentManager(), getActivity(), new ArrayList<>(),new ArrayList<>());
        columnVp.setAdapter(pagerAdapter);
        columnTl.setupWithViewPager(columnVp);
    }

    //更新tab
    private void refreshTabTitles() {
        // Tabs for which getTabAt returns null are skipped.
        for (int i = 0; i < columnTl.getTabCount(); i++) {
            TabLayout.Tab tab = columnTl.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    //选中tab
    private void selectTab(int index) {
        // The index must be a valid tab position, since getTabAt returns null otherwise; after
        // selecting, the dialog's refreshList is called.
        TabLayout.Tab tab = columnTl.getTabAt(index);
        tab.select();
        dialogFragment.refreshList();
    }
}
