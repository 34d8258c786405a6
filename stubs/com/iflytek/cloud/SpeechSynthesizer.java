// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud, not served by any
// registry): hands speech on to Android's TextToSpeech and reports its init result.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    // iFlytek's speed, pitch and volume run from 0 to 100 with 50 as normal.
    private static final float NORMAL = 50f;

    private final TextToSpeech tts;
    private final Map<String, String> parameters = new HashMap<>();
    private int utteranceCount;

    private SpeechSynthesizer(Context context, final InitListener listener) {
        // Speech comes from the device's TextToSpeech engine rather than iFlytek's cloud, so the
        // voice depends on the installed engine, and init reports that engine's status.
        tts = new TextToSpeech(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (listener != null) {
                            // TextToSpeech.ERROR (-1) is passed on as the failure code.
                            listener.onInit(status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : status);
                        }
                    }
                });
    }

    /**
     * Returns at once; listener.onInit follows when the TextToSpeech engine is ready (or fails).
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /**
     * (PARAMS, null) clears every parameter. Speed, pitch, volume and stream type are applied;
     * engine, voice name and audio focus have no TextToSpeech counterpart and are only kept.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            if (value == null) parameters.clear();
            return true;
        }
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        if (SpeechConstant.SPEED.equals(key)) {
            tts.setSpeechRate(scale(value));
        } else if (SpeechConstant.PITCH.equals(key)) {
            tts.setPitch(scale(value));
        }
        return true;
    }

    /**
     * iFlytek's synthesizer reports speaking progress and completion through the listener; this
     * stub ignores it and never calls back.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        Bundle params = new Bundle();
        String stream = parameters.get(SpeechConstant.STREAM_TYPE);
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, parseInt(stream, AudioManager.STREAM_MUSIC));
        String volume = parameters.get(SpeechConstant.VOLUME);
        if (volume != null) {
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME,
                    Math.max(0f, Math.min(1f, parseInt(volume, 100) / 100f)));
        }
        int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "speech-" + (++utteranceCount));
        return result == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : result;
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public boolean destroy() {
        tts.shutdown();
        return true;
    }

    private static float scale(String value) {
        if (value == null) return 1f;
        return Math.max(0.1f, parseInt(value, (int) NORMAL) / NORMAL);
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
