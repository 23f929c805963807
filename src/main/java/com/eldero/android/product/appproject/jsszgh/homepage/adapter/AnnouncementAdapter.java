/*
 * Supplies one row to a vlayout DelegateAdapter list: a ViewFlipper that cycles through the titles
 * of the AnnouncementBean list passed to setBeans. The item count is always 1 and the view type is
 * always 21, whatever the list size, so an empty list still yields a row with an empty flipper.
 * Each bind rebuilds the flipper's children from the current list and starts flipping, and tapping
 * the row opens a fixed web page through WebviewCountActivity.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.AnnouncementBean;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper layoutHelper;
    /**
     * Starts empty so a bind before setBeans shows no titles; setBeans stores the caller's list
     * reference, so changes to that list appear at the next bind.
     */
    private List<AnnouncementBean> beans = new ArrayList<>();

    private String title;

    public AnnouncementAdapter(LayoutHelper layoutHelper, String title) {
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setBeans(List<AnnouncementBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_announcement_item, parent, false);
        return new AnnouncementHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AnnouncementHolder)holder).bindData(title, beans, position);
    }

    @Override
    public int getItemCount() {
        // The whole list sits inside one row's flipper, so the row count does not follow
        // beans.size().
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 21;
    }

    class AnnouncementHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.info_title_vf)
        ViewFlipper titleVf;

        public AnnouncementHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openWebsite(View view) {
            String url = "https://www.portal.example/col/col8600/index.html";//打开地址
            // The cast needs the row's context to be an Activity; the three empty strings are
            // passed to the call unchanged.
            WebviewCountActivity.intentActivity((Activity) itemView.getContext(), url, "", "", "");
        }

        public void bindData(String title, List<AnnouncementBean> beans, int position) {
            itemView.setOnClickListener(this::openWebsite);
            // Removes the children from the previous bind, so a rebind on the same holder does not
            // append a second copy of every title.
            titleVf.removeAllViews();
            for (AnnouncementBean bean : beans) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.announcement_viewflipper_item, titleVf, false);
                TextView titleTv = view.findViewById(R.id.item_title_one_tv);
                titleTv.setText(bean.getVc_title());
                titleVf.addView(view);
            }
            // Starts cycling after all children are added; with two beans the flipper alternates
            // between their two titles.
            titleVf.startFlipping();
        }
    }
}
