/*
 * Opens the bridge screen on a page path and drives its JavaScript bridge through Page.call. Each
 * call passes the page's WebView, a service name, a JSON argument array whose first element is a
 * callback id, and an action. Each test then checks the native side: a loading dialog shown and
 * hidden, a logout that clears the session and starts the login screen, a picked contact written
 * back to the page as a script, and a capture that starts an activity. open runs before every
 * test, because each test reaches the WebView as the first child of blankLayout.
 */
package com.prinenex.erpmobile.ui.activity;

import static com.prinenex.erpmobile.host.Page.call;
import static com.prinenex.erpmobile.host.Page.lastScript;
import static com.prinenex.erpmobile.host.Page.pickerIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.FrameLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.ui.activity.login.LoginActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import v4.SpUtils;

/** A page in the bridge screen (BlankActivity) gets its loader, logout, contact and camera through prineNexWeb. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BlankActivityBridgeTest {
    /**
     * The Robolectric application that the tests use for permission grants, shadows and the
     * content resolver's cursors.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BlankActivity activity;
    private WebView page;

    @Before
    public void open() {
        Intent intent = new Intent(app, BlankActivity.class).putExtra("url", "SYSN/json/attendance/GetAttendanceRecord.ashx?isSingle=1");
        activity = Robolectric.buildActivity(BlankActivity.class, intent).setup().get();
        // The cast expects the WebView to be the layout's first child and fails if any other view
        // comes before it.
        page = (WebView) ((FrameLayout) activity.findViewById(R.id.blankLayout)).getChildAt(0);
    }

    @Test
    public void loaderThenLogoutToTheLoginScreen() throws Exception {
        // The session is stored before logout so the test can see it cleared afterwards.
        SpUtils.put("session", "s1");
        SpUtils.put("versionName", "3218.001");
        // The argument array holds the callback id, then 1 to show the loader or 0 to hide it, as
        // the two dialog assertions that follow show.
        call(page, "ServiceManager", "[\"cb1\",1]", "toggleLoading");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call(page, "ServiceManager", "[\"cb1\",0]", "toggleLoading");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        call(page, "ServiceManager", "[\"cb2\",\"signed out\"]", "logout");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The null default would come back if the key were removed, so this passes only when
        // logout stores an empty string.
        assertEquals("", SpUtils.getString("session", null));
    }

    @Test
    public void pickedContactReachesThePage() throws Exception {
        // The permission is granted first so that pick goes straight to an ACTION_PICK intent,
        // which the next lines read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        call(page, "Contacts", "[\"cb3\"]", "pick");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "4");
        RoboCursor people = new RoboCursor();
        people.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME));
        people.setResults(new Object[][]{{"4", "Li Lei"}});
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Phone.NUMBER));
        phones.setResults(new Object[][]{{"13800000000"}});
        // Both cursors are registered before the result arrives: the contact row supplies the name
        // for id 4, and the phone table supplies the number.
        shadowOf(app.getContentResolver()).setCursor(contact, people);
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        // The answer to the page is posted on the main looper, so the looper is idled before the
        // last script is read.
        ShadowLooper.idleMainLooper();
        // The expected script calls the success function of callback cb3 with a JSON string
        // holding userName and phoneNumber, its quotes escaped inside a single-quoted JavaScript
        // string.
        assertEquals("javascript:window.plus.bridge.callbacks[\"cb3\"].success('{\\\"userName\\\":\\\"Li Lei\\\",\\\"phoneNumber\\\":\\\"13800000000\\\"}')", lastScript(page));
    }

    @Test
    public void cameraOpens() throws Exception {
        // Camera and storage permissions are all granted up front so that captureImage can start
        // an activity without asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pickerIdle();
        call(page, "Camera", "[\"cb4\"]", "captureImage");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
