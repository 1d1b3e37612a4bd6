/*
 * Opens the shared database lazily and wraps small table tasks: row counts, emptiness checks,
 * deleting the last row, and conditional updates of connection end time and device upload time.
 * The helper and database it opens are stored in TNAT_INTERNAL_Globals. The other methods here
 * read that global without opening anything themselves.
 */
package com.pritavex.nat.sdk;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.pritavex.utilities.TUDBUtilityFunctions;

class TNAT_DB_UtilityFunctions {

	private static final String TAG = "TNAT_DB_UtilityFunctions";

	/**
	 * The helper is created first because the writable database comes from it. Each step runs only
	 * while its global is null, so repeated calls keep the existing instances. Errors are logged,
	 * not thrown, which can leave the database global null.
	 */
	protected static void initializeDBs() {

		TNAT_SDK_Logger.i(TAG, "  initialize databases ");

		try {
			if (TNAT_INTERNAL_Globals.getDbHelper() == null){
					TNAT_INTERNAL_Globals.setDbHelper(TNAT_DB_Helper.getInstance(TNAT_INTERNAL_Globals.getContext()));	
			}
			if(TNAT_INTERNAL_Globals.getDbInstance() == null){
				TNAT_INTERNAL_Globals.setDbInstance(TNAT_INTERNAL_Globals.getDbHelper().getWritableDatabase());
			}
			
		} catch (Exception ex) {
			TNAT_SDK_Logger.e(TAG, "Error initializing databases", ex);
		}

	}
	
	/**
	 * Opens the database on demand and returns the global, which is still null if initialization
	 * failed.
	 */
	protected static SQLiteDatabase checkDBInitialized() {

		if (TNAT_INTERNAL_Globals.getDbInstance()==null) {
			initializeDBs();
		}
		return TNAT_INTERNAL_Globals.getDbInstance();
	}

	/**
	 * With fromStart true, nothing is updated and -1 is returned.
	 */
	protected static int UpdateConnectionsECTS(long unixTS, boolean fromStart) {

		int rowsAffected = -1;
		if(!fromStart) rowsAffected = UpdateConnectionsECTS(unixTS);

		return rowsAffected;
	}
	
	/**
	 * Updates the end timestamp only when the last connection's start and end are equal. Otherwise
	 * it returns -1 without touching the table.
	 */
	protected static int UpdateConnectionsECTS(long unixTS) {
		int rowsAffected = -1;
		
		boolean continueECTSUpdate = LastConnectionHasSameSCTSandECTS();
		if(continueECTSUpdate){
			TNAT_SDK_Logger.i(TAG, "  Update Connections ECTS  ");

			 rowsAffected=TNAT_DBTABLE_Connection.updateECTS(unixTS);
		}
		
		return rowsAffected;
		
	}
	
	/**
	 * Missing keys default to -1, which counts as absent. For example, SCTS 1000 and ECTS 1000
	 * gives true; SCTS 1000 with no ECTS gives false, as does SUCCESS false.
	 */
	private static boolean LastConnectionHasSameSCTSandECTS(){
		boolean result = false;
		Bundle bund = TNAT_DBTABLE_Connection.getLastConnectionTimeInformation();
		boolean success = bund.getBoolean("SUCCESS");
		
		if(success){
			long SCTS = bund.getLong("SCTS", -1);
			long ECTS = bund.getLong("ECTS", -1);
			
			if(SCTS != -1 && ECTS != -1){
				if(ECTS == SCTS) result = true;
			}
		}
		return result;
	}
	
	protected static boolean UpdateDeviceUploadTime(long unixTS) {
		return TNAT_DBTABLE_Device.updateULTS(unixTS);
	}
	
	/**
	 * Any count of zero or below is reported as empty.
	 */
	protected static boolean isTableEmpty(String TableName) {
		
		int count = TUDBUtilityFunctions.getTotalCount(TNAT_INTERNAL_Globals.getDbInstance(), TableName);
		return count > 0 ? false : true;

	}
	
	protected static int getRowCountForTable(String TableName) {
		return TUDBUtilityFunctions.getTotalCount(TNAT_INTERNAL_Globals.getDbInstance(), TableName);
	}
	
	protected static boolean deleteLastTableRow(String TableName) {
		return TUDBUtilityFunctions.deleteLastTableRow(TNAT_INTERNAL_Globals.getDbInstance(), TableName);
	}
	
	protected static boolean isConnectionDBEmpty(){
		
		int count = TUDBUtilityFunctions.getTotalCount(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);
		return count > 0 ? false : true;
		
	}

}
