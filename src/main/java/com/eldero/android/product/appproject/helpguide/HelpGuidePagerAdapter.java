/*
 * Supplies the guide pager with one image page per drawable in a fixed three-entry list. It
 * inflates a fresh image view for each position the pager asks for and removes it again when the
 * pager destroys that page. The page count comes from the same array HelpGuideActivity uses to
 * find the last page.
 */
package com.eldero.android.product.appproject.helpguide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.product.R;

public class HelpGuidePagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Array order is page order, and adding or removing an entry changes the last index that
     * closes the guide.
     */
    private int[] imageIds = new int[]{R.drawable.help_guide_0, R.drawable.help_guide_1 ,R.drawable.help_guide_2};

    public int[] getImageIds() {
        return imageIds;
    }

    public HelpGuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the call returns the image view itself rather than the
        // container. The view is then added to the container explicitly.
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.general_imageview, container, false);
        view.setImageResource(imageIds[position]);
        container.addView(view);
        return view;
    }
}
