/*
 * Shows, in the editor, the channel apps that are not in the user's own list, and lets the screen
 * move apps in and out. Row taps are forwarded, with the bean and its position, to a listener the
 * activity sets. addItem and removeItem change the backing list and notify only the single changed
 * row, so just that cell animates.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

public class AllManagerEditorAdapter extends BaseRecyclerAdapter<LightAppBean> {

    /**
     * Callback that receives the tapped bean and its position at the moment of the tap.
     */
    public interface OnItemActionListener {
        void onItemAction(LightAppBean data, int pos);
    }

    protected OnItemActionListener itemListener = null;

    @Override
    public BaseViewHolder<LightAppBean> createViewHolder(View view, int viewType) {
        return new MineHolder(view);
    }

    public void addItem(LightAppBean info) {
        // An app arriving here is marked as not the user's own before it is shown.
        info.setMine(false);
        mInfos.add(0, info);
        // Inserting at index 0 makes a returned app appear first in the grid.
        notifyItemInserted(0);
    }

    public void removeItem(int index) {
        // index must be a valid position, because the list throws on out-of-range values.
        mInfos.remove(index);
        notifyItemRemoved(index);
    }

    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.app_manager_item;
    }

    class MineHolder extends BaseViewHolder<LightAppBean> {

        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.manager_icon)
        ImageView managerIv;

        public MineHolder(View itemView) {
            super(itemView);
        }

        private void onItemClicked(View v) {
            if (itemListener != null) {
                int position = getLayoutPosition();
                // A negative layout position means the row is not currently laid out, so the tap
                // is ignored instead of indexing the list.
                if (position < 0) {
                    return;
                }
                // The position is read at tap time rather than taken from bindData, so it stays
                // correct after inserts and removals shift rows.
                itemListener.onItemAction(mInfos.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        @Override
        public void bindData(LightAppBean lightAppBean, int position) {
            // The add icon is set on every bind, marking each cell in this grid as something to
            // add.
            managerIv.setImageResource(R.drawable.app_subscribe_add);
            titleTv.setText(lightAppBean.getAppname());
            String iconURL = lightAppBean.getIconpath();

            new ImageLoader.Builder().url(iconURL).into(mImageView).
                    placeholder(R.drawable.lightapp_placeholder_icon).
                    error(R.drawable.lightapp_placeholder_icon).cache(false).load();

            itemLl.setOnClickListener(this::onItemClicked);
        }
    }

}
