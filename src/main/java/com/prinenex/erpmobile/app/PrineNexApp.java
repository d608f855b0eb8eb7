package com.prinenex.erpmobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorvinix.printerlib.DorvinixPrinter;
import com.prinenex.erpmobile.ui.activity.login.LaunchPageActivity;
import com.prinenex.erpmobile.ui.activity.mine.NumberUnlockActivity;
import com.tencent.smtt.sdk.QbSdk;

import app.metadata.AppMetaData;
import app.push.PushUtils;
import app.support.CrashReporter;
import app.support.DataWedgeManager;
import config.AppConfig;
import v4.SpUtils;

/**
 * The application. Its one instance is reached as get(), getInstance(), instance, getAppContext()
 * and getContext(). The SDKs that need the user's privacy consent start in initSdk(): at once
 * once the consent is stored, else when LaunchPageActivity records it.
 */
public class PrineNexApp extends Application implements Application.ActivityLifecycleCallbacks {

    public static PrineNexApp instance;

    /** 1 while one of the app's activities is started (app in front), 0 otherwise. */
    public int appState;
    private int startedActivities, createdActivities;
    /** When the app last went to the background (elapsed realtime), -1 while in front or after it was left by closing. */
    private long backgroundSince = -1;

    public static PrineNexApp get() {
        return instance;
    }

    public static PrineNexApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    private final DorvinixPrinter dorvinixPrinter = new DorvinixPrinter();

    public DorvinixPrinter getDorvinixPrinter() {
        return dorvinixPrinter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppMetaData.Companion.getLazy().loadMetaData(this);
        registerActivityLifecycleCallbacks(this);
        if (getSharedPreferences("initSDK", MODE_PRIVATE).getBoolean("isPrivacy", false)) {
            initSdk();
        }
    }

    /** Starts the SDKs that may run only after the privacy consent. */
    public void initSdk() {
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.getInstance());
        PushUtils.INSTANCE.initVendorPush(this);
        // Zebra scanners hand their scans to DataWedgeManager's listeners (server address, web pages) by broadcast.
        if (Build.BRAND.contains("Zebra")) {
            DataWedgeManager.getInstance(this).initialize();
        }
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities > 0) appState = 1;
        AppConfig.isAppRunning = true;
        if (backgroundSince >= 0) {
            long away = SystemClock.elapsedRealtime() - backgroundSince;
            backgroundSince = -1;
            lockAfter(activity, away);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) {
            appState = 0;
            // A screen re-created (turned) or the last one closed is no stay in the background.
            backgroundSince = activity.isChangingConfigurations() || activity.isFinishing() ? -1 : SystemClock.elapsedRealtime();
        }
    }

    /**
     * Back in front after the user's lock time (numLockTime_, minutes) with screen protection on and a code set: the
     * unlock screen. Only a logged-in app (a session) is locked; a new start (the launch page, e.g. from a notification
     * tap) leaves it to Home's lock check.
     */
    private void lockAfter(Activity activity, long away) {
        String user = SpUtils.getString("user", "");
        if (!(activity instanceof NumberUnlockActivity) && !(activity instanceof LaunchPageActivity) && !TextUtils.isEmpty(SpUtils.getString("session", ""))
                && SpUtils.getBoolean("screenProtect_" + user, false)
                && !TextUtils.isEmpty(SpUtils.getString("numLockCode_" + user, ""))
                && away >= SpUtils.getInt("numLockTime_" + user, 0) * 60000L) {
            activity.startActivity(new Intent(activity, NumberUnlockActivity.class));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The app runs (in front or behind another app) until its last screen is gone.
        if (--createdActivities <= 0) AppConfig.isAppRunning = false;
    }
}
