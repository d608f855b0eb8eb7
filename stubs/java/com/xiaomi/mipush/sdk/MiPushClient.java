package com.xiaomi.mipush.sdk;

import android.content.Context;
import java.util.UUID;

/** Stand-in for the Xiaomi push SDK client: registration hands out a local id, unregistering drops it. */
public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) regId = UUID.randomUUID().toString();
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
