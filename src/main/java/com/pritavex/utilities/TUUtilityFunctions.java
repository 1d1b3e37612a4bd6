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

public class TUUtilityFunctions {
    public static <P> void executeConncurrentAsync(AsyncTask<P,?,?> task, P... params) {
    }
    public static int getUidFromName(Context c) {
        return 0;
    }
    public static boolean checkLocationAvailability(Context c) {
        return false;
    }
    public static boolean advancedCheckforPermission(Context c, String permission) {
        return false;
    }
    public static boolean checkPermissionString(Context c, String permission) {
        return false;
    }
    public static int getAppVersion(Context c) {
        return 0;
    }
    public static String zip(String[] files, String zipFileName, Context c) {
        return null;
    }
    public static ArrayList<File> findFilesWithExtension(File dir, String extension) {
        return null;
    }
    public static void addFilesToExistingZip(File zipFile, File[] files) {
    }
    public static void zipDirectory(File dir, File zipFile) {
    }
}
