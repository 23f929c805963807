/*
 * Drives the "mine" page, the settings screen, the feedback screens and the help guide under
 * Robolectric. Each test checks its screen by the next activity it starts, its toasts and dialogs,
 * the stored preferences and the server records read back through entry and served. Most tests
 * sign in first. Two local bitmap helpers work as a pair: photo writes a one-color PNG for the app
 * to load, and avatar samples a pixel from the avatar view, so an uploaded picture is recognized
 * by its color. Native graphics mode is set so those pixels survive the PNG encode and decode.
 */
package com.eldero.android.product.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.navigation.NavigationFragment;
import com.eldero.android.product.appproject.jsszgh.mine.MineWebFragment;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.appproject.opinion.OpinionItem;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.mine.*;
import com.eldero.android.product.component.versionupdate.DownloadIntentService;

import java.io.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Mine, settings, feedback and the guide. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineSettingsJobsTest extends AccountJobs {

    /**
     * Samples pixel (1, 1) of the avatar. A TransitionDrawable crossfade keeps the incoming image
     * in layer 1, so that layer is read. Any drawable that is not a BitmapDrawable yields 0, which
     * is fully transparent and so matches none of the opaque colors the tests wait for.
     */
    private static int avatar(Activity mine) {
        Drawable drawable = ((ImageView) mine.findViewById(R.id.mine_user_avatar)).getDrawable();
        drawable = drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) : 0;
    }

    /**
     * Every pixel of the 8x8 image is the same color and PNG is lossless, so any sampled pixel
     * decodes back to exactly that color; for example Color.RED reads back as 0xFFFF0000. The
     * file's parent directory must already exist.
     */
    private static void photo(File file, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void signedInMinePageShowsTheUserOpensItsLinksAndLogsOut() {
        signIn();
        WrapFragmentActivity mine = UserScreensJobsTest.minePage(this, "ch-mine");
        assertEquals("张三", text(mine, R.id.home_right_user_name));
        // The avatar loads asynchronously, so the test waits for the sampled pixel to reach the
        // expected color instead of asserting at once.
        waitFor(() -> avatar(mine) == 0xFF7D3C98);
        // links and screens are parallel arrays. Clicking links[i] must start an activity whose
        // class name ends in "." plus screens[i]; the dot stops a longer class name that merely
        // ends with the same word from passing.
        int[] links = {R.id.mine_message_tv, R.id.mine_feedback_tv, R.id.mine_setting_tv, R.id.mine_myfavor_tv, R.id.mine_subscribe_tv};
        String[] screens = {"MineMessageActivity", "OpinionActivity", "SettingActivity", "FavoriteActivity", "SubscribeMyListActivity"};
        for (int i = 0; i < links.length; i++) {
            click(mine, links[i]);
            assertTrue(nextName(mine).endsWith("." + screens[i]));
        }
        click(mine, R.id.home_right_logout);
        // Logout first asks for confirmation, and the positive button of the latest AlertDialog
        // gives it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(currentUser());
        assertEquals("立即登录", text(mine, R.id.home_right_user_name));
    }

    @Test
    public void newAvatarFromTheCameraThenTheAlbumIsUploadedAndAFailedUploadClosesTheWaitDialog() throws Exception {
        signIn();
        WrapFragmentActivity mine = UserScreensJobsTest.minePage(this, "ch-mine");
        click(mine, R.id.user_avatar_linear);
        tapInDialog("拍照");
        // The first camera attempt is denied. The returned array shows that camera and storage
        // permissions were both asked for, in that order.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppHost.answerPermissions(mine, false));
        assertEquals("相机权限申请失败", toast());

        click(mine, R.id.user_avatar_linear);
        tapInDialog("拍照");
        AppHost.answerPermissions(mine, true);
        // The camera intent names its output file in EXTRA_OUTPUT. The test writes the photo under
        // that file's last path segment in the public Pictures directory and returns a null result
        // intent, so the app has to read the file it chose itself.
        Intent camera = shadowOf(mine).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), Color.RED);
        shadowOf(mine).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> avatar(mine) == Color.RED);
        assertEquals("头像上传成功", toast());

        click(mine, R.id.user_avatar_linear);
        tapInDialog("从相册选择");
        Intent album = shadowOf(mine).getNextStartedActivityForResult().intent;
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        photo(picked, Color.BLUE);
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> avatar(mine) == Color.BLUE);
        // The server stores the uploaded picture's path, and the signed-in user's headurl must end
        // with it.
        assertTrue(currentUser().getHeadurl().endsWith(entry("accounts", "uuid", "demo-user").get("headurl").getAsString()));

        // A file that is no picture is refused: the wait dialog closes and the failure shows.
        click(mine, R.id.user_avatar_linear);
        tapInDialog("从相册选择");
        album = shadowOf(mine).getNextStartedActivityForResult().intent;
        File notes = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        try (Writer out = new FileWriter(notes)) {
            out.write("no picture");
        }
        // Back from the album the screen has the focus again, so the wait dialog opens.
        Shadow.<ShadowViewRootImpl>extract(mine.getWindow().getDecorView().getParent()).callWindowFocusChanged(true);
        // Runs the queued work so the focus change has taken effect before the album result is
        // delivered.
        idle(0);
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // The wait dialog is taken before the failure arrives, so the same instance can be checked
        // as closed afterward.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> "上传失败".equals(toast()));
        assertFalse(wait.isShowing());
    }

    @Test
    public void webMinePageCardListAndBlankPage() throws Exception {
        WrapFragmentActivity web = UserScreensJobsTest.minePage(this, "ch-mineweb");
        assertEquals(MineWebFragment.MINE_URL, web.getSupportFragmentManager().findFragmentById(R.id.wrap_fl).getArguments().getString("URL"));

        MineCardActivity cards = start(MineCardActivity.class);
        ListView list = cards.findViewById(R.id.infolist);
        // Header and footer rows are left out of the count, so it equals the number of cards from
        // MineCardEntity.
        assertEquals(MineCardEntity.getCardList().size(), items(list));
        // Position 1 is the second card, and it opens a web page whose URL contains
        // "accumulation_money".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(next(cards).getStringExtra("URL").contains("accumulation_money"));

        MineEmptyActivity.intentActivity(cards, "我的活动");
        assertEquals("我的活动", text(follow(cards), R.id.top_title_tv));
    }

    @Test
    public void fontSizePushSwitchAndCache() throws Exception {
        // A file under the image disk cache makes the cache size non-zero and gives clearing
        // something to delete. mkdirs is needed because photo does not create directories.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture.0");
        cache.getParentFile().mkdirs();
        photo(cache, Color.GRAY);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.fontsize_l1);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.jm_list_dialog_lv)).performItemClick(null, 3, 3);
        assertEquals(3, SpUtils.getInstance().getInt("font_pos", 1));
        assertEquals("大号", text(settings, R.id.zhong));

        // The push switch flips on each click: first on, then off. Reading with a default of true
        // shows that false was stored.
        click(settings, R.id.push_ll);
        assertEquals("已开启推送消息", toast());
        click(settings, R.id.push_ll);
        assertEquals("已关闭推送消息", toast());
        assertFalse(SpUtils.getInstance().getBoolean("issetting_pushopen", true));

        // The cache size is computed asynchronously. Clearing before the label is filled would
        // race with that computation.
        waitFor(() -> !text(settings, R.id.cache_size_tv).isEmpty());
        click(settings, R.id.clear_cache_l1);
        assertEquals("是否需要清空所有缓存", dialogMessage());
        confirm();
        waitFor(() -> "暂无缓存可清理".equals(toast()));
        assertFalse(cache.exists());
    }

    @Test
    public void updateCheckItsDialogsThenTheDownloadAndTheInstaller() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.check_update_ll);
        waitFor(() -> "当前已是最新版本".equals(toast()));
        // A newer, non-forced version makes the check show its prompt with the cancel button still
        // visible.
        add("versions", "version", "1.6.0", "downloadurl", "files/page.html", "prompt", "新版本1.6.0");
        click(settings, R.id.check_update_ll);
        waitFor(() -> "新版本1.6.0".equals(dialogMessage()));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.jm_confirm_left).getVisibility());

        // A forced version is picked up by MainActivity's own check at start. Its dialog cannot be
        // cancelled and hides the cancel button.
        add("versions", "version", "1.7.0", "downloadurl", "files/page.html", "prompt", "新版本1.7.0", "force", true);
        AppHost.serveBindings();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> "新版本1.7.0".equals(dialogMessage()));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.jm_confirm_left).getVisibility());
        confirm();
        Intent download;
        // The app may start other services first, so started services are skipped until the
        // download service turns up.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadIntentService.class.getName().equals(download.getComponent().getClassName()));

        // Runs the download service synchronously. When it finishes, it starts the installer,
        // which is recognized by the APK MIME type.
        Robolectric.buildIntentService(DownloadIntentService.class, download).create().handleIntent();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
        // Both open screens show the progress text and hide the update entry while the download
        // runs.
        for (Activity screen : new Activity[] {settings, main}) {
            assertTrue(text(screen, R.id.update_version_text).startsWith("更新中"));
            assertEquals(View.GONE, screen.findViewById(R.id.update_version).getVisibility());
        }

        // A failed download ends the progress and its notification and says so.
        Robolectric.buildIntentService(DownloadIntentService.class, new Intent(download).putExtra("downloadUrl", server.baseUrl() + "files/none.apk")).create().handleIntent();
        waitFor(() -> "下载失败".equals(toast()));
        assertEquals(View.GONE, settings.findViewById(R.id.update_version).getVisibility());
        assertTrue(shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void menuUpdateCheckClosesItsWaitDialog() {
        // NavigationFragment is hosted on a bare FragmentActivity, so only the fragment's own
        // update check runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NavigationFragment()).commitNow();
        // The wait dialog only opens once the window has focus.
        Shadow.<ShadowViewRootImpl>extract(host.getWindow().getDecorView().getParent()).callWindowFocusChanged(true);
        click(host, R.id.navigation_updata);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> served("gateway.do versionupdate") == 1);
        // After the one versionupdate request is served, a short idle lets its answer close the
        // dialog.
        idle(100);
        assertFalse(wait.isShowing());
    }

    @Test
    public void shareOpensTheShareSheetAndTheLinksOpenTheirPages() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.shareapp_l1);
        assertEquals(Intent.ACTION_CHOOSER, next(settings).getAction());
        int[] links = {R.id.feedback_l1, R.id.ahoutus_l1, R.id.loginout_ll, R.id.useragrement_ll, R.id.userPrivacy_ll};
        String[] screens = {"OpinionActivity", "AboutUsActivity", "JSLoginOutActivity", "yhfwxy.html", "yhyszc.html"};
        for (int i = 0; i < links.length; i++) {
            click(settings, links[i]);
            Intent opened = next(settings);
            // The first three links open activities, checked by component class. The last two open
            // web pages, checked by how the "URL" extra ends.
            assertTrue((i < 3 ? opened.getComponent().getClassName() : opened.getStringExtra("URL")).endsWith(screens[i]));
        }
    }

    /**
     * Counts only the data rows by subtracting header and footer views.
     */
    private static int items(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The first data row sits right after the headers, at the index equal to the header count.
     */
    private static String first(ListView list) {
        return ((OpinionItem) list.getItemAtPosition(list.getHeaderViewsCount())).getContent();
    }

    @Test
    public void feedbackListPagesToItsEnd() {
        signIn();
        ListView list = start(OpinionActivity.class).findViewById(R.id.infolist);
        // The first page holds 10 items, newest first. Scrolling to the end loads the remaining 2,
        // making 12, and the next scroll asks for a third page that comes back empty.
        waitFor(() -> items(list) == 10);
        assertEquals("意见12", first(list));
        list.setSelection(list.getCount() - 1);
        waitFor(() -> items(list) == 12);
        list.setSelection(list.getCount() - 1);
        waitFor(() -> served("gateway.do opinionlist") == 3);
        // The empty last page leaves the end in view: no further page is asked for by itself.
        long end = System.currentTimeMillis() + 1500;
        // Waits up to 1500 ms of wall-clock time for any further request, then checks that none
        // came.
        waitFor(() -> served("gateway.do opinionlist") > 3 || System.currentTimeMillis() > end);
        assertEquals(12, items(list));
        assertEquals(3, served("gateway.do opinionlist"));
    }

    @Test
    public void feedbackRulesThenASubmission() {
        signIn();
        OpinionActivity opinions = start(OpinionActivity.class);
        EditText content = opinions.findViewById(R.id.et_opinion);
        click(opinions, R.id.top_right_iv);
        assertEquals("请输入反馈内容", toast());
        content.setText("好");
        content.append("\uD83D\uDE00");
        // An emoji appended to the content is stripped at once, leaving the earlier text, and a
        // toast explains why.
        assertEquals("好", content.getText().toString());
        assertEquals("反馈内容不支持输入表情符号", toast());
        click(opinions, R.id.top_right_iv);
        assertEquals("请输入联系方式", toast());
        type(opinions, R.id.et_contact, "abc");
        click(opinions, R.id.top_right_iv);
        assertEquals("请输入正确的手机号或邮箱", toast());

        // Builds 150 copies of one character. The field keeps only 140 of them, so the counter
        // shows 0 characters left.
        content.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals(140, content.length());
        assertEquals("还可以输入0字", text(opinions, R.id.tv_opinionsize));
        type(opinions, R.id.et_contact, "13800000001");
        click(opinions, R.id.top_right_iv);
        waitFor(() -> "提交成功，感谢您的反馈".equals(toast()));
        // A successful submission clears the content and reloads the list, whose first item
        // becomes the new 140-character entry.
        assertEquals("", content.getText().toString());
        ListView list = opinions.findViewById(R.id.infolist);
        waitFor(() -> items(list) == 10 && first(list).length() == 140);
    }

    @Test
    public void guideOpenedAfterTheFirstRunShowsThreePagesAndClosesWithoutTheMainScreen() {
        // The guide marks the first run done.
        SpUtils.getInstance().put("isFirst", false);
        HelpGuideActivity guide = start(HelpGuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.guidePages);
        assertEquals(3, pages.getAdapter().getCount());
        // Settling on page 0 keeps the guide open. Settling on the last page, index 2, finishes
        // it, and because the first run is already done no main screen is started.
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertFalse(guide.isFinishing());
        pages.setCurrentItem(2, false);
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertTrue(guide.isFinishing());
        assertNull(nextName(guide));
    }
}
