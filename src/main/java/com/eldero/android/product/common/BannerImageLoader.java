/*
 * Adapts the banner widget's image-loading hook to the app's own ImageLoader builder, picking the
 * image source from the runtime type of path.
 */
package com.eldero.android.product.common;

import android.content.Context;
import android.widget.ImageView;

import com.eldero.android.product.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // An Integer is loaded as a drawable resource id, and anything else is cast to String and
        // loaded as a URL, so a path of any other type throws ClassCastException. Both branches
        // use the same drawable as placeholder and error image.
        if(path instanceof Integer){
            new com.eldero.android.complat.image.ImageLoader.Builder()
                    .setImageView(imageView)
                    .setImageResource((Integer) path)
                    .setPlaceholder(R.drawable.general_default_imagebg2_1)
                    .setErrorImage(R.drawable.general_default_imagebg2_1)
                    .show();
        } else {
            new com.eldero.android.complat.image.ImageLoader.Builder()
                    .setImageView(imageView)
                    .setImageUrl((String) path)
                    .setPlaceholder(R.drawable.general_default_imagebg2_1)
                    .setErrorImage(R.drawable.general_default_imagebg2_1)
                    .show();
        }
    }
}
