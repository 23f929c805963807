/*
 * Backs an editable list of the user's chosen apps. Rows can be dragged to reorder, appended with
 * addItem, removed by position, and tapped to report the app to a listener. onItemMove, addItem
 * and removeItem each change mInfos, the base adapter's list, and then send the matching
 * RecyclerView notification so the rows stay in step with the data. Every row shows the delete
 * icon, and taps go only to MineItemClickListener.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.Collections;

public class MineManagerEditorAdapter extends BaseRecyclerAdapter<LightAppBean> implements ItemDragHelperCallback.OnItemMoveListener {
    /**
     * Stays null until setItemClickListener is called, and taps are ignored while it is null.
     */
    protected MineItemClickListener itemClickListener = null;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Same stepwise swaps as a drag: moving 3 to 0 swaps 3↔2, 2↔1 and 1↔0, so the dragged item
        // lands at 0 and the rest shift right by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mInfos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mInfos, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public BaseViewHolder<LightAppBean> createViewHolder(View root, int viewType) {
        return new MineHolder(root);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.app_manager_item;
    }

    public void addItem(LightAppBean data) {
        // Flags the bean as one of the user's apps before appending it. After the add, the new row
        // sits at getItemCount() - 1.
        data.setMine(true);
        mInfos.add(data);
        notifyItemInserted(getItemCount() - 1);

    }

    public void removeItem(int position) {
        // position must be inside mInfos; otherwise the list's remove throws before any
        // notification is sent.
        mInfos.remove(position);
        notifyItemRemoved(position);
    }

    public interface MineItemClickListener {
        public void onItemClick(LightAppBean tableBean, int position);
    }

    public void setItemClickListener(MineItemClickListener listener) {
        this.itemClickListener = listener;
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

        @Override
        public void bindData(LightAppBean appBean, int position) {
            managerIv.setImageResource(R.drawable.app_subscribe_delete);
            titleTv.setText(appBean.getAppname());
            String iconurl = appBean.getIconpath();
            ImageLoader.Builder builder = new ImageLoader.Builder();
            builder.load(iconurl).into(mImageView).placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon).setCircle(false).show();
            // A method reference is used, so the row is looked up when it is tapped rather than
            // captured when it is bound.
            itemLl.setOnClickListener(MineHolder.this::handleClick);

        }

        private void handleClick(final View v) {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            if (itemClickListener != null) {
                // getLayoutPosition is read at tap time, so after a drag the bean and position
                // sent to the listener match where the row now sits.
                itemClickListener.onItemClick(mInfos.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }
}
