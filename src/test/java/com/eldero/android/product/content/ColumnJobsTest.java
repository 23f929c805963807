/*
 * Drives the column screens under Robolectric against the test server that the ContentJobs base
 * starts before each test. Each test opens a channel in WrapFragmentActivity with open and taps
 * views by their shown text with click. It then checks the tab titles, the Intent the screen
 * started next, or which views show. Tab titles are read from the column ViewPager's adapter by
 * tabs, so the checks follow the adapter's state.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.activity.ColumnMultiActivity;
import com.eldero.android.product.component.column.helper.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The column screens (scrolling tabs with their manager dialog, grid, multi-level list). */
public class ColumnJobsTest extends ContentJobs {

    @Test
    public void columnsChangedInTheManagerDialogAreSavedAndShown() {
        FragmentActivity wrap = open("ch-scroll");
        // The columns arrive from the server asynchronously, so the manager dialog is opened only
        // once all eight tabs exist.
        waitFor(() -> tabs(wrap).size() == 8);
        wrap.findViewById(R.id.column_more_iv).performClick();
        // Gives the dialog fragment's commit time to run, so the lookup by the "managerColumn" tag
        // finds it.
        idle(100);
        View dialog = ((DialogFragment) wrap.getSupportFragmentManager().findFragmentByTag("managerColumn"))
                .getDialog().getWindow().getDecorView();

        // Adding a column in the dialog puts it at once at the end of the pager, as a ninth tab at
        // index 8.
        click(dialog, "卡片");
        assertEquals("卡片", tabs(wrap).get(8));
        click(dialog, "编辑");
        click(dialog, "图片");
        ((OnItemMoveListener) ((RecyclerView) dialog.findViewById(R.id.recy)).getAdapter()).onItemMove(1, 2);
        // Nine tabs less the one removed in edit mode leaves these eight, with the added column
        // last.
        List<String> shown = Arrays.asList("公告", "要闻", "图集", "简介", "目录", "专题", "服务", "卡片");
        assertEquals(shown, tabs(wrap));

        // Lets the changed columns be stored before the same channel opens again.
        idle(500);
        FragmentActivity again = open("ch-scroll");
        // Two or more chancatescol requests means the second screen's own load was served too, not
        // only the first screen's.
        waitFor(() -> tabs(again).size() == 8 && served("chancatescol") >= 2);
        idle(300);
        assertEquals(shown, tabs(again));
    }

    @Test
    public void levelGridOpensTheChosenColumn() {
        FragmentActivity wrap = open("ch-level");
        click(wrap, "图集");
        ResourceBean column = column(next(wrap));
        assertEquals("banner", column.getResourceId());
        assertEquals("5", column.getCommonType());
    }

    @Test
    public void multiLevelListOpensItsSubCategoryThenAColumn() {
        FragmentActivity wrap = open("cate-multi");
        click(wrap, "基层工会");
        Intent sub = next(wrap);
        assertScreen(ColumnMultiActivity.class, sub);

        Activity multi = start(sub);
        click(multi, "基层风采");
        assertEquals("photos", column(next(multi)).getResourceId());
        // text gives null when no shown view has that text, so the sub screen must not show this
        // title.
        assertEquals(null, text(multi, "要闻"));
    }

    @Test
    public void recreatedColumnScreensShowTheirListOnce() {
        // Built through an ActivityController rather than open, so the test can call recreate on
        // it.
        ActivityController<WrapFragmentActivity> wrap = Robolectric.buildActivity(WrapFragmentActivity.class,
                intentOf(host -> WrapFragmentActivity.intent(host, channel("cate-multi")))).setup();
        click(wrap.get(), "基层工会");
        ActivityController<ColumnMultiActivity> multi = Robolectric.buildActivity(ColumnMultiActivity.class, next(wrap.get())).setup();
        // After both screens are recreated, each wrap_fl must still hold exactly one child; a list
        // restored by the system plus one added again would make it two.
        wrap.recreate();
        multi.recreate();
        idle(100);
        assertEquals(1, ((ViewGroup) wrap.get().findViewById(R.id.wrap_fl)).getChildCount());
        assertEquals(1, ((ViewGroup) multi.get().findViewById(R.id.wrap_fl)).getChildCount());
    }

    @Test
    public void emptyCategoryShowsTheNoDataView() {
        ChannelBean empty = channel("cate-multi");
        // Only the id changes, so the request asks for a category with no entries in the data.
        empty.setId("cate-none");
        FragmentActivity wrap = open(empty);
        // Waiting for the catescol reply first means the no-data view is checked after loading,
        // not before it.
        waitFor(() -> served("catescol") >= 1);
        waitFor(() -> wrap.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns an empty list while the pager has no adapter, so waitFor on its size works before
     * the columns load.
     */
    private static List<String> tabs(FragmentActivity activity) {
        PagerAdapter pager = ((ViewPager) activity.findViewById(R.id.column_vp)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; pager != null && i < pager.getCount(); i++) {
            titles.add(String.valueOf(pager.getPageTitle(i)));
        }
        return titles;
    }
}
