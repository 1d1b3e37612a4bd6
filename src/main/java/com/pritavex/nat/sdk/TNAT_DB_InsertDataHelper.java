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

public class TNAT_DB_InsertDataHelper {
    static Bundle insertWifiResultsIntoDB(Bundle args, Context c, String locInfo, String deviceId, long unixTimeStamp, WifiManager wifi, TelephonyManager tm) {
        return null;
    }
    static Bundle insertDeviceDataIntoDB(String uid, String d0, String d1, String d2, String d3, String t7, int t8, long t9, long cd, String td10, long td11, long td12, String td13, String td14) {
        return null;
    }
    static Bundle insertConnectionDataIntoDB(int connType, int tech, int connOpt, String sp, long scts, long creationDate, int cid, int lac, String bssid, String ssid, String hessid, long dhcpResponse, long authenticationTime, int mcc, int mnc, int tzone) {
        return null;
    }
    static Bundle insertQoSDataIntoDB(int connId, long date, double uploadTp, double downloadTp, String latencyArray, int linkSpeed, int rssi, String locArray, String jitterArray, String pDiscardArray, long txBytes, long txPack, long rxBytes, long rxPack, String pLostArray, long currentTimeSeconds, String velocity, int motionActivity, long devFreeMem, double devCpu, double battLvl, int battState, long devFreeStorage, long deltaTxBytes, long deltaRxBytes, int rsrp, int rsrq, int rssnr, int cqi, int ta, long dlTpSize, long ulTpSize, int qosTrigger) {
        return null;
    }
    static Bundle insertAppDataUsageIntoDB(long timeStamp, int cid) {
        return null;
    }
    static Bundle insertApplicationPerformanceDataIntoDB(Bundle args) {
        return null;
    }
    static boolean insertAppPerformanceData(long timestamp, int connectionId, long startTime, long endTime, long durationNanos, String location, String serverUrl, String contentType, long deltaTxBytes, long deltaRxBytes, int transferType, int contentStatus, String tag) {
        return false;
    }
}
