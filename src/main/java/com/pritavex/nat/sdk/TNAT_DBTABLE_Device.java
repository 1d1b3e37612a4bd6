package com.pritavex.nat.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;

/**
 * The Device table stores information about the device. The columns of 
 * this particular table contain unique device information that will stay static regardless 
 * of changes to the hardware/connection of the device.
 */
class TNAT_DBTABLE_Device
{
  protected static final String TAG = "TNAT_DBTABLE_Device";
  // The Device table name
  protected static final String DATABASE_TABLE = TNAT_DB_Tables.DATABASE_TABLE_DEVICE;

  // The Device Table Columns
  protected static final String CDTS = "CD";
  protected static final String UL_TS = "T9";
  protected static final String DB_VERS = "T8";
  protected static final String APP_VERS = "T7";
  protected static final String OS_NAME = "D3";
  protected static final String MAC = "D2";
  protected static final String DEV_MOD = "D1";
  protected static final String DEV_MANU = "D0";
  protected static final String UNIQUE_ID = "UID";
  private static final String KEY_ROWID = "_id";
  protected static final String DEV_SCREEN_RES = "TD10";
  protected static final String TOTAL_DEV_MEM = "TD11";
  protected static final String TOTAL_DISK_STORAGE = "TD12";
  protected static final String APP_PACK_NAME = "TD13";
  protected static final String APP_BUILD_VRS = "TD14";

  /**
   * This is a command to create initial device table values at the time of first time INSERT into
   * the database TITLE() the TITLE() must be cast appropriately.
   * NOTE: with this function the primary key will increment automatically. There is no need to 
   * increment the primary key.
   * 
   * @param id the device's associated unique device ID.
   * @param dev_man the devices associated manufacturer.
   * @param dev_mod the model associated with the device.
   * @param mac the MAC address of the Wi-Fi radio.
   * @param os the Android operating system version.
   * @param App_v the version of the application.
   * @param DB_v the version of the database.
   * @param ults the uploadTimestamp of the device.
   * @param cdts the create device timestamp (CDTS) associated with creating the device.
   * @param devScrRes the device screen resolution.
   * @param totDevMem the total device memory associated with the device.
   * @param totDevStorage the total device storage associated with the device.
   * @param packName the packName associated with the device.
   * @param buildVrs the buildVersion associated with the device.
   * @return the data values within a ContentValues array
   */
  protected static ContentValues createContentValues(String id, String dev_man, String dev_mod,
                    String mac, String os, String App_v, int DB_v, long ults, long cdts, 
                    String devScrRes, long totDevMem, long totDevStorage, String packName,
                    String buildVrs)
  {
    ContentValues initialValues = new ContentValues();
    initialValues.put(UNIQUE_ID, id);
    initialValues.put(DEV_MANU, dev_man);
    initialValues.put(DEV_MOD, dev_mod);
    initialValues.put(MAC, mac);
    initialValues.put(OS_NAME, os);
    initialValues.put(APP_VERS, App_v);
    initialValues.put(DB_VERS, DB_v);
    initialValues.put(UL_TS, ults);
    initialValues.put(CDTS, cdts);
    initialValues.put(DEV_SCREEN_RES, devScrRes);
    initialValues.put(TOTAL_DEV_MEM, totDevMem);
    initialValues.put(TOTAL_DISK_STORAGE, totDevStorage);
    initialValues.put(APP_PACK_NAME, packName);
    initialValues.put(APP_BUILD_VRS, buildVrs);
    return initialValues;
  }

  /**
   * This method inserts a device row into the database,
   * 
   * @param initialValues the command needed to insert into each column of the Table.
   * @return PassOrFail the row ID of the inserted row, or 0 if the insertion failed.
   */
  protected static long insertTitle(ContentValues initialValues)
  {
    long PassOrFail = 0;
    try
    {
      final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
      PassOrFail = db.insertOrThrow(DATABASE_TABLE, null, initialValues);
    }
    catch (SQLException e)
    {
      TNAT_SDK_Logger.e(TAG, "Error inserting title", e);
    }
    return PassOrFail;
  }

  /**
   * Updates the Upload TimeStamp (ULTS) for the Device DB
   * 
   * @param time the upload time
   * @return false if an error occurred, true otherwise
   */
  protected static boolean updateULTS(long time)
  {
    boolean passFail = true;
    try
    {
      final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
      // The last row by primary key gets the upload timestamp; a key of 0 skips the update but
      // still returns true.
      int lastDeviceRowId = TUDBUtilityFunctions.getLastRecordPkey(db, DATABASE_TABLE);
      if (lastDeviceRowId != 0)
      {
        ContentValues values = new ContentValues();
        values.put(UL_TS, time);
        db.update(DATABASE_TABLE, values, KEY_ROWID + "='" + lastDeviceRowId + "'", null);
      }
    }
    catch (Exception e)
    {
      TNAT_SDK_Logger.e(TAG, "Error updating the Upload timestamp", e);
      passFail = false;
    }
    return passFail;
  }
  
  /**
   * Retrieves the unique device ID stored in the first device row.
   * 
   * @return - the device ID if one is found, or the default error code as a String if the table
   * is empty
   */
  protected static String getDeviceIDFromDB() 
  {
  	// The default error code converted to a String is returned when the table is empty or the read
  	// fails.
  	String devID = String.valueOf(TUException.getDefaultErrorCode());
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{
  		try 
  		{
  			final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
  			// The oldest row (lowest _id) holds the device ID.
  			Cursor result = db.rawQuery("Select " + UNIQUE_ID + " FROM " + DATABASE_TABLE
  					+" ORDER BY _id ASC LIMIT 1", new String[0]);
  			//move to first, and by default there is only one result
  			result.moveToFirst();
  			devID = result.getString(0);
  			result.close();
  		} catch (Exception e) 
  		{
  			TNAT_SDK_Logger.e(TAG, "Error retrieving a device ID", e);
  		}
  	}
  	return devID;
  }

  /**
   * update the 'UNIQUE_ID' column with a new ID.
   * @param devID the id used to update the column with
   * @return passFail true if the ID was updated and read back, or if the table is empty; false otherwise.
   */
  protected static boolean updateDeviceID(String devID)
  {
  	  boolean passFail = true;
  	  // An empty table returns true without writing anything.
  	  if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	  {
  		  try
  		  {
  			  final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
  			  ContentValues newVals = new ContentValues();
  			  newVals.put(UNIQUE_ID, devID);
  			  // TODO remove the magic number 1... also see the check below where the return is evaluated...
  			  passFail = (1 == db.update(DATABASE_TABLE, newVals, KEY_ROWID + "='1'", new String [0]));
  			  // The value is read back from the lowest-_id row to confirm it, so this only passes
  			  // if that row is the one with _id 1.
  			  if(passFail){
  				  String testThisWorked = getDeviceIDFromDB();
  				  // A null devID can never pass this check, even if the update succeeded.
  				  passFail = (null != testThisWorked && testThisWorked.equals(devID));
  			  }
  		  }
  		  catch (Exception e)
  		  {
  			  TNAT_SDK_Logger.e(TAG, "Error updating the Upload timestamp", e);
  			  passFail = false;
  		  }
  	  }
  	  return passFail;
  }
}
