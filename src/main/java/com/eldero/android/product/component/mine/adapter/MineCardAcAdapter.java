/*
 * Feeds a list widget from a list of card entities, one row per card. getView inflates a row only
 * when no recycled view is passed in. It keeps the row's six child views in a ViewHolder stored as
 * the view's tag. It then fills every row on each call with two Glide image loads, the department
 * and card names, a joined line of acts and a linked or unlinked label. The constructor's list is
 * held as given, so the count and items follow that list.
 */
package com.eldero.android.product.component.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.mine.MineCardEntity;

import java.util.ArrayList;
import java.util.List;

public class MineCardAcAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Replaced by the constructor's list; the empty ArrayList only exists until the constructor
     * assigns it.
     */
    private List<MineCardEntity> cardList = new ArrayList<>();

    public MineCardAcAdapter(Activity activity, List<MineCardEntity> cardList) {
        this.activity = activity;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..getCount()-1 throws IndexOutOfBoundsException, as List.get does.
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an item's id changes when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MineCardEntity entity = cardList.get(position);
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; recycled rows take the holder
        // from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row layout params from this parent,
            // which the height change below reads.
            convertView = LayoutInflater.from(activity).inflate(R.layout.mine_card_ac_item, parent, false);
            holder.img_card_bg = convertView.findViewById(R.id.img_card_bg);
            holder.img_card_ic = convertView.findViewById(R.id.img_card_ic);
            holder.txt_card_dept = convertView.findViewById(R.id.txt_card_dept);
            holder.txt_card_name = convertView.findViewById(R.id.txt_card_name);
            holder.txt_card_acts = convertView.findViewById(R.id.txt_card_acts);
            holder.txt_card_isrele = convertView.findViewById(R.id.txt_card_isrele);
            //设置高度
            int itemHeight = ScreenUtils.getScreenWidth() / 3;
            // Row height is a third of the screen width, so a 1080 px wide screen gives 360 px. It
            // is set only at inflation, and recycled rows keep it.
            ViewGroup.LayoutParams p = convertView.getLayoutParams();
            p.height = itemHeight;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Background images are center-cropped, then given 20 px rounded corners, and the RESOURCE
        // strategy caches the transformed result on disk.
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .placeholder(R.drawable.general_default_imagebg2_1)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A non-empty URL wins; otherwise the entity's drawable id is loaded with the same options
        // and a 400 ms cross-fade.
        if (StringUtils.isEmpty(entity.getCardBgImgUrl())) {
            Glide.with(activity).load(entity.getCardBgImgId())
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(holder.img_card_bg);
        } else {
            Glide.with(activity).load(entity.getCardBgImgUrl())
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(holder.img_card_bg);
        }
        // Same pipeline for the card icon, with its own placeholder.
        RequestOptions options2 = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                .placeholder(R.drawable.lightapp_placeholder_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (StringUtils.isEmpty(entity.getCardImgUrl())) {
            Glide.with(activity).load(entity.getCardImgId())
                    .apply(options2)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(holder.img_card_ic);
        } else {
            Glide.with(activity).load(entity.getCardImgUrl())
                    .apply(options2)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(holder.img_card_ic);
        }
        holder.txt_card_dept.setText(entity.getCardDeptName());
        holder.txt_card_name.setText(entity.getCardName());

        // Each act gets a leading dot and three trailing spaces, and trim drops the last spaces,
        // so ["A","B"] gives ".A   .B" and an empty array gives an empty string.
        String[] actArr = entity.getCardActs();
        String str = "";
        for (String s : actArr) {
            str = str + "." + s + "   ";
        }
        holder.txt_card_acts.setText(str.trim());
        // Both branches set the text, so a recycled row never keeps the previous card's label.
        if (entity.isRele()) {
            holder.txt_card_isrele.setText("已关联");
        } else {
            holder.txt_card_isrele.setText("未关联");
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up child views so getView skips findViewById on recycled rows.
     */
    private class ViewHolder {
        private ImageView img_card_bg, img_card_ic;
        private TextView txt_card_dept, txt_card_name, txt_card_acts, txt_card_isrele;

    }
}
