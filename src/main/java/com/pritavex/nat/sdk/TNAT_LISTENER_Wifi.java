package com.pritavex.nat.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Times the phases of a Wi-Fi connection into the globals (authentication, then obtaining an IP
 * address) and stores scan results when Wi-Fi scans are collected.
 */
class TNAT_LISTENER_Wifi extends BroadcastReceiver {
	private static final String TAG = "TNAT_LISTENER_Wifi";

	/**
	 * When the current connection attempt began: the listener's creation until a connecting phase is
	 * seen.
	 */
	private long connectingSince;

	TNAT_LISTENER_Wifi(long createdAtMillis) {
		connectingSince = createdAtMillis;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long now = System.currentTimeMillis();
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
			TNAT_SDK_Helper.insertPassiveTestQoSandAppData(now, false, false, false,
					TNAT_SDK_TEST_TRIGGER_ENUM.ConnectionChange, true);
			return;
		}
		NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		if (info == null) {
			return;
		}
		switch (info.getDetailedState()) {
			case CONNECTING:
				connectingSince = now;
				break;
			case AUTHENTICATING:
				TNAT_INTERNAL_Globals.setObtainingAuthenticationTime(now);
				TNAT_INTERNAL_Globals.setInAuthState(true);
				break;
			case OBTAINING_IPADDR:
				if (TNAT_INTERNAL_Globals.getInAuthState()) {
					TNAT_INTERNAL_Globals.setAuthenticationTime(now - TNAT_INTERNAL_Globals.getObtainingAuthenticationTime());
					TNAT_INTERNAL_Globals.setInAuthState(false);
				}
				TNAT_INTERNAL_Globals.setObtainingIPTime(now);
				TNAT_INTERNAL_Globals.setisIPObtaining(true);
				break;
			case CONNECTED:
				TNAT_INTERNAL_Globals.setConnectingTime(now - connectingSince);
				if (TNAT_INTERNAL_Globals.getisIPObtaining()) {
					TNAT_INTERNAL_Globals.setDHCPResponseTime(now - TNAT_INTERNAL_Globals.getObtainingIPTime());
					TNAT_INTERNAL_Globals.setisIPObtaining(false);
					TNAT_SDK_Logger.i(TAG, "Wi-Fi connected, DHCP response in " + TNAT_INTERNAL_Globals.getDHCPResponseTime() + " ms");
				}
				break;
			default:
				break;
		}
	}
}
