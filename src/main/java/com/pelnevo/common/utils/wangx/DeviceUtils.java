/*
 * Produces an id for the device, falling back from the system setting to a generated value
 * persisted through SPUtils.
 */
package com.pelnevo.common.utils.wangx;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    private static final String SP_DEVICE_ID = "sp_device_id";

    /**
     * ANDROID_ID; when that is empty, a random UUID created once and kept in SPUtils.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SPUtils.getString(context, SP_DEVICE_ID);
        // A UUID is created only when none was saved, so later calls return the same value until
        // app data is cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.putString(context, SP_DEVICE_ID, id);
        }
        return id;
    }
}
