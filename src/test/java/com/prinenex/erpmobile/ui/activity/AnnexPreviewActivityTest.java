package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnnexPreviewActivityTest {

    @Test
    public void previewWithoutDownloadKeepsTheWindowSecure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexPreviewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/sysa/file.asp?ord=9&id=5")
                .putExtra("canpreview", 1).putExtra("candownload", 0);
        AnnexPreviewActivity activity = Robolectric.buildActivity(AnnexPreviewActivity.class, intent).setup().get();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
