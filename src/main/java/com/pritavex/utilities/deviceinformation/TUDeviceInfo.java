package com.pritavex.utilities.deviceinformation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Identifies this install of the application.
 */
public class TUDeviceInfo {

    private static final String PREFERENCES = "TUDeviceInfo";
    private static final String DEVICE_ID_KEY = "TUDeviceId";

    /**
     * Made once, the first time it is asked for, and kept in the application's preferences, so
     * it stays the same until the application's data is cleared.
     */
    public static synchronized String getDeviceId(Context c) {
        SharedPreferences preferences = c.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID_KEY, deviceId).commit();
        }
        return deviceId;
    }
}
