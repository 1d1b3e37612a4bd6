package com.pritavex.utilities.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritavex.utilities.TUUtilityFunctions;

/**
 * Deprecated class to store and retrieve registration for push.
 */
@Deprecated
public class TUPushSharedPreferencesImpl implements TUPushSharedPreferences {
	static final String DEFAULTPREFERENCES = "TUPushSharedPreferences";
	public static final String SHAREDPREFERENCEREGID = "sharedPreferenceRegistrationId";
	private static final String SHAREDPREFERENCEAPPVERSION = "sharedPreferenceAppVersion";
	private final SharedPreferences sharedPreferences;
	private Context context = null;

	public TUPushSharedPreferencesImpl(Context context) {
		// Fails fast here, because getSharedPreferences below needs a context.
		if (context == null) {
			throw new RuntimeException(
					"TUPushSharedPreferences requires valid context to initialize.");
		}
		this.context = context;
		sharedPreferences = context.getSharedPreferences(DEFAULTPREFERENCES,
				Context.MODE_PRIVATE);
	}

	/* (non-Javadoc)
	 * @see com.pritavex.utilities.push.TUPushSharedPreferences#getRegistrationId()
	 */
	@Override
	public String getRegistrationId() {
		String registrationId = sharedPreferences.getString(
				SHAREDPREFERENCEREGID, "");
		if (registrationId.isEmpty()) {
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = sharedPreferences.getInt(
				SHAREDPREFERENCEAPPVERSION, Integer.MIN_VALUE);
		int currentVersion = TUUtilityFunctions.getAppVersion(context);
		// An id saved under another app version is treated as absent, but it is left in storage.
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	/* (non-Javadoc)
	 * @see com.pritavex.utilities.push.TUPushSharedPreferences#storeRegistrationId(java.lang.String)
	 */
	@Override
	public void storeRegistrationId(String regid) {
		int appVersion = TUUtilityFunctions.getAppVersion(context);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(SHAREDPREFERENCEREGID, regid);
		editor.putInt(SHAREDPREFERENCEAPPVERSION, appVersion);
		// commit writes synchronously. This runs on the background registration thread.
		editor.commit();
	}

}
