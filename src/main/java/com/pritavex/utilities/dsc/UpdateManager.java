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

public interface UpdateManager {
    String getConfigurationJSON(String topLevelKey);
    void getConfigurationJSON(String topLevelKey, com.pritavex.utilities.dsc.UpdateCallback<String> callback);
    <T> T getConfigurationObject(String topLevelKey, Class<T> c);
    <T> void getConfigurationObject(String topLevelKey, Class<T> c, com.pritavex.utilities.dsc.UpdateCallback<T> callback);
    void refreshConfiguration(boolean shouldBroadcast);
    void startAutomaticRefresh();
    long getAutomaticRefreshTime();
    void setAutomaticRefreshTime(long refreshTimeSeconds);
    void stopAutomaticRefresh();
    boolean isAutomaticRefreshActive();
    Date getLastRefreshTime();
}
