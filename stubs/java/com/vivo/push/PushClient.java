package com.vivo.push;

import android.content.Context;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import java.util.UUID;

/** Stand-in for the vivo push SDK client: turning push on (after initialize with the privacy statement agreed) hands out a local id. */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private boolean agreed;
    private String regId;

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        agreed = config.agreed;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (agreed && regId == null) regId = UUID.randomUUID().toString();
        listener.onStateChanged(agreed ? 0 : 101);
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (regId != null) listener.onSuccess(regId); else listener.onFail(10000);
    }
}
