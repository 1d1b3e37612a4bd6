package com.pritavex.utilities.dsc;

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

public class UpdateManagerFactory {
    public static com.pritavex.utilities.dsc.UpdateManager getAnUpdateManager(Context c) {
        return null;
    }
}
