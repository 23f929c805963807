package com.eldero.android.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.google.gson.JsonObject;
import com.taobao.weex.WXSDKInstance;

import app.common.core.media.audio.AudioPlayerManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Voice: recording, upload and play (VoicePlugin, VoiceModule, the MP3 recorder stand-in), dictation, the article's read-aloud. */
@RunWith(RobolectricTestRunner.class)
public class VoiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void device() throws Exception {
        server = new StubServer().startForApp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone delivers 16-bit mono at 44.1 kHz, in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // 44,100 samples a second at 2 bytes each is 88,200 bytes a second, about 88
                    // bytes a millisecond, so sleeping size / 88 ms matches real time. For
                    // example, 8820 bytes wait 100 ms.
                    Thread.sleep(size / 88);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every read fills the whole request, so the recorder never sees a short or failed
                // read.
                return size;
            }
        });
        // Every source reports 65,000 ms, which the players answer as "01:05".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The audio player manager is a shared singleton, so its player is reset to keep one
        // test's playback from carrying into the next.
        AudioPlayerManager.getInstance().mediaPlayer.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pageRecordsUploadsAndPlaysItsVoice() throws Exception {
        WebviewActivity screen = Jobs.webview();
        assertEquals("OK:开始录音", voice(screen, "startVoice"));
        // Recording runs 300 ms so the file has some audio in it.
        AppHost.idle(300);
        Jobs.Answer stopped = Jobs.exec(screen, "VoicePlugin", "stopVoice");
        // The stop answer comes only after the upload, so the test waits for a non-null last
        // answer.
        AppHost.waitFor(() -> stopped.last != null);

        File[] recorded = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        // The recording goes to the public Music folder, and exactly one file must be there.
        assertEquals(1, recorded.length);
        // MP3: it opens on a Layer III frame's sync bits, where a WAV opens on "RIFF".
        byte[] mp3 = Files.readAllBytes(recorded[0].toPath());
        // The mask 0xE6 keeps the three remaining sync bits and the two layer bits of the second
        // byte; 0xE2 means all sync bits are set and the layer field is 01, which is Layer III.
        assertTrue((mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE6) == 0xE2);
        JsonObject upload = upload();
        // The server kept the upload under the file's own name and with its full byte length.
        assertEquals(recorded[0].getName(), upload.get("name").getAsString());
        assertEquals(recorded[0].length(), upload.get("size").getAsLong());
        JSONObject answer = new JSONObject(stopped.last.substring(3));
        assertEquals("true", answer.getString("result"));
        String audio = answer.getString("audioPath");
        // The returned address points into the server's uploads folder and ends with the recorded
        // file's name.
        assertTrue(audio, audio.startsWith(server.baseUrl() + "files/uploads/") && audio.endsWith(recorded[0].getName()));

        // Playing the uploaded address answers its length: 65,000 ms becomes "01:05".
        assertEquals("OK:01:05", voice(screen, "playVoice", audio));
        assertTrue(AudioPlayerManager.getInstance().mediaPlayer.isPlaying());
        voice(screen, "stopPlayVoice");
        assertFalse(AudioPlayerManager.getInstance().mediaPlayer.isPlaying());
    }

    /** No card, a refused microphone, stopping with nothing recorded, a granted one, a second start, a failed upload, playing nothing. */
    @Test
    public void recordingRefusalsAndAFailedUpload() throws Exception {
        WXSDKInstance weex = Jobs.weexPage("https://portal.example/dist/views/voice.js");
        Jobs.Answers answers = new Jobs.Answers();
        // With storage removed, startRecord only shows a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        weex.callModuleMethod("VoiceModule", "startRecord", answers);
        assertEquals("SD卡不存在，请插入SD卡！", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the permission denied, startRecord asks for it; refusing the request
        // (answerPermissions with false) returns the asked permissions and shows the refusal
        // toast.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        weex.callModuleMethod("VoiceModule", "startRecord", answers);
        Activity page = (Activity) weex.getContext();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, AppHost.answerPermissions(page, false));
        assertEquals("您已拒绝权限，无法使用录音组件", ShadowToast.getTextOfLatestToast());
        // Stopping with nothing recorded also ends in a toast, and no callback answer is sent on
        // any of these paths.
        weex.callModuleMethod("VoiceModule", "stopRecord", answers);
        assertEquals("未录音", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.list.isEmpty());

        // The permission is still denied, so nothing is answered until the request is granted;
        // only then does "正在录音..." arrive.
        weex.callModuleMethod("VoiceModule", "startRecord", answers);
        assertTrue(answers.list.isEmpty());
        AppHost.answerPermissions(page, true);
        assertEquals("正在录音...", answers.last("message"));
        // A start while already recording is refused with a toast and adds no answer.
        weex.callModuleMethod("VoiceModule", "startRecord", answers);
        assertEquals("正在录音！", ShadowToast.getTextOfLatestToast());
        // Stopping the server before stopRecord makes the upload fail.
        server.stop();
        weex.callModuleMethod("VoiceModule", "stopRecord", answers);
        // The dialog shown by stopRecord is the uploading one, and it must be dismissed once the
        // failure toast appears.
        Dialog uploading = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("音频保存到云端失败！"));
        assertFalse(uploading.isShowing());
        // Two answers in total: the recording message and the failed result.
        assertEquals(2, answers.list.size());
        assertEquals(false, answers.last("result"));

        // An empty audio path answers "没有音频" instead of playing.
        weex.callModuleMethod("VoiceModule", "startPlay", "", answers);
        assertEquals("没有音频", answers.last("message"));
    }

    /** VoiceModule: a recording reaches the stand-in and the page gets its address; playing answers the length. */
    @Test
    public void weexModuleUploadsAndPlays() {
        WXSDKInstance weex = Jobs.weexPage("https://portal.example/dist/views/voice.js");
        Jobs.Answers answers = new Jobs.Answers();
        weex.callModuleMethod("VoiceModule", "startRecord", answers);
        AppHost.idle(200);
        weex.callModuleMethod("VoiceModule", "stopRecord", answers);
        // Two answers are expected: the start message and, after the upload, the success with the
        // audio address in its data map.
        AppHost.waitFor(() -> answers.list.size() == 2);
        assertEquals("音频保存到云端成功！", answers.last("message"));
        String audio = (String) ((Map<?, ?>) answers.last("data")).get("audioPath");
        assertTrue(audio.endsWith(upload().get("name").getAsString()));

        weex.callModuleMethod("VoiceModule", "startPlay", audio, answers);
        // The length answer is posted to the main looper, so the looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:05", answers.last("data"));
    }

    /** Dictation: the recogniser's dialog shows the module's listening line, and the recogniser's error reaches the page as a failure with its code. */
    @Test
    public void dictationShowsTheListeningLineAndHandsTheRecognizersErrorToThePage() {
        WXSDKInstance weex = Jobs.weexPage("https://portal.example/dist/views/speech.js");
        Jobs.Answers answers = new Jobs.Answers();
        weex.callModuleMethod("SpeechModule", "getSpeechString", answers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The recogniser's dialog carries the module's line in the view tagged "textlink".
        assertEquals("正在听...", ((TextView) dialog.getWindow().getDecorView().findViewWithTag("textlink")).getText().toString());
        // Idling lets the recogniser's error reach the module, which answers with result false and
        // the error code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, answers.last("result"));
        assertTrue(answers.last("message").toString().startsWith("拼写失败,error code:"));
    }

    /** The article's voice button reads the text without its markup; pressed again it pauses, then resumes. */
    @Test
    public void articleReadsAloudPausesAndResumes() {
        InfoBean info = new InfoBean();
        info.setInfoId("n1");
        info.setInfotitle("职工服务中心正式开放");
        info.setResourceId("news");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                Jobs.opened(host -> ArticleActivity.intentArticle(host, info, ""))).setup().get();
        // The article finishes loading when its progress dialog closes; only then is its text
        // available to read.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The article's text as spoken, with its markup removed.
        String text = "职工服务中心今天正式开放，提供一站式服务。";
        View voice = article.findViewById(R.id.voice_btn);
        press(voice);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // trim() allows for whitespace left around the text once the markup is stripped.
        assertEquals(text, tts.getLastSpokenText().trim());
        // Pressed again while it reads, it pauses; a third press resumes.
        press(voice);
        // A second press while reading stops the speech engine, which is how the article pauses.
        assertTrue(tts.isStopped());
        press(voice);
        assertFalse(tts.isStopped());
        // Resuming speaks again, so the engine has spoken twice in all.
        assertEquals(2, tts.getSpokenTextList().size());
        // Idling runs the completion callback, which shows the "播放完成" toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    }

    /** A tap a second after the last, which the article takes (it ignores quick repeats). */
    private static void press(View button) {
        // Advancing the clock one second keeps each tap from counting as a quick repeat that the
        // article ignores.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        button.performClick();
    }

    private static String voice(WebviewActivity screen, String action, String... args) throws Exception {
        // VoicePlugin runs on the given screen, and its last answer is returned, with the OK: or
        // ERROR: prefix.
        return Jobs.exec(screen, "VoicePlugin", action, args).last;
    }

    /** The audio file of the one upload the stand-in kept: its name and size. */
    private JsonObject upload() {
        // The server writes its data from its own thread, so reads hold the data's lock.
        synchronized (server.data()) {
            assertEquals(1, server.data().array("uploads").size());
            // deepCopy returns a detached object, so later writes by the server cannot change what
            // the test is checking.
            return server.data().array("uploads").get(0).getAsJsonObject().getAsJsonObject("files").getAsJsonObject("audiofile").deepCopy();
        }
    }
}
