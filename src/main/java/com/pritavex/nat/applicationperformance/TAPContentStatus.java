package com.pritavex.nat.applicationperformance;

/**
 * <code>TAPContentStatus</code> describes all of the possible ways that an application
 * performance transfer can finish. This information is recorded with each transfer
 * in order to help classify failure rate data.
 * 
 * This enumeration is deprecated.
 */
@Deprecated
public enum TAPContentStatus
{
  /**
   * A completed transfer.
   */
  Completed(0),
  /**
   * A failed transfer.
   */
  Failed(1),
  /**
   * A cancelled transfer.
   */
  Cancelled(2),
  /**
   * A timed out transfer.
   */
  TimedOut(3);

  /**
   * The number is what connectionEnd stores as the end status, so existing constants must keep
   * their values; -1 is always overwritten by the constructor.
   */
  private int value = -1;

  TAPContentStatus(int val)
  {
    value = val;
  }

  /**
   * Get the value associated with this status
   * 
   * @return the value field of this enum constant
   */
  public int getValue()
  {
    return value;
  }
}
