package com.pritavex.nat.sdk;

import android.util.SparseArray;

/**
 * Connection states are the state of the link, as far as any TCP communication from the device
 * would work. If connection_state is 'none', then the device has no functional route to the
 * server. Otherwise, this states record how the lower-level wifi, mobile, and carrier
 * interards stood.
 * <br>
 * It's worth noting that these are generalized, and contained in their own specific enumeration.
 */
public enum TNAT_ConnectionState
{
  /**
   * No connection
   */
  None(-1),
  
  /**
   * Wifi connection, home network.
   */
  Wifi(0),
  
  /**
   * Wifi connection, roaming network
   */
  WifiRoaming(1),
  
  /**
   * Mobile connection, non-roaming.
   */
  Mobile(2),
  
  /**
   * Mobile connection, roaming.
   */
  MobileRoaming(3),
  
  /**
   * Unknown exception in reading connection state.
   */
  Unknown(-2);
  
  private final int repNumber;

  /**
   * Maps the stored rep number back to a constant; values are not contiguous (-2 to 3), so
   * ordinal() cannot be used.
   */
  private static final SparseArray<TNAT_ConnectionState> repToEnum;
  
  static
  {
    final TNAT_ConnectionState[] vals = TNAT_ConnectionState.values();
    repToEnum = new SparseArray<TNAT_ConnectionState>(vals.length);
    for (TNAT_ConnectionState state : vals)
    {
      // A duplicate rep number fails class initialization, so every constant must keep a distinct
      // value.
      if (repToEnum.get(state.repNumber) != null)
      {
        throw new RuntimeException(
            "Duplicate representation number " + state.repNumber + " for " + 
            state.name() + ", already assigned to "
                + repToEnum.get(state.repNumber).name());
      }
      repToEnum.put(state.repNumber, state);
    }
  }
  
  TNAT_ConnectionState(int repNumberIn)
  {
    repNumber = repNumberIn;
  }
  
  /**
   * @return the enumeration constant for the given representation number, or null if none matches.
   */
  public static TNAT_ConnectionState fromRepNumber(int repNumberIn)
  {
    // Returns null for any number not listed above, e.g. 7.
    return repToEnum.get(repNumberIn);
  }
  
  /**
   * @return repNumber the enumeration number used to represent this enumeration.
   */
  public int getRepNumber()
  {
    return repNumber;
  }

}
