package com.eldero.android.complat.image;

/**
 * ImageLoader2 under another name.
 */
public class ImageLoader {

    public static class Builder extends ImageLoader2.Builder {
    }
}
