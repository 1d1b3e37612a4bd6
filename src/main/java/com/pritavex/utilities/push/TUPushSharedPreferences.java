package com.pritavex.utilities.push;

/**
 * Deprecated class to store and retrieve registration for push.
 */
@Deprecated
interface TUPushSharedPreferences {
	/**
	 * Deprecated method.
	 * 
	 * @return The registration id.
	 */
	public String getRegistrationId();

	/**
	 * Deprecated method.
	 * 
	 * @param regid
	 *            The registration id.
	 */
	public void storeRegistrationId(String regid);
}
