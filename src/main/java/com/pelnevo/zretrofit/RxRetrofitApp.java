/*
 * Holds process-wide settings for the HTTP layer. init stores the application and the debug flag,
 * which HttpManager reads for error toasts and request logging.
 */
package com.pelnevo.zretrofit;

import android.app.Application;

import com.pelnevo.common.constant.HttpConstant;

public class RxRetrofitApp {
    /** The setting that points the app at its API server; HttpConstant.BASE_URL when unset. */
    public static final String BASE_URL_PROPERTY = "xiyuan.api.url";
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean debug) {
        RxRetrofitApp.application = app;
        RxRetrofitApp.debug = debug;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getBaseUrl() {
        // Read on every call, so a changed property applies to the next request HttpManager
        // builds.
        return System.getProperty(BASE_URL_PROPERTY, HttpConstant.BASE_URL);
    }
}
