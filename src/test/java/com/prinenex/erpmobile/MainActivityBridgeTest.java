package com.prinenex.erpmobile;

import static com.prinenex.erpmobile.host.Page.call;
import static com.prinenex.erpmobile.host.Page.lastScript;
import static com.prinenex.erpmobile.host.Page.pickerIdle;
import static com.prinenex.erpmobile.host.Page.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.scan.WebViewHolder;
import com.prinenex.erpmobile.ui.activity.CamaraActivity;
import com.prinenex.erpmobile.ui.activity.amap.RoutingAMapActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.jsbridge.WindowManager2;
import app.util.AppFileStorage;
import erpserver.ErpServer;
import photo.PhotoCallbacks;
import v4.SpUtils;

/** The web shell's page asks the native side through the prineNexWeb bridge and gets its answer or its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityBridgeTest {
    /**
     * The Robolectric application, used for permission grants, the shadow content resolver and the
     * cache and files directories.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private WebView page;

    @Before
    public void open() {
        // WindowManager2 is a singleton that outlives each test, so it is emptied here; lookups
        // and counts then start from this activity's window alone.
        WindowManager2.getInstance().clear();
        Intent intent = new Intent(app, MainActivity.class).putExtra("id", "w0").putExtra("url", "/newhome/newindex.html");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs queued main-thread work for 200 ms of looper time, so the first page exists before
        // getCurrentWebView is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        page = activity.getCurrentWebView();
    }

    @Test
    public void smsAndCallLogRowsReachThePage() throws Exception {
        // Grants both permissions up front, so the bridge calls go straight to the content queries
        // instead of asking the user.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
        RoboCursor sms = new RoboCursor();
        sms.setColumnNames(Arrays.asList("_id", "address", "person", "body", "date", "protocol", "type"));
        // Two SMS rows. The assertion below only requires that a row with body "balance 5"
        // appears; it does not fix how many rows the answer holds.
        sms.setResults(new Object[][]{{"1", "10086", null, "balance 5", "1700000000000", "0", "1"}, {"2", "95588", null, "x", "1", "0", "1"}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms/"), sms);
        // The arguments are the callback id and a filter object; the action name picks the native
        // handler.
        call(page, "ServiceManager", "[\"cb1\",{\"phoneNumber\":\"10086\"}]", "readSms");
        // The script is passed as the failure message, so a mismatch shows what the page actually
        // received.
        assertTrue(lastScript(page), lastScript(page).matches("(?s).*callbacks\\[\"cb1\"\\]\\.success\\(\\{\"dataList\":\\[\\{[^]]*\"body\":\"balance 5\"[^]]*\\}\\]\\}\\)"));

        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList("_id", "number", "name", "date", "duration", "type"));
        calls.setResults(new Object[][]{{"5", "10086", "Service", System.currentTimeMillis(), 61, 1}});
        // The call log is served from CallLog.Calls.CONTENT_URI, a different URI from the SMS
        // rows, so each query sees only its own cursor.
        shadowOf(app.getContentResolver()).setCursor(android.provider.CallLog.Calls.CONTENT_URI, calls);
        call(page, "ServiceManager", "[\"cb2\",{\"phoneNumber\":\"10086\"}]", "readCallLog");
        assertTrue(lastScript(page), lastScript(page).matches("(?s).*callbacks\\[\"cb2\"\\]\\.success\\(\\{\"dataList\":\\[\\{.*10086.*\\}\\]\\}\\)"));
    }

    @Test
    public void watermarkPhotoIsUploadedToThePage() throws Exception {
        // Uploads need a running server and a logged-in session, so both are set up before the
        // bridge call.
        ErpServer server = TestServer.start();
        TestServer.login("admin", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Unlike readSms, the second argument here is a JSON string and not an object. Its
        // userName "Li" must reach the camera screen as the "user" extra.
        call(page, "ServiceManager", "[\"cb3\",\"{\\\"isWatermarkCamera\\\":true,\\\"userName\\\":\\\"Li\\\"}\"]", "takePicture");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CamaraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("Li", camera.getStringExtra("user"));

        // Stands in for the camera finishing: the saved-photo callback gets a 2048-byte file
        // directly. The upload and the answer that follow run off the main thread, hence the wait.
        PhotoCallbacks.getInstance().callback.onPhotoSaved(photo());
        TestServer.waitFor(() -> String.valueOf(lastScript(page)).contains("cb3"));
        // The expected answer is a success for cb3 carrying type "img" and an IMG tag whose src
        // points at an uploaded file named att followed by digits and .jpg.
        assertTrue(lastScript(page), lastScript(page).matches("(?s).*callbacks\\[\"cb3\"\\]\\.success\\(\\{\"type\":\"img\",\"html\":\"<IMG src='.*upload.*att\\d+\\.jpg'>\"\\}\\)"));
        server.stop();
    }

    @Test
    public void pickedPhotoIsUploadedIntoTheEditorAndAnswered() throws Exception {
        ErpServer server = TestServer.start();
        TestServer.login("admin", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pickerIdle();
        call(page, "ServiceManager", "[\"cb9\",{\"maximum\":2}]", "pickPhotos");
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(photo());
        // Stands in for the user choosing one photo, by calling the result listener held in the
        // selector's config.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(picked)));
        TestServer.waitFor(() -> String.valueOf(lastScript(page)).contains("cb9"));
        String answer = lastScript(page);
        // This answer passes its payload as a quoted string ('...'), unlike the object literal in
        // the watermark test, so the check is on the prefix plus a loose pattern.
        assertTrue(answer, answer.startsWith("javascript:window.plus.bridge.callbacks[\"cb9\"].success('") && answer.matches("(?s).*img.*<IMG src=.*upload.*att\\d+\\.jpg.*"));
        server.stop();
    }

    /**
     * Writes 2048 zero bytes to a new file in the cache directory. The nanoTime in the name keeps
     * repeated calls, as in the uploader loop, from writing over each other. Returns the path.
     */
    private String photo() throws Exception {
        File photo = new File(app.getCacheDir(), "p" + System.nanoTime() + ".jpg");
        Files.write(photo.toPath(), new byte[2048]);
        return photo.getPath();
    }

    @Test
    public void scanPageCameraAnswersTheAskingPage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // "scan7" is recorded as WebViewHolder's url and the asking page as its web view; the page
        // is then told to run appendAndroidView.
        call(page, "ServiceManager", "[\"cb4\",\"scan7\"]", "openWebViewCamera");
        assertSame(page, WebViewHolder.Companion.getWebView());
        assertEquals("scan7", WebViewHolder.Companion.getUrl());
        assertEquals("javascript:window.appendAndroidView()", web(page).getLastLoadedUrl());
    }

    @Test
    public void downloadedFileKeepsTheNameInItsUrl() throws Exception {
        ErpServer server = TestServer.start();
        // The route serves a small PDF body, so the download has real bytes to save.
        server.route("files/price.pdf", r -> new ErpServer.Reply(200, "application/pdf", "%PDF".getBytes()));
        call(page, "ServiceManager", "[\"cb9\",\"" + server.baseUrl() + "files/price.pdf\"]", "downloadFile");
        // The expected file keeps the URL's last segment "price.pdf" as its name, under the app's
        // external DOWNLOADS_DIR.
        File saved = new File(app.getExternalFilesDir(AppFileStorage.DOWNLOADS_DIR), "price.pdf");
        // lastScript is null until the page has been answered at least once, so the null check
        // comes first.
        TestServer.waitFor(() -> lastScript(page) != null && lastScript(page).contains("cb9"));
        assertTrue(lastScript(page), lastScript(page).contains(saved.getPath()) && saved.exists());
        server.stop();
    }

    @Test
    public void uploaderAnswersEachTaskWithItsServersStatus() throws Exception {
        ErpServer server = TestServer.start();
        // Two routes: put.asp replies with error false and a url, full.asp with error true.
        server.route("files/put.asp", r -> new ErpServer.Reply(200, "application/json", "{\"error\":false,\"url\":\"u1\"}".getBytes()));
        server.route("files/full.asp", r -> new ErpServer.Reply(200, "application/json", "{\"error\":true}".getBytes()));
        // Each row holds a task id, a route and the status the answer must show: t1 on put expects
        // 200, t2 on full expects -1.
        for (String[] task : new String[][]{{"t1", "put", "\"status\":200"}, {"t2", "full", "\"status\":-1"}}) {
            // The order is needed: the file is added to the task, the upload is created with its
            // server url, and only then started.
            call(page, "Uploader", "[\"" + task[0] + "\",\"file://" + photo() + "\"]", "addFile");
            call(page, "Uploader", "[{\"__UUID__\":\"" + task[0] + "\",\"url\":\"" + server.baseUrl() + "files/" + task[1] + ".asp\"}]", "createUpload");
            call(page, "Uploader", "[\"" + task[0] + "\"]", "start");
            // Upload answers arrive as loaded URLs naming the task as ['t1'] or ['t2'], so the
            // wait reads getLastLoadedUrl and not lastScript.
            TestServer.waitFor(() -> String.valueOf(web(page).getLastLoadedUrl()).contains("['" + task[0] + "']"));
            assertTrue(web(page).getLastLoadedUrl(), web(page).getLastLoadedUrl().contains(task[2]));
        }
        server.stop();
    }

    @Test
    public void routingOpensTheMapAtTheDestination() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The destination is a JSON string with address, type, lat and lon; the map screen must
        // receive the address and lat (31.2) as extras.
        call(page, "ServiceManager", "[\"cb5\",\"{\\\"address\\\":\\\"Dock 3\\\",\\\"type\\\":1,\\\"lat\\\":31.2,\\\"lon\\\":121.5}\"]", "startRouting");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutingAMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Dock 3", map.getStringExtra("address"));
        assertEquals(31.2, map.getDoubleExtra("lat", 0), 0.01);
        RoutingAMapActivity routing = Robolectric.buildActivity(RoutingAMapActivity.class, map).setup().get();
        // Clicks routing right after setup, before any location fix has arrived; the test passes
        // as long as this throws nothing.
        routing.findViewById(R.id.tvRouting).performClick();   // share, before the first fix
    }

    @Test
    public void galleryPickAnswersFailure() throws Exception {
        call(page, "Gallery", "[\"cb6\",{\"multiple\":true}]", "pick");
        // Gallery.pick is expected to fail at once, echoing the options it was given back to cb6.
        assertEquals("javascript:window.plus.bridge.callbacks[\"cb6\"].fail({\"multiple\":true})", lastScript(page));
    }

    @Test
    public void userAgentIsKeptUnderThePagesKey() throws Exception {
        call(page, "Navigator", "[\"cb7\",\"ua\"]", "getUserAgent");
        // The second argument "ua" becomes the SpUtils key under which the web view's user-agent
        // string is kept.
        assertEquals(page.getSettings().getUserAgentString(), SpUtils.getString("ua", null));
    }

    @Test
    public void statusBarTakesThePagesColourAndKeepsItForOneItCantRead() throws Exception {
        // "#3998FF" parses to the opaque colour 0xFF3998FF.
        call(page, "ServiceManager", "[\"cb9\",\"#3998FF\"]", "setStatusBarColor");
        assertEquals(0xFF3998FF, activity.getWindow().getStatusBarColor());
        // Neither the three-digit "#fff" nor the name "tomato" may change the colour, so
        // 0xFF3998FF must remain.
        call(page, "ServiceManager", "[\"cb9\",\"#fff\"]", "setStatusBarColor");
        call(page, "Navigator", "[\"tomato\"]", "setStatusBarBackground");
        assertEquals(0xFF3998FF, activity.getWindow().getStatusBarColor());
        // The full six-digit "#ffffff" is read, giving 0xFFFFFFFF.
        call(page, "Navigator", "[\"#ffffff\"]", "setStatusBarBackground");
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void reloadAndErrorRefreshLoadThePageAgain() throws Exception {
        // A UI "reload" aimed at window "w0" reloads the page once; refreshErrorIndex, with no
        // arguments, reloads it a second time.
        call(page, "UI", "[\"cb8\",\"reload\",[\"w0\"]]", "");
        assertEquals(1, web(page).getReloadInvocations());
        call(page, "refreshErrorIndex", "[]", "");
        assertEquals(2, web(page).getReloadInvocations());
    }
}
