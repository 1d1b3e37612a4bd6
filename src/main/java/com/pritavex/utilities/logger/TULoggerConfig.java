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

public class TULoggerConfig {
    public File getMainLogDirectory() {
        return null;
    }
    public Context getContext() {
        return null;
    }
    public String getDbVer() {
        return null;
    }
    public String getDeploymentKey() {
        return null;
    }
    public File getMainDeviceInfoFile() {
        return null;
    }
    public File getMainLogFile() {
        return null;
    }
    public String getSdkReportingName() {
        return null;
    }
    public String getSdkVer() {
        return null;
    }
}
