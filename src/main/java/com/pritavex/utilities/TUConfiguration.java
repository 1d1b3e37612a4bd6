/*
 * Stores the SDK's string settings in a single private SharedPreferences file, named after the
 * app's package plus ":Configuration". Each accessor derives the file name from the context it is
 * given, so they all read and write the same file. The constants are the keys used inside that
 * file. A read with a null context returns null. Writes and removals need a non-null context,
 * because they call getSharedPreferences on it directly.
 */
package com.pritavex.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class TUConfiguration {
	protected final static String sharedPreferenceKey = ":Configuration";
	public static final String sharedPreferenceDeploymentKey = "DeploymentKey";
	protected final static String sharedPreferenceSRKey = "ServerResponseURL";
	protected final static String sharedPreferenceULKey = "UploadURL";
	protected final static String sharedPreferenceDLKey = "DownloadURL";
	public static final String sharedPreferenceGetDKFromKeyRetryAttempts = "GetDKFromKeyRetryAttempts";
	public static final String sharedPreferenceGetDKExpirationTime = "GetDKExpirationTime";
	public static final String sharedPreferenceDKValidationRetryAttempts = "DKRetryAttempts";
	public static final String sharedPreferenceHasErrorInLogs = "GetHasErrorInLogs";
	public static final String sharedPreferenceDeploymentKeyExpired = "GetDKExpired";
	public static final String sharedPreferenceCurrentMonthlyCellUsageKey = "CurrentMonthlyCellUsage";
	public static final String sharedPreferenceMonthlyCellQuotaStartTimeKey = "MonthlyCellQuotaStartTime";
	
	/**
	 * For example, package "com.example.app" gives the file name "com.example.app:Configuration".
	 * A null context gives an empty string.
	 */
	public static String getConfigurationPreferenceFileName(Context cont) {
		String packageName = "";
		if (cont != null)
		{
			packageName = cont.getPackageName();
			packageName += sharedPreferenceKey;
		}
		return packageName;
	}
	
	public static String getValueFromPreferenceKey(Context cont, String prefKey)
	{
		String value = null;
		if (cont != null) {
			String packageNamePreference = getConfigurationPreferenceFileName(cont);
			SharedPreferences settings = cont.getSharedPreferences(packageNamePreference, Context.MODE_PRIVATE);
			// A missing key returns null, the same result as a null context.
			value = settings.getString(prefKey, null);
		}
		return value;
	}
	
	public static void setValueFromPreferenceKey(Context cont, String prefKey, String prefValue)
	{
		String packageNamePreference = getConfigurationPreferenceFileName(cont);
		// With a null context, the empty file name comes back and this call throws
		// NullPointerException.
		SharedPreferences settings = cont.getSharedPreferences(packageNamePreference, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = settings.edit();
		preferencesEditor.putString(prefKey, prefValue);
		// commit writes synchronously, so a later read sees the new value.
		preferencesEditor.commit();
	}
	
	public static String getDeploymentKey(Context cont)
	{
		// Returns null when no deployment key has been stored.
		return getValueFromPreferenceKey(cont, sharedPreferenceDeploymentKey);
	}
	
	public static void removeValueFromPreferenceKey(Context cont, String prefKey)
	{
		String packageNamePreference = getConfigurationPreferenceFileName(cont);
		SharedPreferences settings = cont.getSharedPreferences(packageNamePreference, Context.MODE_PRIVATE);
		// When the key is absent, the edit and commit are skipped, so removing a missing key
		// changes nothing.
		if (settings.contains(prefKey))
		{
			SharedPreferences.Editor preferencesEditor = settings.edit();
			preferencesEditor.remove(prefKey);
			preferencesEditor.commit();
		}
	}
}
