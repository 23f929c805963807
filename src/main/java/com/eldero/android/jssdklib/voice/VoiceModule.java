/*
 * Weex module that records MP3 audio, uploads it, and plays audio from a path. startRecord checks
 * storage and a busy flag and asks for RECORD_AUDIO. start then creates soundFile and mRecorder.
 * stopRecord stops the recorder and goes through uploadAudio to upload, which sends the server's
 * audio path to JavaScript. soundFile, mRecorder and isrecording are shared across these calls.
 * Playback uses the MediaPlayer of the shared AudioPlayerManager.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.AppConfig;
import app.common.ResultMaps;
import app.common.core.media.audio.IdGenerator;
import app.common.core.media.audio.AudioPlayerManager;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceModule extends WXModule {
    /**
     * Shared instance: startPlay, stopPlay and the completion listener all drive its one
     * MediaPlayer.
     */
    private AudioPlayerManager player = AudioPlayerManager.getInstance();
    /**
     * Set by start. An upload callback clears it only if it still names the uploaded file.
     * stopRecord checks that it exists to decide whether a recording is present.
     */
    private File soundFile;
    private MP3Recorder mRecorder;
    private Disposable mDisposable;
    /**
     * Blocks a second startRecord. Cleared by stopRecord, onActivityDestroy, a failed start and a
     * refused or failed permission request.
     */
    private boolean isrecording = false;

    /**
     * The three helpers skip a null callback and differ only in the result shape built by
     * ResultMaps.
     */
    private void success(String str, JSCallback callbackContext) {
        if (callbackContext != null) {
            callbackContext.invoke(ResultMaps.successMessage(str));
        }
    }

    private void success(Object object, String message, JSCallback callbackContext) {
        if (callbackContext != null) {
            callbackContext.invoke(ResultMaps.success(object, message));
        }
    }

    private void error(String message, JSCallback callbackContext) {
        if (callbackContext != null) {
            callbackContext.invoke(ResultMaps.error(message));
        }
    }

    /**
     * 开始录音
     */
    private void start(JSCallback callback) {
        // Also set here because start is the point where recording really begins. The catch below
        // clears it if setup fails.
        isrecording = true;
        try {
            // Math.random() is in [0,1), so the suffix is 0 to 99, for example "<id>-42.mp3".
            int fileName = (int) (100 * Math.random());
            soundFile = new File(FileUtils.getExternalDirectory(Environment.DIRECTORY_MUSIC)
                    + File.separator, IdGenerator.generateId() + "-" + fileName + ".mp3");
            mRecorder = new MP3Recorder(soundFile);
            // 开始录制
            mRecorder.start();
            // Sent only once the recorder has started.
            success("正在录音...", callback);
        } catch (Exception e) {
            isrecording = false;
            error("录音失败", callback);
            e.printStackTrace();
        }
    }

    /**
     * 上传到云端
     */
    private void upload(JSCallback callbackContext) {
        // Same token scheme as the video upload: one timestamp goes in both uniquecode and
        // tokenuuid.
        long uniquecode = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.hash(uniquecode + "YOUR_TOKEN_SALT" + AppConfig.deviceId);
        // With no existing file, nothing is sent, no dialog appears and JavaScript gets no answer.
        if (soundFile != null && soundFile.exists()) {
            JmTipDialog speechDialog = new JmTipDialog.Builder(mWXSDKInstance.getContext())
                    .setStyle(1)
                    .setMessage("正在上传录音...")
                    .create();
            speechDialog.show();
            // Captures the file being sent. If a newer recording replaces soundFile before the
            // response arrives, the callbacks leave the newer file alone.
            File uploadFile = soundFile;
            HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(uniquecode))
                    .addParam("tokenuuid", tokenuuid)
                    .addFile("audiofile", soundFile)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errorCode, String ex) {
                            if (soundFile == uploadFile) {
                                soundFile = null;
                            }
                            // Dismissed in both callbacks, so the progress dialog closes however
                            // the request ends.
                            speechDialog.dismiss();
                            ToastUtils.showToast("音频保存到云端失败！" + ex);
                            error("音频保存到云端失败！" + ex, callbackContext);
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (soundFile == uploadFile) {
                                soundFile = null;
                            }
                            speechDialog.dismiss();
                            // An empty body shows a toast only; JavaScript gets no callback.
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showToast("音频保存到云端失败！");
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code", "0");
                                // Only code "200" with result "true" reaches JS as a success; a
                                // parse error as an error. Every other outcome ends in a toast or
                                // in silence.
                                if (code.equals("200")) {
                                    String data = jsonObject.optString("data", "");
                                    if (StringUtils.isBlank(data)) {
                                        return;
                                    }
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String result = jsonObject1.optString("result", "false");
                                    // For example, data {"result":"true","voicejson":"a"} sends
                                    // {"audioPath":"a"} with the success message.
                                    String voiceJson = jsonObject1.optString("voicejson", "");
                                    if ("true".equals(result)) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("audioPath", voiceJson);
                                        success(map,"音频保存到云端成功！", callbackContext);
                                    } else if ("false".equals(result)){
                                        ToastUtils.showToast("音频保存到云端失败！");
                                    }
                                }
                            } catch (JSONException e) {
                                error("音频保存到云端失败！", callbackContext);
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void uploadAudio(JSCallback callback) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network, only a toast is shown; soundFile stays set and the callback is not
            // called.
            Toast.makeText(mWXSDKInstance.getContext(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        } else {
            upload(callback);
        }
    }

    @Override
    public void onActivityDestroy() {
        // The recorder is stopped only when a recording file exists. The flag is cleared either
        // way so that a later startRecord is not blocked.
        if (soundFile != null && soundFile.exists()) {
            if (mRecorder != null) {
                // 停止录制
                mRecorder.stop();
            }
        }
        isrecording = false;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onActivityDestroy();
    }

    /**
     * 播放音频
     */
    @JSMethod
    public void startPlay(String path, JSCallback callback) {
        // A null or empty path is reported as "no audio" without touching the player.
        if (path != null && !"".equals(path)) {
            try {
                // MediaPlayer accepts setDataSource only in its idle state. A player that is still
                // busy throws IllegalStateException, which the second catch shows as a "playing"
                // toast.
                player.mediaPlayer.setDataSource(path);
                player.mediaPlayer.prepareAsync();
                player.mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    // Once preparation finishes, playback starts and the formatted duration is
                    // sent to JavaScript.
                    player.mediaPlayer.start();
                    success(IdGenerator.formatDuration(player.mediaPlayer.getDuration()), "音频时长", callback);
                });
                // Resetting on completion returns the player to idle, so the next startPlay can
                // set a new source.
                player.mediaPlayer.setOnCompletionListener(mp -> player.mediaPlayer.reset());
            } catch (IOException e) {
                error("播放失败", callback);
                e.printStackTrace();
            } catch (IllegalStateException e) {
                ToastUtils.showToast("播放中...");
                e.printStackTrace();
            }
        } else {
            error("没有音频", callback);
        }
    }

    /**
     * 开始录音
     */
    @JSMethod
    public void startRecord(JSCallback callback) {
        // Storage is checked before the busy flag, so this early return leaves isrecording
        // unchanged.
        if (!FileUtils.isSdCardAvailable()) {
            ToastUtils.showToast("SD卡不存在，请插入SD卡！");
            return;
        }
        // Checked and set before the permission request, and cleared again if permission is
        // refused.
        if (isrecording) {
            ToastUtils.showToast("正在录音！");
            return;
        }
        isrecording = true;
        Activity context = (Activity) mWXSDKInstance.getContext();
        // The error handler also clears the flag, so a failed permission request does not block
        // recording forever.
        mDisposable = new RxPermissions(context)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        start(callback);
                    } else {
                        isrecording = false;
                        ToastUtils.showToast("您已拒绝权限，无法使用录音组件");
                    }
                }, throwable -> isrecording = false);

    }

    /**
     * 停止播放音频
     */
    @JSMethod
    public void stopPlay() {
        // reset stops any playback and returns the player to idle, ready for the next startPlay.
        player.mediaPlayer.reset();
    }

    /**
     * 停止录音
     */
    @JSMethod
    public void stopRecord(JSCallback callback) {
        // If no recording file exists, only a toast is shown and isrecording keeps its current
        // value.
        if (soundFile != null && soundFile.exists()) {
            isrecording = false;
            mRecorder.stop();
            // Upload starts right after the recorder stops, so the file sent is the finished
            // recording.
            uploadAudio(callback);
        } else {
            ToastUtils.showToast("未录音");
        }

    }

}
