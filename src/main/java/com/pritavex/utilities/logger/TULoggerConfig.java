package com.pritavex.utilities.logger;

import android.content.Context;

import java.io.File;

/**
 * The settings a TULoggerImpl reads: where its files live and what identifies the uploaded logs.
 */
class TULoggerConfig
{
    private final Context context;
    private final String deploymentKey;
    private final String sdkReportingName;
    private final String sdkVer;
    private final String dbVer;
    private final File mainLogDirectory;

    TULoggerConfig(Context context, String deploymentKey, String sdkReportingName, String sdkVer, String dbVer, File mainLogDirectory)
    {
        this.context = context;
        this.deploymentKey = deploymentKey;
        this.sdkReportingName = sdkReportingName;
        this.sdkVer = sdkVer;
        this.dbVer = dbVer;
        this.mainLogDirectory = mainLogDirectory;
    }

    public File getMainLogDirectory()
    {
        return mainLogDirectory;
    }

    public Context getContext()
    {
        return context;
    }

    public String getDbVer()
    {
        return dbVer;
    }

    public String getDeploymentKey()
    {
        return deploymentKey;
    }

    public File getMainDeviceInfoFile()
    {
        return new File(mainLogDirectory, "deviceInfo.json");
    }

    public File getMainLogFile()
    {
        return new File(mainLogDirectory, "mainLog");
    }

    public String getSdkReportingName()
    {
        return sdkReportingName;
    }

    public String getSdkVer()
    {
        return sdkVer;
    }
}
