/*
 * Turns a list of strings into bottom sheet rows, one row per string showing that string as its
 * text. getItemViewType picks a row kind from the position, getItemLayoutId maps that kind to one
 * of four layouts, and getViewHolder wraps each inflated view in an ItemHolder whose setData
 * writes the text. The list lives in the inherited mInfos field and is read on every type lookup.
 */
package com.eldero.android.complat.widget.dialog;

import android.view.View;

import com.eldero.android.complat.R;
import com.eldero.android.complat.base.BaseHolder;
import com.eldero.android.complat.base.BaseRecyclerViewAdapter;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;

import java.util.List;

public class BottomSheetListAdapter extends BaseRecyclerViewAdapter<String> {
    private final int normalType = 0;
    private final int topType = 1;
    private final int bottomType = 2;
    private final int singleType = 3;
    private boolean edgeTypes;

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list change what
     * the adapter reports; edgeTypes picks between the two position schemes below.
     */
    BottomSheetListAdapter(List<String> mInfos, boolean edgeTypes) {
        this.mInfos = mInfos;
        this.edgeTypes = edgeTypes;
    }

    @Override
    public BaseHolder<String> getViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == normalType) {
            return R.layout.jm_bottom_sheet_item;
        } else if (viewType == topType) {
            return R.layout.jm_bottom_sheet_item_top;
        } else if (viewType == bottomType) {
            return R.layout.jm_bottom_sheet_item_bottom;
        } else if (viewType == singleType) {
            return R.layout.jm_bottom_sheet_item_single;
        } else {
            // Not reached for the types getItemViewType produces, since it only returns 0 to 3.
            return 0;
        }
    }

    // With edge types the first and last items get their own layouts; otherwise only the last one does.
    @Override
    public int getItemViewType(int position) {
        if (edgeTypes) {
            // A one-item list gets the single layout instead of top, because its only row is both
            // first and last; three items with edgeTypes give top, normal, bottom.
            if (mInfos.size() == 1) {
                return singleType;
            } else if (position == 0) {
                return topType;
            } else if (position == mInfos.size() - 1) {
                return bottomType;
            }
        } else {
            // Without edge types, a one-item list gets the bottom layout, and three items give
            // normal, normal, bottom.
            if (position == mInfos.size() - 1) {
                return bottomType;
            }
        }
        return normalType;
    }


    class ItemHolder extends BaseHolder<String> {
        JmRoundTextView textView;

        ItemHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.bottom_sheet_item_tv);
        }

        @Override
        public void setData(String info, int position) {
            textView.setText(info);
        }
    }
}
