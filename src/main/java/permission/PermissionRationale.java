/*
 * Shows a dialog explaining why the permissions are needed before the system prompt. OK hands over
 * to the library's default request flow. Cancel runs the optional listener and then reports the
 * permissions as denied.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/** Tells the user why the permissions are needed (title, message) before the system asks. */
public class PermissionRationale implements IPermissionInterceptor {
    private final String title;
    private final String message;
    private Runnable onCancelListener;

    public PermissionRationale(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /** Run when the user turns the explanation down with cancel. */
    public void setOnCancelListener(Runnable listener) {
        onCancelListener = listener;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        // The dialog cannot be cancelled, so the two buttons are the only way out. Every dismissal
        // therefore either continues the request or reports a denial.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> IPermissionInterceptor.super.launchPermissionRequest(activity, permissions, callback))
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (onCancelListener != null) {
                        onCancelListener.run();
                    }
                    // Passes false for doNotAskAgain, since the system prompt was never shown.
                    callback.onDenied(permissions, false);
                })
                .show();
    }
}
