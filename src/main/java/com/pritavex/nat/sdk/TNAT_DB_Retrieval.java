/*
 * Reads the SDK's stored tables (connection, device, QoS, Wi-Fi and application data usage) from
 * the shared database in TNAT_INTERNAL_Globals, through TUDBUtilityFunctions. Most tables have
 * three getters: a cursor getter, a string-array getter and a column-header getter. The
 * string-array getter copies the cursor's rows with getCursorData and then closes the cursor.
 * Connection, QoS, Wi-Fi and application usage also have id-range cursors and row counts. The
 * whole-table methods throw TUException before the SDK is marked initialized; the id-range and
 * count methods skip that check and use whatever database instance is set.
 */
package com.pritavex.nat.sdk;

import android.database.Cursor;

import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;

class TNAT_DB_Retrieval{
    /**
     * Log tag passed to TNAT_SDK_Logger by the getters that catch and log query failures.
     */
    private static final String TAG = "TNAT_DB_Retrieval";

    /**
     * Returns every connection row as an open cursor that the caller owns and must close. Any
     * exception from the query is logged and swallowed, so a failed read yields null; only the
     * initialization check throws.
     */
    protected static Cursor getConnectionDataAsCursor() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	Cursor conn = null;
    	 try {
             conn = TUDBUtilityFunctions.getAllData(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);       

         } catch (Exception e) {
        	 TNAT_SDK_Logger.e(TAG," get connection data error  ",e);
         }
    
    	 return conn;

    }
    
    /**
     * When the cursor getter returned null after a logged failure, this returns null rather than
     * an empty array, so callers must check for null.
     */
    protected static String[][] getConnectionDataAsStringArray() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	String DatabaseItems[][] = null;
    	Cursor conn = getConnectionDataAsCursor();
    	if(conn == null){
    		return DatabaseItems;
    	}
    	DatabaseItems = TUDBUtilityFunctions.getCursorData(conn);
    	// The rows are already copied into the array, so the cursor is closed here and never
    	// handed to the caller.
    	conn.close();
        return DatabaseItems;
    }
    
    /**
     * Column names are fetched by table name in a separate call, not taken from a cursor.
     */
    protected static String[] getConnectionColumnHeaders() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	return TUDBUtilityFunctions.getColumnNames(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);
    }
    
    /**
     * Like the connection getter: a failed query is logged and yields null instead of an
     * exception.
     */
    protected static Cursor getDeviceDataAsCursor() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	
    	Cursor device = null;
    	try {
            device = TUDBUtilityFunctions.getAllData(TNAT_INTERNAL_Globals.getDbInstance(),TNAT_DB_Tables.DATABASE_TABLE_DEVICE);     

        } catch (Exception e) {
       	 TNAT_SDK_Logger.e(TAG," get device  data error  ",e);
        }
    	return device;
    }
    
    /**
     * Copies all device rows into a String[][] and closes the cursor once copied.
     */
    protected static String[][] getDeviceDataAsStringArray() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	Cursor cursor = getDeviceDataAsCursor();
    	String DatabaseItems[][] = TUDBUtilityFunctions.getCursorData(cursor);
    	cursor.close();
        return DatabaseItems;
    }
    
    protected static String[] getDeviceColumnHeaders() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	return TUDBUtilityFunctions.getColumnNames(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_DEVICE);
    }
    
    /**
     * There is no try/catch here, so an exception from getAllData reaches the caller instead of
     * becoming a null return.
     */
    protected static Cursor getQoSDataAsCursor() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	
    	return TUDBUtilityFunctions.getAllData(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_QOS);
    	
    	
    }
    
    protected static String[][] getQoSDataAsStringArray() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	
    	 // Reads through the QoS cursor getter, copies the rows, then closes the cursor.
    	 Cursor cursor = getQoSDataAsCursor();
    	 String DatabaseItems[][] = TUDBUtilityFunctions.getCursorData(cursor);
    	 cursor.close();
         return DatabaseItems;
    	
    	
    }
    
    protected static String[] getQoSColumnHeaders() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	
    	return TUDBUtilityFunctions.getColumnNames(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_QOS);
    }
    
    /**
     * Same propagation as the QoS getter; getWifiVisibilityDataAsStringArray reads through this
     * method.
     */
    protected static Cursor getWifiDataAsCursor() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	
    	return TUDBUtilityFunctions.getAllData(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_WIFI);
    	
    	
    }
    
    /**
     * Cursor over the connection rows between lastUploadedId and nowId, with the bounds applied by
     * getCursorBasedOnIdRange. It runs without the initialization check, so it uses whatever
     * database instance is currently set. The caller closes the cursor.
     */
    protected static Cursor getConnectionDataAsCursor(int lastUploadedId, int nowId) throws TUException{
    	return TUDBUtilityFunctions.getCursorBasedOnIdRange(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_CONNECTION, lastUploadedId, nowId);
    }
    /**
     * Same id-range read for the QoS table.
     */
    protected static Cursor getQoSDataAsCursor(int lastUploadedId, int nowId) throws TUException{
    	return TUDBUtilityFunctions.getCursorBasedOnIdRange(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_QOS, lastUploadedId, nowId);
    }
    /**
     * Same id-range read for the Wi-Fi table.
     */
    protected static Cursor getWifiDataAsCursor(int lastUploadedId, int nowId) throws TUException{
    	return TUDBUtilityFunctions.getCursorBasedOnIdRange(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_WIFI, lastUploadedId, nowId);
    }
    /**
     * Same id-range read for the application data usage table.
     */
    protected static Cursor getApplicationDataUsageAsCursor(int lastUploadedId, int nowId) throws TUException{
    	return TUDBUtilityFunctions.getCursorBasedOnIdRange(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE, lastUploadedId, nowId);
    }

    /**
     * Count from getTotalCountBasedOnId. It has no initialization check and declares no
     * TUException, so callers need not handle that exception.
     */
    protected static int getConnectionDataCount(){
    	return TUDBUtilityFunctions.getTotalCountBasedOnId(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_CONNECTION);
    }
    
    protected static int getQoSDataCount(){
    	return TUDBUtilityFunctions.getTotalCountBasedOnId(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_QOS);
    }
    
    protected static int getWifiDataCount(){
    	return TUDBUtilityFunctions.getTotalCountBasedOnId(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_WIFI);
    }
    
    /**
     * Public, unlike the other counts, so code outside this package can reach it.
     */
    public static int getApplicationDataUsageCount(){
    	return TUDBUtilityFunctions.getTotalCountBasedOnId(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE);
    }
    
 
    /**
     * The visibility data comes from the same Wi-Fi table cursor as getWifiDataAsCursor.
     */
    protected static String[][] getWifiVisibilityDataAsStringArray() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	Cursor cursor = getWifiDataAsCursor();
    	String DatabaseItems[][] = TUDBUtilityFunctions.getCursorData(cursor);
    	cursor.close();
        return DatabaseItems;
    }
    
    protected static String[] getWifiVisibilityColumnHeaders() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	return TUDBUtilityFunctions.getColumnNames(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_WIFI);
    }
    
    /**
     * Public cursor over all application usage rows. Like the connection getter, it logs a failed
     * query and returns null.
     */
    public static Cursor getApplicationDataUsageAsCursor() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	Cursor cursor = null;
    	 try {
             cursor = TUDBUtilityFunctions.getAllData(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE);       

         } catch (Exception e) {
        	 TNAT_SDK_Logger.e(TAG," get connection data error  ",e);
         }
    
    	 return cursor;
    }
    
    /**
     * Copies all application usage rows, then closes the cursor after copying.
     */
    public static String[][] getApplicationDataUsageAsStringArray() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	Cursor appDU = getApplicationDataUsageAsCursor();
    	String DatabaseItems[][] = TUDBUtilityFunctions.getCursorData(appDU);
    	appDU.close();
        return DatabaseItems;
    }
    public static String[] getApplicationDataUsageColumnHeaders() throws TUException{
    	if (!TNAT_INTERNAL_Globals.isInitialized()){
    		throw new TUException("Initialization Exception. Please initialize the SDK.");
    	}
    	return TUDBUtilityFunctions.getColumnNames(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables.DATABASE_TABLE_APPLICATIONDATAUSAGE);
    }

}
