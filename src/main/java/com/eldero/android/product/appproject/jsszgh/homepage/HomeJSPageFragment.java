package com.eldero.android.product.appproject.jsszgh.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * Province home tab (江苏工会 / 服务集群 / 省总工会): the "首页" tab's page and toolbar, whose layout
 * also holds a weather strip and a "line serve" icon. Nothing in the app provides weather or that
 * service, so those views stay hidden.
 */
public class HomeJSPageFragment extends HomePageFragment {

    ImageView iv_weather;
    TextView tv_weather;
    ImageView iv_weather_msg;
    ImageView iv_line_serve;

    public static HomeJSPageFragment newInstance(String channelId) {
        HomeJSPageFragment fragment = new HomeJSPageFragment();
        fragment.setArguments(channelArgs(channelId));
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_js_page_fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        iv_weather.setVisibility(View.GONE);
        tv_weather.setVisibility(View.GONE);
        iv_weather_msg.setVisibility(View.GONE);
        iv_line_serve.setVisibility(View.GONE);
    }
}
