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

public abstract class TULogger {
    public TULogger() {
    }
    public abstract void clearLogs();
    public abstract void exportAndClearLogs(boolean isDebug);
    public abstract void concludeLogsBlocking(boolean isDebug);
    public abstract void concludeLogs(boolean isDebug);
    public abstract void log(int code, String className, String msg, String stackTrace);
    public void log(int code, String tag, String msg, Throwable tr) {
    }
    public void e(String tag, String msg, String stackTrace) {
    }
    public void e(String tag, String msg, Throwable tr) {
    }
    public void w(String tag, String msg) {
    }
    public void i(String tag, String msg) {
    }
    public void d(String tag, String msg) {
    }
}
