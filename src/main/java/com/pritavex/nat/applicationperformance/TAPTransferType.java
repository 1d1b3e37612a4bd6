package com.pritavex.nat.applicationperformance;

/**
 * <code>TAPTransferType</code> describes the type of content that could be expected. This is used to classify failure
 * data by type.
 */
@Deprecated
public enum TAPTransferType
{
  /**
   * A Download transfer
   */
  Download(0),
  /**
   * An Upload transfer
   */
  Upload(1),
  /**
   * A Streaming transfer (i.e. Audio or video)
   */
  Streaming(2);

  /**
   * This number is stored with each transfer record, so reordering constants is harmless but
   * changing a value alters what stored rows mean.
   */
  private int value = -1;

  TAPTransferType(int val)
  {
    value = val;
  }

  /**
   * Get the value associated with this transfer type
   * 
   * @return the value field of this enum constant
   */
  public int getValue()
  {
    return value;
  }
}
