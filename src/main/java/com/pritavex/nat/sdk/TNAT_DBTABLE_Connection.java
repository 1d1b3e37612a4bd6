package com.pritavex.nat.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;

/**
 * This table is used to store information about a connection. A connection 
 * can be described as any change that caused the computer to reconnect to the 
 * network. This can be caused by either the cellular network, the wi-fi network, 
 * airplane mode turning on, or in some rare cases by the compute hibernating. 
 */
class TNAT_DBTABLE_Connection {

  protected static final String TAG = "TNAT_DBTABLE_Connection";

  // The Connection table name
  protected static final String DATABASE_TABLE = TNAT_DB_Tables.DATABASE_TABLE_CONNECTION;

 // The Connection Table Columns
  
  private static final String KEY_ROWID = "_id";
  /**
   * These short column names are the on-disk schema; renaming one breaks reading of existing
   * databases.
   */
  protected static final String CONNECTION_TYPE = "C0";
  protected static final String TECHNOLOGY = "C1";
  protected static final String CONNECTION_OPTION = "C2";
  protected static final String SERVICE_PROVIDER = "C3";
  protected static final String SCTS = "C4";
  protected static final String ECTS = "C5";
  protected static final String CID = "C6";
  protected static final String LAC = "C7";
  protected static final String BSSID = "C8";
  protected static final String SSID = "C9";
  protected static final String HESSID = "C10";
  protected static final String DHCP_RESPONSE = "T11";
  protected static final String AUTH_TIME = "T12";
  protected static final String MCC = "TC15";
  protected static final String MNC = "TC16";
  protected static final String TIMEZONE = "TC17";
  

  /**
   * This is a command to create initial connection table values at the time of first time Insert 
   * into the database Title() the Title() must be cast appropriately.
   * NOTE: with this function the primary key will increment automatically. There is no need to 
   * increment the primary key.
   * 
   * @param Connection_Type the type of connection.
   * @param Tech the technology of the connection.
   * @param Conn_opts the connection options used during the connection, could be but not limited 
   * to WIFI, Mobile options.
   * @param SP the service provider for the connection, could be AT&T, Verizon, etc.
   * @param scts the start connection timestamp associated with starting the connection.
   * @param ects the end connection timestamp.
   * @param cid the cell id of the connection
   * @param lac the localized area code of the connection
   * @param bssid the Basic Service Set Identification number
   * @param ssid the Service Set Identifier (the network name of the WiFi AP)
   * @param hessid the Homogeneous Extended Service Set Identification number
   * @param dHCPResponse the total time required to get an IP from the server
   * @param authenticationTime the time to authenticatenticate the DeviceAgent
   * @param mcc the Mobile Country Code
   * @param mnc the Mobile Network Code
   * @param tzone the time zone associated with the connection
   * @return the data values within a ContentValues array
   */
  protected static ContentValues createContentValues(int Connection_Type, int Tech, int Conn_opts, String SP, long scts,
    long ects,
      int cid, int lac, String bssid, String ssid, String hessid, long dHCPResponse, long authenticationTime, 
      int mcc, int mnc, int tzone) {
      ContentValues initialValues = new ContentValues();
      initialValues.put(CONNECTION_TYPE, Connection_Type);
      initialValues.put(TECHNOLOGY, Tech);
      initialValues.put(CONNECTION_OPTION, Conn_opts);
      initialValues.put(SERVICE_PROVIDER, SP);
      initialValues.put(SCTS, scts);
      initialValues.put(ECTS, ects);
      initialValues.put(CID, cid);
      initialValues.put(LAC, lac);
      initialValues.put(BSSID, bssid);
      initialValues.put(SSID, ssid);
      initialValues.put(HESSID, hessid);
      initialValues.put(DHCP_RESPONSE, dHCPResponse);
      initialValues.put(AUTH_TIME, authenticationTime);
      initialValues.put(MCC, mcc);
      initialValues.put(MNC, mnc);
      initialValues.put(TIMEZONE, tzone);
      return initialValues;
    }

  /**
   * This method inserts a Connection row into the database,
   * 
   * @param initialValues the command needed to insert into each column of the Table.
   * @return PassOrFail the row ID of the inserted row, or 0 if the insertion failed.
   */
  protected static long insertTitle(ContentValues initialValues) {
    // insertOrThrow returns -1 only in the non-throwing variant; here failures throw and leave the
    // 0 default.
    long PassOrFail = 0;
    try {
      final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
      PassOrFail = db.insertOrThrow(DATABASE_TABLE, null, initialValues);
    } catch (SQLException e) {
      TNAT_SDK_Logger.e(TAG, "Error inserting title", e);
    }
    return PassOrFail;
  }
  
  /**
   * update the column responsible for the end of a connection (ECTS).
   * @param time the time at the end of the connection.
   * @return ints the connection ID of the connection the ECTS value was updated for.
   */
  protected static int updateECTS(long time) 
  {
  	int lastConnID = TUException.getDefaultErrorCode();
  	// On an empty table nothing is updated and the default error code is returned.
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{
  		try
  		{
  			final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();      
  			// The last row by primary key is taken as the current connection.
  			lastConnID = TUDBUtilityFunctions.getLastRecordPkey(db, DATABASE_TABLE);
  			// A key of 0 is treated as no row and skips the update but is still returned.
  			if(lastConnID != 0){
  				ContentValues values = new ContentValues();
  				values.put(ECTS, time);
  				db.update(DATABASE_TABLE, values, KEY_ROWID + "='" + lastConnID + "'", null);		
  			}
  		}	
  		catch(Exception e)
  		{
  			TNAT_SDK_Logger.e(TAG, "Error Executing Update End Connect Timestamp", e);
  			// Errors return the SDK's default error code, which may differ from the initial
  			// TUException value.
  			lastConnID = TNAT_SDK.getDefaultErrorCode();
  		
  		}
  	}
  	return lastConnID;
  }
  

  /**
   * Retrieves the start of connection timestamp (SCTS) of the last connection row.
   * 
   * @return the start timestamp if one is found, or the default error code if the table is
   * empty or an error occurs
   */
  protected static long getStartOfConnectionTimestamp() 
  {
  	long startTimestamp = TUException.getDefaultErrorCode();
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{
  		try 
  		{
  			final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
  			Cursor result = db.rawQuery("Select " + SCTS + " FROM " + DATABASE_TABLE
  					+ " ORDER BY _id DESC LIMIT 1", new String[0]);
  			// The table was just checked as non-empty, so the cursor is expected to hold one row.
  			result.moveToFirst();
  			String conTS = result.getString(0);
  			result.close();
  			// A null SCTS leaves the default error code as the result.
  			if(conTS != null)
  			{
  				startTimestamp = Long.valueOf(conTS);
  			}

  		} catch (Exception e) 
  		{
  			TNAT_SDK_Logger.e(TAG, "Error retrieving the start of Connection timestamp", e);
  			startTimestamp = TUException.getDefaultErrorCode();
  		}
  	}
  	return startTimestamp;
  }
  
  /**
   * Retrieves the primary key of the last connection row.
   * 
   * @return - Returns connection ID if one is found, -1 if not found. or an error occurs
   */
  protected static synchronized int getLastConnectionID() 
  {
  	// Unlike the other getters this returns -1, not the default error code, on empty or error.
  	int connectionId = -1;
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{
  		try 
  		{            	
  			connectionId = TUDBUtilityFunctions.getLastRecordPkey(TNAT_INTERNAL_Globals.getDbInstance(), DATABASE_TABLE);            	
  		} 
  		catch (Exception e) 
  		{
  			TNAT_SDK_Logger.e(TAG, "Error retrieving a Connection ID", e);
  			connectionId = -1;
  		}
  	}
  	return connectionId;
  }
  
  
  /**
   * Retrieves the cell ID and BSSID of the last connection row.
   * 
   * @return - a Bundle with "CID" and "BSSID", and "SUCCESS" telling whether they were read
   */
  protected static synchronized Bundle getLastConnectionInformation() {
  	Bundle bund = new Bundle();
  	// SUCCESS is false both for an empty table and for an error; callers cannot tell the two apart
  	// here.
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{

  		try 
  		{
  			final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
  			Cursor result = db.rawQuery("Select " + CID + ", " + BSSID + " FROM " + DATABASE_TABLE
  					+ " ORDER BY _id DESC LIMIT 1", new String[0]);
  			result.moveToFirst();
  			String CID = result.getString(0);
  			String BSSID = result.getString(1);
  			result.close();
  			bund.putString("BSSID", BSSID);
  			bund.putString("CID", CID);
  			bund.putBoolean("SUCCESS", true);
  		} catch (Exception e) 
  		{
  			TNAT_SDK_Logger.e(TAG, "Error retrieving a last connection information", e);
  			bund.putBoolean("SUCCESS", false);
  		}
  	}
  	else
  	{
  		bund.putBoolean("SUCCESS", false);
  	}
  	return bund;
  }
  
  /**
   * Retrieves the start and end timestamps of the last connection row.
   * 
   * @return - a Bundle with "SCTS" and "ECTS", plus "SUCCESS" and "ERROR" flags
   */
  protected static synchronized Bundle getLastConnectionTimeInformation()
  {
  	Bundle bund = new Bundle();
  	// ERROR distinguishes a failed read (true) from an empty table (false) when SUCCESS is false.
  	if(!TNAT_DB_UtilityFunctions.isTableEmpty(DATABASE_TABLE))
  	{
  		try 
  		{
  			final SQLiteDatabase db = TNAT_DB_UtilityFunctions.checkDBInitialized();
  			Cursor result = db.rawQuery("Select " + SCTS + ", " + ECTS + " FROM " + DATABASE_TABLE
  					+ " ORDER BY _id DESC LIMIT 1", new String[0]);
  			result.moveToFirst();
  			String SCTS = result.getString(0);
  			String ECTS = result.getString(1);
  			result.close();
  			// A null ECTS on an open connection throws here and is reported as ERROR.
  			long scts = Long.valueOf(SCTS);
  			long ects = Long.valueOf(ECTS);

  			bund.putLong("SCTS", scts);
  			bund.putLong("ECTS", ects);
  			bund.putBoolean("ERROR", false);
  			bund.putBoolean("SUCCESS", true);
  		} 
  		catch (Exception e) 
  		{
  			TNAT_SDK_Logger.e(TAG, "Error retrieving a last connection information", e);
  			bund.putBoolean("ERROR",true);
  			bund.putBoolean("SUCCESS", false);
  		}
  	}
  	else
  	{
  		bund.putBoolean("ERROR",false);
  		bund.putBoolean("SUCCESS", false);
  	}
  	return bund;
  }

}
