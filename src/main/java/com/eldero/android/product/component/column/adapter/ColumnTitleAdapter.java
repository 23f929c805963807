/*
 * Builds a one-row section header for a vlayout DelegateAdapter: a title plus an optional "more"
 * link. The caller provides the LayoutHelper that places the section. The link is hidden when its
 * text is empty, and a tap on it goes to OnMoreClickListener.
 */
package com.eldero.android.product.component.column.adapter;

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
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class ColumnTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    private String title;
    private String moreText;
    private OnMoreClickListener listener;

    public ColumnTitleAdapter(LayoutHelper layoutHelper, String title) {
        // With no "more" text, the link is always hidden.
        this(layoutHelper, title, null);
    }

    public ColumnTitleAdapter(LayoutHelper layoutHelper, String title, String moreText) {
        this.mLayoutHelper = layoutHelper;
        this.title = title;
        this.moreText = moreText;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_title_item, parent, false);
        return new TitleHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bind(title, moreText);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type shared by every header built by this class; the DelegateAdapter
        // uses it to reuse title rows.
        return 20;
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one header row.
        return 1;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.column_title_tv) TextView titleTv;
        @BindView(R.id.more_tv) TextView moreTv;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String title, String moreText) {
            titleTv.setText(title);
            // The link is shown and clickable only when text is given. Its click handler reads the
            // listener at tap time, so setOnMoreClickListener may be called after binding.
            if (StringUtils.isEmpty(moreText)) {
                moreTv.setVisibility(View.GONE);
            } else {
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setText(moreText);
                moreTv.setOnClickListener(v -> onMoreClick(v));
            }
        }

        private void onMoreClick(View v) {
            if (listener != null) {
                listener.onMoreClick();
            }
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

}
