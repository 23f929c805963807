/*
 * Adds a pull-down header and a load-more footer, both plain text views, to a ListView. Touch
 * events move the header through the done, pull, release and refreshing states, then call the
 * refresh listener. Scroll callbacks and footer clicks both go through startLoadMore, which calls
 * the load listener. The refreshing and loadingMore flags stay set until the page calls
 * onRefreshComplete or onLoadMoreComplete, and no load can start while a refresh runs.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部在列表顶端下拉超过一定距离后松手即刷新；
 * 底部在滑到最后一项时自动加载（setAutoLoadMore），否则点击底部加载。
 * 刷新、加载结束后由页面调用 onRefreshComplete / onLoadMoreComplete；加载失败或没有更多时
 * setLoadFailed(true)，此时不再自动加载，点击底部重试。
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: DONE is hidden, PULL is dragged less than headerHeight, RELEASE is dragged
     * far enough that lifting the finger refreshes, and REFRESHING holds full height until
     * onRefreshComplete.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private TextView headerView;
    private TextView footerView;
    private int headerHeight;

    private boolean canRefresh = false;
    private boolean canLoadMore = false;
    private boolean autoLoadMore = false;
    private boolean loadFailed = false;

    private boolean refreshing = false;
    private boolean loadingMore = false;
    /** The item count at the last automatic load: the same end of the list loads only once. */
    private int autoLoadCount = -1;
    private int headerState = STATE_DONE;
    /**
     * Finger Y where the current pull began, or -1 when no pull is being tracked because the
     * gesture started below the top of the list.
     */
    private float startY = -1;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadListener;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be set before createStateView, which uses headerHeight as the height of both state
        // views.
        headerHeight = DensityUtils.dp2px(50);
        headerView = createStateView(context);
        setHeaderHeight(0);
        addHeaderView(headerView, null, false);
        footerView = createStateView(context);
        // A click is both the manual load and the retry after setLoadFailed(true); startLoadMore
        // clears loadFailed, so automatic loading resumes unless the page marks the load failed
        // again.
        footerView.setOnClickListener(v -> startLoadMore());
        footerView.setVisibility(GONE);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    private TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(14);
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        return view;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // Negative heights are clamped to 0, and a zero height also hides the header so it takes
        // no space.
        params.height = Math.max(height, 0);
        headerView.setLayoutParams(params);
        headerView.setVisibility(height > 0 ? VISIBLE : GONE);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateFooter();
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Cleared so the end of the refreshed list can load automatically even when it has the
        // same item count as before.
        autoLoadCount = -1;
        headerState = STATE_DONE;
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        footerView.setVisibility(canLoadMore ? VISIBLE : GONE);
        if (loadingMore) {
            footerView.setText(R.string.list_loading_more);
        } else if (loadFailed) {
            footerView.setText(R.string.list_load_failed);
        } else if (autoLoadMore) {
            footerView.setText(R.string.list_pull_up_load);
        } else {
            footerView.setText(R.string.list_click_load);
        }
    }

    private void startLoadMore() {
        // Ignored while a load or a refresh runs, when loading is off, or when no listener is set,
        // so repeated clicks and scroll callbacks start at most one load at a time.
        if (!canLoadMore || loadingMore || refreshing || onLoadListener == null) {
            return;
        }
        loadingMore = true;
        loadFailed = false;
        updateFooter();
        onLoadListener.onLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        headerState = STATE_REFRESHING;
        setHeaderHeight(headerHeight);
        headerView.setText(R.string.list_refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        } else {
            // Without a listener the header collapses at once instead of staying in the refreshing
            // state.
            onRefreshComplete();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull is tracked only when the gesture starts with the list at its top;
                    // otherwise startY is -1.
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A gesture that began lower in the list starts a pull once the list has
                    // scrolled back to its top.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // Half the finger travel, for drag resistance: with headerHeight at 100
                        // px, a 240 px drag gives offset 120, so the header grows to 120 (capped
                        // at 200) and enters RELEASE; a 150 px drag gives 75 and stays in PULL.
                        int offset = (int) ((ev.getY() - startY) / 2);
                        if (offset > 0) {
                            setHeaderHeight(Math.min(offset, headerHeight * 2));
                            headerState = offset >= headerHeight ? STATE_RELEASE : STATE_PULL;
                            headerView.setText(headerState == STATE_RELEASE ? R.string.list_release_refresh : R.string.list_pull_refresh);
                        } else if (headerState != STATE_DONE) {
                            headerState = STATE_DONE;
                            setHeaderHeight(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (headerState == STATE_RELEASE) {
                        startRefresh();
                    } else if (headerState == STATE_PULL) {
                        headerState = STATE_DONE;
                        setHeaderHeight(0);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        // Touches still reach ListView, so the list scrolls as usual while the header grows.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only real items count: the header and footer are always there. Every layout reports the
        // scroll, so a new end of the list loads once.
        if (autoLoadMore && !loadFailed && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != autoLoadCount) {
            // The count is stored before startLoadMore runs, and startLoadMore may decline, for
            // instance during a refresh; that end of the list then waits for a new item count or
            // for onRefreshComplete.
            autoLoadCount = totalItemCount;
            startLoadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
