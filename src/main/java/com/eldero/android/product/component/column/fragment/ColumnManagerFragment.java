/*
 * Lets the user arrange a channel's columns across two lists: a four-column grid backed by
 * mineAdapter and a vertical list backed by moreAdapter. Each list is filled when the presenter
 * calls showResources or showFilteredResources after the two loads started in initData. A tap in
 * the lower list moves that item to the end of the grid. A tap in the grid moves the item to the
 * top of the lower list in edit mode; outside edit mode the tap is passed to
 * OnMineItemClickListener. Grid items are reordered by dragging through an ItemTouchHelper, and
 * each change is saved through the presenter and then reported to OnChangedListener so a host can
 * mirror the same add, remove or move.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnManagerAdapter;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.column.listener.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnManagerFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View, OnStartDragListener {

    public static final String CHANNEL_ID = "CHANNEL_ID";

    @BindView(R.id.mine_channel_rv)
    RecyclerView mineRv;
    @BindView(R.id.more_rv)
    RecyclerView moreRv;

    private String channelid;
    private ColumnManagerAdapter mineAdapter;
    private ColumnManagerAdapter moreAdapter;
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
    public void showEmptyView() {

    }

    @Override
    public void showResources(List<ResourceBean> list) {
        // Each call replaces the grid adapter, so the drag helper and both listeners below are
        // bound again to the new instance.
        mineAdapter = new ColumnManagerAdapter(list, 0, this);
        mineRv.setAdapter(mineAdapter);
        setupItemTouchHelper();
        mineAdapter.setOnItemClickListener((view, position) ->  removeFromMine(view, position));
        mineAdapter.setMoveListener((fromPosition, toPosition) -> {
            notifyChannelChanged(fromPosition, toPosition);
        });
    }

    @Override
    public void showFilteredResources(List<ResourceBean> list) {
        moreAdapter = new ColumnManagerAdapter(list,1, this);
        moreRv.setAdapter(moreAdapter);
        moreAdapter.setOnItemClickListener((view, position) -> addToMine(view, position));
    }

    @Override
    public void toastMessage(String tip) {

    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_manage_fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            channelid = bundle.getString(CHANNEL_ID);
        }
        presenter.loadChannelResourcesAsc(channelid,"0");
        presenter.loadChannelResourcesAsc(channelid,"1");
    }

    @Override
    protected void initView(View view) {
        mineRv.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mineRv.setItemAnimator(new DefaultItemAnimator());
        moreRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        moreRv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The previous helper is detached first; otherwise a second call to showResources would leave
     * two helpers on mineRv, both reacting to the same touches. The same callback is also handed
     * to the adapter.
     */
    private void setupItemTouchHelper() {
        final ItemDragHelperCallback callback = new ItemDragHelperCallback(mineAdapter);
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mineRv);
        mineAdapter.setItemDragHelperCallback(callback);
    }

    /**
     * index is the tapped position in the lower list. The item is marked with "1", given the next
     * order id, appended to the grid and removed from the lower list, and only then saved and
     * reported.
     */
    private void addToMine(View view,int index) {
        // A tap for which FastClickUtils.isFastClick returns true is dropped without moving
        // anything.
        if(FastClickUtils.isFastClick()){
            return;
        }
        if(index >= 0 && mineAdapter != null){
            List<ResourceBean> list = moreAdapter.getItems();
            final ResourceBean more = list.get(index);
            more.setIsShow("1");
            // The new order id follows the last mine item, or is 0 when mine is empty. For
            // example, a last orderid of 7 gives 8.
            more.setOrderid(mineAdapter.getItemCount() == 0 ? 0 : mineAdapter.getItems().get(mineAdapter.getItemCount()-1).getOrderid()+1);
            mineAdapter.insertItem(mineAdapter.getItemCount(), more);
            moreAdapter.removeItem(index);

            //添加更新
            presenter.saveResource(more, channelid);
            if (null != mOnChangedListener) {
                mOnChangedListener.onItemAdded(more);
            }
        }

    }

    /**
     * Items at positions below AppConfig.defaultTabIndex stay in the grid even in edit mode; for
     * example, with a value of 1 the first item can never be removed.
     */
    private void removeFromMine(View view,int index) {
        if (mineAdapter.isEditMode()) {
            if(index >= AppConfig.defaultTabIndex){
                // The item is read before removeItem, because removal shifts later items down and
                // the index would then point at the next one.
                final ResourceBean mine = mineAdapter.getItems().get(index);
                mine.setIsShow("0");
                // When the lower list has no adapter yet, a one-item list is built and shown
                // through showFilteredResources, which also installs the click handler that can
                // move the item back.
                if(moreAdapter != null){
                    moreAdapter.insertItem(0, mine);
                }else{
                    List<ResourceBean> list = new ArrayList<>();
                    list.add(0,mine);
                    showFilteredResources(list);
                }

                mineAdapter.removeItem(index);
                // The item was inserted at position 0, so scrolling to the top brings it into
                // view.
                moreRv.scrollToPosition(0);

                presenter.saveResource(mine, channelid);
                if (null != mOnChangedListener) {
                    // Listeners receive the grid position the item had before it was removed.
                    mOnChangedListener.onItemRemoved(index);
                }
            }
        } else {
            if (null != mOnMineItemClickListener) {
                mOnMineItemClickListener.onItemClick(index);
            }
        }
    }

    //拖拽更新顺序接口调用
    private void notifyChannelChanged(int fromPosition,int toPosition) {
        // The whole grid list, in its new order, is saved rather than just the two moved
        // positions.
        presenter.saveResourceList(mineAdapter.getItems(), channelid);
        if (null != mOnChangedListener) {
            mOnChangedListener.onItemMoved(fromPosition, toPosition);
        }
    }

    public interface OnChangedListener {

        void onItemMoved(int fromPosition,int toPosition);

        void onItemAdded(ResourceBean more);

        void onItemRemoved(int index);

    }

    public interface OnMineItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Uses the helper created in showResources, so a drag can only start after the grid has
        // been filled.
        itemTouchHelper.startDrag(viewHolder);
    }

}
