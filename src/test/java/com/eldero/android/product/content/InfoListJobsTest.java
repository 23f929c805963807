/*
 * Checks the info lists and home pages that WrapFragmentActivity shows for a channel. Each test
 * opens a channel of the server's data with open, then asserts the Intent a tapped row starts
 * (through assertOpens or assertScreen) or which views show. Some tests change the server first:
 * gateway makes an interface throw a Refusal, and data edits the served JSON under its lock, so
 * the app meets an error or missing entries. The private pick helper drives the filter bar pickers
 * through the latest shown dialog.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.commonservice.article.CommonArticleActivity;
import com.eldero.android.product.appproject.jsszgh.site.SiteActivity;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Refusal;

/** The info lists and home pages a channel or column opens in WrapFragmentActivity. */
public class InfoListJobsTest extends ContentJobs {

    @Test
    public void listLoadsPagesUntilTheLastAndRefreshes() {
        FragmentActivity list = open("news");
        // This notice follows the first page of 10 rows; the later title is not shown yet.
        waitFor(() -> text(list, "为您更新了10条内容") != null);
        assertNull(text(list, "困难职工帮扶政策解读"));
        SmartRefreshLayout refresh = list.findViewById(R.id.info_refresh_layout);

        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.info_rv);
        pull(refresh, true);
        // One load-more brings the adapter to 17 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 17);
        pull(refresh, true);
        // A second load-more still sends a third infolist request, and the row count stays 17, so
        // the list ended on the last page.
        waitFor(() -> served("infolist") >= 3);
        // Lets any late reply land before the rows are counted.
        idle(200);
        assertEquals(17, rows.getAdapter().getItemCount());

        // A pull down refreshes; the notice then says nothing new came.
        pull(refresh, false);
        waitFor(() -> text(list, "暂无更新内容") != null);
        click(list, "法律援助进企业");
        assertOpens(next(list), ArticleActivity.class, "n10");
    }

    @Test
    public void refusedListShowsTheNoDataView() {
        // Every infolist call now fails with a Refusal, and the list must fall back to the no-data
        // view.
        server.gateway("infolist", call -> {
            throw new Refusal("500", "down");
        });
        FragmentActivity list = open("news");
        waitFor(() -> list.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedCategoryShowsTheNoDataView() {
        server.gateway("catescol", call -> {
            throw new Refusal("500", "down");
        });
        FragmentActivity list = open("cate-info");
        waitFor(() -> list.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void commonType5ShowsAGrid() {
        FragmentActivity grid = open("banner");
        click(grid, "职工运动会开幕");
        assertOpens(next(grid), ArticleActivity.class, "b2");
        // A grid item image in the tree shows the grid layout was used.
        assertTrue(grid.findViewById(R.id.grid_item_image) != null);
    }

    @Test
    public void bannerListShowsTheBannerOverTheList() {
        FragmentActivity list = open("notice");
        click(list, "职工疗休养报名通知");
        assertOpens(next(list), ArticleActivity.class, "t2");
        assertTrue(list.findViewById(R.id.item_banner).isShown());
        // Expects exactly three indicator views under the banner.
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.ll_indicator)).getChildCount());
    }

    @Test
    public void staggeredPicturesOpenTheAlbum() {
        FragmentActivity photos = open("photos");
        click(photos, "劳模工作室");
        assertOpens(next(photos), PhotoBrowseActivity.class, "p2");
    }

    @Test
    public void categoryListGroupsInfosUnderTheirColumns() {
        FragmentActivity list = open("cate-info");
        click(list, "关于端午节放假的通知");
        assertOpens(next(list), ArticleActivity.class, "t1");
        click(list, "更多");
        assertEquals("news", column(next(list)).getResourceId());
    }

    @Test
    public void cardListOpensItsInfos() {
        FragmentActivity cards = open("cate-card");
        click(cards, "劳动模范风采展");
        assertOpens(next(cards), PhotoBrowseActivity.class, "n2");
    }

    @Test
    public void homePageShowsBannerNoticeListAndApps() {
        FragmentActivity home = open("page-home");
        click(home, "职工网上服务平台");
        assertScreen(ArticleWebviewActivity.class, next(home));
        // After the first tap, waits for both the notice row and the banner to show before tapping
        // the app entry.
        waitFor(() -> text(home, "关于端午节放假的通知") != null && home.findViewById(R.id.item_banner).isShown());
        click(home, "法律援助");
        // Only the end of the URL is compared, leaving the server's host out of the check.
        assertTrue(next(home).getStringExtra(WebviewCountActivity.URL).endsWith("files/page.html?app=law"));
    }

    @Test
    public void siteHomePagesOpenColumnsAppsAndTheSitePicker() {
        FragmentActivity home = open("ch-home");
        click(home, "更多");
        assertEquals("news", column(next(home)).getResourceId());
        // Tapped by id, since click finds views only by their text.
        home.findViewById(R.id.site_name_tv).performClick();
        assertScreen(SiteActivity.class, next(home));

        // A second site home page, opened by its channel id in the data.
        FragmentActivity js = open("d496edd582ab47ed87baf56b7db86329");
        click(js, "职工服务中心正式开放");
        assertOpens(next(js), ArticleActivity.class, "n1");
        click(js, "职工书屋");
        assertTrue(next(js).getStringExtra(WebviewCountActivity.URL).endsWith("files/page.html?app=book"));
    }

    @Test
    public void commonServicePickersFilterTheActivities() {
        FragmentActivity page = open("ch-puhui");
        waitFor(() -> text(page, "职工健步走") != null);

        // Area index 1 leaves two activities and hides the first one.
        pick(page, R.id.ll_area, 1);
        waitFor(() -> text(page, "电工技能培训") != null && text(page, "职工法律讲座") != null);
        assertNull(text(page, "职工健步走"));
        // The state filter then also removes one of the two, so the filters apply together.
        pick(page, R.id.ll_state, 2);
        waitFor(() -> text(page, "电工技能培训") == null);
        click(page, "职工法律讲座");
        assertScreen(CommonArticleActivity.class, next(page));
        // The type filter removes the last one still listed.
        pick(page, R.id.ll_type, 2);
        waitFor(() -> text(page, "职工法律讲座") == null);
    }

    @Test
    public void singleInfoColumnShowsItsInfo() {
        FragmentActivity single = open("single");
        // The single info shows in a WebView inside wrap_fl, which appears only after loading.
        waitFor(() -> find(single.findViewById(R.id.wrap_fl), WebView.class) != null);
        WebView web = find(single.findViewById(R.id.wrap_fl), WebView.class);
        // The shadow records the data given to loadDataWithBaseURL, so the HTML body can be
        // searched.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("职工自愿结合的工人阶级群众组织"));
    }

    @Test
    public void singleInfoColumnWithoutInfoShowsTheNoDataView() {
        // entry returns a deep copy, and Gson JsonElements compare by content, so remove finds and
        // drops the original info with titleid s1.
        data(root -> root.getAsJsonArray("infos").remove(entry("infos", "titleid", "s1")));
        FragmentActivity single = open("single");
        waitFor(() -> single.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
    }

    /** Opens a filter bar picker, turns its first wheel to index and confirms. */
    private void pick(FragmentActivity page, int bar, int index) {
        // The bar's tap shows a picker dialog; ShadowDialog returns the most recently shown one.
        page.findViewById(bar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // find searches depth first, so only the first NumberPicker, the first wheel, is set.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        picker.findViewById(R.id.confirm_btn).performClick();
        // Lets the filtered reload start before the caller's checks.
        idle(50);
    }

    @Test
    public void commonServicePageWithoutAreasStillListsTheActivities() {
        // With the areas key gone from the data, the page must still list both activities.
        data(root -> root.remove("areas"));
        FragmentActivity page = open("ch-puhui");
        waitFor(() -> text(page, "电工技能培训") != null && text(page, "职工健步走") != null);
    }
}
