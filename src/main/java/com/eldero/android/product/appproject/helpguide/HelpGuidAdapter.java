/*
 * Shows a pager of three fixed guide images, one full-page ImageView per drawable in guideImages.
 * The pager calls instantiateItem to inflate a page, add it to the container and return the view
 * itself as the page key. Because that key is the view, isViewFromObject compares by identity, and
 * destroyItem casts the key back to a View to remove it.
 */
package com.eldero.android.product.appproject.helpguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.view.PagerAdapter;

import com.eldero.android.product.R;

public class HelpGuidAdapter extends PagerAdapter {
    private int[] guideImages = {R.drawable.help_guide_0, R.drawable.help_guide_1, R.drawable.help_guide_2};
    private Context context;

    public HelpGuidAdapter(Context context) {
        this.context = context;
    }

    public int[] getGuideImages() {
        return guideImages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the container only supplies layout params, and the explicit
        // addView below is the single attach; position indexes guideImages directly, so it must be
        // 0 to 2.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.general_imageview, container, false);
        imageView.setImageResource(guideImages[position]);
        container.addView(imageView);
        return imageView;
    }
}
