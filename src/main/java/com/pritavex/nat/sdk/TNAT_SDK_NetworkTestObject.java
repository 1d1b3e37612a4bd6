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

public class TNAT_SDK_NetworkTestObject {
    public TNAT_SDK_NetworkTestObject(boolean passiveTest, boolean responseTest, boolean throughputTest) {
    }
}
