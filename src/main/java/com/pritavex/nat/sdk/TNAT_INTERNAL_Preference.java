package com.pritavex.nat.sdk;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.*;
import android.telephony.*;
import java.util.*;
import java.io.*;
import com.pritavex.utilities.TUException;

public class TNAT_INTERNAL_Preference {
    static void setNATIntPreference(Context c, String key, int value) {
    }
    static int getNATIntPreference(Context c, String key, int defaultValue) {
        return 0;
    }
    static void setNATLongPreference(Context c, String key, long value) {
    }
    static long getNATLongPreference(Context c, String key, long defaultValue) {
        return 0;
    }
    static void setKillFlag(Context c, boolean kill) {
    }
    static int getErrorCount(Context c) {
        return 0;
    }
    static int setErrorCount(Context c, int count) {
        return 0;
    }
    static void setLastErrorCountTimer(Context c, long timeMillis) {
    }
    static long getLastErrorCountTimer(Context c) {
        return 0;
    }
    static int getLastLocationThroughputTestCounter(Context c) {
        return 0;
    }
    static int getLastLocationServerResponseTestCounter(Context c) {
        return 0;
    }
    static void setLastLocationThroughputTestCounter(Context c, int count) {
    }
    static void setLastLocationServerResponseTestCounter(Context c, int count) {
    }
    static boolean setLastPassiveTestTime(Context c, long timeSeconds) {
        return false;
    }
    static boolean setLastResponseTestTime(Context c, long timeSeconds) {
        return false;
    }
    static boolean setLastThroughputTestTime(Context c, long timeSeconds) {
        return false;
    }
    static long getLastPassiveTestCounter(Context c) {
        return 0;
    }
    static long getLastResponseTestCounter(Context c) {
        return 0;
    }
    static long getLastThroughputTestCounter(Context c) {
        return 0;
    }
}
