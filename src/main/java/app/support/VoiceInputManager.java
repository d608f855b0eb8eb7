package app.support;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.tencent.smtt.sdk.WebView;
import com.prinenex.erpmobile.app.PrineNexApp;
import com.prinenex.widget.voicewaveview.VoiceWaveView;
import com.elvirex.erpmobile.R;

import java.util.List;

import app.util.Logger;
import app.util.ScreenUtil;
import app.util.ToastUtil;

import config.AppConfig;

import app.metadata.AppMetaData;

import permission.PermissionCallback;
import permission.PermissionCallbackDefaults;
import permission.PermissionRequest;

import permission.PermissionRationale;

import web.JsBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceInputManager {
    /**
     * Holds the latest dialog built by createDialog; each call replaces it.
     */
    public Dialog dialog;
    public static VoiceInputManager instance;
    /**
     * Set by each startRecognition call and read by the dialog's dismiss listener; it is null
     * until recognition has started once.
     */
    public SpeechRecognizer recognizer;

    /**
     * Registers the SDK with the application context and an id from the app metadata, in the form
     * "appid=<id>", before any recognizer or synthesizer is made.
     */
    public VoiceInputManager() {
        SpeechUtility.createUtility(PrineNexApp.getContext(),
                "appid=" + AppMetaData.Companion.getLazy().getXfAppId());
    }

    /**
     * The unlocked check avoids locking after the first call, and the locked check stops two
     * racing threads from both constructing an instance.
     */
    public static VoiceInputManager getInstance() {
        if (instance == null) {
            synchronized (VoiceInputManager.class) {
                if (instance == null) {
                    instance = new VoiceInputManager();
                }
            }
        }
        return instance;
    }

    /**
     * The WebView path runs only when webView is non-null, and the Java path only when callback is
     * non-null, so callers pass null for the channel they do not use.
     */
    public final void requestAudioPermission(final Activity activity, final WebView webView, final String callbackId, final VoiceResultCallback callback) {
        PermissionRequest.with(activity)
                .rationale(new PermissionRationale(activity.getString(R.string.str_use_audio_permission), activity.getString(R.string.str_speech_exchange)))
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean always) {
                        // The library's default denial handling runs first; the extra toast
                        // appears only when always is true.
                        PermissionCallbackDefaults.onDenied(this, permissions, always);
                        if (always) {
                            ToastUtil.show(activity, activity.getResources().getString(R.string.str_audio_permission));
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean always) {
                        // The dialog is shown before listening starts, and recognition later
                        // closes it by dismissing it.
                        Dialog dialog = createDialog(activity);
                        startRecognition(activity, dialog, webView, callbackId, callback);
                    }
                });
    }

    /**
     * The dialog covers the whole screen with no dim and a transparent background. Neither back
     * nor an outside touch cancels it, so it closes only when code dismisses it, as
     * startRecognition does on the final result or an error.
     */
    public final Dialog createDialog(final Activity activity) {
        dialog = new Dialog(activity);
        View contentView = View.inflate(activity, R.layout.layout_voice_input, null);
        final VoiceWaveView waveView = contentView.findViewById(R.id.voiceWaveView);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0);
        dialog.getWindow().setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtil.getScreenWidth(activity);
        lp.height = ScreenUtil.getScreenHeight(activity);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // FLAG_NOT_FOCUSABLE leaves input focus on the activity window underneath.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        configureWaveView(waveView);
        dialog.show();
        // Dismissing stops the animation and cancels the recognizer stored in the field, so every
        // dismiss path ends listening.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                waveView.stop();
                if (recognizer != null) {
                    recognizer.cancel();
                }
            }
        });
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void startVoiceInputForWeb(Activity activity, WebView webView, String callbackId) {
        requestAudioPermission(activity, webView, callbackId, null);
    }

    public void startVoiceInputWithCallback(Activity activity, VoiceResultCallback callback) {
        requestAudioPermission(activity, null, null, callback);
    }

    /**
     * Builds a new cloud synthesizer on every call with a fixed voice, speed 50 and volume 80. It
     * speaks with no listener, so completion and errors are not reported back here.
     */
    public final void speakText(Activity activity, String text) {
        SpeechSynthesizer synthesizer = SpeechSynthesizer.createSynthesizer(activity, null);
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        synthesizer.setParameter(SpeechConstant.SPEED, "50");
        synthesizer.setParameter(SpeechConstant.VOLUME, "80");
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        synthesizer.startSpeaking(text, null);
    }

    /**
     * Given to each recognizer created in startRecognition; it only logs the code, and a failure
     * does not stop startRecognition from configuring and starting listening.
     */
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.i("TAG/speech", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Logger.e("TAG/speech", "初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * Sets the duration, then adds three header, seven body and three footer values in that order,
     * with header and footer mirroring each other, and starts animating; the dismiss listener
     * stops it.
     */
    public final void configureWaveView(VoiceWaveView waveView) {
        waveView.setDuration(150);
        waveView.addHeader(2);
        waveView.addHeader(2);
        waveView.addHeader(4);
        waveView.addBody(12);
        waveView.addBody(15);
        waveView.addBody(32);
        waveView.addBody(38);
        waveView.addBody(32);
        waveView.addBody(13);
        waveView.addBody(10);
        waveView.addFooter(4);
        waveView.addFooter(2);
        waveView.addFooter(2);
        waveView.start();
    }

    public interface VoiceResultCallback {
        void onResult(String text);
    }

    /**
     * Uses the SDK's built-in RecognizerDialog instead of createDialog. It asks for no permission
     * itself, does not set the recognizer field, and reports text only to the WebView.
     */
    public void startDialogRecognition(final Activity activity, final WebView webView, final String callbackId) {
        // Results arrive in several chunks, so text builds up across every onResult call of this
        // session and is delivered only on the last one.
        final StringBuffer text = new StringBuffer();
        final RecognizerDialog dialog = new RecognizerDialog(activity, null);
        // "en" selects en_us; any other language value, null included, selects zh_cn.
        if ("en".equals(AppConfig.getConfig().language)) {
            dialog.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            dialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        }
        dialog.setParameter(SpeechConstant.ACCENT, "mandarin");
        dialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                String result = recognizerResult.getResultString();
                Log.i("讯飞识别的结果：", result);
                Log.i("讯飞识别的结果：", "b参数是什么 " + isLast);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ws");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("cw");
                        for (int j = 0; j < jsonArray2.length(); ++j) {
                            String voiceText = jsonArray2.getJSONObject(j).getString("w");
                            text.append(voiceText);
                        }
                    }
                    // The "ls" field, not isLast, ends the session, and isLast is only logged. An
                    // empty total at that point means nothing was heard, so a spoken prompt
                    // replaces the WebView callback.
                    boolean ls = jsonObject.getBoolean("ls");
                    if (ls) {
                        dialog.dismiss();
                        if (!TextUtils.isEmpty(text.toString())) {
                            JsBridge.instance.invokeCallback(webView, 1, callbackId, text.toString());
                        } else {
                            String message = activity.getString(R.string.str_voice_fail_tips);
                            speakText(activity, message);
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                // Any error closes the dialog and speaks the same prompt as an empty result, and
                // the WebView callback is not invoked.
                dialog.dismiss();
                String message = activity.getString(R.string.str_voice_fail_tips);
                speakText(activity, message);
            }
        });
        dialog.show();
    }


    /**
     * Creates a fresh recognizer per call and replaces the field's earlier reference. Results go
     * to callback and to webView independently, so either or both may be set.
     */
    public void startRecognition(final Activity activity, final Dialog dialog, final WebView webView, final String callbackId, final VoiceResultCallback callback) {
        // Local to this call, so each session starts empty and chunks from different sessions
        // never mix.
        final StringBuffer text = new StringBuffer();
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        recognizer.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        recognizer.setParameter(SpeechConstant.SUBJECT, null);
        // onResult parses the chunks as JSON, so RESULT_TYPE must stay "json".
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        if ("en".equals(AppConfig.getConfig().language)) {
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        }
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // VAD_BOS and VAD_EOS are silence limits in milliseconds: listening ends after 3000 ms
        // with no speech at the start, or 1000 ms of silence after speech. ASR_PTT "0" asks for
        // text without punctuation.
        recognizer.setParameter(SpeechConstant.VAD_BOS, "3000");
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1000");
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                String result = recognizerResult.getResultString();
                Log.i("讯飞识别的结果：", result);
                Log.i("讯飞识别的结果：", "b参数是什么 " + isLast);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("ws");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("cw");
                        for (int j = 0; j < jsonArray2.length(); ++j) {
                            String voiceText = jsonArray2.getJSONObject(j).getString("w");
                            text.append(voiceText);
                        }
                    }
                    boolean ls = jsonObject.getBoolean("ls");
                    if (ls) {
                        // Non-empty text goes to each channel that is set. The dialog is dismissed
                        // only after delivery, and that dismissal also cancels the recognizer
                        // through the dismiss listener.
                        if (!TextUtils.isEmpty(text.toString())) {
                            Logger.d("TAG/speech", text.toString());
                            if (callback != null) {
                                callback.onResult(text.toString());
                            }
                            if (webView != null) {
                                JsBridge.instance.invokeCallback(webView, 1, callbackId, text.toString());
                            }
                        } else {
                            String errorText = activity.getString(R.string.str_voice_fail_tips);
                            speakText(activity, errorText);
                        }
                        dialog.dismiss();
                    }
                } catch (JSONException jsonException) {
                    // A chunk that fails to parse is printed and its text is lost, while text from
                    // earlier chunks is kept.
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }

            @Override
            public void onError(SpeechError speechError) {
                String errorText = activity.getString(R.string.str_voice_fail_tips);
                // Dismissing first cancels the recognizer and stops the animation before the
                // prompt is spoken, and no text reaches either channel.
                dialog.dismiss();
                speakText(activity, errorText);
            }
        });
    }
}
