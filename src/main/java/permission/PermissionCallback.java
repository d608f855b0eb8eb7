package permission;

import com.hjq.permissions.OnPermissionCallback;

/** The app's name for the result of a permission request. */
public interface PermissionCallback extends OnPermissionCallback {
}
