package com.pelnevo.common.utils.wangx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the Application and the live activities. Call init from Application.onCreate before any
 * other util of this package is used.
 */
public class Utils {

    private static Application sApplication;

    /**
     * Live activities, the most recently created or resumed one last.
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ACTIVITY_LIST.remove(activity);
        }
    };

    /**
     * A later call with another Application replaces the earlier one and forgets its activities.
     */
    public static void init(Application application) {
        if (application == null || application == sApplication) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        ACTIVITY_LIST.clear();
        sApplication = application;
        sApplication.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * Null until init has been called.
     */
    static Application getApp() {
        return sApplication;
    }

    /**
     * The most recently resumed activity that is not finishing, else the Application (null before
     * init).
     */
    public static Context getTopActivityOrApp() {
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return sApplication;
    }

    private static void setTopActivity(Activity activity) {
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }
}
