/*
 * Exposes audio recording, upload and playback to a Cordova web page, with execute dispatching
 * four actions once the media switch in AppConfig is on. startVoice moves to the UI thread, asks
 * for microphone permission through RxPermissions and then starts an MP3Recorder writing a new
 * file in the public music directory. stopVoice stops that recorder and, when online, posts the
 * file with an MD5 token to the upload URL, answering the page with the returned audio path.
 * playVoice and stopPlayVoice drive the MediaPlayer held by AudioPlayerManager, and stopVoice
 * needs a prior startVoice to have created the file.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;
import app.common.core.media.audio.AudioPlayerManager;
import app.common.core.media.audio.IdGenerator;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlugin extends CordovaPlugin {

    /**
     * Pending permission request, disposed in onDestroy so its callback cannot start a recorder
     * after the plugin is torn down.
     */
    private Disposable permissionDisposable;
    private MP3Recorder recorder;
    /**
     * Stays set after stopping, so stopRecording and uploadAudio both work on the most recent
     * recording.
     */
    private File recordFile;
    private AudioPlayerManager player = AudioPlayerManager.getInstance();
    /**
     * Blocks a second startVoice; set in startRecording and cleared on stop, on recorder failure
     * and in onDestroy.
     */
    private boolean recording = false;
    /**
     * One object reused for every upload; each success overwrites the same four keys.
     */
    private JSONObject result = new JSONObject();


    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // With media disabled every action returns true, so Cordova treats it as handled, but only
        // a toast is shown and no callback result is sent.
        if (!AppConfig.mediaEnabled) {
            ToastUtils.showToast("媒体资源组件未被开启");

            return true;
        }
        if ("startVoice".equals(action)) {

            if (!recording) {
                // The permission dialog and recorder start both run on the UI thread.
                cordova.getActivity().runOnUiThread(() -> startVoiceRecord(callbackContext));

            } else {
                // A repeated start while recording only shows a toast and leaves the callback
                // unanswered.
                ToastUtils.showToast("正在录音！");
            }


            return true;

        } else if ("stopVoice".equals(action)) {

            stopRecording(callbackContext);

            return true;
        } else if ("playVoice".equals(action)) {

            // The first argument is the path or URL to play; if it is absent, getString throws a
            // JSONException out of execute.
            playVoice(args.getString(0), callbackContext);

            return true;
        } else if ("stopPlayVoice".equals(action)) {

            stopPlayVoice();

            return true;
        }

        else {

            // Returning false tells Cordova the action name is unknown.
            return false;
        }
    }

    private void startVoiceRecord(final CallbackContext callbackContext) {

        requestRecordPermission(callbackContext);
    }

    @Override
    public void onDestroy() {
        // The recorder is stopped only when a recording file exists, which means startRecording
        // ran at least once.
        if (recordFile != null && recordFile.exists()) {
            if (recorder != null) {
                recorder.stop();
            }
        }
        recording = false;
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        super.onDestroy();
    }

    private void stopPlayVoice() {

        // Reset puts the shared player back in its idle state, so the next playVoice can set a new
        // data source.
        player.mediaPlayer.reset();
    }

    private void playVoice(String path, CallbackContext callbackContext) {

        // A null or empty path is reported through success with a message, not through error.
        if (path == null || "".equals(path)) {
            callbackContext.success("没有音频");
        } else {
            try {
                player.mediaPlayer.setDataSource(path);
                // Preparation is asynchronous, so the caller is answered later from onPrepared
                // with the duration.
                player.mediaPlayer.prepareAsync();

                player.mediaPlayer.setOnPreparedListener(mp -> onPrepared(callbackContext,mp));

                // Resetting on completion lets the next playVoice call setDataSource, which
                // MediaPlayer only accepts in the idle state.
                player.mediaPlayer.setOnCompletionListener(mp -> onPlayCompleted(mp));

            } catch (IOException e) {

                e.printStackTrace();
                callbackContext.error(e.getMessage());
            }

        }
    }

    private void onPlayCompleted(MediaPlayer mp) {

        player.mediaPlayer.reset();

    }

    private void onPrepared(CallbackContext callbackContext,MediaPlayer mp) {

        player.mediaPlayer.start();

        // The duration in milliseconds from MediaPlayer is turned into display text by
        // IdGenerator.formatDuration.
        callbackContext.success(IdGenerator.formatDuration(player.mediaPlayer.getDuration()));
    }

    private void stopRecording(CallbackContext callbackContext) {

        // Without a file on disk there is nothing to stop or upload, so the caller gets an error.
        if (recordFile != null && recordFile.exists()) {
            recording = false;
            recorder.stop();
            // The upload starts only after stop, so the MP3 file is complete when it is sent.
            checkNetworkAndUpload(callbackContext);
        } else {
            callbackContext.error("没有录音");
        }
    }

    public void checkNetworkAndUpload(CallbackContext callbackContext) {
        // When offline only a toast is shown and the recording stays on disk.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        } else {

            uploadAudio(callbackContext);
        }
    }

    private void uploadAudio(CallbackContext callbackContext) {

        // This millisecond timestamp is sent as uniquecode and is also the first part of the token
        // input.
        long uniqueCode = System.currentTimeMillis();
        // Upload token: hash of timestamp, shared salt and device id
        String str = uniqueCode + ("YOUR_TOKEN_SALT") + AppConfig.deviceId;
        // The token is MD5 over timestamp, then salt, then device id, in that order; a timestamp
        // of 1000 and device id d hash the string "1000" + salt + "d".
        String token = EncryptUtils.md5(str);

        if (recordFile != null && recordFile.exists()) {

            HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(uniqueCode))
                    .addParam("tokenuuid", token)
                    .addFile("audiofile", recordFile)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errorNo, String msg) {
                            ToastUtils.showToast("音频保存到云端失败！" + msg);
                            callbackContext.error("音频保存到云端失败！" + msg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // An empty body only shows a toast; the callback gets no result.
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showToast("音频保存到云端失败！");
                            } else {
                                try {
                                    JSONObject uploadMsg = new JSONObject(response);
                                    // A missing code defaults to "0", so only an explicit "200"
                                    // goes on to the data.
                                    String code = uploadMsg.optString("code", "0");
                                    if (code.equals("200")) {
                                        // The data field holds a second JSON document as a string,
                                        // which is parsed again below.
                                        String result = uploadMsg.optString("data", "");
                                        if (!StringUtils.isBlank(result)) {
                                            JSONObject jsonObject = new JSONObject(result);

                                            String flag = jsonObject.optString("result", "false");
                                            String path = jsonObject.optString("voicejson", "");
                                            // Only the literal "true" succeeds; the caller
                                            // receives result "true", empty picPath and videoPath,
                                            // and audioPath set to voicejson.
                                            if ("true".equals(flag)) {
                                                VoicePlugin.this.result.put("result","true");

                                                VoicePlugin.this.result.put("picPath","");
                                                VoicePlugin.this.result.put("videoPath","");
                                                VoicePlugin.this.result.put("audioPath",path);

                                                callbackContext.success(VoicePlugin.this.result);
                                            } else if ("false".equals(flag)) {
                                                ToastUtils.showToast("音频保存到云端失败！");
                                            }
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed body or data string is reported to the caller as
                                    // an error.
                                    callbackContext.error(e.getMessage());
                                }


                            }
                        }
                    });
        }
    }

    private void requestRecordPermission(CallbackContext callbackContext) {
        // Storage is checked before asking permission, because the recording file goes to public
        // storage.
        if (!FileUtils.isSdCardAvailable()) {
            ToastUtils.showToast("SD卡不存在，请插入SD卡！");
            return;
        }

        permissionDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(isGranted -> onRecordPermissionResult(callbackContext,isGranted));
    }

    /**
     * isGranted is unboxed here; a grant starts recording right away on the subscriber's thread.
     */
    private void onRecordPermissionResult(CallbackContext callbackContext,Boolean isGranted) throws Exception {
        if (isGranted) {
            startRecording(callbackContext);
        } else {
            ToastUtils.showToast("您已拒绝权限，无法使用录音组件");
        }
    }

    private void startRecording(CallbackContext callbackContext) {

        recording = true;
        try {
            double zhenXiang = Math.random();
            int xiangAfter2 = (int) (zhenXiang * 100);
            // The name is the generated id plus a number from 0 to 99; a random value of 0.4271
            // gives 42, so the name becomes "<id>-42.mp3".
            recordFile = new File(FileUtils.getPublicDirectory(Environment.DIRECTORY_MUSIC) + File.separator, IdGenerator.generateId() + "-" + xiangAfter2 + ".mp3");
            recorder = new MP3Recorder(recordFile);
            recordIndex++;

            recorder.start();
            callbackContext.success("开始录音");

        } catch (Exception e) {
            // Clearing the flag lets a later startVoice try again after a failed start.
            recording = false;
            e.printStackTrace();
            callbackContext.error("录音失败");
        }
    }

    /**
     * Starts at 1 and goes up by one for each recorder created in startRecording.
     */
    private int recordIndex = 1;



}
