/*
 * Builds the single-row filter bar with area, type and state columns for a vlayout
 * DelegateAdapter, and reports column taps to a FilterListener. onBindViewHolder calls
 * BarItem.refresh(), which writes the saved labels from SpUtils. It then styles the columns
 * according to whichever of setSelectedPosition() or setSelectedIndex() ran last. styleColumn()
 * resets all three columns to the unselected look and then highlights one. Tapping the type or
 * state column styles it at once, while tapping area only notifies the listener; a listener must
 * be set before the first tap.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;

/**
 * 改变筛选条件 顶部菜单
 */

public class ChangeBarAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplied by the caller and handed back unchanged to vlayout.
     */
    private LayoutHelper layoutHelper;
    private FilterListener filterListener;
    /**
     * Only read in refresh() when useIndex is true; setSelectedIndex() sets that flag.
     */
    private int selectedIndex = 0;
    private boolean useIndex = false;
    /**
     * When true, refresh() highlights selectedPosition through styleColumn() and ignores useIndex.
     */
    private boolean usePosition = false;
    /**
     * Starts at -1, which styleColumn() treats as no highlighted column; it is only read once
     * setSelectedPosition() has set usePosition.
     */
    private int selectedPosition = -1;

    public ChangeBarAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Turns off position-based styling, so the next refresh resets the labels and puts the
     * indexed column back into its unselected look.
     */
    public void setSelectedIndex(int index){
        usePosition = false;
        useIndex = true;
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Leaves useIndex as it was, but usePosition is checked first in refresh(), so this choice
     * wins until setSelectedIndex() clears it. For example, setSelectedPosition(1) makes the next
     * refresh draw the type column black, 16sp, bold and underlined, with its arrow hidden.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        usePosition = true;
        notifyDataSetChanged();
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is ignored; onCreateViewHolder only produces BarItem.
        if (holder instanceof BarItem){
            ((BarItem)holder).refresh();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.changebar_item,parent,false);
        return new BarItem(view);
    }

    @Override
    public int getItemCount() {
        // The bar is always exactly one row.
        return 1;
    }

    class BarItem extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_area)
        RelativeLayout ll_area;
        @BindView(R.id.ll_type)
        RelativeLayout ll_type;
        @BindView(R.id.ll_state)
        RelativeLayout ll_state;
        @BindView(R.id.tv_area)
        TextView tv_area;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.bottom_line_area)
        View botton_line_area;
        @BindView(R.id.bottom_line_type)
        View bottom_line_type;
        @BindView(R.id.bottom_line_state)
        View bottom_line_state;
        @BindView(R.id.iv_area_pulldown)
        ImageView iv_area_pulldown;
        @BindView(R.id.iv_type_pulldown)
        ImageView iv_type_pulldown;
        @BindView(R.id.iv_state_pulldown)
        ImageView iv_state_pulldown;



        public BarItem(View itemView) {
            super(itemView);
            // The fields must be bound here before the click listeners below can use them.
            ButterKnife.bind(this, itemView);
            // Area taps skip styleColumn(), so the highlight stays as it was; filterListener must
            // already be set when this runs.
            ll_area.setOnClickListener(v -> onAreaClick(v));
            ll_type.setOnClickListener(v -> onTypeClick(itemView,v));
            ll_state.setOnClickListener(v -> onStateClick(itemView,v));
        }

        private void onAreaClick(View view) {
            filterListener.onAreaSelected();
        }

        private void onTypeClick(View itemView,View view){
            // This highlight is not stored in selectedPosition, so the next refresh redraws the
            // columns from the stored flags whenever usePosition or useIndex is set.
            styleColumn(1,itemView);
            filterListener.onTypeSelected();
        }

        private void onStateClick(View itemView,View view){
            styleColumn(2,itemView);
            filterListener.onStateSelected();

        }


        /**
         * Called on every bind; the labels come from shared preferences, with fallback text when a
         * key is absent.
         */
        public void refresh() {
            String area = SpUtils.getInstance().getString("common_area","区域切换");
            String type = SpUtils.getInstance().getString("common_type","全部");
            String state = SpUtils.getInstance().getString("common_state","全部");
            tv_area.setText(area);
            tv_type.setText(type);
            tv_state.setText(state);
            // With neither flag set, only the texts change and the current styling is left alone.
            if(usePosition){
                styleColumn(selectedPosition,itemView);
            }else if(useIndex){
                // Only the indexed column is reset to the unselected text and arrow; its underline
                // and the other columns keep their state. An index outside 0 to 2 changes nothing.
                switch (selectedIndex){
                    case 0:
                        tv_area.setTextSize(14.0f);
                        tv_area.setTypeface(Typeface.DEFAULT);
                        tv_area.setTextColor(Color.parseColor("#999999"));
                        iv_area_pulldown.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_type.setTextSize(14.0f);
                        tv_type.setTypeface(Typeface.DEFAULT);
                        tv_type.setTextColor(Color.parseColor("#999999"));
                        iv_type_pulldown.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tv_state.setTextSize(14.0f);
                        tv_state.setTypeface(Typeface.DEFAULT);
                        tv_state.setTextColor(Color.parseColor("#999999"));
                        iv_state_pulldown.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    }

    /**
     * Looks the views up again by id from the row instead of using BarItem's fields, so it can
     * live in the outer adapter and be called with only the item view.
     */
    private void styleColumn(int position,View itemView){
        TextView tv_area = itemView.findViewById(R.id.tv_area);
        TextView tv_type = itemView.findViewById(R.id.tv_type);
        TextView tv_state = itemView.findViewById(R.id.tv_state);
        View bottom_line_area = itemView.findViewById(R.id.bottom_line_area);
        View bottom_line_type = itemView.findViewById(R.id.bottom_line_type);
        View bottom_line_state = itemView.findViewById(R.id.bottom_line_state);
        ImageView iv_area_pulldown = itemView.findViewById(R.id.iv_area_pulldown);
        ImageView iv_type_pulldown = itemView.findViewById(R.id.iv_type_pulldown);
        ImageView iv_state_pulldown = itemView.findViewById(R.id.iv_state_pulldown);

        // Every column is first set to the unselected look, so at most one column ends up
        // highlighted after the switch.
        tv_area.setTextColor(Color.parseColor("#999999"));
        tv_type.setTextColor(Color.parseColor("#999999"));
        tv_state.setTextColor(Color.parseColor("#999999"));
        tv_area.setTextSize(14.0f);
        tv_type.setTextSize(14.0f);
        tv_state.setTextSize(14.0f);
        bottom_line_area.setVisibility(View.GONE);
        bottom_line_type.setVisibility(View.GONE);
        bottom_line_state.setVisibility(View.GONE);
        iv_area_pulldown.setVisibility(View.VISIBLE);
        iv_type_pulldown.setVisibility(View.VISIBLE);
        iv_state_pulldown.setVisibility(View.VISIBLE);

        tv_area.setTypeface(Typeface.DEFAULT);
        tv_type.setTypeface(Typeface.DEFAULT);
        tv_state.setTypeface(Typeface.DEFAULT);

        // Values other than 0, 1 and 2, such as the initial -1, leave all three columns
        // unselected.
        switch (position){
            case 0:
                tv_area.setTextColor(Color.parseColor("#000000"));
                tv_area.setTextSize(16.0f);
                tv_area.setTypeface(Typeface.DEFAULT_BOLD);
                bottom_line_area.setVisibility(View.VISIBLE);
                iv_area_pulldown.setVisibility(View.GONE);

                break;

            case 1:
                tv_type.setTextColor(Color.parseColor("#000000"));
                tv_type.setTextSize(16.0f);
                tv_type.setTypeface(Typeface.DEFAULT_BOLD);
                bottom_line_type.setVisibility(View.VISIBLE);
                iv_type_pulldown.setVisibility(View.GONE);
                break;

            case 2:
                tv_state.setTextColor(Color.parseColor("#000000"));
                tv_state.setTextSize(16.0f);
                tv_state.setTypeface(Typeface.DEFAULT_BOLD);
                bottom_line_state.setVisibility(View.VISIBLE);
                iv_state_pulldown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each method fires after a tap on the matching column; for type and state, this happens only
     * after the column has been restyled.
     */
    public interface FilterListener{
        void onAreaSelected();
        void onTypeSelected();
        void onStateSelected();
    }
}
