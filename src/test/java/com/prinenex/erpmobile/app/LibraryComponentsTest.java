/*
 * Opens, in turn, the two scanner screens, the watermark camera and, from the camera, the image
 * picker, with the permissions they need already granted. It then checks that the picker's intent
 * resolves in the manifest and that neither the camera nor the picker has finished itself.
 */
package com.prinenex.erpmobile.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.prinenex.erpmobile.scan.MyScanActivity;
import com.prinenex.erpmobile.ui.activity.CamaraActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import picture.PictureSelectHelper;

/** Screens that rest on the served libraries' components: CameraX's configuration, PictureSelector's activities. */
@RunWith(RobolectricTestRunner.class)
public class LibraryComponentsTest {
    @Test
    public void scannerWatermarkCameraAndGalleryOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and location are granted beforehand so no screen stops to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each starts CameraX as it opens (a device without a camera then closes the scanner).
        Robolectric.buildActivity(MPScanActivity.class).setup();
        // MyScanActivity is given the windowId, url and objIndex extras it reads when it opens.
        Robolectric.buildActivity(MyScanActivity.class,
                new Intent().putExtra("windowId", "w").putExtra("url", "x").putExtra("objIndex", "{}")).setup();
        Activity watermark = Robolectric.buildActivity(CamaraActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        PictureSelectHelper.getInstance().selectImage(watermark, new PictureSelectHelper.ResultListener() {
        });
        Intent gallery = shadowOf(watermark).getNextStartedActivity();
        // The picker's intent must resolve, that is, its activity is declared in the merged
        // manifest.
        assertNotNull(app.getPackageManager().resolveActivity(gallery, 0));
        // Builds the picker from the class name in the intent, passing the intent itself so it
        // gets its extras.
        Activity picker = Robolectric.buildActivity(Class.forName(gallery.getComponent().getClassName()).asSubclass(Activity.class), gallery).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(watermark.isFinishing() || picker.isFinishing());
    }
}
