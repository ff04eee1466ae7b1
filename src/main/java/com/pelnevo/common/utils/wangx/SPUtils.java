package com.pelnevo.common.utils.wangx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one SharedPreferences file. Writes use apply, so a read right after a write
 * already sees the new value.
 */
public class SPUtils {

    private static final String SP_NAME = "sp_app";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is not stored.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is not stored.
     */
    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }
}
