package com.pritavex.utilities.connection;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.TUUtilityFunctions;
import com.pritavex.utilities.TU_PhoneStateListener;
import com.pritavex.utilities.dsc.TUUpdaterFactory;
import com.pritavex.utilities.networkcontrol.TUNetworkQueue_Controller;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class TUConnectionInformation {

  /** The string representation of the LTE method getLteSignalStrength(). */
  public static String getLteSignalStrength = "getLteSignalStrength";

  /** The string representation of the LTE method getLteRsrp(). */
  public static String getLteRsrp = "getLteRsrp";

  /** The string representation of the LTE method getLteRsrq(). */
  public static String getLteRsrq = "getLteRsrq";

  /** The string representation of the LTE method getLteRssnr(). */
  public static String getLteRssnr = "getLteRssnr";

  /** The string representation of the LTE method getLteCqi(). */
  public static String getLteCqi = "getLteCqi";

  /**
   * The last captured public IP address
   */
  protected static String publicIpAddress = "0.0.0.0";

  /**
   * Whether the public IP address should be retrieved
   */
  protected static boolean checkIP = false;

  /**
   * Context kept for broadcasting the public IP address result.
   */
  private static Context context = null;

  /**
   * Get the type of data network connection, (EDGE, EVDO A, GPRS, LTE, etc)
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return TUConnectionType value representing the mobile connection
   */
  public static TUConnectionTechnology getMobileTechnology(Context context) {
    TUConnectionTechnology network = TUConnectionTechnology.UNKNOWN;

    // Unlisted or newer network types map to UNKNOWN.
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    switch (tm.getNetworkType()) {
    case TelephonyManager.NETWORK_TYPE_1xRTT:
      network = TUConnectionTechnology.XRTT;
      break;
    case TelephonyManager.NETWORK_TYPE_CDMA:
      network = TUConnectionTechnology.CDMA;
      break;
    case TelephonyManager.NETWORK_TYPE_EDGE:
      network = TUConnectionTechnology.EDGE;
      break;
    case TelephonyManager.NETWORK_TYPE_EVDO_0:
      network = TUConnectionTechnology.EVDO0;
      break;
    case TelephonyManager.NETWORK_TYPE_EVDO_A:
      network = TUConnectionTechnology.EVDOA;
      break;
    case TelephonyManager.NETWORK_TYPE_GPRS:
      network = TUConnectionTechnology.GPRS;
      break;
    case TelephonyManager.NETWORK_TYPE_HSDPA:
      network = TUConnectionTechnology.HSDPA;
      break;
    case TelephonyManager.NETWORK_TYPE_HSPA:
      network = TUConnectionTechnology.HSPA;
      break;
    case TelephonyManager.NETWORK_TYPE_HSUPA:
      network = TUConnectionTechnology.HSUPA;
      break;
    case TelephonyManager.NETWORK_TYPE_UMTS:
      network = TUConnectionTechnology.UMTS;
      break;
    case TelephonyManager.NETWORK_TYPE_EHRPD:
      network = TUConnectionTechnology.EHRPD;
      break;
    case TelephonyManager.NETWORK_TYPE_EVDO_B:
      network = TUConnectionTechnology.EVDOB;
      break;
    case TelephonyManager.NETWORK_TYPE_HSPAP:
      network = TUConnectionTechnology.HSPAP;
      break;
    case TelephonyManager.NETWORK_TYPE_IDEN:
      network = TUConnectionTechnology.IDEN;
      break;
    case TelephonyManager.NETWORK_TYPE_LTE:
      network = TUConnectionTechnology.LTE;
      break;
    default:
      network = TUConnectionTechnology.UNKNOWN;
    }
    return network;
  }

  /**
   * Get the type of cellular network the phone is connected to. 1xRTT, EDGE, GPRS, etc.
   * 
   * @param thisContext
   *          the Android context object by which resources can be retrieved
   * @return Android network type
   */
  public static int getCellularConnectionType(final Context thisContext) {
    int connectionType = TUException.getDefaultErrorCode();
    // Capture connection type
    if (!isOnWifi(thisContext)) {
      if (isOnMobile(thisContext)) {
        ConnectivityManager cm = (ConnectivityManager) thisContext
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Gets the network type so we know if we are on 3G or EDGE
        connectionType = mMobile.getSubtype();
      }
    }
    return connectionType;
  }

  /**
   * Attempts to obtain carrier information and returns it as a string.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return String carrier information; empty string if not obtainable.
   */
  public static String getDeviceServiceProvider(final Context context) {
    String serviceProvider = null;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // If this is a CDMA device we don't get the service provider, this won't work
    if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
      serviceProvider = tm.getNetworkOperatorName();
    }
    // Fall back on SIM card info
    if ((serviceProvider == null || serviceProvider.equalsIgnoreCase(""))
        && (tm.getSimState() == TelephonyManager.SIM_STATE_READY)) {
      serviceProvider = tm.getSimOperatorName();
    }
    // Safety check
    if (serviceProvider == null) {
      serviceProvider = "";
    }
    return serviceProvider;
  }

  /**
   * Get the MCC and MNC for the device user's local service provider, if available. Otherwise
   * attempts to get the device MCC and MNC from the device dynamic configuration.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return integer array containing the MCC in position 0 and the MNC in position 1.
   */
  public static int[] getDeviceMCCandMNC(final Context context) {
    int[] cn = {TUException.getDefaultErrorCode(), TUException.getDefaultErrorCode()};
    int intmcc = context.getResources().getConfiguration().mcc;
    int intmnc = context.getResources().getConfiguration().mnc;

    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String phoneCarrier = tm.getNetworkOperator();
      if (phoneCarrier != null) {
        // If this is a CDMA device we don't get the MCC or MNC, this won't work
        if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
          // The operator string starts with the 3-digit MCC and the rest is the MNC. For example,
          // "310260" gives MCC 310 and MNC 260.
          cn[0] = Integer.parseInt(phoneCarrier.substring(0, 3));
          cn[1] = Integer.parseInt(phoneCarrier.substring(3));

          // A zero MCC or MNC falls back to the values from the resource configuration, even if
          // those are zero too.
          if (cn[0] == 0 || cn[1] == 0) {
            cn[0] = intmcc;
            cn[1] = intmnc;
          }
        } else {
          // The configuration values are used only when both are non-zero. Otherwise the default
          // error codes stay.
          if (intmcc != 0 && intmnc != 0) {
            cn[0] = intmcc;
            cn[1] = intmnc;
          }
        }

      } else {
        if (intmcc != 0 && intmnc != 0) {
          cn[0] = intmcc;
          cn[1] = intmnc;
        }
      }
    } catch (Exception exception) {
      // Any parse or substring failure, such as a short or empty operator string, resets both
      // entries to the default error code together, never just one.
      cn = new int[] {TUException.getDefaultErrorCode(), TUException.getDefaultErrorCode()};
    }

    return cn;
  }

  /**
   * Attempts to obtain the local area code from the device cellular network. On a CDMA network the
   * network id is returned instead.
   * 
   * This method requires that location access be available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return integer representing the "first" level of LAC information.
   */
  public static int getDeviceLac(final Context context) {
    int lac = TUException.getDefaultErrorCode();
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    boolean locationAccessPermission = TUUtilityFunctions.checkLocationAvailability(context);

    if (!locationAccessPermission) {
      lac = TUException.getDefaultErrorCode();
    } else {
      CellLocation location = tm.getCellLocation();
      // -1 is the working "not found" value. An unrecognised CellLocation subclass or a null
      // location also ends as the default error code below.
      lac = -1;
      if (location != null) {
        if (location instanceof CdmaCellLocation) {
          CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
          lac = cdmaLocation.getNetworkId();
        } else if (location instanceof GsmCellLocation) {
          GsmCellLocation gsmLocation = (GsmCellLocation) location;
          lac = gsmLocation.getLac();
        }
      }
      if (lac == -1) {
        lac = TUException.getDefaultErrorCode();
      }
    }
    return lac;
  }

  /**
   * Attempts to return the cellular ID of the tower connected to the device cellular network.
   * 
   * This method requires that location access be available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return integer representing the highest level of LAC information.
   */
  public static int getDeviceCellId(final Context context) {
    int cid = TUException.getDefaultErrorCode();
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    boolean locationAccessPermission = TUUtilityFunctions.checkLocationAvailability(context);

    if (!locationAccessPermission) {
      cid = TUException.getDefaultErrorCode();
    } else {
      CellLocation location = tm.getCellLocation();
      // -1 is the working "not found" value. It is mapped to the default error code below, as is a
      // null or unrecognised location.
      cid = -1;
      if (location != null) {
        if (location instanceof CdmaCellLocation) {
          CdmaCellLocation cdmaLocation = (CdmaCellLocation) location;
          cid = cdmaLocation.getBaseStationId();
        } else if (location instanceof GsmCellLocation) {
          GsmCellLocation gsmLocation = (GsmCellLocation) location;
          cid = gsmLocation.getCid();
        }
      }
      if (cid == -1) {
        cid = TUException.getDefaultErrorCode();
      }
    }
    return cid;
  }

  /**
   * Attempts to obtain IMEI encoded TAC information
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return String Type Allocation Code (TAC) portion of the phones IMEI
   */
  public static String getDeviceTac(final Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return (tm.getDeviceId().substring(0, 8));
  }

  /**
   * Attempts to get the BSSID of the network to which the phone is currently connected.
   * 
   * This method requires that the 'android.permission.ACCESS_NETWORK_STATE' permission be
   * available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return String value containing a BSSID. An empty String is returned if no network is found.
   */
  public static String getDeviceBssid(final Context context) {
    String wBSSID = "";
    // We only capture these values if the phone is fully on wifi
    if (isOnWifi(context)) {
      // Gets the BSSID for the router to which the phone is connected
      WifiManager wiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wiFiInf = wiFiManager.getConnectionInfo();
      wBSSID = wiFiInf.getBSSID();
    }
    // getBSSID() can return null, and callers rely on an empty string instead.
    if (wBSSID == null) {
      wBSSID = "";
    }
    return wBSSID;
  }

  /**
   * Attempts to get the SSID of the network to which the phone is currently connected.
   * 
   * This method requires that the 'android.permission.ACCESS_NETWORK_STATE' permission be
   * available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return String value containing a SSID. An empty String is returned if no network is found.
   */
  public static String getDeviceSsid(final Context context) {
    String wSSID = "";
    // We only capture these values if the phone is fully on wifi
    if (isOnWifi(context)) {
      // Gets the SSID of the network to which the phone is connected
      WifiManager wiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wiFiInf = wiFiManager.getConnectionInfo();
      wSSID = wiFiInf.getSSID();
      // remove surrounding quotation marks if they exist
      if (wSSID != null && wSSID.startsWith("\"")) {
        wSSID = wSSID.substring(1, wSSID.length() - 1);
      }
    }
    if (wSSID == null) {
      wSSID = "";
    }
    return wSSID;
  }

  /**
   * Attempts to return the dB signal strength of the currently connected network. This method will
   * work for WiFi and Cellular.
   * 
   * If there is a problem obtaining a valid value the default error code is returned.
   * 
   * This method requires that the 'android.permission.ACCESS_NETWORK_STATE' permission be
   * available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * @return int representing the signal strength in dB.
   */

  public static int getDeviceRssi(final Context context) {
    int wSignalLevel = TUException.getDefaultErrorCode();

    try {
      // Capture RSSI of WiFi connection
      if (isOnWifi(context)) {
        WifiManager wiFiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wiFiInf = wiFiManager.getConnectionInfo();
        wSignalLevel = wiFiInf.getRssi();
      }
      // Capture RSSI of cellular connection
      else {

        if (isOnMobile(context)) {
          SignalStrength TempSignal = TU_PhoneStateListener.getCellularSignalStrength();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Get all cells the phone is currently communicating
            // with to get their RSSI values
            TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = tm.getAllCellInfo();
            // Some devices return no cell list. In that case the last SignalStrength held by the
            // phone state listener is used instead, read the LTE way or the GSM/CDMA way.
            if (cells == null) {
              if (isOnLTE(context)) {
                wSignalLevel = getLTESignalStrength(TempSignal, null);
              } else {
                wSignalLevel = getRSSIfromSignalStrength(TempSignal);
              }
              return wSignalLevel;
            } else {
              for (CellInfo cell : tm.getAllCellInfo()) {
                // Check if we are currently registerd to this cell
                if (cell.isRegistered()) {
                  // For GSM, WCDMA or TDSCDMA networks
                  if (cell instanceof CellInfoGsm) {
                    CellSignalStrengthGsm cellStr = ((CellInfoGsm) cell).getCellSignalStrength();
                    // Don't want to store more than one RSSI value
                    // from Cell Info. There will be a case where
                    // two possible cells show as registered and we
                    // don't know which one is the current one.
                    if (wSignalLevel == TUException.getDefaultErrorCode()) {
                      wSignalLevel = cellStr.getDbm();
                    }
                  }
                  // For CDMA and WiMAX networks
                  else if (cell instanceof CellInfoCdma) {
                    CellSignalStrengthCdma cellStr = ((CellInfoCdma) cell).getCellSignalStrength();
                    // Don't want to store more than one RSSI value
                    // from Cell Info. There will be a case where
                    // two possible cells show as registered and we
                    // don't know which one is the current one.
                    if (wSignalLevel == TUException.getDefaultErrorCode()) {
                      wSignalLevel = cellStr.getCdmaDbm();
                    }
                  }
                  // For LTE cells
                  else if (cell instanceof CellInfoLte) {
                    CellSignalStrengthLte cellStr = ((CellInfoLte) cell).getCellSignalStrength();
                    wSignalLevel = getLTESignalStrength(TempSignal, cellStr);
                    // If the LTE conversion fails, or gives a non-negative value that is not a
                    // real dBm reading, this falls back to the cell's own getDbm().
                    if (wSignalLevel == TUException.getDefaultErrorCode() || wSignalLevel >= 0) {
                      wSignalLevel = cellStr.getDbm();
                    }
                  } else {
                    // Any other type of cell signal strength class is unexpected
                    throw new Exception("Unknown type of cell signal!");
                  }
                }
              }
            }
          }

          else {

            if (isOnLTE(context)) {
              wSignalLevel = getLTESignalStrength(TempSignal, null);
            } else {
              wSignalLevel = getRSSIfromSignalStrength(TempSignal);
            }
          }
        }
      }
    }

    catch (Exception ex) {
      wSignalLevel = TUException.getDefaultErrorCode();
      return wSignalLevel;
    }
    // No valid RSSI is positive, so any positive result from the branches above is reported as the
    // default error code.
    if (wSignalLevel > 0) {
      wSignalLevel = TUException.getDefaultErrorCode();
    }
    return wSignalLevel;
  }

  /**
   * Is the device currently on LTE mobile data
   * 
   * @param cont
   *          the Android context object by which resources can be retrieved
   * @return boolean indicating if LTE is active
   */
  public static boolean isOnLTE(final Context cont) {
    boolean onLTENet = false;

    if (isOnMobile(cont)) // only report LTE if on mobile data
    {
      // The subtype is read only from API 11 onward. Older versions always report false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        ConnectivityManager currentConnectivity = (ConnectivityManager) cont
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInf = currentConnectivity.getActiveNetworkInfo();

        if (netInf.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE)
        {
          onLTENet = true;
        }
      }
    }
    return onLTENet;
  }

  /**
   * Returns the signal strength of the first LTE cell found, or null if there is none.
   */
  public static CellSignalStrengthLte getLTESignal(final Context cont) {
    CellSignalStrengthLte signal = null;

    try {

      if (isOnLTE(cont) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        TelephonyManager tm = (TelephonyManager) cont.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {

          // The first LTE cell in the list is taken whether or not it is registered. Any failure
          // leaves the result null.
          for (CellInfo cell : tm.getAllCellInfo()) {
            if (cell instanceof CellInfoLte) {
              signal = ((CellInfoLte) cell).getCellSignalStrength();
              break;// take the first LTE cell found

            }
          }

        }
      }
    } catch (Exception ex) {}

    return signal;
  }

  /**
   * Returns extended LTE signal strength parameters through Java reflection.
   * 
   * @param cont
   *          the Android context object by which resources can be retrieved
   * @return a HashMap containing the various signal strength components.
   */
  public static HashMap<String, Integer> getLTEComponentsFromReflection(final Context cont) {
    ConnectivityManager currentConnectivity;
    Method method[];
    HashMap<String, Integer> lteComponentsMap = null;

    currentConnectivity = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
    Integer signalLevel;
    // Without a SignalStrength from the listener there is nothing to reflect on, so null is
    // returned rather than an empty map.
    if (TU_PhoneStateListener.getCellularSignalStrength() == null) {
      return null;
    }
    // Use reflection to call the LTE methods of SignalStrength
    try {

      lteComponentsMap = new HashMap<String, Integer>();

      // Only methods present on this platform's SignalStrength are invoked, so keys absent on a
      // device are simply missing from the map. The keys are the method names themselves.
      method = SignalStrength.class.getMethods();
      for (Method mthd : method) {
        if (mthd.getName().equals(getLteSignalStrength) || mthd.getName().equals(getLteRsrp)
            || mthd.getName().equals(getLteRsrq) || mthd.getName().equals(getLteRssnr)
            || mthd.getName().equals(getLteCqi)) {
          signalLevel = (Integer) mthd.invoke(TU_PhoneStateListener.getCellularSignalStrength());
          lteComponentsMap.put(mthd.getName(), signalLevel);
        }
      }

    } catch (SecurityException e) {
      e.printStackTrace();
      lteComponentsMap = null;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      lteComponentsMap = null;
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      lteComponentsMap = null;
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      lteComponentsMap = null;
    }
    return lteComponentsMap;
  }

  /**
   * Converts the GSM, CDMA or EVDO value of a SignalStrength into a signal level, or returns the
   * default error code if none is usable.
   */
  private static int getRSSIfromSignalStrength(SignalStrength signal) {
    int level = TUException.getDefaultErrorCode();
    int signalValueStrenth = TUException.getDefaultErrorCode();

    if (signal != null) {
      signalValueStrenth = TUException.getDefaultErrorCode();

      if (signal.getGsmSignalStrength() != 99 && signal.isGsm()) {
        // Converts the GSM ASU reading to dBm with 2 * ASU - 113. For example, ASU 20 gives -73.
        signalValueStrenth = (2 * signal.getGsmSignalStrength()) - 113;
      } else {
        // CDMA and EVDO readings are already in dBm; -120 means unavailable.
        if (signal.getCdmaDbm() != -120) {
          signalValueStrenth = signal.getCdmaDbm();
        } else {
          if (signal.getEvdoDbm() != -120) {
            signalValueStrenth = signal.getEvdoDbm();
          }
        }
      }
      // An unusable reading passes the default error code through unchanged.
      level = signalValueStrenth;
    }

    return level;
  }

  /**
   * Uses the toString method of SignalStrength and CellSignalStrengthLte to get extended LTE signal
   * strength parameters through a formatted String.
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return a HashMap containing the various signal strength components.
   */
  public static HashMap<String, Integer> getLTEComponentsFromSignalStrengths(
      final SignalStrength signal, final CellSignalStrengthLte lte) {
    HashMap<String, Integer> lteComponentsMap = null;

    // Parse the toString output of whichever signal object is available,
    // preferring the CellSignalStrengthLte one
    if (lte != null) {
      lteComponentsMap = parseStringForSignalInformation(lte.toString(), true);
    } else if (signal != null) {
      lteComponentsMap = parseStringForSignalInformation(signal.toString(), false);
    } else {
      lteComponentsMap = null;
    }
    return lteComponentsMap;

  }

  /**
   * Parses a given string for its LTE signal strength components.
   * 
   * @param rawString
   *          the toString() output of a CellSignalStrengthLte or SignalStrength object.
   * @param FromCellSignalStrengthLteMethod
   *          true if the rawString came from a CellSignalStrengthLte object ("key=value" pairs
   *          after "CellSignalStrengthLte: "), false if it came from a SignalStrength object
   *          (space separated values, the LTE values starting at position 8).
   * 
   * @return a HashMap containing the various signal strength components.
   */

  public static HashMap<String, Integer> parseStringForSignalInformation(final String rawString,
      final Boolean FromCellSignalStrengthLteMethod) {
    HashMap<String, Integer> strComponents = new HashMap<String, Integer>();
    String[] StringComponents;

    if (FromCellSignalStrengthLteMethod) {
      // Splits on the "CellSignalStrengthLte: " prefix, then on spaces, and each token is read as
      // key=value. For example, "ss=20 rsrp=-95" gives {ss:20, rsrp:-95}. A value that is not an
      // integer, or a token without "=", is stored under its key with the default error code. If
      // the prefix is absent, indexing [1] throws, and callers catch that.
      StringComponents = rawString.split("CellSignalStrengthLte: ")[1].split(" ");

      int component;
      String[] tempString;

      for (int i = 0; i < StringComponents.length; i++) {
        tempString = StringComponents[i].split("=");
        try {
          component = Integer.parseInt(tempString[1]);
        } catch (Exception e) {
          component = TUException.getDefaultErrorCode();
        }
        strComponents.put(tempString[0], component);
      }
    } else {
      StringComponents = rawString.split(" ");
      int component;
      // The order of these keys must match the token order read below. The "ss", "rsrp", "rsrq",
      // "rssnr", "cqi" and "ta" keys are also what the getLTE* accessors look up.
      String[] lteComponents = {"ss", "rsrp", "rsrq", "rssnr", "cqi", "ta"};

      // Tokens 8 to 12 of the space-separated SignalStrength text map in order to ss, rsrp, rsrq,
      // rssnr and cqi. A missing or non-numeric token becomes the default error code rather than
      // an exception.
      for (int i = 0; i < 5; i++) {
        try {
          component = Integer.valueOf(StringComponents[i + 8]);
        } catch (Exception e) {
          component = TUException.getDefaultErrorCode();
        }
        strComponents.put(lteComponents[i], component);
      }

      // timing advance is not available in this string representation
      strComponents.put(lteComponents[5], TUException.getDefaultErrorCode());
    }

    return strComponents;
  }

  /**
   * Returns an indication of the signal strength provided by a given input CellSignalStrengthLte,
   * SignalStrength objects. in the form of Received Signal Strength Indicator.
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return a value calculated from the RSSI obtained from the Signal Strengths.
   */

  public static int getLTESignalStrength(final SignalStrength signal,
      final CellSignalStrengthLte lte) {
    int signalLevel = TUException.getDefaultErrorCode();
    try {

      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      // If the component map is null or has no "ss" key, unboxing throws a NullPointerException.
      // The catch below turns that into the default error code.
      int tempSignalStrength = lteComponentsMap.get("ss");

      // 99 = N/A
      // 99 marks an unavailable reading and leaves the default error code. Otherwise the ASU value
      // is converted to dBm: ss 31 gives 2 * 31 - 113 = -51.
      if (tempSignalStrength != 99) {

        // Convert from ASU if we have a usable value
        signalLevel = (2 * tempSignalStrength) - 113;

      }
    } catch (Exception ex) {
      signalLevel = TUException.getDefaultErrorCode();
    }
    return signalLevel;
  }

  /**
   * Returns the Reference Signal Received Power provided given input CellSignalStrengthLte,
   * SignalStrength objects
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return an integer of RSRP or a default value.
   */

  public static int getLTERSRP(final SignalStrength signal, final CellSignalStrengthLte lte) {
    int signalValueStrenth = TUException.getDefaultErrorCode();

    try {
      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      signalValueStrenth = lteComponentsMap.get("rsrp");

      // Integer.MAX_VALUE marks an unavailable value and is reported as the default error code.
      if (signalValueStrenth == Integer.MAX_VALUE) {
        signalValueStrenth = TUException.getDefaultErrorCode();
      }

    } catch (Exception ex) {
      signalValueStrenth = TUException.getDefaultErrorCode();
    }
    return signalValueStrenth;
  }

  /**
   * Returns the Reference Signal Received Quality (LTE) provided given input CellSignalStrengthLte,
   * SignalStrength objects
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return an integer of the reference signal received quality (LTE) or a default value.
   */

  public static int getLTERSRQ(final SignalStrength signal, final CellSignalStrengthLte lte) {

    int signalValueStrenth = TUException.getDefaultErrorCode();

    try {

      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      signalValueStrenth = lteComponentsMap.get("rsrq");

      if (signalValueStrenth == Integer.MAX_VALUE) {
        signalValueStrenth = TUException.getDefaultErrorCode();
      }
    } catch (Exception ex) {
      signalValueStrenth = TUException.getDefaultErrorCode();
    }
    return signalValueStrenth;
  }

  /**
   * Returns the Reference Signal Signal Noise Ratio (LTE) provided given input
   * CellSignalStrengthLte, SignalStrength objects
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return an integer of the reference signal signal noise ratio (LTE) or a default value.
   */

  public static int getLTERSSNR(final SignalStrength signal, final CellSignalStrengthLte lte) {
    int signalValueStrenth = TUException.getDefaultErrorCode();
    try {

      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      signalValueStrenth = lteComponentsMap.get("rssnr");

      if (signalValueStrenth == Integer.MAX_VALUE) {
        signalValueStrenth = TUException.getDefaultErrorCode();
      }

    } catch (Exception ex) {
      signalValueStrenth = TUException.getDefaultErrorCode();
    }

    return signalValueStrenth;
  }

  /**
   * Returns the Channel Quality Indicator (LTE) provided given input CellSignalStrengthLte,
   * SignalStrength objects
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return an integer of the channel quality indicator (LTE) or a default value.
   */

  public static int getLTECQI(final SignalStrength signal, final CellSignalStrengthLte lte) {
    int signalValueStrenth = TUException.getDefaultErrorCode();
    try {

      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      signalValueStrenth = lteComponentsMap.get("cqi");

      // For CQI, -1 is treated as unavailable too, in addition to Integer.MAX_VALUE.
      if (signalValueStrenth == Integer.MAX_VALUE || signalValueStrenth == -1) {
        signalValueStrenth = TUException.getDefaultErrorCode();
      }

    } catch (Exception ex) {
      signalValueStrenth = TUException.getDefaultErrorCode();
    }
    return signalValueStrenth;
  }

  /**
   * Returns the Timing Advance (LTE) provided given input CellSignalStrengthLte, SignalStrength
   * objects
   * 
   * @param signal
   *          the SignalStrength object which holds information about the current cellular signal
   *          strength.
   * @param lte
   *          the CellSignalStrengthLte object which holds information about the current LTE signal
   *          strength.
   * 
   * @return an integer of the timing advance (LTE) or a default value.
   */

  public static int getLTETA(final SignalStrength signal, final CellSignalStrengthLte lte) {
    int signalValueStrenth = TUException.getDefaultErrorCode();

    try {

      HashMap<String, Integer> lteComponentsMap = getLTEComponentsFromSignalStrengths(signal, lte);
      signalValueStrenth = lteComponentsMap.get("ta");

      // Integer.MAX_VALUE marks an unavailable timing advance.
      if (signalValueStrenth == Integer.MAX_VALUE) {
        signalValueStrenth = TUException.getDefaultErrorCode();
      }

    } catch (Exception ex) {
      signalValueStrenth = TUException.getDefaultErrorCode();
    }

    return signalValueStrenth;
  }

  /**
   * Get the operating frequency of the WiFi network to which the phone is currently connected.
   * 
   * This method requires the 'android.permission.ACCESS_WIFI_STATE' permission to; be available.
   * 
   * @param thisContext
   *          the Android context object by which resources can be retrieved
   * @param wifi
   *          the WifiManager object
   * 
   * @return the frequency of the connected network, or the default error code if not found
   */
  public static int getCurrentConnectedWifiFrequency(final Context thisContext, WifiManager wifi) {
    if (isOnWifi(thisContext)) {
      List<ScanResult> scanresults = wifi.getScanResults();
      WifiInfo wiFiInf = wifi.getConnectionInfo();
      String CurrentWifiBSSID = wiFiInf.getBSSID();
      for (ScanResult scan : scanresults) {
        // Checking for matching BSSID
        if (scan.BSSID.equals(CurrentWifiBSSID)) {
          // Attach the current connected wifi frequency
          return scan.frequency;
        }
      }
    }
    return TUException.getDefaultErrorCode();
  }

  /**
   * Returns the first non-loopback local IPv4 or IPv6 address, or "0.0.0.0" if none is found.
   */
  public static String getIpAddress(final boolean useIPv4) {
    String sAddr;

    try {
      List<NetworkInterface> interfaces = Collections
          .list(NetworkInterface.getNetworkInterfaces());
      for (NetworkInterface intf : interfaces) {
        List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        for (InetAddress addr : addrs) {
          if (!addr.isLoopbackAddress()) {
            // Upper-cased so that IPv6 hex digits compare consistently with other stored
            // addresses.
            sAddr = addr.getHostAddress().toUpperCase();
            boolean isIPv4 = addr instanceof Inet4Address;
            // The first matching address of the requested family wins. The order depends on
            // interface enumeration.
            if (useIPv4) {
              if (isIPv4) {
                return sAddr;
              }
            } else {
              if (!isIPv4) {
                // Drops the zone suffix. For example, "FE80::1%WLAN0" becomes "FE80::1".
                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
              }
            }
          }
        }
      }
    } // for now eat exceptions
    catch (Exception ignored) {}

    return "0.0.0.0";
  }

  /**
   * @param context
   *          the Android context object by which resources can be retrieved
   * @param requestid
   *          value used in callback to tell the caller which retrieve operation this callback is
   *          for.
   */
  public static void updatePublicIpAddress(final Context context, int requestid) {
    // The context is stored statically so that broadcastPublicIpAddress can send the result after
    // the queued lookup finishes.
    TUConnectionInformation.context = context;
    // A lookup is queued if either the updater flag or the local checkIP flag is set.
    if (TUUpdaterFactory.getATuUpdater(context).getLatestCheckIPFlag() || checkIP) {
      TUConnectionIPReceiver run = new TUConnectionIPReceiver(requestid, context);
      TUNetworkQueue_Controller.addToEndOfQueue(run, TUNetworkQueue_Controller.RetrieveIPTag + requestid);
    } else {
      // When checking is disabled, the stored address is reset and failure is broadcast at once,
      // so callers still get exactly one callback per request id.
      publicIpAddress = "0.0.0.0";
      broadcastPublicIpAddress(false, requestid);
    }

  }

  /**
   * @param checkIp
   *          whether the public IP address should be retrieved.
   */
  public static void setCheckIp(boolean checkIp) {
    checkIP = checkIp;
  }

  /**
   * @return the checkIp value. Returns true if the public IP address should be retrieved.
   */
  public static boolean getCheckIp() {
    return checkIP;
  }

  public static String getPublicIpAddress() {
    return publicIpAddress;
  }

  /**
   * Broadcasts the result of a public IP address retrieval.
   * 
   * @param success
   *          whether the public IP address was retrieved
   * @param requestid
   *          value used in callback to tell the caller which retrieve operation this callback is
   *          for.
   */
  protected static void broadcastPublicIpAddress(boolean success, int requestid) {
    // Nothing is broadcast until updatePublicIpAddress has stored a context.
    if (context != null) {
      Intent intent = new Intent();
      intent.setAction(TUSDKCallbacks.getPublicIpAddress_Action());
      intent.putExtra(TUSDKCallbacks.getPublicIpAddress_Extra(), success);
      intent.putExtra(TUSDKCallbacks.getPopulator_RequestID_Extra(), requestid);
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
  }

  /**
   * Queues a report of the bssid and ssid values via TUConnectionDetailsReporter if connection
   * change reporting is enabled.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   */
  public static void reportConnectionDetails(Context context) {
    if (TUUpdaterFactory.getATuUpdater(context).getLatestOnConnectionChangeReporting()) {
      // BSSID and SSID are captured now, when the report is queued, not when it runs.
      TUConnectionDetailsReporter reporterCallable = new TUConnectionDetailsReporter(
          getDeviceBssid(context), getDeviceSsid(context), context);

      TUNetworkQueue_Controller
          .addToEndOfQueue(reporterCallable, TUNetworkQueue_Controller.ConnectionDetailsReporterTag);
    }
  }

  /**
   * Evaluate if the device is on mobile network.
   * 
   * This method requires the 'android.permission.ACCESS_NETWORK_STATE' permission to; be available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * 
   * @return true if the mobile network is connected, false otherwise.
   */
  public static boolean isOnMobile(final Context context) {
    ConnectivityManager connManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // A device without a mobile network reports false instead of throwing.
    return mMobile != null ? mMobile.isConnected() : false;
  }

  /**
   * Evaluate if the device is on Wi-Fi.
   * 
   * This method requires the 'android.permission.ACCESS_NETWORK_STATE' permission to; be available.
   * 
   * @param context
   *          the Android context object by which resources can be retrieved
   * 
   * @return true if the Wi-Fi network is connected, false otherwise.
   */
  public static boolean isOnWifi(final Context context) {
    ConnectivityManager connManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return mWifi.isConnected();
  }

  /**
   * attempt to get the current connectivity state.
   * 
   * @param context
   *          - application context required to access system service
   * @return TUConnectivityState describing the devices current connectivity state.
   */
  public static TUConnectivityState getConnectivityState(final Context context) {
    ConnectivityManager currentConnectivity = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo netInf;
    TUConnectivityState val = TUConnectivityState.None;
    try {
      netInf = currentConnectivity.getActiveNetworkInfo();
    } catch (Exception ex) {
      // A failure reading the active network is reported as no connectivity rather than
      // propagated.
      return val;
    }

    if (netInf == null) {
      val = TUConnectivityState.None;
    } else {
      boolean roaming = netInf.isRoaming();

      // switches off the type of connection
      switch (netInf.getType()) {

      case ConnectivityManager.TYPE_MOBILE_DUN:
      case ConnectivityManager.TYPE_MOBILE_HIPRI:
      case ConnectivityManager.TYPE_MOBILE_MMS:
      case ConnectivityManager.TYPE_MOBILE_SUPL:
      case ConnectivityManager.TYPE_MOBILE:
        // Every mobile variant maps to Mobile, or MobileRoaming when roaming.
        val = roaming == false ? TUConnectivityState.Mobile : TUConnectivityState.MobileRoaming;
        break;

      case ConnectivityManager.TYPE_WIFI:
      case ConnectivityManager.TYPE_WIMAX:
        // WiMAX is reported as Wi-Fi, with roaming giving WifiRoaming.
        val = roaming == false ? TUConnectivityState.Wifi : TUConnectivityState.WifiRoaming;
        break;

      // Other connection types, such as Ethernet or Bluetooth, count as no connectivity.
      default:
        val = TUConnectivityState.None;
        break;
      }
    }
    return val;
  }

  /**
   * Determines if the device is currently in airplane mode.
   * 
   * @return a boolean value that is true if the device is in airplane mode, false otherwise.
   */
  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public static boolean isAirplaneModeOn(Context context) {
    // Before API 17 the airplane-mode setting is stored in Settings.System. The same key string is
    // used for both stores.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Settings.System.getInt(context.getContentResolver(),
          Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    } else {
      // Treats a missing setting as off, because the default is 0.
      return Settings.Global.getInt(context.getContentResolver(),
          Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
  }

}
