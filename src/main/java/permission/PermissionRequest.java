/*
 * Wraps one XXPermissions builder. A static with() picks the Context or Fragment host, the
 * permission methods and their aliases pass permissions to it, and rationale or interceptor sets
 * what runs before the system prompt. request then starts it and delivers the outcome to the
 * callback. isGranted only checks, without asking.
 */
package permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

/** The app's permission request: which permissions, an optional rationale, then the result. */
public class PermissionRequest {
    /**
     * The library builder that every chained call changes in place; each PermissionRequest holds
     * one, created by with().
     */
    private final XXPermissions request;

    private PermissionRequest(XXPermissions request) {
        this.request = request;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(XXPermissions.with(context));
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(XXPermissions.with(fragment));
    }

    public static boolean isGranted(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    public PermissionRequest permission(String... permissions) {
        // Varargs become a list view, so every string and list variant reaches the single method
        // that feeds the builder.
        return permission(Arrays.asList(permissions));
    }

    public PermissionRequest permission(List<String> permissions) {
        request.permission(permissions);
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        return permission(permissions);
    }

    public PermissionRequest permissions(List<String> permissions) {
        return permission(permissions);
    }

    public PermissionRequest permissionList(List<String> permissions) {
        return permission(permissions);
    }

    public PermissionRequest rationale(IPermissionInterceptor rationale) {
        request.interceptor(rationale);
        return this;
    }

    /**
     * Delegates to rationale, so both names set the builder's interceptor the same way.
     */
    public PermissionRequest interceptor(IPermissionInterceptor interceptor) {
        return rationale(interceptor);
    }

    public void request(OnPermissionCallback callback) {
        request.request(callback);
    }
}
