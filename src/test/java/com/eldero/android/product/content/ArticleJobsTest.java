/*
 * Opens infos from the news list through the helpers inherited from ContentJobs and checks the
 * screen each info type leads to. For articles and albums it also checks reading settings,
 * sharing, speech and favourites. A second group drives CommentActivity and its CommentDialog,
 * from paging and likes to refused empty input and audited posts. A third covers the signed-in
 * user's favourite articles and apps. Server data changed through data or login shapes what each
 * screen receives, so the order of those calls against the start of an activity matters.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.comment.CommentDialog;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;
import com.google.gson.JsonPrimitive;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** An info opened through ListIntentMethod by its type; its comments; favourites. */
public class ArticleJobsTest extends ContentJobs {
    /**
     * Set once per test by fromList or directly; JUnit makes a new instance for each test, so
     * every test opens its own list.
     */
    private Activity list;

    @Test
    public void articleShowsItsTextCommentCountAndKeepsReadingSettings() {
        Intent opened = fromList("职工服务中心正式开放");
        Activity article = start(opened);
        // The comment count arrives separately from the body, so both are polled in one condition.
        waitFor(() -> html(article) != null && "14".contentEquals(((TextView) article.findViewById(R.id.comment_num_txt)).getText()));
        assertTrue(html(article).contains("职工服务中心今天正式开放"));

        tap(article, R.id.font_set);
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_text_size).getVisibility());
        // The fifth size button stores position 4 under font_pos; the default 1 shows only if
        // nothing was stored.
        tap(article, R.id.size05);
        assertEquals(4, SpUtils.getInstance().getInt("font_pos", 1));
        tap(article, R.id.bg_btn);
        tap(article, R.id.color03);
        // Choosing the third colour hands the page a javascript: URL with the text and background
        // colours, read back as the WebView's last loaded URL.
        assertEquals("javascript:doColor('#000000', '#ffff00')", shadowOf(web(article)).getLastLoadedUrl());

        // The same intent opens a new article screen, which must show the stored size as the
        // highlighted button.
        Activity again = start(opened);
        assertEquals(again.getResources().getColor(R.color.app_theme_color),
                ((TextView) again.findViewById(R.id.size05)).getCurrentTextColor());
        tap(again, R.id.content_comment);
        Intent comments = next(again);
        assertScreen(CommentActivity.class, comments);
        // The article passes its own id n1 on to the comments screen.
        assertEquals("n1", comments.getStringExtra("TITLE_ID"));
    }

    @Test
    public void favouriteNeedsASignInThenTurnsOnAndOff() {
        Intent opened = fromList("法律援助进企业");
        Activity article = start(opened);
        waitFor(() -> html(article) != null);
        tap(article, R.id.content_collect);
        // Without a signed-in user, the collect button leads to the login screen.
        assertScreen(JSLoginNewActivity.class, next(article));

        login();
        Activity signedIn = start(opened);
        // Waiting for isCollected means the screen knows the current state before the tap, so the
        // tap adds the favourite rather than removing it.
        waitFor(() -> html(signedIn) != null && served("isCollected") >= 1);
        tap(signedIn, R.id.content_collect);
        // Three favourites exist beforehand, so the fourth, checked next, is the new one; the
        // second tap takes it away again.
        waitFor(() -> array("favorites").size() == 4 && "收藏成功".equals(toast()));
        assertEquals("n10", array("favorites").get(3).getAsJsonObject().get("collectId").getAsString());
        tap(signedIn, R.id.content_collect);
        waitFor(() -> array("favorites").size() == 3);
    }

    @Test
    public void shareHandsOnTheArticleAndReadAloudSpeaksIt() {
        Activity article = start(fromList("职工技能大赛报名开始"));
        waitFor(() -> html(article) != null);
        tap(article, R.id.content_share);
        // The share goes out as a chooser whose wrapped intent carries the title as the subject.
        Intent send = next(article).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("职工技能大赛报名开始", send.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(article, R.id.voice_btn);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Trimmed so that surrounding whitespace in the spoken body text does not matter.
        assertEquals("职工技能大赛开始报名。", shadowOf(tts).getLastSpokenText().trim());
    }

    @Test
    public void unknownArticleShowsTheNoDataView() {
        list = open("news");
        // The click records the intent before the info is removed, so the article asks for an info
        // the server no longer has.
        click(list, "职工技能大赛报名开始");
        data(root -> root.getAsJsonArray("infos").remove(entry("infos", "titleid", "n9")));
        Activity article = start(next(list));
        waitFor(() -> article.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
        assertEquals("信息不存在", toast());
    }

    @Test
    public void albumSwipesSavesCollectsAndShares() {
        login();
        // Saving the picture needs the write storage permission, granted on the shadow
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoBrowseActivity album = start(fromList("劳动模范风采展"));
        TextView count = album.findViewById(R.id.picture_count);
        TextView caption = album.findViewById(R.id.picture_text);
        // The counter reads position/total; moving to page index 1 shows "2/3" and that page's
        // caption.
        waitFor(() -> "1/3".contentEquals(count.getText()));
        assertEquals("劳模座谈会", caption.getText().toString());
        ((ViewPager) album.findViewById(R.id.picture_viewPager)).setCurrentItem(1);
        assertEquals("2/3 劳模工作室", count.getText() + " " + caption.getText());

        tap(album, R.id.picture_collect);
        waitFor(() -> array("favorites").size() == 4);
        tap(album, R.id.picture_down);
        waitFor(() -> String.valueOf(toast()).startsWith("保存路径为："));
        // The toast prefix 保存路径为： is six characters long, so substring(6) leaves just the saved
        // file's path.
        assertTrue(new File(toast().substring(6)).isFile());
        tap(album, R.id.picture_comment);
        assertEquals("n2", next(album).getStringExtra("TITLE_ID"));
        tap(album, R.id.picture_share);
        Intent send = next(album).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("劳动模范风采展", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void placesOpenTheRouteMapAndTheStreetView() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.05);
        here.setLongitude(118.79);
        // A last known GPS fix at 32.05, 118.79 is set before the map opens, so the route can
        // start from it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent map = fromList("职工服务中心地址");
        assertScreen(LBSMapActivity.class, map);
        WebView page = start(map).findViewById(R.id.webview);
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("destination"));
        // The destination's coordinates and name come from the server's info for this entry.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("destination=latlng:32.0415,118.7781|name:示例市中山路1号"));
        // The fix carries no address: the origin goes without a name, not with the text null.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("|name:&destination="));

        later();
        Intent street = fromList("职工服务中心街景");
        assertScreen(LBSStreetActivity.class, street);
        // The coordinates are looked for in the first TextView found inside the street view.
        String shown = find(start(street).findViewById(R.id.street_view), TextView.class).getText().toString();
        assertTrue(shown, shown.contains("32.03547") && shown.contains("118.77161"));
    }

    @Test
    public void topicsOpenTheirListOrColumnsAndWebInfosTheirPage() {
        Activity topic = start(fromList("专题：基层风采"));
        waitFor(() -> text(topic, "春季健步走") != null);
        later();
        Activity columns = start(fromList("专题：栏目导航"));
        waitFor(() -> text(columns, "图集") != null && columns.findViewById(R.id.column_vp) != null);
        later();
        Intent web = fromList("职工网上服务平台");
        assertScreen(ArticleWebviewActivity.class, web);
        // The web info opens with the server's base URL plus the page path, passed as the URL
        // extra.
        String url = server.baseUrl() + "files/page.html?info=n3";
        assertEquals(url, web.getStringExtra("URL"));
        Activity page = start(web);
        waitFor(() -> url.equals(shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()));
    }

    @Test
    public void backFromATopicOpenedByAPushGoesToTheMainScreen() {
        // The last argument marks the topic as opened from a push; back then starts MainActivity
        // and finishes the topic.
        Activity topic = start(intentOf(host -> WrapFragmentActivity.intent(host, "photos", "基层风采", 2, "push")));
        topic.onBackPressed();
        assertScreen(MainActivity.class, next(topic));
        assertTrue(topic.isFinishing());
    }

    /** Clicks the titled info in the news list and returns the Intent that opened it. */
    private Intent fromList(String title) {
        // The news list is opened only once per test, so several titles can be clicked on the same
        // list.
        if (list == null) {
            list = open("news");
        }
        click(list, title);
        return next(list);
    }

    private static WebView web(Activity article) {
        // null until the article has put its WebView into the container.
        return find(article.findViewById(R.id.webview_linearlayout), WebView.class);
    }

    private static String html(Activity article) {
        WebView web = web(article);
        // null until the page has been loaded through loadDataWithBaseURL; after that, the HTML
        // string that was passed in.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    // Comments (CommentActivity and its CommentDialog)
    @Test
    public void commentsPageLikeAndPost() {
        Activity comments = comments();
        ListView list = comments.findViewById(R.id.comment_list);
        // The first page holds ten comments; scrolling to the end asks for the next page, which
        // adds the last four.
        waitFor(() -> rows(list) == 10);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 14);
        scrollToEnd(list);
        // A third scroll finds no more comments: the footer shows the load-failed text and the
        // count stays at 14.
        waitFor(() -> served("listComment") >= 3 && text(list, comments.getString(R.string.list_load_failed)) != null);
        assertEquals(14, rows(list));
        // The last child is the footer, so the one before it is the last visible comment row,
        // whose like target is cm1.
        View row = list.getChildAt(list.getChildCount() - 2);
        row.findViewById(R.id.comment_item_parise).performClick();
        waitFor(() -> array("likes").size() == 1);
        assertEquals("cm1", array("likes").get(0).getAsJsonObject().get("target").getAsString());
        waitFor(() -> "1".contentEquals(((TextView) list.getChildAt(list.getChildCount() - 2)
                .findViewById(R.id.comment_item_parisenum)).getText()));

        post(comments, "写得很好");
        waitFor(() -> "评论成功".equals(toast()));
        // Selecting position 1 scrolls back to the top, where the new comment is expected.
        list.setSelection(1);
        later();
        waitFor(() -> text(comments, "写得很好") != null);
    }

    @Test
    public void emptyCommentIsRefused() {
        Activity comments = comments();
        // Empty text and text of only spaces draw different toasts; neither sends addComment, and
        // the dialog stays open.
        post(comments, "");
        assertEquals(comments.getString(R.string.comment_toast_one), toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("   ");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(comments.getString(R.string.comment_toast_two), toast());
        idle(300);
        assertEquals(0, served("addComment"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentAwaitingAuditIsNotListed() {
        // Turning off automatic audit makes a new comment wait for review.
        data(root -> root.add("commentautoaudit", new JsonPrimitive(false)));
        Activity comments = comments();
        post(comments, "待审核的评论");
        waitFor(() -> "评论成功，待审核".equals(toast()));
        // 14 comments plus the new one; the server holds it, but a fresh comments screen must not
        // list it.
        assertEquals(15, array("comments").size());
        Activity again = comments();
        idle(300);
        assertEquals(null, text(again, "待审核的评论"));
    }

    @Test
    public void infoWithoutCommentsShowsTheEmptyView() {
        // n2 has no comments, so the list's empty view shows.
        Activity comments = start(intentOf(host -> CommentActivity.intent(host, "n2", "news", "1")));
        waitFor(() -> comments.findViewById(R.id.comment_nodata).getVisibility() == View.VISIBLE);
    }

    /** Scrolls to the last comment (the footer below it is no selectable row). */
    private static void scrollToEnd(ListView list) {
        // getCount includes the footer, so the last comment sits at getCount() - 2; with ten rows
        // and one footer that is position 9.
        list.setSelection(list.getCount() - 2);
        later();
    }

    private static int rows(ListView list) {
        // Counts only data rows, leaving out any header and footer views.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The comments of n1, opened as the article opens them. */
    private Activity comments() {
        Activity comments = start(intentOf(host -> CommentActivity.intent(host, "n1", "news", "1")));
        // The progress bar hides once the first load ends, so callers start from a filled or empty
        // list.
        waitFor(() -> comments.findViewById(R.id.comment_progressbar).getVisibility() == View.GONE);
        return comments;
    }

    /** Opens the comment dialog from the write bar, types the text and submits it. */
    private static void post(Activity comments, String content) {
        comments.findViewById(R.id.comment_write).performClick();
        // The dialog opened by the write bar must be the latest one shown; any other dialog fails
        // the instanceof check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(content);
        dialog.findViewById(R.id.submit).performClick();
        // A short idle lets the submit click's main-thread work run before the caller checks the
        // toast.
        idle(50);
    }

    // The signed-in user's favourite articles and light apps
    @Test
    public void favouriteArticlesAreListedNewestFirstAndOpen() {
        login();
        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
        click(favourites, "夏季防暑降温慰问启动");
        // The favourite with this title opens as an article with info id n8.
        assertOpens(next(favourites), ArticleActivity.class, "n8");
        ListView list = favourites.findViewById(R.id.infolist);
        // ListView positions count header views too; position 1 is expected to hold t1.
        assertEquals("t1", ((InfoBean) list.getItemAtPosition(1)).getInfoId());
    }

    @Test
    public void noFavouritesShowsTheEmptyPicture() {
        // This account has no favourites, so the list's empty view must become visible.
        login("13800000002", "unauth-user");
        Activity favourites = start(new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
        ListView list = favourites.findViewById(R.id.infolist);
        waitFor(() -> list.getEmptyView() != null && list.getEmptyView().isShown());
    }

    @Test
    public void favouriteAppsOpenWithTheirStarAndUnstarringRemovesThem() {
        login();
        Activity apps = start(intentOf(host -> FavoriteAppActivity.intentActivity(host, "demo-user")));
        click(apps, "法律援助");
        Intent open = next(apps);
        assertScreen(AppWebviewActivity.class, open);
        // The app opens in AppWebviewActivity with its page URL as the URL extra.
        assertTrue(open.getStringExtra("URL").endsWith("files/page.html?app=law"));

        Activity app = start(open);
        View star = app.findViewById(R.id.top_collect_iv);
        // The star starts selected because the app is among the favourites.
        assertTrue(star.isSelected());
        star.performClick();
        waitFor(() -> array("favorites").size() == 2 && !star.isSelected());
        // At least two inquireCollect requests and a short idle let the favourite-app list catch
        // up before it is checked for the app.
        waitFor(() -> served("inquireCollect") >= 2);
        idle(200);
        assertNull(text(apps, "法律援助"));
        star.performClick();
        // Starring again adds the app back, which makes three favourites.
        waitFor(() -> array("favorites").size() == 3 && star.isSelected());
    }
}
