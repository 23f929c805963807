package com.eldero.android.complat.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载 (Glide)
 * new Builder() names the target, the source (a url or a drawable resource) and the options;
 * show(), load() or build() starts the load. Each setter has the other names callers use.
 */
public class ImageLoader {

    public static class Builder {
        private ImageView imageView;
        /** A url String or a drawable resource Integer. */
        private Object source;
        @DrawableRes
        private int placeholder;
        @DrawableRes
        private int error;
        private boolean cacheable = true;
        private boolean circle;
        private boolean animate = true;
        private boolean centerCrop;
        private RequestListener<Drawable> listener;

        public Builder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            return into(imageView);
        }

        public Builder view(ImageView imageView) {
            return into(imageView);
        }

        public Builder imageView(ImageView imageView) {
            return into(imageView);
        }

        public Builder url(String url) {
            this.source = url;
            return this;
        }

        public Builder load(String url) {
            return url(url);
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder setImageUrl(String url) {
            return url(url);
        }

        public Builder setImageResource(@DrawableRes int resId) {
            this.source = resId;
            return this;
        }

        /** Shown while loading. */
        public Builder placeholder(@DrawableRes int resId) {
            this.placeholder = resId;
            return this;
        }

        public Builder setPlaceholder(@DrawableRes int resId) {
            return placeholder(resId);
        }

        /** Shown when the load fails, the url is empty included. */
        public Builder error(@DrawableRes int resId) {
            this.error = resId;
            return this;
        }

        public Builder setErrorImage(@DrawableRes int resId) {
            return error(resId);
        }

        /** false loads past the memory and disk caches, so a changed picture at the same url shows. */
        public Builder cache(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder cacheable(boolean cacheable) {
            return cache(cacheable);
        }

        public Builder setCacheable(boolean cacheable) {
            return cache(cacheable);
        }

        /** Crops the picture to a circle. */
        public Builder circle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder isCircle(boolean circle) {
            return circle(circle);
        }

        public Builder setCircle(boolean circle) {
            return circle(circle);
        }

        /** true (the default) cross-fades the picture in; false shows it at once. */
        public Builder animate(boolean animate) {
            this.animate = animate;
            return this;
        }

        /** The list style: the picture fills the view, cropped at the centre. */
        public Builder applyDefaultStyle() {
            this.centerCrop = true;
            return this;
        }

        /** Sees the result first; returning true from onResourceReady means it set the image itself. */
        public Builder setListener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            RequestBuilder<Drawable> request = Glide.with(imageView).load(source);
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            if (error != 0) {
                request = request.error(error);
            }
            if (!cacheable) {
                request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (centerCrop) {
                request = request.centerCrop();
            }
            if (circle) {
                request = request.circleCrop();
            }
            if (animate) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            } else {
                request = request.dontAnimate();
            }
            request.listener(listener).into(imageView);
        }

        public void load() {
            show();
        }

        /** Starts the load and returns this builder, which can change options and load again. */
        public Builder build() {
            show();
            return this;
        }
    }
}
