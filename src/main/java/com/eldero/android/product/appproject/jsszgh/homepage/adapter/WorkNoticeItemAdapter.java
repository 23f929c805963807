/*
 * Lists InfoBean entries as rows of a title and a formatted date inside the nested list of the
 * work-notice block. setItems swaps the list and refreshes. getItemCount reports at least one row,
 * and bind shows blank text for a position with no matching item. Row taps go to whichever
 * InfoItemClickListener is set at tap time.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

public class WorkNoticeItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    public interface InfoItemClickListener {
        void onItemClick(InfoBean bean);
    }

    private final LayoutHelper layoutHelper;
    private List<InfoBean> items = new ArrayList<>();
    private InfoItemClickListener listener;

    public WorkNoticeItemAdapter(LayoutHelper helper) {
        this.layoutHelper = helper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Accepts null; getItemCount and bind both treat null like an empty list.
     */
    public void setItems(List<InfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one blank row, so the list never has zero rows; three
        // items give three rows.
        if(items == null || items.size() <= 0 ){
            return 1;
        }
        return items.size();
    }

    public void setOnItemClickListener(InfoItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only WorkNoticeItemHolder instances.
        WorkNoticeItemHolder itemHolder = (WorkNoticeItemHolder)holder;
        itemHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.work_notice_item, parent, false);
        return new WorkNoticeItemHolder(layoutView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports this same constant view type.
        return 25;
    }

    class WorkNoticeItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_date)
        TextView tv_date;

        /**
         * The entry this row last bound, which onItemClicked sends.
         */
        private InfoBean info;

        public WorkNoticeItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClicked(View view) {
            if (listener != null && info != null) {
                listener.onItemClick(info);
            }
        }

        public void bind(int position) {
            // Starts from a fresh InfoBean and blank texts so a recycled row shows nothing stale;
            // for the placeholder row, this empty InfoBean is what a tap sends.
            info = new InfoBean();
            tv_title.setText("");
            tv_date.setText("");
            // For the placeholder row of an empty list, position 0 is not below size 0, so the row
            // stays blank.
            if (items != null && items.size() > position) {
                info = items.get(position);
                tv_title.setText(info.getInfoTitle());
                // An empty time leaves the date text blank for this bind.
                if(!StringUtils.isEmpty(info.getTime())){
                    // The time must be a decimal number that DateUtils.formatTime accepts;
                    // parseLong throws on any other non-empty text.
                    long time = Long.parseLong(info.getTime());
                    String timestr= DateUtils.formatTime(time);
                    tv_date.setText(timestr);
                }

            }
            // Set on every bind. The handler reads info when tapped, so it sends whatever entry
            // this row last bound.
            itemView.setOnClickListener(this::onItemClicked);
        }
    }
}
