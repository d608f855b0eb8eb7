// Stand-in for iFlytek MSC's RecognizerDialog (not served): a listening dialog over the recogniser
// stand-in, so a session ends with its "no speech recognised" error.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    /**
     * The dialog shows just an ellipsis label, not iFlytek's animated listening view.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        TextView label = new TextView(context);
        label.setText("…");
        label.setPadding(48, 48, 48, 48);
        setContentView(label);
    }

    public void setParameter(String key, String value) {
        recognizer.setParameter(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            public void onBeginOfSpeech() {
            }

            public void onEndOfSpeech() {
            }

            public void onResult(RecognizerResult result, boolean isLast) {
                if (listener != null) listener.onResult(result, isLast);
            }

            public void onVolumeChanged(int volume, byte[] data) {
            }

            public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
            }

            public void onError(SpeechError error) {
                if (listener != null) listener.onError(error);
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.cancel();
        super.dismiss();
    }
}
