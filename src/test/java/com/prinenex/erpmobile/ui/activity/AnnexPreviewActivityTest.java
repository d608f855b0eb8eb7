/*
 * Opens the attachment preview with different intents. Without download rights the window is
 * secured. A downloaded picture is shown as an image and saved to the gallery as PNG, while other
 * files are shown by name and copied into the documents folder. The last two tests use the test
 * server without a login and stop it at the end.
 */
package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnexPreviewActivityTest {

    @Test
    public void previewWithoutDownloadKeepsTheWindowSecure() {
        // Only the window flags set by canpreview 1 and candownload 0 are checked here, not any
        // download.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexPreviewActivity.class)
                .putExtra("url", "http://127.0.0.1:9/sysa/file.asp?ord=9&id=5")
                .putExtra("canpreview", 1).putExtra("candownload", 0);
        AnnexPreviewActivity activity = Robolectric.buildActivity(AnnexPreviewActivity.class, intent).setup().get();

        // The flag bit is masked out of the window's flags, so other set bits do not matter.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void downloadedPictureIsSavedWithItsSuffixAndShownAsAPicture() throws Exception {
        ErpServer server = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexPreviewActivity.class)
                .putExtra("url", server.baseUrl() + "sysa/mobilephone/logo.asp?__msgid=loginlogo&ord=3").putExtra("title", "logo.png")
                .putExtra("canpreview", 1).putExtra("candownload", 1);
        AnnexPreviewActivity activity = Robolectric.buildActivity(AnnexPreviewActivity.class, intent).setup().get();
        FrameLayout content = activity.findViewById(R.id.flAnnexContent);
        TestServer.waitFor(() -> content.getChildCount() > 0);
        // On failure, the message names the view class actually shown.
        assertTrue(content.getChildAt(0).getClass().getName(), content.getChildAt(0) instanceof ImageView);
        assertTrue(new File(AppFileStorage.getOrCreateDir(activity, AppFileStorage.DOWNLOADS_DIR), "logo.png").exists());
        activity.onRightIconRightClick();   // save: into the gallery with the picture's own type, its bytes written
        // The first insert into the content resolver is the gallery entry, and its MIME type,
        // image/png, comes from the picture.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the success text followed by the saved path, which ends with the title.
        assertTrue(toast, toast != null && toast.startsWith(activity.getString(R.string.str_save_successful)) && toast.endsWith("/logo.png"));
        server.stop();
    }

    /** An attachment shown as a file: its name and its save icon's copy in the documents folder. */
    private static String downloadAndSave(ErpServer server, String type, String title) throws Exception {
        // From now on, every request to sysa/file.asp gets status 200, the given content type and
        // the three bytes 1,2 as its body.
        server.route("sysa/file.asp", r -> new ErpServer.Reply(200, type, "1,2".getBytes()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnexPreviewActivity.class)
                .putExtra("url", server.baseUrl() + "sysa/file.asp?ord=9&id=5").putExtra("title", title)
                .putExtra("canpreview", 1).putExtra("candownload", 1);
        AnnexPreviewActivity activity = Robolectric.buildActivity(AnnexPreviewActivity.class, intent).setup().get();
        FrameLayout content = activity.findViewById(R.id.flAnnexContent);
        // Waits first for the preview to show the file view, then saves, then waits for the copy
        // named by the title in the documents folder.
        TestServer.waitFor(() -> content.getChildCount() > 0);
        activity.onRightIconRightClick();
        TestServer.waitFor(() -> new File(activity.getExternalFilesDir(AppFileStorage.DOCUMENTS_DIR), title).exists());
        // In the file view, the second child holds the name shown.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void attachmentIsNamedByItsTypeOrItsTitleAndSaved() throws Exception {
        ErpServer server = TestServer.start();
        // Whether the content type is generic or specific, the name shown here is the title.
        assertEquals("合同.pdf", downloadAndSave(server, "application/octet-stream", "合同.pdf"));
        assertEquals("报表.csv", downloadAndSave(server, "text/csv", "报表.csv"));
        // a sibling's cached copy is neither taken for this one nor deleted with it
        assertEquals("合同1.pdf", downloadAndSave(server, "application/octet-stream", "合同1.pdf"));
        assertEquals("合同2.pdf", downloadAndSave(server, "application/octet-stream", "合同2.pdf"));
        // After 合同2.pdf is handled, the cached 合同1.pdf is still in the downloads folder.
        assertTrue(new File(AppFileStorage.getOrCreateDir(RuntimeEnvironment.getApplication(), AppFileStorage.DOWNLOADS_DIR), "合同1.pdf").exists());
        server.stop();
    }
}
