// Stand-in for iFlytek MSC's SpeechRecognizer (not served): the cloud recogniser cannot be reached
// here, so each listening session ends with a "no speech recognised" error on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        cancel();
        session = () -> {
            session = null;
            listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech recognised"));
        };
        handler.post(session);
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        if (session != null) {
            handler.removeCallbacks(session);
            session = null;
        }
    }
}
