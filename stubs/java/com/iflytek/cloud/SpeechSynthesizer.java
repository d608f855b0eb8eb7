// Stand-in for iFlytek MSC's SpeechSynthesizer (not served): speaks the text with the device's
// own text-to-speech engine.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Context context;
    private final Map<String, String> params = new HashMap<>();
    private TextToSpeech tts;

    private SpeechSynthesizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(context);
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /**
     * Only speed is applied (50 is normal rate); the listener hears only of a failed start, unlike
     * iFlytek, which reports each completion.
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setSpeechRate(Integer.parseInt(params.getOrDefault(SpeechConstant.SPEED, "50")) / 50f);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
            } else if (listener != null) {
                listener.onCompleted(new SpeechError(status, "text-to-speech unavailable"));
            }
        });
        return ErrorCode.SUCCESS;
    }
}
