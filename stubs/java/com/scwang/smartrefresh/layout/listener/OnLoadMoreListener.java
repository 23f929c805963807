package com.scwang.smartrefresh.layout.listener;

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by the registry): the
// pull-up listener, called when a load-more starts.

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
