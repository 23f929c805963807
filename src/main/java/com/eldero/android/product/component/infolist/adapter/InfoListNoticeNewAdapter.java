/*
 * Shows a list of notices as one row of a vlayout DelegateAdapter, and that row holds a
 * ViewFlipper with one page per notice. The adapter keeps the layout helper and the bean list, and
 * binding inflates a page per bean and starts the flipper. Taps on a page or on the left area go
 * to the listener set with setListener, if one is set.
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

/**
 * 公告(新)组件
 */
public class InfoListNoticeNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private LayoutHelper mLayoutHelper;

    private List<InfoBean> titles;

    public InfoListNoticeNewAdapter(LayoutHelper layoutHelper, List<InfoBean> list) {
        mLayoutHelper = layoutHelper;
        titles = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Keeps the given list itself and rebinds the single row, so the flipper is rebuilt from it.
     */
    public void setTitles(List<InfoBean> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onItemClick(InfoBean infoBean);
    }

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * The cast holds because onCreateViewHolder only creates NoticeHolder. The position is passed
     * on, but bindTitles does not use it to pick a bean.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NoticeHolder) holder).bindTitles(titles, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_notice_new, parent, false);
        return new NoticeHolder(view);
    }

    /**
     * Always one row: every notice is a page of that row's flipper, not a row of its own.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 26;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_arraw_iv)
        ImageView arrowIv;
        @BindView(R.id.left_ll)
        LinearLayout left_ll;
        @BindView(R.id.info_title_vf)
        ViewFlipper titleVf;

        public NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Passes the tapped bean on only when a listener is set; the view argument is not used.
         */
        private void onItemClick(InfoBean infoBean, View view) {
            if (mListener != null) {
                mListener.onItemClick(infoBean);
            }
        }

        public void bindTitles(List<InfoBean> data, int position) {
            // Each bean becomes one flipper child. An empty list adds none. The flipper is emptied
            // first so rebinding does not add duplicate pages.
            titleVf.removeAllViews();
            for (final InfoBean bean : data) {
                View notice = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.notice_viewflipper_item_new, titleVf, false);
                TextView title = notice.findViewById(R.id.item_title_one_tv);
                title.setText(bean.getInfotitle());
                titleVf.addView(notice);
                notice.setOnClickListener((view)->onItemClick(bean,view));
                // The left area reports the notice the flipper shows.
                left_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // The displayed page index matches the list index because pages were
                            // added in list order, so the third page shown maps to data.get(2).
                            mListener.onItemClick(data.get(titleVf.getDisplayedChild()));
                        }
                    }
                });

            }
            // Flipping starts only after all pages are added; with an empty list the flipper has
            // no pages to show.
            titleVf.startFlipping();
        }

    }
}
