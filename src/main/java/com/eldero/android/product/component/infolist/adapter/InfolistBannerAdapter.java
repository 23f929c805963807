/*
 * Feeds a ViewPager banner with one image page per notice, and tapping a page opens that notice.
 * With two or more notices the page count is made very large and positions wrap around the list,
 * so the banner can keep moving forward. Images load with ImageLoader unless the save-traffic
 * setting is on.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

/**
 * banner的adapter类
 */
public class InfolistBannerAdapter extends PagerAdapter {
    private List<InfoBean> list;
    private Activity activity;
    private Boolean issaveflowopen;//节约流量是否开启

    public InfolistBannerAdapter(Activity activity, List<InfoBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // More than one item gives Integer.MAX_VALUE pages, and one item gives a single fixed
        // page. Null or empty gives none, so instantiateItem is then never asked for a page.
        if (list!=null&&list.size()>1){
            return Integer.MAX_VALUE;
        }else if (list!=null&&list.size()==1){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // new list shows at once.
        return POSITION_NONE ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false); //节约流量是否开启
        // Maps the large pager index back into the list: with 3 items, position 7 becomes 1.
        position = position % list.size();

        final InfoBean selectbean = list.get(position);

        final ImageView imageview = (ImageView) LayoutInflater.from(activity).inflate(R.layout.general_imageview, container, false);
        final String imgurlselect = selectbean.getImageurl();
        String mimgurlselect = imgurlselect;

        // Takes the first of comma-separated URLs and swaps "_middle" for "_big", so
        // "p_middle.jpg,q.jpg" becomes "p_big.jpg". The bean's image URL must not be null here.
        if (imgurlselect.contains(",")) {
            String[] mimgurlboths = mimgurlselect.split(",");
            String mimgurlsele0 = mimgurlboths[0];
            mimgurlselect = mimgurlsele0.replaceAll("_middle", "_big");//将默认数据均以_big替换_middle
        } else {
            mimgurlselect = mimgurlselect.replaceAll("_middle", "_big");
        }

        /**
         * 节约流量开关开启情况下
         * 不走图片加载接口，直接设默认背景
         */
        if(!issaveflowopen) {
            new ImageLoader.Builder()
                    .into(imageview)
                    .load(mimgurlselect)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .animate(false)
                    .show();
        }else {
            imageview.setImageResource(R.drawable.general_default_imagebg2_1);
        }

        imageview.setOnClickListener((view)->openItem(selectbean,view));
        container.addView(imageview);
        return imageview;
    }

    /**
     * Ignores rapid repeat taps, then opens the notice.
     */
    private void openItem(InfoBean bean,View v){
        if (FastClickUtils.isFastClick()) {
            return;
        }
        ListIntentMethod.startInfoIntent(activity, bean, "");
    }
}
