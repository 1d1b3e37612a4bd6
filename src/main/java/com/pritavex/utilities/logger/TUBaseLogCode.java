package com.pritavex.utilities.logger;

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

public enum TUBaseLogCode {
    ERROR, WARNING, INFO;
    public final int low = 0;
    public final int high = 0;
    public static boolean isError(int code) {
        return false;
    }
    public static boolean isWarning(int code) {
        return false;
    }
    public static boolean isInfo(int code) {
        return false;
    }
}
