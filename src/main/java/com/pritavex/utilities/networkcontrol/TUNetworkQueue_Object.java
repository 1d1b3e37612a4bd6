package com.pritavex.utilities.networkcontrol;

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

public class TUNetworkQueue_Object {
    TUNetworkQueue_Object(Runnable runnable, String tag) {
    }
    public String getTag() {
        return null;
    }
    public Runnable getRunnable() {
        return null;
    }
}
