package auth;

import android.app.Activity;
import android.content.Context;

import app.model.RecordInfo;

/** One way to authenticate a fingerprint (system BiometricPrompt or FingerprintManager). */
public interface AuthProvider {
    /** False after reporting onHardwareUnavailable or onNoneEnrolled to the callback. */
    boolean isSupported(Context context, AuthCallback callback);

    void authenticate(Activity activity, RecordInfo config, AuthCallback callback);

    void cancelAuthentication();
}
