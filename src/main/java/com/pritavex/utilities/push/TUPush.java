package com.pritavex.utilities.push;

/**
 * Deprecated interface for our push registration methods.
 */
@Deprecated
public interface TUPush {
	/**
	 * Deprecated call to register this device with GCM.
	 */
	@Deprecated
	public void registerDeviceWithGCM();

	@Deprecated
	public void sendLocalBroadcast(String message);

	/**
	 * Action for the intent filter to have a BroadcastReceiver listen for
	 * TUPush's local broadcast of the contents of GCM push notifications.
	 */
	public static final String GCMRECEIVEDACTION = "TU: GCM Received";
	/**
	 * Extra that contains the contents of the GCM push notifications.
	 */
	public static final String GCMMESSAGEEXTRA = "TU: GCM Message";
}
