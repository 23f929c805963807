package com.scwang.smartrefresh.layout.listener;

// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by the registry): the
// pull-down listener, called when a refresh starts.

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
