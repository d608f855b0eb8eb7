/*
 * Opens the scan page as the web shell would, then drives it through its prineNexWeb bridge.
 * toggleLoading shows and hides the loading dialog, and chooseImage, once the media permission is
 * granted, starts the picture picker.
 */
package com.prinenex.erpmobile.scankit;

import static com.prinenex.erpmobile.host.Page.call;
import static com.prinenex.erpmobile.host.Page.pickerIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.jsbridge.WindowManager2;

/** The scan page (CommonPreActivity) gets its loader and its gallery through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommonPreActivityBridgeTest {

    @Test
    public void scanPageLoaderAndGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager2.getInstance(); // made by the web shell that opens the scan page
        Intent intent = new Intent(app, CommonPreActivity.class).putExtra("windowId", "scan1")
                .putExtra("url", "http://127.0.0.1:9/view/scan.html").putExtra("objIndex", "{}");
        CommonPreActivity activity = Robolectric.buildActivity(CommonPreActivity.class, intent).setup().get();
        // Done before chooseImage, because the picker would otherwise drop that call.
        pickerIdle();
        // The bridge's page is found by the windowId that the intent passed, scan1.
        WebView page = WindowManager2.getInstance().getWebView("scan1");

        // The JSON array holds the callback id, then 1 to show the loader or 0 to hide it.
        call(page, "ServiceManager", "[\"cb1\",1]", "toggleLoading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(page, "ServiceManager", "[\"cb1\",0]", "toggleLoading");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Granted before chooseImage so the call can go on to start the picker activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        call(page, "ServiceManager", "[\"cb2\"]", "chooseImage");
        // The picker's activity is the next one the scan page started.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
