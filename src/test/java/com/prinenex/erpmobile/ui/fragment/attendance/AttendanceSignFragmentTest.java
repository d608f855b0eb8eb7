/*
 * Exercises clocking in from the attendance sign page. Before each screen opens, most tests edit
 * the team's rules in admin.server.data, turning off isAddress, isWifi or isActionPath to choose
 * which check applies. Setup grants location permissions and connects the device to a Wi-Fi access
 * point through AppHost. open() starts AttendanceActivity with the attendance url and returns once
 * the staff name is shown. Results are read from toasts, from the position text and from the
 * statistics tab, and in one test straight from the server over HTTP.
 */
package com.prinenex.erpmobile.ui.fragment.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ax.common.bean.RequestData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import com.prinenex.erpmobile.host.AppHost;
import com.prinenex.erpmobile.host.TestServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.api.ApiUrls;
import app.util.StickyLiveDataBus;
import app.api.NetworkManager;
import callback.ResponseCallback;
import network.RetrofitHolder;
import v4.SpUtils;

/** Clocking in on the sign page against the ERP server stand-in: a Wi-Fi team, the device on the team's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSignFragmentTest {
    /**
     * Supplies the server whose data the tests edit. Its setup and teardown wrap each test.
     */
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Before
    public void start() throws Exception {
        // Granted before any activity exists, so the sign page can read location without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The Wi-Fi address set here comes back in the first test as the place of the clock
        // record. The last test moves the team's allowed address away from it.
        AppHost.device("wifi:02:00:00:00:01:00");
    }

    private static String toast() {
        String t = ShadowToast.getTextOfLatestToast();
        // ShadowToast returns null before any toast, so turning null into an empty string lets
        // startsWith and equals run inside waitFor.
        return t == null ? "" : t;
    }

    @Test
    public void onTheTeamsWifiTheFirstClockSignsInAndTheNextSignsOutAndDaysListsTheNetwork() throws Exception {
        JsonObject team = admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team");
        // With address checking off, Wi-Fi is the only rule left, so the clock goes through on the
        // device's network.
        team.addProperty("isAddress", false);
        AttendanceActivity a = open();
        assertEquals("管理员", ((TextView) a.findViewById(R.id.tvStaffName)).getText().toString());

        a.findViewById(R.id.cardClickSign).performClick();
        // The first clock must sign in and the second sign out. Waiting between them keeps the
        // second click from racing the first reply.
        TestServer.waitFor(() -> toast().startsWith("Signed in at"));
        assertTrue(toast(), toast().startsWith("Signed in at"));
        a.findViewById(R.id.cardClickSign).performClick();
        TestServer.waitFor(() -> toast().startsWith("Signed out at"));
        assertTrue(toast(), toast().startsWith("Signed out at"));
        // The Wi-Fi address from start() comes back without its "wifi:" prefix.
        assertEquals("02:00:00:00:01:00", daysFirstPlace(a));
    }

    /** Where the first of today's clock records was made, as Days (the statistics tab) lists it. */
    private static String daysFirstPlace(AttendanceActivity a) throws Exception {
        a.findViewById(R.id.btn_attendance_statistics).performClick();
        // A one-element array lets the lambda hand back the view it found, because locals captured
        // by a lambda must be effectively final.
        TextView[] place = new TextView[1];
        // Waits for both the view and some text, since the view can exist before the data fills
        // it.
        TestServer.waitFor(() -> (place[0] = a.findViewById(R.id.tvDescAddress)) != null && place[0].getText().length() > 0);
        return place[0].getText().toString();
    }

    /** The sign page as the menu opens it, once the user's name is shown; the device stands at lat, lon (GPS on). */
    private AttendanceActivity open(double lat, double lon) throws Exception {
        // Adds a location on top of the Wi-Fi set in start().
        AppHost.device("location:" + lat + ":" + lon);
        return open();
    }

    /** The sign page as the menu opens it, once the user's name is shown. */
    private AttendanceActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class).putExtra("url", "sysn/json/attendance/AttendanceManage.ashx");
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        // Tests act only after the page has shown the user's name.
        TestServer.waitFor(() -> "管理员".equals(((TextView) a.findViewById(R.id.tvStaffName)).getText().toString()));
        return a;
    }

    @Test
    public void atTheOfficeTheClockSignsInByAddressAndDaysListsTheAddress() throws Exception {
        // With Wi-Fi checking off, the address rule decides.
        admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team").addProperty("isWifi", false);
        AttendanceActivity a = open(39.9090, 116.3975);
        TextView position = a.findViewById(R.id.tvCurrentPosition);
        // The position text must turn into the enter-region string before the clock can be tried
        // inside the team's area.
        TestServer.waitFor(() -> position.getText().toString().equals(a.getString(R.string.str_attendance_enter_region)));
        a.findViewById(R.id.cardClickSign).performClick();
        TestServer.waitFor(() -> toast().startsWith("Signed in at"));
        assertTrue(toast(), toast().startsWith("Signed in at"));
        // The expected address is the one for the coordinates passed to open.
        assertEquals("Beijing Beijing Dongcheng Chang'an Ave Tiananmen Square", daysFirstPlace(a));
    }

    @Test
    public void withoutWifiTheWifiClockIsRefused() throws Exception {
        admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team").addProperty("isAddress", false);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // An empty WifiInfo means no connected network, so the Wi-Fi rule, still on, fails.
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance());
        AttendanceActivity a = open(39.9090, 116.3975);
        TextView position = a.findViewById(R.id.tvCurrentPosition);
        TestServer.waitFor(() -> position.getText().toString().startsWith(a.getString(R.string.str_attendance_not_link_wifi)));
        // Nothing follows the full-width colon because there is no network name to show.
        assertEquals(a.getString(R.string.str_attendance_not_link_wifi) + "：", position.getText().toString());
        a.findViewById(R.id.cardClickSign).performClick();
        // The toast is asserted right after the click with no wait, so the refusal happens during
        // the click itself.
        assertEquals(a.getString(R.string.str_attendance_not_link_wifi), toast());
    }

    @Test
    public void aRefusedTrackSwitchFlipsBackAndAsksOnce() throws Exception {
        // With the team having no track, turning the switch on must be refused.
        admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team").addProperty("isActionPath", false);
        AttendanceActivity a = open(39.9090, 116.3975);
        CompoundButton track = a.findViewById(R.id.swTrack);
        // Counted before the click, so the last assertion proves that exactly one toast was shown.
        int toasts = ShadowToast.shownToastCount();
        track.performClick();
        // Waits a fixed two seconds because the check is that nothing more happens: the switch
        // does not turn back on and no second toast appears.
        long end = System.currentTimeMillis() + 2000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(track.isChecked());
        assertEquals("Your attendance team has no track", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPositionIsReportedWithItsPhoto() throws Exception {
        AttendanceActivity a = open(39.9090, 116.3975);
        TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.tvCurrentPosition)).getText().length() > 0);
        a.findViewById(R.id.tvUploadPosition).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpload) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        File photo = new File(a.getCacheDir(), "photo.jpg");
        // Five bytes that begin with the JPEG start marker. The server must later return an image
        // of exactly this length.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // the camera screen hands its picture over as it does
        StickyLiveDataBus.INSTANCE.<String>getStickyLiveData("usePhoto").postStickyValue(photo.getPath());
        // The photo must report its upload as done before the report is sent.
        TestServer.waitFor(() -> toast().equals(a.getString(R.string.str_img_upload_success)));
        ((TextView) sheet.findViewById(R.id.etPositionDesc)).setText("Visiting");
        sheet.findViewById(R.id.btnUpload).performClick();
        TestServer.waitFor(() -> toast().equals(a.getString(R.string.str_up_report_success)));
        assertEquals(a.getString(R.string.str_up_report_success), toast());

        // Reads back what the server stored, sending the app's own session taken from SpUtils.
        HttpURLConnection c = (HttpURLConnection) new URL(admin.server.baseUrl() + "SYSN/view/attendance/myattendance/ReportLocation.ashx").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"session\":\"" + SpUtils.getString("session", "") + "\"}").getBytes(StandardCharsets.UTF_8));
        JsonObject report = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Beijing Beijing Dongcheng Chang'an Ave Tiananmen Square", report.get("addressName").getAsString());
        String image = report.getAsJsonArray("imageUrl").get(0).getAsString();
        // The image path starts with a slash and baseUrl ends in one, so substring(1) drops the
        // extra slash. The 5 is the byte count written above.
        assertEquals(5, new URL(admin.server.baseUrl() + image.substring(1)).openStream().readAllBytes().length);
    }

    @Test
    public void offTheTeamsWifiNothingIsPosted() throws Exception {
        JsonObject team = admin.server.data.getAsJsonObject("attendance").getAsJsonObject("team");
        team.addProperty("isAddress", false);
        // Moving the team's allowed MAC away from the device's makes the Wi-Fi rule fail even
        // though a network is connected.
        team.getAsJsonArray("wifiInfos").get(0).getAsJsonObject().addProperty("macmsg", "02:00:00:00:0f:0f");
        AttendanceActivity a = open();
        a.findViewById(R.id.cardClickSign).performClick();
        // This is the same refusal as with no Wi-Fi at all, asserted right after the click.
        assertEquals(a.getString(R.string.str_attendance_not_link_wifi), toast());
    }
}
