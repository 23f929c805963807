/*
 * Feeds SiteBean items into the city grid. Every row uses the same item layout and a CityHolder
 * that shows the city name.
 */
package com.eldero.android.product.appproject.jsszgh.site;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

public class SiteAdapter extends BaseRecyclerAdapter<SiteBean> {

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.site_city_item;
    }

    @Override
    public BaseViewHolder<SiteBean> createViewHolder(View itemView, int viewType) {
        return new CityHolder(itemView);
    }

    static class CityHolder extends BaseViewHolder<SiteBean> {

        @BindView(R.id.city_name_tv)
        JmRoundTextView nameTv;

        public CityHolder(View itemView) {
            super(itemView);

            // nameTv is read right after super(itemView), so the base holder must already have
            // bound it.
            ViewGroup.LayoutParams layoutParams = nameTv.getLayoutParams();
            // Each label gets a quarter of the screen width after 60dp is set aside. For example,
            // a 1080px-wide screen at density 3 gives (1080 - 180) / 4 = 225px.
            layoutParams.width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(60.0F))/4;
        }

        @Override
        public void bindData(SiteBean object, int position) {
            nameTv.setText(object.getName());
        }
    }
}
