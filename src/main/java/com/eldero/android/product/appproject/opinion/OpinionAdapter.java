/*
 * List adapter for feedback entries. It keeps an in-memory list that refreshes replace and
 * load-more appends to, and renders each entry as author, time and content, reusing recycled row
 * views.
 */
package com.eldero.android.product.appproject.opinion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class OpinionAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * setItems swaps in the caller's list without copying it, so later addItems calls append into
     * that same list object.
     */
    private List<OpinionItem> items = new ArrayList<>();

    public OpinionAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<OpinionItem> getItems() {
        return items;
    }

    public void addItems(List<OpinionItem> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setItems(List<OpinionItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, parent, false);

        }
        TextView title = (TextView) ViewFinder.findViewCached(convertView, R.id.opinionlist_item_title);
        TextView time = (TextView) ViewFinder.findViewCached(convertView, R.id.opinionlist_item_time);
        TextView content = (TextView) ViewFinder.findViewCached(convertView, R.id.opinionlist_item_content);
        OpinionItem item = items.get(position);
        String loginName = item.getLoginName();
        // A null or empty login name falls back to a fixed placeholder name.
        if (loginName == null || "".equals(loginName)) {
            loginName = "游客";
        }
        String ctime = item.getCtime();
        // ctime must be a number in text form, because Long.parseLong throws NumberFormatException
        // on anything else. A null or empty value gives a blank time.
        if (ctime == null || "".equals(ctime)) {
            ctime = "";
        } else {
            ctime = DateUtils.formatTime(Long.parseLong(ctime));
        }
        title.setText(loginName);
        time.setText(ctime);
        // The content is indented by two full-width spaces.
        content.setText("　　" + item.getContent());

        return convertView;
    }
}
