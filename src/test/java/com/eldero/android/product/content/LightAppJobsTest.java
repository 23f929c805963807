/*
 * Robolectric tests that drive the light-app manager and editor, the city picker, the
 * service-focus list with its article pages, and the common-service page's reaction to a site
 * change. Each test follows the same pattern through the helpers inherited from ContentJobs. It
 * first seeds state in the light-app DAO, in SpUtils or in the Weex storage adapter. It then
 * starts a screen from the intent its own static starter builds, and follows each screen it opens
 * through next(...). Finally it checks both the views and what was saved, waiting with waitFor or
 * idle wherever work finishes asynchronously.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.appmanager.AppManagerActivity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.FwjjInfoListActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.taobao.weex.WXSDKEngine;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Managing my light apps, choosing the city, the service-focus list and its articles. */
public class LightAppJobsTest extends ContentJobs {

    @Test
    public void myAppsAreAddedRemovedReorderedAndSaved() {
        // Seeds two "mine" apps and one other; store gives them orderid 0, 1 and 2 in call order,
        // so the manager starts with 2 rows.
        store("app-bus", "公交查询", true);
        store("app-law", "法律援助", true);
        store("app-book", "职工书屋", false);
        Activity manager = start(intentOf(host -> AppManagerActivity.start(host, "ch-home")));
        assertEquals(2, count(manager, R.id.app_mine_rv));
        manager.findViewById(R.id.tv_editor).performClick();
        // The editor is a separate activity, started from the intent the manager fired on
        // tv_editor.
        Activity editor = start(next(manager));
        later();
        // Traced mine list: [公交查询, 法律援助] plus 职工书屋 from the all list gives [公交查询, 法律援助, 职工书屋];
        // removing 公交查询 leaves [法律援助, 职工书屋]; the move below turns it into [职工书屋, 法律援助].
        click(editor.findViewById(R.id.app_all_rv), "职工书屋");
        later();
        click(editor.findViewById(R.id.app_mine_rv), "公交查询");
        RecyclerView mine = editor.findViewById(R.id.app_mine_rv);
        ((ItemDragHelperCallback.OnItemMoveListener) mine.getAdapter()).onItemMove(0, 1);
        editor.findViewById(R.id.confirm_btn).performClick();
        assertTrue(editor.isFinishing());

        // names() reads back in Orderid order, so this checks the saved order as well as the saved
        // mine flags.
        assertEquals("[职工书屋, 法律援助]", names(true).toString());
        assertEquals("[公交查询]", names(false).toString());
        // The manager activity is still the one created first; idle gives it time to reload once
        // the editor has closed, and its first row must then follow the new order.
        idle(50);
        assertEquals(2, count(manager, R.id.app_mine_rv));
        assertEquals("职工书屋", ((TextView) ((RecyclerView) manager.findViewById(R.id.app_mine_rv)).getChildAt(0)
                .findViewById(R.id.lightapp_item_title)).getText().toString());
    }

    @Test
    public void theLastOfMyAppsIsKept() {
        store("app-bus", "公交查询", true);
        store("app-law", "法律援助", false);
        Activity editor = start(intentOf(host -> AppManagerActivity.start(host, "ch-home")));
        editor.findViewById(R.id.tv_editor).performClick();
        Activity edit = start(next(editor));
        later();
        // With 公交查询 the only mine app, removing it is refused with a toast and the row stays.
        click(edit.findViewById(R.id.app_mine_rv), "公交查询");
        assertEquals("只剩下一个应用了哦，不能再删了！", toast());
        assertEquals(1, count(edit, R.id.app_mine_rv));
    }

    @Test
    public void theChosenCityReachesTheHomePage() {
        Activity home = open("ch-home");
        TextView site = home.findViewById(R.id.site_name_tv);
        assertEquals("江苏省", site.getText().toString());
        // The label's text is checked again on this same view later, so the home page must update
        // it in place rather than being recreated.
        site.performClick();
        Activity cities = start(next(home));
        click(cities, "南京");
        assertTrue(cities.isFinishing());
        // The picker stores the chosen name under cityName in SpUtils before it finishes.
        assertEquals("南京", SpUtils.getInstance().getString("cityName", ""));
        idle(50);
        assertEquals("南京", site.getText().toString());
    }

    @Test
    public void focusListPagesAndOpensItsArticles() {
        Activity list = start(intentOf(host -> FwjjInfoListActivity.intentActivity(host, "news", "工会要闻")));
        RecyclerView items = list.findViewById(R.id.info_rv);
        // The first page brings 10 items and the first pull for more adds 7, giving 17. The second
        // pull must add nothing, so the wait is for the third call to focusinfolist.do and for the
        // list to slide back (translationY 0).
        waitFor(() -> items.getAdapter().getItemCount() == 10);
        pull(list.findViewById(R.id.info_refresh_layout), true);
        waitFor(() -> items.getAdapter().getItemCount() == 17);
        pull(list.findViewById(R.id.info_refresh_layout), true);
        waitFor(() -> served("focusinfolist.do") == 3 && items.getTranslationY() == 0);
        assertEquals(17, items.getAdapter().getItemCount());
        // Scrolling back to the top lays out the first row so it can be found by its text.
        items.scrollToPosition(0);

        click(list, "职工服务中心正式开放");
        Activity article = start(next(list));
        assertEquals("职工服务中心正式开放", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        WebView page = article.findViewById(R.id.webview);
        // The article body goes into the WebView through loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("提供一站式服务"));

        later();
        click(list, "夏季防暑降温慰问启动");
        Activity tooShort = start(next(list));
        // For this second article the page shows nodata_exp instead of the body.
        assertEquals(View.VISIBLE, tooShort.findViewById(R.id.nodata_exp).getVisibility());
    }

    @Test
    public void aSiteWithoutAreaResetsTheCommonServiceArea() {
        FragmentActivity page = open("ch-puhui");
        // Waits for an item of the first load before the site changes.
        waitFor(() -> text(page, "职工健步走") != null);
        // What WebviewNewActivity does when a site is chosen: its site message names no area.
        SpUtils.getInstance().put("location_city_name", "南京市");
        // Without current_cateID and with a site message that names no area, the page falls back
        // to location_city_name. It saves that name as common_area and shows it in tv_area.
        SpUtils.getInstance().remove("current_cateID");
        // The storage callback's result is ignored.
        WXSDKEngine.getIWXStorageAdapter().setItem("sitemsg", "{\"resourceid\":\"site-nj\"}", result -> { });
        RxBus.getInstance().postEventByTag("changeCity", "site");
        // 电工技能培训 appears only after the reload that the site change starts.
        waitFor(() -> text(page, "电工技能培训") != null);
        assertEquals("南京市", SpUtils.getInstance().getString("common_area", ""));
        assertEquals("南京市", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
    }

    @Test
    public void aClosedCommonServicePageNoLongerTakesSiteChanges() {
        // Built through an ActivityController so the page can be taken down through pause, stop
        // and destroy.
        ActivityController<WrapFragmentActivity> page = Robolectric.buildActivity(WrapFragmentActivity.class,
                intentOf(host -> WrapFragmentActivity.intent(host, channel("ch-puhui")))).setup();
        waitFor(() -> text(page.get(), "职工健步走") != null);
        page.pause().stop().destroy();
        // There is no assertion: the test passes when posting to the destroyed page and then
        // idling raise nothing.
        RxBus.getInstance().postEventByTag("changeCommon", null);
        idle(50);
    }

    /** A light app of the channel, stored as AppManagerEditorActivity stores them. */
    private static void store(String id, String name, boolean mine) {
        LightAppBean app = new LightAppBean();
        app.setAppid(id);
        app.setAppname(name);
        app.setChannelid("ch-home");
        app.setMine(mine);
        // orderid is the count of rows already stored, so apps display in the order they were
        // stored; the channel is always ch-home, the one the tests open.
        app.setOrderid(DaoManager.getInstance().getLightAppProvider().queryAll().size());
        DaoManager.getInstance().getLightAppProvider().insert(app);
    }

    private static List<String> names(boolean mine) {
        List<String> names = new ArrayList<>();
        // Filters by the mine flag and sorts by Orderid ascending, so the list mirrors the order
        // the editor saved.
        for (LightAppBean app : DaoManager.getInstance().getLightAppProvider().queryBuilder()
                .where(LightAppBeanDao.Properties.IsMine.eq(mine)).orderAsc(LightAppBeanDao.Properties.Orderid).list()) {
            names.add(app.getAppname());
        }
        return names;
    }

    private static int count(Activity activity, int list) {
        // Counts adapter items, not laid-out children, so rows scrolled off screen are counted
        // too.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }
}
