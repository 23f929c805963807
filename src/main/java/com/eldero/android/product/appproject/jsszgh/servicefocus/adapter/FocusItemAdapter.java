/*
 * Supplies the rows of a vlayout DelegateAdapter section from a list of FocusItemEntity. setItems
 * swaps in the caller's list without copying it and refreshes every row. onCreateViewHolder
 * inflates item_focus into an ItemHolder, and onBindViewHolder passes the entity at that position
 * to bindData. bindData fills the texts and attaches a click handler that forwards to the listener
 * set through setOnItemClickListener.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;
import com.eldero.android.product.component.custom.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表二级页面适配器
 */
public class FocusItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private List<FocusItemEntity> items = new ArrayList<>();
    private MyView.OnItemClickListener itemClickListener;

    /**
     * Returned unchanged by onCreateLayoutHelper, so the helper given to the constructor decides
     * how this section is laid out.
     */
    private LayoutHelper layoutHelper;

    public FocusItemAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setItems(List<FocusItemEntity> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows zero rows instead of failing.
        if(items != null && items.size() > 0)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        if(position >= 0)
            ((ItemHolder) holder).bindData(items.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus, parent, false);
        return new ItemHolder(inflate);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_tip)
        TextView tv_tip;
        @BindView(R.id.tv_displaytime)
        TextView tv_displaytime;
        @BindView(R.id.ll_root)
        LinearLayout ll_root;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        private void onItemClick(FocusItemEntity item, int position, View v) {
            if(itemClickListener != null) {
                itemClickListener.onItemClick(item, position);
            }
        }

        public void bindData(FocusItemEntity item, int position) {
            String tittle = item.getTitle();
            String tip = item.getTip();
            String time = item.getDisplayTime();
            // A null or empty tip hides the tip view and clears its text, so a recycled row never
            // shows an earlier tip.
            if (tip!=null && !StringUtils.isEmpty(tip)){
                tv_tip.setVisibility(View.VISIBLE);
                tv_tip.setText(tip);
            }else {
                tv_tip.setVisibility(View.GONE);
                tv_tip.setText("");
            }
            tv_title.setText(tittle);
            // only the date part before the first space is shown
            if (time!=null && time.split(" ").length>0)
                tv_displaytime.setText(time.split(" ")[0]);
            else
                tv_displaytime.setText("");
            // Each bind replaces the listener, so a click reports the item and position from the
            // latest bind.
            ll_root.setOnClickListener(view ->  {
                onItemClick(item, position ,view);
            });
        }
    }
}
