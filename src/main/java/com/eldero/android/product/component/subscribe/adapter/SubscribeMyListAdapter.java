/*
 * Supplies list rows for SubscribeInfoBean items. Each row shows a name, an icon loaded through
 * ImageLoader, and a marker for items whose topid is nonzero. setList replaces the list and
 * redraws, and getView reuses a recycled row when it gets one and fills it from the bean at that
 * position.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMyListAdapter extends BaseAdapter{

    private Context context;
    private List<SubscribeInfoBean> list = new ArrayList<>();

    public SubscribeMyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it appear at the next
     * redraw.
     */
    public List<SubscribeInfoBean> getList() {
        return list;
    }

    /**
     * Keeps the reference passed in. getCount calls size on it, so it must not be null.
     */
    public void setList(List<SubscribeInfoBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeInfoBean subscribeInfoBean = list.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_my_infolist_item,parent,false);
        }
        TextView my_sub_top = (TextView) ViewFinder.findViewCached(convertView,R.id.my_subscribe_top);
        TextView my_sub_title = (TextView) ViewFinder.findViewCached(convertView,R.id.my_subscribe_title);
        ImageView my_sub_icon = (ImageView) ViewFinder.findViewCached(convertView,R.id.my_subscribe_icon);
        // 置顶标记
        if(subscribeInfoBean.getTopid() != 0){
            my_sub_top.setVisibility(View.VISIBLE);
        }else{
            my_sub_top.setVisibility(View.GONE);
        }
        my_sub_title.setText(subscribeInfoBean.getResourcename());
        new ImageLoader.Builder().into(my_sub_icon).load(subscribeInfoBean.getCateimgurl()).show();
        return convertView;
    }
}
