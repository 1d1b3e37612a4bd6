package com.pritavex.utilities;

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

public class TUMobileMonthlyQuota {
    public static boolean adjustMonthlyQuotaForExport(Context c, long fileSizeBytes) {
        return false;
    }
    public static boolean adjustMonthlyQuotaForSRTest(Context c, int numberOfPackets, int packetSize) {
        return false;
    }
    public static boolean adjustMonthlyQuotaForThroughputTest(Context c, int numberOfPackets, int packetSize, long download, long upload) {
        return false;
    }
}
