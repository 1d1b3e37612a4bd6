package com.pritavex.utilities.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This class is half of making it possible for GCM to trigger messages and effect
 * the current state of the app.
 */
@Deprecated
public class TUGcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that GcmIntentService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				TUGcmIntentService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		// RESULT_OK is reported to the ordered broadcast once the service has been handed the
		// intent.
		setResultCode(Activity.RESULT_OK);
	}
}
