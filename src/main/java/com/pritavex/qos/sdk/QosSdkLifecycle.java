/*
 * Stores the app context and an initialized flag in QosConstants, reads the flag back, and clears
 * it on uninitialize.
 */
package com.pritavex.qos.sdk;

import android.content.Context;

class QosSdkLifecycle {

	protected static void initialize(Context mainActivityContext) {
		QosConstants.setContext(mainActivityContext);
		QosConstants.setInitialized(true);
	}

	protected static boolean isInitialized() {
		return QosConstants.isInitialized();
	}

	public static void unInitializeSDK() {
		// Only the flag is cleared; the stored context stays until the next initialize replaces
		// it.
		QosConstants.setInitialized(false);
	}

}
