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

public enum TUConnectivityState {
    None, Wifi, WifiRoaming, Mobile, MobileRoaming, Unknown;
    public int getRepNumber() {
        return 0;
    }
}
