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

public class TNAT_SDK_Helper {
    static void initializeRunningInMainActivity(String companyCode, Application app) throws TUException {
    }
    static void initializeRunningInService(String companyCode, Application app) throws TUException {
    }
    static void checkInitialization() throws TUException {
    }
    static void start(boolean a, boolean b) throws TUException {
    }
    static void fullStop() throws TUException {
    }
    static void prepareTutelaObject(TTObjectInterface.TTObjectCallback callback, TTObjectFieldFlags... flags) throws TUException {
    }
    static void exportDB(boolean forced, boolean b) throws TUException {
    }
    static void clearLogs() throws TUException {
    }
    static boolean shouldExport(boolean forced) {
        return false;
    }
    static boolean checkDeviceIDisProper() {
        return false;
    }
    static void insertPassiveTestQoSandAppData(long unixTsMillis, boolean b1, boolean b2, boolean b3, TNAT_SDK_TEST_TRIGGER_ENUM trigger, boolean b4) {
    }
    static void checkIfShouldInsertDeviceInfo(long unixTsSeconds, boolean b) {
    }
    static void checkIfShouldInsertConnectionInfo(long unixTsSeconds, boolean b1, boolean b2) {
    }
    static void setupLogging() {
    }
    static void uninitializeSDK() throws TUException {
    }
    static void startQoS() {
    }
}
