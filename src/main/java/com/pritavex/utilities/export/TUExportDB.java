/*
 * Exports a SQLite database by uploading a zip of it, either on an AsyncTask (exportDatabase) or
 * on the calling thread (exportDatabaseBlocking). Both paths run exportdbBlocking and then
 * ExportCommon.finishOffExport, which broadcasts the outcome. Without useFile, the live database
 * file is zipped into the files directory under a timestamped name and uploaded if the mobile
 * quota allows; on success the zip is deleted and the database is cleared. With useFile, the zip
 * at fileLocation is uploaded with no quota check and is kept afterwards.
 */
package com.pritavex.utilities.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUMobileMonthlyQuota;
import com.pritavex.utilities.TUUploadFile;
import com.pritavex.utilities.TUUtilityFunctions;
import com.pritavex.utilities.connection.TUConnectionInformation;

import java.io.File;

public final class TUExportDB {
	private static final String TAG = "TUExportDB";
	
	/**
	 * Holds only the most recently started task. Starting a new export replaces it, so earlier
	 * tasks can no longer be reached by cancelExport.
	 */
	private static ExportDB exportTask;
	
	public static void exportDatabase(Context context, 
									  String databaseName, 
									  SQLiteDatabase dbInstance, 
									  String deploymentKey, 
									  String file,
									  boolean useFile,
									  boolean fromStart) {
		exportTask = new ExportDB();
		TUUtilityFunctions.executeConncurrentAsync(exportTask, new ExportParameterHolder(context, databaseName, dbInstance, deploymentKey, file, useFile, fromStart));
	}
	
	/**
	 * Blocks until the upload attempt has finished and the completion broadcast has been sent,
	 * then returns the same success value that was broadcast.
	 */
	public static boolean exportDatabaseBlocking(Context context, 
			  					 String databaseName, 
			  					 SQLiteDatabase dbInstance, 
			  					 String deploymentKey,
			  					 String fileLocation,
			  					 boolean useFile,
			  					 boolean fromStart) {
		boolean success = exportdbBlocking(context, databaseName, dbInstance, 
								deploymentKey, fileLocation, useFile);
		ExportCommon.finishOffExport(context, success, fromStart);
		return success;
	}
	
	/**
	 * Returns true only when an upload call reports success; a missing file, a failed zip or too
	 * little quota all leave it false.
	 */
	private static boolean exportdbBlocking(Context context, 
										    String databaseName, 
										    SQLiteDatabase dbInstance, 
										    String deploymentKey,
										    String fileLocation,
										    boolean useFile) {
		boolean success = false;
		if (!useFile) {
			// Whole seconds; with databaseName "tu" and a timestamp of 1234, the archive is named
			// "tu_1234.zip".
			long currentUnixTimestamp = System.currentTimeMillis() / 1000L;
			File unzippedDBFile = context.getDatabasePath(databaseName);
			// If no database file exists at the context's database path, nothing is zipped and the
			// result stays false.
			if(unzippedDBFile.isFile() && unzippedDBFile.exists()) {
				String[] pathName = {unzippedDBFile.getAbsolutePath()};
				String newFileName = context.getFilesDir() + "/" + TUUtilityFunctions.zip(pathName, 
						databaseName + "_" + currentUnixTimestamp + ".zip", context);
				File dbFile = new File(newFileName);
				// A zip result that resolves to Failed.zip in the files directory is treated as a
				// failed zip and is not uploaded.
				String errorName = context.getFilesDir().getAbsolutePath() + "/Failed.zip";
				if(dbFile.exists() && !newFileName.equals(errorName)) {
					// Only cellular traffic counts against the monthly quota; with Wi-Fi up as well
					// the export goes over Wi-Fi.
					boolean enoughQuotaLeft = !TUConnectionInformation.isOnMobile(context) || TUConnectionInformation.isOnWifi(context)
							|| TUMobileMonthlyQuota.adjustMonthlyQuotaForExport(context, dbFile.length());
					if(enoughQuotaLeft) {
						success = TUUploadFile.uploadFile(context, deploymentKey, databaseName, dbFile, false);
						if(success) {
							// The local zip is removed only after a confirmed upload, so a failed
							// upload leaves it on disk.
							dbFile.delete();
							// Any exception while clearing is swallowed, so success stays true
							// even if the clear throws; a closed database is skipped entirely.
							try {
								if(dbInstance.isOpen()) {
									TUDBUtilityFunctions.clearDatabase(dbInstance, true, false);
								}
							} catch (Exception e) {
							}
						}
					}
				}
			}
		} else {
			// This path does no quota check and does not delete the file after uploading it.
			File zippedFile = new File(fileLocation);
			if(zippedFile.isFile() && zippedFile.exists()) {
				success = TUUploadFile.uploadFile(context, deploymentKey, databaseName, zippedFile, false);
			}
		}
		return success;
	}
	
	public static void cancelExport() {
		// Nothing to cancel if no async export has been started yet.
		if (exportTask != null) {
			// cancel(true) may interrupt the worker thread, but doInBackground never checks
			// isCancelled. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no
			// completion broadcast is sent for it.
			exportTask.cancel(true);
		}
	}
	
	/** 
	 * The ExportDB class is a thread that exports the current locations database as a zip file 
	 * and then uploads it if the program has not exceeded it's monthly limit of data usage. If 
	 * the file was successfully uploaded it will be deleted from the file system.
	 */
	private static class ExportDB extends AsyncTask<ExportParameterHolder, Void, ExportResultHolder> {
			
		@Override
		public void onPreExecute(){

		}
		
		@Override
		public ExportResultHolder doInBackground(ExportParameterHolder... receivedParams) {
			// The two results are packed under the keys "Success" and "FROM_START", and
			// onPostExecute must read them back with the same keys.
			Bundle exportParams = new Bundle();
			boolean success = exportdbBlocking(receivedParams[0].context,
								 receivedParams[0].databaseName,
								 receivedParams[0].dbInstance,
								 receivedParams[0].deploymentKey,
								 receivedParams[0].fileLocation,
								 receivedParams[0].useFile);
			exportParams.putBoolean("Success", success);
			exportParams.putBoolean("FROM_START", receivedParams[0].fromStart);
			return new ExportResultHolder(exportParams, receivedParams[0]);
		}

		@Override
		public void onPostExecute(ExportResultHolder resultHolder) {
			Bundle postResults = resultHolder.result;
			boolean success = postResults.getBoolean("Success", false);
			boolean startFromBeginning = postResults.getBoolean("FROM_START", false);
			ExportCommon.finishOffExport(resultHolder.parameterHolder.context, success, startFromBeginning);
		}
	}
}
