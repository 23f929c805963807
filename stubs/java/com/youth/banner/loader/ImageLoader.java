package com.youth.banner.loader;

// Stand-in for youth banner 1.4.x (com.youth.banner, not served by the registry): the image loader a
// Banner asks for each page's view (createImageView) and to put an image into it (displayImage).

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
