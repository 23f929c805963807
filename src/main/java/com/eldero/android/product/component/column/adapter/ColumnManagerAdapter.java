/*
 * Backs a column-management list whose rows all share one style, chosen at construction: type 0
 * builds editable "mine" rows and any other value builds plain "more" rows. In edit mode, "mine"
 * rows at or after AppConfig.defaultTabIndex show a delete icon and can be dragged. Drags come in
 * through onItemMove from ItemDragHelperCallback, which reorders the shared list and reports the
 * move to the MoveListener. Listeners and the drag callback must be set before rows are created,
 * because the view holders read them only once, in onCreateViewHolder.
 */
package com.eldero.android.product.component.column.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;
import com.eldero.android.product.component.column.listener.OnStartDragListener;

import java.util.Collections;
import java.util.List;

public class ColumnManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragHelperCallback.OnItemMoveListener {

    private List<ResourceBean> list;
    private int mType;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates nothing for any
     * other code.
     */
    private final int MINE_COLUMN = 0;
    private final int MORE_COLUMN = 1;
    /**
     * Toggled through setEditMode; it gates the delete icon, dragging and whether a click on a
     * "mine" row is forwarded.
     */
    private boolean isEdit = false;
    private MyRecyclerListener.MoveListener mMoveListener;
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;
    private final OnStartDragListener mDragStartListener;
    private ItemDragHelperCallback mItemDragHelperCallback;

    /**
     * The list is kept by reference, so the moves, inserts and removals made here change the
     * caller's list too.
     */
    public ColumnManagerAdapter(List<ResourceBean> list, int type, OnStartDragListener startDragListener) {
        this.list = list;
        mType = type;
        mDragStartListener = startDragListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == MINE_COLUMN) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_manager_mine_item, parent, false);
            MineViewHolder holder = new MineViewHolder(contentView);
            // Each bind helper attaches its listener only if the matching field is already
            // non-null, so rows created earlier never pick up a listener set later.
            bindDragTouch(holder);
            bindItemClick(holder);
            bindDeleteClick(holder);
            return holder;
        } else if (type == MORE_COLUMN) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_manager_more_item, parent, false);
            MoreViewHolder holder = new MoreViewHolder(contentView);
            bindMoreItemClick(holder);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ResourceBean bean = list.get(position);
        int type = holder.getItemViewType();
        switch (type) {
            case MINE_COLUMN:
                MineViewHolder mineViewHolder = (MineViewHolder) holder;
                mineViewHolder.nameTv.setText(bean.getResourceName());
                // Positions below defaultTabIndex are fixed columns, so they never show the delete
                // icon, even in edit mode.
                if (isEdit && position >= AppConfig.defaultTabIndex) {
                    mineViewHolder.deleteIv.setVisibility(View.VISIBLE);
                } else {
                    mineViewHolder.deleteIv.setVisibility(View.GONE);
                }
                break;
            case MORE_COLUMN:
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.nameTv.setText(bean.getResourceName());
                break;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false leaves both the list and the display unchanged, which stops any item
        // from being dropped among the fixed columns.
        if (toPosition < AppConfig.defaultTabIndex) {
            return false;
        }
        notifyItemMoved(fromPosition, toPosition);
        ResourceBean bean = list.get(fromPosition);
        // Adjacent moves are a plain swap; longer moves insert a copy first and then delete the
        // old slot, which is shifted by one when the insert lands before it. For example, moving
        // index 2 to 5 in [a,b,c,d,e,f] adds c at 6, then removes index 2, giving [a,b,d,e,f,c].
        int grep = fromPosition - toPosition;
        if (Math.abs(grep) == 1) {
            Collections.swap(list, fromPosition, toPosition);
        } else if (grep > 0) {
            list.add(toPosition, bean);
            list.remove(fromPosition + 1);
        } else {
            list.add(toPosition + 1, bean);
            list.remove(fromPosition);
        }
        if (mMoveListener != null) {
            mMoveListener.onMove(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // The row style depends only on mType and not on the position, so every row in one adapter
        // has the same style.
        return mType == 0 ? MINE_COLUMN : MORE_COLUMN;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindDragTouch(final MineViewHolder holder) {
        if (mItemDragHelperCallback != null) {
            holder.itemView.setOnTouchListener((v, event) -> onDragTouch(holder, v, event));
        }
    }

    private void bindItemClick(final MineViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onMineItemClick(holder, v));
        }
    }

    private void bindMoreItemClick(final MoreViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onMoreItemClick(holder, v));
        }
    }

    private void bindDeleteClick(final MineViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.deleteIv.setOnClickListener(v -> onDeleteClick(holder, v));
        }
    }

    private void onDeleteClick(MineViewHolder holder, View v) {
        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
    }

    private boolean onDragTouch(MineViewHolder holder, View v, MotionEvent event) {
        // Long-press dragging is switched on or off again on every touch, and ACTION_DOWN starts a
        // drag at once. Returning false lets the click and long-press handling still receive the
        // event.
        if (isEditMode() && holder.getLayoutPosition() >= AppConfig.defaultTabIndex) {
            mItemDragHelperCallback.setLongPressEnabled(true);
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
        } else {
            mItemDragHelperCallback.setLongPressEnabled(false);
        }

        return false;
    }

    private void onMineItemClick(MineViewHolder holder, View v) {
        // Clicks on a "mine" row are ignored while editing, so only the delete icon reacts.
        if (!isEdit) {
            mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
        }
    }

    private void onMoreItemClick(MoreViewHolder holder, View v) {
        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
    }

    public void insertItem(int toPosition, ResourceBean object) {
        list.add(toPosition, object);
        notifyItemInserted(toPosition);
    }

    public void removeItem(int fromPosition) {
        list.remove(fromPosition);
        notifyItemRemoved(fromPosition);
    }

    public List<ResourceBean> getItems() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isEditMode() {
        return isEdit;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEdit = isEditMode;
        // A full refresh re-binds every row, so the delete icons appear or disappear at once.
        notifyDataSetChanged();
    }

    private static class MineViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private ImageView deleteIv;

        MineViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_name_tv);
            deleteIv = itemView.findViewById(R.id.item_delete_iv);
        }
    }

    private static class MoreViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        MoreViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_more_tv);
        }
    }

    public void setItemDragHelperCallback(ItemDragHelperCallback itemDragHelperCallback) {
        this.mItemDragHelperCallback = itemDragHelperCallback;
    }

    public void setMoveListener(MyRecyclerListener.MoveListener moveListener) {
        mMoveListener = moveListener;
    }

    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

}
