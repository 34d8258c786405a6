/*
 * Keeps one process-wide TextToSpeech engine behind a lazily created singleton, and init must run
 * before speakText. The asynchronous init callback sets Chinese language, normal pitch and normal
 * rate, but only on success. speakText speaks only in the "dingdang" build flavor and does nothing
 * in any other flavor. shutDown releases the engine and nulls it out.
 */
package com.norrerix.uqbike.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.norrerix.uqbike.BuildConfig;

import java.util.Locale;

public class SpeechUtils {
    private static final String TAG = "SpeechUtils";
    private static TextToSpeech textToSpeech;
    private Context context;

    private static SpeechUtils singleton;

    /**
     * Uses double-checked locking so concurrent first calls create only one instance. Later calls
     * ignore their context.
     */
    public static void init(Context context) {
        if (singleton == null) {
            synchronized (SpeechUtils.class) {
                if (singleton == null) {
                    singleton = new SpeechUtils(context);
                }
            }
        }
    }

    private SpeechUtils(Context context) {
        this.context = context;
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.CHINESE);
                    textToSpeech.setPitch(1.0f);
                    textToSpeech.setSpeechRate(1.0f);
                }
            }
        });
    }

    public static void speakText(String text) {
        if (BuildConfig.FLAVOR.equalsIgnoreCase("dingdang")) {
            if (textToSpeech == null) {
                throw new RuntimeException("have you initialed SpeechUtils?");
            }
            // QUEUE_FLUSH drops whatever is still being spoken or queued, so the newest text
            // always wins.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public static void shutDown() {
        // Does nothing while the engine is speaking, so a call made mid-utterance leaves the
        // engine running.
        if (null != textToSpeech && !textToSpeech.isSpeaking()) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

}
