// Stand-in for XXPermissions' IPermissionInterceptor (not served): runs before the system asks the user.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    /** Starts the request of the permissions not yet granted; may first explain them to the user. */
    default void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        XXPermissions.launch(activity, permissions, callback);
    }
}
