package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Job 4: an info opened from a list through ListIntentMethod, by its info type. */
public class ArticleJobsTest extends ContentJobs {

    @Test
    public void articleShowsItsTextCommentCountAndKeepsReadingSettings() {
        Intent opened = fromList("职工服务中心正式开放");
        Activity article = start(opened);
        waitFor(() -> html(article) != null && "2".contentEquals(commentCount(article)));
        assertTrue(html(article).contains("职工服务中心今天正式开放"));

        article.findViewById(R.id.font_set).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_text_size).getVisibility());
        later();
        article.findViewById(R.id.size05).performClick();
        assertEquals(4, SpUtils.getInstance().getInt("font_pos", 1));
        later();
        article.findViewById(R.id.bg_btn).performClick();
        later();
        article.findViewById(R.id.color03).performClick();
        assertEquals("javascript:doColor('#000000', '#ffff00')", shadowOf(web(article)).getLastLoadedUrl());

        Activity again = start(opened);
        int theme = again.getResources().getColor(R.color.app_theme_color);
        assertEquals(theme, ((TextView) again.findViewById(R.id.size05)).getCurrentTextColor());
        later();
        again.findViewById(R.id.content_comment).performClick();
        Intent comments = next(again);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n1", comments.getStringExtra("TITLE_ID"));
    }

    @Test
    public void favouriteNeedsASignInThenTurnsOnAndOff() {
        Intent opened = fromList("法律援助进企业");
        Activity article = start(opened);
        waitFor(() -> html(article) != null);
        later();
        article.findViewById(R.id.content_collect).performClick();
        assertEquals(JSLoginNewActivity.class.getName(), next(article).getComponent().getClassName());

        login();
        Activity signedIn = start(opened);
        waitFor(() -> html(signedIn) != null && served("isCollected") == 1);
        later();
        signedIn.findViewById(R.id.content_collect).performClick();
        waitFor(() -> array("favorites").size() == 1);
        assertEquals("n10", array("favorites").get(0).getAsJsonObject().get("collectId").getAsString());
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        later();
        signedIn.findViewById(R.id.content_collect).performClick();
        waitFor(() -> array("favorites").size() == 0);
    }

    @Test
    public void shareHandsOnTheArticleAndReadAloudSpeaksIt() {
        Activity article = start(fromList("职工技能大赛报名开始"));
        waitFor(() -> html(article) != null);
        later();
        article.findViewById(R.id.content_share).performClick();
        Intent send = next(article).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("职工技能大赛报名开始", send.getStringExtra(Intent.EXTRA_SUBJECT));

        later();
        article.findViewById(R.id.voice_btn).performClick();
        idle(100);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("职工技能大赛开始报名。", shadowOf(tts).getLastSpokenText().trim());
    }

    @Test
    public void unknownArticleShowsTheNoDataView() {
        list = ColumnJobsTest.open(channel("news"));
        click(list, "职工技能大赛报名开始");
        data(root -> root.getAsJsonArray("infos").remove(entry("infos", "titleid", "n9")));
        Activity article = start(next(list));
        waitFor(() -> article.findViewById(R.id.nodata_exp).getVisibility() == View.VISIBLE);
        assertEquals("信息不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumSwipesSavesCollectsAndShares() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoBrowseActivity album = start(fromList("劳动模范风采展"));
        TextView count = album.findViewById(R.id.picture_count);
        waitFor(() -> "1/3".contentEquals(count.getText()));
        TextView caption = album.findViewById(R.id.picture_text);
        assertEquals("劳模座谈会", caption.getText().toString());
        ((ViewPager) album.findViewById(R.id.picture_viewPager)).setCurrentItem(1);
        assertEquals("2/3", count.getText().toString());
        assertEquals("劳模工作室", caption.getText().toString());

        album.findViewById(R.id.picture_collect).performClick();
        waitFor(() -> array("favorites").size() == 1);
        album.findViewById(R.id.picture_down).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存路径为："));
        assertTrue(new java.io.File(ShadowToast.getTextOfLatestToast().substring(6)).isFile());
        album.findViewById(R.id.picture_comment).performClick();
        assertEquals("n2", next(album).getStringExtra("TITLE_ID"));
        album.findViewById(R.id.picture_share).performClick();
        Intent send = next(album).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("劳动模范风采展", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void placesOpenTheRouteMapAndTheStreetView() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.05);
        here.setLongitude(118.79);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent map = fromList("职工服务中心地址");
        assertEquals(LBSMapActivity.class.getName(), map.getComponent().getClassName());
        Activity route = start(map);
        WebView page = route.findViewById(R.id.webview);
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("destination"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("destination=latlng:32.0415,118.7781|name:示例市中山路1号"));

        later();
        Intent street = fromList("职工服务中心街景");
        assertEquals(LBSStreetActivity.class.getName(), street.getComponent().getClassName());
        Activity view = start(street);
        String shown = ((TextView) ((ViewGroup) view.findViewById(R.id.street_view)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.contains("32.035") && shown.contains("118.771"));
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
        assertEquals("com.eldero.android.product.component.article.ArticleWebviewActivity", web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/page.html?info=n3", web.getStringExtra("URL"));
    }

    @Test
    public void backFromATopicOpenedByAPushGoesToTheMainScreen() {
        Activity topic = start(intentOf(host -> WrapFragmentActivity.intent(host, "photos", "基层风采", 2, "push")));
        topic.onBackPressed();
        assertEquals("com.eldero.android.product.appproject.MainActivity", next(topic).getComponent().getClassName());
        assertTrue(topic.isFinishing());
    }

    private Activity list;

    /** Clicks the titled info in the news list and returns the Intent that opened it. */
    private Intent fromList(String title) {
        if (list == null) {
            list = ColumnJobsTest.open(channel("news"));
        }
        click(list, title);
        Intent opened = next(list);
        shadowOf(list).getNextStartedActivity();
        return opened;
    }

    private static WebView web(Activity article) {
        ViewGroup holder = article.findViewById(R.id.webview_linearlayout);
        return holder.getChildCount() == 0 ? null : (WebView) holder.getChildAt(0);
    }

    private static String html(Activity article) {
        WebView web = web(article);
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static CharSequence commentCount(Activity article) {
        return ((TextView) article.findViewById(R.id.comment_num_txt)).getText();
    }
}
