/*
 * Binds subscription resources to RecyclerView rows that show a name, an icon and a subscribe or
 * cancel button, and relays taps to a ListItemListener. A subscribe tap swaps the button for a
 * progress bar and passes the resource id, a request type and the row position to the listener.
 * The outcome comes back through setSubscribeState or revertSubscribeState, which update the
 * bean's flag and call notifyItemChanged. That rebind picks the drawable from the flag and
 * restores the button, ending the progress state.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference from setList, and getItemCount reads it directly, so a null list passed to
     * setList fails on the next layout.
     */
    private List<SubscribeInfoBean> list = new ArrayList<>();

    public void setList(List<SubscribeInfoBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    private ListItemListener mListItemListener;

    /**
     * 事件监听接口
     */
    public interface ListItemListener {
        void onItemClick(View view, int position);

        /**
         * The type argument uses the codes onSubscribeClick sends, and setSubscribeState and
         * revertSubscribeState accept the same codes back.
         */
        void onSubscribeChange(String resourceid, int type, int position);
    }

    public void setListItemListener(ListItemListener listViewListener) {
        this.mListItemListener = listViewListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View recyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_infolist_item, parent, false);
        return new ListViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscribeInfoBean subscribeInfoBean = list.get(position);
        ListViewHolder listViewHolder = ((ListViewHolder) holder);
        listViewHolder.sub_title.setText(subscribeInfoBean.getResourcename());
        //加载图片
        new ImageLoader.Builder()
                .into(listViewHolder.sub_icon)
                .load(subscribeInfoBean.getCateimgurl())
                .show();
        if(subscribeInfoBean.isSubscribed()){
            listViewHolder.sub_add.setBackgroundResource(R.drawable.subscribe_cancel);
        }else{
            listViewHolder.sub_add.setBackgroundResource(R.drawable.subscribe_addbtn_selector);
        }
        //显示订阅按钮，隐藏进度条
        listViewHolder.sub_add.setVisibility(View.VISIBLE);
        // Resetting both views on every bind ends the progress state started in onSubscribeClick
        // and clears it from a recycled holder.
        listViewHolder.sub_progress.setVisibility(View.GONE);
        // Click listeners are set again on each bind so the subscribe lambda captures the bean
        // bound now. The position is read at click time through getLayoutPosition.
        listViewHolder.itemView.setOnClickListener(view -> onItemClick(listViewHolder,view));
        listViewHolder.sub_rl.setOnClickListener(view -> onSubscribeClick(listViewHolder,subscribeInfoBean,view));
    }

    private void onItemClick(ListViewHolder listViewHolder, View view) {
        if (mListItemListener != null) {
            mListItemListener.onItemClick(view, listViewHolder.getLayoutPosition());
        }
    }

    private void onSubscribeClick(ListViewHolder listViewHolder, SubscribeInfoBean subscribeInfoBean, View view) {
        //使两种状态中进度显示，订阅消失
        listViewHolder.sub_add.setVisibility(View.GONE);
        listViewHolder.sub_progress.setVisibility(View.VISIBLE);
        if(mListItemListener != null){
            // 1：订阅，2：取消订阅
            int requestType;
            if(subscribeInfoBean.isSubscribed()){
                requestType = 2;
            }else{
                requestType = 1;
            }
            // Example: tapping an unsubscribed row at position 3 sends its resource id, type 1 and
            // position 3.
            mListItemListener.onSubscribeChange(subscribeInfoBean.getResourceid(),requestType,listViewHolder.getLayoutPosition());
        }
    }

    /**
     * Applies a finished request: type 1 marks the item subscribed and type 2 unsubscribed. Any
     * other value leaves the flag unchanged but still rebinds the row, which hides its progress
     * bar.
     */
    public void setSubscribeState(int position, int subscribeType) {
        if(subscribeType == 1){
            list.get(position).setSubscribed(true);
        }else if(subscribeType == 2){
            list.get(position).setSubscribed(false);
        }
        notifyItemChanged(position);
    }

    /**
     * Sets the flag opposite to what the request type asked for; for example, type 1 leaves the
     * item unsubscribed. The rebind then brings the button back.
     */
    public void revertSubscribeState(int position, int subscribeType) {
        if(subscribeType == 1){
            list.get(position).setSubscribed(false);
        }else if(subscribeType == 2){
            list.get(position).setSubscribed(true);
        }
        notifyItemChanged(position);
    }

    /**
     * Finds the row's views once when the holder is created, so binding does not search the layout
     * again.
     */
    private static class ListViewHolder extends RecyclerView.ViewHolder{
        TextView sub_title;
        ImageView sub_icon;
        ImageView sub_add;
        ProgressBar sub_progress;
        RelativeLayout sub_rl;

        ListViewHolder(View itemView) {
            super(itemView);
            sub_title = itemView.findViewById(R.id.subscribe_title);
            sub_add = itemView.findViewById(R.id.subscribe_add);
            sub_icon = itemView.findViewById(R.id.subscribe_icon);
            sub_progress = itemView.findViewById(R.id.subscribe_progressbar);
            sub_rl = itemView.findViewById(R.id.subscribe_rl);
        }
    }
}
