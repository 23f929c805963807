/*
 * Supplies one static row with four tappable entries to a vlayout DelegateAdapter and forwards
 * each tap to an OnItemClickListener. onCreateViewHolder inflates the row, and MyHolder binds its
 * views and wires the clicks once in its constructor. Each click handler reads the adapter's
 * mListener at tap time, so the listener may be set before or after the row is created.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

public class MineSingleLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    @Override public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper lays out exactly one item; the 8 dp top margin is converted to pixels
        // for the current screen density before it is applied.
        MarginLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginTop(DensityUtils.dip2px(8.0F));
        return singleLayoutHelper;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_single_item, parent, false);
        return new MineSingleLayoutAdapter.MyHolder(view);
    }

    @Override
    public int getItemCount() {
        // There is always one row, so position is 0 on every bind.
        return 1;
    }

    /**
     * Nothing to bind: the row's content comes entirely from the inflated layout, and its clicks
     * are wired in MyHolder.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_work_ll) LinearLayout workLl;
        @BindView(R.id.item_consult_ll) LinearLayout consultLl;
        @BindView(R.id.item_collect_ll) LinearLayout collectLl;
        @BindView(R.id.item_complaint_ll) LinearLayout complaintLl;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder rather than on every bind, because the row
            // never changes.
            workLl.setOnClickListener(v -> onWorkClick(v));
            consultLl.setOnClickListener(v -> onConsultClick(v));
            collectLl.setOnClickListener(v -> onCollectClick(v));
            complaintLl.setOnClickListener(v -> onComplaintClick(v));
        }

        private void onWorkClick(View view) {
            // With no listener set, taps are ignored.
            if (mListener != null) {
                mListener.onWorkClick();
            }
        }

        private void onConsultClick(View view) {
            if (mListener != null) {
                mListener.onConsultClick();
            }
        }

        private void onCollectClick(View view) {
            if (mListener != null) {
                mListener.onCollectClick();
            }
        }

        private void onComplaintClick(View view) {
            if (mListener != null) {
                mListener.onComplaintClick();
            }
        }
    }

    /**
     * Callbacks carry no arguments; which method is called tells the receiver which of the four
     * rows was tapped.
     */
    public interface OnItemClickListener {
        void onWorkClick();
        void onConsultClick();
        void onCollectClick();
        void onComplaintClick();
    }
}
