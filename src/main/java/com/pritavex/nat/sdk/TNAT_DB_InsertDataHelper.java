package com.pritavex.nat.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.pritavex.utilities.TUUtilityFunctions;

import java.util.List;

/**
 * Writes the rows the SDK collects. Each insert answers a Bundle with "MESSAGE" telling what was
 * written; the connection insert also answers "CONN_ID", the new row id or -1 when nothing was
 * written.
 */
class TNAT_DB_InsertDataHelper {

	private static final String TAG = "TNAT_DB_InsertDataHelper";

	/**
	 * One row per access point of the last Wi-Fi scan, tied to the last known connection.
	 */
	static Bundle insertWifiResultsIntoDB(Bundle args, Context c, String locInfo, String deviceId,
			long unixTimeStamp, WifiManager wifi, TelephonyManager tm) {
		int rows = 0;
		try {
			List<ScanResult> results = wifi.getScanResults();
			for (ScanResult result : results) {
				ContentValues values = new ContentValues();
				values.put(TNAT_DB_Tables.CONN_ID, TNAT_INTERNAL_Globals.getLastKnownConnectionId());
				values.put(TNAT_DB_Tables.TIMESTAMP, unixTimeStamp);
				values.put(TNAT_DB_Tables.WIFI_BSSID, result.BSSID);
				values.put(TNAT_DB_Tables.WIFI_SSID, result.SSID);
				values.put(TNAT_DB_Tables.WIFI_CAPABILITIES, result.capabilities);
				values.put(TNAT_DB_Tables.WIFI_FREQUENCY, result.frequency);
				values.put(TNAT_DB_Tables.WIFI_LEVEL, result.level);
				values.put(TNAT_DB_Tables.WIFI_LOCATION, locInfo);
				if (TNAT_DB_Helper.insertTitle(values, TNAT_DB_Tables.DATABASE_TABLE_WIFI, "Wifi_Insertion") > 0) {
					rows++;
				}
			}
		} catch (Exception e) {
			TNAT_SDK_Logger.e(TAG, "Error inserting wifi scan results", e);
		}
		return message(rows + " wifi scan results inserted");
	}

	static Bundle insertDeviceDataIntoDB(String uid, String manufacturer, String model, String mac, String os,
			String appVersion, int dbVersion, long uploadTs, long creationTs, String screenResolution,
			long totalMemory, long totalStorage, String packageName, String buildVersion) {
		long row = TNAT_DBTABLE_Device.insertTitle(TNAT_DBTABLE_Device.createContentValues(uid, manufacturer,
				model, mac, os, appVersion, dbVersion, uploadTs, creationTs, screenResolution, totalMemory,
				totalStorage, packageName, buildVersion));
		return message(row > 0 ? "device data inserted" : "device data not inserted");
	}

	/**
	 * The creation date is written as the end of the connection too, so the connection stays open
	 * (equal start and end) until its end is updated.
	 */
	static Bundle insertConnectionDataIntoDB(int connType, int tech, int connOpt, String sp,
			long scts, long creationDate, int cid, int lac, String bssid, String ssid, String hessid,
			long dhcpResponse, long authenticationTime, int mcc, int mnc, int tzone) {
		long row = TNAT_DBTABLE_Connection.insertTitle(TNAT_DBTABLE_Connection.createContentValues(
				connType, tech, connOpt, sp, scts, creationDate, cid, lac, bssid, ssid, hessid,
				dhcpResponse, authenticationTime, mcc, mnc, tzone));
		Bundle results = message(row > 0 ? "connection data inserted" : "connection data not inserted");
		results.putInt("CONN_ID", row > 0 ? (int) row : -1);
		return results;
	}

	static Bundle insertQoSDataIntoDB(int connId, long date, double uploadTp, double downloadTp,
			String latencyArray, int linkSpeed, int rssi, String locArray, String jitterArray,
			String pDiscardArray, long txBytes, long txPack, long rxBytes, long rxPack,
			String pLostArray, long currentTimeSeconds, String velocity, int motionActivity,
			long devFreeMem, double devCpu, double battLvl, int battState, long devFreeStorage,
			long deltaTxBytes, long deltaRxBytes, int rsrp, int rsrq, int rssnr, int cqi, int ta,
			long dlTpSize, long ulTpSize, int qosTrigger) {
		long row = TNAT_DBTABLE_QoS.insertTitle(TNAT_DBTABLE_QoS.createContentValues(connId, date,
				uploadTp, downloadTp, latencyArray, linkSpeed, rssi, locArray, jitterArray,
				pDiscardArray, txBytes, txPack, rxBytes, rxPack, pLostArray, currentTimeSeconds,
				velocity, motionActivity, devFreeMem, devCpu, battLvl, battState, devFreeStorage,
				deltaTxBytes, deltaRxBytes, rsrp, rsrq, rssnr, cqi, ta, dlTpSize, ulTpSize,
				qosTrigger));
		return message(row > 0 ? "qos data inserted" : "qos data not inserted");
	}

	/**
	 * The bytes this application has sent and received so far; as for application performance, a
	 * uid of 0 falls back to the device-wide counters.
	 */
	static Bundle insertAppDataUsageIntoDB(long timeStamp, int cid) {
		Context context = TNAT_INTERNAL_Globals.getContext();
		int uid = TUUtilityFunctions.getUidFromName(context);
		ContentValues values = new ContentValues();
		values.put(TNAT_DB_Tables.CONN_ID, cid);
		values.put(TNAT_DB_Tables.TIMESTAMP, timeStamp);
		values.put(TNAT_DB_Tables.APP_PACKAGE, context.getPackageName());
		values.put(TNAT_DB_Tables.APP_UID, uid);
		values.put(TNAT_DB_Tables.APP_TX_BYTES, uid == 0 ? TrafficStats.getTotalTxBytes() : TrafficStats.getUidTxBytes(uid));
		values.put(TNAT_DB_Tables.APP_RX_BYTES, uid == 0 ? TrafficStats.getTotalRxBytes() : TrafficStats.getUidRxBytes(uid));
		long row = TNAT_DB_Helper.insertTitle(values, TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE,
				"ApplicationDataUsage_Insertion");
		return message(row > 0 ? "application data usage inserted" : "application data usage not inserted");
	}

	/**
	 * Reads the measurement from the Bundle under the column names of the application performance
	 * table.
	 */
	static Bundle insertApplicationPerformanceDataIntoDB(Bundle args) {
		boolean inserted = insertAppPerformanceData(args.getLong(TNAT_DB_Tables.TIMESTAMP),
				args.getInt(TNAT_DB_Tables.CONN_ID), args.getLong(TNAT_DB_Tables.AP_START),
				args.getLong(TNAT_DB_Tables.AP_END), args.getLong(TNAT_DB_Tables.AP_DURATION),
				args.getString(TNAT_DB_Tables.AP_LOCATION), args.getString(TNAT_DB_Tables.AP_URL),
				args.getString(TNAT_DB_Tables.AP_CONTENT_TYPE), args.getLong(TNAT_DB_Tables.AP_TX_BYTES),
				args.getLong(TNAT_DB_Tables.AP_RX_BYTES), args.getInt(TNAT_DB_Tables.AP_TRANSFER_TYPE),
				args.getInt(TNAT_DB_Tables.AP_CONTENT_STATUS), args.getString(TNAT_DB_Tables.AP_TAG));
		return message(inserted ? "application performance inserted" : "application performance not inserted");
	}

	static boolean insertAppPerformanceData(long timestamp, int connectionId, long startTime,
			long endTime, long durationNanos, String location, String serverUrl, String contentType,
			long deltaTxBytes, long deltaRxBytes, int transferType, int contentStatus, String tag) {
		ContentValues values = new ContentValues();
		values.put(TNAT_DB_Tables.CONN_ID, connectionId);
		values.put(TNAT_DB_Tables.TIMESTAMP, timestamp);
		values.put(TNAT_DB_Tables.AP_START, startTime);
		values.put(TNAT_DB_Tables.AP_END, endTime);
		values.put(TNAT_DB_Tables.AP_DURATION, durationNanos);
		values.put(TNAT_DB_Tables.AP_LOCATION, location);
		values.put(TNAT_DB_Tables.AP_URL, serverUrl);
		values.put(TNAT_DB_Tables.AP_CONTENT_TYPE, contentType);
		values.put(TNAT_DB_Tables.AP_TX_BYTES, deltaTxBytes);
		values.put(TNAT_DB_Tables.AP_RX_BYTES, deltaRxBytes);
		values.put(TNAT_DB_Tables.AP_TRANSFER_TYPE, transferType);
		values.put(TNAT_DB_Tables.AP_CONTENT_STATUS, contentStatus);
		values.put(TNAT_DB_Tables.AP_TAG, tag);
		return TNAT_DB_Helper.insertTitle(values, TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONPERFORMANCE,
				"ApplicationPerformance_Insertion") > 0;
	}

	private static Bundle message(String msg) {
		Bundle results = new Bundle();
		results.putString("MESSAGE", msg);
		return results;
	}
}
