package com.pritavex.nat.sdk;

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

public class TNAT_DB_Tables {
    static final String DATABASE_TABLE_CALLINFO = null;
    static final String DATABASE_TABLE_CONNECTION = null;
    static final String DATABASE_TABLE_DEVICE = null;
    static final String DATABASE_TABLE_QOS = null;
    static final String DATABASE_TABLE_WIFI = null;
    static final String DATABASE_TABLE_APPLICATIONDATAUSAGE = null;
    static final String DATABASE_TABLE_APPLICATIONPERFORMANCE = null;
    static void createTables(SQLiteDatabase db) {
    }
}
