/*
 * Shows a full-width dialog where a channel's resources are managed in one four-column grid
 * holding two lists, which the adapter calls mine and other. On start-up both lists are requested
 * from the presenter, which hands them back through showResources and showFilteredResources into
 * the single shared adapter. Moves, adds and removals reported by the adapter are sent to the
 * presenter for saving under the same channel id and then passed on to an optional
 * OnChangedListener. Taps on mine items go to an optional OnMineItemClickListener.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDialogFragment;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnDragAdapter;
import com.eldero.android.product.component.column.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 栏目管理对话框
 */
public class ColumnDragDialogFragment extends BaseDialogFragment<ColumnPresenter> implements ColumnContract.View {
    /**
     * Argument key that newInstance writes the channel id under and initData reads it back from.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";

    @BindView(R.id.recy)
    RecyclerView mRecy;
    @BindView(R.id.manager_close_iv)
    ImageView manager_close_iv;
    private String channelid;
    private ColumnDragAdapter adapter;
    private ItemTouchHelper helper;
    private OnChangedListener mOnChangedListener;
    private OnMineItemClickListener mOnMineItemClickListener;

    /**
     * The arguments are the only source of channelid, so a dialog created without this method
     * loads and saves with a null channel id.
     */
    public static ColumnDragDialogFragment newInstance(String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelid);
        ColumnDragDialogFragment fragment = new ColumnDragDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // Requests both lists of the channel; the results come back through showResources and
        // showFilteredResources below.
        presenter.loadChannelResourcesDesc(channelid, String.valueOf(0));
        presenter.loadChannelResourcesAsc(channelid, String.valueOf(1));
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecy.setLayoutManager((manager));
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // The same helper is also passed to the adapter below.
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);
        // Starts with two empty lists; the real ones are set later by the presenter's results.
        adapter = new ColumnDragAdapter(getActivity(), helper, new ArrayList<>(), new ArrayList<>());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take one of the four columns, so four sit in a row; every
                // other view type spans all four and fills a row alone.
                return (adapter.getItemViewType(position) != 1) ? 4 : 1;
            }
        });
        mRecy.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new ColumnDragAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                //数据变化回调
                presenter.saveResourceList(adapter.getMyChannelItems(), channelid);
                if (mOnChangedListener != null) {
                    mOnChangedListener.onItemMoved(fromPosition, toPosition);
                }
            }

            @Override
            public void onItemAdded(ResourceBean selectChannelBean) {
                selectChannelBean.setIsShow("1");
                // The added item is marked shown with "1" and ordered one past the last item in
                // the adapter's mine list, e.g. a last orderid of 7 gives 8; that list must hold
                // at least one item here.
                List<ResourceBean> mineChannelList = adapter.getMyChannelItems();
                int order=mineChannelList.get(mineChannelList.size()-1).getOrderid();
                selectChannelBean.setOrderid(order+1);
                presenter.saveResource(selectChannelBean, channelid);
                if (mOnChangedListener != null)
                    mOnChangedListener.onItemAdded(selectChannelBean);
            }

            @Override
            public void onItemRemoved(int pos) {
                List<ResourceBean> mineChannelList = adapter.getMyChannelItems();
                List<ResourceBean> otherChannelList = adapter.getOtherChannelItems();
                //数据变化回调
                ResourceBean deleteChannelBean = mineChannelList.get(pos);
                // The removed item is marked hidden with "0" and ordered one past the first item
                // of the other list, e.g. 5 gives 6; with no other items it gets 1.
                deleteChannelBean.setIsShow("0");
                if(otherChannelList.size()==0) {
                    deleteChannelBean.setOrderid(1);
                }else {
                    deleteChannelBean.setOrderid(otherChannelList.get(0).getOrderid() + 1);
                }
                presenter.saveResource(deleteChannelBean, channelid);
                if (mOnChangedListener != null)
                    mOnChangedListener.onItemRemoved(pos);
            }

            @Override
            public void onItemClick(View itemView, int pos) {
                //item点击
                if (mOnMineItemClickListener != null) {
                    // Only the position is forwarded; the tapped view is not passed on.
                    mOnMineItemClickListener.onItemClick(pos);
                }
            }
        });
        manager_close_iv.setOnClickListener(v ->
                        dismiss()
        );
    }


    /**
     * Reads both lists again from the database, as initData does. Before the view exists there is
     * no presenter and nothing is read.
     */
    public void refreshList() {
        if (presenter != null) {
            presenter.loadChannelResourcesDesc(channelid, String.valueOf(0));
            presenter.loadChannelResourcesAsc(channelid, String.valueOf(1));
        }
    }

    @Override
    public void showFilteredResources(List<ResourceBean> channels) {
        adapter.setOtherChannelItems(channels);
    }

    @Override
    public void showResources(List<ResourceBean> channels) {
        adapter.setMyChannelItems(channels);
    }

    /**
     * Empty results and messages are not shown by this dialog.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String str) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_drag_dialog_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On each start the window gets no background drawable, the full screen width and height,
        // no dimming behind it and the column enter/exit animation; without a window nothing is
        // changed.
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

    @Override
    public void setPresenter() {
        // Creates the presenter used by initData, refreshList and the adapter callbacks.
        presenter=new ColumnPresenter();
    }

    /**
     * Receives the position of a tapped item in the mine list.
     */
    public interface OnMineItemClickListener {
        void onItemClick(int pos);

    }

    /**
     * Notified after each change to the mine list has been handed to the presenter for saving.
     */
    public interface OnChangedListener {
        void onItemMoved(int fromPostion, int toPosition);

        void onItemAdded(ResourceBean selectChannelBean);

        void onItemRemoved(int pos);
    }
}
