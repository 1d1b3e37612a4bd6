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

public class TUInitialization_Object {
    public TUInitialization_Object(Application app, String deploymentKey, String key, boolean fromService, boolean fromCreate, boolean shouldBroadcast, String referrer) {
    }
    public Application getApplication() {
        return null;
    }
    public String getDeploymentKey() {
        return null;
    }
    public String getKey() {
        return null;
    }
    public boolean getIfFromService() {
        return false;
    }
    public boolean isFromCreate() {
        return false;
    }
    public boolean shouldBroadcast() {
        return false;
    }
    public String getReferrer() {
        return null;
    }
}
