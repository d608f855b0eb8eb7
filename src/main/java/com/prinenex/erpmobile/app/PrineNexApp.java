package com.prinenex.erpmobile.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dorvinix.printerlib.DorvinixPrinter;
import com.tencent.smtt.sdk.QbSdk;

import app.metadata.AppMetaData;

/**
 * The application. Its one instance is reached as get(), getInstance(), instance, getAppContext(),
 * getContext() and b(). The SDKs that need the user's privacy consent start in initSdk(): at once
 * once the consent is stored, else when LaunchPageActivity records it.
 */
public class PrineNexApp extends Application implements Application.ActivityLifecycleCallbacks {

    public static PrineNexApp instance;

    /** 1 while one of the app's activities is started (app in front), 0 otherwise. */
    public int appState;
    private int startedActivities;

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

    public static Context b() {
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
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) appState = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    }
}
