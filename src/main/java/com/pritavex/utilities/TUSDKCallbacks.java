package com.pritavex.utilities;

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

public class TUSDKCallbacks {
    public static String getMaximumDBFileSizeLimitExceeded_Action() {
        return null;
    }
    public static String getMaximumDBFileSizeLimitExceeded_Extra() {
        return null;
    }
    public static String getExportCompleteSuccess_Extra() {
        return null;
    }
    public static String getExportComplete_Action() {
        return null;
    }
    public static String getExportFromStart_Extra() {
        return null;
    }
    public static String getConnectivityChanged_Action() {
        return null;
    }
    public static String getConnectivityChangedType_Extra() {
        return null;
    }
    public static String getConnectivityChangedTime_Extra() {
        return null;
    }
    public static String getPublicIpAddress_Action() {
        return null;
    }
    public static String getPublicIpAddress_Extra() {
        return null;
    }
    public static String getPopulator_RequestID_Extra() {
        return null;
    }
    public static String getLocationServiceConnected() {
        return null;
    }
    public static String getLocationChangedAction() {
        return null;
    }
    public static String getLocationChangedExtra() {
        return null;
    }
    public static String getScreenStateChangeAction() {
        return null;
    }
    public static String getScreenTurnedOnExtra() {
        return null;
    }
}
