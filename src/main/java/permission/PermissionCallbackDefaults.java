package permission;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/** The inherited denial handling of a PermissionCallback, for Java callers that pass it on. */
public class PermissionCallbackDefaults {
    public static void onDenied(OnPermissionCallback callback, List<String> permissions, boolean doNotAskAgain) {
        // the default handling leaves the denial to the caller's own message
    }
}
