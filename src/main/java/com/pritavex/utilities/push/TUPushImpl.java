package com.pritavex.utilities.push;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUUtilityFunctions;
import com.pritavex.utilities.deviceinformation.TUDeviceInfo;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.googleplayservices.TUGooglePlayServicesCommonMethods;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

@Deprecated
public class TUPushImpl implements TUPush {
	private final String TAG = this.getClass().getName();
	Context context = null;

	/**
	 * Constructor: starts a TUPush instance based on the context passed in.
	 * 
	 * @param context
	 */
	public TUPushImpl(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Deprecated method.
	 */
	@Override
	public void registerDeviceWithGCM() {

		// Registration is skipped entirely unless the latest configuration enables push
		// notifications.
		if (TUUpdaterFactory.getATuUpdater(context)
				.getLatestEnablePushNotifications()) {
			// Check for the GCM permission and Google Play Services.
			if (!TUUtilityFunctions.checkPermissionString(context,
					"com.google.android.c2dm.permission.RECEIVE")) {
				Log.w(TAG, "No GCM enabled.");
			} else if (TUGooglePlayServicesCommonMethods
					.isGooglePlayServicesAvailable(context)) {
				// Create the SharedPreferences
				gcm = GoogleCloudMessaging.getInstance(context);
				// Must be set before registerInBackground, because the background task stores the
				// id through it.
				pushSharePreferences = new TUPushSharedPreferencesImpl(context);

				String registrationId = pushSharePreferences.getRegistrationId();

				// An empty id also covers a stored id from a different app version, which forces
				// re-registration.
				if (registrationId.isEmpty()) {
					registerInBackground();
				} else {
					Log.w(TAG,
							"Device already registered with GCM, registration ID="
									+ registrationId);
				}
			}
		}
	}

	GoogleCloudMessaging gcm;
	TUPushSharedPreferencesImpl pushSharePreferences;

	/**
	 * Sender ID
	 */
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	private static final int MAXATTEMPTS = 5;
	private static final int BACKOFFMILLISECONDS = 2000;

	/**
	 * Handles registration using the Google Cloud Messaging services.
	 */
	private void registerInBackground() {
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";

				// Initial wait is 2000 ms plus up to 999 ms of jitter, doubling after each
				// failure. For example, starting at 2500, the waits are 2500, 5000, 10000 and
				// 20000 ms across 5 attempts.
				long backoff = BACKOFFMILLISECONDS + new Random().nextInt(1000); // add jitter
				for (int i = 1; i <= MAXATTEMPTS; i++) {
					try {
						if (gcm == null) {
							gcm = GoogleCloudMessaging.getInstance(context);
						}
						String regid = gcm.register(SENDER_ID);
						msg = "Device registered with GCM, registration ID="
								+ regid;

						// Without a push registration, our servers have no
						// means to send push notifications, so report it.
						reportRegistrationId(regid);

						// The id is stored only after the report loop has finished, whether or not
						// the report succeeded.
						pushSharePreferences.storeRegistrationId(regid);
						Log.w(TAG, msg);
						break;
					} catch (IOException ex) {
						msg = "GCM failed to register on attempt " + i + ": "
								+ ex;
						// No sleep follows the final failed attempt.
						if (i == MAXATTEMPTS) {
							break;
						}
						try {
							Thread.sleep(backoff);
						} catch (InterruptedException e1) {
							// Activity finished before we complete - exit.
							Thread.currentThread().interrupt();
							// Interruption ends the retries, and the interrupt flag is restored
							// for the caller.
							break;
						}
						backoff *= 2;
					}
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		};
		TUUtilityFunctions.executeConncurrentAsync(task, new Void[0]);
	}

	private void reportRegistrationId(String regid) {
		URL ourURL = assembleURL(regid, this.context);
		if (ourURL == null) {
			Log.w(TAG, "Push registration failed to register");
			return;
		}

		long backoff = BACKOFFMILLISECONDS + new Random().nextInt(1000); // add jitter
		boolean needToTry = true;
		// Any status other than 200, or an IOException, counts as a failure. The loop stops on 200
		// or after MAXATTEMPTS tries.
		for (int i = 1; needToTry; i++) {
			// 400 is the failure value used when the connection throws before a response code is
			// read.
			int responseCode = 400;
			try {
				HttpURLConnection connection = (HttpURLConnection) ourURL
						.openConnection();
				responseCode = connection.getResponseCode();
				connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (responseCode == HttpURLConnection.HTTP_OK) {
				needToTry = false;
			} else if (i == MAXATTEMPTS) {
				needToTry = false;
				Log.w(TAG, "Push registration failed to register");
			} else {
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException e) {
					// Unlike the registration loop, an interrupt here does not stop the retries,
					// so later sleeps end at once.
					Thread.currentThread().interrupt();
				}
				backoff *= 2;
			}
		}
	}

	/**
	 * Take values and assemble them into a URL for process of push registration
	 * via protocol.
	 * 
	 * @return the assembled URL
	 */
	private URL assembleURL(String regid, Context context) {
		// Returns null if the assembled string is malformed; the caller then reports nothing.
		URL url = null;
		StringBuilder pathBuilder = new StringBuilder();
		// The base URL must end with a slash, because the path is appended directly. Query values
		// are appended without URL encoding.
		pathBuilder.append(TUUpdaterFactory.getATuUpdater(context).getLatestPushServerBaseUrl()); 
		pathBuilder.append("tutelaconfig/registration?");
		pathBuilder.append("deviceID=");
		pathBuilder.append(TUDeviceInfo.getDeviceId(context));
		pathBuilder.append("&");
		pathBuilder.append("deploymentKey=");
		pathBuilder.append(TUConfiguration.getDeploymentKey(context));
		pathBuilder.append("&");
		pathBuilder.append("pushToken=");
		pathBuilder.append(regid);
		pathBuilder.append("&");
		pathBuilder.append("type=");
		pathBuilder.append("gcm");
		pathBuilder.append("&");
		pathBuilder.append("security=");
		pathBuilder.append("YOUR_SERVER_SECURITY_PARAMETER");
		try {
			url = new URL(pathBuilder.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * A method that will send out a broadcast containing the GCM message
	 * contents. This broadcast only happens locally so that the host
	 * application gains knowledge while other applications cannot sniff it.
	 * 
	 * @param msg
	 *            the contents of the GCM push notification
	 */
	@Override
	public void sendLocalBroadcast(String msg) {
		Intent intent = new Intent(GCMRECEIVEDACTION);
		intent.putExtra(GCMMESSAGEEXTRA, msg);
		// Local broadcasts stay inside this app process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
