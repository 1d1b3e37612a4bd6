package com.pritavex.nat.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;

/**
 * Receives the location change broadcast of TUGooglePlayLocationServices (the action
 * TUSDKCallbacks.getLocationChangedAction(), sent through LocalBroadcastManager) and starts a QoS
 * test with the location change trigger.
 */
class TNAT_LISTENER_Location extends BroadcastReceiver {

	private static final String TAG = "TNAT_LISTENER_Location";

	static String getFormatedLastKnownLocationInfo() {
		return TUGooglePlayLocationServices.getFormatedLastKnownLocationInfo();
	}

	/**
	 * Nothing runs unless QoS tests on location change are enabled and the location is within the
	 * location filter. The changes are then counted separately for each test, so a throughput test
	 * runs every locationThroughputTestDelta changes and a server response test every
	 * locationServerResponseTestDelta changes.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!TNAT_SDK_AutomationConfiguration.isQoSTestOnLocationChange() || !TNAT_SDK_NetworkFilter
				.isCurrentLocationInRange(TNAT_INTERNAL_Globals.getConfiguration().locationRangeFilter)) {
			return;
		}
		// Each test then passes the rules of every triggered test; the combined test is charged
		// once, as a throughput test.
		boolean serverResponse = TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(context, false);
		boolean throughput = TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(context, true)
				&& TNAT_SDK_Helper.passesTestRules(context, true);
		serverResponse = serverResponse && (throughput || TNAT_SDK_Helper.passesTestRules(context, false));
		int connId = TNAT_INTERNAL_Globals.getLastKnownConnectionId();
		int trigger = TNAT_SDK_TEST_TRIGGER_ENUM.LocationChange.getValue();
		try {
			if (throughput && serverResponse) {
				TTQoSSDK.startThroughputAndServerResponseTest(TNAT_SDK_QOS_Configuration.getTestSize(), connId, trigger);
			} else if (throughput) {
				TTQoSSDK.startActiveThroughputTest(TNAT_SDK_QOS_Configuration.getTestSize(), connId, trigger);
			} else if (serverResponse) {
				TTQoSSDK.startServerResponseTest(connId, trigger);
			}
		} catch (Exception e) {
			TNAT_SDK_Logger.e(TAG, "Error starting a QoS test on location change", e);
		}
	}
}
