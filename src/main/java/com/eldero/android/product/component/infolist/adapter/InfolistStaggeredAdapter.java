/*
 * Backs a staggered list of notices in which each row is an image above a title, and the image
 * height follows the picture's own aspect ratio. setInternetlist replaces the flat list and
 * appendItems extends it. getView binds a row and loads the first image URL through Glide as a
 * bitmap. Rows without a usable URL, or any row while the save-traffic setting is on, get a
 * fixed-size default picture.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.common.ViewFinder;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流样式
 */
public class InfolistStaggeredAdapter extends BaseAdapter{

	private List<InfoBean> internetlist = new ArrayList<InfoBean>();
	private Activity activity;

	public InfolistStaggeredAdapter(Activity activity) {
		this.activity = activity;
	}

	private void openItem(InfoBean bean, View view) {
		if (FastClickUtils.isFastClick()) {
			return;
		}
		ListIntentMethod.startInfoIntent(activity, bean, "");
	}

	public List<InfoBean> getInternetlist() {
		return internetlist;
	}

	/**
	 * Adds into the current list, which is the caller's own list if setInternetlist was used, so
	 * that list must be modifiable.
	 */
	public void appendItems(List<InfoBean> itemsAppend) {
		internetlist.addAll(itemsAppend);
		notifyDataSetChanged();
	}

	public void setInternetlist(List<InfoBean> internetlist) {
		this.internetlist = internetlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/**
		 * 节约流量是否开启
		 */
		Boolean issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen",false);

		final InfoBean bean = internetlist.get(position);
		String infoTitle = bean.getInfotitle();
		String miamgeUrl = bean.getImageurl();

		/**
		 * 节约流量是否开启
		 * 开启状态下，不走图片加载接口
		 */
		if(!issaveflowopen) {
			// Uses the first comma-separated URL. An empty string means no image is loaded,
			// whether the URL was missing or traffic saving is on.
			if (miamgeUrl == null || "".equals(miamgeUrl)) {
				miamgeUrl = "";
			} else {
				if (miamgeUrl.contains(",")) {
					String[] timgurlthumbs = miamgeUrl.split(",");
					miamgeUrl = timgurlthumbs[0];
				}
			}
		}else {
			miamgeUrl = "";
		}

		if (convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_staggered_item,null);
		}

		final ImageView ivTabPic = (ImageView) ViewFinder.findViewCached(convertView, R.id.news_pic);
		TextView tvTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.news_title);

		tvTitle.setText(infoTitle);

		// Marks the latest bind of this row; an earlier load that finishes later is ignored.
		final Object loadToken = new Object();
		ivTabPic.setTag(R.id.news_pic, loadToken);
		
		convertView.setOnClickListener((view)-> {
			if (FastClickUtils.isFastClick()) {
				return;
			}
		});
		
		if("".equals(miamgeUrl)){
			//为空
			int wid = (ScreenUtils.getScreenWidth()-DensityUtils.dp2px(30.0F))/2;
			int height = wid/2;
			LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(wid, height);
			ivTabPic.setLayoutParams(layoutParmas);
			
			ivTabPic.setImageResource(R.drawable.general_default_imagebg2_1);
		}else{
			//不为空
			ivTabPic.setVisibility(View.VISIBLE);


				//  Glide 加载大图，宽度为屏幕宽减间隔后的 50%，高度按图片比例计算
				Glide.with(activity)
						.asBitmap()
						.load(miamgeUrl.replace("_middle", "_big"))
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
								if (ivTabPic.getTag(R.id.news_pic) != loadToken) {
									return;
								}
								if (bitmap != null) {
									int wid = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 2;
                                    // Height keeps the bitmap's ratio at the fixed width: an 800
                                    // by 600 bitmap at width 495 gives 600*495/800 = 371.
                                    int height = bitmap.getHeight() * wid / bitmap.getWidth();
                                    LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(wid, height);
                                    ivTabPic.setLayoutParams(layoutParmas);
                                    ivTabPic.setImageBitmap(bitmap);

								} else {
									int wid = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30.0F)) / 2;
									int height = wid / 2;
									LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(wid, height);
									ivTabPic.setLayoutParams(layoutParmas);
									ivTabPic.setImageResource(R.drawable.general_default_imagebg2_1);
								}
							}

                        });
		}

		// This listener replaces the one set earlier on the same view, so a tap opens the bound
		// bean after the fast-click check in openItem.
		convertView.setOnClickListener((view)-> openItem(bean,view));
		
		return convertView;
	}

}
