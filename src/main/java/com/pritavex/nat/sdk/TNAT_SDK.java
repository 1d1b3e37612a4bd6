package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.qos.sdk.TTQoSTestSize;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.TUSDKCallbacks;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.deviceinformation.TUDeviceInfo;

/**
 * <p>The TNAT_SDK class acts as the external interface of the TNAT SDK, it
 * allows external developers to initialize, setup measurements, start and stop
 * data measurement.
 * <p>TNAT SDK performs periodic measurements to obtain throughput, latency,
 * lag, and other useful network information depending on the specified
 * measurement settings.  Measurements are recorded in the SDKs internal SQLite
 * database which can be exported.
 * 
 */
public class TNAT_SDK {

    /**
     * <p>Initializes the SDK for changing SDK settings and performing actions such as
     * performing manual measurements.
     * <p><strong>Warning: <br /></strong> Calling the initialization method
     * outside of a UI thread (i.e non-main thread such as background services)
     * may produce unexpected results.
     * 
     * @param companyCode
     *            - the deployment key.
     * @param app
     *            - the parent app to get an application context from.
     * @throws TUException
     *             Wrapper Exception
     */
    public static void initializeRunningInForeground(String companyCode, Application app) throws TUException {
        TNAT_SDK_Helper.initializeRunningInMainActivity(companyCode, app);
    }

    /**
     * <p>Initializes the SDK when it runs inside a service.
     * <p><strong>Warning: <br /></strong> Calling the initialization method
     * outside of a UI thread (i.e non-main thread such as background services)
     * may produce unexpected results.
     * 
     * @param companyCode
     *            - the deployment key.
     * @param app
     *            - Application to obtain a context.
     * @throws TUException
     *             Wrapper Exception
     */
    public static void initializeRunningInService(String companyCode, Application app) throws TUException {
        TNAT_SDK_Helper.initializeRunningInService(companyCode, app);
    }

    /**
     * <p>Checks for a successful initialization of the TNAT SDK.
     * 
     * @return <code>True</code> if initialization succeeds else
     *         <code>False</code>
     */
    public static boolean isInitialized() {
        return TNAT_INTERNAL_Globals.isInitialized();
    }

    /**
     * <p>The start method starts the internal processes of the SDK that are
     * required to perform automated measurements.
     * <p>The SDK must be initialized before calling this method.
     * 
     * @throws TUException
     * 
     */
    public static void start() throws TUException {
        // Initialization is checked before anything starts. The two flags are passed to the helper
        // as they are.
        TNAT_SDK_Helper.checkInitialization();
        TNAT_SDK_Helper.start(true, false);
    }

    /**
     * <p>This method allows the developer to programatically stop and disable the NAT SDK services.  
     * Calling this method will disable measurements and exporting to servers.  
     * Simply disabling automation such as periodic measurements and exports will not disable 
     * custom measurements.</p>
     * 
     * <p>Calling this method will disable custom and automated measurements as well as periodic exports.</p>
     * @throws TUException 
     * 
     */
    public static void stop() throws TUException {
        // Unlike start, no initialization check runs here before the full stop.
        TNAT_SDK_Helper.fullStop();
    }

    /**
     * <p>
     * This method returns the soft limitation size for the SDK's internal
     * SQLite database table
     * 
     * @return number of bytes as a long representing the soft limitation file
     *         size
     */
    public static long getSoftFileSizeLimitation() {
        // Reads through the globals directly, with no initialization check, unlike the data
        // getters.
        return TNAT_INTERNAL_Globals.getDBUtilities().getSoftFileSizeLimitation();
    }

    /**
     * <p>
     * Specifies a soft limitation for the SDK's internal sqlite database.
     * <p>
     * <b>Note: </b> This constant corresponds to the number of bytes, by default
     * it is set to 5242880 bytes</p>
     * <p>
     * 
     * @param byteLimit
     *            as a long value representing the limit in number of bytes
     * 
     * @throws TUException
     * 
     */
    public static void setSoftFileSizeLimitation(long byteLimit) throws TUException {
        // No initialization check and no comparison with the hard limit is made here.
        TNAT_INTERNAL_Globals.getDBUtilities().setSoftFileSizeLimitation(byteLimit);
    }

    /**
     * Returns the hard limit for the database file, the default is 8388608 bytes.
     * 
     * @return number of bytes as a long representing the hard limitation file
     *         size
     */
    public static long getHardFileSizeLimitation() {
        return TNAT_INTERNAL_Globals.getDBUtilities().getHardFileSizeLimitation();
    }

    /**
     * <p>
     * Specifies a hard limitation for the SDK's internal sqlite database.
     * 
     * @param byteLimit
     *            as a long value representing the limit in number of bytes
     * 
     * @throws TUException
     * 
     */
    public static void setHardFileSizeLimitation(long byteLimit) throws TUException {
        TNAT_INTERNAL_Globals.getDBUtilities().setHardFileSizeLimitation(byteLimit);
    }

    /**
     * This method resets all nat package settings that can be altered to their
     * default values. This includes passive monitoring mode, periodic
     * measurements, export frequency, export network allowance, file size
     * limits, location settings and the QoS settings.
     * 
     * @throws TUException
     */
    public static void resetNATSettingsToDefaultValues() throws TUException {
        // Settings are applied one by one with no rollback, so an exception part way leaves the
        // earlier ones reset and the later ones unchanged.
        enablePassiveMode(TNAT_SDK_StaticDefaultValues.enablePassiveMode);
        enablePeriodicServerResponseTest(true);
        // Must stay at or above 30, or this setter throws and the settings after it are never
        // reset.
        setPeriodicServerResponseTestFrequency(TNAT_SDK_StaticDefaultValues.periodicServerResponseTestFrequency);
        enablePeriodicThroughputTest(true);
        // Must stay at or above 120 for the same reason; a throw here leaves every later setting
        // unreset.
        setPeriodicThroughputTestFrequency(TNAT_SDK_StaticDefaultValues.periodicThroughputTestFrequency);
        enableQoSTestOnConnectivityChange(true);
        enableQoSTestOnLocationChange(TNAT_SDK_StaticDefaultValues.enableQoSTestOnLocationChange);
        enableServerResponseTestOverCellular(true);
        enableThroughputTestOverCellular(false);
        enablePeriodicExporting(true);
        // 1440 minutes is one day; a nonzero value also turns periodic export on again.
        setPeriodicExportFrequency(TNAT_SDK_StaticDefaultValues.exportFrequency); // daily
        enableExportOverCellular(TNAT_SDK_StaticDefaultValues.exportOnCellular);
        enableExportOverWiFi(TNAT_SDK_StaticDefaultValues.exportOnWifi);
        // 5242880 is 5 * 1024 * 1024 bytes, the documented soft default.
        setSoftFileSizeLimitation(TNAT_SDK_StaticDefaultValues.softFileLimit); // 5 MB
        // 8388608 is 8 * 1024 * 1024 bytes. The soft limit is set first and stays below this hard
        // value.
        setHardFileSizeLimitation(TNAT_SDK_StaticDefaultValues.hardFileLimit); // 8 MB
        setLocationUpdateDistance(TNAT_SDK_StaticDefaultValues.locationUpdateDistance);
        setLocationUpdateTime(TNAT_SDK_StaticDefaultValues.locationUpdateTime);
        setLocationRequestType(TNAT_SDK_StaticDefaultValues.locationType);
        enableCollectingWifiScans(false);
        enableCollectingAppDataUsage(TNAT_SDK_StaticDefaultValues.enableCollectingApplicationDataUsage);
        setMinimumPassiveTimeDelta(TNAT_SDK_StaticDefaultValues.minPassiveTestDeltaInSeconds);
        setMinimumResponseTimeDelta(TNAT_SDK_StaticDefaultValues.minResponseTestDeltaInSeconds);
        setMinimumThroughputTimeDelta(TNAT_SDK_StaticDefaultValues.minThroughputTestDeltaInSeconds);
        enableDynamicConfiguration(true);

        // Reset the QoS Settings, those stored here that the next test takes and the QoS SDK's own
        setNumberOfServerResponseTestPackets(TNAT_SDK_StaticDefaultValues.qosNumberOfServerResponseTestPackets);
        setServerResponseTestPacketSize(TNAT_SDK_StaticDefaultValues.qosServerResponseTestPacketSize);
        setServerResponseTestTimeOut(TNAT_SDK_StaticDefaultValues.qosServerResponseTestTimeout);
        setThroughputTestDownloadTimeOut(TNAT_SDK_StaticDefaultValues.qosThroughputTestDownloadTimeout);
        setThroughputTestUploadTimeOut(TNAT_SDK_StaticDefaultValues.qosThroughputTestUploadTimeout);
        setThroughputTestSize(getNAT_TestSizeFromTestSize(TNAT_SDK_StaticDefaultValues.qosTestSize));
        TTQoSSDK.resetQosSettingsToDefaultValues();
    }

    /**
     * <p>
     * Changes the minimum time period between automated throughput
     * measurements.
     * <p>
     * 
     * @param minThroughputTestDeltaInSeconds
     *            value in seconds to adjust the period between repeated active
     *            measurements.
     */
    private static void setMinimumThroughputTimeDelta(long minThroughputTestDeltaInSeconds) {
        TNAT_SDK_AutomationConfiguration.setMinThroughputTestDelta(minThroughputTestDeltaInSeconds);
    }

    /**
     * <p>
     * Changes the minimum time period between automated server response
     * tests.
     * <p>
     * 
     * @param minResponseTestDeltaInSeconds
     *            value in seconds to adjust the period between repeated active
     *            measurements.
     */
    private static void setMinimumResponseTimeDelta(long minResponseTestDeltaInSeconds) {
        TNAT_SDK_AutomationConfiguration.setMinResponseTestDelta(minResponseTestDeltaInSeconds);
    }

    /**
     * <p>
     * Changes the minimum time period between passive measurements.
     * <p>
     * 
     * @param minPassiveTestDeltaInSeconds
     *            value in seconds to adjust the period between repeated passive
     *            measurements.
     */
    private static void setMinimumPassiveTimeDelta(long minPassiveTestDeltaInSeconds) {
        TNAT_SDK_AutomationConfiguration.setMinPassiveTestDelta(minPassiveTestDeltaInSeconds);
    }

    /**
     * Determines if passive mode is enabled or disabled
     * 
     * @return true if enabled, otherwise false
     */
    public static boolean isPassiveModeEnabled() {
        return TNAT_SDK_AutomationConfiguration.isPassiveModeEnabled();
    }

    /**
     * Enables the monitoring of passive information (not performing any active
     * measurements).
     * 
     * @param passiveModeEnabled
     *            Specifies whether passive monitoring is enabled.
     */
    public static void enablePassiveMode(boolean passiveModeEnabled) {
        TNAT_SDK_AutomationConfiguration.setPassiveModeEnabled(passiveModeEnabled);
    }

    /**
     * Determine if QoS/Server Response test should be performed when the device's location changes
     * @return true if performing a QoS test on location change is enabled false otherwise.
     */
    public static boolean isQoSTestOnLocationChange() {
        return TNAT_SDK_AutomationConfiguration.isQoSTestOnLocationChange();
    }
    
    /**
     * Enable or disables a QoS test on location change.
     * @param qoSTestOnLocationChange specifies whether a QoS test should on a location change
     */
    public static void enableQoSTestOnLocationChange (boolean qoSTestOnLocationChange) {
        TNAT_SDK_AutomationConfiguration.setQoSTestOnLocationChange(qoSTestOnLocationChange);
    }
    
    /**
     * Enables and disables automatic periodic exporting.
     * 
     * @param exportTimerEnabled
     *            Specifies whether exporting is enabled.
     */
    public static void enablePeriodicExporting(boolean exportTimerEnabled) {
        TNAT_SDK_AutomationConfiguration.enablePeriodicExport(exportTimerEnabled);
    }

    /**
     * Returns whether periodic export is enabled or disabled.
     * 
     * @return true if enabled, otherwise false
     */
    public static boolean isPeriodicExportEnabled() {
        return TNAT_SDK_AutomationConfiguration.isPeriodicExportEnabled();
    }

    /**
     * Returns the currently set periodic export frequency in minutes. - if 0 represents disabled export
     * 
     * @return an int representing the number of minutes between periodic
     *         exports.
     */
    public static int getPeriodicExportFrequency() {
        return TNAT_SDK_AutomationConfiguration.getPeriodicExportTimerFrequency();
    }

    /**
     * Changes the period of time between which the SDK attempts to export data
     * to the mutually specified server.
     * <p>
     * <b>Note: </b> The default value is specified as one day or 1440 minutes.
     * Set this value to zero to disable periodic exports.
     * <p>
     * 
     * @param frequencyInMinutes
     *            value in minutes to adjust the period between repeated
     *            exports.
     */
    public static void setPeriodicExportFrequency(int frequencyInMinutes) throws TUException {
        // A frequency of zero turns periodic export off, and any other value turns it on, so this
        // setter overrides an earlier enablePeriodicExporting(false). The value is stored either
        // way, so zero is kept as the frequency.
        if (frequencyInMinutes == 0) {
            TNAT_SDK_AutomationConfiguration.enablePeriodicExport(false);
        } else {
            TNAT_SDK_AutomationConfiguration.enablePeriodicExport(true);
        }
        // No lower bound is checked here, unlike the test frequency setters; negative values reach
        // the configuration unchanged.
        TNAT_SDK_AutomationConfiguration.setPeriodicExportTimerFrequency(frequencyInMinutes);
    }

    /**
     * Enables automatic periodic server response tests.
     * 
     * @param enabled
     *            - true to enable, false otherwise.
     */
    public static void enablePeriodicServerResponseTest(boolean enabled) {
        TNAT_SDK_AutomationConfiguration.enablePeriodicServerResponseTest(enabled);
    }

    /**
     * Used to enable periodic server response test over a cellular connection
     * 
     * @param enable
     *            - true if you want to enable over cellular, false otherwise.
     */
    public static void enableServerResponseTestOverCellular(boolean enable) {
        TNAT_SDK_AutomationConfiguration.enableServerResponseTestOverCellular(enable);
    }

    /**
     * Used to enable automated throughput testing over a cellular connection.
     * 
     * @param enable
     *            - true if you want enabled, false otherwise.
     */
    public static void enableThroughputTestOverCellular(boolean enable) {
        TNAT_SDK_AutomationConfiguration.enableThroughputTestOverCellular(enable);
    }

    /**
     * Set the frequency with which the automated server response test will run (in seconds).
     * @param frequencyInSeconds must not be less than the lower limit.
     * @throws TUException
     */
    public static void setPeriodicServerResponseTestFrequency(int frequencyInSeconds) throws TUException {
        // Thirty seconds is the lowest accepted period. The default of 60 set in
        // resetNATSettingsToDefaultValues passes this check; no upper bound is enforced despite
        // the message.
        if (frequencyInSeconds < TNAT_SDK_StaticDefaultValues.minimumServerResponseTestFrequency) {
            throw new TUException(
                    "Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
        TNAT_SDK_AutomationConfiguration.setServerResponseTestFrequency(frequencyInSeconds);
    }

    /**
     * Used to enable DB export over a cellular connection
     * 
     * @param enable
     *            - true if you want to enable over cellular, false otherwise.
     */
    public static void enableExportOverCellular(boolean enable) {
        TNAT_SDK_AutomationConfiguration.exportOnCellular(enable);
    }

    /**
     * Determines if the SDK is exporting over cellular
     * 
     * @return
     *         true if SDK is exporting over cellular, false otherwise
     */
    public static boolean isExportingOnCellular() {
        return TNAT_SDK_AutomationConfiguration.isExportingOnCellular();
    }

    /**
     * Used to enable DB export over a WiFi connection
     * 
     * @param enable
     *            - true if you want to enable over WiFi, false otherwise.
     */
    public static void enableExportOverWiFi(boolean enable) {
        TNAT_SDK_AutomationConfiguration.exportOnWifi(enable);
    }

    /**
     * Determines if automatic export is enabled on WiFi
     * 
     * @return
     *         true if automatic export is enabled on WiFi, false otherwise
     */
    public static boolean isExportingOnWiFi() {
        return TNAT_SDK_AutomationConfiguration.isExportingOnWifi();
    }

    /**
     * Enables or disables dynamic configuration mode.
     * 
     * @param enable
     *            - true to enable, false otherwise.
     */
    public static void enableDynamicConfiguration(boolean enable) {
        TNAT_SDK_AutomationConfiguration.setDynamicConfigurationEnabled(enable);
    }

    /**
     * 
     * @return
     * true if SDK is running in dynamic configuration mode - false otherwise
     */
    public static boolean isDynamicConfigurationEnabled() {
        return TNAT_SDK_AutomationConfiguration.isDynamicConfigurationEnabled();
    }

    /**
     * Used to enable automated periodic throughput tests
     * 
     * @param enable
     *            - true to enable, false otherwise.
     */
    public static void enablePeriodicThroughputTest(boolean enable) {
        TNAT_SDK_AutomationConfiguration.enablePeriodicThroughputTest(enable);
    }

    /**
     * Determines if periodic server Response tests are enabled
     * 
     * @return true if periodic server response tests are enabled, otherwise false.
     */
    public static boolean isPeriodicServerResponseTestEnabled() {
        return TNAT_SDK_AutomationConfiguration.isPeriodicServerResponseTestEnabled();
    }

    /**
     * Determines if automatic Server Response tests are enabled over a cellular connection
     * 
     * @return true if SDK is to run Response tests over cellular, false otherwise
     */
    public static boolean isServerResponseTestOverCellularEnabled() {
        return TNAT_SDK_AutomationConfiguration.isServerResponseTestOverCellularEnabled();
    }

    /**
     * Determines if periodic throughput tests are enabled over a cellular connection.
     * 
     * @return true if SDK is to run throughput tests over a mobile connection, otherwise false.
     */
    public static boolean isThroughputTestOverCellularEnabled() {
        return TNAT_SDK_AutomationConfiguration.isThroughputOverCellularEnabled();
    }

    /**
     * This method returns the currently set frequency for server response tests.
     * 
     * @return an integer representing the frequency of server response tests in seconds.
     */
    public static int getServerResponseTestFrequency() {
        return TNAT_SDK_AutomationConfiguration.getServerResponseTestFrequency();
    }

    /**
     * Determines if automatic throughput tests are enabled.
     * 
     * @return true if automatic throughput tests are on, otherwise false.
     */
    public static boolean isPeriodicThroughputTestEnabled() {
        return TNAT_SDK_AutomationConfiguration.isPeriodicThroughputTestEnabled();
    }

    /**
     * This method determines the frequency of periodic throughput test in seconds.
     * 
     * @return an integer representing the frequency in seconds.
     */
    public static int getPeriodicThroughputTestFrequency() {
        return TNAT_SDK_AutomationConfiguration.getPeriodicThroughputFrequency();
    }

    /**
     * This method changes the active throughput test frequency.
     * 
     * @param frequencyInSeconds
     * New time period between automated throughput testing.
     * @throws TUException
     */
    public static void setPeriodicThroughputTestFrequency(int frequencyInSeconds) throws TUException {
        // The throughput period must be at least 120 seconds. The reset default of 300 passes; no
        // upper bound is checked despite the message.
        if (frequencyInSeconds < TNAT_SDK_StaticDefaultValues.minimumPeriodicThroughputFrequency) {
            throw new TUException(
                    "Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
        TNAT_SDK_AutomationConfiguration.setPeriodicThroughputFrequency(frequencyInSeconds);
    }

    /**
     * Returns the minimum permissible value for periodic throughput frequency.
     * 
     * @return An integer representing the minimum frequency for active throughput tests.
     */
    public static int getMinPeriodicThroughputTestFrequency() {
        return TNAT_SDK_AutomationConfiguration.getMinimumPeriodicTPFrequency();
    }

    /**
     * Returns the minimum permissible value for periodic export frequency.
     * 
     * @return An integer representing the minimum DB export frequency.
     */
    public static int getMinPeriodicExportFrequency() {
        return TNAT_SDK_AutomationConfiguration.getMinPeriodicExportFrequency();
    }

    /**
     * Returns the minimum value for the server response test frequency.
     * 
     * @return An integer representing the minimum permissible frequency.
     */
    public static int getMinServerResponseTestFrequency() {
        return TNAT_SDK_AutomationConfiguration.getMinimumServerResponseFrequency();
    }

    /**
     * When this field is set the NAT SDK will perform an automatic QoS test on each
     * connectivity change.
     * 
     * @param ConnQoS
     *            Setting to true enables the feature, otherwise false.
     */
    public static void enableQoSTestOnConnectivityChange(boolean ConnQoS) {
        TNAT_SDK_AutomationConfiguration.enableQoSTestOnConnectivityChange(ConnQoS);
    }

    /**
     * Returns true if a QoS Test will occur when the NAT SDK detects a
     * change in the devices connectivity otherwise false.
     * 
     * @return true if enabled, otherwise false.
     */
    public static boolean isQoSTestOnConnectivityChangeEnabled() {
        return TNAT_SDK_AutomationConfiguration.isQoSTestOnConnectivityChangeEnabled();
    }

    /**
     * Enables or disables the collection of WiFi scans.
     * 
     * @param collectWifiScans
     *            - true to collect, false otherwise.
     */
    public static void enableCollectingWifiScans(boolean collectWifiScans) {
        TNAT_SDK_AutomationConfiguration.enableCollectingWifiScans(collectWifiScans);
    }

    /**
     * 
     * @return true if WiFi scans are collected, otherwise false.
     * 
     */
    public static boolean isCollectingWifiScans() {
        return TNAT_SDK_AutomationConfiguration.isCollectingWifiScans();
    }

    /**
     * Enables or disables the collection of application data usage.
     * 
     * @param collectAppDataUsage
     *            - true to collect, false otherwise.
     * 
     */
    public static void enableCollectingAppDataUsage(boolean collectAppDataUsage) {
        TNAT_SDK_AutomationConfiguration.enableCollectingAppDataUsage(collectAppDataUsage);
    }

    /**
     * 
     * @return true if application data usage is collected, otherwise false.
     * 
     */
    public static boolean isCollectingAppDataUsage() {
        return TNAT_SDK_AutomationConfiguration.isCollectingAppDataUsage();
    }

    //Device specific information
    /**
     * <p>
     * Returns the location request type specific to the current settings
     * and device.
     * 
     * @return a <code>TTNATLocationRequestType</code> specific to the current
     *         location type.
     */
    public static TTNATLocationRequestType getLocationRequestType() {
        return TNAT_SDK_LocationConfiguration.getLocationType();
    }

    /**
     * Sets the priority or type of location requests.
     * If higher accuracy is needed please use the option
     * <code>TTNATLocationRequestType.PRIORITY_HIGH_ACCURACY</code> otherwise
     * use lower power and accuracy mode option
     * <code>TTNATLocationRequestType.PRIORITY_LOW_POWER</code>
     * 
     * @param locationType Location request types,
     *        options:
     *        <ul>
     *        <li>PRIORITY_BALANCED_POWER_ACCURACY</li>
     *        <li>PRIORITY_HIGH_ACCURACY</li>
     *        <li>PRIORITY_LOW_POWER</li>
     *        </ul>
     */
    public static void setLocationRequestType(TTNATLocationRequestType locationType) {
        TNAT_SDK_LocationConfiguration.setLocationType(locationType);
    }

    /**
     * Returns the currently set minimum distance between location updates in
     * meters.
     * 
     * @return long minimum change before location update occurs expresses in
     *         meters.
     */
    public static long getLocationUpdateDistance() {
        return TNAT_SDK_LocationConfiguration.getLocationUpdateDistance();
    }

    /**
     * Set the minimum distance between location changes before the location is
     * updated.
     * 
     * @param distanceInMeters
     *            new minimum distance between location updates must be at least
     *            the required minimum.
     *            <p>
     *            See <code>getMinimumLocationUpdateDistance()</code>
     */
    public static void setLocationUpdateDistance(int distanceInMeters) {
        TNAT_SDK_LocationConfiguration.setLocationUpdateDistance(distanceInMeters);
    }

    /**
     * Returns the currently set minimum time between location updates in
     * seconds.
     * 
     * @return long minimum time before location update occurs expresses in
     *         seconds.
     */
    public static long getLocationUpdateTime() {
        return TNAT_SDK_LocationConfiguration.getLocationUpdateTime();
    }

    /**
     * Set the minimum time between location updates before the location is
     * updated.
     * 
     * @param timeInSeconds
     *            new minimum time between location updates must be at least the
     *            required minimum.
     *            <p>
     *            See <code>getMinimumLocationUpdateTime()</code>
     */
    public static void setLocationUpdateTime(int timeInSeconds) {
        TNAT_SDK_LocationConfiguration.setLocationUpdateTime(timeInSeconds);
    }

    /**
     * Returns the minimum allowed location update distance, the minimum change
     * that has to occur before a new location data will be returned to the
     * application in meters.
     * 
     * @return a long that represents the minimum distance in meters.
     */
    public static long getMinimumLocationUpdateDistance() {
        return TNAT_SDK_LocationConfiguration.getMinimumLocationUpdateDistance();
    }

    /**
     * Returns the minimum allowed location update time, the minimum time that
     * has to elapse before a new location data will be returned to the
     * application.
     * 
     * @return a long that represents the time in seconds.
     */
    public static long getMinimumLocationUpdateTime() {
        return TNAT_SDK_LocationConfiguration.getMinimumLocationUpdateTime();
    }

    /**
     * <p>
     * Determines if the SDK is successfully started, returns TRUE if the SDK is
     * running.
     * 
     * @return <code>True</code> if SDK is running else <code>False</code>.
     */
    public static boolean isRunning() {
        return TNAT_INTERNAL_Globals.isRunning();
    }

    /**
     * <p>
     * Returns the device identifier.
     * 
     * @return String representation of the device identifier
     * @throws TUException
     */
    public static String getIdentifier() throws TUException {
        // The check must come first because the context comes from the globals filled in at
        // initialization.
        TNAT_SDK_Helper.checkInitialization();
        return TUDeviceInfo.getDeviceId(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * <p>
     * Prepares an object holding the requested fields and hands it to the
     * given callback.
     * <p/>
     * @param context
     * the calling context
     * @param callback
     * callback receiving the prepared object
     * @param flags
     * flags which represent what to retrieve from the SDK
     */
    public static void prepareTutelaObject(Context context, TTObjectInterface.TTObjectCallback callback,
            TTObjectFieldFlags... flags) throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        // The context parameter is not passed on; the helper only receives the callback and flags.
        TNAT_SDK_Helper.prepareTutelaObject(callback, flags);
    }

    /**
     * Fetches the connected mobile service provider - on a cellular connection.
     * 
     * @return Network Carrier name as a String if device is on a cellular
     *         connection.
     * @throws TUException badly formed catch-all exception.
     */
    public static String getConnectedServiceProvider() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceServiceProvider(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * Determines the Location Area Code (LAC) that the phone is currently
     * connected to.
     * 
     * @return the LAC, returned as an int
     * @throws TUException badly formed catch all exception.
     */
    public static int getConnectedLAC() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceLac(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * Determines the Cell Identifier (CID) that the phone is currently
     * connected to.
     * 
     * @return the cell identifier, returned as an int.
     * @throws TUException badly formed catch all exception.
     */
    public static int getConnectedCID() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceCellId(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * Returns the Wifi BSSID to which the user is connected to only if they are
     * currently on Wifi.
     * 
     * @return String representation of the MAC address of the connected Access
     *         Point on Wifi connections.
     * @throws TUException badly formed catch all exception.
     */
    public static String getConnectedBSSID() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceBssid(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * Returns the Wifi SSID to which the user is connected to only if they are
     * currently on Wifi.
     * 
     * @return String representation of SSID
     * @throws TUException badly formed catch all exception.
     */
    public static String getConnectedSSID() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceSsid(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * This method retrieves the RSSI on WiFi as well as Cellular Connections.
     * 
     * @return Device RSSI as an int
     */
    public static int getCurrentRSSI() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getDeviceRssi(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * This utility method returns the currently connected Wifi frequency.
     * 
     * @return an integer representing the frequency of the Wifi connection.
     */
    public static int getCurrentConnectedWifiFrequency() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getCurrentConnectedWifiFrequency(TNAT_INTERNAL_Globals.getContext(),
                TNAT_INTERNAL_Globals.getWifiManager());
    }

    /**
     * This method returns the current connection state which can be: Wifi, Cellular, or no connection.
     * 
     * @return a <code>TNAT_ConnectionState</code> representing the connection state.
     */
    public static TNAT_ConnectionState getCurrentConnectionType() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        // Converts the utility library's connectivity state to the NAT enum through its numeric
        // representation, so both enums must share rep numbers.
        return TNAT_ConnectionState.fromRepNumber(
                TUConnectionInformation.getConnectivityState(TNAT_INTERNAL_Globals.getContext()).getRepNumber());
    }

    /**
     * This method gets the current mobile connection type.
     * <br>
     * <br>
     * Representation of current Data connection Types:
     * <ul>
     * <li>TelephonyManager.NETWORK_TYPE_UNKNOWN = 0;</li>
     * <li>TelephonyManager.NETWORK_TYPE_GPRS = 1;</li>
     * <li>TelephonyManager.NETWORK_TYPE_EDGE = 2;</li>
     * <li>TelephonyManager.NETWORK_TYPE_UMTS = 3;</li>
     * <li>TelephonyManager.NETWORK_TYPE_CDMA = 4;</li>
     * <li>TelephonyManager.NETWORK_TYPE_EVDO_0 = 5;</li>
     * <li>TelephonyManager.NETWORK_TYPE_EVDO_A = 6;</li>
     * <li>TelephonyManager.NETWORK_TYPE_1xRTT = 7;</li>
     * <li>TelephonyManager.NETWORK_TYPE_HSDPA = 8;</li>
     * <li>TelephonyManager.NETWORK_TYPE_HSUPA = 9;</li>
     * <li>TelephonyManager.NETWORK_TYPE_HSPA = 10;</li>
     * <li>TelephonyManager.NETWORK_TYPE_IDEN = 11;</li>
     * <li>TelephonyManager.NETWORK_TYPE_EVDO_B = 12;</li>
     * <li>TelephonyManager.NETWORK_TYPE_LTE = 13;</li>
     * <li>TelephonyManager.NETWORK_TYPE_EHRPD = 14;</li>
     * <li>TelephonyManager.NETWORK_TYPE_HSPAP = 15;</li>
     * </ul>
     * 
     * @return the integer representation of the current connection method.
     */
    public static int getCellularConnectionType() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.getCellularConnectionType(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * This method determines if the device is connected to wifi or not.
     * 
     * @return a boolean value indicating if the device is connected to wifi
     */
    public static boolean isWifiConnected() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.isOnWifi(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * This method determines if the device is connected to a mobile network.
     * 
     * @return boolean value indicating if the device is connected to a mobile network
     */
    public static boolean isCellularConnected() throws TUException {
        TNAT_SDK_Helper.checkInitialization();
        return TUConnectionInformation.isOnMobile(TNAT_INTERNAL_Globals.getContext());
    }

    /**
     * Returns the action broadcast when initialization completes.
     * 
     * @return the string
     */
    public static String getInitializationCompleteAction() {
        return TNAT_SDK_StaticDefaultValues.getNatInitializationComplete();
    }

    /**
     * @return the string
     */
    public static String getInitializationComplete_SuccessExtra() {
        return TNAT_SDK_StaticDefaultValues.getNatInitializationComplete_SuccessExtra();
    }
    
    /**
     * Returns the QoS test action.
     * @return the string
     */
    public static String getQoSTestAction() {
        return TNAT_SDK_StaticDefaultValues.getNAT_TP_ACTION();
    }
    
    public static String getNewDSCAction() {
        return TNAT_SDK_StaticDefaultValues.getNewDscProcessedAction();
    }
    
    /**
     * Returns the QoS test "passed" extra.
     * @return the string
     */
    public static String getQoSTestExtraPassed() {
        return TTQoSSDK.getQoSTestExtraPassed();
    }
    
    /**
     * Returns the QoS test "has throughput" extra.
     * @return the string
     */
    public static String getQosTestExtraHasThroughput() {
        return TTQoSSDK.getQosTestExtraHasThroughput();
    }
    
    /**
     * Returns the QoS test start time extra.
     * @return the string
     */
    public static String getQoSTestExtraStartTime() {
        return TTQoSSDK.getQoSTestExtraStartTime();
    }
    
    /**
     * Returns the QoS test end time extra.
     * @return the string
     */
    public static String getQosTestExtraEndTime() {
        return TTQoSSDK.getQosTestExtraEndTime();
    }
    
    /**
     * Returns the QoS test started action.
     * @return the string
     */
    public static String getQosTestStartedAction() {
        return TTQoSSDK.getQosTestStartedAction();
    }
    
    /**
     * Returns the QoS test started "has throughput" extra.
     * @return the string
     */
    public static String getQoSTestStartedExtraHasTp() {
        return TTQoSSDK.getQoSTestStartedExtraHasTp();
    }
    
    /**
     * Returns the default error code.
     * @return the integer
     */
    public static int getDefaultErrorCode() {
        return TTQoSSDK.getDefaultErrorCode();
    }
    
    /**
     * Returns the default "test not performed" code.
     * 
     * @return the integer
     */
    public static int getDefaultTestNotPerformedCode() {
        return TTQoSSDK.getDefaultTestNotPerformedCode();
    }
    
    /**
     * Returns the action broadcast when the maximum DB file size is exceeded.
     * 
     * @return the string
     */
    public static String getMaximumDBFileSizeLimitExceeded_Action() {
        return TUSDKCallbacks.getMaximumDBFileSizeLimitExceeded_Action();
    }
    
    /**
     * Returns the extra of the maximum DB file size exceeded broadcast.
     * 
     * @return the string
     */
    public static String getMaximumDBFileSizeLimitExceeded_Extra() {
        return TUSDKCallbacks.getMaximumDBFileSizeLimitExceeded_Extra();
    }
    
    /**
     * Maps the public test size to the QoS test size by name. A null argument throws
     * NullPointerException at the switch; an unknown constant maps to MEDIUM_TEST.
     */
    private static final TTQoSTestSize.TestSize getTestSizeFromNAT_TestSize(TNAT_SDK.TNAT_TestSize testSize) {
        TTQoSTestSize.TestSize tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        switch (testSize) {
            case MICRO_TEST:
                tsize = TTQoSTestSize.TestSize.MICRO_TEST;
                break;
            case SMALL_TEST:
                tsize = TTQoSTestSize.TestSize.SMALL_TEST;
                break;
            case MEDIUM_TEST:
                tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
                break;
            case LARGE_TEST:
                tsize = TTQoSTestSize.TestSize.LARGE_TEST;
                break;
            case HUGE_TEST:
                tsize = TTQoSTestSize.TestSize.HUGE_TEST;
                break;
            case CONTINUOUS_TEST:
                tsize = TTQoSTestSize.TestSize.CONTINUOUS_TEST;
                break;
            default:
                tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        }
        return tsize;
    }

    /**
     * Reverse of getTestSizeFromNAT_TestSize; both switches must list the same six constants so a
     * round trip returns the input.
     */
    private static final TNAT_TestSize getNAT_TestSizeFromTestSize(TTQoSTestSize.TestSize testSize) {
        TNAT_TestSize size = TNAT_SDK.TNAT_TestSize.MEDIUM_TEST;
        switch (testSize) {
            case MICRO_TEST:
                size = TNAT_SDK.TNAT_TestSize.MICRO_TEST;
                break;
            case SMALL_TEST:
                size = TNAT_SDK.TNAT_TestSize.SMALL_TEST;
                break;
            case MEDIUM_TEST:
                size = TNAT_SDK.TNAT_TestSize.MEDIUM_TEST;
                break;
            case LARGE_TEST:
                size = TNAT_SDK.TNAT_TestSize.LARGE_TEST;
                break;
            case HUGE_TEST:
                size = TNAT_SDK.TNAT_TestSize.HUGE_TEST;
                break;
            case CONTINUOUS_TEST:
                size = TNAT_SDK.TNAT_TestSize.CONTINUOUS_TEST;
                break;
            default:
                size = TNAT_SDK.TNAT_TestSize.MEDIUM_TEST;
        }
        return size;
    }
    
    public static TNAT_TestSize getThroughputTestSize() {
        // The stored QoS size is mapped back to the public enum, so an unmapped QoS constant reads
        // back as MEDIUM_TEST.
        return getNAT_TestSizeFromTestSize(TNAT_SDK_QOS_Configuration.getTestSize());
    }
    
    public static void setThroughputTestSize(TNAT_TestSize testSize) {
        TTQoSTestSize.TestSize tsize = getTestSizeFromNAT_TestSize(testSize);
        // The flag is raised before the size is stored so the QoS parameters are marked for update
        // along with the change.
        TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
        TNAT_SDK_QOS_Configuration.setTestSize(tsize);
    }    
    
    /**
     * This method retrieves the current server response test packet number.
     * 
     * @return an int value representing the current server response test packet number.
     */
    public static int getNumberOfServerResponseTestPackets() {
        return TNAT_SDK_QOS_Configuration.getNumberOfServerResponseTestPackets();
    }

    /**
     * Set the number of packets for the server response test. Note: This test is used to measure Latency and Jitter.
     * 
     * @param packetNum
     *            An integer representing the number of packets. Between the minimum and maximum number of packets.
     *            See <code>TTQoSSDK</code>
     * @throws TUException
     */
    public static void setNumberOfServerResponseTestPackets(int packetNum) throws TUException {
        // Both bounds are inclusive and come from the QoS SDK on every call. Out-of-range values
        // throw and leave the update flag and stored value unchanged.
        if (packetNum >= getMinimumNumberOfPackets() && packetNum <= getMaximumNumberOfPackets()) {
            TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
            TNAT_SDK_QOS_Configuration.setNumberOfServerResponseTestPackets(packetNum);
        } else {
            throw new TUException("Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
    }
    
    /**
     * Retrieve the current server response test packet size. Note: This test is used to measure Latency and Jitter.
     * 
     * @return An integer representing the server response test packet size.
     */
    public static int getServerResponseTestPacketSize() {
        return TNAT_SDK_QOS_Configuration.getServerResponseTestPacketSize();
    }

    /**
     * Specifies the size of each packet in the server response test.
     * 
     * @param packetSize
     *            An integer representing the new packet size. Between minimum and maximum packet sizes.
     *            See <code>TTQoSSDK</code>
     * @throws TUException
     */
    public static void setServerResponseTestPacketSize(int packetSize) throws TUException {
        // Inclusive range check against the QoS SDK limits; on failure nothing is stored and the
        // update flag is not raised.
        if (packetSize >= getMinimumServerResponseTestPacketSize() && packetSize <= getMaximumServerResponseTestPacketSize()) {
            TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
            TNAT_SDK_QOS_Configuration.setServerResponseTestPacketSize(packetSize);
        } else {
            throw new TUException("Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
    }

    /**
     * Retrieve the current number of seconds the server response test will wait for a response.
     * 
     * @return An integer representing the current number of seconds to wait for a server response.
     */
    public static int getServerResponseTestTimeOut() {
        return TNAT_SDK_QOS_Configuration.getServerResponseTestTimeout();
    }

    /**
     * Specifies the number of seconds for the server response test to wait for a response.
     * 
     * @param timeoutInSeconds
     *            An integer representing the number of seconds to wait for a server response. Must not be less
     *            than minimum timeout. See <code>getMinimumServerResponseTimeOut</code>
     * @throws TUException
     */
    public static void setServerResponseTestTimeOut(int timeoutInSeconds) throws TUException {
        // Only a lower bound applies; equal to the minimum is accepted. The update flag is raised
        // only when the value is stored.
        if (timeoutInSeconds >= getMinimumServerResponseTimeOut()) {
            TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
            TNAT_SDK_QOS_Configuration.setServerResponseTestTimeout(timeoutInSeconds);
        } else {
            throw new TUException("Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
    }

    /**
     * Retrieves current download timeout in Seconds.
     * 
     * @return An integer representing the download timeout in seconds.
     */
    public static int getThroughputTestDownloadTimeOut() {
        return TNAT_SDK_QOS_Configuration.getThroughputTestDownloadTimeout();
    }

    /**
     * Specifies the timeout for the download portion of the throughput test.
     * 
     * @param timeoutInSeconds
     *            -- the number of seconds to wait for download throughput test to complete.
     *            Must not be less than minimum. See <code>getMinimumThroughputTestDownloadTimeout</code>
     * @throws TUException
     */
    public static void setThroughputTestDownloadTimeOut(int timeoutInSeconds) throws TUException {
        // Lower bound only, inclusive; a rejected value leaves the stored timeout and the update
        // flag as they were.
        if (timeoutInSeconds >= getMinimumThroughputTestDownloadTimeout()) {
            TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
            TNAT_SDK_QOS_Configuration.setThroughputTestDownloadTimeout(timeoutInSeconds);
        } else {
            throw new TUException("Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
    }

    /**
     * Retrieve the current upload timeout in Seconds.
     * 
     * @return An integer representing the time out for the upload portion of the test.
     */
    public static int getThroughputTestUploadTimeOut() {
        return TNAT_SDK_QOS_Configuration.getThroughputTestUploadTimeout();
    }

    /**
     * Specifies the timeout to wait for upload portion of the throughput test to complete.
     * 
     * @param timeoutInSeconds
     *            An integer representing the upload timeout in seconds.
     *            Must not be less than minimum. See <code>getMinimumThroughputTestUploadTimeout</code>
     * @throws TUException
     */
    public static void setThroughputTestUploadTimeOut(int timeoutInSeconds) throws TUException {
        // Lower bound only, inclusive, taken from the QoS SDK minimum upload timeout.
        if (timeoutInSeconds >= getMinimumThroughputTestUploadTimeout()) {
            TNAT_SDK_ConfigurationContainer.updateQoSParams = true;
            TNAT_SDK_QOS_Configuration.setThroughputTestUploadTimeout(timeoutInSeconds);
        } else {
            throw new TUException("Specified value is below minimum or above maximum threshold. See the Documentation for help.");
        }
    }
    
    /**
     * Determines the minimum permissible number of packets for the server response test.
     * 
     * @return an int representing the minimum number of packets.
     */
    public static int getMinimumNumberOfPackets() {
        return TTQoSSDK.getMinimumNumberOfPackets();
    }
    
    /**
     * Determines the maximum permissible number of packets for the server response test.
     * 
     * @return an int representing the maximum number of packets.
     */
    public static int getMaximumNumberOfPackets() {
        return TTQoSSDK.getMaximumNumberOfPackets();
    }
    
    /**
     * Determines the minimum permissible packet size for the server response test.
     * 
     * @return an int representing the minimum number of bytes in a located in a single packet.
     */
    public static int getMinimumServerResponseTestPacketSize() {
        return TTQoSSDK.getMinimumServerResponseTestPacketSize();
    }
    
    /**
     * Determines the maximum permissible packet size for the server response test.
     * 
     * @return an int representing the maximum number of bytes in a located in a single packet.
     */
    public static int getMaximumServerResponseTestPacketSize() {
        return TTQoSSDK.getMaximumServerResponseTestPacketSize();
    }
    
    /**
     * Determines minimum timeout for the server response test in seconds.
     * 
     * @return an int representing the minimum number of seconds the server response test will wait for
     *         a response before timing out.
     */
    public static int getMinimumServerResponseTimeOut() {
        return TTQoSSDK.getMinimumServerResponseTimeOut();
    }
    
    /**
     * Determines minimum download timeout for the throughput test (in seconds).
     * 
     * @return an int representing the minimum download timeout in seconds.
     */
    public static int getMinimumThroughputTestDownloadTimeout() {
        return TTQoSSDK.getMinimumThroughputTestDownloadTimeout();
    }
    
    /**
     * Determines minimum upload timeout for the throughput test (in seconds).
     * 
     * @return an int representing the minimum upload timeout in seconds.
     */
    public static int getMinimumThroughputTestUploadTimeout() {
        return TTQoSSDK.getMinimumThroughputTestUploadTimeout();
    }
    
    /**
     * Retrieve the measured download throughput.
     * 
     * @return the download throughput as Double.
     */
    public static double getDownloadThroughputMeasurement() {
        return TTQoSSDK.getDownloadThroughputMeasurement();
    }
    
    /**
     * Retrieve the measured upload throughput.
     * 
     * @return the upload throughput as Double.
     */
    public static double getUploadThroughputMeasurement() {
        return TTQoSSDK.getUploadThroughputMeasurement();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network average jitter.
     * 
     * @return Double
     */
    public static double getAverageJitterResults() {
        return TTQoSSDK.getAverageJitterResults();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network max jitter.
     * 
     * @return Double
     */
    public static double getMaximumJitterResults() {
        return TTQoSSDK.getMaximumJitterResults();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network min jitter.
     * 
     * @return Double
     */
    public static double getMinimumJitterResults() {
        return TTQoSSDK.getMinimumJitterResults();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network average latency.
     * 
     * @return Double
     */
    public static double getAverageLatency() {
        return TTQoSSDK.getAverageLatency();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network min latency.
     * 
     * @return Double
     */
    public static double getMinimumLatency() {
        return TTQoSSDK.getMinimumLatency();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network max latency.
     * 
     * @return Double
     */
    public static double getMaximumLatency() {
        return TTQoSSDK.getMaximumLatency();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network number of send
     * packets.
     * 
     * @return Integer
     */
    public static int getNumPacketsSent() {
        return TTQoSSDK.getNumPacketsSent();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network number of lost
     * packets.
     * 
     * @return Integer
     */
    public static int getNumberofPacketsLost() {
        return TTQoSSDK.getNumberofPacketsLost();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network percent of lost
     * packets.
     * 
     * @return Double
     */
    public static double getPacketLossPercentage() {
        return TTQoSSDK.getPacketLossPercentage();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network percent of discarded
     * packets.
     * 
     * @return Double
     */
    public static double getPacketDiscardPercentage() {
        return TTQoSSDK.getPacketDiscardPercentage();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network number of discarded
     * packets.
     * 
     * @return Integer
     */
    public static int getPacketsDiscarded() {
        return TTQoSSDK.getPacketsDiscarded();
    }

    /**
     * Retrieve this QoS Test algorithm's measured network number of out of
     * sequence packets.
     * 
     * @return Integer
     */
    public static int getPacketsOutOfSequence() {
        return TTQoSSDK.getPacketsOutOfSequence();
    }
    
    /**
     * This method retrieves the NAT Measurement values as a <code>TNATTestResults</code> object.
     * 
     * @return <code>TNATTestResults</code> object containing the most recent measurements.
     */
    public static TNATTestResults getMeasurementResults() {
        // This is an object that will store the measurement values
        return new TNATTestResults();
    }
    
    /**
     * Utility method to initiate an active throughput test of the given size.
     * 
     * @param testSize
     *                the size of the throughput test.
     * @return A <code>boolean</code> value indicating if the test started.
     * @throws TUException
     * @throws InterruptedException
     */
    public static boolean startActiveThroughputTest(TNAT_TestSize testSize) throws TUException, InterruptedException {
        TNAT_SDK_ConfigurationContainer.applyQoSParams();
        TTQoSTestSize.TestSize tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        switch (testSize) {
        case MICRO_TEST:
            tsize = TTQoSTestSize.TestSize.MICRO_TEST;
            break;
        case SMALL_TEST:
            tsize = TTQoSTestSize.TestSize.SMALL_TEST;
            break;
        case MEDIUM_TEST:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
            break;
        case LARGE_TEST:
            tsize = TTQoSTestSize.TestSize.LARGE_TEST;
            break;
        case HUGE_TEST:
            tsize = TTQoSTestSize.TestSize.HUGE_TEST;
            break;
        case CONTINUOUS_TEST:
            tsize = TTQoSTestSize.TestSize.CONTINUOUS_TEST;
            break;
        default:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        }
        // The switch above repeats getTestSizeFromNAT_TestSize; keep the two in step. The -1 and
        // the OnManualRequest trigger value are passed as they are to the QoS SDK for every manual
        // throughput test started here.
        return TTQoSSDK.startActiveThroughputTest(tsize, -1, TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest.getValue());
    }

    /**
     * This method starts an active throughput and server response test with the
     * specified test size.
     * 
     * @param testSize
     *            the size of the throughput test.
     * @return if the test was started.
     * @throws TUException
     * @throws InterruptedException
     */
    public static boolean startActiveThroughputandServerResponseTest(TNAT_TestSize testSize) throws TUException, InterruptedException {
        TNAT_SDK_ConfigurationContainer.applyQoSParams();
        TTQoSTestSize.TestSize tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        switch (testSize) {
        case MICRO_TEST:
            tsize = TTQoSTestSize.TestSize.MICRO_TEST;
            break;
        case SMALL_TEST:
            tsize = TTQoSTestSize.TestSize.SMALL_TEST;
            break;
        case MEDIUM_TEST:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
            break;
        case LARGE_TEST:
            tsize = TTQoSTestSize.TestSize.LARGE_TEST;
            break;
        case HUGE_TEST:
            tsize = TTQoSTestSize.TestSize.HUGE_TEST;
            break;
        case CONTINUOUS_TEST:
            tsize = TTQoSTestSize.TestSize.CONTINUOUS_TEST;
            break;
        default:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        }
        // The -1 and OnManualRequest trigger value match the other manual test starters; the
        // switch above must stay in step with getTestSizeFromNAT_TestSize.
        return TTQoSSDK.startActiveThroughputandServerResponseTest(tsize,
                -1, TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest.getValue());
    }

    /**
     * This method starts a throughput test and a server
     * response test with the specified test size.
     * 
     * @param testSize
     *            the size of the throughput test.
     * @return if the test was started.
     * @throws TUException 
     * @throws InterruptedException 
     */
    public static boolean startThroughputAndServerResponseTest(TNAT_TestSize testSize) throws TUException, InterruptedException {
        TNAT_SDK_ConfigurationContainer.applyQoSParams();
        TTQoSTestSize.TestSize tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        switch (testSize) {
        case MICRO_TEST:
            tsize = TTQoSTestSize.TestSize.MICRO_TEST;
            break;
        case SMALL_TEST:
            tsize = TTQoSTestSize.TestSize.SMALL_TEST;
            break;
        case MEDIUM_TEST:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
            break;
        case LARGE_TEST:
            tsize = TTQoSTestSize.TestSize.LARGE_TEST;
            break;
        case HUGE_TEST:
            tsize = TTQoSTestSize.TestSize.HUGE_TEST;
            break;
        case CONTINUOUS_TEST:
            tsize = TTQoSTestSize.TestSize.CONTINUOUS_TEST;
            break;
        default:
            tsize = TTQoSTestSize.TestSize.MEDIUM_TEST;
        }
        // Same mapping and the same -1 and manual trigger value as startActiveThroughputTest; a
        // new TNAT_TestSize constant needs a case here too, or it falls to MEDIUM_TEST.
        return TTQoSSDK.startThroughputAndServerResponseTest(tsize, -1, TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest.getValue());
    }
    
    /**
     * This method starts a non-blocking packet loss / jitter /
     * latency test.
     * 
     * @return if the test was started.
     * @throws TUException 
     * @throws InterruptedException 
     */
    public static boolean startServerResponseTest() throws TUException, InterruptedException {
        TNAT_SDK_ConfigurationContainer.applyQoSParams();
        // Manual server response tests always pass -1 and the OnManualRequest trigger value, the
        // same as the throughput starters.
        return TTQoSSDK.startServerResponseTest(-1, TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest.getValue());
    }

    /**
     * This method starts a blocking packet loss / jitter / latency test.
     * 
     * @return if the test was started.
     * @throws TUException 
     * @throws InterruptedException 
     */
    public static boolean startServerResponseTestBlocking() throws TUException, InterruptedException {
        TNAT_SDK_ConfigurationContainer.applyQoSParams();
        // Blocking variant of startServerResponseTest with the same arguments; the caller's thread
        // waits here, so InterruptedException can reach the caller.
        return TTQoSSDK.startServerResponseTestBlocking(-1, TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest.getValue());
    }
    
    /**
     * This method when called will attempt to export the SDK's
     * internal logs of network activity.
     * <p>
     * Ensure that exporting is enabled before attempting to export data by calling either
     * the enableExportOverWiFi or enableExportOverCellular methods.
     * 
     * @param forced --
     *            user can specify that they need an immediate export.
     */
    public static void exportDB(boolean forced) throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        // The second argument is always false from this public entry point.
        TNAT_SDK_Helper.exportDB(forced, false);
    }

    /**
     * Retrieve this callback's extra name; other will have to register a receiver to receive notice.
     * 
     * @return the extra name indicating if the export was successful or not.
     */
    public static String getExportCompleteSuccess_Extra() {
        return TUSDKCallbacks.getExportCompleteSuccess_Extra();
    }

    /**
     * Retrieve this callback's action name; other will have to register a receiver to receive notice.
     * 
     * @return the <code>String</code> action broadcast when the export completes.
     */
    public static String getExportComplete_Action() {
        return TUSDKCallbacks.getExportComplete_Action();
    }

    /**
     * Retrieves the <code>String</code> of the Action that may be broadcast if the connectivity type changes.
     * 
     * @return the broadcast Action for connectivity change.
     */
    public static String getConnectivityChanged_Action() {
        return TUSDKCallbacks.getConnectivityChanged_Action();
    }

    /**
     * @return the extra
     */
    public static String getConnectivityChangedType_Extra() {
        return TUSDKCallbacks.getConnectivityChangedType_Extra();
    }

    /**
     * @return the extra
     */
    public static String getConnectivityChangedTime_Extra() {
        return TUSDKCallbacks.getConnectivityChangedTime_Extra();
    }
    
    /**
     * This method retrieves all of the content in the connection table of the
     * internal database.
     * <p>
     * The data is returned as a Cursor object which allows for easy
     * programmatic access to the underlying database data set.
     * 
     * @return the cursor which can be used to access the underlying dataset
     */
    public static Cursor getConnectionDataAsCursor() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getConnectionDataAsCursor();
    }

    /**
     * This method retrieves the content in the connection table of the
     * internal database between the given values.
     * <p>
     * The data is returned as a Cursor object which allows for easy
     * programmatic access to the underlying database data set.
     * 
     * @param startingTimestamp -- 
     *            where to start retrieving data
     * @param endTimestamp -- 
     *            where to end retrieving data
     * @return the cursor which can be used to access the underlying dataset
     */
    public static Cursor getConnectionDataAsCursor(int startingTimestamp, int endTimestamp) throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getConnectionDataAsCursor(startingTimestamp, endTimestamp);
    }

    /**
     * This method retrieves the number of connection data points stored in the connection table.
     * 
     * @return the number of connection data points as an int
     */
    public static int getConnectionDataCount() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getConnectionDataCount();
    }

    /**
     * This method retrieves all of the content in the connection table of the internal database. In
     * the format: String representation of each column.
     * <p>
     * The data is returned as a String array which allows for easy iteration through each element.
     * 
     * @return the String array which can be used to access the underlying dataset
     */
    public static String[][] getConnectionDataAsStringArray() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getConnectionDataAsStringArray();
    }

    /**
     * This method retrieves all of the column headers in the internal database's connection table.
     * 
     * @return a String array representing the column headers of the internal database's connection table
     */
    public static String[] getConnectionColumnHeaders() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getConnectionColumnHeaders();
    }

    /**
     * This method retrieves the device data the internal database.
     * <p>
     * The data is returned as a Cursor object which allows for easy programmatic access to the
     * underlying database data set.
     * 
     * @return the Cursor which can be used to access the underlying dataset
     */
    public static Cursor getDeviceDataAsCursor() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getDeviceDataAsCursor();
    }

    /**
     * This method retrieves all of the row data of the internal database's device table.
     * 
     * @return the String array which can be used to access the underlying dataset
     */
    public static String[][] getDeviceDataAsStringArray() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getDeviceDataAsStringArray();
    }

    /**
     * This method retrieves all of the column headers of the device table in the internal database.
     * 
     * @return a String array representing the column headers
     */
    public static String[] getDeviceColumnHeaders() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getDeviceColumnHeaders();
    }

    /**
     * This method gets all of the QoS data in the NAT SDK database.
     * <p>
     * All of the data is returned as a Cursor object which allows for easy programmatic access to the
     * underlying database data set.
     * 
     * @return the <code>Cursor</code> which can be used to access the underlying dataset
     */
    public static Cursor getQoSDataAsCursor() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getQoSDataAsCursor();
    }
    
    /**
     * This method gets the QoS data in the NAT SDK database between the given values.
     * <p>
     * The data is returned as a <code>Cursor</code> object which allows for easy
     * programmatic access to the underlying database data set.
     * 
     * @param startingTimestamp -- 
     *            where to start retrieving data
     * @param endTimestamp -- 
     *            where to end retrieving data
     * @return the <code>Cursor</code> which can be used to access the underlying dataset
     */
    public static Cursor getQoSDataAsCursor(int startingTimestamp, int endTimestamp) throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getQoSDataAsCursor(startingTimestamp, endTimestamp);
    }

    /**
     * This method gets the current number of QoS entries in the NAT SDK database.
     * 
     * @return an <code>int</code> representing the number of QoS data points.
     */
    public static int getQoSDataCount() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getQoSDataCount();
    }

    /**
     * This method gets the current QoS data as a Strings.
     * 
     * @return a <code>String</code> array containing the QoS data.
     */
    public static String[][] getQoSDataAsStringArray() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getQoSDataAsStringArray();
    }
    
    /**
     * This method gets the column headers of the QoS data.
     * @return a<code>String</code> array containing the QoS data column headers.  
     */
    public static String[] getQoSColumnHeaders() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getQoSColumnHeaders();
    }
    
    /**
     * This method retrieves all of the content in the Wi-Fi table of SDK's database.
     * <p>
     * The data is returned as a Cursor object which allows for easy programmatic access to the underlying
     * database data set.
     * 
     * @return the Cursor which can be used to access the underlying dataset
     */
    public static Cursor getWifiDataAsCursor() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getWifiDataAsCursor();
    }

    /**
     * This method retrieves the content in the Wi-Fi table of SDK's database between the given values.
     * <p>
     * The data is returned as a Cursor object which allows for easy
     * programmatic access to the underlying database data set.
     * 
     * @param startingTimestamp -- 
     *            where to start retrieving data
     * @param endTimestamp -- 
     *            where to end retrieving data
     * @return the cursor which can be used to access the underlying dataset
     */
    public static Cursor getWifiDataAsCursor(int startingTimestamp, int endTimestamp) throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getWifiDataAsCursor(startingTimestamp, endTimestamp);
    }

    /**
     * This method retrieves the number of Wi-Fi data points stored in the Wi-Fi table.
     * 
     * @return an int representing the number of data points.
     */
    public static int getWifiDataCount() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getWifiDataCount();
    }

    /**
     * This method retrieves all of the visibility data from the Wi-Fi table as a String[][]
     * 
     * @return the String[][] which can be used to access the underlying dataset
     * @throws TUException 
     */
    public static String[][] getWifiVisibilityDataAsStringArray() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getWifiVisibilityDataAsStringArray();
    }
    
    /**
     * This method retrieves all of the column headers from the Wi-Fi table as a String[]
     * 
     * @return the String[] which can be used to access the underlying dataset
     * @throws TUException 
     */
    public static String[] getWifiVisibilityColumnHeaders() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getWifiVisibilityColumnHeaders();
    }

    /**
     * Retrieves the application data usage as a Cursor.
     * 
     * @return the Cursor which can be used to access the underlying dataset
     * @throws TUException
     * 
     */
    public static Cursor getApplicationDataUsageAsCursor() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getApplicationDataUsageAsCursor();
    }

    /**
     * Retrieves the application data usage between the given values as a Cursor.
     * 
     * @param startingTimestamp where to start retrieving data
     * @param endTimestamp where to end retrieving data
     * @return the Cursor which can be used to access the underlying dataset
     * @throws TUException
     * 
     */
    public static Cursor getApplicationDataUsageAsCursor(int startingTimestamp, int endTimestamp) throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getApplicationDataUsageAsCursor(startingTimestamp, endTimestamp);
    }

    /**
     * Retrieves the number of application data usage entries.
     * 
     * @return the number of entries as an int
     * @throws TUException
     * 
     */
    public static int getApplicationDataUsageCount() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getApplicationDataUsageCount();
    }

    /**
     * Retrieves the application data usage as a String[][].
     * 
     * @return the String[][] which can be used to access the underlying dataset
     * @throws TUException
     * 
     */
    public static String[][] getApplicationDataUsageAsStringArray() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getApplicationDataUsageAsStringArray();
    }

    /**
     * Retrieves the column headers of the application data usage.
     * 
     * @return a String array representing the column headers
     * @throws TUException
     * 
     */
    public static String[] getApplicationDataUsageColumnHeaders() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        return TNAT_DB_Retrieval.getApplicationDataUsageColumnHeaders();
    }
    
    /**
     * This method clears all of the current logs on the device.
     */
    public static void clearLogs() throws TUException{
        TNAT_SDK_Helper.checkInitialization();
        TNAT_SDK_Helper.clearLogs();
    }
    
    /**
     * This ENUM defines the sizes of network throughput tests run by the NAT SDK
     * algorithm. See {@link TNAT_SDK#startActiveThroughputTest(TNAT_TestSize)} method.
     * <br>
     * Options:
     * <ul>
     * <li>MICRO_TEST
     * <li>SMALL_TEST
     * <li>MEDIUM_TEST
     * <li>LARGE_TEST
     * <li>HUGE_TEST
     * <li>CONTINUOUS_TEST
     * </ul>
     */
    public static enum TNAT_TestSize {
        MICRO_TEST, SMALL_TEST, MEDIUM_TEST, LARGE_TEST, HUGE_TEST, CONTINUOUS_TEST;

        /**
         * Retrieves the corresponding {@link TNAT_TestSize} based on the parameter.
         * @param tsize the testsize represented as an integer
         * @return the <code>TNAT_TestSize</code> representation of the parameter
         */
        public static TNAT_TestSize getTestSizeFromInt(int tsize) {
            // Matches by declaration order, so reordering or inserting constants changes which
            // integer picks which size. Any integer outside 0 to 5, negatives included, gives
            // MEDIUM_TEST.
            for (TNAT_TestSize test : TNAT_TestSize.values()) {
                if (test.ordinal() == tsize) {
                    return test;
                }
            }
            // Fallback for integers that match no ordinal.
            return TNAT_TestSize.MEDIUM_TEST;
        }
    }
    
    /**
     * The type of interval location requests can have.
     * Specifies the relationship between power and accuracy.
     */
    public static enum TTNATLocationRequestType {
        /**
         * <code>PRIORITY_BALANCED_POWER_ACCURACY</code> used for requesting the
         * device to provide both accuracy and reasonable power usage.
         */
        PRIORITY_BALANCED_POWER_ACCURACY(1),
        /**
         * <code>PRIORITY_HIGH_ACCURACY</code> prioritizes location accuracy over
         * device power performance.
         */
        PRIORITY_HIGH_ACCURACY(2),
        /**
         * <code>PRIORITY_LOW_POWER</code> prioritizes power usage over location accuracy.
         */
        PRIORITY_LOW_POWER(3);

        /**
         * Priority values 1, 2 and 3 come from the constructors; 0 is never the value of any
         * constant.
         */
        int priority = 0;

        private TTNATLocationRequestType(int prior) {
            priority = prior;
        }

        public int getPriority() {
            return priority;
        }
    }
    
}
