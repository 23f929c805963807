/*
 * Wraps a ViewPager and a row of indicator dots in one frame. When looping, the adapter repeats
 * the data LOOP_COPIES times and starts in the middle. Each position the pager reports is reduced
 * modulo the data size before it reaches the indicator, the added page listeners or the click
 * listener. Automatic turning is one Runnable on the main-thread Handler that re-posts itself
 * while running is true; start, pause, touches and detaching add or remove it.
 */
package com.eldero.android.product.widget.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.widget.mzbanner.holder.MZHolderCreator;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式轮播：每页由 MZViewHolder 创建和绑定；可循环（setCanLoop），start 后按 setDelayedTime
 * 的间隔自动翻页，手指按住时暂停；setViewMargin 让左右露出相邻的页。页码监听和点击回调报告
 * 数据中的真实位置。
 */
public class MZBannerView<T> extends FrameLayout {

    /** Pages before and after the real ones when looping, so the user can scroll either way. */
    private static final int LOOP_COPIES = 200;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    private List<T> datas = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private boolean indicatorVisible = true;
    /**
     * True between start and pause; turnPage and dispatchTouchEvent read it to decide whether to
     * reschedule.
     */
    private boolean running = false;
    private int delayedTime = 3000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Ends its own chain when running is cleared or there are fewer than two items, so it
            // needs start, or a touch ending while running, to be posted again.
            if (running && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // With clipToPadding off, the pager draws pages inside the padding that setViewMargin
        // sets, so neighbours show at the sides; the offscreen limit keeps two pages built on each
        // side.
        viewPager.setClipToPadding(false);
        viewPager.setOffscreenPageLimit(2);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLl = new LinearLayout(context);
        indicatorLl.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = DensityUtils.dp2px(8);
        addView(indicatorLl, indicatorParams);
        // The pager's raw positions never leave this class: each callback reduces them with
        // toRealPosition first, so added listeners see data positions.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                updateIndicator(real);
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPages(List<T> datas, MZHolderCreator holderCreator) {
        // Stops automatic turning, which the caller must restart with start after the new pages
        // are set.
        pause();
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.holderCreator = holderCreator;
        // A fresh adapter each time, then a jump without animation to startPosition: with 3 items
        // and looping that is page 300 of 600, and 300 % 3 = 0 shows the first item.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(startPosition(), false);
        buildIndicator();
    }

    public void start() {
        // Drops a pending turn so that calling start twice does not chain two runnables and turn
        // pages twice as often.
        if (running) {
            handler.removeCallbacks(turnPage);
        }
        running = true;
        handler.postDelayed(turnPage, delayedTime);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            if (holderCreator != null) {
                // Rebuilding is needed because the page count and the start position both depend
                // on looping; it also pauses automatic turning.
                setPages(datas, holderCreator);
            }
        }
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorLl.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Left and right padding of the pager, so that the neighbouring pages show at the sides.
     */
    public void setViewMargin(int left, int right) {
        viewPager.setPadding(left, 0, right, 0);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While running, a finger down removes the pending turn, and lifting or cancelling posts a
        // fresh full delay, so the banner never turns under the finger.
        if (running) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnPage);
                handler.postDelayed(turnPage, delayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running stays true, so after reattachment turning resumes only with start or after the
        // next touch ends.
        handler.removeCallbacks(turnPage);
    }

    private int getRealCount() {
        return datas.size();
    }

    private boolean looping() {
        return canLoop && getRealCount() > 1;
    }

    private int startPosition() {
        // Starts LOOP_COPIES / 2 copies in, at a multiple of the item count, so the first item
        // shows with about 100 copies to scroll in either direction.
        return looping() ? getRealCount() * (LOOP_COPIES / 2) : 0;
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // Returning zero when there is no data avoids a modulo by zero; otherwise page 7 with 3
        // items gives 7 % 3 = 1, the second item.
        return count == 0 ? 0 : position % count;
    }

    private void buildIndicator() {
        indicatorLl.removeAllViews();
        if (getRealCount() < 2) {
            return;
        }
        int size = DensityUtils.dp2px(6);
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLl.addView(dot, params);
        }
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
        indicatorLl.setVisibility(indicatorVisible ? VISIBLE : GONE);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLl.getChildCount(); i++) {
            // Builds a new oval drawable for every dot on every selection; the selected dot is
            // opaque white and the others are translucent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicatorLl.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? getRealCount() * LOOP_COPIES : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            // Creates a new holder for every instantiated page, with no reuse, so holderCreator
            // must be set whenever there is data; the page is bound with its data position.
            MZViewHolder<T> holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
