package com.pritavex.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers shared by the SDK: background execution, permissions, package details and zip
 * files.
 */
public class TUUtilityFunctions {

    private static final String TAG = "TUUtilityFunctions";
    private static final String FAILED_ZIP_NAME = "Failed.zip";
    private static final int BUFFER_SIZE = 8192;

    /**
     * Runs the task on the shared thread pool, so tasks started here run side by side rather than
     * one after another on the serial executor.
     */
    @SafeVarargs
    public static <P> void executeConncurrentAsync(AsyncTask<P,?,?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * @return the Linux uid of this application, or 0 when it cannot be found.
     */
    public static int getUidFromName(Context c) {
        try {
            return c.getPackageManager().getApplicationInfo(c.getPackageName(), 0).uid;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @return true when fine or coarse location access is granted.
     */
    public static boolean checkLocationAvailability(Context c) {
        return advancedCheckforPermission(c, Manifest.permission.ACCESS_FINE_LOCATION)
                || advancedCheckforPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Checks a permission the way the running Android version grants it: at run time from
     * Marshmallow on, at install time before.
     */
    public static boolean advancedCheckforPermission(Context c, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return c.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return c.getPackageManager().checkPermission(permission, c.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissionString(Context c, String permission) {
        return c.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return the version code of this application, or 0 when it cannot be read.
     */
    public static int getAppVersion(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Could not get package version: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Zips the given files into zipFileName in the application's files directory.
     *
     * @return zipFileName, or "Failed.zip" when the zip could not be written.
     */
    public static String zip(String[] files, String zipFileName, Context c) {
        File zipFile = new File(c.getFilesDir(), zipFileName);
        File[] toZip = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            toZip[i] = new File(files[i]);
        }
        try {
            writeZip(zipFile, null, toZip);
            return zipFileName;
        } catch (IOException e) {
            Log.e(TAG, "Zip failed: " + e.getMessage());
            zipFile.delete();
            return FAILED_ZIP_NAME;
        }
    }

    /**
     * @return the files directly in dir whose name ends with "." + extension.
     */
    public static ArrayList<File> findFilesWithExtension(File dir, String extension) {
        ArrayList<File> found = new ArrayList<File>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isFile() && f.getName().endsWith("." + extension)) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    /**
     * Rewrites zipFile with its present entries followed by the given files.
     */
    public static void addFilesToExistingZip(File zipFile, File[] files) throws IOException {
        File temp = new File(zipFile.getAbsolutePath() + ".tmp");
        try {
            writeZip(temp, zipFile, files);
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        if (!zipFile.delete() || !temp.renameTo(zipFile)) {
            throw new IOException("Could not replace " + zipFile.getName());
        }
    }

    /**
     * Zips the files directly in dir into zipFile, leaving out zipFile itself.
     */
    public static void zipDirectory(File dir, File zipFile) throws IOException {
        ArrayList<File> files = new ArrayList<File>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isFile() && !f.equals(zipFile)) {
                    files.add(f);
                }
            }
        }
        writeZip(zipFile, null, files.toArray(new File[files.size()]));
    }

    private static void writeZip(File zipFile, File entriesFrom, File[] files) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            if (entriesFrom != null) {
                ZipInputStream in = new ZipInputStream(new FileInputStream(entriesFrom));
                try {
                    for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                        out.putNextEntry(new ZipEntry(entry.getName()));
                        copy(in, out, buffer);
                        out.closeEntry();
                    }
                } finally {
                    in.close();
                }
            }
            for (File f : files) {
                InputStream in = new BufferedInputStream(new FileInputStream(f));
                try {
                    out.putNextEntry(new ZipEntry(f.getName()));
                    copy(in, out, buffer);
                    out.closeEntry();
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, ZipOutputStream out, byte[] buffer) throws IOException {
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
