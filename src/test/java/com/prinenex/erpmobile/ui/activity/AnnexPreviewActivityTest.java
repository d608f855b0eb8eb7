package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import java.io.File;

import app.util.AppFileStorage;
import erpserver.ErpServer;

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

    @Test
    public void downloadedPictureIsSavedWithItsSuffixAndShownAsAPicture() throws Exception {
        ErpServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexPreviewActivity.class)
                .putExtra("url", server.baseUrl() + "sysa/mobilephone/logo.asp?__msgid=loginlogo&ord=3").putExtra("title", "logo")
                .putExtra("canpreview", 1).putExtra("candownload", 1);
        AnnexPreviewActivity activity = Robolectric.buildActivity(AnnexPreviewActivity.class, intent).setup().get();
        FrameLayout content = activity.findViewById(R.id.flAnnexContent);
        TestServer.waitFor(() -> content.getChildCount() > 0);
        assertTrue(content.getChildAt(0).getClass().getName(), content.getChildAt(0) instanceof ImageView);
        assertTrue(new File(AppFileStorage.getOrCreateDir(activity, AppFileStorage.DOWNLOADS_DIR), "logo.png").exists());
        server.stop();
    }
}
