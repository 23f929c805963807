/*
 * Backs a list of subscription categories, one text row per SubscribeClassifyBean showing its
 * class name. The adapter holds the category list and the index of the chosen row. setChoicePoi
 * and updateClassList change that state and ask the list view to redraw, and getView then colours
 * the chosen row with the top_bg_color resource and every other row grey.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<SubscribeClassifyBean> classList = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted until a
     * caller sets another; an index outside the list highlights nothing.
     */
    private int choicePoi;

    public SubscribeClassifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear on the
     * next redraw.
     */
    public List<SubscribeClassifyBean> getClassList() {
        return classList;
    }

    public void setChoicePoi(int choicePoi) {
        this.choicePoi = choicePoi;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the list reference and the chosen index together, so a single redraw shows both.
     */
    public void updateClassList(List<SubscribeClassifyBean> classListNew, int choice) {
        classList = classListNew;
        choicePoi = choice;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeClassifyBean classBean = classList.get(position);
        // A recycled row comes back with the text colour of its last position, so the branches
        // below always set a colour.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item,parent,false);
        }
        TextView item_title = (TextView) ViewFinder.findViewCached(convertView,R.id.classify_item_title);
        item_title.setText(classBean.getClassname());
        // 选中项高亮
        if(choicePoi == position){
            item_title.setTextColor(ContextCompat.getColor(context, R.color.top_bg_color));
        }else{
            item_title.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }
}
