/*
 * Shows stored search keywords one row each and reports taps on a row's delete icon to its owner
 * by adapter position. Rows live in the base adapter's mInfos list; each edit method changes that
 * list and then sends the matching RecyclerView notification, so single inserts and removals
 * animate.
 */
package com.eldero.android.product.component.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.product.R;

public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchHistoryBean> {

    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    private ItemDeleteListener mDeleteListener;

    @Override
    public BaseViewHolder<SearchHistoryBean> createViewHolder(View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.search_history_item;
    }


    /**
     * Puts the newest keyword first, matching the newest-first order used when history is loaded.
     */
    public void addItemAtTop(SearchHistoryBean item) {
        mInfos.add(0, item);
        notifyItemInserted(0);
    }

    public void clearItems() {
        mInfos.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mInfos.remove(position);
        notifyItemRemoved(position);
    }

    public void setDeleteListener(SearchHistoryAdapter.ItemDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public class MyHolder extends BaseViewHolder<SearchHistoryBean> {

        @BindView(R.id.item_history_tv)
        TextView titleTv;

        @BindView(R.id.item_delete_iv)
        ImageView deleteTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(SearchHistoryBean data, int position) {
            titleTv.setText(data.getKeyword());
            // The position is read when the click happens, not when the row is bound, so a row
            // that moved after an earlier removal still reports its current index.
            deleteTv.setOnClickListener(v -> onDeleteClick(getAdapterPosition(), v));

        }

        private void onDeleteClick(int position, View v) {
            // SearchActivity sets this listener in initData to its deleteHistory method.
            mDeleteListener.onItemDelete(position);
        }
    }
}
