package com.pritavex.nat.applicationperformance;

import com.pritavex.nat.sdk.TNAT_ApplicationPerformanceObject;

/**
 * Each call builds a fresh object that captures start time and traffic counters at that moment, so
 * call it right before the transfer begins.
 */
@Deprecated
public class TNAT_AppPerformanceImpl implements TNAT_ApplicationPerformance
{

  @Override
  public TNAT_ApplicationPerformanceObject connectionStart(String contentURL, String contentType, TAPTransferType type,
      String TAG)
  {
    return new TNAT_ApplicationPerformanceObject(contentURL, contentType, type,
        TAG);
  }

}
