/*
 * Permission callback for an Activity. When permissions are granted, it hands the stored activity,
 * the permission list and the all-granted flag to PrinterPermissionHelper.forwardPermissionResult.
 */
package app.printer;

import android.app.Activity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

import com.prinenex.erpmobile.printe.PrinterPermissionHelper;

/**
 * Activity 的权限回调，将授权结果转交给 PrinterPermissionHelper。
 */
public final class ActivityPermissionCallback implements OnPermissionCallback {
    public final Activity activity;

    public ActivityPermissionCallback(Activity activity) {
               this.activity = activity;
    }
    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        PrinterPermissionHelper.forwardPermissionResult(activity, permissions, allGranted);
    }
}
