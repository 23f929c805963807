package com.youth.banner.listener;

// Stand-in for youth banner 1.4.x (com.youth.banner, not served by the registry): told the position of
// the image the user tapped.

public interface OnBannerListener {
    void OnBannerClick(int position);
}
