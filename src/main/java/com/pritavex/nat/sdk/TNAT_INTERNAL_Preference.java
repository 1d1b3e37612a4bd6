package com.pritavex.nat.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritavex.utilities.TUConfiguration;

/**
 * Typed values kept in the same preference file as TUConfiguration. Settings are reachable before
 * initialization: with no context yet, reads return their default and writes are dropped.
 */
public class TNAT_INTERNAL_Preference {
    private static final String errorCount = "TNAT_INTERNAL_Preference.getErrorCount()";
    private static final String lastErrorCountTimer = "TNAT_INTERNAL_Preference.getLastErrorCountTimer()";
    private static final String killFlag = "TNAT_INTERNAL_Preference.getKillFlag()";
    private static final String lastLocationThroughputTestCounter = "TNAT_INTERNAL_Preference.getLastLocationThroughputTestCounter()";
    private static final String lastLocationServerResponseTestCounter = "TNAT_INTERNAL_Preference.getLastLocationServerResponseTestCounter()";
    // Each last test time is written by setLast*TestTime and read by getLast*TestTime; the stored
    // keys keep the name getLast*TestCounter.
    private static final String lastPassiveTestTime = "TNAT_INTERNAL_Preference.getLastPassiveTestCounter()";
    private static final String lastResponseTestTime = "TNAT_INTERNAL_Preference.getLastResponseTestCounter()";
    private static final String lastThroughputTestTime = "TNAT_INTERNAL_Preference.getLastThroughputTestCounter()";

    private static SharedPreferences getPreferences(Context c) {
        if (c == null) {
            return null;
        }
        return c.getSharedPreferences(TUConfiguration.getConfigurationPreferenceFileName(c), Context.MODE_PRIVATE);
    }

    static void setNATIntPreference(Context c, String key, int value) {
        SharedPreferences settings = getPreferences(c);
        if (settings != null) {
            settings.edit().putInt(key, value).commit();
        }
    }

    static int getNATIntPreference(Context c, String key, int defaultValue) {
        SharedPreferences settings = getPreferences(c);
        return settings == null ? defaultValue : settings.getInt(key, defaultValue);
    }

    static void setNATLongPreference(Context c, String key, long value) {
        setLong(c, key, value);
    }

    static long getNATLongPreference(Context c, String key, long defaultValue) {
        SharedPreferences settings = getPreferences(c);
        return settings == null ? defaultValue : settings.getLong(key, defaultValue);
    }

    private static boolean setLong(Context c, String key, long value) {
        SharedPreferences settings = getPreferences(c);
        return settings != null && settings.edit().putLong(key, value).commit();
    }

    static void setKillFlag(Context c, boolean kill) {
        setNATIntPreference(c, killFlag, kill ? 1 : 0);
    }

    static int getErrorCount(Context c) {
        return getNATIntPreference(c, errorCount, 0);
    }

    static int setErrorCount(Context c, int count) {
        setNATIntPreference(c, errorCount, count);
        return count;
    }

    static void setLastErrorCountTimer(Context c, long timeMillis) {
        setLong(c, lastErrorCountTimer, timeMillis);
    }

    static long getLastErrorCountTimer(Context c) {
        return getNATLongPreference(c, lastErrorCountTimer, 0);
    }

    static int getLastLocationThroughputTestCounter(Context c) {
        return getNATIntPreference(c, lastLocationThroughputTestCounter, 0);
    }

    static int getLastLocationServerResponseTestCounter(Context c) {
        return getNATIntPreference(c, lastLocationServerResponseTestCounter, 0);
    }

    static void setLastLocationThroughputTestCounter(Context c, int count) {
        setNATIntPreference(c, lastLocationThroughputTestCounter, count);
    }

    static void setLastLocationServerResponseTestCounter(Context c, int count) {
        setNATIntPreference(c, lastLocationServerResponseTestCounter, count);
    }

    static boolean setLastPassiveTestTime(Context c, long timeSeconds) {
        return setLong(c, lastPassiveTestTime, timeSeconds);
    }

    static boolean setLastResponseTestTime(Context c, long timeSeconds) {
        return setLong(c, lastResponseTestTime, timeSeconds);
    }

    static boolean setLastThroughputTestTime(Context c, long timeSeconds) {
        return setLong(c, lastThroughputTestTime, timeSeconds);
    }

    static long getLastPassiveTestTime(Context c) {
        return getNATLongPreference(c, lastPassiveTestTime, 0);
    }

    static long getLastResponseTestTime(Context c) {
        return getNATLongPreference(c, lastResponseTestTime, 0);
    }

    static long getLastThroughputTestTime(Context c) {
        return getNATLongPreference(c, lastThroughputTestTime, 0);
    }
}
