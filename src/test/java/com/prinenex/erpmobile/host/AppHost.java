package com.prinenex.erpmobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would, with Robolectric as the host: resolves the launcher activity
 * (MAIN/LAUNCHER in the manifest), creates/starts/resumes it, runs the optional actions and
 * prints what the screen shows (and an open dialog); an activity the screen starts becomes the next
 * screen. Not a test: surefire's default includes (*Test) skip it.
 *
 * Run:  mvn -q test-compile exec:exec@run            (own JVM, see pom)
 *  or:  mvn -q test -Dtest=AppHost                    (through surefire)
 * Options (system properties): host.actions=click:button,text:etInfo:http://127.0.0.1:PORT/   host.screenshot=target/screen.png
 *   host.port=PORT (the server stand-in's port; 0 = a free one)   host.device=location:LAT:LON,wifi:BSSID (see device)
 * First starts the ERP server stand-in on a free port and prints its address, to be typed as the
 * server address (LocalAddressActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("=== ERP server stand-in at " + erpserver.ErpServer.start(Integer.getInteger("host.port", 0)).baseUrl());
        device(System.getProperty("host.device", ""));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + pkg);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        idle();
        System.out.println("=== launched " + cls.getName() + " (application " + a.getApplication().getClass().getName() + ")");
        a = follow(a);
        dump(a);
        String actions = System.getProperty("host.actions", "");
        for (String act : actions.split(",")) {
            if (act.isBlank()) continue;
            String[] p = act.trim().split(":", 2);
            View v = find(a, p[1].split(":")[0]);
            switch (p[0]) {
                case "click": v.performClick(); break;
                case "text": ((TextView) v).setText(p[1].contains(":") ? p[1].substring(p[1].indexOf(':') + 1) : ""); break;
                default: throw new IllegalArgumentException("unknown action " + act);
            }
            idle();
            System.out.println("=== after " + act);
            a = follow(a);
            dump(a);
        }
        String shot = System.getProperty("host.screenshot");
        if (shot != null && !shot.isEmpty()) {
            View root = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + shot);
        }
    }

    /**
     * The device, e.g. host.device=location:39.909:116.3975,wifi:02:00:00:00:01:00 : standing there with GPS on and
     * the app allowed to locate; connected to the Wi-Fi of that BSSID.
     */
    private static void device(String spec) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (String d : spec.split(",")) {
            String[] p = d.trim().split(":", 2);
            if (p[0].equals("location")) {
                android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(p[1].split(":")[0]));
                fix.setLongitude(Double.parseDouble(p[1].split(":")[1]));
                shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
                shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if (p[0].equals("wifi")) {
                android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
                shadowOf(wifi).setBSSID(p[1]);
                shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
            }
        }
    }

    /** Runs the main looper for about 3 s of app time while 1.5 s pass for the server and network threads. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static final java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<>();

    /**
     * The activity the screen started last (set up as the user would see it), else the screen; a finished
     * screen gives way to the one below it, which gets its result.
     */
    private static Activity follow(Activity a) throws Exception {
        while (true) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!a.isFinishing()) back.push(a);
                a = Robolectric.buildActivity(cls, next).setup().get();
                idle();
                System.out.println("=== started " + cls.getName());
            } else if (a.isFinishing() && !back.isEmpty()) {
                Activity below = back.pop();
                shadowOf(below).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                a = below;
                idle();
                System.out.println("=== back to " + a.getClass().getName());
            } else {
                return a;
            }
        }
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : dialog() != null ? dialog().findViewById(id) : null;
        if (v == null && id != 0) v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private static void dump(Activity a) {
        dump(a.getWindow().getDecorView().findViewById(android.R.id.content), a.getResources(), "");
        if (dialog() != null) {
            System.out.println("=== dialog " + dialog().getClass().getName());
            dump(dialog().getWindow().getDecorView().findViewById(android.R.id.content), a.getResources(), "  ");
        }
    }

    private static void dump(View v, Resources r, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { s.append(" #").append(r.getResourceEntryName(v.getId())); } catch (Resources.NotFoundException e) { s.append(" #").append(v.getId()); }
        }
        if (v instanceof TextView) s.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getContentDescription() != null) s.append(" desc=\"").append(v.getContentDescription()).append('"');
        s.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), r, indent + "  ");
        }
    }
}
