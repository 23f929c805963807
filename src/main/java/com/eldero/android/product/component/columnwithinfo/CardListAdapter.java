/*
 * Adapts a list of InfoBean rows for a ListView in four layouts: a column header, a large top
 * card, an item with a left picture and an item without a picture. getItemViewType picks the
 * layout from whether the row has an info id, whether the row before it is a column row and
 * whether it has an image url, and it also refreshes the data-saving flag that loadImage reads.
 * getView inflates the matching layout only when no recycled view is given, formats the time,
 * fills the text fields and loads the first image url.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DateUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.common.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter {
    /**
     * These four values, 0 to 3, are also the switch labels in getView and must stay below
     * getViewTypeCount.
     */
    private final int listtypetop = 0;
    private final int listtypeleftpic = 1;
    private final int listtypeleftnopic = 2;
    private final int listtypecolumn = 3;
    private List<InfoBean> list;
    private Activity activity;
    /**
     * Assigned only in getItemViewType and null until then, so loadImage depends on getView
     * calling getItemViewType first.
     */
    private Boolean isSaveFlowOpen;//省流量模式
    int windowHeight;
    int windowWidth;
    double density;//屏幕像素密度
    /**
     * Metrics are read once here, so the adapter needs an Activity that already has a window when
     * it is built.
     */
    public CardListAdapter(Activity context) {
        list = new ArrayList<>();
        this.activity = context ;
        initMetrics();
    }

    /**
     * 获取手机当前像素密度
     */
    private void initMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Android's baseline is 160 dpi, so a 480 dpi screen gives a density of 3.0.
        density = (double) metrics.densityDpi / 160;
        windowHeight = metrics.heightPixels;
        windowWidth = metrics.widthPixels;
    }

    //加载图片
    private void loadImage(ImageView imageView, String imgurl) {
        // In data-saving mode no url is requested and the placeholder drawable is shown instead.
        if (!isSaveFlowOpen) {//没有开启省流量模式
            new ImageLoader.Builder().imageView(imageView).load(imgurl).placeholder(R.drawable.general_default_imagebg2_1).error(R.drawable.general_default_imagebg2_1).show();
        } else {//开启省流量模式
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
    }
    public List<InfoBean> getList() {
        return list;
    }

    public void setList(List<InfoBean> mList) {
        // The given list is kept by reference, not copied, and getCount reads its size, so it must
        // not be null.
        this.list = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Reading the preference on every call means a change of data-saving mode affects rows
        // drawn afterwards.
        isSaveFlowOpen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        String infoimg = list.get(position).getImageurl();
        String infoid = list.get(position).getInfoId();
        // For example, rows [column, info with image, info without image, info with image] get
        // types 3, 0, 2, 1: the first info row after a column becomes the top card.
        if (infoid == null || "".equals(infoid)) {//栏目数据
            return listtypecolumn;
        } else {//获取列表数据信息
            if (position > 0) {
                String infoid2 = list.get(position - 1).getInfoId();
                if (infoid2 == null || "".equals(infoid2)) {
                    return listtypetop;
                } else {
                    return StringUtils.isEmpty(infoimg) ? listtypeleftnopic : listtypeleftpic;//为空不加载图片
                }
            } else {
                // An info row at position 0 gets the left-picture layout whether or not it has an
                // image url.
                return listtypeleftpic;
            }
        }
    }
    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 to 3, because ListView keeps one
        // recycling pool per type.
        return 4;//有4个type类型
    }
    @Override
    public View getView(int position, View v, ViewGroup arg2) {
        InfoBean item = list.get(position);

        String infoimg = item.getImageurl();
        String time = item.getTime();
        String title = item.getInfotitle();
        String source = item.getSource();

        ImageView image;
        TextView itemtitle, itemtime, itemsource;//栏目 有图时新闻列表样式 无图时新闻列表样式
        RelativeLayout dot;//横线跟上部图片间有个高度固定的横线
        LinearLayout column;//栏目item
        TextView columnTitle, columnTime;//栏目item title time

        // ListView only hands back a recycled view of the same type, so each branch can reuse v
        // without checking which layout it holds.
        switch (getItemViewType(position)) {
            case listtypetop:
                if (v == null) {
                    v = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_top, null);
                }
                image = (ImageView) ViewFinder.findViewCached(v, R.id.card_item_image);
                itemtitle = (TextView) ViewFinder.findViewCached(v, R.id.card_item_title);
                itemtime = (TextView) ViewFinder.findViewCached(v, R.id.card_item_time);
                dot = (RelativeLayout) ViewFinder.findViewCached(v, R.id.card_bottom_r1);
                //时间 格式化
                if (time != null && !"".equals(time)) {
                    // A non-empty time must be a whole-number string, or Long.parseLong throws
                    // NumberFormatException.
                    time = DateUtils.formatDate(Long.parseLong(time));
                }

                String oneimg = "";//一张图片 置空
                // Picture rows call contains on the image url, so it must not be null there.
                // Only the first of several comma-separated urls is loaded, e.g. "a.jpg,b.jpg"
                // gives "a.jpg".
                if (infoimg != null && infoimg.contains(",")) {//截取一张图片地址 用以加载
                    String[] s = infoimg.split(",");
                    oneimg = s[0];
                } else if (infoimg != null) {
                    oneimg = infoimg;
                }

                //赋值
                itemtitle.setText(title);
                itemtime.setText(time);
                //加载图片
                loadImage(image, oneimg);
                break;
            case listtypeleftpic:
                if (v == null) {
                    v = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_leftpic, null);
                }
                image = (ImageView) ViewFinder.findViewCached(v, R.id.card_infolist_item_image);
                itemtitle = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_title);
                itemtime = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_time);
                itemsource = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_source);

                //时间 格式化
                if (time != null && !"".equals(time)) {
                    time = DateUtils.formatDate(Long.parseLong(time));
                }

                String oimg = "";//一张图片 置空
                if (infoimg.contains(",")) {//截取一张图片地址 用以加载
                    String[] s = infoimg.split(",");
                    oimg = s[0];
                } else {
                    oimg = infoimg;
                }

                //赋值
                itemtitle.setText(title);
                itemtime.setText(time);
                itemsource.setText(source);

                //加载图片
                loadImage(image, oimg);
                break;
            case listtypeleftnopic:
                if (v == null) {
                    v = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic, null);
                }
                itemtitle = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_title);
                itemtime = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_time);
                itemsource = (TextView) ViewFinder.findViewCached(v, R.id.card_infolist_item_source);
                //时间 格式化
                if (time != null && !"".equals(time)) {
                    time = DateUtils.formatDate(Long.parseLong(time));
                }
                //赋值
                itemtitle.setText(title);
                itemtime.setText(time);
                itemsource.setText(source);
                break;
            case listtypecolumn:
                if (v == null) {
                    v = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_column, null);
                }
                // Column rows show no image; only the header block with its title and time is
                // filled.
                column = (LinearLayout) ViewFinder.findViewCached(v, R.id.card_top_ll);
                columnTitle = (TextView) ViewFinder.findViewCached(v, R.id.card_title);
                columnTime = (TextView) ViewFinder.findViewCached(v, R.id.card_time);
                //时间 格式化
                if (time != null && !"".equals(time)) {
                    time = DateUtils.formatDate(Long.parseLong(time));
                }

                // listType is read only for column rows; the other row types ignore it.
                String resType = item.getListType();

                // The column's showtype (kept in listType) picks what the header shows: 0 shows
                // name and time, 1 time only, 2 name only, and 3 hides the block. Any other value
                // keeps the visibility the recycled view already had.
                if ("0".equals(resType)) {
                    column.setVisibility(View.VISIBLE);
                    columnTitle.setVisibility(View.VISIBLE);
                    columnTime.setVisibility(View.VISIBLE);
                    columnTitle.setText(item.getResName());
                    columnTime.setText(time);

                } else if ("1".equals(resType)) {
                    column.setVisibility(View.VISIBLE);
                    columnTitle.setVisibility(View.GONE);
                    columnTime.setVisibility(View.VISIBLE);
                    columnTime.setText(time);
                } else if ("2".equals(resType)) {
                    column.setVisibility(View.VISIBLE);
                    columnTitle.setVisibility(View.VISIBLE);
                    columnTime.setVisibility(View.GONE);
                    columnTitle.setText(item.getResName());
                } else if ("3".equals(resType)) {
                    column.setVisibility(View.GONE);
                }
                break;
        }
        return v;
    }

}
