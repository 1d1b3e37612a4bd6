/*
 * Passes log calls on to a shared logger that is set up on first use, and counts errors in a
 * one-day window kept in preferences. Calls that are errors go through trackError, and the count
 * is cleared when the window ends; once the count in a window goes above the limit, the SDK is
 * marked killed, stopped and uninitialized, and that error is not written. Warning, info and debug
 * calls are never counted.
 */
package com.pritavex.nat.sdk;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.logger.TUBaseLogCode;
import com.pritavex.utilities.logger.TULogger;

public class TNAT_SDK_Logger {
	private static TULogger logger;
	private static final int errorDayPeriod = 1;

	/**
	 * This depends on setupLogging storing a logger through setLogger. The recursive call then
	 * returns it; if none is stored, it keeps recursing.
	 */
	private static TULogger getLogger() {
		if (logger != null) {
			return logger;
		} else {
			TNAT_SDK_Helper.setupLogging();
			return getLogger();
		}
	}

	protected static void setLogger(TULogger logger) {
		TNAT_SDK_Logger.logger = logger;
	}

	protected static int getErrordayperiod() {
		return errorDayPeriod;
	}

	/**
	 * With a limit of 2, the first two errors in a window go through; the third makes the count 3,
	 * which is above 2, so it shuts down.
	 */
	private static final int maxErrorCount = 2;

	protected static int getMaxerrorcount() {
		return maxErrorCount;
	}

	/**
	 * Returns true when this error caused a shutdown. The window is reset before counting, so the
	 * first error after it expires counts as 1.
	 */
	protected static boolean trackError() {
		long currentTime = System.currentTimeMillis();
		boolean shutdown = false;
		/*
		 * Check if the current error count period has expired.
		 */
		boolean expired = hasCountTimeExpired(currentTime);
		if (expired) {
			/*
			 * Update the last check timer to the current time.
			 */
			resetCurrentTime(currentTime);
			/*
			 * Reset the current error count to 0.
			 */
			resetErrorCount();
		}
		/*
		 * Increment the error count .
		 */
		int numErrors = incrementErrorCount();
		/*
		 * If the error count exceeds a dangerous value, stop service.
		 */
		if (numErrors > getMaxerrorcount()) {
			try {
				// The kill flag is written before stopping, so it stays set even if stop or
				// uninitialize throws.
				TNAT_INTERNAL_Preference.setKillFlag(TNAT_INTERNAL_Globals.getContext(), true);
				TNAT_SDK.stop();
				TNAT_SDK_Helper.uninitializeSDK();
			} catch (TUException e) {
				e.printStackTrace();
			}
			// Shutdown is reported even when a TUException was caught above.
			shutdown = true;
		}

		return shutdown;
	}

	protected static int incrementErrorCount() {
		int count = TNAT_INTERNAL_Preference.getErrorCount(TNAT_INTERNAL_Globals.getContext());
		count += 1;
		// The value returned is whatever setErrorCount returns. trackError compares that value
		// with the limit.
		return TNAT_INTERNAL_Preference.setErrorCount(TNAT_INTERNAL_Globals.getContext(), count);
	}

	protected static int resetErrorCount() {
		return TNAT_INTERNAL_Preference.setErrorCount(TNAT_INTERNAL_Globals.getContext(), 0);
	}

	protected static void resetCurrentTime(long currentTime) {
		TNAT_INTERNAL_Preference.setLastErrorCountTimer(TNAT_INTERNAL_Globals.getContext(), currentTime);
	}

	protected static boolean hasCountTimeExpired(long currentTime) {
		long dayStart = TNAT_INTERNAL_Preference.getLastErrorCountTimer(TNAT_INTERNAL_Globals.getContext());

		// One day is 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms. The 24L keeps the math in long.
		long errorPeriodInMs = getErrordayperiod() * 24L * 60 * 60 * 1000;

		return currentTime >= dayStart + errorPeriodInMs;
	}

	/*
	 * Log the given parameters then return true if the error log count has
	 * exceeded the max error count.
	 */
	protected static boolean log(int code, String tag, String msg, Throwable tr) {
		boolean errorFail = false;
		// Only codes that TUBaseLogCode marks as errors count toward the limit.
		if (TUBaseLogCode.isError(code)) {
			errorFail = trackError();
		}
		// When this error triggered the shutdown, the message is dropped and not logged.
		if (!errorFail) {
			getLogger().log(code, tag, msg, tr);
		}
		return errorFail;
	}

	/**
	 * Both e overloads count every call as an error, whatever its content.
	 */
	protected static boolean e(String tag, String msg, String stackTrace) {
		boolean errorFail = trackError();
		if (!errorFail) {
			getLogger().e(tag, msg, stackTrace);
		}
		return errorFail;
	}

	protected static boolean e(String tag, String msg, Throwable tr) {
		boolean errorFail = trackError();
		if (!errorFail) {
			getLogger().e(tag, msg, tr);
		}
		return errorFail;
	}

	protected static void w(String tag, String msg) {
		getLogger().w(tag, msg);
	}

	protected static void i(String tag, String msg) {
		getLogger().i(tag, msg);
	}

	protected static void d(String tag, String msg) {
		getLogger().d(tag, msg);
	}

}
