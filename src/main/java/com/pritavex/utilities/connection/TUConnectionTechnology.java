package com.pritavex.utilities.connection;

/**
 * The mobile data technology, one per TelephonyManager.NETWORK_TYPE_* value, UNKNOWN for any other.
 */
public enum TUConnectionTechnology {
    UNKNOWN, XRTT, CDMA, EDGE, EVDO0, EVDOA, GPRS, HSDPA, HSPA, HSUPA, UMTS, EHRPD, EVDOB, HSPAP, IDEN, LTE;
}
