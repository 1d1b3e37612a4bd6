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

public class TUUploadFile {
    public static boolean uploadFile(Context c, String deploymentKey, String name, File file, boolean flag) {
        return false;
    }
}
