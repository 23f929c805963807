/*
 * Shows public service entries as rows inside a vlayout DelegateAdapter. setItems() replaces the
 * list and redraws. onBindViewHolder passes each entry and its position to ItemHolder.bind(),
 * which fills in the title, state badge, start and end times and place. bind() also wires a row
 * click to the optional MyView.OnItemClickListener.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonListItemEntity;
import com.eldero.android.product.component.custom.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共服务item
 */
public class CommonListItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Starts empty, but setItems() can replace it with any list, including null.
     */
    private List<CommonListItemEntity> items = new ArrayList<>();
    private MyView.OnItemClickListener itemClickListener;

    public CommonListItemAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list appear only after
     * another notify call.
     */
    public void setItems(List<CommonListItemEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(MyView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.common_list_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 19; onCreateViewHolder ignores viewType and always inflates
        // the same layout.
        return 19;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder always returning ItemHolder for this adapter.
        if (position >= 0){
            ((ItemHolder)holder).bind(items.get(position),position);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_root)
        RelativeLayout rl_root;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_starttime)
        TextView tv_starttime;
        @BindView(R.id.tv_endtime)
        TextView tv_endtime;
        @BindView(R.id.tv_area)
        TextView tv_area;


        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void onItemClick(CommonListItemEntity entity,int position,View view){
            // Clicks are dropped when no listener has been set.
            if(itemClickListener != null){
                itemClickListener.onItemClick(entity,position);
            }
        }

        public void bind(CommonListItemEntity entity,int position){
            String title = entity.getTitle();
            String state = entity.getState();
            String starttime = entity.getStartTime();
            String endtime = entity.getEndTime();
            String area = entity.getArea();

            tv_title.setText(title);
            // The literal is on the left, so a null state falls back to the normal background
            // rather than throwing; only the exact text 已结束 selects the ended background.
            if("已结束".equals(state)){
                tv_state.setBackgroundResource(R.drawable.common_item_end_state_bg);
            }else{
                tv_state.setBackgroundResource(R.drawable.common_item_state_bg);
            }
            tv_state.setText(state);
            // StringUtils.isEmpty decides when to show -- in place of a missing start time, end
            // time or place.
            tv_starttime.setText("开始时间："+(StringUtils.isEmpty(starttime) ? "--" : starttime));
            tv_endtime.setText("结束时间："+(StringUtils.isEmpty(endtime) ? "--" : endtime));
            tv_area.setText("活动地点："+(StringUtils.isEmpty(area) ? "--" : area));

            // A new listener is set on every bind, capturing this entity and position, so a
            // recycled row reports the item it shows now.
            rl_root.setOnClickListener(v -> onItemClick(entity,position,v));
        }
    }
}
