package com.pritavex.utilities;

import android.content.Context;

import com.pritavex.utilities.dsc.TUUpdaterFactory;

/**
 * Meters cellular traffic against the monthly quota from the configuration. Usage and the start of the
 * current month are kept in the TUConfiguration store.
 */
public class TUMobileMonthlyQuota {

	/**
	 * A quota month is 30 days from the first charge after the last one ended.
	 */
	private static final long QUOTA_PERIOD_MS = 30L * 24 * 60 * 60 * 1000;

	public static boolean adjustMonthlyQuotaForExport(Context cont, long fileSizeBytes) {
		return chargeIfQuotaLeft(cont, fileSizeBytes);
	}

	/**
	 * Each packet is sent and echoed back.
	 */
	public static boolean adjustMonthlyQuotaForSRTest(Context cont, int numberOfPackets, int packetSize) {
		return chargeIfQuotaLeft(cont, 2L * numberOfPackets * packetSize);
	}

	/**
	 * A throughput test runs a server response test first, then the download and the upload.
	 */
	public static boolean adjustMonthlyQuotaForThroughputTest(Context cont, int numberOfPackets, int packetSize,
			long download, long upload) {
		return chargeIfQuotaLeft(cont, 2L * numberOfPackets * packetSize + download + upload);
	}

	/**
	 * Adds the bytes to this month's usage and returns true when they fit in the quota; otherwise
	 * nothing is charged and false is returned.
	 */
	private static synchronized boolean chargeIfQuotaLeft(Context cont, long bytes) {
		long now = System.currentTimeMillis();
		long start = readLong(cont, TUConfiguration.sharedPreferenceMonthlyCellQuotaStartTimeKey);
		long usage = readLong(cont, TUConfiguration.sharedPreferenceCurrentMonthlyCellUsageKey);
		if (now - start >= QUOTA_PERIOD_MS) {
			start = now;
			usage = 0;
			TUConfiguration.setValueFromPreferenceKey(cont,
					TUConfiguration.sharedPreferenceMonthlyCellQuotaStartTimeKey, String.valueOf(start));
		}
		if (usage + bytes > TUUpdaterFactory.getATuUpdater(cont).getMobileMonthlyQuota()) {
			return false;
		}
		TUConfiguration.setValueFromPreferenceKey(cont,
				TUConfiguration.sharedPreferenceCurrentMonthlyCellUsageKey, String.valueOf(usage + bytes));
		return true;
	}

	private static long readLong(Context cont, String key) {
		String value = TUConfiguration.getValueFromPreferenceKey(cont, key);
		return value == null ? 0 : Long.parseLong(value);
	}
}
