package com.pritavex.qos.sdk;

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

public class TTQoSTestSize {
    public enum TestSize {
        MICRO_TEST, SMALL_TEST, MEDIUM_TEST, LARGE_TEST, HUGE_TEST, CONTINUOUS_TEST;
    }
}
