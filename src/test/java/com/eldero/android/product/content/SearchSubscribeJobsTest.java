/*
 * Robolectric tests of search and of the subscription screens. Search is always reached from the
 * news list's search bar; the tests cover paging through results, the history kept in the
 * search-history DAO, and refusal of a blank keyword. The subscription tests use the login ids
 * "demo", "13800000002" and null. They pin, cancel and open entries in the user's list, and
 * subscribe from the browse screen, checking each result both in the views and in the server's
 * subscriptions array. Most steps are followed by idle or waitFor because requests and list
 * updates finish asynchronously.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.component.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.component.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Search from a list's search bar; the subscription screens. */
public class SearchSubscribeJobsTest extends ContentJobs {

    @Test
    public void searchPagesResultsAndKeepsTheKeywordForReuse() {
        Intent opened = searchFromList();
        // The search carries the list's column id as resourceid.
        assertEquals("news", opened.getStringExtra("resourceid"));
        Activity search = start(opened);
        search(search, "职工");
        RecyclerView results = search.findViewById(R.id.info_rv);
        // Paging: 10 results, then 2 more make 12, and a third pull adds none; served counts the
        // calls, and idle lets any wrongly added rows appear before the count is checked.
        waitFor(() -> count(results) == 10);
        SmartRefreshLayout more = search.findViewById(R.id.info_refresh_layout);
        pull(more, true);
        waitFor(() -> count(results) == 12);
        pull(more, true);
        waitFor(() -> served("searchinfolist.do") >= 3);
        idle(200);
        assertEquals(12, count(results));
        results.scrollToPosition(0);
        click(results, "职工服务中心正式开放");
        assertOpens(next(search), ArticleActivity.class, "n1");

        // Starting from the same intent again shows the saved keyword. Clicking it reruns the
        // search and fills the box, without adding a second history row.
        Activity again = start(opened);
        click(again, "职工");
        waitFor(() -> count(again.findViewById(R.id.info_rv)) == 10);
        assertEquals("职工", ((EditText) again.findViewById(R.id.search_et)).getText().toString());
        assertEquals(1, history());
    }

    @Test
    public void historyEntriesAreDeletedOneByOneOrAllTogether() {
        Activity search = start(searchFromList());
        search(search, "职工");
        search(search, "无此内容");
        // A search with no results shows the history again and hides the result list.
        waitFor(() -> served("searchinfolist.do") >= 2 && search.findViewById(R.id.history_ll).isShown());
        assertEquals(View.GONE, search.findViewById(R.id.info_refresh_layout).getVisibility());

        RecyclerView history = search.findViewById(R.id.search_history_rv);
        // The newest keyword comes first, so row 0 is 无此内容; deleting it leaves 1 entry, and
        // clearing all leaves 0 and shows please_message.
        history.getChildAt(0).findViewById(R.id.item_delete_iv).performClick();
        idle(50);
        assertNull(text(history, "无此内容"));
        assertEquals(1, history());
        search.findViewById(R.id.clear_history_tv).performClick();
        assertEquals(0, history());
        assertEquals(View.VISIBLE, search.findViewById(R.id.please_message).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefused() {
        Activity search = start(searchFromList());
        // A keyword of only spaces counts as empty: there is a toast, no request, and nothing is
        // added to history.
        search(search, "   ");
        assertEquals(search.getString(R.string.search_toast_one), toast());
        idle(200);
        assertEquals(0, served("searchinfolist.do"));
        assertEquals(0, history());
    }

    @Test
    public void mySubscriptionsArePinnedCancelledAndOpened() {
        Activity mine = start(intentOf(host -> SubscribeMyListActivity.intent(host, "demo")));
        ListView list = mine.findViewById(R.id.my_subscribe_info_list);
        // "demo" starts with 4 rows; row 1 is 工会要闻.
        waitFor(() -> list.getCount() == 4);
        assertEquals("工会要闻", row(list, 1));

        // Pinning row 2 (图片) moves it to row 1. The following long click on row 2 then targets
        // 工会要闻, which is cancelled, leaving 3 rows and only photos on the server.
        longClick(list, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_stick).performClick();
        waitFor(() -> "图片".equals(row(list, 1)));
        longClick(list, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
        waitFor(() -> list.getCount() == 3 && array("subscriptions").size() == 1);
        assertEquals("photos", array("subscriptions").get(0).getAsJsonObject().get("resourceid").getAsString());

        click(mine, "图片");
        ResourceBean column = column(next(mine));
        // The opened column carries resourceId photos and commonType 4.
        assertEquals("photos 4", column.getResourceId() + " " + column.getCommonType());
    }

    @Test
    public void noSubscriptionsShowsTheEmptyView() {
        // This login id has no subscriptions, so only the empty view shows.
        Activity mine = start(intentOf(host -> SubscribeMyListActivity.intent(host, "13800000002")));
        waitFor(() -> mine.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void columnsAreBrowsedByClassSubscribedAndCancelled() {
        Activity mine = start(intentOf(host -> SubscribeMyListActivity.intent(host, "demo")));
        mine.findViewById(R.id.my_subscribe_add).performClick();
        Activity browse = start(next(mine));
        click(browse, "通知公告");
        // Clicking an unsubscribed column subscribes it: the server gets a third row for "demo",
        // and the still-open list screen shows it too.
        waitFor(() -> array("subscriptions").size() == 3);
        assertEquals("demo", array("subscriptions").get(2).getAsJsonObject().get("loginid").getAsString());
        waitFor(() -> text(mine, "通知公告") != null);

        later();
        // A second click on the same column cancels it, taking the server back to 2 rows.
        click(browse, "通知公告");
        waitFor(() -> array("subscriptions").size() == 2);
        click(browse, "生活");
        RecyclerView columns = browse.findViewById(R.id.subscribe_info_listview);
        // Choosing the class 生活 lists only that class's columns: 图片 is there and 通知公告 is not.
        waitFor(() -> text(columns, "图片") != null && text(columns, "通知公告") == null);
    }

    @Test
    public void subscribingWithoutASignInIsRefused() {
        // A null login id means no one is signed in, so the click only toasts and the server keeps
        // its 2 rows.
        Activity browse = start(intentOf(host -> SubscribeListActivity.intent(host, null)));
        click(browse, "工会要闻");
        waitFor(() -> "请先登录".equals(toast()));
        assertEquals(2, array("subscriptions").size());
    }

    private static String row(ListView list, int position) {
        // Reads the bean behind the row, so it works without the row being laid out.
        return ((SubscribeInfoBean) list.getItemAtPosition(position)).getResourcename();
    }

    private static void longClick(ListView list, int position) {
        // Calls the long-click listener directly with a null view and the position as id; the idle
        // lets its dialog show.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        idle(50);
    }

    /** The search bar of the main site's news list (its column has issearch "1"), opened by the home page's "更多". */
    private Intent searchFromList() {
        FragmentActivity home = open("ch-home");
        click(home, "更多");
        Activity list = start(next(home));
        list.findViewById(R.id.search_rl).performClick();
        Intent intent = next(list);
        // The list's search bar must target SearchActivity before the intent is handed back.
        assertScreen(SearchActivity.class, intent);
        return intent;
    }

    private static void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.search_tv).performClick();
        // The search runs from the search_tv button, not from the keyboard action.
        idle(50);
    }

    private static int history() {
        // Counts every stored history row, across keywords.
        return DaoManager.getInstance().getSearchHistoryProvider().queryAll().size();
    }

    private static int count(RecyclerView list) {
        // Gives 0 before an adapter is set, so waitFor can poll before the first results arrive.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
