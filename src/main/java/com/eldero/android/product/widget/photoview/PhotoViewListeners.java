package com.eldero.android.product.widget.photoview;

import android.view.View;

/**
 * Listeners of PhotoView.
 */
public class PhotoViewListeners {

    public interface OnPhotoTapListener {

        /**
         * A tap on the photo; x and y are the tap's place within the photo, from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);

        /**
         * A tap on the view outside the photo.
         */
        void onOutsidePhotoTap();
    }
}
