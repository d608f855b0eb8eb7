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
 * Options (system properties): host.actions=click:button,click:Visible text,tap:view,text:etInfo:http://127.0.0.1:PORT/   host.screenshot=target/screen.png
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
        String server = erpserver.ErpServer.start(Integer.getInteger("host.port", 0)).baseUrl();
        System.out.println("=== ERP server stand-in at " + server);
        app.api.ApiUrls.primaryBaseUrl = server; // the app's fixed upload host (getBaseUrl) is this machine
        app.support.CrashReporter.webhookUrl = server + "cgi-bin/webhook/send"; // and so is its crash webhook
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
                case "tap": tap(v); break;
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
    public static void device(String spec) {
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
            if (next != null && next.getComponent() == null) {
                // a system screen (settings page, permission dialog): the user allows what it asks and comes back
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                if (asked != null) shadowOf(a.getApplication()).grantPermissions(asked);
                System.out.println("=== system screen " + next.getAction() + (asked != null ? " allowed" : "") + ", back");
                if (shadowOf(a).getNextStartedActivityForResult() == null && asked == null) continue;
                shadowOf(a).receiveResult(next, Activity.RESULT_OK, asked == null ? null : new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
                idle();
            } else if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!a.isFinishing()) back.push(a);
                a = Robolectric.buildActivity(cls, next).setup().get();
                idle();
                System.out.println("=== started " + cls.getName());
            } else if (startServices()) {
                idle();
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

    private static final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    /** Runs the services the app started, as the device does (one instance each until it stops itself); whether there were any. */
    private static boolean startServices() throws Exception {
        boolean any = false;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; any = true) {
            Class<? extends android.app.Service> cls = Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class);
            final Intent intent = s;
            android.app.Service svc = services.computeIfAbsent(cls, c -> Robolectric.buildService(cls, intent).create()).get();
            svc.onStartCommand(s, 0, services.size());
            if (shadowOf(svc).isStoppedBySelf()) services.remove(cls).destroy();
            System.out.println("=== service " + cls.getName());
        }
        return any;
    }

    /** Windows drawn over other apps (TYPE_APPLICATION_OVERLAY), e.g. a float button. */
    private static java.util.List<View> overlays() {
        java.util.List<View> list = new java.util.ArrayList<>();
        android.view.WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class);
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) list.add(v);
        }
        return list;
    }

    /** A finger's tap on the view: down and up at its centre, through its window as a touch goes. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static View find(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : dialog() != null ? dialog().findViewById(id) : null;
        if (v == null && id != 0) v = a.findViewById(id);
        for (View o : overlays()) if (v == null && id != 0) v = o.findViewById(id);
        if (v == null) v = byText(dialog() != null ? dialog().getWindow().getDecorView() : a.getWindow().getDecorView(), idName);
        if (v == null) throw new IllegalArgumentException("no view with id or text " + idName);
        return v;
    }

    /** The view on screen whose text is the given one, or its nearest ancestor that takes clicks (a list item). */
    private static View byText(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getGlobalVisibleRect(new android.graphics.Rect())
                && text.contentEquals(((TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v;
            }
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void dump(Activity a) {
        dump(a.getWindow().getDecorView().findViewById(android.R.id.content), a.getResources(), "");
        if (dialog() != null) {
            System.out.println("=== dialog " + dialog().getClass().getName());
            dump(dialog().getWindow().getDecorView().findViewById(android.R.id.content), a.getResources(), "  ");
        }
        for (View o : overlays()) {
            System.out.println("=== overlay window");
            dump(o, a.getResources(), "  ");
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
