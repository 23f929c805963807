/*
 * Wraps a speech synthesizer from a speech SDK to read text aloud. The constructor registers the
 * app id and creates the synthesizer, speak reapplies every synthesis parameter before each start,
 * and the listener reports start and completion by toast. Two states sit side by side: isSpeaking
 * asks the synthesizer, while isActive returns a flag that this class keeps from speak, pause,
 * resume and the completion callback.
 */
package com.eldero.android.product.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

public class TtsPlayer {

    private String voiceName = "xiaoyan";
    private String engineType = "cloud";

    private SpeechSynthesizer synthesizer;
    private Context context;
    private boolean speaking = false;

    public TtsPlayer(Context context) {
        this.context = context;
        SpeechUtility.createUtility(context.getApplicationContext(), "appid=" + context.getString(R.string.app_id));
        // initListener is declared below, but as a field initializer it is already set when the
        // constructor body runs.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    private InitListener initListener = code -> {
        if (code != 0) {
            ToastUtils.showMessage("初始化失败,错误码：" + code);
        }
    };

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {

        @Override
        public void onCompleted(SpeechError error) {
            // Only a completion without an error clears speaking; after an error, isActive still
            // returns true.
            if (error == null) {
                speaking = false;
                ToastUtils.showMessage("播放完成");
            } else {
                ToastUtils.showMessage(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            // 21001: 合成音频缓冲事件
            if (21001 == arg0) {
                byte[] buf;
                buf = arg3.getByteArray("buffer");
                String bufferInfo = "buf is =" + buf;
            }
        }

        @Override
        public void onSpeakBegin() {
            ToastUtils.showMessage("开始播放");
        }

        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {
        }

        @Override
        public void onSpeakResumed() {

        }
    };

    private void applyParameters() {
        // 清空参数
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (engineType.equals("cloud")) {
            synthesizer.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            synthesizer.setParameter("tts_data_notify", "1");
            synthesizer.setParameter("voice_name", voiceName);
            //设置合成语速
            synthesizer.setParameter("speed", "50");
            //设置合成音调
            synthesizer.setParameter("pitch", "50");
            synthesizer.setParameter("volume", "50");

        } else {
            synthesizer.setParameter("engine_type", "local");
            // 设置本地合成发音人为空
            synthesizer.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");
        // 设置音频保存格式和路径
        synthesizer.setParameter("audio_format", "pcm");
        // The synthesized audio goes to one fixed PCM file under the external storage root, shared
        // by every speak call.
        synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Stops playback, then destroys the synthesizer. The field is not cleared, so the null checks
     * in the other methods still pass afterwards.
     */
    public void release() {
        if (null != synthesizer) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }

    public void pause() {
        if (null != synthesizer) {
            synthesizer.pauseSpeaking();
            speaking = false;
        }
    }

    public void resume() {
        if (null != synthesizer) {
            synthesizer.resumeSpeaking();
            speaking = true;
        }
    }

    /**
     * Pauses without touching speaking, so isActive stays true, which lets a caller tell this
     * pause apart from pause().
     */
    public void pauseQuietly() {
        if (null != synthesizer) {
            synthesizer.pauseSpeaking();
        }
    }

    public void speak(String text) {
        // speaking is set before the start call and stays true even when startSpeaking returns an
        // error code.
        speaking = true;
        FlowerCollector.onEvent(context, "tts_play");
        applyParameters();
        int code = synthesizer.startSpeaking(text, synthesizerListener);
        if (code != 0) {
            ToastUtils.showMessage("语音合成失败,错误码:" + code);
        }

    }

    public boolean isSpeaking() {
        if (null != synthesizer) {
            return synthesizer.isSpeaking();
        } else {
            return false;
        }
    }

    public boolean isActive() {
        return speaking;
    }

}
