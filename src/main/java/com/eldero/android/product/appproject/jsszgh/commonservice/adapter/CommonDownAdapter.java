/*
 * Shows one collapsible panel as a single-row child of a vlayout DelegateAdapter: a title, a
 * three-column grid of CommonEntity choices and confirm/cancel buttons. The holder builds a nested
 * VirtualLayoutManager list whose only child is a CommonGridItemAdapter. Grid clicks call
 * onItemSelected, which stores the index and entity on this outer adapter, and confirm later hands
 * that stored pair to the OnConfirmListener. setCollapsed stores a flag and rebinds; refresh then
 * either sizes the grid from the entity count or hides the panel.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonEntity;

import java.util.List;

public class CommonDownAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper = new LinearLayoutHelper();
    private List<CommonEntity> entities;
    private String title;
    private CommonGridItemAdapter gridItemAdapter;
    private DelegateAdapter delegateAdapter;
    private OnConfirmListener listener;
    /**
     * selectedItem and position keep their defaults, null and 0, until a grid item is clicked, so
     * confirming before any selection reports position 0 with a null item.
     */
    private CommonEntity selectedItem;
    private int position;
    private boolean collapsed;

    public CommonDownAdapter(String title, List<CommonEntity> entities) {
        this.title = title;
        this.entities = entities;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Only the flag is stored here; the visible change happens when notifyDataSetChanged rebinds
     * the single holder and refresh reads the flag.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommonDownItem){
            ((CommonDownItem) holder).refresh();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_down_item, parent,false);
        return new CommonDownItem(view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type for the single row; CommonDownTypeAdapter inflates the same layout but
        // reports type 4.
        return 2;
    }

    class CommonDownItem extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_root)
        LinearLayout ll_root;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.rv)
        RecyclerView recyclerView;
        @BindView(R.id.confirm_btn)
        JmRoundButton confirm_btn;
        @BindView(R.id.cancel_btn)
        JmRoundButton cancel_btn;

        View rootView;

        public CommonDownItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
            tv_title.setText(title);
            // The nested list is built once per holder, so a rebind reuses it and refresh only
            // pushes entities into the existing grid adapter.
            setupRecyclerView(itemView, recyclerView);
        }

        private void onConfirmClick(View view){
            if (listener != null) {
                listener.onConfirm(position, selectedItem);
            }
        }

        private void onCancelClick(View view){
            if (listener != null) {
                listener.onCancel();
            }
        }

        /**
         * Runs on every bind: rows are the entity count divided by three and rounded up, at 60dp
         * each, and a null or empty list still gets one 60dp row.
         */
        public void refresh(){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            // 网格项高度默认为 60dp，一行 3 个
            if (entities != null && entities.size() > 0) {
                // For example, 7 entities give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows and 180dp; 6
                // entities give exactly 2 rows and 120dp.
                if (entities.size() % 3 == 0) {
                    params.height = DensityUtils.dp2px(60)*(entities.size() / 3);
                } else {
                    params.height = DensityUtils.dp2px(60)*(entities.size() / 3 + 1);
                }
            } else {
                params.height = DensityUtils.dp2px(60);
            }

            if (collapsed) {
                // params is the object getLayoutParams returns, so this zero overwrites the height
                // just computed, and GONE also takes the whole panel out of layout.
                recyclerView.getLayoutParams().height = 0;
                rootView.setVisibility(View.GONE);
            } else {
                // Adds 30dp to the row height, so 3 rows become 180dp + 30dp = 210dp.
                recyclerView.getLayoutParams().height = params.height + DensityUtils.dp2px(30);
                rootView.setVisibility(View.VISIBLE);
            }

            // Hands the current list to the grid; onItemSelected may have replaced it with the
            // grid's own list.
            if (gridItemAdapter != null) {
                gridItemAdapter.setEntities(entities);
            }

            // The click listeners are replaced on each bind, and the handlers read the listener
            // field only at click time, so a listener set after binding still gets events.
            confirm_btn.setOnClickListener(view -> {
                onConfirmClick(view);
            });

            cancel_btn.setOnClickListener(view -> {
                onCancelClick(view);
            });
        }


    }

    // 初始化 recyclerView
    private void setupRecyclerView(View view, RecyclerView recyclerView) {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        // The false argument is vlayout's hasConsistItemType flag, so the delegate assigns view
        // types per child adapter.
        delegateAdapter = new DelegateAdapter(layoutManager, false);

        // 构造子适配器
        GridLayoutHelper gridHelper = new GridLayoutHelper(3);
        // Three columns with 10dp side padding and 10dp gaps; the 15dp top and bottom margins
        // below add up to the 30dp that refresh adds to the height.
        gridHelper.setPaddingLeft(DensityUtils.dp2px(10));
        gridHelper.setPaddingRight(DensityUtils.dp2px(10));
        gridHelper.setVGap(DensityUtils.dp2px(10));
        gridHelper.setHGap(DensityUtils.dp2px(10));

        gridHelper.setMarginTop(DensityUtils.dp2px(15));
        gridHelper.setMarginBottom(DensityUtils.dp2px(15));
        // With auto-expand off, a short last row keeps normal-width cells instead of stretching
        // them across all three columns.
        gridHelper.setAutoExpand(false);
        gridHelper.setBgColor(Color.WHITE);

        gridItemAdapter = new CommonGridItemAdapter(gridHelper, entities);
        gridItemAdapter.setOnItemClickListener((object, pos) -> onItemSelected(object, pos));

        delegateAdapter.addAdapter(gridItemAdapter);
        recyclerView.setAdapter(delegateAdapter);
        // Entities are passed both to the constructor and through setEntities after the adapter is
        // attached.
        gridItemAdapter.setEntities(entities);
    }

    /**
     * The grid calls this with its list and the clicked index, and that list replaces entities for
     * later refreshes; pos must lie within it or get throws.
     */
    private void onItemSelected(Object object, int pos) {
        this.position = pos;
        entities = (List<CommonEntity>) object;
        selectedItem = entities.get(pos);
    }

    public interface OnConfirmListener{
        void onConfirm(int position, CommonEntity item);
        void onCancel();
    }
}
