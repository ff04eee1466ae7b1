package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's client (a push service is not rebuilt here): it only
 * remembers that the app started it, and delivers no messages.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
