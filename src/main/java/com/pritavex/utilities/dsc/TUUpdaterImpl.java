/*
 * Answers every TUUpdater query from a single JSON object stored under the key "tut" by a
 * ConfigurationPersistenceProvider backed by SharedPreferences. Each public getter calls one typed
 * helper, and that helper re-reads and re-parses the stored JSON on every call. Because nothing is
 * cached, a value written under that key takes effect on the next call. Helpers report a missing
 * value with a sentinel (empty string, Integer.MIN_VALUE or null), and the getter swaps in the
 * matching constant below. getLatestDSCUrl is the only getter that never looks at the stored JSON.
 */
package com.pritavex.utilities.dsc;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TUUpdaterImpl implements TUUpdater {
    private static final String TAG = "TUUpdaterImpl";

    //Reporting Defaults
    static final String DEFAULTLOGGINGURL = "https://reporting2.vendor.example/upload.php";
    /**
     * Identical to DEFAULTLOGGINGURL, so both log URL getters fall back to the same upload
     * address.
     */
    static final String DEFAULTEXPORTSERVERURL = "https://reporting2.vendor.example/upload.php";
    /**
     * Empty, so getLatestUDPHost returns an empty string both when the field is missing and when
     * it is blank.
     */
    private static final String DEFAULTEXPORTUDPHOST = "";
    static final int DEFAULTEXPORTUDPPORT = 60606;
    static final boolean DEFAULTUSEUDPPORTFOREXPORT = false;
    /**
     * Fallback for getMobileMonthlyQuota; at 3000000000 it exceeds Integer.MAX_VALUE (2147483647),
     * so it needs the long type.
     */
    private final long DEFAULTMONTHLYQUOTA = 3000000000L;
    static final boolean DEFAULTCHECKIPFLAG = false;
    static final String DEFAULTCHECKIPURL = "https://reporting-util.vendor.example/checkip.php";

    //DefaultPush
    static final String DEFAULTPUSHBASEURL = "https://cdn-a.vendor.example/";
    static final String DEFAULTDEPLOYMNETKEYCHECKURL = "https://cdn-b.vendor.example/tokenCheck.php";
    static final String DEFAULTREGISTRATIONURL = "https://cdn-b.vendor.example/register.php";
    static final String DEFAULTPOPULATORURL = "https://thepopulator.vendor.example/rest/augment/";
    static final boolean DEFAULTENABLEPOPULATOR = false;
    /**
     * Returned by getLatestDSCUrl unconditionally; no stored field overrides it.
     */
    static final String DEFAULTCONFIGLOOKUPURL = "https://cdn-a.vendor.example/appconfig/configlookup";

    //DefaultConnectionReporting
    static final String DEFAULTCONNECTIONREPORTINGURL = "https://api.vendor.example/prod/report";
    /**
     * Connection-change reporting is the only boolean feature that defaults to on when the stored
     * JSON omits it.
     */
    static final boolean DEFAULTENABLECONNECTIONREPORTING = true;
    static final boolean DEFAULTENABLEPUSHNOTIFICATIONS = false;
    static final boolean DEFAULTENABLEIDREPORTING = false;

    Context context;
    /**
     * Created in the constructor from the same context, which throws when the context is null, so
     * a TUUpdaterImpl cannot be built without one.
     */
    private final ConfigurationPersistenceProvider cpp;

    public TUUpdaterImpl(Context context) {
        this.context = context;
        this.cpp = new CPPSharedPreferences(context);
    }

    @Override
    public String getLatestDeploymentCheckUrl() {
        // A missing field, an empty value and an unreadable config all arrive here as an empty
        // string, and each is replaced by the default. The other URL getters follow the same
        // pattern.
        String deploymentCheckUrl = getLatestConfigurationStringWithKey("tutDeploymentCheckUrl");
        if (deploymentCheckUrl == null || deploymentCheckUrl.isEmpty()) {
            deploymentCheckUrl = TUUpdaterImpl.DEFAULTDEPLOYMNETKEYCHECKURL;
        }
        return deploymentCheckUrl;
    }

    @Override
    public String getLatestExportLogServerUrl() {
        String logUrl = getLatestConfigurationStringWithKey("tutExportLogServerUrl");
        if (logUrl == null || logUrl.isEmpty()) {
            logUrl = TUUpdaterImpl.DEFAULTEXPORTSERVERURL;
        }
        return logUrl;
    }

    @Override
    public String getLatestLogDefaultLoggingUrl() {
        String logUrl = getLatestConfigurationStringWithKey("tutLogDefaultLoggingUrl");
        if (logUrl == null || logUrl.isEmpty()) {
            logUrl = TUUpdaterImpl.DEFAULTLOGGINGURL;
        }
        return logUrl;
    }

    @Override
    public String getLatestPushServerBaseUrl() {
        String pushUrl = getLatestConfigurationStringWithKey("tutPushServerBaseUrl");
        if (pushUrl == null || pushUrl.isEmpty()) {
            pushUrl = TUUpdaterImpl.DEFAULTPUSHBASEURL;
        }
        return pushUrl;
    }

    @Override
    public String getLatestRegistrationUrl() {
        String registrationUrl = getLatestConfigurationStringWithKey("tutRegistrationUrl");
        if (registrationUrl == null || registrationUrl.isEmpty()) {
            registrationUrl = TUUpdaterImpl.DEFAULTREGISTRATIONURL;
        }
        return registrationUrl;
    }

    @Override
    public String getLatestDSCUrl() {
        // Stored configuration is ignored here, so this URL cannot be changed by data saved under
        // "tut".
        return TUUpdaterImpl.DEFAULTCONFIGLOOKUPURL;
    }

    @Override
    public boolean getLatestUseUDPFlag() {
        // Null means the field was absent or unreadable, or the stored JSON was empty or
        // malformed. Null is replaced before the implicit unboxing on return.
        Boolean useUDPFlag = getLatestConfigurationBooleanWithKey("tutUseUDPForExport");
        if (useUDPFlag == null) {
            useUDPFlag = TUUpdaterImpl.DEFAULTUSEUDPPORTFOREXPORT;
        }
        return useUDPFlag;
    }

    @Override
    public String getLatestUDPHost() {
        String udpHost = getLatestConfigurationStringWithKey("tutExportLogUDPServerHost");
        // The string helper never returns null, so isEmpty alone covers the missing case.
        if (udpHost.isEmpty()) {
            udpHost = TUUpdaterImpl.DEFAULTEXPORTUDPHOST;
        }
        return udpHost;
    }

    @Override
    public int getLatestUDPPort() {
        int udpPort = getLatestConfigurationIntWithKey("tutExportLogUDPServerPort");
        // Integer.MIN_VALUE is the int helper's marker for no value, so a stored port of
        // -2147483648 is also replaced, giving 60606.
        if (udpPort == Integer.MIN_VALUE) {
            udpPort = TUUpdaterImpl.DEFAULTEXPORTUDPPORT;
        }
        return udpPort;
    }

    @Override
    public long getMobileMonthlyQuota() {
        long quota = getLatestConfigurationLongWithKey("tutMonthlyCellularQuota");
        // The long helper starts from Integer.MIN_VALUE widened to long, so this compare matches
        // its marker. For example, a missing field yields -2147483648 and the method returns
        // 3000000000.
        if (quota == Integer.MIN_VALUE) {
            quota = DEFAULTMONTHLYQUOTA;
        }
        return quota;
    }

    @Override
    public boolean getLatestCheckIPFlag() {
        Boolean checkIP = getLatestConfigurationBooleanWithKey("tutCheckIP");
        if (checkIP == null) {
            checkIP = TUUpdaterImpl.DEFAULTCHECKIPFLAG;
        }
        return checkIP;
    }

    @Override
    public String getLatestCheckIPUrl() {
        String checkIPUrl = getLatestConfigurationStringWithKey("tutCheckIPUrl");
        if (checkIPUrl == null || checkIPUrl.isEmpty()) {
            checkIPUrl = TUUpdaterImpl.DEFAULTCHECKIPURL;
        }
        return checkIPUrl;
    }

    @Override
    public String getLatestPopulatorUrl() {
        String populatorUrl = getLatestConfigurationStringWithKey("tutPopulatorUrl");
        if (populatorUrl == null || populatorUrl.isEmpty()) {
            populatorUrl = TUUpdaterImpl.DEFAULTPOPULATORURL;
        }
        return populatorUrl;
    }

    @Override
    public boolean getLatestEnablePopulator() {
        Boolean enablePopulator = getLatestConfigurationBooleanWithKey("tutEnablePopulator");
        if (enablePopulator == null) {
            enablePopulator = TUUpdaterImpl.DEFAULTENABLEPOPULATOR;
        }
        return enablePopulator;
    }

    @Override
    public String getLatestConnectionChangeReportingUrl() {
        String connectionChangeUrl = getLatestConfigurationStringWithKey("tutConnectionChangeReportingUrl");
        if (connectionChangeUrl == null || connectionChangeUrl.isEmpty()) {
            connectionChangeUrl = TUUpdaterImpl.DEFAULTCONNECTIONREPORTINGURL;
        }
        return connectionChangeUrl;
    }

    @Override
    public boolean getLatestOnConnectionChangeReporting() {
        Boolean onConnectionChangeReporting = getLatestConfigurationBooleanWithKey("tutOnConnectionChangeReporting");
        if (onConnectionChangeReporting == null) {
            // Unlike the other flags, a missing value here turns reporting on.
            onConnectionChangeReporting = TUUpdaterImpl.DEFAULTENABLECONNECTIONREPORTING;
        }
        return onConnectionChangeReporting;
    }

    @Override
    public boolean getLatestEnablePushNotifications() {
        Boolean enablePushNotifications = getLatestConfigurationBooleanWithKey("tutEnablePushNotifications");
        if (enablePushNotifications == null) {
            enablePushNotifications = TUUpdaterImpl.DEFAULTENABLEPUSHNOTIFICATIONS;
        }
        return enablePushNotifications;
    }

    @Override
    public boolean getLatestIdReporting() {
        Boolean enableIdReporting = getLatestConfigurationBooleanWithKey("tutIdReporting");
        if (enableIdReporting == null) {
            enableIdReporting = TUUpdaterImpl.DEFAULTENABLEIDREPORTING;
        }
        return enableIdReporting;
    }

    /**
     * Pull the latest string (using the key) from the raw configuration
     *
     * @param fieldKey The key to the field you want to retrieve, EG: tutLogServerBaseUrl
     * @return A string with the value you are requesting, EG: http://www.google.com
     */
    private String getLatestConfigurationStringWithKey(String fieldKey) {
        String latestConfigurationString = "";

        // The whole configuration lives under one stored key. An empty or absent stored value
        // skips parsing and returns the empty default.
        String rawConfig = cpp.getLatestConfiguration("tut");
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                // A JSONException, whether from malformed stored text or from reading this field,
                // leaves the result empty and only logs a warning.
                JSONObject latestConfigJSON = new JSONObject(rawConfig);
                if (latestConfigJSON.has(fieldKey)) {
                    latestConfigurationString = latestConfigJSON.getString(fieldKey);
                }
            } catch (JSONException e) {
                Log.w(TUUpdaterImpl.TAG, "Problem pulling latest configuration string out of raw configuration, " +
                                                 "likely caused by no input for this field in the DSC.");
            }
        }

        return latestConfigurationString;
    }

    /**
     * Same lookup as the string helper. It returns Integer.MIN_VALUE when the field is absent, the
     * stored text is empty or malformed, or the value can't be read as an int.
     */
    private int getLatestConfigurationIntWithKey(String fieldKey) {
        int latestConfigurationInt = Integer.MIN_VALUE;

        String rawConfig = cpp.getLatestConfiguration("tut");
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject latestConfigJSON = new JSONObject(rawConfig);
                if (latestConfigJSON.has(fieldKey)) {
                    latestConfigurationInt = latestConfigJSON.getInt(fieldKey);
                }
            } catch (JSONException e) {
                Log.w(TUUpdaterImpl.TAG, "Problem pulling latest configuration int out of raw configuration");
                // Swallowing the exception keeps the sentinel as the result, so the caller falls
                // back to its default instead of failing.
                e.printStackTrace();
            }
        }

        return latestConfigurationInt;
    }

    private long getLatestConfigurationLongWithKey(String fieldKey) {
        // The long helper's marker is Integer.MIN_VALUE widened to long, not Long.MIN_VALUE, and
        // callers must compare against that value.
        long latestConfigurationLong = Integer.MIN_VALUE;

        String rawConfig = cpp.getLatestConfiguration("tut");
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject latestConfigJSON = new JSONObject(rawConfig);
                if (latestConfigJSON.has(fieldKey)) {
                    // A read failure here leaves the widened Integer.MIN_VALUE in place, which
                    // getMobileMonthlyQuota treats as missing.
                    latestConfigurationLong = latestConfigJSON.getLong(fieldKey);
                }
            } catch (JSONException e) {
                Log.w(TUUpdaterImpl.TAG, "Problem pulling latest configuration long out of raw configuration");
                e.printStackTrace();
            }
        }

        return latestConfigurationLong;
    }

    private Boolean getLatestConfigurationBooleanWithKey(String fieldKey) {
        // The result is boxed so that null can mean no usable value, which lets callers tell an
        // explicit false apart from an absent field.
        Boolean latestConfigurationBoolean = null;

        String rawConfig = cpp.getLatestConfiguration("tut");
        if (rawConfig != null && !rawConfig.isEmpty()) {
            try {
                JSONObject latestConfigJSON = new JSONObject(rawConfig);
                if (latestConfigJSON.has(fieldKey)) {
                    // If JSONObject can't read the value as a boolean, it throws, and the result
                    // stays null.
                    latestConfigurationBoolean = latestConfigJSON.getBoolean(fieldKey);
                }
            } catch (JSONException e) {
                Log.w(TUUpdaterImpl.TAG, "Problem pulling latest configuration boolean out of raw configuration");
                e.printStackTrace();
            }
        }

        return latestConfigurationBoolean;
    }
}
