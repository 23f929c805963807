package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.appproject.jsszgh.homepage.newadapter.GhAppTitleAdapter;

/**
 * Single-row title of a block on the common-service page; the same row as GhAppTitleAdapter.
 */
public class CommonTitleAdapter extends GhAppTitleAdapter {

    public CommonTitleAdapter(LayoutHelper layoutHelper, String title) {
        super(layoutHelper, title);
    }
}
