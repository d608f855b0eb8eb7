package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission check that works on every API level: PERMISSION_GRANTED or PERMISSION_DENIED. */
public class PermissionCompat {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
