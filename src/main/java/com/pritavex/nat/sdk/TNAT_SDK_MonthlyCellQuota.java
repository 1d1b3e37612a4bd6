/*
 * Decides whether an export or a QoS test may run under the monthly mobile data quota. Each method
 * returns true at once unless the device is on mobile; on mobile it passes the expected data size
 * to the monthly quota helper and returns its answer. The server response and throughput checks
 * find their sizes from the test settings.
 */
package com.pritavex.nat.sdk;

import android.content.Context;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.qos.sdk.TTQoSTestSize;
import com.pritavex.qos.sdk.TestParameters;
import com.pritavex.utilities.TUMobileMonthlyQuota;
import com.pritavex.utilities.connection.TUConnectionInformation;

public class TNAT_SDK_MonthlyCellQuota {
	public static boolean shouldAdjustCellularMonthlyQuotaForExport(Context cont, long fileSize) {
		boolean adjustMonthlyQuota = true;
		if (TUConnectionInformation.isOnMobile(cont)) {
			adjustMonthlyQuota = TUMobileMonthlyQuota.adjustMonthlyQuotaForExport(cont, fileSize);
		}
		return adjustMonthlyQuota;
	}

	public static boolean adjustMonthlyQuotaForSRTest(Context cont) {
		boolean adjustMonthlyQuota = true;
		if (TUConnectionInformation.isOnMobile(cont)) {
			// This path reads the packet settings from the QoS SDK, while the throughput path
			// reads them from the QoS configuration.
			int numberOfServerResponseTestPackets = TTQoSSDK.getNumberOfServerResponseTestPackets();
			int serverResponseTestPacketSize = TTQoSSDK.getServerResponseTestPacketSize();
			adjustMonthlyQuota = TUMobileMonthlyQuota.adjustMonthlyQuotaForSRTest(cont,
					numberOfServerResponseTestPackets, serverResponseTestPacketSize);
		}
		return adjustMonthlyQuota;
	}

	public static boolean adjustMonthlyQuotaForThroughputTest(Context cont, TTQoSTestSize.TestSize tSize) {
		boolean adjustMonthlyQuota = true;
		if (TUConnectionInformation.isOnMobile(cont)) {
			// The upload figure is taken from the packet count and the download figure from the
			// payload size of the chosen test size. Both are passed together with the server
			// response packet settings.
			TestParameters test = new TestParameters(tSize);
			long upload = test.getPacketCount();
			long download = test.getPayloadSize();
			int numberOfServerResponseTestPackets = TNAT_SDK_QOS_Configuration
					.getNumberOfServerResponseTestPackets();
			int serverResponseTestPacketSize = TNAT_SDK_QOS_Configuration.getServerResponseTestPacketSize();
			adjustMonthlyQuota = TUMobileMonthlyQuota.adjustMonthlyQuotaForThroughputTest(cont,
					numberOfServerResponseTestPackets, serverResponseTestPacketSize, download, upload);
		}
		return adjustMonthlyQuota;
	}
}
