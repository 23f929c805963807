/*
 * Supplies a single title row to a vlayout DelegateAdapter list. The LayoutHelper passed in
 * decides where the row is placed. onCreateViewHolder inflates the item layout into a TitleHolder,
 * and onBindViewHolder writes the constructor's title into it.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.newadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;

public class GhAppTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper layoutHelper;
    private String title;

    public GhAppTitleAdapter(LayoutHelper layoutHelper, String nodeName) {
        this.layoutHelper = layoutHelper;
        this.title = nodeName;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the same helper instance on every call.
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TitleHolder has titleTv, so any other holder type is left untouched.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindTitle(title);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent keeps the layout parameters of the item root, and false lets the
        // RecyclerView attach the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gh_app_title_adapter_item, parent, false);
        return new TitleHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // Always one row, so position is always 0 and is not read.
        return 1;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.column_title_tv)
        TextView titleTv;

        public TitleHolder(View convertView) {
            super(convertView);
            // Fills titleTv through the ButterKnife binding; without this call bindTitle would
            // dereference null.
            ButterKnife.bind(this, convertView);
        }

        public void bindTitle(String nodeName) {
            titleTv.setText(nodeName);
        }
    }

}
