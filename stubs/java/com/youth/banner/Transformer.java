package com.youth.banner;

// Stand-in for youth banner 1.4.x (com.youth.banner, not served by the registry): the page animations a
// Banner can be given; only Default (a plain slide) is used.

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves each page where the pager puts it: a plain slide. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
