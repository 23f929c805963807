/*
 * Shows one row with a flipping list of notice titles, fed a list of InfoBean through the
 * constructor or setTitles. Binding rebuilds the flipper from that list and starts it. A tap on a
 * title, or on the left area, reaches the listener from setListener as the matching InfoBean.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class InfoListNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private List<InfoBean> titles;
    private OnClickListener mListener;

    public InfoListNoticeAdapter(LayoutHelper mLayoutHelper, List<InfoBean> titles) {
        this.mLayoutHelper = mLayoutHelper;
        this.titles = titles;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Keeps the given list reference and rebinds the row; the list must be non-null, since binding
     * iterates it.
     */
    public void setTitles(List<InfoBean> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The cast holds because onCreateViewHolder only creates NoticeHolder, and position is always
     * 0 since the adapter has one item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NoticeHolder) holder).bindNotices(titles, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.infolist_item_notice, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 26;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.info_title_vf)
        ViewFlipper titleVf;
        @BindView(R.id.item_arraw_iv)
        ImageView arrowIv;
        @BindView(R.id.left_ll)
        LinearLayout left_ll;

        public NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindNotices(List<InfoBean> notices, int position) {
            // Removing the old children first keeps a rebind from appending a second copy of every
            // title.
            titleVf.removeAllViews();
            // Children are added in list order, so the flipper's displayed child index equals its
            // notice's index in the list; an empty list leaves the flipper with no children.
            for (InfoBean bean : notices) {
                View viewflipperView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.notice_viewflipper_item, titleVf, false);
                ((TextView) viewflipperView.findViewById(R.id.item_title_one_tv)).setText(bean.getInfotitle());

                titleVf.addView(viewflipperView);
                viewflipperView.setOnClickListener(v -> onNoticeItemClicked(bean, v));
                // Tapping the left area reports whichever notice the flipper shows at that moment,
                // looked up by displayed child index in the list held at bind time.
                left_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onNoticeClick(notices.get(titleVf.getDisplayedChild()));
                        }
                    }
                });
            }
            titleVf.startFlipping();
        }

        //单个公告栏的点击
        private void onNoticeItemClicked(InfoBean bean, View v) {
            if (mListener != null) {
                mListener.onNoticeClick(bean);
            }
        }
    }

    public interface OnClickListener {
        void onNoticeClick(InfoBean noticeBean);
    }
}
