package com.pritavex.utilities.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pritavex.utilities.dsc.UpdateManagerFactory;

/**
 * Deprecated class half of making it possible for GCM to trigger messages and
 * effect the state of the app.
 */
@Deprecated
public class TUGcmIntentService extends IntentService {
	private static final String TAG = "GcmIntentService";

	public TUGcmIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// The message type is read from the intent that the receiver passed on.
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Empty extras skip all handling, but the wake lock is still released below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle

			TUPush push = TUPushFactory.getATuPush(this);

			// Unresolvable error
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				push.sendLocalBroadcast("Send error: " + extras.toString());
			}
			// Google Play services deleted queued messages
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				push.sendLocalBroadcast("Deleted messages on server: "
						+ extras.toString());
			}
			// We got a message
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Post notification of received message
				String message = intent.getExtras().getString("default");

				// Any received message triggers a configuration refresh.
				UpdateManagerFactory.getAnUpdateManager(this)
						.refreshConfiguration(true);
				push.sendLocalBroadcast(message);
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		TUGcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
