/*
 * Shows a list of named entries as a grid section inside a vlayout DelegateAdapter, styling one
 * row as chosen. Rows are inflated once in onCreateViewHolder and filled by the inner holder's
 * bindData. A row's click is sent to the registered listener, which then records that row as
 * chosen and redraws the whole section. Until the first click, the chosen styling follows each
 * entity's own isSelected flag. After a click, only the clicked row gets it.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonEntity;

import java.util.List;

public class CommonGridItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private List<CommonEntity> entities;
    private LayoutHelper layoutHelper;
    private GridItemClickListener itemClickListener;
    /**
     * Index of the last clicked row; -1 until a click happens. It is read only while hasSelection
     * is true.
     */
    private int selectedPosition = -1;//选中的position
    /**
     * False means the entity flags decide the highlight; a click sets it to true, so
     * selectedPosition decides instead.
     */
    private boolean hasSelection=false;
    public CommonGridItemAdapter(LayoutHelper layoutHelper, List<CommonEntity> entities) {
        this.entities = entities;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (entities != null && entities.size() > 0)
            return entities.size();
        return 0;
    }

    public void setEntities(List<CommonEntity> entities) {
        this.entities=entities;
        // Cleared so the new list's own isSelected flags drive the styling again. The old
        // selectedPosition stays but is ignored until the next click.
        hasSelection=false;
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each row gets the shared selectedPosition, so it can tell whether it is the clicked one.
        if (holder instanceof CommonDownItem)
            ((CommonDownItem) holder).bindData(position,  selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.gh_common_item, parent, false);
        return new CommonDownItem(viewOne);
    }

    class CommonDownItem extends RecyclerView.ViewHolder {

        @BindView(R.id.img_mark)
        ImageView img_mark;
        @BindView(R.id.txt_address)
        TextView txt_address;
        View rootView;

        public CommonDownItem(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, rootView);
        }

        /**
         * The listener gets the whole list plus the index, not the single entity. The redraw then
         * restyles every row, so the previously chosen row loses its highlight.
         */
        private void onItemClicked(int position, View view) {
            if (entities != null && entities.size() > 0) {
                itemClickListener.onItemClick(entities, position);
                hasSelection=true;
                selectedPosition=position;
                notifyDataSetChanged();
            }

        }

        public void bindData(int position, int checkedPosition) {
            if (entities != null && entities.size() > 0) {
                CommonEntity entity = entities.get(position);
                txt_address.setText(entities.get(position).getName());
                // For example, if entity 0 has isSelected true and the user clicks row 2, row 2 is
                // highlighted and row 0 is not. The adapter never changes the flag itself.
                if(hasSelection){
                    if (position==checkedPosition){
                        txt_address.setTextColor(rootView.getResources().getColor(R.color.app_theme_color));
                        txt_address.setBackgroundResource(R.drawable.gx_home_address_item_selected_bg);
                        img_mark.setVisibility(View.VISIBLE);
                    }else {
                        txt_address.setTextColor(Color.parseColor("#333333"));
                        txt_address.setBackgroundResource(R.drawable.gx_home_address_item_bg);
                        img_mark.setVisibility(View.GONE);
                    }
                }else {
                    if (entity.isSelected()){
                        txt_address.setTextColor(rootView.getResources().getColor(R.color.app_theme_color));
                        txt_address.setBackgroundResource(R.drawable.gx_home_address_item_selected_bg);
                        img_mark.setVisibility(View.VISIBLE);
                    }else {
                        txt_address.setTextColor(Color.parseColor("#333333"));
                        txt_address.setBackgroundResource(R.drawable.gx_home_address_item_bg);
                        img_mark.setVisibility(View.GONE);
                    }
                }

            }
            // The click handler is set again on each bind, so it captures the position of the
            // current bind even when the holder is recycled.
            rootView.setOnClickListener(view -> onItemClicked(position, view));
        }

    }


    public interface GridItemClickListener {
        void onItemClick(Object object, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so all rows share one holder layout. This value differs
        // from the 11 used by CommonGridTypeItemAdapter.
        return 10;
    }
}
