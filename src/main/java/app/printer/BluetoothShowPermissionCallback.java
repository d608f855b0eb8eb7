/*
 * Permission callback for a BluetoothShowActivity. It passes each grant result, with the
 * permission list and the all-granted flag, to that class's static forwardPermissionResult for the
 * stored activity.
 */
package app.printer;

import com.prinenex.erpmobile.printe.BluetoothShowActivity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

/**
 * BluetoothShowActivity 的权限回调，将授权结果转交给该 Activity。
 */
public final class BluetoothShowPermissionCallback implements OnPermissionCallback {
    public final BluetoothShowActivity activity;

    public BluetoothShowPermissionCallback(BluetoothShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean allGranted) {
        BluetoothShowActivity.forwardPermissionResult(activity, permissions, allGranted);
    }
}
