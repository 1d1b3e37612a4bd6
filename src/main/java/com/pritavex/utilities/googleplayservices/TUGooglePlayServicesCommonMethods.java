/*
 * Static helpers for Google Play Services. They report whether Play Services is available on the
 * device and whether the version in the resource integer google_play_services_version is below a
 * fixed cutoff.
 */
package com.pritavex.utilities.googleplayservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pritavex.utilities.R;

public class TUGooglePlayServicesCommonMethods {
	/**
	 * isGPSPre81 treats any version value below this number as pre-cutoff.
	 */
	private static final int GoogleApiClientAsInterfaceCutoff = 8115000; 
	public static boolean listeningForLocationChanges = false, listeningForActivityChanges = false, isGooglePlayServicesConnected = false;
	
	public static int getGoogleApiClientAsInterfaceCutoff() {
		return GoogleApiClientAsInterfaceCutoff;
	}
	
	public static boolean isGPSPre81(Context cont) {
		// A failed resource lookup yields version 0, which counts as pre-cutoff.
		if (getGPSVersion(cont) < getGoogleApiClientAsInterfaceCutoff()) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isGooglePlayServicesAvailable(Context cont) {
		// Any status other than SUCCESS gives false; isGooglePlayServicesAvailableWithResponse
		// returns the raw status code for callers that need it.
		int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(cont);
		if (resp != ConnectionResult.SUCCESS) {
			return false;
		} else {
			return true;
		}
	}
	
	public static int isGooglePlayServicesAvailableWithResponse(Context cont) {
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(cont);
	}
	
	public static int getGPSVersion(Context context) {
		int gpsVersion = 0;
		try {
			// Any exception during the lookup leaves the result at 0.
			gpsVersion = context.getResources().getInteger(R.integer.google_play_services_version);
		} catch (Exception ex) {
			String errStr = "getGPSVersion Error Message: " + ex.getMessage() + " Cause: "
				+ ex.getCause();
		}
		return gpsVersion;
	}
}
