/*
 * Holds the SDK's process-wide state as static fields behind plain getters and setters. This
 * covers the application and context, the database helper and open database, Android managers and
 * listeners, timers, configuration, connection-timing measurements and status flags. Other classes
 * share data only through these fields. For example, the database utilities store the helper and
 * database here, and the retrieval code reads them, refusing to run until the initialized flag is
 * set. Several fields get values when the class loads, before any setter runs, and nothing here
 * enforces an order of calls.
 */
package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TU_PhoneStateListener;
import com.pritavex.utilities.connection.TUConnectivityState;
import com.pritavex.utilities.dsc.UpdateManager;
import com.pritavex.utilities.googleplayservices.TUGooglePlayActivityDetectionServices;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;

import java.util.Timer;

class TNAT_INTERNAL_Globals {

	public static final String SDKREPORTINGNAME_LOGS = "TNATLogs";
	private static Application natApplication;
	
	private static WifiManager wifiManager;
	/**
	 * Final with no setter: one Wi-Fi receiver is created at class load from the current
	 * wall-clock time in milliseconds. That same instance is returned on every call to
	 * getWifireceiver.
	 */
	private static final BroadcastReceiver wifireceiver = new TNAT_LISTENER_Wifi(System.currentTimeMillis());
	
	/**
	 * A default configuration exists from class load, so getConfiguration returns non-null unless
	 * a caller sets null.
	 */
	private static TNAT_SDK_ConfigurationContainer configuration = new TNAT_SDK_ConfigurationContainer();

	private static boolean isRunning = false;
	/**
	 * Starts empty and is replaced through setDeploymentToken.
	 */
	private static String deployToken = "";

	/**
	 * -1 until a connection id is recorded through the setter.
	 */
	private static int lastKnownConnectionId = -1;
	
	private static TUGooglePlayLocationServices locListener = null;
	private static TUGooglePlayActivityDetectionServices activityListener = null;
	private static TelephonyManager telephonyManager = null;
	private static TU_PhoneStateListener phoneListener = new TU_PhoneStateListener();

	private static Context thisContext = null;
	private static String deviceID = "";
	private static TNAT_DB_Helper dbHelper = null;
	private static boolean isIPObtaining = false;
	private static boolean inAuthState = false;

	/**
	 * These five timings start at TUException's default error code. A reading still equal to that
	 * code has not been set since the class loaded.
	 */
	private static long ConnectingTime = TUException.getDefaultErrorCode();
	private static long AuthenticationObtainingTime = TUException.getDefaultErrorCode();
	private static long obtainingIPTime = TUException.getDefaultErrorCode();
	private static long AuthenticationTime =  TUException.getDefaultErrorCode();
	private static long DHCPResponseTime =  TUException.getDefaultErrorCode();
	/**
	 * Connectivity state starts as Unknown, with BSSID empty and CID 0, until their setters run.
	 */
	private static TUConnectivityState currentState = TUConnectivityState.Unknown;
	private static String BSSID = "";
	private static int CID = 0;

	/**
	 * Each java.util.Timer starts its own background thread when constructed, so both timers exist
	 * from class load. The setters replace the objects without cancelling the old ones.
	 */
	private static Timer networkTestTimer = new Timer();
	private static Timer exportTimer = new Timer();
	
	/**
	 * 30*60*1000 = 1,800,000 ms, which is thirty minutes. There is no setter, so this interval
	 * stays fixed.
	 */
	private static long exportTimerInterval = 30*60*1000;

	/**
	 * Checked by the retrieval methods before they read any table; stays false until
	 * setisInitialized(true).
	 */
	private static boolean isInitialized = false;
	
	private static  TNAT_INTERNAL_Connection_Result_Container connectionContainer = new TNAT_INTERNAL_Connection_Result_Container();
	
	/**
	 * Set by initializeDBs in the database utilities and read by every table query; null until
	 * then.
	 */
	private static SQLiteDatabase dbInstance;

	private static TUDBUtilityFunctions dbUtilityClass = new TUDBUtilityFunctions();
	
	/**
	 * Device-wide transmit and receive byte totals from TrafficStats, captured when this class
	 * loads and kept as a baseline. The setters can reset the baseline.
	 */
	private static long initialTXBytes = TrafficStats.getTotalTxBytes();
	private static long initialRXBytes = TrafficStats.getTotalRxBytes();

	private static UpdateManager updateManager = null;
	private static boolean isRegistered = false;

	/**
	 * Starts true, unlike the other boolean flags here, which start false.
	 */
	private static boolean isRunningServiceIntegration = true;
	private static boolean firstRun = false;

    
	public static boolean isFirstRun() {
		return firstRun;
	}

	public static void setFirstRun(boolean frstRun) {
		firstRun = frstRun;
	}
	
	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	public static void setUpdateManager(UpdateManager anUpdateManager) {
		updateManager = anUpdateManager;
	}

	public static int getLastKnownConnectionId() {
		return lastKnownConnectionId;
	}

	public static void setLastKnownConnectionId(int lastKnownConnectionId) {
		TNAT_INTERNAL_Globals.lastKnownConnectionId = lastKnownConnectionId;
	}

	public static TUGooglePlayActivityDetectionServices getActivityListener() {
		return activityListener;
	}

	public static void setActivityListener(TUGooglePlayActivityDetectionServices activityListener) {
		TNAT_INTERNAL_Globals.activityListener = activityListener;
	}

	public static long getInitialTXBytes() {
		return initialTXBytes;
	}

	public static void setInitialTXBytes(long initialTXBytes) {
		TNAT_INTERNAL_Globals.initialTXBytes = initialTXBytes;
	}

	public static long getInitialRXBytes() {
		return initialRXBytes;
	}

	public static void setInitialRXBytes(long initialRXBytes) {
		TNAT_INTERNAL_Globals.initialRXBytes = initialRXBytes;
	}

	public static TU_PhoneStateListener getPhoneListener() {
		return phoneListener;
	}

	public static void setPhoneListener(TU_PhoneStateListener pListener) {
		phoneListener = pListener;
	}

	protected static TNAT_INTERNAL_Connection_Result_Container getConnectionContainer() {
		return connectionContainer;
	}

	protected static void setConnectionContainer(TNAT_INTERNAL_Connection_Result_Container connContainer) {
		TNAT_INTERNAL_Globals.connectionContainer = connContainer;
	}

	protected static int getCID() {
		return CID;
	}

	protected static void setCID(int cID) {
		CID = cID;
	}



	protected static String getBSSID() {
		return BSSID;
	}

	protected static void setBSSID(String bSSID) {
		BSSID = bSSID;
	}

	protected static TUConnectivityState getCurrentState() {
		return currentState;
	}

	protected static void setCurrentState(TUConnectivityState currState) {
		TNAT_INTERNAL_Globals.currentState = currState;
	}

	/**
	 * Returns the single receiver created at load; there is no way to replace it.
	 */
	protected static BroadcastReceiver getWifireceiver() {
		return wifireceiver;
	}

	protected static Timer getNetworkTestTimer() {
		return networkTestTimer;
	}

	protected static void setNetworkTestTimer(Timer testTimer) {
		TNAT_INTERNAL_Globals.networkTestTimer = testTimer;
	}

	protected static Timer getExportTimer() {
		return exportTimer;
	}

	protected static void setExportTimer(Timer eTimer) {
		TNAT_INTERNAL_Globals.exportTimer = eTimer;
	}

	public static long getExportTimerInterval() {
		return exportTimerInterval;
	}

	protected static TNAT_SDK_ConfigurationContainer getConfiguration() {
		return configuration;
	}

	protected static void setConfiguration(TNAT_SDK_ConfigurationContainer config) {
		TNAT_INTERNAL_Globals.configuration = config;
	}

	/**
	 * initializeDBs passes this context to TNAT_DB_Helper.getInstance, so it must be set before
	 * the database is opened.
	 */
	protected static Context getContext() {

		return thisContext;
	}

	protected static void setContext(Context thisCont) {
		TNAT_INTERNAL_Globals.thisContext = thisCont;
	}

	protected static TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	protected static void setTelephonyManager(TelephonyManager telephonyManager) {
		TNAT_INTERNAL_Globals.telephonyManager = telephonyManager;
	}

	protected static TUGooglePlayLocationServices getLocListener() {
		return locListener;
	}

	protected static void setLocListener(TUGooglePlayLocationServices locList) {
		TNAT_INTERNAL_Globals.locListener = locList;
	}

	protected static boolean isRunning() {
		return isRunning;
	}

	protected static void setRunning(boolean isRunning) {
		TNAT_INTERNAL_Globals.isRunning = isRunning;
	}

	protected static SQLiteDatabase getDbInstance() {
		return dbInstance;
	}
	
	protected static void setDbInstance(SQLiteDatabase db) {
		dbInstance = db;
	}
	
	protected static WifiManager getWifiManager() {
		return wifiManager;
	}

	protected static void setWifiManager(WifiManager wifi) {
		wifiManager = wifi;
	}

	protected static TNAT_DB_Helper getDbHelper() {
		return dbHelper;
	}

	protected static void setDbHelper(TNAT_DB_Helper helper) {
		dbHelper = helper;
	}

	protected static String getDeviceID() {
		return deviceID;
	}

	protected static void setDeviceIdentifier(String uniqueID) {
		deviceID = uniqueID;
	}

	protected static boolean getisIPObtaining() {
		return isIPObtaining;
	}

	protected static void setisIPObtaining(boolean ipObtaining) {
		isIPObtaining = ipObtaining;
	}
	

	protected static long getObtainingAuthenticationTime() {
		return AuthenticationObtainingTime;
	}

	protected static void setObtainingAuthenticationTime(long MilliTime) {
		TNAT_INTERNAL_Globals.AuthenticationObtainingTime = MilliTime;
	}

	protected static long getConnectingTime() {
		return ConnectingTime;
	}

	protected static void setConnectingTime(long conn_time) {
		TNAT_INTERNAL_Globals.ConnectingTime = conn_time;
	}

	protected static long getAuthenticationTime() {
		return AuthenticationTime;
	}

	protected static void setAuthenticationTime(long auth_time) {
		TNAT_INTERNAL_Globals.AuthenticationTime = auth_time;
	}

	protected static long getDHCPResponseTime() {
		return DHCPResponseTime;
	}

	protected static void setDHCPResponseTime(long ip_time) {
		TNAT_INTERNAL_Globals.DHCPResponseTime = ip_time;
	}

	protected static boolean getInAuthState() {
		return inAuthState;
	}

	protected static void setInAuthState(boolean authState) {
		TNAT_INTERNAL_Globals.inAuthState = authState;
	}

	protected static long getObtainingIPTime() {
		return obtainingIPTime;
	}
	
	protected static void setObtainingIPTime(long obtainIPTime) {
		TNAT_INTERNAL_Globals.obtainingIPTime = obtainIPTime;
	}

	protected static void setisInitialized(boolean isInit) {
		TNAT_INTERNAL_Globals.isInitialized = isInit;
	}

	protected static boolean isInitialized() {
		return isInitialized;
	}

	protected static String getDeploymentToken() {
		return deployToken;
	}

	protected static void setDeploymentToken(String deploymentToken) {
		deployToken = deploymentToken;
	}
	
	protected static TUDBUtilityFunctions getDBUtilities() {
		return dbUtilityClass;
	}

	protected static void setDBUtilities(TUDBUtilityFunctions tudbUtilityFunctions) {
		dbUtilityClass = tudbUtilityFunctions;
	}
	
	protected static boolean isRegistered() {
		return isRegistered;
	}

	/**
	 * Sets the flag that isRegistered reports.
	 */
	protected static void registerSDK(boolean reg) {
		isRegistered = reg;
	}

	/**
	 * Null until setApplicationReference stores the host application.
	 */
	public static Application getApplicationReference(){
		return natApplication;
	}
	
	public static void setApplicationReference(Application natApp){
		natApplication = natApp;
	}

	public static boolean isRunningServiceIntegration() {
		return isRunningServiceIntegration;
	}

	public static void setRunningServiceIntegration(boolean isRunningServiceIntegration) {
		TNAT_INTERNAL_Globals.isRunningServiceIntegration = isRunningServiceIntegration;
	}
	

}
