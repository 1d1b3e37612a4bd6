package com.pritavex.nat.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * TNAT_DB_Helper Class is the class that can be used to manage the database
 * backend of the sdk. It controls the creation and upgrade of the tables.
 */
class TNAT_DB_Helper extends SQLiteOpenHelper {
	/**
	 * The tag comes from getSimpleName, so renaming the class changes the tag shown in the logs.
	 */
	private final String TAG = getClass().getSimpleName();
	private static TNAT_DB_Helper sInstance;

	TNAT_DB_Helper(Context context) {
		super(context, "TNData", null, TNAT_SDK_SystemConfiguration.getDatabaseVersion());
	}

	
	/**
	 * Returns an instance of the database helper
	 */
	 public static synchronized TNAT_DB_Helper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so that a singleton holding the helper does not keep
            // an Activity alive.
            sInstance = new TNAT_DB_Helper(context.getApplicationContext());
        }
        return sInstance;
    }
	 
	
	/**
	 * Generic Insertion statement that can insert a row into a database table
	 * 
	 * @param initialValues
	 *            The values to be inserted into the table
	 * @param DBTable
	 *            The table to insert the values into
	 * @param operation
	 *            the name of the operation like Device_Insertion to print into
	 *            the logs if there is an exception
	 * @return returns the row ID of the inserted row, or 0 if the insertion
	 *         failed
	 */
	protected synchronized static long insertTitle(
			ContentValues initialValues, String DBTable, String operation) {
		long PassOrFail = 0;
		try {
			SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
			PassOrFail = db
					.insertOrThrow(DBTable, null, initialValues);
		} catch (SQLException e) {
			TNAT_SDK_Logger.e(operation, "Error inserting title", e);
		}
		return PassOrFail;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Creates all the tables of the database
		TNAT_DB_Tables.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			TNAT_SDK_Logger.i(TAG, "Upgrading DB from Vrs:" + oldVersion
					+ " to Vrs: " + newVersion);
			// if context is null we cannot access database wait until context
			// is set again!
			if (TNAT_INTERNAL_Globals.getContext() != null) {
				// Every table is dropped before onCreate rebuilds them, so all stored data is lost
				// on any version change.
				hardUpdateOldTables(db);
				// create the new tables after the update statements
				onCreate(db);
			}
		} catch (Exception e) {
			// Exceptions are logged and swallowed, so a failed upgrade still leaves the new
			// version number recorded.
			TNAT_SDK_Logger.e(TAG, "Error Message: " + e.getMessage() + " Cause: "
					+ e.getCause(), e);
		}
	}

	/**
	 * This drops tables only. Any table left out here is not recreated by onCreate if createTables
	 * skips tables that already exist.
	 */
	private void hardUpdateOldTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_CALLINFO);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_DEVICE);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_QOS);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_WIFI);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE);
		db.execSQL("DROP TABLE IF EXISTS  "
				+ TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONPERFORMANCE);
		TNAT_SDK_Logger.i(TAG, "Hard Updating Old Tables.");
	}

}
