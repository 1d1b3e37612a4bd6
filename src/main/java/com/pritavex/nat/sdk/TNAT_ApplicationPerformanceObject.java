package com.pritavex.nat.sdk;

import android.net.TrafficStats;

import com.pritavex.nat.applicationperformance.TAPContentStatus;
import com.pritavex.nat.applicationperformance.TAPTransferType;
import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUUtilityFunctions;

/**
 * This class is used to associate an upload/download transfer with
 * time stamps, network data, and a user defined tag. This can be used to measure the
 * success/failure rate for different types of transfers, different URL's etc... 
 * 
 * The order of operations should be: <br>
 * 1. call connectionStart() with all necessary parameters. <br>
 * 2. Wait for the transfer to finish. <br>
 * 3. Call connectionCompleted(), connectionFailed(), connectionTimedOut() or
 * connectionCancelled(). <br>
 * 4. Repeat the above for every transfer to be measured. <br>
 * 
 */
public class TNAT_ApplicationPerformanceObject
{
  private long startTime = 0;
  /**
   * nanoTime is used for the duration because it is monotonic; currentTimeMillis is kept only for
   * wall-clock timestamps.
   */
  private long durationStart = 0;
  /**
   * Stays 0 when the SDK was not initialized at construction time.
   */
  private int connectionID = 0;
  private String location = "";
  private String server_URL = "";
  private String contentType = "";
  private long txBytesStart = 0;
  private long rxBytesStart = 0;
  /**
   * Must be non-null by the time connectionEnd runs, since its value is read there without a
   * check.
   */
  private TAPTransferType transferType = null;
  private String tag = "";
  /**
   * Decides which counters are read at both start and end; the same choice must be used at both
   * points or the byte deltas are meaningless.
   */
  private int uid = -1;

  /**
   * This is used to start a connection for app performance testing.  
   * 
   * The order of operations should be: <br>
   * 1. call connectionStart() with all necessary parameters. <br>
   * 2. Wait for the appropriate audio/video/file to finish buffering. <br>
   * 3. Call connectionCompleted() or connectionFailed() from the object returned by 
   * the call on step 1. <br>
   * 4. Repeat the above for every audio/video stream or file buffer to be measured. <br>
   * 
   * @param contentURL The URL of the content being recorded
   * @param contentType The type (zip, mp4, etc...) of content being recorded
   * @param type The transfer type associated with this object ({@link TAPTransferType})
   * @param TAG The tag used to associate items with a given measurement. Ex: Cannon 10d, example.com video stream,  
   * test 1
   */
  public TNAT_ApplicationPerformanceObject(String contentURL, String contType, TAPTransferType type, String tAG)
  {
    // Null arguments are replaced by empty strings below, so the stored columns are never null
    // from this path.
    startTime = System.currentTimeMillis();
    durationStart = System.nanoTime();
    if (contentURL != null)
    {
      server_URL = contentURL;
    }
    if (contType != null)
    {
      contentType = contType;
    }
    if (tAG != null)
    {
      tag = tAG;
    }
    
    transferType = type;
      
    // A uid of 0 falls back to device-wide traffic counters
    uid = TUUtilityFunctions.getUidFromName(TNAT_INTERNAL_Globals.getContext());
    if (uid == 0)
    {
      txBytesStart = TrafficStats.getTotalTxBytes();
      rxBytesStart = TrafficStats.getTotalRxBytes();
    }
    else
    {
      txBytesStart = TrafficStats.getUidTxBytes(uid);
      rxBytesStart = TrafficStats.getUidRxBytes(uid);
    }

    // The connection ID is the row count of the connection table at start, e.g. 12 rows gives ID
    // 12.
    if (TNAT_SDK.isInitialized())
    {
      connectionID = TUDBUtilityFunctions.getTotalCount(TNAT_INTERNAL_Globals.getDbInstance(), TNAT_DB_Tables
          .DATABASE_TABLE_CONNECTION);
    }
    // The location is captured at start, not at end, so a transfer that moves keeps its starting
    // position.
    location = TNAT_LISTENER_Location.getFormatedLastKnownLocationInfo();
  }

  /**
   * Marks this transfer as successfully completed and stores its measurements.
   * 
   * @return boolean value, true if successful, false if failure occurred e.g. The data was not 
   * inserted into the DB successfully 
   */
  public boolean connectionCompleted()
  {
    return connectionEnd(TAPContentStatus.Completed);
  }

  /**
   * Marks this transfer as failed and stores its measurements with the failed status.
   * 
   * @return boolean value, true if successful, false if failure occurred e.g. The data was not 
   * inserted into the DB successfully
   */
  public boolean connectionFailed()
  {
    return connectionEnd(TAPContentStatus.Failed);
  }

  /**
   * This is called when the time measurement is over and the connection is over. This will
   * calculate time stamps and duration, and get the number of bytes transfered. And finally 
   * store the information in the database.
   * 
   * @param endStatus The state of the connection when the connection ended
   * @return boolean value, true if successful, false if failure occurred e.g. The data was not 
   * inserted into the DB successfully
   */
  private boolean connectionEnd(TAPContentStatus endStatus)
  {
    boolean success = false;

    // If the SDK is not initialized, or the database is past its hard file size limit, nothing is
    // stored and false is returned, even though the object was built.
    if (TNAT_SDK.isInitialized() && TUDBUtilityFunctions.checkFileSizeLimitReached(TNAT_INTERNAL_Globals.getContext(),
        "TNData", TNAT_INTERNAL_Globals.getDBUtilities()))
    {
      // Elapsed nanoseconds, e.g. a 1.5 s transfer gives 1500000000.
      long dur = System.nanoTime() - durationStart;
      long endTime = System.currentTimeMillis();
      long deltaTxBytes = 0;
      long deltaRxBytes = 0;

      if (uid == 0)
      {
        // Device-wide counters include other apps' traffic, so these deltas can exceed the
        // transfer's own bytes.
        deltaTxBytes = TrafficStats.getTotalTxBytes() - txBytesStart;
        deltaRxBytes = TrafficStats.getTotalRxBytes() - rxBytesStart;
      }
      else
      {
        deltaTxBytes = TrafficStats.getUidTxBytes(uid) - txBytesStart;
        deltaRxBytes = TrafficStats.getUidRxBytes(uid) - rxBytesStart;
      }
      
      // endTime is passed twice, once as the record timestamp and once as the transfer end time.
      success = TNAT_DB_InsertDataHelper.insertAppPerformanceData(endTime, connectionID, startTime, endTime, dur,
          location,
          server_URL, contentType, deltaTxBytes, deltaRxBytes, transferType.getValue(), endStatus.getValue(), tag);
    }

    return success;
  }

  /**
   * Marks this transfer as timed out and stores its measurements with the timed out status.
   * 
   * @return boolean value, true if successful, false if failure occurred e.g. The data was not 
   * inserted into the DB successfully
   */
  public boolean connectionTimedOut()
  {
    return connectionEnd(TAPContentStatus.TimedOut);
  }

  /**
   * Marks this transfer as cancelled and stores its measurements with the cancelled status.
   * 
   * @return boolean value, true if successful, false if failure occurred e.g. The data was not 
   * inserted into the DB successfully
   */
  public boolean connectionCancelled()
  {
    return connectionEnd(TAPContentStatus.Cancelled);
  }
}
