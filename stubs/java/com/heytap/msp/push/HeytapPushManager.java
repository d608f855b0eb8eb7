package com.heytap.msp.push;

import android.content.Context;
import com.heytap.msp.push.callback.ICallBackResultService;
import java.util.UUID;

/** Stand-in for the OPPO (HeyTap) push SDK: registering hands out a local id through the callback. */
public class HeytapPushManager {
    private static String registerId = "";

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (registerId.isEmpty()) registerId = UUID.randomUUID().toString();
        callback.onRegister(0, registerId, context.getPackageName(), null);
    }

    public static void unRegister() {
        registerId = "";
    }

    public static String getRegisterID() {
        return registerId;
    }
}
