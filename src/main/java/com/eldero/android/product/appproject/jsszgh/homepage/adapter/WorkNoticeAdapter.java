/*
 * Shows one block, as a single-item section of a vlayout DelegateAdapter, with two tabs that each
 * map to a ResourceBean above a short list of that resource's InfoBean entries. onBindViewHolder
 * hands the resource at selectedIndex to the holder. The holder wires the tab and more clicks and,
 * when that resource has infos, builds a nested VirtualLayoutManager list backed by a
 * WorkNoticeItemAdapter. Tapping a tab updates colors, selectedIndex and the nested list, then
 * reports the new resource; list taps and the more link also go out through WorkNoticeCallback.
 * selectedIndex lives on the outer adapter, so a rebind after a tab change shows the chosen tab's
 * resource.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

public class WorkNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public interface WorkNoticeCallback {
        void onItemClick(ResourceBean column);
        void onInfoItemClick(InfoBean info);
        void onMoreClick(ResourceBean column);
    }

    /**
     * Used for the nested VirtualLayoutManager and for resolving the selected tab color.
     */
    private Context context;
    private final LayoutHelper layoutHelper;
    private List<ResourceBean> resources = new ArrayList<>();

    /**
     * Index into resources of the tab shown, where 0 is the first tab and 1 the second; only
     * selectTab changes it.
     */
    private int selectedIndex = 0;

    private WorkNoticeCallback callback;

    public WorkNoticeAdapter(Context context, LayoutHelper helper) {
        this.context = context;
        this.layoutHelper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Stores the list as given, null included, and rebinds the single block, which then shows the
     * resource at the current selectedIndex.
     */
    public void setResources(List<ResourceBean> resources) {
        this.resources = resources;
        this.notifyDataSetChanged();
    }

    public void setCallback(WorkNoticeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WorkNoticeHolder) {
            WorkNoticeHolder workNoticeHolder = (WorkNoticeHolder)holder;
            ResourceBean resource = null;
            // Missing or out-of-range resources give a null resource. With two resources and
            // selectedIndex 1 the second is bound, but with one resource and index 1 nothing is.
            if (resources!=null && resources.size()>selectedIndex) {
                resource = resources.get(selectedIndex);
            }
            workNoticeHolder.bindResource(resource);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.work_notice, parent, false);
        return new WorkNoticeHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one block: both tabs and the info list live in a single holder.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type shared by every position of this adapter.
        return 24;
    }

    class WorkNoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_work)
        TextView tv_work;
        @BindView(R.id.tv_notice)
        TextView tv_notice;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.rv_body)
        RecyclerView recyclerView;

        /**
         * delegateAdapter and itemAdapter stay null until initRecycler first runs. resource is the
         * one currently shown and is what the more link reports.
         */
        private DelegateAdapter delegateAdapter;
        private WorkNoticeItemAdapter itemAdapter;
        private ResourceBean resource;

        public WorkNoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each call rebuilds the nested list from scratch with a new layout manager, recycled view
         * pool, DelegateAdapter and WorkNoticeItemAdapter, then fills it from resource. Calling it
         * again replaces everything built before.
         */
        private void initRecycler() {
            final VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);

            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            recyclerView.setRecycledViewPool(viewPool);

            // Keeps at most ten recycled views for view type 0 in this private pool.
            viewPool.setMaxRecycledViews(0, 10);
            delegateAdapter = new DelegateAdapter(layoutManager, false);
            recyclerView.setAdapter(delegateAdapter);
            //移除旧的子适配器
            delegateAdapter.removeAdapter(itemAdapter);
            // Clears child views left from the previous adapter before the new item adapter is
            // added.
            recyclerView.removeAllViews();

            itemAdapter = new WorkNoticeItemAdapter(new LinearLayoutHelper());
            delegateAdapter.addAdapter(itemAdapter);

            //数据通知
            updateItems();

            //设置子点击
            itemAdapter.setOnItemClickListener(this::dispatchInfoClick);
            // Tab labels are set only here, from the first one or two resources; with none, or
            // more than two, the labels keep their current text. With one resource the notice tab
            // is hidden, so it cannot be tapped.
            if(resources != null){
                if(resources.size() == 2){
                    tv_work.setText(resources.get(0).getResourceName());
                    tv_notice.setText(resources.get(1).getResourceName());
                    tv_notice.setVisibility(View.VISIBLE);
                }else if(resources.size() == 1){
                    tv_work.setText(resources.get(0).getResourceName());
                    tv_notice.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Forwards a tapped info entry; with no callback the tap is dropped.
         */
        private void dispatchInfoClick(InfoBean infoBean) {
            if (callback != null) {
                callback.onInfoItemClick(infoBean);
            }
        }

        /**
         * Reports the resource currently shown, which is null when onBindViewHolder found none.
         */
        private void dispatchMoreClick(View view) {
            if (callback != null) {
                callback.onMoreClick(resource);
            }
        }

        /**
         * The work tab maps to index 0 and the notice tab to index 1, matching the order of
         * resources and of the labels set in initRecycler.
         */
        private void onWorkTabClick(View view) {
            selectTab(0);
        }

        private void onNoticeTabClick(View view) {
            selectTab(1);
        }

        /**
         * Hides the list when there is no resource or info list.
         */
        private void updateItems() {
            if (resource != null && resource.getInfos() != null) {
                recyclerView.setVisibility(View.VISIBLE);
                // The height is 30dp per info as converted by DensityUtils.dip2px, so three infos
                // make the list three times that tall. itemAdapter must exist before this runs:
                // initRecycler creates it first, and selectTab calls this only when it is not
                // null.
                recyclerView.getLayoutParams().height = DensityUtils.dip2px(30.0F) * resource.getInfos().size();
                itemAdapter.setItems(resource.getInfos());
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Click listeners are set on every bind so they point at this holder. When resource is
         * null or has no infos, the nested list and tab labels are left as they were.
         */
        private void bindResource(ResourceBean resource) {
            this.resource = resource;
            tv_more.setOnClickListener(this::dispatchMoreClick);
            tv_work.setOnClickListener(this::onWorkTabClick);
            tv_notice.setOnClickListener(this::onNoticeTabClick);
            if (resource != null && resource.getInfos() != null) {
                initRecycler();
            }
        }

        /**
         * Tapping the selected tab again does nothing. An index past the end of the resources is
         * ignored.
         */
        private void selectTab(int index) {
            if (selectedIndex == index) {
                return;
            }
            if (resources == null || resources.size() <= index) {
                return;
            }
            // Colors change only here: the chosen tab takes product_main_color and the other tab a
            // fixed color.
            if (index == 0) {
                tv_work.setTextColor(ContextCompat.getColor(context, R.color.product_main_color));
                tv_notice.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_work.setTextColor(Color.parseColor("#333333"));
                tv_notice.setTextColor(ContextCompat.getColor(context, R.color.product_main_color));
            }
            // Writes the outer adapter's selectedIndex, so later binds of this block also use the
            // new tab.
            selectedIndex = index;
            resource = resources.get(selectedIndex);
            // The nested list does not exist yet if no bound resource has had infos; in that case
            // it is built now.
            if (itemAdapter == null) {
                initRecycler();
            } else {
                updateItems();
            }
            // Called after the list is updated, with the resource of the newly chosen tab.
            if (callback != null) {
                callback.onItemClick(resource);
            }
        }
    }
}
