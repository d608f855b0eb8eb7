package com.prinenex.erpmobile.app;

import static org.junit.Assert.*;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScratchX5Test {
    @Test
    public void x5() throws Exception {
        assertNotNull(PrineNexApp.getInstance());
        PrineNexApp.instance.initSdk();
        Thread.sleep(2000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("X5 core? " + com.tencent.smtt.sdk.QbSdk.isX5Core());
        new dialog.PrivacyDialog(PrineNexApp.get()).setOnAgreeListener(() -> kotlin.Unit.INSTANCE);
    }
}
