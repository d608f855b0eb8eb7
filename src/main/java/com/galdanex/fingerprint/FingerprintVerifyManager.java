/*
 * Runs one fingerprint check configured through Builder. build creates the manager, and start
 * picks a provider, shows the fingerprint dialog on the FingerprintManager path, and begins
 * authentication. Provider events go to an inner callback. It closes the dialog on events that end
 * the check, forwards each event to the caller's optional callback, and passes true or false to
 * the optional result function. A failed try only updates the dialog and does not reach the result
 * function. cancel stops the provider and dismisses the dialog.
 */
package com.galdanex.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.model.RecordInfo;
import auth.AuthCallback;
import auth.AuthProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fingerprint manager: picks the system BiometricPrompt (API 28+, when asked for) or
 * FingerprintManager with FingerprintDialog (API 23+), starts one authentication and reports it to
 * the callback and to the result function (true only on a recognised fingerprint).
 */
public class FingerprintVerifyManager {
    private final Builder builder;
    private AuthProvider provider;
    private FingerprintDialog dialog;

    private FingerprintVerifyManager(Builder builder) {
        this.builder = builder;
    }

    /** True when the device has fingerprint hardware and at least one enrolled fingerprint. */
    public static boolean isFingerprintAvailable(Context context) {
        // FingerprintManager needs API 23, so older devices report false without querying the
        // hardware.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Stops the running authentication and closes its dialog. */
    public void cancel() {
        if (provider != null) {
            provider.cancelAuthentication();
        }
        closeDialog();
    }

    private void closeDialog() {
        // Dismissing is skipped when the dialog was never created or is no longer added.
        // dismissAllowingStateLoss lets it close even after the activity has saved its state.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void report(boolean ok) {
        // The result function may be null when the caller uses only the callback.
        if (builder.result != null) {
            builder.result.invoke(ok);
        }
    }

    private void start() {
        final Activity activity = builder.activity;
        final AuthCallback callback = builder.callback;
        AuthCallback inner = new AuthCallback() {
            @Override
            public void onAuthSucceeded() {
                closeDialog();
                if (callback != null) callback.onAuthSucceeded();
                report(true);
            }

            @Override
            public void onAuthFailed() {
                // A failed try leaves the dialog open for another attempt. When the dialog and its
                // password view exist, it reveals the password option and shows the failure tip in
                // red.
                if (dialog != null && dialog.usePwdView != null) {
                    dialog.showPasswordOption();
                    dialog.showTip(activity.getString(R.string.biometricprompt_verify_failed), R.color.biometricprompt_color_FF5555);
                }
                if (callback != null) callback.onAuthFailed();
            }

            @Override
            public void onNoneEnrolled() {
                // When this comes from isSupported, start has not yet created the dialog, so there
                // is nothing to close.
                if (callback != null) callback.onNoneEnrolled();
                report(false);
            }

            @Override
            public void onHardwareUnavailable() {
                if (callback != null) callback.onHardwareUnavailable();
                report(false);
            }

            @Override
            public void onAuthError() {
                closeDialog();
                if (callback != null) callback.onAuthError();
                report(false);
            }

            @Override
            public void onCancel() {
                closeDialog();
                if (callback != null) callback.onCancel();
                report(false);
            }

            @Override
            public void onUsePassword() {
                closeDialog();
                if (callback != null) callback.onUsePassword();
                report(false);
            }
        };
        // Neither provider runs below API 23, so the check ends at once as unavailable, with
        // result false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            inner.onHardwareUnavailable();
            return;
        }
        // Example: the system prompt requested on API 28 or later gives BiometricPromptAuth.
        // Requesting it on API 26, or not requesting it at all, gives FingerprintManagerAuth.
        provider = builder.useSystemPrompt && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? BiometricPromptAuth.getInstance() : FingerprintManagerAuth.getInstance();
        // Per the AuthProvider contract, false means the provider has already reported unavailable
        // or none enrolled to inner, which passed false to the result function.
        if (!provider.isSupported(activity, inner)) {
            return;
        }
        // The RecordInfo carries the options: total holds the icon colour, enabled the password
        // option, and visible the password-after-failure option.
        RecordInfo config = new RecordInfo();
        config.setTotal(builder.color);
        config.setEnabled(builder.usePassword);
        config.setVisible(builder.usePasswordAfterFailure);
        if (provider instanceof FingerprintManagerAuth) {
            // getInstance may return a dialog already in use, so its fail counter is reset for
            // this check. It is shown only when not yet added, which avoids adding the same
            // fragment twice.
            dialog = FingerprintDialog.getInstance();
            dialog.failCount = 0;
            // The dialog's events go to the provider's listener, so its buttons act on the running
            // authentication.
            dialog.setConfig(config).setCallback(((FingerprintManagerAuth) provider).dialogListener);
            if (!dialog.isAdded()) {
                dialog.show(activity.getFragmentManager(), "FingerprintDialog");
            }
        }
        // On the FingerprintManager path this runs after the dialog has been asked to show.
        provider.authenticate(activity, config, inner);
    }

    /** Builder: options, then {@link #build()} starts the authentication. */
    public static class Builder {
        /**
         * Unset options stay false, 0 or null.
         */
        final Activity activity;
        boolean useSystemPrompt;
        boolean usePassword;
        boolean usePasswordAfterFailure;
        int color;
        Function1<Boolean, Unit> result;
        /** Callback told about each step; may stay null. */
        public AuthCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Use the system BiometricPrompt on API 28 and later. */
        public Builder enableBiometricPrompt(boolean useSystemPrompt) {
            this.useSystemPrompt = useSystemPrompt;
            return this;
        }

        /** Show the "use password" option from the start. */
        public Builder usePassword(boolean show) {
            this.usePassword = show;
            return this;
        }

        /** Show the "use password" option after a fingerprint was not recognised. */
        public Builder usePasswordAfterFailure(boolean show) {
            this.usePasswordAfterFailure = show;
            return this;
        }

        /** Result: true for a recognised fingerprint, false for any other end. */
        public Builder onResult(Function1<Boolean, Unit> result) {
            this.result = result;
            return this;
        }

        public Builder callback(AuthCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Tint of the fingerprint icon. */
        public Builder fingerprintColor(int color) {
            this.color = color;
            return this;
        }

        public FingerprintVerifyManager build() {
            FingerprintVerifyManager manager = new FingerprintVerifyManager(this);
            // build both creates and starts the check, so the options that start reads must be set
            // before calling it.
            manager.start();
            return manager;
        }
    }
}
