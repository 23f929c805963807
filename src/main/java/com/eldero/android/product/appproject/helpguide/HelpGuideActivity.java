/*
 * Shows a swipeable series of guide images and closes itself when the user, already on the last
 * image, tries to swipe further. The pager reports scroll events back to this activity.
 * onPageScrolled records whether any nonzero pixel offset occurred during a gesture, and
 * onPageScrollStateChanged checks that record when scrolling settles. When the guide closes, a
 * stored first-run flag decides whether the main screen is started, and the flag is then cleared.
 */
package com.eldero.android.product.appproject.helpguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;

public class HelpGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private HelpGuidePagerAdapter guideAdapter;
    private ViewPager guidePager;
    /**
     * Holds the first nonzero pixel offset seen since the last idle state. Zero means the gesture
     * so far produced no visible movement.
     */
    private int maxScrollOffset = 0;

    public static void intent(Activity from) {
        from.startActivity(new Intent(from, HelpGuideActivity.class));
    }

    protected void initView() {
        guidePager = this.findViewById(R.id.guidePages);

        guideAdapter = new HelpGuidePagerAdapter(this);
        guidePager.setAdapter(guideAdapter);
        guidePager.addOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide_activity);

        StatusBarUtils.setStatusBarLightMode(this, false);
        initView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Example with three images, where the last index is 2: the drag that brought the user
            // from page 1 to page 2 reports offsets above zero, so it does not close the guide. A
            // later drag on page 2 that reports only zero offsets does close it.
            if (maxScrollOffset == 0 && guidePager.getCurrentItem() == guideAdapter.getImageIds().length - 1) {
                // A missing flag counts as a first run, so only the first exit goes on to the main
                // screen. Later exits just finish back to the caller.
                if (SpUtils.getInstance().getBoolean("isFirst", true)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                SpUtils.getInstance().put("isFirst", Boolean.FALSE);
                finish();
            }
            // Reset on every idle state so each gesture is judged only on its own offsets.
            maxScrollOffset = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Once a nonzero value is stored it is kept until the next idle state, so zero offsets
        // later in the same gesture cannot hide the movement.
        if (maxScrollOffset == 0) {
            maxScrollOffset = Math.max(maxScrollOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // do nothing
    }

}
