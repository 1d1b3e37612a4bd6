package com.pritavex.nat.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.pritavex.qos.sdk.QosConstants;
import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUInitialization_Object;
import com.pritavex.utilities.TURegistration;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.TUUtilityFunctions;
import com.pritavex.utilities.TU_PhoneStateListener;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.connection.TUConnectivityState;
import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.UpdateManager;
import com.pritavex.utilities.dsc.UpdateManagerFactory;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;
import com.pritavex.utilities.logger.TULogger;
import com.pritavex.utilities.networkcontrol.TUNetworkQueue_Controller;
import com.pritavex.utilities.push.TUPushFactory;

import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * The implementation behind the TNAT_SDK facade: initialization behind the deployment key check,
 * start and stop of the automated measurements, export, clearing the logs and the rows the SDK
 * inserts.
 */
class TNAT_SDK_Helper {
	private static final String TAG = "TNAT_SDK_Helper";

	private static TULogger logger = null;

	/**
	 * Set while a connection row is inserted for a connection change, so the server response test
	 * that follows the row (startQoS) runs only then.
	 */
	private static volatile boolean testOnNewConnection = false;

	private static final TURegistration.DeploymentKeyCallback keyCallback = new TURegistration.DeploymentKeyCallback() {
		@Override
		public void keyAccepted(TUInitialization_Object init) {
			deploymentKeyAccepted(init.shouldBroadcast());
		}

		@Override
		public void keyRefused(TUInitialization_Object init) {
			deploymentKeyRefused(init.shouldBroadcast());
		}

		@Override
		public void serverUnreachable(TUInitialization_Object init) {
			TNAT_SDK_Token_Check.retryRequestToValidateDepKey(init);
		}
	};

	/**
	 * A connection change inserts a connection row, which starts a server response test when that
	 * is enabled.
	 */
	private static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TUConnectivityState state = TUConnectionInformation.getConnectivityState(context);
			if (state == TNAT_INTERNAL_Globals.getCurrentState()) {
				return;
			}
			TNAT_INTERNAL_Globals.setCurrentState(state);
			long now = System.currentTimeMillis();
			Intent changed = new Intent(TUSDKCallbacks.getConnectivityChanged_Action());
			changed.putExtra(TUSDKCallbacks.getConnectivityChangedType_Extra(), state.getRepNumber());
			changed.putExtra(TUSDKCallbacks.getConnectivityChangedTime_Extra(), now);
			LocalBroadcastManager.getInstance(context).sendBroadcast(changed);
			checkIfShouldInsertConnectionInfo(now / 1000L, true,
					TNAT_SDK_AutomationConfiguration.isQoSTestOnConnectivityChangeEnabled());
			TUConnectionInformation.reportConnectionDetails(context);
		}
	};

	/**
	 * Tells the app that a refreshed dynamic configuration was stored.
	 */
	private static final BroadcastReceiver configurationRefreshedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(
					new Intent(TNAT_SDK_StaticDefaultValues.getNewDscProcessedAction()));
		}
	};

	/**
	 * Stores each QoS result with the state of the device when it came in.
	 */
	private static final BroadcastReceiver qosResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle results = intent.getExtras();
			if (results == null) {
				return;
			}
			Bundle row = qosRow(results.getInt(TTQoSSDK.getQoSTestExtraTrigger()), results);
			row.putAll(results);
			// Manual tests pass -1: their row names the last known connection.
			int connectionId = results.getInt(TTQoSSDK.getQoSTestExtraConnectionId(), -1);
			row.putInt("CID", connectionId != -1 ? connectionId : TNAT_INTERNAL_Globals.getLastKnownConnectionId());
			insert(row);
		}
	};

	private static final BroadcastReceiver locationReceiver = new TNAT_LISTENER_Location();

	static void initializeRunningInMainActivity(String companyCode, Application app) throws TUException {
		setUpBeforeKeyCheck(companyCode, app, false);
		TURegistration.isTokenValidNonBlocking(app, companyCode, false, true, true);
	}

	static void initializeRunningInService(String companyCode, Application app) throws TUException {
		setUpBeforeKeyCheck(companyCode, app, true);
		TURegistration.isTokenValidNonBlocking(app, companyCode, true, true, true);
	}

	/**
	 * Everything initialization does before the licence server is asked about the deployment key.
	 */
	static void setUpBeforeKeyCheck(String deploymentKey, Application app, boolean fromService) throws TUException {
		if (app == null) {
			throw new TUException(TUException.ApplicationMissingException);
		}
		if (deploymentKey == null || deploymentKey.isEmpty()) {
			throw new TUException(TUException.InvalidTokenException);
		}
		Context context = app.getApplicationContext();
		TNAT_INTERNAL_Globals.setApplicationReference(app);
		TNAT_INTERNAL_Globals.setContext(context);
		TNAT_INTERNAL_Globals.setRunningServiceIntegration(fromService);
		TNAT_INTERNAL_Globals.setWifiManager((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		TNAT_INTERNAL_Globals.setTelephonyManager((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		TNAT_INTERNAL_Globals.setDeploymentToken(deploymentKey);
		TUConfiguration.setValueFromPreferenceKey(context, TUConfiguration.sharedPreferenceDeploymentKey, deploymentKey);
		TNAT_INTERNAL_Globals.setDeviceIdentifier(TUDeviceInfo.getDeviceId(context));
		TNAT_INTERNAL_Globals.setConfiguration(new TNAT_SDK_ConfigurationContainer());
		logger = null;
		setupLogging();
		TNAT_DB_UtilityFunctions.initializeDBs();
		TURegistration.setDeploymentKeyCallback(keyCallback);
	}

	/**
	 * The continuation that runs once the licence server has accepted the deployment key.
	 */
	static void deploymentKeyAccepted(boolean shouldBroadcast) {
		Context context = TNAT_INTERNAL_Globals.getContext();
		TNAT_INTERNAL_Globals.setisInitialized(true);
		TNAT_INTERNAL_Globals.registerSDK(true);
		TTQoSSDK.initialize(context);
		listenForQoSResults(context);
		TNAT_SDK_Token_Check.resetRetryAttempts(context);
		if (TNAT_SDK_AutomationConfiguration.isDynamicConfigurationEnabled()) {
			UpdateManager updateManager = UpdateManagerFactory.getAnUpdateManager(context);
			TNAT_INTERNAL_Globals.setUpdateManager(updateManager);
			updateManager.startAutomaticRefresh();
		}
		TUPushFactory.getATuPush(context).registerDeviceWithGCM();
		TNAT_SDK_Logger.i(TAG, "Deployment key accepted, SDK initialized");
		broadcastInitialization(context, true, shouldBroadcast);
	}

	static void deploymentKeyRefused(boolean shouldBroadcast) {
		TNAT_INTERNAL_Globals.setisInitialized(false);
		TNAT_INTERNAL_Globals.registerSDK(false);
		TNAT_SDK_Logger.w(TAG, "Deployment key refused by the licence server");
		broadcastInitialization(TNAT_INTERNAL_Globals.getContext(), false, shouldBroadcast);
	}

	private static void broadcastInitialization(Context context, boolean success, boolean shouldBroadcast) {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
		Intent complete = new Intent(TNAT_SDK_StaticDefaultValues.getNatInitializationComplete());
		complete.putExtra(TNAT_SDK_StaticDefaultValues.getNatInitializationComplete_SuccessExtra(), success);
		broadcastManager.sendBroadcast(complete);
		if (shouldBroadcast) {
			Intent status = new Intent("tutelSdkDeploymentKeyBroadcast");
			status.putExtra("tutelSdkDeploymentKeyStatusExtra", success);
			broadcastManager.sendBroadcast(status);
		}
	}

	/**
	 * Stores the QoS results, custom tests' too, from initialization or a start until the full
	 * stop; registered once however often it is called.
	 */
	private static void listenForQoSResults(Context context) {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
		broadcastManager.unregisterReceiver(qosResultReceiver);
		broadcastManager.registerReceiver(qosResultReceiver, new IntentFilter(TTQoSSDK.getQoSTestAction()));
	}

	static void checkInitialization() throws TUException {
		if (!TNAT_INTERNAL_Globals.isInitialized()) {
			throw new TUException(TUException.InitializationException);
		}
	}

	/**
	 * Registers the listeners, starts location updates and the test and export timers.
	 *
	 * @param insertFirstRows insert the device and connection rows now
	 * @param exportOnStart queue an export marked as coming from start
	 */
	static void start(boolean insertFirstRows, boolean exportOnStart) throws TUException {
		if (TNAT_INTERNAL_Globals.isRunning()) {
			return;
		}
		Context context = TNAT_INTERNAL_Globals.getContext();
		if (!TTQoSSDK.isInitialized()) {
			TTQoSSDK.initialize(context);
		}
		TNAT_INTERNAL_Globals.setRunning(true);
		IntentFilter wifiFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		context.registerReceiver(TNAT_INTERNAL_Globals.getWifireceiver(), wifiFilter);
		context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		listenForQoSResults(context);
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
		broadcastManager.registerReceiver(locationReceiver, new IntentFilter(TUSDKCallbacks.getLocationChangedAction()));
		broadcastManager.registerReceiver(configurationRefreshedReceiver, new IntentFilter("TU: Configuration_Refreshed"));
		TelephonyManager telephonyManager = TNAT_INTERNAL_Globals.getTelephonyManager();
		if (telephonyManager != null) {
			telephonyManager.listen(TNAT_INTERNAL_Globals.getPhoneListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		}
		TUGooglePlayLocationServices locationServices = new TUGooglePlayLocationServices();
		TNAT_INTERNAL_Globals.setLocListener(locationServices);
		// Location settings are in seconds, the location request in milliseconds; both location
		// request types name the same priorities.
		locationServices.connectToLocationServicesAndStart(context, true,
				TNAT_SDK_LocationConfiguration.getLocationUpdateDistance(),
				TNAT_SDK_LocationConfiguration.getLocationUpdateTime() * 1000,
				TUGooglePlayLocationServices.TULocationRequestType.valueOf(
						TNAT_SDK_LocationConfiguration.getLocationType().name()));
		TNAT_INTERNAL_Globals.setCurrentState(TUConnectionInformation.getConnectivityState(context));
		if (insertFirstRows) {
			long now = System.currentTimeMillis();
			checkIfShouldInsertDeviceInfo(now / 1000L, false);
			checkIfShouldInsertConnectionInfo(now / 1000L, true, false);
		}
		if (exportOnStart) {
			exportDB(false, true);
		}
		scheduleTimers();
	}

	/**
	 * The passive row and server response test run at once and then at their frequency; throughput
	 * tests and exports wait for their first period.
	 */
	private static void scheduleTimers() {
		Timer testTimer = TNAT_INTERNAL_Globals.getNetworkTestTimer();
		long responsePeriod = TNAT_SDK_AutomationConfiguration.getServerResponseTestFrequency() * 1000L;
		testTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				insertPassiveTestQoSandAppData(System.currentTimeMillis(), true,
						TNAT_SDK_AutomationConfiguration.isPassiveModeEnabled(),
						TNAT_SDK_AutomationConfiguration.isCollectingAppDataUsage(),
						TNAT_SDK_TEST_TRIGGER_ENUM.OnServerResponseTimer, false);
				if (TNAT_SDK_AutomationConfiguration.isPeriodicServerResponseTestEnabled()) {
					startTest(false, TNAT_SDK_TEST_TRIGGER_ENUM.OnServerResponseTimer);
				}
			}
		}, 0, responsePeriod);
		if (TNAT_SDK_AutomationConfiguration.isPeriodicThroughputTestEnabled()) {
			long throughputPeriod = TNAT_SDK_AutomationConfiguration.getPeriodicThroughputFrequency() * 1000L;
			testTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					startTest(true, TNAT_SDK_TEST_TRIGGER_ENUM.OnThroughputTimer);
				}
			}, throughputPeriod, throughputPeriod);
		}
		if (TNAT_SDK_AutomationConfiguration.isPeriodicExportEnabled()) {
			long exportPeriod = Math.max(1, TNAT_SDK_AutomationConfiguration.getPeriodicExportTimerFrequency()) * 60000L;
			TNAT_INTERNAL_Globals.getExportTimer().schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						exportDB(false, false);
					} catch (TUException e) {
						TNAT_SDK_Logger.w(TAG, "Periodic export not queued: " + e.getMessage());
					}
				}
			}, exportPeriod, exportPeriod);
		}
	}

	/**
	 * Queues a server response test, or a throughput test with its server response test, when the
	 * connection, the cellular settings and quota, and the filters allow it.
	 */
	private static void startTest(final boolean throughput, final TNAT_SDK_TEST_TRIGGER_ENUM trigger) {
		final Context context = TNAT_INTERNAL_Globals.getContext();
		if (!TNAT_INTERNAL_Globals.isRunning() || TUConnectionInformation.getConnectivityState(context) == TUConnectivityState.None) {
			return;
		}
		TNAT_SDK_NetworkFilter.NetworkTestTypeTag typeTag = throughput
				? TNAT_SDK_NetworkFilter.NetworkTestTypeTag.ThroughputTAG : TNAT_SDK_NetworkFilter.NetworkTestTypeTag.ResponseTAG;
		if (!TNAT_SDK_NetworkFilter.passesNetworkTestFilter(context, typeTag) || !passesTestRules(context, throughput)) {
			return;
		}
		TNAT_SDK_NetworkFilter.setLastTestTime(context, System.currentTimeMillis() / 1000L, typeTag);
		TUNetworkQueue_Controller.addToEndOfQueue(new Runnable() {
			@Override
			public void run() {
				try {
					int connectionId = TNAT_INTERNAL_Globals.getLastKnownConnectionId();
					if (throughput) {
						TTQoSSDK.startThroughputAndServerResponseTest(TTQoSSDK.getThroughputTestSize(), connectionId, trigger.getValue());
					} else {
						TTQoSSDK.startServerResponseTestBlocking(connectionId, trigger.getValue());
					}
				} catch (Exception e) {
					TNAT_SDK_Logger.w(TAG, "QoS test not run: " + e.getMessage());
				}
			}
		}, throughput ? TUNetworkQueue_Controller.ThroughputTestTag : TUNetworkQueue_Controller.ServerResponseTestTag);
	}

	/**
	 * The rules every triggered test passes: over an active cellular connection only when that
	 * test is enabled over cellular, the filters, and the monthly cellular quota, which it charges.
	 */
	static boolean passesTestRules(Context context, boolean throughput) {
		TUConnectivityState state = TUConnectionInformation.getConnectivityState(context);
		if ((state == TUConnectivityState.Mobile || state == TUConnectivityState.MobileRoaming) && !(throughput
				? TNAT_SDK_AutomationConfiguration.isThroughputOverCellularEnabled()
				: TNAT_SDK_AutomationConfiguration.isServerResponseTestOverCellularEnabled())) {
			return false;
		}
		if (!TNAT_SDK_NetworkFilter.fullFilterTests(context, throughput
				? TNAT_SDK_NetworkFilter.NetworkFilterTag.ThroughputTAG : TNAT_SDK_NetworkFilter.NetworkFilterTag.ResponseTAG)) {
			return false;
		}
		TNAT_SDK_ConfigurationContainer.applyQoSParams();
		return throughput
				? TNAT_SDK_MonthlyCellQuota.adjustMonthlyQuotaForThroughputTest(context, TTQoSSDK.getThroughputTestSize())
				: TNAT_SDK_MonthlyCellQuota.adjustMonthlyQuotaForSRTest(context);
	}

	/**
	 * Stops everything start began and the QoS layer; the timers are replaced so a later start can
	 * schedule them again.
	 */
	static void fullStop() throws TUException {
		Context context = TNAT_INTERNAL_Globals.getContext();
		if (TNAT_INTERNAL_Globals.isRunning()) {
			TNAT_INTERNAL_Globals.setRunning(false);
			context.unregisterReceiver(TNAT_INTERNAL_Globals.getWifireceiver());
			context.unregisterReceiver(connectivityReceiver);
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
			broadcastManager.unregisterReceiver(locationReceiver);
			broadcastManager.unregisterReceiver(configurationRefreshedReceiver);
			TelephonyManager telephonyManager = TNAT_INTERNAL_Globals.getTelephonyManager();
			if (telephonyManager != null) {
				telephonyManager.listen(TNAT_INTERNAL_Globals.getPhoneListener(), PhoneStateListener.LISTEN_NONE);
			}
			if (TNAT_INTERNAL_Globals.getLocListener() != null) {
				TNAT_INTERNAL_Globals.getLocListener().stopLocationUpdates();
				TNAT_INTERNAL_Globals.setLocListener(null);
			}
			TNAT_INTERNAL_Globals.getNetworkTestTimer().cancel();
			TNAT_INTERNAL_Globals.setNetworkTestTimer(new Timer());
			TNAT_INTERNAL_Globals.getExportTimer().cancel();
			TNAT_INTERNAL_Globals.setExportTimer(new Timer());
		}
		if (context != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(qosResultReceiver);
		}
		TTQoSSDK.uninitialize();
	}

	static void uninitializeSDK() throws TUException {
		fullStop();
		if (TNAT_INTERNAL_Globals.getUpdateManager() != null) {
			TNAT_INTERNAL_Globals.getUpdateManager().stopAutomaticRefresh();
		}
		TNAT_INTERNAL_Globals.setisInitialized(false);
		TNAT_INTERNAL_Globals.registerSDK(false);
	}

	static void prepareTutelaObject(TTObjectInterface.TTObjectCallback callback, TTObjectFieldFlags... flags) throws TUException {
		new TTObject(TNAT_INTERNAL_Globals.getContext(), callback, flags);
	}

	static void exportDB(boolean forced, boolean fromStart) throws TUException {
		checkInitialization();
		TUNetworkQueue_Controller.addToEndOfQueue(new TNAT_SDK_ExportHelper(forced, fromStart),
				TUNetworkQueue_Controller.ExportDBDataTag);
	}

	/**
	 * Empties the collected data and the logger's files.
	 */
	static void clearLogs() throws TUException {
		checkInitialization();
		TUDBUtilityFunctions.clearDatabase(TNAT_INTERNAL_Globals.getDbInstance(), true, false);
		if (logger != null) {
			logger.clearLogs();
		}
	}

	/**
	 * A forced export always runs; otherwise the connection must be one that exporting is enabled on.
	 */
	static boolean shouldExport(boolean forced) {
		if (forced) {
			return true;
		}
		Context context = TNAT_INTERNAL_Globals.getContext();
		if (TUConnectionInformation.isOnWifi(context)) {
			return TNAT_SDK_AutomationConfiguration.isExportingOnWifi();
		}
		return TUConnectionInformation.isOnMobile(context) && TNAT_SDK_AutomationConfiguration.isExportingOnCellular();
	}

	/**
	 * The device id is proper when it is set and the stored device rows, if any (an empty table
	 * gives the default error code), carry the same id.
	 */
	static boolean checkDeviceIDisProper() {
		String deviceId = TNAT_INTERNAL_Globals.getDeviceID();
		if (deviceId == null || deviceId.isEmpty()) {
			return false;
		}
		String storedId = TNAT_DBTABLE_Device.getDeviceIDFromDB();
		return storedId == null || storedId.isEmpty() || storedId.equals(String.valueOf(TUException.getDefaultErrorCode()))
				|| storedId.equals(deviceId);
	}

	/**
	 * Inserts a passive QoS row, the application data usage and the Wi-Fi scan results.
	 *
	 * @param unixTsMillis the time of the measurement in milliseconds
	 * @param onlyWhenDue insert only when a passive test is due and the filters allow it
	 * @param insertPassiveRow insert the passive QoS row
	 * @param insertAppData insert the application data usage row
	 * @param trigger what caused the measurement
	 * @param insertWifiScan insert the latest Wi-Fi scan results
	 */
	static void insertPassiveTestQoSandAppData(long unixTsMillis, boolean onlyWhenDue, boolean insertPassiveRow,
			boolean insertAppData, TNAT_SDK_TEST_TRIGGER_ENUM trigger, boolean insertWifiScan) {
		Context context = TNAT_INTERNAL_Globals.getContext();
		if (onlyWhenDue) {
			if (!TNAT_SDK_NetworkFilter.passesNetworkTestFilter(context, TNAT_SDK_NetworkFilter.NetworkTestTypeTag.PassiveTAG)
					|| !TNAT_SDK_NetworkFilter.fullFilterTests(context, TNAT_SDK_NetworkFilter.NetworkFilterTag.PassiveTAG)) {
				return;
			}
			TNAT_SDK_NetworkFilter.setLastTestTime(context, unixTsMillis / 1000L, TNAT_SDK_NetworkFilter.NetworkTestTypeTag.PassiveTAG);
		}
		int connectionId = TNAT_INTERNAL_Globals.getLastKnownConnectionId();
		if (insertPassiveRow) {
			Bundle row = qosRow(trigger.getValue(), null);
			row.putInt("CID", connectionId);
			insert(row);
		}
		if (insertAppData) {
			Bundle appData = new Bundle();
			appData.putString("Function", "ApplicationDataUsage");
			appData.putLong("CD", unixTsMillis / 1000L);
			appData.putInt("CID", connectionId);
			insert(appData);
		}
		if (insertWifiScan && TNAT_SDK_AutomationConfiguration.isCollectingWifiScans()) {
			Bundle scan = new Bundle();
			scan.putString("Function", "ScanResultReceiver");
			scan.putString("Location", TUGooglePlayLocationServices.getFormatedLastKnownLocationInfo());
			scan.putLong("TimeStamp", unixTsMillis / 1000L);
			insert(scan);
		}
	}

	/**
	 * Inserts the device row when none is stored yet, or always when forced.
	 */
	static void checkIfShouldInsertDeviceInfo(long unixTsSeconds, boolean force) {
		if (!force && !TNAT_DB_UtilityFunctions.isTableEmpty(TNAT_DB_Tables.DATABASE_TABLE_DEVICE)) {
			return;
		}
		Context context = TNAT_INTERNAL_Globals.getContext();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		Bundle row = new Bundle();
		row.putString("Function", "DeviceData");
		row.putString("UID", TNAT_INTERNAL_Globals.getDeviceID());
		row.putString("D0", Build.MANUFACTURER);
		row.putString("D1", Build.MODEL);
		row.putString("D2", "");
		row.putString("D3", "Android " + Build.VERSION.RELEASE);
		row.putString("T7", TNAT_SDK_SystemConfiguration.getSDKVersion());
		row.putInt("T8", TNAT_SDK_SystemConfiguration.getDatabaseVersion());
		row.putLong("T9", 0);
		row.putLong("CD", unixTsSeconds);
		row.putString("TD10", context.getResources().getDisplayMetrics().widthPixels + "x"
				+ context.getResources().getDisplayMetrics().heightPixels);
		row.putLong("TD11", memory.totalMem);
		row.putLong("TD12", Environment.getDataDirectory().getTotalSpace());
		row.putString("TD13", context.getPackageName());
		row.putString("TD14", Build.DISPLAY);
		insert(row);
	}

	/**
	 * Inserts a row for the current connection when none is stored yet, or always when the
	 * connection changed.
	 *
	 * @param connectionChanged insert even when connection rows are stored
	 * @param testAfterwards start a server response test once the row is in (startQoS)
	 */
	static void checkIfShouldInsertConnectionInfo(long unixTsSeconds, boolean connectionChanged, boolean testAfterwards) {
		if (!connectionChanged && !TNAT_DB_UtilityFunctions.isConnectionDBEmpty()) {
			return;
		}
		Context context = TNAT_INTERNAL_Globals.getContext();
		int[] mccAndMnc = TUConnectionInformation.getDeviceMCCandMNC(context);
		Bundle row = new Bundle();
		row.putString("Function", "ConnectionData");
		row.putInt("C0", TUConnectionInformation.getConnectivityState(context).getRepNumber());
		row.putInt("C1", TUConnectionInformation.getCellularConnectionType(context));
		row.putInt("C2", TUConnectionInformation.isAirplaneModeOn(context) ? 1 : 0);
		row.putString("C3", TUConnectionInformation.getDeviceServiceProvider(context));
		row.putLong("C4", unixTsSeconds);
		row.putLong("C5", unixTsSeconds);
		row.putInt("C6", TUConnectionInformation.getDeviceCellId(context));
		row.putInt("C7", TUConnectionInformation.getDeviceLac(context));
		row.putString("C8", TUConnectionInformation.getDeviceBssid(context));
		row.putString("C9", TUConnectionInformation.getDeviceSsid(context));
		row.putString("C10", "");
		row.putLong("T11", TNAT_INTERNAL_Globals.getDHCPResponseTime());
		row.putLong("T12", TNAT_INTERNAL_Globals.getAuthenticationTime());
		row.putInt("TC15", mccAndMnc != null && mccAndMnc.length > 1 ? mccAndMnc[0] : TUException.getDefaultErrorCode());
		row.putInt("TC16", mccAndMnc != null && mccAndMnc.length > 1 ? mccAndMnc[1] : TUException.getDefaultErrorCode());
		row.putInt("TC17", TimeZone.getDefault().getOffset(unixTsSeconds * 1000L) / 60000);
		testOnNewConnection = testAfterwards;
		insert(row);
	}

	/**
	 * Runs after a connection row is inserted: a server response test for a connection change.
	 */
	static void startQoS() {
		if (testOnNewConnection) {
			testOnNewConnection = false;
			startTest(false, TNAT_SDK_TEST_TRIGGER_ENUM.ConnectionChange);
		}
	}

	/**
	 * Always leaves TNAT_SDK_Logger a logger: the SDK's file logger once there is a context, the
	 * console before that.
	 */
	static void setupLogging() {
		Context context = TNAT_INTERNAL_Globals.getContext();
		if (logger == null && context != null) {
			logger = TULogger.createLogger(context, TNAT_INTERNAL_Globals.SDKREPORTINGNAME_LOGS,
					TNAT_SDK_SystemConfiguration.getSDKVersion(),
					String.valueOf(TNAT_SDK_SystemConfiguration.getDatabaseVersion()));
			TNAT_SDK_Logger.setLogger(logger);
		} else if (logger == null) {
			TNAT_SDK_Logger.setLogger(new TULogger() {
				@Override
				public void clearLogs() {
				}

				@Override
				public void exportAndClearLogs(boolean isDebug) {
				}

				@Override
				public void concludeLogsBlocking(boolean isDebug) {
				}

				@Override
				public void concludeLogs(boolean isDebug) {
				}

				@Override
				public void log(int code, String className, String msg, String stackTrace) {
					android.util.Log.println(android.util.Log.INFO, className, msg + (stackTrace == null ? "" : "\n" + stackTrace));
				}
			});
		} else {
			TNAT_SDK_Logger.setLogger(logger);
		}
	}

	/**
	 * A QoS row: the device's state now, with the figures of a test result when one is given and
	 * the not-performed code for them otherwise.
	 */
	private static Bundle qosRow(int trigger, Bundle results) {
		Context context = TNAT_INTERNAL_Globals.getContext();
		int notPerformed = TUException.getDefaultTestNotPerformedCode();
		Bundle row = new Bundle();
		row.putString("Function", "QoSData");
		row.putLong("Q0", System.currentTimeMillis() / 1000L);
		if (results != null) {
			// The figures of the test just broadcast, from its own result; counts are whole numbers.
			boolean hasThroughput = results.getBoolean(TTQoSSDK.getQosTestExtraHasThroughput());
			row.putDouble("Q1", hasThroughput ? results.getDouble(QosConstants.getQosTestUlTp()) : notPerformed);
			row.putDouble("Q2", hasThroughput ? results.getDouble(QosConstants.getQosTestDlTp()) : notPerformed);
			row.putString("Q3", "[" + results.getDouble(QosConstants.getQosTestAvgLat()) + ","
					+ results.getDouble(QosConstants.getQosTestMinLat()) + "," + results.getDouble(QosConstants.getQosTestMaxLat()) + "]");
			row.putString("T1", "[" + results.getDouble(QosConstants.getQosTestAvgJitt()) + ","
					+ results.getDouble(QosConstants.getQosTestMinJitt()) + "," + results.getDouble(QosConstants.getQosTestMaxJitt()) + "]");
			row.putString("T2", "[" + (int) results.getDouble(QosConstants.getQosTestPacketsDiscarded()) + ","
					+ results.getDouble(QosConstants.getQosTestPacketsDiscardPercent()) + ","
					+ (int) results.getDouble(QosConstants.getQosTestPacketsOutOfSeq()) + "]");
			row.putString("T10", "[" + results.getInt(QosConstants.getQosTestPacketsSent()) + ","
					+ (int) results.getDouble(QosConstants.getQosTestPacketsLost()) + ","
					+ results.getDouble(QosConstants.getQosTestPacketLostPercent()) + "]");
			row.putLong("TQ25", results.getLong(TTQoSSDK.getQoSTestExtraDownloadSize()));
			row.putLong("TQ26", results.getLong(TTQoSSDK.getQoSTestExtraUploadSize()));
		} else {
			row.putDouble("Q1", notPerformed);
			row.putDouble("Q2", notPerformed);
			row.putString("Q3", "");
			row.putString("T1", "");
			row.putString("T2", "");
			row.putString("T10", "");
		}
		WifiManager wifi = TNAT_INTERNAL_Globals.getWifiManager();
		row.putInt("Q4", wifi != null && wifi.getConnectionInfo() != null ? wifi.getConnectionInfo().getLinkSpeed() : notPerformed);
		row.putInt("Q5", TUConnectionInformation.getDeviceRssi(context));
		row.putString("Q6", TUGooglePlayLocationServices.getFormatedLastKnownLocationInfo());
		long txBytes = TrafficStats.getTotalTxBytes();
		long rxBytes = TrafficStats.getTotalRxBytes();
		row.putLong("T3", txBytes);
		row.putLong("T4", TrafficStats.getTotalTxPackets());
		row.putLong("T5", rxBytes);
		row.putLong("T6", TrafficStats.getTotalRxPackets());
		row.putString("TQ11", TUGooglePlayLocationServices.getFormatedLastKnownSpeedDirectionInfo());
		row.putInt("TQ12", notPerformed);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
		row.putLong("TQ13", memory.availMem);
		row.putDouble("TQ14", notPerformed);
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		row.putDouble("TQ15", level >= 0 && scale > 0 ? 100.0 * level / scale : notPerformed);
		row.putInt("TQ16", battery == null ? notPerformed : battery.getIntExtra(BatteryManager.EXTRA_STATUS, notPerformed));
		row.putLong("TQ17", Environment.getDataDirectory().getFreeSpace());
		row.putLong("TQ18", txBytes - TNAT_INTERNAL_Globals.getInitialTXBytes());
		row.putLong("TQ19", rxBytes - TNAT_INTERNAL_Globals.getInitialRXBytes());
		TNAT_INTERNAL_Globals.setInitialTXBytes(txBytes);
		TNAT_INTERNAL_Globals.setInitialRXBytes(rxBytes);
		SignalStrength signal = TU_PhoneStateListener.getCellularSignalStrength();
		CellSignalStrengthLte lte = TUConnectionInformation.getLTESignal(context);
		row.putInt("TQ20", TUConnectionInformation.getLTERSRP(signal, lte));
		row.putInt("TQ21", TUConnectionInformation.getLTERSRQ(signal, lte));
		row.putInt("TQ22", TUConnectionInformation.getLTERSSNR(signal, lte));
		row.putInt("TQ23", TUConnectionInformation.getLTECQI(signal, lte));
		row.putInt("TQ24", TUConnectionInformation.getLTETA(signal, lte));
		row.putInt("TQ27", trigger);
		return row;
	}

	private static void insert(Bundle row) {
		TUUtilityFunctions.executeConncurrentAsync(new TNAT_DB_Insertions("quiet"), row);
	}
}
