// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) SpeechSynthesizer, which
// speaks a text with iFlytek's cloud voices. The stand-in hands the text to the device's own
// speech engine (android.speech.tts.TextToSpeech), with the "speed", "pitch" and "volume"
// parameters (0-100, 50 normal), and reports its progress to the SynthesizerListener. That engine
// cannot pause: pauseSpeaking stops, and resumeSpeaking speaks the text again from its start.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** The SDK's codes for an engine that failed to start, and for a call it refused. */
    private static final int ERROR_ENGINE_INIT_FAIL = 21003;
    private static final int ERROR_ENGINE_CALL_FAIL = 21004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final TextToSpeech tts;
    private SynthesizerListener listener;
    private String text;
    private int utterance;
    private boolean speaking;
    private boolean paused;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (initListener != null) {
                initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : ERROR_ENGINE_INIT_FAIL);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(() -> {
                    if (isCurrent(utteranceId) && listener != null) {
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(() -> {
                    if (isCurrent(utteranceId)) {
                        speaking = false;
                        if (listener != null) {
                            listener.onSpeakProgress(100, 0, text.length());
                            listener.onCompleted(null);
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                mainHandler.post(() -> {
                    if (isCurrent(utteranceId)) {
                        speaking = false;
                        if (listener != null) {
                            listener.onCompleted(new SpeechError(ERROR_ENGINE_CALL_FAIL, "语音合成失败"));
                        }
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * "params" with null clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        this.text = text;
        paused = false;
        return speak();
    }

    private int speak() {
        if (text == null || text.isEmpty()) {
            return ERROR_ENGINE_CALL_FAIL;
        }
        tts.setSpeechRate(percent("speed") / 50f);
        tts.setPitch(percent("pitch") / 50f);
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, percent("volume") / 100f);
        String id = String.valueOf(++utterance);
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, id) != TextToSpeech.SUCCESS) {
            speaking = false;
            return ERROR_ENGINE_CALL_FAIL;
        }
        speaking = true;
        return 0;
    }

    private int percent(String key) {
        try {
            return parameters.containsKey(key) ? Integer.parseInt(parameters.get(key)) : 50;
        } catch (NumberFormatException e) {
            return 50;
        }
    }

    private boolean isCurrent(String utteranceId) {
        return String.valueOf(utterance).equals(utteranceId);
    }

    public void stopSpeaking() {
        utterance++;
        speaking = false;
        paused = false;
        tts.stop();
    }

    public void pauseSpeaking() {
        if (speaking) {
            utterance++;
            tts.stop();
            speaking = false;
            paused = true;
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (paused) {
            paused = false;
            if (speak() == 0 && listener != null) {
                listener.onSpeakResumed();
            }
        }
    }

    /** A paused text still counts as speaking, as in the SDK, until it is stopped or done. */
    public boolean isSpeaking() {
        return speaking || paused;
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }
}
