/*
 * Shows the platform BiometricPrompt (API 28 and above) and passes its outcome to an AuthCallback.
 * getInstance returns one shared object and refreshes the static CryptoObject on every call.
 * authenticate then stores the activity and callback, builds the prompt from the RecordInfo texts,
 * and starts it with that CryptoObject and a fresh CancellationSignal. The anonymous authCallback
 * reads the stored activity and callback, so results always go to whoever called authenticate most
 * recently.
 */
package com.galdanex.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.model.RecordInfo;

import crypto.CryptoFactory;

import auth.AuthCallback;
import auth.AuthProvider;

/**
 * @description android9之后 BiometricPrompt  API
 */
@RequiresApi(api = 28)
public class BiometricPromptAuth implements AuthProvider {

    public Activity activity;
    public CancellationSignal cancelSignal;
    /**
     * Static, so every caller shares it. It stays null if the factory has never succeeded, and
     * then authenticate reports onAuthError without showing any prompt.
     */
    public static BiometricPrompt.CryptoObject cryptoObject;
    public AuthCallback callback;
    public static BiometricPromptAuth instance;

    /**
     * Double-checked creation of the shared object; the crypto step below runs on every call, not
     * only the first.
     */
    public static BiometricPromptAuth getInstance() {
        if (instance == null) {
            synchronized (BiometricPromptAuth.class) {
                if (instance == null) {
                    instance = new BiometricPromptAuth();
                }
            }
        }
        // Each call replaces the CryptoObject. If creation throws, the trace is printed and the
        // earlier value, possibly null, is kept.
        try {
            cryptoObject = new BiometricPrompt.CryptoObject(new CryptoFactory().create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public boolean isSupported(Context activity, AuthCallback callback) {
        // Hardware is checked before enrollment, so on failure the callback gets exactly one of
        // the two notices; on success it gets nothing.
        if (!FingerprintManagerCompat.from(activity).isHardwareDetected()) {
            callback.onHardwareUnavailable();
            return false;
        }
        if (!FingerprintManagerCompat.from(activity).hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return false;
        }
        return true;
    }

    public BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            // Every error shows its text in a toast on the activity stored by the latest
            // authenticate.
            Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                // Both cancel codes and every other code end in onCancel; the other codes also
                // show the error text a second time.
                if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED || errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onCancel();
                    Toast.makeText(activity, "" + errString, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // The platform calls this for each rejected attempt, so onAuthFailed and the toast can
            // fire several times in one session.
            super.onAuthenticationFailed();
            if (callback != null) {
                callback.onAuthFailed();
            }
            Toast.makeText(activity, "失败 ", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            if (callback != null) {
                callback.onAuthSucceeded();
            }
        }
    };

    private void onSignalCanceled() {
        cancelSignal.cancel();
    }

    @Override
    public void authenticate(final Activity activity, RecordInfo config, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // A new signal is created for each call; the negative button and cancelAuthentication
        // cancel this one to end the current prompt.
        cancelSignal = new CancellationSignal();
        cancelSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {

            @Override
            public void onCancel() {
                onSignalCanceled();
            }
        });
        // A null or empty name falls back to the default title. Likewise, a RecordInfo whose title
        // is "" gets the default cancel text for the negative button.
        String title = TextUtils.isEmpty(config.getName()) ? activity.getString(R.string.biometricprompt_fingerprint_verification) : config.getName();
        String cancelText = TextUtils.isEmpty(config.getTitle()) ? activity.getString(R.string.biometricprompt_cancel) : config.getTitle();
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setNegativeButton(cancelText, activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels the running prompt, then reports onCancel through the callback
                        // held by this object, which is the one from the latest authenticate.
                        cancelSignal.cancel();
                        if (BiometricPromptAuth.this.callback != null) {
                            BiometricPromptAuth.this.callback.onCancel();
                        }
                        Toast.makeText(activity, "取消 ", Toast.LENGTH_SHORT).show();
                    }
                });
        // Subtitle and description are set only when their fields are non-empty, so empty values
        // leave those lines out of the prompt.
        if (!TextUtils.isEmpty(config.getLabel())) {
            builder.setSubtitle(config.getLabel());
        }
        if (!TextUtils.isEmpty(config.getSummary())) {
            builder.setDescription(config.getSummary());
        }

        BiometricPrompt biometricPrompt = builder.build();
        // The prompt is built before this check, but without a CryptoObject it is never shown; the
        // caller gets onAuthError instead.
        if (cryptoObject == null) {
            if (callback != null) {
                callback.onAuthError();
            }
            return;
        }
        biometricPrompt.authenticate(cryptoObject, cancelSignal, activity.getMainExecutor(), authCallback);

    }

    @Override
    public void cancelAuthentication() {
        // Does nothing before the first authenticate, because no signal exists yet.
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
    }


}
