/*
 * Shows a full-width dialog with two lists of a channel's resources: a four-column grid of mine
 * items and a vertical list of more items, each backed by its own ColumnManagerAdapter. Tapping a
 * more item moves it to the end of mine; in edit mode tapping a mine item moves it to the top of
 * more, and dragging reorders mine through an ItemTouchHelper. Each change updates both adapters
 * at once, asks the presenter to save it for the channel and then tells an optional
 * OnChangedListener. Outside edit mode, taps on mine items go to an optional
 * OnMineItemClickListener.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDialogFragment;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 栏目管理对话框
 */
public class ColumnManagerDialogFragment extends BaseDialogFragment<ColumnPresenter> implements ColumnContract.View, OnStartDragListener {
    public static final String CHANNEL_ID = "CHANNEL_ID";

    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;
    @BindView(R.id.manager_close_iv)
    ImageView closeIv;
    @BindView(R.id.edit_tv)
    JmRoundTextView editTv;
    @BindView(R.id.my_column_hint_tv)
    TextView columnHintTv;

    private String channelid;

    private ColumnManagerAdapter mineAdapter;
    private ColumnManagerAdapter moreAdapter;
    //RecyclerView拖拽简单使用
    private ItemTouchHelper itemTouchHelper;
    private OnChangedListener mOnChangedListener;
    private OnMineItemClickListener mOnMineItemClickListener;

    public void setOnChangedListener(OnChangedListener listener) {
        this.mOnChangedListener = listener;
    }

    public void setOnMineItemClickListener(OnMineItemClickListener listener) {
        this.mOnMineItemClickListener = listener;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelid = bundle.getString(CHANNEL_ID);
        }

        // Requests both lists of the channel; the results reach showResources and
        // showFilteredResources, which swap in new adapters.
        presenter.loadChannelResourcesAsc(channelid, String.valueOf(0));
        presenter.loadChannelResourcesAsc(channelid, String.valueOf(1));
    }

    /**
     * Ends by installing empty adapters for both lists, so mineAdapter, moreAdapter and the touch
     * helper exist before the presenter's data arrive and before the edit button or a drag uses
     * them.
     */
    @Override
    protected void initView() {

        mineRv.setLayoutManager(new GridLayoutManager(getActivity(), 4,
                RecyclerView.VERTICAL, false));
        mineRv.setItemAnimator(new DefaultItemAnimator());


        moreRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        moreRv.setItemAnimator(new DefaultItemAnimator());

        closeIv.setOnClickListener(v ->
                        dismiss()
        );
        //编辑栏目
        editTv.setOnClickListener(v -> {
            // Labels are picked from the mode before it flips at the end, so entering edit mode
            // shows the drag hint and the done label, and leaving it restores the tap hint and the
            // edit label.
            columnHintTv.setText(mineAdapter.isEditMode() ? "点击进入栏目" : "拖动排序");
            editTv.setText(mineAdapter.isEditMode()
                    ? ("编辑")
                    : ("完成"));
            mineAdapter.setEditMode(!mineAdapter.isEditMode());
        });

        //初始更多栏目空数据
        showFilteredResources(new ArrayList<>());

        //初始我的栏目空数据
        showResources(new ArrayList<>());

    }

    /**
     * The old helper is detached from the grid first, so only one helper, whose callback holds the
     * current mine adapter, handles drags; the callback is also handed to that adapter.
     */
    private void setupItemTouchHelper() {
        //创建ItemTouchHelper回调，并给予mineAdapter引用
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mineAdapter);
        //绑定ItemTouchHelper
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        //把回调交给适配器
        mineAdapter.setItemDragHelperCallback(callback);
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    /**
     * Each result builds a fresh mine adapter (given 0, while the more list uses 1); moves inside
     * it are saved through onMineOrderChanged.
     */
    @Override
    public void showResources(List<ResourceBean> channels) {
        //俺的栏目列表
        mineAdapter = new ColumnManagerAdapter(channels, 0, this);
        mineRv.setAdapter(mineAdapter);
        // Rebuilt here because the drag callback must hold the adapter just created.
        setupItemTouchHelper();
        mineAdapter.setOnItemClickListener((view, position) -> onMineItemClick(view, position));

        //排序监听
        mineAdapter.setMoveListener((fromPosition, toPosition) -> onMineOrderChanged(fromPosition, toPosition));

    }

    /**
     * Replaces the more adapter in the same way; its clicks go to onMoreItemClick.
     */
    @Override
    public void showFilteredResources(List<ResourceBean> channels) {
        //更多栏目
        moreAdapter = new ColumnManagerAdapter(channels, 1, this);
        moreRv.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener((view, position) -> onMoreItemClick(view, position));
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String str) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manage_fragment;
    }

    /**
     * On each start the window gets no background drawable, the full screen width and height, no
     * dimming behind it and the column enter/exit animation; without a window nothing is changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            window.setBackgroundDrawable(null);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 启用进出动画
            window.setWindowAnimations(R.style.ColumnDialogAnimation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0f;
            window.setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
        }
    }

    /**
     * Lets the adapters start a drag by hand; itemTouchHelper exists once initView has called
     * showResources.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    private void onMoreItemClick(View view, int position) {
        // Rapid repeat taps and negative positions are ignored.
        if (FastClickUtils.isFastClick()) return;
        if (position < 0) return;

        ResourceBean bean = (ResourceBean) moreAdapter.getItems().get(position);
        // The item is marked shown and appended to mine with an orderid one past the last mine
        // item, e.g. 4 gives 5; an empty mine list takes it first with orderid 0.
        bean.setIsShow("1");
        //数据变化回调
        if (mineAdapter.getItemCount() == 0) {
            bean.setOrderid(0);
            mineAdapter.insertItem(0, bean);
        } else {
            bean.setOrderid(((ResourceBean) mineAdapter.getItems().get(mineAdapter.getItemCount() - 1)).getOrderid() + 1);
            mineAdapter.insertItem(mineAdapter.getItemCount(), bean);
        }

        // Removed from more only after it was inserted into mine, then saved and reported.
        moreAdapter.removeItem(position);


        presenter.saveResource(bean, channelid);
        if (mOnChangedListener != null)
            mOnChangedListener.onItemAdded(bean);
    }

    private void onMineItemClick(View view, int position) {
        if (mineAdapter.isEditMode()) {
            // In edit mode a tap removes the item, guarded against rapid repeats; when only one
            // item is left it stays, and a toast is shown instead.
            if (FastClickUtils.isFastClickWithin(100)) return;

            if (mineAdapter.getItemCount() >= 2) {
                ResourceBean bean = (ResourceBean) mineAdapter.getItems().get(position);
                bean.setIsShow("0");
                // moreAdapter is normally made by initView; if it is missing, a new more list is
                // built around the removed item.
                if (moreAdapter == null) {
                    List<ResourceBean> more = new ArrayList<>();
                    more.add(0, bean);
                    showFilteredResources(more);
                } else {
                    moreAdapter.insertItem(0, bean);
                }

                // The item keeps its orderid; it now sits at the top of more, and that list
                // scrolls there so the move is visible.
                mineAdapter.removeItem(position);

                moreRv.scrollToPosition(0);

                presenter.saveResource(bean, channelid);
                if (mOnChangedListener != null)
                    mOnChangedListener.onItemRemoved(position);
            } else {
                ToastUtils.showShort("至少保留一个栏目");
            }
        } else {
            //item点击
            if (mOnMineItemClickListener != null)
                mOnMineItemClickListener.onItemClick(position);
        }
    }

    /**
     * Saves the whole mine list in its new order, then reports the positions of the move.
     */
    private void onMineOrderChanged(int fromPostion, int toPosition) {
        //数据变化回调
        presenter.saveResourceList(mineAdapter.getItems(), channelid);
        if (mOnChangedListener != null) {
            mOnChangedListener.onItemMoved(fromPostion, toPosition);
        }

    }

    /**
     * Notified after each change has been handed to the presenter for saving; onItemRemoved gets
     * the position the item held in mine.
     */
    public interface OnChangedListener {
        void onItemMoved(int fromPostion, int toPosition);

        void onItemAdded(ResourceBean selectChannelBean);

        void onItemRemoved(int pos);
    }

    /**
     * Receives the position of a mine item tapped outside edit mode.
     */
    public interface OnMineItemClickListener {
        void onItemClick(int pos);

    }
}
