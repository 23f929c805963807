/*
 * Supplies one header row for a vlayout page, whose only behavior is a more button.
 * onCreateViewHolder inflates the row, and TopHolder wires the button once. A tap goes to the
 * listener set with setOnMoreClickListener and is dropped when none is set.
 */
package com.eldero.android.product.component.mine.adapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.product.R;

public class MineCollectTopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnMoreClickListener mListener;

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout with no margin.
        return new SingleLayoutHelper();
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_collect_top_item,
                viewGroup, false);
        return new TopHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        // The section always has exactly one header row.
        return 1;
    }

    class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_arraw_iv)
        TextView moreIv;
        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Wired in the constructor so the handler is set once per holder, not on every bind.
            moreIv.setOnClickListener(v -> onMoreArrowClick(v));
        }

        private void onMoreArrowClick(View view) {
            if (mListener != null) {
                mListener.onMoreClick();
            }
        }
    }
}
