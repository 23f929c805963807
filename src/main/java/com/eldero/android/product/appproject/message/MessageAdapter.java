/*
 * Shows a list of MessageBean rows in a RecyclerView through the vlayout DelegateAdapter API, with
 * one row layout and one holder type. setMessages replaces the list as a whole, removeItem shrinks
 * it, and onBindViewHolder reads it by position. MsgHolder is an inner class, so it reads the
 * adapter's listener and activity. Tapping a row's ll_message passes that row's bean to the
 * registered OnMessageClickListener.
 */
package com.eldero.android.product.appproject.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * setMessages replaces this by reference and does not copy it, so a caller that keeps its own
     * reference shares the list and sees removeItem's deletions.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private OnMessageClickListener listener;
    private Activity activity;

//消息item点击回调

    public interface OnMessageClickListener {
        void onMessageClick(MessageBean message);
    }

    public MessageAdapter(LayoutHelper layoutHelper, Activity activity) {
        this.layoutHelper = layoutHelper;
        this.activity = activity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

//获取messageid

    public String getMessageId(int position) {
        // position must be a current index into messages, or List.get throws.
        return messages.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return messages.size() > 0 ? messages.size() : 0;
    }

    public void removeItem(int position) {
        // Removes the bean and then reports just that position, so RecyclerView animates one row
        // away instead of rebinding every row.
        messages.remove(position);
        notifyItemRemoved(position);
    }

//设置消息集合

    public void setMessages(List<MessageBean> messageList) {
        messages = messageList;
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgHolder) {
            // On an empty list binding is skipped and the holder keeps whatever it showed before.
            if (messages != null && messages.size() > 0) {
                ((MsgHolder) holder).bind(messages.get(position));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates message_item_adapter and gets a MsgHolder.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_adapter, parent, false);
        return new MsgHolder(inflate);
    }

    @SuppressLint("NonConstantResourceId")
    class MsgHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_message)
        LinearLayout ll_message;

        @BindView(R.id.iv_see)
        ImageView iv_see;

        @BindView(R.id.tv_msg_title)
        TextView tv_msg_title;

        @BindView(R.id.tv_msg_content)
        TextView tv_msg_content;

        @BindView(R.id.tv_msg_time)
        TextView tv_msg_time;

        public MsgHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields above from itemView; they are null until this call.
            ButterKnife.bind(this, itemView);
        }

        private void notifyListener(MessageBean message, View view) {
            if (listener != null) {
                listener.onMessageClick(message);
            }
        }

        public void bind(MessageBean message) {

            // isRead "0" shows msg_no_see; any other value, including "" for a missing key, shows
            // msg_see. isRead must not be null here.
            if (message.getIsRead().equals("0")) {
                iv_see.setBackground(activity.getResources().getDrawable(R.drawable.msg_no_see));
            } else {
                iv_see.setBackground(activity.getResources().getDrawable(R.drawable.msg_see));
            }

            tv_msg_title.setText(message.getTitle());

            // An empty ticker hides the second text line. A non-empty one must make it visible
            // again, because a recycled holder may have hidden it for an earlier row.
            if (StringUtils.isEmpty(message.getTicker())) {
                tv_msg_content.setVisibility(View.GONE);
            } else {
                tv_msg_content.setVisibility(View.VISIBLE);
                tv_msg_content.setText(message.getTicker());
            }
            tv_msg_time.setText(message.getCreateTime());
            // The listener is set again on each bind so a recycled holder reports the bean it now
            // shows, not the one it was first bound to.
            ll_message.setOnClickListener(v -> {
                notifyListener(message, v);
            });

        }

    }
}
