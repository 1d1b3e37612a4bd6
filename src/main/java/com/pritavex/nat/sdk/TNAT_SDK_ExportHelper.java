package com.pritavex.nat.sdk;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.export.TUExportDB;

public class TNAT_SDK_ExportHelper implements Runnable {

	boolean isForced = false;
	boolean fromStart = false;

	public TNAT_SDK_ExportHelper(boolean forced, boolean start) {
		isForced = forced;
		fromStart = start;
	}

	@Override
	public void run() {
		// When no export is due, only a failure broadcast is sent, so listeners still receive
		// exactly one completion event for this request.
		if (TNAT_SDK_Helper.shouldExport(isForced)) {
			// An improper device ID clears the database instead of exporting, so rows tied to a
			// bad ID are never uploaded; listeners hear a failed export.
			if (TNAT_SDK_Helper.checkDeviceIDisProper() == false) {
				TUDBUtilityFunctions.clearDatabase(
						TNAT_INTERNAL_Globals.getDbInstance(), true, false);
				LocalBroadcastManager.getInstance(TNAT_INTERNAL_Globals.getContext()).sendBroadcast(new Intent(TUSDKCallbacks.getExportComplete_Action())
						.putExtra(TUSDKCallbacks.getExportCompleteSuccess_Extra(), false).putExtra(TUSDKCallbacks.getExportFromStart_Extra(), fromStart));
			} else {
				/*
				 * Insert a passive test event before exporting so the
				 * exported data contains the latest state.
				 */
				long CurrentUnixTS = System.currentTimeMillis();
				TNAT_SDK_Helper.insertPassiveTestQoSandAppData(CurrentUnixTS,
						false, true, true,
						TNAT_SDK_TEST_TRIGGER_ENUM.OnExport, false);
				// The passive insert above takes milliseconds, while the upload and connection
				// timestamps below take seconds, so the conversion must come after that insert.
				CurrentUnixTS = CurrentUnixTS / 1000L;
				TNAT_DB_UtilityFunctions.UpdateDeviceUploadTime(CurrentUnixTS);
				TNAT_DB_UtilityFunctions.UpdateConnectionsECTS(CurrentUnixTS,
						fromStart);
				boolean success = TUExportDB.exportDatabaseBlocking(TNAT_INTERNAL_Globals.getContext(), "TNData",
						TNAT_INTERNAL_Globals.getDbInstance(), TNAT_INTERNAL_Globals.getDeploymentToken(), 
						"", false, fromStart);
				/*
				 * If the export completed, write the device and connection
				 * information again if needed.
				 */
				if (success) {
					// The time is read again after the blocking export, so device and connection
					// info is stamped with the post-export time rather than the pre-export time.
					CurrentUnixTS = System.currentTimeMillis()
							/ 1000L;
					TNAT_SDK_Helper.checkIfShouldInsertDeviceInfo(
							CurrentUnixTS, false);
					TNAT_SDK_Helper.checkIfShouldInsertConnectionInfo(
							CurrentUnixTS, false, false);
				}
			}
		} else {
			Intent exp_complete = new Intent();
			exp_complete.setAction(TUSDKCallbacks.getExportComplete_Action());
			exp_complete.putExtra(
					TUSDKCallbacks.getExportCompleteSuccess_Extra(), false);
			exp_complete.putExtra(
					TUSDKCallbacks.getExportFromStart_Extra(), fromStart);
			LocalBroadcastManager.getInstance(
					TNAT_INTERNAL_Globals.getContext()).sendBroadcast(
					exp_complete);
		}
	}

}
