package com.prinenex.erpmobile.components.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper service that PushMsgService binds to: its binder hands the service out so PushMsgService can
 * put it in the foreground under the same notification id and take it out again.
 */
public class AssistService extends Service {

    public class AssistBinder extends Binder {
        public Service getService() {
            return AssistService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AssistBinder();
    }
}
