package com.pritavex.utilities.logger;

import android.content.Context;
import android.util.Log;

import com.pritavex.utilities.TUConfiguration;

import java.io.File;

/**
 * A logger that keeps its messages in files and exports them. The level methods turn into the one
 * log call that each implementation writes.
 */
public abstract class TULogger
{
    public TULogger()
    {
    }

    /**
     * Makes a file logger in the directory named sdkReportingName under the app's files directory,
     * uploading with the deployment key held in the TUConfiguration store.
     */
    public static TULogger createLogger(Context context, String sdkReportingName, String sdkVer, String dbVer)
    {
        return new TULoggerImpl(new TULoggerConfig(context,
                TUConfiguration.getDeploymentKey(context),
                sdkReportingName,
                sdkVer,
                dbVer,
                new File(context.getFilesDir(), sdkReportingName)));
    }

    public abstract void clearLogs();

    public abstract void exportAndClearLogs(boolean isDebug);

    public abstract void concludeLogsBlocking(boolean isDebug);

    public abstract void concludeLogs(boolean isDebug);

    public abstract void log(int code, String className, String msg, String stackTrace);

    public void log(int code, String tag, String msg, Throwable tr)
    {
        log(code, tag, msg, Log.getStackTraceString(tr));
    }

    public void e(String tag, String msg, String stackTrace)
    {
        log(TUBaseLogCode.ERROR.low, tag, msg, stackTrace);
    }

    public void e(String tag, String msg, Throwable tr)
    {
        log(TUBaseLogCode.ERROR.low, tag, msg, tr);
    }

    public void w(String tag, String msg)
    {
        log(TUBaseLogCode.WARNING.low, tag, msg, (String) null);
    }

    public void i(String tag, String msg)
    {
        log(TUBaseLogCode.INFO.low, tag, msg, (String) null);
    }

    public void d(String tag, String msg)
    {
        log(TUBaseLogCode.DEBUG.low, tag, msg, (String) null);
    }
}
