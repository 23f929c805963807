package com.eldero.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.eldero.android.product.AppHost;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.infolist.InfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Video: the player of a video info in an info list and in the article's header; back leaves full screen first. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    private StubServer server;
    private String clip;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().startForApp();
        clip = server.baseUrl() + "files/clip.mp4";
        // The player's floors are static: none is left from another test.
        JZVideoPlayerManager.setFirstFloor(null);
        JZVideoPlayerManager.setSecondFloor(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listVideoGoesFullScreenAndBackLeavesItFirst() throws Exception {
        WrapFragmentActivity list = Robolectric.buildActivity(WrapFragmentActivity.class,
                Jobs.opened(host -> WrapFragmentActivity.intent(host, "video", "劳模视频", 2, ""))).setup().get();
        // The list fills asynchronously, so the test waits for a player to appear before looking
        // it up.
        AppHost.waitFor(() -> Jobs.find(list.getWindow().getDecorView(), JZVideoPlayerStandard.class) != null);
        JZVideoPlayerStandard video = Jobs.find(list.getWindow().getDecorView(), JZVideoPlayerStandard.class);
        assertEquals(clip, video.getCurrentUrl());
        // Inside a list the player starts in list mode, which the first back must return it to.
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_LIST, video.currentScreen);

        fullScreen(video);
        list.onBackPressed();
        // The first back is taken by the player: the screen stays open, the full-screen view is
        // removed, and the current player is in list mode again.
        assertFalse(list.isFinishing());
        assertNull(list.findViewById(cn.jzvd.R.id.jz_fullscreen_id));
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_LIST, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        list.onBackPressed();
        // Only the second back reaches the activity and finishes it.
        assertTrue(list.isFinishing());
    }

    /** The video info opens the article with the clip in its header, shown with the text; back leaves full screen there too. */
    @Test
    public void articleHeaderPlaysTheInfosVideo() throws Exception {
        // This info, with type "6" and the clip as its URL, is what startInfoIntent sends to
        // ArticleActivity with the video in the header.
        InfoBean info = new InfoBean();
        info.setInfoId("v1");
        info.setInfoType("6");
        info.setUrl(clip);
        info.setImageurl("files/news1.png");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                Jobs.opened(host -> ListIntentMethod.startInfoIntent(host, info, ""))).setup().get();
        AppHost.waitFor(() -> Jobs.find(article.getWindow().getDecorView(), JZVideoPlayerStandard.class) != null);
        JZVideoPlayerStandard header = Jobs.find(article.getWindow().getDecorView(), JZVideoPlayerStandard.class);
        assertEquals(clip, header.getCurrentUrl());
        // In the article header the player sits in normal mode instead of list mode.
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, header.currentScreen);

        fullScreen(header);
        article.onBackPressed();
        // As in the list, the first back only leaves full screen and the second finishes the
        // article.
        assertFalse(article.isFinishing());
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }

    /** Starts the clip (going on over a mobile network when asked), then taps full screen. */
    private static void fullScreen(JZVideoPlayerStandard video) throws InterruptedException {
        // Starting may raise an AlertDialog asking to go on over a mobile network; if one is
        // showing, its positive button is pressed and the looper is idled so playback continues.
        video.startButton.performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The player must be preparing before the full-screen button is tapped.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);
        video.fullscreenButton.performClick();
        // The full-screen view is added to the activity hosting the player, so it is looked up
        // there by its id.
        Activity screen = (Activity) video.getContext();
        View full = screen.findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, ((JZVideoPlayer) full).currentScreen);
        // The player ignores a back within its full-screen delay.
        Thread.sleep(JZVideoPlayer.FULL_SCREEN_NORMAL_DELAY + 50);
    }
}
