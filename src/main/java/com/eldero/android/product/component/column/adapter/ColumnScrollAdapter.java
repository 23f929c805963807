/*
 * Feeds a tabbed pager from two parallel lists, fragments and their titles, which must stay the
 * same length and in the same order. Each change (add, remove or moveTab) updates both lists
 * together and then calls notifyDataSetChanged. getItemPosition always returns POSITION_NONE, so
 * after each change the pager discards its current pages and asks again for every fragment at its
 * new index.
 */
package com.eldero.android.product.component.column.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ColumnScrollAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private Context mContext;
    private List<String> mTitles;

    /**
     * Both lists are kept by reference, so the add, remove and move methods here also change the
     * caller's lists.
     */
    public ColumnScrollAdapter(FragmentManager fm, Context context, List<Fragment> fragmenList, List<String> titles) {
        super(fm);
        mContext = context;
        mFragmentList = fragmenList;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    public void removeFragment(int position) {
        mTitles.remove(position);
        mFragmentList.remove(position);
        notifyDataSetChanged();
    }

    public View getTabView(int position) {
        // A tab label inflated with no parent, so the layout params in its root are not applied
        // until a caller attaches it.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.column_scroll_tab_textview, null);
        tv.setText(mTitles.get(position));
        return tv;
    }

    public void moveTab(int fromPosition, int toPosition) {
        // The same three-case reorder is applied to both lists. Moving 4 to 1 adds the item at 1,
        // which shifts the old copy to 5, and then removes index 5.
        int grep = fromPosition - toPosition;
        if (Math.abs(grep) == 1) {
//            相邻item交换
            Collections.swap(mFragmentList, fromPosition, toPosition);
            Collections.swap(mTitles, fromPosition, toPosition);
        } else if (grep > 0) {
//            从后面移到前面 先加后删
            mFragmentList.add(toPosition, mFragmentList.get(fromPosition));
            mFragmentList.remove(fromPosition + 1);

            mTitles.add(toPosition, mTitles.get(fromPosition));
            mTitles.remove(fromPosition + 1);
        } else {
//           从前面移到后面 先加后删
            mFragmentList.add(toPosition + 1, mFragmentList.get(fromPosition));
            mFragmentList.remove(fromPosition);

            mTitles.add(toPosition + 1, mTitles.get(fromPosition));
            mTitles.remove(fromPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed forces the pager to rebuild them all, which is what lets a
        // reorder or removal show up.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

}
