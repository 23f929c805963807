/*
 * Shows one block of tappable rows for the mine section, with badges for the message count and the
 * work order count. Callers pass both counts through setCounts, which stores them and triggers a
 * rebind. onBindViewHolder then decides for each badge row whether to show the count or an arrow,
 * and whether to show the work order row at all. Each holder wires its rows to the matching
 * ItemClickListener method and reads the listener only when a click happens, so a listener set
 * after binding still receives clicks.
 */
package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

public class GHMineSingleLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null, empty or exactly "0" shows the arrow instead of a count. The check is on the string,
     * so "00" would appear as a badge reading "00".
     */
    private String msgCount;
    /**
     * Null or empty hides the work order row and its divider line. "0" shows the row with the
     * arrow only, and any other text shows the row with that text as its count.
     */
    private String workOrderCount;
    /**
     * May stay null; clicks are then ignored.
     */
    private ItemClickListener listener;

    /**
     * Both counts are replaced together and the block is rebound.
     */
    public void setCounts(String msgCount, String workOrderCount) {
        this.msgCount = msgCount;
        this.workOrderCount = workOrderCount;
        // The adapter holds a single item, so a full refresh just rebinds that one block.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper is held as a MarginLayoutHelper because only the margin is configured. The 8
        // dp top gap goes through dp2px so its pixel size follows screen density.
        MarginLayoutHelper sl = new SingleLayoutHelper();
        sl.setMarginTop(DensityUtils.dp2px(8.0f));
        return sl;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            // Example: msgCount "5" shows the label "5" and hides iv_goto. Null, "" or "0" hides
            // the label and shows iv_goto.
            if (!StringUtils.isEmpty(msgCount) && !msgCount.equals("0")) {
                ((MyHolder) holder).tv_msg_num.setVisibility(View.VISIBLE);
                ((MyHolder) holder).iv_goto.setVisibility(View.GONE);
                ((MyHolder) holder).tv_msg_num.setText(msgCount);
            } else {
                ((MyHolder) holder).tv_msg_num.setVisibility(View.GONE);
                ((MyHolder) holder).iv_goto.setVisibility(View.VISIBLE);
            }
            // Either both the row and lastest_line are hidden, or both are shown, so the divider
            // never appears without the row.
            if (StringUtils.isEmpty(workOrderCount)) {
                ((MyHolder) holder).item_my_workorder.setVisibility(View.GONE);
                ((MyHolder) holder).lastest_line.setVisibility(View.GONE);
            } else {
                ((MyHolder) holder).item_my_workorder.setVisibility(View.VISIBLE);
                ((MyHolder) holder).lastest_line.setVisibility(View.VISIBLE);
                // workOrderCount is known to be non-empty here, so equals is not called on null.
                if (workOrderCount.equals("0")) {
                    ((MyHolder) holder).tv_order_num.setVisibility(View.GONE);
                    ((MyHolder) holder).iv_order_goto.setVisibility(View.VISIBLE);
                } else {
                    ((MyHolder) holder).tv_order_num.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).iv_order_goto.setVisibility(View.GONE);
                    ((MyHolder) holder).tv_order_num.setText(workOrderCount);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gh_mine_single_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, so the position passed to onBindViewHolder is always 0 and is
        // not read.
        return 1;
    }

    /**
     * This is a non-static inner class, so its click handlers read the adapter's current listener
     * field.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_personInfo)
        LinearLayout item_personInfo;
        @BindView(R.id.item_myBussiness)
        LinearLayout item_myBussiness;
        @BindView(R.id.item_myComment)
        LinearLayout item_myComment;
        @BindView(R.id.item_myConsult)
        LinearLayout item_myConsult;
        @BindView(R.id.item_myMsg)
        LinearLayout item_myMsg;
        @BindView(R.id.tv_msg_num)
        TextView tv_msg_num;
        @BindView(R.id.iv_goto)
        ImageView iv_goto;
        @BindView(R.id.item_my_workorder)
        LinearLayout item_my_workorder;
        @BindView(R.id.tv_order_num)
        TextView tv_order_num;
        @BindView(R.id.iv_order_goto)
        ImageView iv_order_goto;
        @BindView(R.id.lastest_line)
        View lastest_line;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife must bind before the setOnClickListener calls below, because the view
            // fields are null until bound.
            ButterKnife.bind(this, itemView);
            item_personInfo.setOnClickListener(view -> onPersonInfoClick(view));
            item_myBussiness.setOnClickListener(view -> onBusinessClick(view));
            item_myComment.setOnClickListener(view -> onCommentClick(view));
            item_myConsult.setOnClickListener(view -> onConsultClick(view));
            item_myMsg.setOnClickListener(view -> onMsgClick(view));
            item_my_workorder.setOnClickListener(view -> onWorkorderClick(view));
        }

        private void onPersonInfoClick(View view) {
            if (listener != null) {
                listener.onPersonInfoClick();
            }
        }

        private void onBusinessClick(View view) {
            if (listener != null) {
                listener.onBusinessClick();
            }
        }

        private void onCommentClick(View view) {
            if (listener != null) {
                listener.onCommentClick();
            }
        }

        private void onConsultClick(View view) {
            if (listener != null) {
                listener.onConsultClick();
            }
        }

        private void onMsgClick(View view) {
            if (listener != null) {
                listener.onMsgClick();
            }
        }

        private void onWorkorderClick(View view) {
            if (listener != null) {
                listener.onWorkorderClick();
            }
        }
    }

    /**
     * One callback per row, with no arguments. The receiver knows which row was tapped only from
     * the method that is called.
     */
    public interface ItemClickListener {

        void onPersonInfoClick();

        void onBusinessClick();

        void onCommentClick();

        void onConsultClick();

        void onMsgClick();

        void onWorkorderClick();
    }
}
