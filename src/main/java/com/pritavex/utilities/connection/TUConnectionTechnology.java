package com.pritavex.utilities.connection;

import android.app.*;
import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.*;
import android.telephony.*;
import java.util.*;
import java.io.*;
import com.pritavex.utilities.TUException;

public enum TUConnectionTechnology {
    UNKNOWN, XRTT, CDMA, EDGE, EVDO0, EVDOA, GPRS, HSDPA, HSPA, HSUPA, UMTS, EHRPD, EVDOB, HSPAP, IDEN, LTE;
}
