/*
 * Keeps a Google Play Services GoogleApiClient for the fused location provider and caches the
 * latest fix in static fields, which the static getters expose. connectToLocationServicesAndStart
 * stores its settings, tears down any earlier client, then builds and connects a new client with a
 * matching LocationRequest. onConnected then broadcasts a connected action, records the last known
 * location and, if asked, requests updates. Every fix passes through updateLocation, which
 * range-checks or flags each field and sends a throttled local broadcast. The client and cached
 * values are static and shared by all instances; the context, request settings and throttle
 * timestamp belong to each instance.
 */
package com.pritavex.utilities.googleplayservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.TUUtilityFunctions;

public class TUGooglePlayLocationServices implements GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener,
	LocationListener {
	
	private static final String TAG = "TUGooglePlayLocationServices";
	
	/**
	 * Shared by all instances; stopLocationUpdates sets it to null only when it was connected.
	 */
	private static GoogleApiClient googleApiClient = null;
	private static Location lastLocation = null;
	/**
	 * Cached values start at the default error code until the first fix. Later, a fix that lacks a
	 * field stores the not-performed code instead, so the two codes separate "no fix yet" from
	 * "fix lacked this value".
	 */
	private static double lastKnownLat = TUException.getDefaultErrorCode();
	private static double lastKnownLng = TUException.getDefaultErrorCode();
	private static double lastKnownAltitude = TUException.getDefaultErrorCode();
	private static double lastKnownSpeed = TUException.getDefaultErrorCode();
	private static double lastKnownBearing = TUException.getDefaultErrorCode();
	private static double lastKnownHorizontalAccuracy = TUException.getDefaultErrorCode();
	private static double lastKnownVerticalAccuracy = TUException.getDefaultErrorCode();
	/**
	 * These mirror flags are the fallback when querying the client throws.
	 */
	private static boolean isConnecting = false;
	private static boolean isConnected = false;
	
	public static boolean isConnected() {
		if (googleApiClient == null) {
			return false;
		} else {
			try {
				return googleApiClient.isConnected();
			} catch (java.lang.IncompatibleClassChangeError err) {
				return isConnected;
			} catch (Exception ex) {
				return isConnected;
			}
		}
	}
	
	public static boolean isConnecting() {
		if (googleApiClient == null) {
			return false;
		} else {
			try {
				return googleApiClient.isConnecting();
			} catch (java.lang.IncompatibleClassChangeError err) {
				return isConnecting;
			} catch (Exception ex) {
				return isConnecting;
			}
		}
	}
	
	public static double getLastKnownLatitude() {
		return lastKnownLat;
	}
	
	public static double getLastKnownLongitude() {
		return lastKnownLng;
	}
	
	public static double getLastKnownAltitude() {
		return lastKnownAltitude;
	}
	
	public static double getLastKnownSpeed() {
		return lastKnownSpeed;
	}
	
	public static double getLastKnownBearing() {
		return lastKnownBearing;
	}
	
	public static double getLastKnownHorizontalAccuracy() {
		return lastKnownHorizontalAccuracy;
	}
	
	public static double getLastKnownVerticalAccuracy() {
		return lastKnownVerticalAccuracy;
	}
	
	/**
	 * The output is bracketed and comma-separated with Java's default double formatting, for
	 * example lat 51.5 and lng -0.1 give "[51.5,-0.1," followed by altitude and the two
	 * accuracies.
	 */
	public static String getFormatedLastKnownLocationInfo() {
		return ("[" + getLastKnownLatitude() + "," + getLastKnownLongitude() + ","
			+ getLastKnownAltitude() + "," + getLastKnownHorizontalAccuracy() + ","
			+ getLastKnownVerticalAccuracy() + "]");
	}
	
	public static String getFormatedLastKnownSpeedDirectionInfo() {
		return "[" + getLastKnownSpeed() + "," + getLastKnownBearing() + "]";
	}
	
	/**
	 * A null location throws NullPointerException here.
	 */
	public static boolean validLocation(Location location) {
		return validLatitudeAndLongitude(location.getLatitude(), location.getLongitude());
	}
	
	public static boolean validLatitudeAndLongitude(double lat, double lng) {
		// The bounds are inclusive: lat 90.0 with lng -180.0 is valid, lat 90.1 is not, and NaN
		// fails every comparison and so returns false.
		if (-90.0 <= lat && lat <= 90.0 && -180.0 <= lng && lng <= 180.0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A simple inclusive box check. A box with minLongitude greater than maxLongitude matches no
	 * point.
	 */
	public static boolean locationInRange(Location actualLocation, double minLatitude,
		double minLongitude, double maxLatitude, double maxLongitude) {
		return (minLatitude <= actualLocation.getLatitude() && actualLocation.getLatitude() <= maxLatitude &&
			minLongitude <= actualLocation.getLongitude() && actualLocation.getLongitude() <= maxLongitude);
	}
	
	/**
	 * Replaced on every connect; it is used both to build the client and as the broadcast source.
	 */
	private Context context = null;
	
	private LocationRequest locationRequest = new LocationRequest();
	
	private boolean requestingLocationUpdates = false;
	/**
	 * Milliseconds of the last location broadcast. Starting at 0 means the first fix is always
	 * broadcast.
	 */
	private long lastLocationChange = 0;
	
	/**
	 * Both defaults are overwritten by each connectToLocationServicesAndStart call.
	 */
	private long updateDistance = 20; //20 m
	private long updateTime = 10000; //10 seconds
	
	private TULocationRequestType requestType = TULocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY;
	
	public enum TULocationRequestType {
		PRIORITY_BALANCED_POWER_ACCURACY(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
		PRIORITY_HIGH_ACCURACY(LocationRequest.PRIORITY_HIGH_ACCURACY),
		PRIORITY_LOW_POWER(LocationRequest.PRIORITY_LOW_POWER);
		
		private final int requestPriority;
		
		private TULocationRequestType(int requestPriority) {
			this.requestPriority = requestPriority;
		}
		
		/**
		 * Maps a LocationRequest priority constant to its enum value; any unrecognised value falls
		 * back to balanced power accuracy.
		 */
		public static TULocationRequestType getRequestType(int requestPriority) {
			switch(requestPriority) {
			case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
				return PRIORITY_BALANCED_POWER_ACCURACY;
			case LocationRequest.PRIORITY_HIGH_ACCURACY:
				return PRIORITY_HIGH_ACCURACY;
			case LocationRequest.PRIORITY_LOW_POWER:
				return PRIORITY_LOW_POWER;
			default:
				return PRIORITY_BALANCED_POWER_ACCURACY;
			}
		}
		
		/**
		 * Every constant's priority appears in the switch, so this returns the constant itself.
		 */
		public TULocationRequestType getRequestType() {
			switch(requestPriority) {
			case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
				return PRIORITY_BALANCED_POWER_ACCURACY;
			case LocationRequest.PRIORITY_HIGH_ACCURACY:
				return PRIORITY_HIGH_ACCURACY;
			case LocationRequest.PRIORITY_LOW_POWER:
				return PRIORITY_LOW_POWER;
			default:
				return PRIORITY_BALANCED_POWER_ACCURACY;
			}
		}
		
		public int getLocationRequestPriority() {
			return requestPriority;
		}
	}
	
	/**
	 * minimumDisplacement is in metres and minimumTime in milliseconds, as LocationRequest uses
	 * them.
	 */
	public void connectToLocationServicesAndStart(Context inContext, boolean requestingLocationUpdatesstatus, int minimumDisplacement, int minimumTime, TULocationRequestType locationRequest) {
		isConnecting = true;
		//making sure the proper context and request are set for the entire class
		try {
			context = inContext;
			if (googleApiClient != null) {
				stopLocationUpdates();
				// A client still connecting is kept by stopLocationUpdates, so it is released here.
				if (googleApiClient != null) {
					googleApiClient.disconnect();
				}
			}
			// The settings are stored before buildGoogleApiClient, because createLocationRequest
			// reads them from these fields.
			requestingLocationUpdates = requestingLocationUpdatesstatus;
			updateTime = minimumTime;
			updateDistance = minimumDisplacement;
			requestType = locationRequest;
			
			//checking for services and permissions
			if (TUUtilityFunctions.advancedCheckforPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
				TUUtilityFunctions.advancedCheckforPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
				buildGoogleApiClient();
				// A freshly built client normally reports not connected, so connect() is called
				// and the rest of the work continues in onConnected.
				if (!isConnected()) {
					googleApiClient.connect();
				} else if (requestingLocationUpdates) {
					startLocationUpdates();
				}
			} else {
				Log.w(TAG, "No Location permissions enabled.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected synchronized void buildGoogleApiClient() {
		try {
			Log.i(TAG, "Building GoogleApiClient");
			// Resets the mirror flag so it matches the new, unconnected client.
			isConnected = false;
			googleApiClient = new GoogleApiClient.Builder(context)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
			createLocationRequest();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result) { //when connection fails we attempt to start checking resolution
		Log.e(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
		isConnecting = false;
		if (result.hasResolution()) {
			try {
				if (context instanceof Activity) {
					Log.v(TAG, "failed but starting resolution");
					// 9000 is the request code; the resolution result goes to that Activity's
					// onActivityResult. A non-Activity context cannot start the resolution.
					result.startResolutionForResult((Activity) context, 9000);
				} else {
					Log.v(TAG, "failed and not starting resolution");
				}
			} catch (IntentSender.SendIntentException e) {
				Log.v(TAG, "failed and error trying to find resolution");
			}
		} else {
			Log.v(TAG, "failed and no resolution");
		}
		
	}
	
	@Override
	public void onConnected(Bundle connectionHint) { //after connection is completed we request our location
		try {
			Log.i(TAG, "Connected");
			// The flags are updated before the broadcast, so receivers that query isConnected see
			// true.
			isConnecting = false;
			isConnected = true;
			Intent locationServiceConnectedIntent = new Intent();
			locationServiceConnectedIntent.setAction(TUSDKCallbacks.getLocationServiceConnected());
			LocalBroadcastManager.getInstance(context).sendBroadcast(
				locationServiceConnectedIntent);
			// getLastLocation may return null; updateLocation ignores null.
			updateLocation(LocationServices.FusedLocationApi.getLastLocation(googleApiClient));
			if (requestingLocationUpdates) {
				startLocationUpdates();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onConnectionSuspended(int cause) { //When connection is suspended we attempt to reconnect
		Log.i(TAG, "Connection suspended");
		// The same client reconnects, so onConnected runs again and requests updates again if they
		// are still wanted.
		googleApiClient.connect();
	}
	
	private void createLocationRequest() { //ensure the request is set up per the Class members
		// The interval and fastest interval are both set to updateTime, so updates come at most
		// once per updateTime and at least updateDistance metres apart.
		locationRequest = new LocationRequest();
		locationRequest.setInterval(updateTime);
		locationRequest.setFastestInterval(updateTime);
		locationRequest.setSmallestDisplacement(updateDistance);
		locationRequest.setPriority(requestType.getLocationRequestPriority());
	}
	
	private void startLocationUpdates() { //start location updates
		try {
			// When disconnected and not already connecting, this reruns the whole connect path
			// with the current settings instead of requesting updates directly.
			if (!isConnected()) {
				if (!isConnecting()) {
					connectToLocationServicesAndStart(context, requestingLocationUpdates, (int) updateDistance, (int) updateTime, requestType);
				}
			} else {
				if (requestingLocationUpdates) {
					LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
						locationRequest, this);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void stopLocationUpdates() { //stop location updates
		try {
			// Clearing the flag first stops a later onConnected from requesting updates. A client
			// that is not yet connected is left in place.
			requestingLocationUpdates = false;
			if (isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
				googleApiClient.disconnect();
				googleApiClient = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onLocationChanged(Location location) { //when the location changed this is called and sets the last known location
		updateLocation(location);
	}
	
	/**
	 * Synchronized on the instance, although the fields it writes are static.
	 */
	protected synchronized void updateLocation(Location newLocation) {
		if (newLocation != null) {
			try {
				long thisTime = System.currentTimeMillis();
				lastLocation = newLocation;
				if (lastLocation.getLatitude() >= -90 && lastLocation.getLatitude() <= 90) {
					lastKnownLat = lastLocation.getLatitude();
				} else {
					lastKnownLat = TUException.getDefaultTestNotPerformedCode();
				}
				
				if (lastLocation.getLongitude() >= -180 && lastLocation.getLongitude() <= 180) {
					lastKnownLng = lastLocation.getLongitude();
				} else {
					lastKnownLng = TUException.getDefaultTestNotPerformedCode();
				}
				
				if (lastLocation.hasAltitude()) {
					lastKnownAltitude = lastLocation.getAltitude();
				} else {
					lastKnownAltitude = TUException.getDefaultTestNotPerformedCode();
				}
				
				if (lastLocation.hasSpeed()) {
					lastKnownSpeed = lastLocation.getSpeed();
				} else {
					lastKnownSpeed = TUException.getDefaultTestNotPerformedCode();
				}
				
				if (lastLocation.hasBearing()) {
					lastKnownBearing = lastLocation.getBearing();
				} else {
					lastKnownBearing = TUException.getDefaultTestNotPerformedCode();
				}
				
				if (lastLocation.hasAccuracy()) {
					lastKnownHorizontalAccuracy = lastLocation.getAccuracy();
				} else {
					lastKnownHorizontalAccuracy = TUException.getDefaultTestNotPerformedCode();
				}
				
				// Throttles broadcasts to one per updateTime minus one second, while the cached
				// values above are updated on every fix. With updateTime 10000 and a broadcast at
				// time T, a fix at T+8999 is not broadcast but one at T+9000 is.
				if (thisTime - lastLocationChange >= updateTime - 1000) {
					lastLocationChange = thisTime;
					sendLocationChangeBroadcast();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private void sendLocationChangeBroadcast() {
		Intent locationIntent = new Intent();
		locationIntent.setAction(TUSDKCallbacks.getLocationChangedAction());
		// The extra is a five-element double array of latitude, longitude, altitude, horizontal
		// accuracy and vertical accuracy; speed and bearing are left out.
		locationIntent.putExtra(TUSDKCallbacks.getLocationChangedExtra(), (new double[] { getLastKnownLatitude(), getLastKnownLongitude(), getLastKnownAltitude(), getLastKnownHorizontalAccuracy(), getLastKnownVerticalAccuracy() }));
		LocalBroadcastManager.getInstance(context).sendBroadcast(locationIntent);
	}
	
	public Location getLastLocation() {
		return lastLocation;
	}
	
	public long getMinDistance() {
		return updateDistance;
	}
	
	/**
	 * These setters only change fields. Distance, time and priority reach the LocationRequest at
	 * the next connect, but a new updateTime changes the broadcast throttle at once.
	 */
	public void setMinDistance(long minDistance) {
		updateDistance = minDistance;
	}
	
	public long getMinTime() {
		return updateTime;
	}
	
	public void setMinTime(long minTime) {
		updateTime = minTime;
	}
	
	public TULocationRequestType getLocationRequestType() {
		return requestType;
	}
	
	public void setLocationRequestType(TULocationRequestType locationRequestType) {
		requestType = locationRequestType;
	}
	
	public boolean isRequestLocationUpdates() {
		return requestingLocationUpdates;
	}
}
