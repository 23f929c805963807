/*
 * Backs a list view in which each row shows two notices side by side, each as an image with a
 * title. setRefreshList and appendItems update the flat source list, regroup it into pairs held in
 * newlist, and refresh. getCount and getView then work on the pairs, not on the flat items. Images
 * load through ImageLoader unless the save-traffic setting is on, and then a default picture is
 * shown instead.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列展示的列表适配器，每行展示两条数据
 */
public class InfoListTwoAdapter extends BaseAdapter {
    /**
     * Each entry holds one or two beans, and only the last entry can hold one.
     */
    private List<ArrayList<InfoBean>> newlist = new ArrayList<ArrayList<InfoBean>>();// 用来放置重新分组后的数据
    private List<InfoBean> refreshList;// 原始列表数据

    private Activity activity;
    /**
     * Set from settings at the start of getView, before loadImage reads it.
     */
    private Boolean issaveflowopen;//节约流量是否开启

    public InfoListTwoAdapter(Activity activity) {
        this.activity = activity;
    }

    // 将一级Items分组成两个一组
    private void groupIntoPairs(List<InfoBean> itemsRefresh) {
        List<ArrayList<InfoBean>> grouped= new ArrayList<>();
        // Odd sizes get an extra group holding the last item alone. For 5 items, 5%2 is 1, so
        // there are 3 groups: [0,1], [2,3], [4]. For 4 items the groups are [0,1], [2,3]. An empty
        // list gives no groups.
        int size1=  itemsRefresh.size()%2;
        if(size1==0){//均分
            int size =  itemsRefresh.size()/ 2;
            for (int i = 0; i < size; i++) {
                ArrayList<InfoBean> temp = new ArrayList<InfoBean>();
                temp.add(itemsRefresh.get(2*i));
                temp.add(itemsRefresh.get(2*i+1));
                grouped.add(temp);
            }
        }else {           //不能被均分的size
            int size =  itemsRefresh.size()/ 2+1;
            for (int i = 0; i < size; i++) {
                ArrayList<InfoBean> temp = new ArrayList<InfoBean>();
                if(i==size-1){//最后一个只添加一个
                    temp.add(itemsRefresh.get(2*i));
                }else{
                    temp.add(itemsRefresh.get(2*i));
                    temp.add(itemsRefresh.get(2*i+1));
                }
                grouped.add(temp);
            }
        }
        // newlist is replaced only after grouping finishes, so it is never seen half built.
        newlist = grouped;
    }

    private void loadImage(ImageView imageView, String imgurl) {
        // 判断如果设置中开启无图模式，isSaveFlowOpen为真，该模式下手动设置图片
        if (!issaveflowopen) {
            new ImageLoader.Builder()
                    .into(imageView)
                    .load(imgurl)
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

    /**
     * Returns the part before the first comma, or the whole string if there is no comma; null or
     * empty gives "". For "a.jpg,b.jpg" the result is "a.jpg".
     */
    private String firstImageUrl(String imageUrl) {
        String thumb = imageUrl;
        if (thumb == null || "".equals(thumb)) {
            thumb = "";
        } else {
            if (thumb.contains(",")) {
                thumb = thumb.split(",")[0];
            }
        }
        return thumb;
    }

    public List<InfoBean> getRefreshList() {
        return refreshList;
    }

    /**
     * Adds into the list given to setRefreshList, so that call must come first and its list must
     * be modifiable. Everything is then regrouped from the start.
     */
    public void appendItems(List<InfoBean> itemsAppend) {
        refreshList.addAll(itemsAppend);
        groupIntoPairs(refreshList);
        notifyDataSetChanged();
    }

    /**
     * The list is stored as given, so later appendItems calls change the caller's list.
     */
    public void setRefreshList(List<InfoBean> refreshList) {
        this.refreshList = refreshList;
        groupIntoPairs(refreshList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts pairs, so 5 items give 3 rows.
        return newlist.size();
    }

    @Override
    public Object getItem(int position) {
        return newlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every bind, so a change to the setting shows on the next scroll. loadImage
        // depends on this field being set before it runs.
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        final ArrayList<InfoBean> temp = newlist.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic, parent, false);
        }

        final LinearLayout lLTabLeft = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.left_linear);
        final LinearLayout lLTabRight = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.right_linear);
        final ImageView ivTabLeft = (ImageView) ViewFinder.findViewCached(convertView, R.id.left_imageView);
        final ImageView ivTabRight = (ImageView) ViewFinder.findViewCached(convertView, R.id.right_imageView);
        final TextView tvTabLeft = (TextView) ViewFinder.findViewCached(convertView, R.id.left_tv);
        final TextView tvTabRight = (TextView) ViewFinder.findViewCached(convertView, R.id.right_tv);
        // Each image takes half the screen width minus 40dp of spacing, at a 3:2 ratio. On a
        // 1080px screen at density 3, 40dp is 120px, which gives 480 by 320.
        int wid = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(40.0F)) / 2;
        int height = wid * 2 / 3;
        LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(wid, height);
        ivTabLeft.setLayoutParams(layoutParmas);
        ivTabRight.setLayoutParams(layoutParmas);

        final InfoBean bean = temp.get(0);
        String infoTitle = bean.getInfotitle();
        String imageUrl = firstImageUrl(bean.getImageurl());
        tvTabLeft.setText(infoTitle);
        loadImage(ivTabLeft, imageUrl);

        // With one bean the right half is made invisible rather than gone, so the left item keeps
        // its half-width place.
        if (temp.size() == 1) {
            lLTabRight.setVisibility(View.INVISIBLE);
        } else if (temp.size() == 2) {
            lLTabRight.setVisibility(View.VISIBLE);
            final InfoBean right = temp.get(1);
            String infotitleright = right.getInfotitle();
            String imageurlthumbright = firstImageUrl(right.getImageurl());
            tvTabRight.setText(infotitleright);
            loadImage(ivTabRight, imageurlthumbright);
            lLTabRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtils.isFastClick()) {
                        return;
                    }
                }
            });
        }

        lLTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
            }
        });
        return convertView;
    }

}
