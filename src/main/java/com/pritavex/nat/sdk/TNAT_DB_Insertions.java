/*
 * Runs the SDK's database inserts on a background thread. The caller passes one Bundle whose
 * "Function" string picks the kind of record. doInBackground reads that record's fields by their
 * short column keys and hands them to TNAT_DB_InsertDataHelper, and onPostExecute logs the
 * outcome. A file size check runs before any branch and can stop the insert. A connection insert
 * also stores the latest connection id in TNAT_INTERNAL_Globals and then starts QoS, while a QoS
 * insert sends a local broadcast describing the test.
 */
package com.pritavex.nat.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.utilities.TUDBUtilityFunctions;

/**
 * The AsyncTask Class to allow the database operations to happen within in a
 * different thread
 */
@SuppressLint("NewApi")
class TNAT_DB_Insertions extends AsyncTask<Bundle, Void, Bundle> {
	/**
	 * Database TAG that will print out with logging statements showing what
	 * information the logger is carrying.
	 */
	private final static String TAG = "TNAT_DB_Insertions";
	/**
	 * Only onPreExecute reads this value; an empty string turns on its log line.
	 */
	private String startingMessage = "";

	/**
	 * showLoading must not be null, because onPreExecute calls equals on it and would throw a
	 * NullPointerException.
	 */
	TNAT_DB_Insertions(String showLoading) {
		startingMessage = showLoading;
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this app process see it.
	 * The extra keys come from the TTQoSSDK getters, so receivers must read them with those same
	 * keys.
	 */
	protected static void broadcastNewQoSDataIn(long startTime, long endTime,
			boolean throughputTestOccurred, boolean testPassed) {
		// broadcast that new data is in if app wants to respond to this event
		TNAT_SDK_Logger.i(TAG, "broadcast new QOS data ");
		Intent intent = new Intent();
		intent.setAction(TNAT_SDK_StaticDefaultValues.getNAT_TP_ACTION());
		intent.putExtra(TTQoSSDK.getQoSTestExtraStartTime(), startTime);
		intent.putExtra(TTQoSSDK.getQosTestExtraEndTime(), endTime);
		intent.putExtra(TTQoSSDK.getQosTestExtraHasThroughput(),
				throughputTestOccurred);
		intent.putExtra(TTQoSSDK.getQoSTestExtraPassed(), testPassed);
		LocalBroadcastManager.getInstance(TNAT_INTERNAL_Globals.getContext())
				.sendBroadcast(intent);
	}

	@Override
	protected void onPreExecute() {
		// A non-empty message passed to the constructor suppresses this log.
		if (startingMessage.equals("")) {
			TNAT_SDK_Logger.i(TAG, "In PreExecute of dataInsertion");
		}
	}

	@Override
	protected Bundle doInBackground(Bundle... args) {
		Bundle results;
		// The caller must pass at least one Bundle, or this throws. A null Function fails every
		// null-checked branch and ends in the unknown branch, which logs it as "null".
		String Function = args[0].getString("Function");
		// This Bundle is created up front so the size-limit and unknown branches have something to
		// return; the other branches replace it with the helper's Bundle.
		results = new Bundle();
		// Past the hard file size limit no row is stored; the limits are broadcast to the app.
		if (!TUDBUtilityFunctions.checkFileSizeLimitReached(TNAT_INTERNAL_Globals.getContext(), "TNData",
				TNAT_INTERNAL_Globals.getDBUtilities())) {
			results.putString("MESSAGE", "database file size limit reached, row not inserted");
		} else if (Function != null && Function.contains("ScanResultReceiver")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting wifi scan results");
			String locInfo = args[0].getString("Location");
			long unixTimeStamp = args[0].getLong("TimeStamp");
			// The whole Bundle is passed on as well, so the helper reads the scan results from it
			// directly.
			results = TNAT_DB_InsertDataHelper.insertWifiResultsIntoDB(
					args[0], TNAT_INTERNAL_Globals.getContext(), locInfo,
					TNAT_INTERNAL_Globals.getDeviceID(), unixTimeStamp,
					TNAT_INTERNAL_Globals.getWifiManager(),
					TNAT_INTERNAL_Globals.getTelephonyManager());

		} else if (Function != null && Function.contains("DeviceData")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting device data");
			String UID = args[0].getString("UID");
			String manufacturer = args[0].getString("D0");
			String model = args[0].getString("D1");
			String mac = args[0].getString("D2");
			String os = args[0].getString("D3");
			String appVersion = args[0].getString("T7");
			int dbVersion = args[0].getInt("T8");
			long uploadTs = args[0].getLong("T9");
			long creationTs = args[0].getLong("CD");
			String screenResolution = args[0].getString("TD10");
			long totalMemory = args[0].getLong("TD11");
			long totalStorage = args[0].getLong("TD12");
			String packageName = args[0].getString("TD13");
			String buildVersion = args[0].getString("TD14");
			// Keys missing from the Bundle arrive as null for strings and 0 for numbers.
			results = TNAT_DB_InsertDataHelper.insertDeviceDataIntoDB(UID, manufacturer,
					model, mac, os, appVersion, dbVersion, uploadTs, creationTs, screenResolution,
					totalMemory, totalStorage, packageName, buildVersion);
		} else if (Function != null && Function.contains("ConnectionData")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting connection data");
			int conn_type = args[0].getInt("C0");
			int tech = args[0].getInt("C1");
			int conn_opt = args[0].getInt("C2");
			String sp = args[0].getString("C3");
			long scts = args[0].getLong("C4");

			long CreationDate = args[0].getLong("C5");
			int Cid = args[0].getInt("C6");
			int Lac = args[0].getInt("C7");
			String bssid = args[0].getString("C8");
			String ssid = args[0].getString("C9");
			String hessid = args[0].getString("C10");

			long DHCPResponse = args[0].getLong("T11");
			long AuthenticationTime = args[0].getLong("T12");

			int mcc = args[0].getInt("TC15");
			int mnc = args[0].getInt("TC16");
			int tzone = args[0].getInt("TC17");

			results = TNAT_DB_InsertDataHelper.insertConnectionDataIntoDB(
					conn_type, tech, conn_opt, sp, scts, CreationDate, Cid,
					Lac, bssid, ssid, hessid, DHCPResponse,
					AuthenticationTime, mcc, mnc, tzone);
			/*
			 * to be certain that we have the most recent connection id from the
			 * database even if the connection failed we will ask the database
			 * for the last known connection id
			 */
			int lastKnownConnectionFromDB = results.getInt("CONN_ID");
			// When the helper reports -1, the row count of the connection table stands in as the
			// id. With 5 rows the id becomes 5; an empty table gives a count of 0, which is raised
			// to 1.
			if (lastKnownConnectionFromDB == -1) {
				// try and query the database to determine what the connection
				// id should be
				lastKnownConnectionFromDB = TUDBUtilityFunctions.getTotalCount(
						TNAT_INTERNAL_Globals.getDbInstance(),
						TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);
				if (lastKnownConnectionFromDB == 0) {
					lastKnownConnectionFromDB = 1;
				}
			}
			// store the last known connection locally since we just inserted a
			// new connection
			TNAT_INTERNAL_Globals
					.setLastKnownConnectionId(lastKnownConnectionFromDB);
			// now start QoS if allowed
			TNAT_SDK_Helper.startQoS();
		} else if (Function != null && Function.contains("QoSData")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting qos data");
			int Conn_ID = args[0].getInt("CID");
			long date = args[0].getLong("Q0");
			double UploadThroughput = args[0].getDouble("Q1");
			double DownloadThroughput = args[0].getDouble("Q2");
			String LArray = args[0].getString("Q3");
			int LinkSpeed = args[0].getInt("Q4");
			int RSSI = args[0].getInt("Q5");
			String LocArray = args[0].getString("Q6");
			String JArray = args[0].getString("T1");
			String PDiscardArray = args[0].getString("T2");
			long txbytes = args[0].getLong("T3");
			long txpack = args[0].getLong("T4");
			long rxbytes = args[0].getLong("T5");
			long rxpack = args[0].getLong("T6");
			String PLostArray = args[0].getString("T10");
			// The CD column gets the time of insertion in whole seconds rather than a value from
			// the Bundle; for example, 12,345 ms becomes 12.
			long currentTime = System.currentTimeMillis() / 1000;
			String velocity = args[0].getString("TQ11");
			int MotionActivity = args[0].getInt("TQ12");
			long devFreeMem = args[0].getLong("TQ13");
			double devCPU = args[0].getDouble("TQ14");
			double battLvl = args[0].getDouble("TQ15");
			int battState = args[0].getInt("TQ16");
			long devFreeStorage = args[0].getLong("TQ17");
			long deltaTxBytes = args[0].getLong("TQ18");
			long deltaRxBytes = args[0].getLong("TQ19");
			int rsrp = args[0].getInt("TQ20");
			int rsrq = args[0].getInt("TQ21");
			int rssnr = args[0].getInt("TQ22");
			int cqi = args[0].getInt("TQ23");
			int ta = args[0].getInt("TQ24");
			long DLTPSize = args[0].getLong("TQ25");
			long ULTPSize = args[0].getLong("TQ26");
			int QoSTrigger = args[0].getInt("TQ27");
			results = TNAT_DB_InsertDataHelper.insertQoSDataIntoDB(Conn_ID,
					date, UploadThroughput, DownloadThroughput, LArray,
					LinkSpeed, RSSI, LocArray, JArray, PDiscardArray, txbytes,
					txpack, rxbytes, rxpack, PLostArray, currentTime, velocity,
					MotionActivity, devFreeMem, devCPU, battLvl, battState,
					devFreeStorage, deltaTxBytes, deltaRxBytes, rsrp, rsrq,
					rssnr, cqi, ta, DLTPSize, ULTPSize, QoSTrigger);
			/*
			 * TTQoS SDK specific
			 */
			long startTime = args[0]
					.getLong(TTQoSSDK.getQoSTestExtraStartTime());
			long endTime = args[0].getLong(TTQoSSDK.getQosTestExtraEndTime());
			boolean throughputTestOccurred = args[0]
					.getBoolean(TTQoSSDK.getQosTestExtraHasThroughput());
			boolean testPassed = args[0]
					.getBoolean(TTQoSSDK.getQoSTestExtraPassed());
			broadcastNewQoSDataIn(startTime, endTime, throughputTestOccurred,
					testPassed);

		} else if (Function != null && Function.contains("ApplicationDataUsage")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting Application Data Usage");
			long timeStamp = args[0].getLong("CD");
			int CID = args[0].getInt("CID");
			// Only the timestamp and connection id are read here; the helper gathers the rest of
			// the usage row itself.
			results = TNAT_DB_InsertDataHelper.insertAppDataUsageIntoDB(
					timeStamp, CID);
		} else if (Function != null && Function.contains("ApplicationPerformance")) {
			TNAT_SDK_Logger.i(TAG, "In Async inserting Application Data Usage");
			// The whole Bundle is passed on, so the helper does its own key lookups for this
			// record.
			results = TNAT_DB_InsertDataHelper
					.insertApplicationPerformanceDataIntoDB(args[0]);
		} else {
			TNAT_SDK_Logger.i(TAG, "In Async with unknown Function: " + Function);
			// Marks the failure for the caller because no helper ran.
			results.putBoolean("Success", false);
		}
		// Written after every branch, replacing any Function key the helper returned, so
		// onPostExecute can always name the operation.
		results.putString("Function", Function);
		return results;
	}

	@Override
	protected void onPostExecute(Bundle success) {
		// Runs on the UI thread with the result of doInBackground. The MESSAGE key is set only by
		// the size-limit branch or by a helper, so it may be logged as null.
		String function = success.getString("Function");
		TNAT_SDK_Logger.i(TAG, "In Async postExecute just finished " + function
				+ " with message: " + success.getString("MESSAGE"));
	}

}
