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

public class TNAT_SDK_AutomationConfiguration {
    static void setMinThroughputTestDelta(long seconds) {
    }
    static void setMinResponseTestDelta(long seconds) {
    }
    static void setMinPassiveTestDelta(long seconds) {
    }
    static boolean isPassiveModeEnabled() {
        return false;
    }
    static void setPassiveModeEnabled(boolean b) {
    }
    static boolean isQoSTestOnLocationChange() {
        return false;
    }
    static void setQoSTestOnLocationChange(boolean b) {
    }
    static void enablePeriodicExport(boolean b) {
    }
    static boolean isPeriodicExportEnabled() {
        return false;
    }
    static int getPeriodicExportTimerFrequency() {
        return 0;
    }
    static void setPeriodicExportTimerFrequency(int minutes) throws TUException {
    }
    static void enablePeriodicServerResponseTest(boolean b) {
    }
    static void enableServerResponseTestOverCellular(boolean b) {
    }
    static void enableThroughputTestOverCellular(boolean b) {
    }
    static void setServerResponseTestFrequency(int seconds) throws TUException {
    }
    static void exportOnCellular(boolean b) {
    }
    static boolean isExportingOnCellular() {
        return false;
    }
    static void exportOnWifi(boolean b) {
    }
    static boolean isExportingOnWifi() {
        return false;
    }
    static void setDynamicConfigurationEnabled(boolean b) {
    }
    static boolean isDynamicConfigurationEnabled() {
        return false;
    }
    static void enablePeriodicThroughputTest(boolean b) {
    }
    static boolean isPeriodicServerResponseTestEnabled() {
        return false;
    }
    static boolean isServerResponseTestOverCellularEnabled() {
        return false;
    }
    static boolean isThroughputOverCellularEnabled() {
        return false;
    }
    static int getServerResponseTestFrequency() {
        return 0;
    }
    static boolean isPeriodicThroughputTestEnabled() {
        return false;
    }
    static int getPeriodicThroughputFrequency() {
        return 0;
    }
    static void setPeriodicThroughputFrequency(int seconds) throws TUException {
    }
    static int getMinimumPeriodicTPFrequency() {
        return 0;
    }
    static int getMinPeriodicExportFrequency() {
        return 0;
    }
    static int getMinimumServerResponseFrequency() {
        return 0;
    }
    static void enableQoSTestOnConnectivityChange(boolean b) {
    }
    static boolean isQoSTestOnConnectivityChangeEnabled() {
        return false;
    }
    static void enableCollectingWifiScans(boolean b) {
    }
    static boolean isCollectingWifiScans() {
        return false;
    }
    static void enableCollectingAppDataUsage(boolean b) {
    }
    static boolean isCollectingAppDataUsage() {
        return false;
    }
}
