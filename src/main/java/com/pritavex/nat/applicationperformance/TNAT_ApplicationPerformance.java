package com.pritavex.nat.applicationperformance;

import com.pritavex.nat.sdk.TNAT_ApplicationPerformanceObject;

/**
 * <code>TNAT_ApplicationPerformance</code> is the central interface used for getting
 * instances of the <code>TNAT_ApplicationPerformanceObject</code> object.
 *
 * This interface is deprecated.
 *
 */
@Deprecated
public interface TNAT_ApplicationPerformance
{
  /**
   * This is used to start a connection for app performance testing.  
   * 
   * The order of operations should be:
   * 1. call connectionStart() with all necessary parameters. <br>
   * 2. Wait for the download/upload to finish. <br>
   * 3. Call connectionCompleted() or connectionFailed() from the object returned by 
   * the call on step 1. <br>
   * 4. Repeat the above for every download/upload to be measured. <br>
   * 
   * @param contentURL The URL of the content being recorded
   * @param contentType The type (zip, mp4, etc...) of content being recorded
   * @param type The transfer type associated with this object ({@link TAPTransferType})
   * @param TAG The tag used to associate items with a given transaction.
   * @return The application performance object created through this call
   */
  public TNAT_ApplicationPerformanceObject connectionStart(String contentURL, String contentType, TAPTransferType type, String TAG);
}
