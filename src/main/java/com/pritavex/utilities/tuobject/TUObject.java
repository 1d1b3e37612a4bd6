package com.pritavex.utilities.tuobject;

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

public class TUObject {
    public TUObject(Context context, com.pritavex.utilities.tuobject.TUObjectInterface.TUObjectCallback callback, com.pritavex.utilities.tuobject.TUObjectFieldFlags... flags) {
    }
    public String getConnection() {
        return null;
    }
    public String getIp() {
        return null;
    }
    public String getBssid() {
        return null;
    }
    public String getSsid() {
        return null;
    }
    public int getCid() {
        return 0;
    }
    public int getLac() {
        return 0;
    }
    public int getMcc() {
        return 0;
    }
    public int getMnc() {
        return 0;
    }
    public String getProvider() {
        return null;
    }
    public String getTechnology() {
        return null;
    }
    public String getManufacturer() {
        return null;
    }
    public String getModel() {
        return null;
    }
    public String getOs() {
        return null;
    }
    public String getLanguage() {
        return null;
    }
    public double getAltitude() {
        return 0;
    }
    public double getVerticalAccuracy() {
        return 0;
    }
    public double getLatitude() {
        return 0;
    }
    public double getLongitude() {
        return 0;
    }
    public double getHorizontalAccuracy() {
        return 0;
    }
    public String getCity() {
        return null;
    }
    public String getRegion() {
        return null;
    }
    public String getCountry() {
        return null;
    }
    public String getMailCode() {
        return null;
    }
}
