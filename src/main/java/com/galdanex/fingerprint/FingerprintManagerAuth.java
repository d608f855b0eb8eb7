/*
 * Runs fingerprint authentication through FingerprintManagerCompat (API 23 and above) and passes
 * results to an AuthCallback. getInstance gives one shared object and refreshes the static
 * CryptoObject. authenticate stores the callback and starts the sensor with a fresh
 * CancellationSignal. dialogListener lets a FingerprintDialog forward its link clicks to the same
 * callback and stop the sensor when the dialog is dismissed.
 */
package com.galdanex.fingerprint;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RequiresApi;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.model.RecordInfo;

import crypto.CryptoFactory;

import auth.AuthCallback;
import auth.AuthProvider;

@RequiresApi(api = 23)
public class FingerprintManagerAuth implements AuthProvider {
    public Activity activity;
    public FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancelSignal;
    public static FingerprintManagerCompat.CryptoObject cryptoObject;
    public AuthCallback callback;
    public static FingerprintManagerAuth instance;

    public static FingerprintManagerAuth getInstance() {
        if (instance == null) {
            synchronized (FingerprintManagerAuth.class) {
                if (instance == null) {
                    instance = new FingerprintManagerAuth();
                }
            }
        }
        // Replaces the shared CryptoObject on every call; if creation throws, the previous value,
        // possibly null, stays in place.
        try {
            cryptoObject = new FingerprintManagerCompat.CryptoObject(new CryptoFactory().create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public FingerprintDialog.Callback dialogListener = new FingerprintDialog.Callback() {
        @Override
        public void onUsePassword() {
            if (callback != null) {
                callback.onUsePassword();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onDismiss() {
            // Dismissal stops any scan still running; the isCanceled check keeps a signal that is
            // already canceled from being canceled again.
            if (cancelSignal != null && !cancelSignal.isCanceled()) {
                cancelSignal.cancel();
            }
        }
    };
    /**
     * These methods use callback without a null check, so they assume authenticate has already
     * stored a non-null one.
     */
    public FingerprintManagerCompat.AuthenticationCallback authCallback = new FingerprintManagerCompat.AuthenticationCallback() {


        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            // Any error code except 5 is reported as onCancel; code 5 produces no callback.
            if (errMsgId != 5) {
                callback.onCancel();
            }
        }

        //  识别不通过回调
        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            callback.onAuthFailed();
        }

        //  识别通过回调
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            callback.onAuthSucceeded();
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
        }
    };
    public final String className = FingerprintManagerAuth.class.getName();


    @Override
    public boolean isSupported(Context activity, AuthCallback callback) {
        // Hardware is checked first, then enrollment; exactly one failure notice is sent, and none
        // on success.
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

    @Override
    public void authenticate(Activity activity, RecordInfo config, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Each call stores the activity and callback and creates a new signal. A later call
        // therefore redirects all results to its own callback, and cancelAuthentication stops only
        // the newest scan.
        fingerprintManager = FingerprintManagerCompat.from(activity);
        cancelSignal = new CancellationSignal();
        cancelSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {

            //  取消指纹后的回调
            @Override
            public void onCancel() {
            }
        });
        try {
            // Flags 0 and a null handler are passed. An exception from this call is only printed,
            // and then no callback method runs.
            fingerprintManager.authenticate(cryptoObject, 0, cancelSignal, authCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelAuthentication() {
        // Does nothing before the first authenticate, because no signal exists yet.
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
    }

}
