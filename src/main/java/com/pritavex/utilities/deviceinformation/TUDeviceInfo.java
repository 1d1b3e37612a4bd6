package com.pritavex.utilities.deviceinformation;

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

public class TUDeviceInfo {
    public static String getDeviceId(Context c) {
        return null;
    }
}
