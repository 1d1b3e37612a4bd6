package com.pritavex.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;

/**
 * Provides utility methods for interacting with the SDK's SQLiteDatabase
 *
 * @hide
 */
public class TUDBUtilityFunctions {

    // database table and column name values
    protected static final String TAG = "TM_DBTABLE_" + TUDBUtilityFunctions.DATABASE_TABLE;
    /**
     * Thresholds are in bytes, powers of 1024: 5 * 1024 * 1024 = 5242880. A soft limit may range
     * from 5 MB to 10 MB and a hard limit from 8 MB to 16 MB.
     */
    private final long minSoftFileLimitation = 5242880; // 5 MB limit

    private final long minHardFileLimitation = 8388608; // 8 MB limit

    private final long maxSoftFileLimitation = 10485760;//10 MB Limit

    private final long maxHardFileLimitation = 16777216;//16MB Limitation

    /**
     * Per-instance limits start at the minimums. The warned-once flag below is static, so it is
     * shared by every instance in the process.
     */
    private long softFileLimitation = minSoftFileLimitation;
    private long hardFileLimitation = minHardFileLimitation;
    private static boolean prewarnedOfFileSize = false;

    /**
     * Default empty constructor
     */
    public TUDBUtilityFunctions() {

    }

    /**
     * This method clears all the table entries for all the tables from the
     * attached database
     *
     * @param db                     SQLiteDatabase to clear all tables in
     * @param clearSqliteSequence    boolean flag to clear the SQLITE_SEQUENCE table
     * @param keepLastRecordInSession if <code>true</code> the last record in the Session table will be kept
     */
    public static void clearDatabase(SQLiteDatabase db, boolean clearSqliteSequence, boolean keepLastRecordInSession) {

        // sqlite_sequence and android_metadata are skipped inside the loop, so only user tables
        // have their rows removed.
        final String sqliteSequenceTable = "sqlite_sequence";
        final String lastRecordTable = "Session";

        final String query = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c = null;

        // Every table name is read up front. Tables are emptied with DELETE, never dropped, so
        // their schemas stay in place.
        c = db.rawQuery(query, null);

        // Failures here are swallowed on purpose. A database with no AUTOINCREMENT table has no
        // sqlite_sequence, and deleting from it would throw.
        if (clearSqliteSequence) {
            try {
                // try to clear the SQLITE_SEQUENCE table
                db.delete(sqliteSequenceTable, null, null);
            } catch (Exception ignored) {
            }
        }

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                String tableName = c.getString(0);

                // The Session table is matched without regard to case. Every other table is
                // matched case-sensitively.
                if (keepLastRecordInSession && tableName.equalsIgnoreCase(lastRecordTable)) {

                    String count = "SELECT MAX(_id) FROM " + tableName;

                    Cursor getCount = db.rawQuery(count, null);
                    getCount.moveToNext();
                    int lastId = getCount.getInt(0);
                    getCount.close();

                    // Only the row whose _id equals MAX(_id) is kept. For example, with ids 3, 5
                    // and 9, only row 9 survives.
                    db.delete(tableName, "_id != " + lastId, null);

                    Log.v(lastRecordTable + " table", "cleared");
                } else {
                    if (!tableName.equals("android_metadata")
                            && !tableName.equals(sqliteSequenceTable))
                        db.delete(tableName, null, null);
                }
                c.moveToNext();
            }
        }

        // The cursor is closed only on the normal path. An exception inside the loop propagates
        // with the cursor still open.
        c.close();
    }

    /**
     * This method will delete the last record that was inserted into the
     * database table
     *
     * @param db       Database object
     * @param rowTable table name that you wish to delete the row from the
     *                 Database
     * @return <code>true</code> - deletion was a success; <code>false</code> -
     * deletion failed
     */
    public static boolean deleteLastTableRow(SQLiteDatabase db, String rowTable) {

        // Any SQL error, such as an unknown table, is reported as false instead of being thrown.
        // An empty table still returns true, because the DELETE simply matches nothing.
        boolean deletePass = false;
        try {
            String query = "DELETE FROM " + rowTable
                    + " WHERE _id = (SELECT MAX(_id) FROM " + rowTable + ")";
            db.execSQL(query);
            deletePass = true;
        } catch (Exception e) {
        }

        return deletePass;
    }

    /**
     * This method determines if the Db is empty or not by counting all the rows
     * for all the tables inside the Db
     *
     * @param db SQLiteDatabase object
     * @return -1 - No database exists; 0 - Database is not empty; 1 - Database
     * is empty
     */
    public static int isDbEmpty(SQLiteDatabase db) {
        final String sqliteSequenceTable = "sqlite_sequence";
        // Table names come from sqlite_master, so every table is checked, including ones this
        // class does not know about.
        final String query = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c = null;

        c = db.rawQuery(query, null);

        try {
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    String tableName = c.getString(0);
                    if (!tableName.equals("android_metadata")
                            && !tableName.equals(sqliteSequenceTable)) {
                        int totalCount = TUDBUtilityFunctions.getTotalCount(db, tableName);
                        // Stops at the first table that has rows. The loop never runs past a
                        // non-empty table.
                        if (totalCount > 0)
                            return 0;
                    }
                    c.moveToNext();
                }
                // Every user table was empty, or only the internal tables exist.
                return 1;
            }
        } finally {
            c.close();
        }
        // Reached only when sqlite_master lists no tables at all.
        return -1;
    }

    /**
     * This method returns a cursor of the specified table entries of the
     * database table.
     *
     * @param databaseTable String value of the table to extract the data from
     * @param db            Database object to extract the Session data from
     * @return Returns a cursor object that can be used to iterate over the
     * results for the given table
     * @throws SQLException Error returned if the SQL statement is malformed
     */
    public static Cursor getAllData(SQLiteDatabase db, String databaseTable) throws SQLException {
        // The table name is concatenated into the SQL, so it must be a valid identifier. On an
        // SQLException this returns null, and callers must handle that.
        final String p_query = "SELECT " + databaseTable + ".*" + " FROM " + databaseTable
                + " ORDER BY _id";
        Cursor c = null;
        try {
            c = db.rawQuery(p_query, null);
        } catch (SQLException exc) {
            String s = "Error Message: " + exc.getMessage() + " Cause: " + exc.getCause();
            Log.w(databaseTable, s);
        }
        return c;
    }

    public static String[] getColumnNames(SQLiteDatabase db, String databaseTable) {
        // LIMIT 1 is enough because only the column metadata is read. An empty table still reports
        // its column names.
        Cursor cursor = db.rawQuery("SELECT * FROM " + databaseTable + " LIMIT 1", null);
        String[] colNames = cursor.getColumnNames();
        cursor.close();
        return colNames;
    }

    /**
     * This method is used to return the highest primary key in the table
     * specified
     *
     * @param db            Database object to extract the Session data from
     * @param databaseTable String value of the table to extract the data from
     * @return Highest _id value for the specified table
     */
    public static int getLastRecordPkey(SQLiteDatabase db, String databaseTable) {

        // This is the highest _id, not a row count. Gaps left by deletions make it larger than the
        // number of rows.
        String count = "SELECT MAX(_id) FROM " + databaseTable;

        Cursor getCount = db.rawQuery(count, null);
        getCount.moveToNext();
        int lastPkey = getCount.getInt(0);
        getCount.close();
        return lastPkey;
    }

    /**
     * This method is used to return the total count of rows based on the table
     * specified
     *
     * @param db            Database object to extract the Session data from
     * @param databaseTable String value of the table to extract the data from
     * @return Total number of entries for the specified table
     */
    public static int getTotalCount(SQLiteDatabase db, String databaseTable) {

        // COUNT(*) gives the true number of rows. Unlike MAX(_id), it is not affected by gaps in
        // the ids.
        String count = "SELECT COUNT(*) FROM " + databaseTable;

        Cursor getCount = db.rawQuery(count, null);
        getCount.moveToNext();
        int totalCount = getCount.getInt(0);
        getCount.close();
        return totalCount;
    }

    /**
     * This method returns the total count of a table by using the latest id in
     * the table instead of using the total count method.
     *
     * @param db            SQLiteDatabase object you are querying upon
     * @param databaseTable String value for the table you want to return the count
     *                      on
     * @return Int value of the latest count of a table using the latest id
     * instead of iterating over all the ids.
     */
    public static int getTotalCountBasedOnId(SQLiteDatabase db, String databaseTable) {

        // This matches the real row count only when the ids run 1..n with no gaps.
        // resetSqliteSequenceAndPkeyForTable produces exactly that layout.
        String count = "SELECT MAX(_id) FROM " + databaseTable;

        Cursor getCount = db.rawQuery(count, null);
        getCount.moveToFirst();
        int totalCount = getCount.getInt(0);
        getCount.close();
        return totalCount;
    }

    /**
     * This method returns a cursor of the specified table entries of the
     * database table.
     *
     * @param db            SQLiteDatabase object to extract the Session data from
     * @param databaseTable String value of the table to extract the data from
     * @param from          Int value lower bounds of the id range you wish to query upon
     * @param to            Int value upper bounds of the id range you wish to query upon
     * @return Cursor object that can be used to iterate over the results for the
     * given table
     */
    public static Cursor getCursorBasedOnIdRange(SQLiteDatabase db, String databaseTable, int from,
                                                 int to) {
        // BETWEEN includes both ends. from=3, to=5 returns ids 3, 4 and 5. If from is greater than
        // to, the result is empty.
        final String p_query = "SELECT " + databaseTable + ".*" + " FROM " + databaseTable
                + " WHERE _id" + " BETWEEN " + from + " AND " + to + "  ORDER BY _id";
        Cursor c = null;
        try {
            c = db.rawQuery(p_query, null);
        } catch (SQLException exc) {
            String s = "Error Message: " + exc.getMessage() + " Cause: " + exc.getCause();
            Log.w(databaseTable, s);
        }
        return c;
    }

    /**
     * This method returns a two dimensional string array of the database cursor
     * object passed to it. Note: Underlying Cursorobject is closed in this
     * method.
     *
     * @param cursor Cursor object containing the query results
     * @return String array of specified column values
     */
    public static String[][] getCursorData(Cursor cursor) {
        // Stays null if the cursor fails before the array is allocated. Callers must check for
        // null.
        String[][] databaseItems = null;

        try {
            int columnCount = cursor.getColumnCount();
            int rowCount = cursor.getCount();
            databaseItems = new String[rowCount][columnCount];
            cursor.moveToFirst();
            for (int x = 0; x < rowCount; x++) {
                for (int i = 0; i < columnCount; i++) {
                    // getString converts each value to text. NULL columns stay null in the array.
                    databaseItems[x][i] = cursor.getString(i);
                }
                cursor.moveToNext();
            }
            // The cursor is closed only when every row was copied. On an exception it is left
            // open.
            cursor.close();
        } catch (Exception e) {

            String s = "Error Message: " + e.getMessage() + " Cause: " + e.getCause();
            Log.w("Error", s);
        }
        return databaseItems;
    }


    public static long returnFileSize(Context context, String db_filename) {
        File DBFile = context.getDatabasePath(db_filename);
        // File.length() returns 0 when the file does not exist, so a missing database never counts
        // as over a limit.
        return DBFile.length();

    }

    public static boolean checkFileSizeLimitReached(Context cont, String db_filename, TUDBUtilityFunctions dBUtil) {
        boolean limitNotReached = true;
        long dBfileSize = returnFileSize(cont, db_filename);
        // The hard limit is broadcast on every call that reaches it, and it makes this method
        // return false. The soft warning below is sent only once per process, until
        // setPrewarnedOfFileSize(false) resets it.
        if (dBfileSize >= dBUtil.getHardFileSizeLimitation()) {
            broadcastFileLimitReached(cont, true);
            limitNotReached = false;
        } else if (dBfileSize >= dBUtil.getSoftFileSizeLimitation() && !prewarnedOfFileSize) {
            broadcastFileLimitReached(cont, false);
            setPrewarnedOfFileSize(true);
        }
        return limitNotReached;
    }

    public static boolean hasBeenPrewarnedOfFileSize() {
        return prewarnedOfFileSize;
    }

    public static void setPrewarnedOfFileSize(boolean warning) {
        prewarnedOfFileSize = warning;
    }

    private static void broadcastFileLimitReached(Context cont, boolean hardLimit) {
        Intent intent = new Intent();
        intent.setAction(TUSDKCallbacks.getMaximumDBFileSizeLimitExceeded_Action());
        // The boolean extra is true for the hard limit and false for the soft warning.
        intent.putExtra(TUSDKCallbacks.getMaximumDBFileSizeLimitExceeded_Extra(), hardLimit);

        LocalBroadcastManager.getInstance(cont).sendBroadcast(intent);
    }

    /**
     * Method for inserting a table row into the database.
     *
     * @param initialValues ContentValues object containing the row values you
     *                      wish to insert into the database
     * @param db            SQLiteDatabase object you are inserting the values into
     * @param databaseTable String value of the Table name you wish to insert the
     *                      values into.
     * @return The index of the row inserted
     */
    public long insertTitle(ContentValues initialValues, SQLiteDatabase db, String databaseTable) {
        // Returns 0 on failure. insertOrThrow reports errors by throwing, not by returning -1, so
        // 0 is the only failure value seen here.
        long PassOrFail = 0;
        try {
            PassOrFail = db.insertOrThrow(databaseTable, null, initialValues);
        } catch (SQLException e) {
            String message = "Error Message: " + e.getMessage() + " Cause: " + e.getCause();
            Log.w(databaseTable, message);
        }
        return PassOrFail;
    }

    public long getSoftFileSizeLimitation() {
        return this.softFileLimitation;
    }

    public void setSoftFileSizeLimitation(long byteLimit) throws TUException {
        // The soft limit must lie between 5 MB and the lower of the current hard limit and 10 MB.
        // With the default 8 MB hard limit, 9 MB is rejected until the hard limit is raised first.
        if (((byteLimit < minSoftFileLimitation) || (byteLimit > hardFileLimitation)) || (byteLimit > maxSoftFileLimitation))
            throw new TUException(TUException.OutOfBoundsException);
        else
            this.softFileLimitation = byteLimit;
    }

    public long getHardFileSizeLimitation() {
        return this.hardFileLimitation;
    }

    public void setHardFileSizeLimitation(long byteLimit) throws TUException {
        // The hard limit must be at least the larger of 8 MB and the current soft limit, and at
        // most 16 MB. The soft limit must therefore be lowered before the hard limit can go below
        // it.
        if (((byteLimit < minHardFileLimitation) || (byteLimit < softFileLimitation)) || (byteLimit > maxHardFileLimitation))
            throw new TUException(TUException.OutOfBoundsException);
        else
            this.hardFileLimitation = byteLimit;
    }

    /**
     * This method will delete a specified table from the SQLite sequence table
     * in the database
     *
     * @param db        The writable database to delete from
     * @param dbTable   The database table to delete from the SQLite sequence table
     * @param rowIdPkey The primary key
     */
    private static void deleteSqliteSequenceTable(SQLiteDatabase db, String dbTable, int rowIdPkey) {
        String table = "SQLITE_SEQUENCE";
        String whereClause = "NAME = ?";
        String[] whereArgs = {dbTable};
        // Removing this table's sqlite_sequence row makes AUTOINCREMENT restart from the current
        // highest _id. rowIdPkey does not affect the delete.
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * This method drops the Primary key and SQliteSequence Table so that ids
     * begin from the first entry. This also uses a cursor object to return all
     * the ids in assending order and replaces the items at a specific id to one
     * entry after the first.
     *
     * @param db      The writable database to delete from
     * @param dbTable The database table to delete from the SQLite sequence table
     * @return True or false if the operation passed successfully
     */
    public static boolean resetSqliteSequenceAndPkeyForTable(SQLiteDatabase db, String dbTable) {
        boolean success;
        try {
            final String ROW_ID = "_id";
            // getAllData orders rows by _id ascending. Renumbering in that order never collides
            // with an existing id, because each new id is no larger than the old one. For example,
            // ids 4, 7 and 9 become 1, 2 and 3.
            Cursor cursor = TUDBUtilityFunctions.getAllData(db, dbTable);
            cursor.moveToFirst();

            int rowCounter = 1;
            while (!cursor.isAfterLast()) {
                long rowId = cursor.getLong(cursor.getColumnIndex(ROW_ID));
                ContentValues values = new ContentValues();

                values.put(ROW_ID, rowCounter);
                // The WHERE clause uses the old id read before the update, so every row is
                // renumbered exactly once.
                db.update(dbTable, values, ROW_ID + "=" + rowId, null);

                rowCounter++;
                cursor.moveToNext();
            }
            // This must run after renumbering, so the next insert continues from n + 1 instead of
            // the old maximum.
            deleteSqliteSequenceTable(db, dbTable, rowCounter - 1);

            cursor.close();
            success = true;
        } catch (Exception e) {
            // Any failure, including a null cursor from getAllData, is reported as false. Rows
            // already renumbered stay changed.
            Log.e("TUDBUtilityFunctions", e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Insert values into database
     *
     * @param db the database
     * @param initialValues values
     * @param DBTable database table
     * @param operation operation
     * @return result
     */
    protected static synchronized long insertTitle(SQLiteDatabase db, ContentValues initialValues,
                                                   String DBTable, String operation) {

        long PassOrFail = 0;
        try {
            PassOrFail = db.insertOrThrow(DBTable, null, initialValues);
        } catch (SQLException e) {
            Log.w(DBTable, "Error Message: " + e.getMessage() + " Cause: " + e.getCause());
        }

        return PassOrFail;
    }

    /**
     * Create content values with the given parameters
     *
     * @param nPKey asset id
     * @param lSGTIMESTAMP current timestamp
     * @param lINBITRATE indicated bit rate
     * @param nNOOFSEGMENT number of segments
     * @param lSEGDURATION segment duration
     * @param nNOOFSTALL number of stalls
     * @param nNOOFDROPFRAME number of dropped frames
     * @param lDurWatch duration watched
     * @param lOBSBITRAB observed bit rate
     * @return content values
     */
    protected static ContentValues createContentValues(int nPKey,
                                                       long lSGTIMESTAMP, double lINBITRATE, int nNOOFSEGMENT, double lSEGDURATION, int nNOOFSTALL,
                                                       int nNOOFDROPFRAME, double lDurWatch, double lOBSBITRAB) {

        ContentValues initialValues = new ContentValues();

        // The keys must match the column constants at the end of this class. AID is the asset id.
        initialValues.put("AID", nPKey);
        initialValues.put("SG0", lSGTIMESTAMP);
        initialValues.put("SG1", lINBITRATE);
        initialValues.put("SG2", nNOOFSEGMENT);
        initialValues.put("SG3", lSEGDURATION);
        initialValues.put("SG4", nNOOFSTALL);
        initialValues.put("SG5", nNOOFDROPFRAME);
        initialValues.put("SG6", lDurWatch);
        initialValues.put("SG7", lOBSBITRAB);
        return initialValues;
    }

    // table rows names
    private static final String KEY_ROWID = "_id";

    // Database table names
    protected static final String DATABASE_TABLE = "Segment";
    private static final String sequenceTable = "SQLITE_SEQUENCE";

    // Column names
    private static final String ASSET_ID = "AID";
    /**
     * The segment columns are short codes. Their meanings are given by the createContentValues
     * parameters.
     */
    private static final String TIMESTAMP = "SG0";
    private static final String INDICATED_BITRATE = "SG1";
    private static final String NUMBER_OF_SEGMENTS = "SG2";
    private static final String SEGMENT_DURATION = "SG3";
    private static final String NUMBER_OF_STALLS = "SG4";
    private static final String NUMBER_OF_DROPPED_FRAMES = "SG5";
    private static final String DURATION_WATCHED = "SG6";
    private static final String OBSERVED_BITRATE = "SG7";
    private static final String SEQField = "SEQ";

}
