/*
 * The shared last step of an export: on success it clears the file-size prewarning flag, then
 * sends a local broadcast carrying the success and from-start flags. TUExportDB finishes both its
 * blocking path and its async task's post-execute step through finishOffExport.
 */
package com.pritavex.utilities.export;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUSDKCallbacks;

final class ExportCommon {
	private static final String TAG = "TUExportCommon";
	
	//private so this class can't be instantiated
	private ExportCommon() {};
	
	static void finishOffExport(Context context, Boolean success, Boolean fromStart) {
		try {
			// success is a boxed Boolean, so a null value throws on unboxing. The catch below only
			// logs that exception, so no completion broadcast goes out in that case.
			if (success) {
				TUDBUtilityFunctions.setPrewarnedOfFileSize(false);
			}
			broadcastExportComplete(context, success, fromStart);
		} catch (Exception e) {
			Log.w(TAG, "Warning: " + e.getMessage());;
		}
	}
	
	/**
	 * The broadcast goes through LocalBroadcastManager, so only receivers registered in this
	 * process see it. The action and both extra keys come from TUSDKCallbacks.
	 */
	private static void broadcastExportComplete(Context context, boolean success, boolean startFromBeginning) {
		Intent exportIntent = new Intent();
		exportIntent.setAction(TUSDKCallbacks.getExportComplete_Action());
		exportIntent.putExtra(TUSDKCallbacks.getExportCompleteSuccess_Extra(), success);
		exportIntent.putExtra(TUSDKCallbacks.getExportFromStart_Extra(), startFromBeginning);
		LocalBroadcastManager.getInstance(context).sendBroadcast(exportIntent);
	}
}
