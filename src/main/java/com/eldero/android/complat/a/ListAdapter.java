/*
 * Exposes a list to a wheel picker as a WheelAdapter.
 */
package com.eldero.android.complat.a;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ListAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ListAdapter(List<T> items) {
        this.items = items;
    }

    // 返回条目数量
    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, such as 5 in a 3-item list, return an empty string instead of
        // throwing.
        if (position >= 0 && position < items.size())
            return items.get(position);
        return "";
    }
}
