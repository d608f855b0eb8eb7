package auth;

/**
 * Results of one fingerprint authentication, reported by an {@link AuthProvider} and the
 * fingerprint manager {@code com.galdanex.fingerprint.FingerprintVerifyManager}.
 */
public interface AuthCallback {
    void onAuthSucceeded();

    void onAuthFailed();

    void onNoneEnrolled();

    void onHardwareUnavailable();

    void onAuthError();

    void onCancel();

    /** The user chose the password instead; only the dialog with the password option reports it. */
    default void onUsePassword() {
    }
}
