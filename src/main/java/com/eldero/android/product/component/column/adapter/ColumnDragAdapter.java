/*
 * Drives a two-section grid for managing columns: position 0 is the "mine" header, then the mine
 * items, then the "other" header, then the other items, all derived from two lists the caller
 * passes in and keeps sharing. Taps and long presses go through private handlers that first change
 * the lists, report the change to the OnMyChannelItemClickListener, then notify the RecyclerView
 * with a single move, while a bitmap mirror of the tapped view animates toward its new cell. Edit
 * mode, kept in isEditMode, shows delete icons and enables drag sorting through the
 * ItemTouchHelper, which reports reorders back through onItemMove.
 */
package com.eldero.android.product.component.column.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.helper.OnDragVHListener;
import com.eldero.android.product.component.column.helper.OnItemMoveListener;

import java.util.List;

public class ColumnDragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;
    // 「我的栏目」Header 个数。
    private static final int COUNT_PRE_MY_HEADER = 1;
    // 「其他栏目」之前的 Header 个数。
    private static final int COUNT_PRE_OTHER_HEADER = 2;
    // 动画时间。
    private static final long ANIM_TIME = 360L;
    // 点击间隔时间。
    private static final long SPACE_TIME = 100L;

    /**
     * True while delete icons are shown and taps on mine items remove them instead of opening
     * them; onBindViewHolder reads it so that views bound later match the mode.
     */
    private boolean isEditMode;
    private OnMyChannelItemClickListener listener;
    private LayoutInflater mInflater;
    private List<ResourceBean> mMyChannelItems, mOtherChannelItems;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Created on the thread that constructs the adapter; used only to postpone a notifyItemMoved
     * until the mirror animation has run.
     */
    private Handler delayHandler = new Handler();
    /**
     * Time of the last ACTION_DOWN on a mine item in edit mode; reset to 0 on up or cancel.
     */
    private long startTime;

    public ColumnDragAdapter(Context context, ItemTouchHelper helper, List<ResourceBean> myChannelItems, List<ResourceBean> otherChannelItems) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        mMyChannelItems = myChannelItems;
        mOtherChannelItems = otherChannelItems;
    }

    /**
     * Copies the item's drawing cache into a new bitmap so the mirror keeps its image after the
     * cache is turned off. Adds the mirror to the RecyclerView's parent with FrameLayout margins:
     * the left margin is the item's screen x, and the top is the item's screen y minus the
     * RecyclerView's screen y.
     */
    private ImageView createMirrorView(ViewGroup parent, RecyclerView recyclerView, View itemView) {
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        itemView.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        itemView.getLocationOnScreen(locations);
        int[] parentLocations = new int[2];
        recyclerView.getLocationOnScreen(parentLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.setMargins(locations[0], locations[1] - parentLocations[1], 0, 0);
        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * Moves X and Y from 0 by absolute pixel deltas over ANIM_TIME; fill-after holds the mirror at
     * the end point until onAnimationEnd removes it.
     */
    private TranslateAnimation createTranslateAnimation(float deltaX, float deltaY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                deltaX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY);
        animation.setDuration(ANIM_TIME);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Only children attached right now are updated here; items scrolled in later get their icon
     * state from onBindViewHolder.
     */
    private void enterEditMode(RecyclerView parent) {
        isEditMode = true;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            ImageView delete = view.findViewById(R.id.item_delete_iv);
            if (delete != null) {
                delete.setVisibility(View.VISIBLE);
            }
        }
    }

    private void exitEditMode(RecyclerView parent) {
        isEditMode = false;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            ImageView delete = view.findViewById(R.id.item_delete_iv);
            if (delete != null) {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after the item was already appended to mMyChannelItems, so size plus one header minus
     * one is the last mine position. For example, with 6 mine items the item moves to position 6.
     */
    private void moveItemToMyChannelEnd(int fromPosition) {

        notifyItemMoved(fromPosition, mMyChannelItems.size() + COUNT_PRE_MY_HEADER - 1);
    }

    /**
     * Toggles edit mode and swaps the header texts in place, without a rebind.
     */
    private void onEditToggleClick(ViewGroup parent, final MyChannelHeaderViewHolder holder, View v) {
        if (isEditMode) {
            exitEditMode((RecyclerView) parent);
            holder.edit_tv.setText("编辑");
            holder.my_column_hint_tv.setText("点击进入栏目");
        } else {
            enterEditMode((RecyclerView) parent);
            holder.edit_tv.setText("完成");
            holder.my_column_hint_tv.setText("拖动排序");
        }
    }

    /**
     * Always starts a drag and returns true so that no click follows. The header texts are set
     * directly only when the first attached child is the view at adapter position 0, that is, when
     * the header is on screen; otherwise onBindViewHolder sets them when the header comes back.
     */
    private boolean onMyItemLongClick(ViewGroup parent, MyViewHolder holder, View v) {
        if (!isEditMode) {
            RecyclerView recyclerView = (RecyclerView) parent;
            enterEditMode(recyclerView);

            View rootChild = recyclerView.getChildAt(0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View firstView = layoutManager.findViewByPosition(0);
            if (rootChild == firstView) {
                TextView editTv = rootChild.findViewById(R.id.edit_tv);
                TextView hintTv = rootChild.findViewById(R.id.my_column_hint_tv);
                editTv.setText("完成");
                hintTv.setText("拖动排序");
            }
        }
        mItemTouchHelper.startDrag(holder);
        return true;
    }

    /**
     * In edit mode, a move that arrives more than SPACE_TIME (100 ms) after the down starts a drag
     * without waiting for a long press. It returns false in every case so the click and long-click
     * listeners still receive the events.
     */
    private boolean onMyItemTouch(MyViewHolder holder, View v, MotionEvent event) {
        if (isEditMode) {
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    long time = System.currentTimeMillis() - startTime;
                    if (time > SPACE_TIME) {
                        mItemTouchHelper.startDrag(holder);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startTime = 0;
                    break;
            }

            return false;
        }
        return false;
    }

    private void onMyItemClick(MyViewHolder holder, ViewGroup parent, View v) {
        // Read at tap time, because positions shift as items move between sections.
        int position = holder.getAdapterPosition();
        if (isEditMode) {
            int cmbSize = mMyChannelItems.size();
            if (cmbSize == AppConfig.defaultTabIndex) { // 如果已是最少保留的个数，则不允许删除。
                ToastUtils.showToast("至少保留"+AppConfig.defaultTabIndex+"个栏目");
            } else {
                RecyclerView recyclerView = (RecyclerView) parent;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Before removal the other header is at size + 1, so size + 2 is the first other
                // item, where the removed item will land; with 5 mine items that is position 7.
                // Views and positions are read before removeFromMyChannel changes the layout.
                int moreHeaderPosition = mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER;
                View lastView = layoutManager.findViewByPosition(moreHeaderPosition);
                View itemView = layoutManager.findViewByPosition(position);
                if (recyclerView.indexOfChild(lastView) >= 0) {
                    // 如果「显示更多标题」的 View 是可见，则执行动画。
                    int index = moreHeaderPosition;
                    int left, top;
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int spanCount = gridLayoutManager.getSpanCount();
                    // If the mine count after removal fills whole rows, the mine section loses a
                    // row and the target is taken one position earlier, at size + 1. For example,
                    // with 4 spans and 5 items, 4 remain and (5 - 1) % 4 is 0.
                    boolean notInOneLine = (mMyChannelItems.size() - COUNT_PRE_MY_HEADER) % spanCount == 0;
                    if (notInOneLine) {
                        // 在新的一行。
                        index--; // 上一个位置。
                        View preView = layoutManager.findViewByPosition(index);
                        left = preView.getLeft();
                        top = preView.getTop();
                    } else {
                        left = lastView.getLeft();
                        top = lastView.getTop();
                    }
                    removeFromMyChannel(holder);

                    animateMirrorTo(recyclerView, itemView, left, top);
                } else {
                    removeFromMyChannel(holder);
                }
            }
        } else {
            // Outside edit mode the listener gets the index in mMyChannelItems rather than the
            // adapter position; the listener has to be set before the first tap.
            listener.onItemClick(v, position - COUNT_PRE_MY_HEADER);
        }
    }

    /**
     * Moves a tapped other item to the end of the mine section. When the last mine view is
     * attached, it works out where the new mine cell will appear and animates a mirror there;
     * otherwise it moves the data and the view without animation.
     */
    private void onOtherItemClick(ViewGroup parent, OtherViewHolder holder, View v) {
        RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int position = holder.getAdapterPosition();
        View itemView = layoutManager.findViewByPosition(position);
        int cmbSize = mMyChannelItems.size();
        // Adapter position of the current last mine item, e.g. 5 when there are 5 mine items.
        View lastItemView = layoutManager.findViewByPosition(cmbSize - 1 + COUNT_PRE_MY_HEADER);
        if (recyclerView.indexOfChild(lastItemView) >= 0) {
            // 移到最后一个可见 View 的后面。
            int left_, top_;
            left_ = lastItemView.getLeft();
            top_ = lastItemView.getTop();

            // The new item will take position size + 1 as the last mine item, where the other
            // header sits now. Its column is size % spanCount, so with 4 spans and 8 mine items it
            // is column 0 and the new item starts a row.
            int lastItemPosition = cmbSize - COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int columnIndex = (lastItemPosition - 1) % spanCount;
            if (columnIndex == 0) {
                // 处于新的一行第一个位置。
                View lastView = layoutManager.findViewByPosition(lastItemPosition);
                // When a new row starts, the new cell takes the spot where the other header is
                // drawn now.
                left_ = lastView.getLeft();
                top_ = lastView.getTop();
            } else {
                // Otherwise the new cell sits one item width to the right of the last mine item.
                left_ += lastItemView.getWidth();
                int lastVisiblePos = gridLayoutManager.findLastVisibleItemPosition();
                int itemCount = getItemCount();
                // Here the end of the list is visible and the final other item, whose other-list
                // index is itemCount - 1 - (size + 2), starts its row. The vertical target is then
                // adjusted: by the hidden part of the first child while position 0 is partly
                // scrolled off, or by one item height when position 0 is off screen.
                if (lastVisiblePos == itemCount - 1 && (itemCount - 1 - (mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER)) % spanCount == 0) {
                    // 如果「其它栏目」显示在界面的最后一行第一个位置。
                    int firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisiblePos == 0) {
                        int firstCompletelyVisibleItemPos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstCompletelyVisibleItemPos != 0) {
                            int firstItemTop = recyclerView.getChildAt(0).getTop();
                            top_ += -firstItemTop - recyclerView.getPaddingTop();
                        }
                    } else {
                        top_ += lastItemView.getHeight();
                    }
                }
            }

            // 如果点击的是最后一个可见项且不在其所在行的第一个，并且添加后的位置不在新的一行第一个，则延迟移动；否则直接移动。
            boolean isLastVisibleNotFirstInLine = position == gridLayoutManager.findLastVisibleItemPosition() &&
                    (((position - (mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER)) % spanCount) != 0);
            // The data moves at once. When the tapped view is the last visible one, not first in
            // its row, and the new cell continues an existing row, notifyItemMoved is postponed by
            // ANIM_TIME, the animation length, so the list shows the move only after the mirror
            // arrives.
            if (isLastVisibleNotFirstInLine && columnIndex != 0) {
                addOtherItemToMyChannelDelayed(holder);
            } else {
                addOtherItemToMyChannel(holder);
            }

            // 执行动画。
            animateMirrorTo(recyclerView, itemView, left_, top_);
        } else {
            // With the last mine item off screen there is no target cell to animate to, so only
            // the data and the views move.
            addOtherItemToMyChannel(holder);
        }
    }

    /**
     * The listener is told the mine index before the lists change. Inserting at the front of the
     * other list and moving the view to size + 3 - 1 after removal keeps views and data in step:
     * with 5 mine items, 4 remain, the other header moves to 5 and the item goes to 6.
     */
    private void removeFromMyChannel(MyViewHolder holder) {

        int position = holder.getAdapterPosition();
        int index = position - COUNT_PRE_MY_HEADER;
        // A stale holder position past the end of the mine list is ignored.
        if (index > mMyChannelItems.size() - 1) {
            return;
        }
        ResourceBean item = mMyChannelItems.get(index);

        listener.onItemRemoved(index);

        mMyChannelItems.remove(index);
        mOtherChannelItems.add(0, item);  // 添加到另一个集合的第一项。

        notifyItemMoved(position, mMyChannelItems.size() + COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER - 1);

    }

    /**
     * The target is the new last mine position; with 6 mine items after the append, the view moves
     * to 6 and the other header shifts down by one.
     */
    private void addOtherItemToMyChannel(OtherViewHolder holder) {
        int addPosition = transferOtherItemToMyChannel(holder);
        if (addPosition == -1) {
            return;
        }
        notifyItemMoved(addPosition, mMyChannelItems.size() + COUNT_PRE_MY_HEADER - 1);
    }

    /**
     * Shared by the immediate and delayed paths. It converts the adapter position to an other-list
     * index (position minus mine count minus two headers) and returns -1 if that is out of range.
     * Otherwise it tells the listener, moves the item to the end of the mine list and returns the
     * old adapter position.
     */
    private int transferOtherItemToMyChannel(OtherViewHolder holder) {
        int position = holder.getAdapterPosition();
        int index = position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
        if (index > mOtherChannelItems.size() - 1 || index < 0) {
            return -1;
        }

        ResourceBean item = mOtherChannelItems.get(index);

        listener.onItemAdded(item);

        mOtherChannelItems.remove(index);
        mMyChannelItems.add(item);

        return position;
    }

    private void addOtherItemToMyChannelDelayed(OtherViewHolder holder) {

        final int addPosition = transferOtherItemToMyChannel(holder);
        if (addPosition == -1) {
            return;
        }
        // 延迟移动。
        delayHandler.postDelayed(() -> moveItemToMyChannelEnd(addPosition), ANIM_TIME);
    }

    /**
     * Translates the mirror by the offset between the target cell and the item's current left and
     * top, and keeps the real item invisible meanwhile; when the animation ends, the mirror is
     * removed and the item is shown again.
     */
    private void animateMirrorTo(RecyclerView recyclerView, View itemView, float tx, float ty) {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ImageView mirrorView = createMirrorView(parent, recyclerView, itemView);
        TranslateAnimation animation = createTranslateAnimation(tx - itemView.getLeft(), ty - itemView.getTop());
        itemView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(mirrorView);
                if (itemView.getVisibility() == View.INVISIBLE) {
                    itemView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called with the adapter positions of two mine items. The list is reordered first so that
     * notifyItemMoved matches the data, and the listener then receives mine-list indexes, each one
     * less than the positions.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        ResourceBean item = mMyChannelItems.get(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.remove(fromPosition - COUNT_PRE_MY_HEADER);
        mMyChannelItems.add(toPosition - COUNT_PRE_MY_HEADER, item);

        notifyItemMoved(fromPosition, toPosition);
        listener.onItemMoved(fromPosition - COUNT_PRE_MY_HEADER, toPosition - COUNT_PRE_MY_HEADER);
    }

    /**
     * Returns the same list object the adapter changes, so callers see every move.
     */
    public List<ResourceBean> getMyChannelItems() {
        return mMyChannelItems;
    }

    public List<ResourceBean> getOtherChannelItems() {
        return mOtherChannelItems;
    }

    @Override
    public int getItemCount() {
        // Both item lists plus the two headers; with 5 mine and 3 other items the count is 10.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        // With n mine items: 0 is the mine header, 1 to n are mine items, n + 1 is the other
        // header and the rest are other items. With 5 mine items the other header is at 6.
        if (position == TYPE_MY_CHANNEL_HEADER) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == COUNT_PRE_MY_HEADER + mMyChannelItems.size()) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > TYPE_MY_CHANNEL_HEADER && position < COUNT_PRE_MY_HEADER + mMyChannelItems.size()) {
            return TYPE_MY;
        } else {
            return TYPE_OTHER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delete icons and header texts are rebound from isEditMode so recycled views match a mode
        // set while they were off screen; the other header needs no binding.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            String resourceName = mMyChannelItems.get(position - COUNT_PRE_MY_HEADER).getResourceName();
            myHolder.item_name_tv.setText(resourceName);

            if (isEditMode) {
                myHolder.item_delete_iv.setVisibility(View.VISIBLE);
            } else {
                myHolder.item_delete_iv.setVisibility(View.GONE);
            }

        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherHolder = (OtherViewHolder) holder;
            String resourceName = mOtherChannelItems.get(position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER).getResourceName();
            otherHolder.item_more_tv.setText(resourceName);
        } else if (holder instanceof MyChannelHeaderViewHolder) {
            MyChannelHeaderViewHolder myChannelHeaderViewHolder = (MyChannelHeaderViewHolder) holder;
            if (isEditMode) {
                myChannelHeaderViewHolder.edit_tv.setText("完成");
                myChannelHeaderViewHolder.my_column_hint_tv.setText("拖动排序");
            } else {
                myChannelHeaderViewHolder.edit_tv.setText("编辑");
                myChannelHeaderViewHolder.my_column_hint_tv.setText("点击进入栏目");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Listeners are attached once per holder and read the holder's position when they fire, so
        // a rebind does not reattach them.
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View headerView = mInflater.inflate(R.layout.column_manager_mine_header_item, parent, false);
                MyChannelHeaderViewHolder headerViewHolder = new MyChannelHeaderViewHolder(headerView);
                viewHolder = headerViewHolder;
                headerViewHolder.edit_tv.setOnClickListener(v -> onEditToggleClick(parent, headerViewHolder, v));
                break;
            case TYPE_MY: {
                View view = mInflater.inflate(R.layout.column_manager_mine_item, parent, false);
                MyViewHolder holder = new MyViewHolder(view);

                holder.ll_item.setOnClickListener(v -> onMyItemClick(holder, parent, v));
                holder.ll_item.setOnLongClickListener(v -> onMyItemLongClick(parent, holder, v));
                holder.ll_item.setOnTouchListener((v, event) -> onMyItemTouch(holder, v, event));

                viewHolder = holder;
            }
            break;
            case TYPE_OTHER_CHANNEL_HEADER:
                View otherHeaderView = mInflater.inflate(R.layout.column_manager_more_header_item, parent, false);
                // The other header is a plain view; an anonymous subclass is used because
                // ViewHolder is abstract.
                viewHolder = new RecyclerView.ViewHolder(otherHeaderView) {

                };
                break;
            case TYPE_OTHER: {
                View view = mInflater.inflate(R.layout.column_manager_more_item, parent, false);
                OtherViewHolder holder = new OtherViewHolder(view);
                holder.item_ll.setOnClickListener(v -> onOtherItemClick(parent, holder, v));
                viewHolder = holder;
            }
            break;
            default:
                break;
        }

        return viewHolder;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference and refreshes everything; later moves change the list passed in
     * here.
     */
    public void setMyChannelItems(List<ResourceBean> myChannelItems) {
        mMyChannelItems = myChannelItems;
        notifyDataSetChanged();
    }
    public void setOtherChannelItems(List<ResourceBean> otherChannelItems) {
        mOtherChannelItems = otherChannelItems;
        notifyDataSetChanged();
    }
    /**
     * Positions are indexes into the mine list; onItemAdded and onItemRemoved are called before
     * the lists change, and onItemMoved after.
     */
    public interface OnMyChannelItemClickListener {

        void onItemClick(View v, int position);

        void onItemMoved(int fromPosition, int toPosition);

        void onItemAdded(ResourceBean depListBean);

        void onItemRemoved(int position);
    }

    /**
     * Its drag callbacks do nothing; only the view fields are used.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private TextView item_name_tv;
        private LinearLayout ll_item;
        private ImageView item_delete_iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_name_tv = itemView.findViewById(R.id.item_name_tv);
            ll_item = itemView.findViewById(R.id.ll_item);
            item_delete_iv = itemView.findViewById(R.id.item_delete_iv);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item_ll;
        private TextView item_more_tv;

        public OtherViewHolder(View itemView) {
            super(itemView);
            item_ll = itemView.findViewById(R.id.item_ll);
            item_more_tv = itemView.findViewById(R.id.item_more_tv);
        }
    }

    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView edit_tv;
        private TextView my_column_hint_tv;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            edit_tv = itemView.findViewById(R.id.edit_tv);
            my_column_hint_tv = itemView.findViewById(R.id.my_column_hint_tv);
        }
    }
}
