/*
 * Feeds a ViewPager with one zoomable PhotoView per URL. Each page builds its view on demand,
 * loads the image through ImageLoader and attaches the shared tap listener if one is set. Removed
 * pages are simply dropped from the container. setPicList swaps the list and tells the pager to
 * refresh.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.widget.photoview.PhotoView;
import com.eldero.android.product.widget.photoview.PhotoViewListeners;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> picList = new ArrayList<>();
    private PhotoViewListeners.OnPhotoTapListener mTapListener;

    @NonNull
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares with
        // equals.
        PhotoView mImageView = new PhotoView(container.getContext());
        new ImageLoader.Builder().setImageView(mImageView).setUrl(picList.get(position)).show();
        container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pages built before setTapListener is called get no listener.
        if (mTapListener != null) {
            mImageView.setOnPhotoTapListener(mTapListener);
        }
        return mImageView;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return picList.size();
    }


    public void setTapListener(PhotoViewListeners.OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    public void setPicList(ArrayList<String> picList) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list show up here.
        this.picList = picList;
        notifyDataSetChanged();
    }


    public ArrayList<String> getPicList() {
        return picList;
    }

}
