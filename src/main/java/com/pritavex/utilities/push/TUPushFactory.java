package com.pritavex.utilities.push;

import android.content.Context;

/**
 * A factory to return an object implementing the TUPush interface.
 */
@Deprecated
public class TUPushFactory {
	private TUPushFactory() {
	}

	/**
	 * Returns an object that implements the TUPush interface.
	 * 
	 * @param context
	 *            the context of the application requesting the object
	 * @return A TUPush instance.
	 */
	public static final TUPush getATuPush(Context context) {
		if (theInstance == null) {
			theInstance = new TUPushImpl(context);
		}
		return theInstance;
	}

	private static TUPush theInstance;
}
