package com.pritavex.nat.sdk;

import com.pritavex.utilities.TUException;

import java.util.ArrayList;

/**
 * Automation settings, each stored under its key from TNAT_SDK_Configuration with its default from
 * TNAT_SDK_StaticDefaultValues. Switches are stored as 1 or 0. The minimum test deltas are also
 * copied into the configuration container the network filter reads.
 */
public class TNAT_SDK_AutomationConfiguration {
    private static void setEnabled(String key, boolean enabled) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), key, enabled ? 1 : 0);
    }

    private static boolean isEnabled(String key, boolean defaultValue) {
        return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), key,
                defaultValue ? 1 : 0) == 1;
    }

    private static void setInt(String key, int value) {
        TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(), key, value);
    }

    private static int getInt(String key, int defaultValue) {
        return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(), key, defaultValue);
    }

    /**
     * Frequencies below their minimum are refused and leave the stored value as it was.
     */
    private static void setFrequency(String key, int value, int minimum) throws TUException {
        if (value < minimum) {
            throw new TUException(TUException.OutOfBoundsException);
        }
        setInt(key, value);
    }

    private static void setLong(String key, long value) {
        TNAT_INTERNAL_Preference.setNATLongPreference(TNAT_INTERNAL_Globals.getContext(), key, value);
    }

    private static long getLong(String key, long defaultValue) {
        return TNAT_INTERNAL_Preference.getNATLongPreference(TNAT_INTERNAL_Globals.getContext(), key, defaultValue);
    }

    static void setMinThroughputTestDelta(long seconds) {
        setLong(TNAT_SDK_Configuration.minThroughputTestDelta, seconds);
        TNAT_INTERNAL_Globals.getConfiguration().minThroughputTestDelta = seconds;
    }

    static long getMinThroughputTestDelta() {
        return getLong(TNAT_SDK_Configuration.minThroughputTestDelta,
                TNAT_SDK_StaticDefaultValues.minThroughputTestDeltaInSeconds);
    }

    static void setMinResponseTestDelta(long seconds) {
        setLong(TNAT_SDK_Configuration.minResponseTestDelta, seconds);
        TNAT_INTERNAL_Globals.getConfiguration().minResponseTestDelta = seconds;
    }

    static long getMinResponseTestDelta() {
        return getLong(TNAT_SDK_Configuration.minResponseTestDelta,
                TNAT_SDK_StaticDefaultValues.minResponseTestDeltaInSeconds);
    }

    static void setMinPassiveTestDelta(long seconds) {
        setLong(TNAT_SDK_Configuration.minPassiveTestDelta, seconds);
        TNAT_INTERNAL_Globals.getConfiguration().minPassiveTestDelta = seconds;
    }

    static long getMinPassiveTestDelta() {
        return getLong(TNAT_SDK_Configuration.minPassiveTestDelta,
                TNAT_SDK_StaticDefaultValues.minPassiveTestDeltaInSeconds);
    }

    /**
     * The filter lists have no stored form: they are the lists in TNAT_SDK_StaticDefaultValues,
     * empty unless filled there.
     */
    static ArrayList<Double[]> getLocationFilter() {
        return TNAT_SDK_StaticDefaultValues.locationFilter;
    }

    static ArrayList<String> getNetworkTestFilter() {
        return TNAT_SDK_StaticDefaultValues.networkTestFilter;
    }

    static boolean isPassiveModeEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enablePassiveMode, TNAT_SDK_StaticDefaultValues.enablePassiveMode);
    }

    static void setPassiveModeEnabled(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enablePassiveMode, b);
    }

    static boolean isQoSTestOnLocationChange() {
        return isEnabled(TNAT_SDK_Configuration.enableQoSTestOnLocationChange,
                TNAT_SDK_StaticDefaultValues.enableQoSTestOnLocationChange);
    }

    static void setQoSTestOnLocationChange(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableQoSTestOnLocationChange, b);
    }

    static void enablePeriodicExport(boolean b) {
        setEnabled(TNAT_SDK_Configuration.exportTimerEnabled, b);
    }

    static boolean isPeriodicExportEnabled() {
        return isEnabled(TNAT_SDK_Configuration.exportTimerEnabled, TNAT_SDK_StaticDefaultValues.exportTimerEnabled);
    }

    static int getPeriodicExportTimerFrequency() {
        return getInt(TNAT_SDK_Configuration.exportFrequency, TNAT_SDK_StaticDefaultValues.exportFrequency);
    }

    static void setPeriodicExportTimerFrequency(int minutes) throws TUException {
        setFrequency(TNAT_SDK_Configuration.exportFrequency, minutes, getMinPeriodicExportFrequency());
    }

    static void enablePeriodicServerResponseTest(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enablePeriodicServerResponse, b);
    }

    static void enableServerResponseTestOverCellular(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableServerResponseTestOverCellular, b);
    }

    static void enableThroughputTestOverCellular(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableThroughputTestOverCellular, b);
    }

    static void setServerResponseTestFrequency(int seconds) throws TUException {
        setFrequency(TNAT_SDK_Configuration.periodicServerResponseTestFrequency, seconds,
                getMinimumServerResponseFrequency());
    }

    static void exportOnCellular(boolean b) {
        setEnabled(TNAT_SDK_Configuration.exportOnCellular, b);
    }

    static boolean isExportingOnCellular() {
        return isEnabled(TNAT_SDK_Configuration.exportOnCellular, TNAT_SDK_StaticDefaultValues.exportOnCellular);
    }

    static void exportOnWifi(boolean b) {
        setEnabled(TNAT_SDK_Configuration.exportOnWifi, b);
    }

    static boolean isExportingOnWifi() {
        return isEnabled(TNAT_SDK_Configuration.exportOnWifi, TNAT_SDK_StaticDefaultValues.exportOnWifi);
    }

    static void setDynamicConfigurationEnabled(boolean b) {
        setEnabled(TNAT_SDK_Configuration.dynamicConfigurationEnabled, b);
    }

    static boolean isDynamicConfigurationEnabled() {
        return isEnabled(TNAT_SDK_Configuration.dynamicConfigurationEnabled,
                TNAT_SDK_StaticDefaultValues.dynamicConfigurationEnabled);
    }

    static void enablePeriodicThroughputTest(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enablePeriodicThroughputTest, b);
    }

    static boolean isPeriodicServerResponseTestEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enablePeriodicServerResponse,
                TNAT_SDK_StaticDefaultValues.enablePeriodicServerResponseTest);
    }

    static boolean isServerResponseTestOverCellularEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enableServerResponseTestOverCellular,
                TNAT_SDK_StaticDefaultValues.enableServerResponseTestOverCellular);
    }

    static boolean isThroughputOverCellularEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enableThroughputTestOverCellular,
                TNAT_SDK_StaticDefaultValues.enableThroughputTestOverCellular);
    }

    static int getServerResponseTestFrequency() {
        return getInt(TNAT_SDK_Configuration.periodicServerResponseTestFrequency,
                TNAT_SDK_StaticDefaultValues.periodicServerResponseTestFrequency);
    }

    static boolean isPeriodicThroughputTestEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enablePeriodicThroughputTest,
                TNAT_SDK_StaticDefaultValues.enablePeriodicThroughputTest);
    }

    static int getPeriodicThroughputFrequency() {
        return getInt(TNAT_SDK_Configuration.periodicThroughputTestFrequency,
                TNAT_SDK_StaticDefaultValues.periodicThroughputTestFrequency);
    }

    static void setPeriodicThroughputFrequency(int seconds) throws TUException {
        setFrequency(TNAT_SDK_Configuration.periodicThroughputTestFrequency, seconds, getMinimumPeriodicTPFrequency());
    }

    static int getMinimumPeriodicTPFrequency() {
        return TNAT_SDK_StaticDefaultValues.minimumPeriodicThroughputFrequency;
    }

    static int getMinPeriodicExportFrequency() {
        return TNAT_SDK_StaticDefaultValues.minimumPeriodicExportTimerFrequency;
    }

    static int getMinimumServerResponseFrequency() {
        return TNAT_SDK_StaticDefaultValues.minimumServerResponseTestFrequency;
    }

    static void enableQoSTestOnConnectivityChange(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableQoSTestOnConnectivityChange, b);
    }

    static boolean isQoSTestOnConnectivityChangeEnabled() {
        return isEnabled(TNAT_SDK_Configuration.enableQoSTestOnConnectivityChange,
                TNAT_SDK_StaticDefaultValues.enableQoSTestOnConnectivityChange);
    }

    static void enableCollectingWifiScans(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableCollectingWifiScans, b);
    }

    static boolean isCollectingWifiScans() {
        return isEnabled(TNAT_SDK_Configuration.enableCollectingWifiScans,
                TNAT_SDK_StaticDefaultValues.enableCollectingWifiScans);
    }

    static void enableCollectingAppDataUsage(boolean b) {
        setEnabled(TNAT_SDK_Configuration.enableCollectingApplicationDataUsage, b);
    }

    static boolean isCollectingAppDataUsage() {
        return isEnabled(TNAT_SDK_Configuration.enableCollectingApplicationDataUsage,
                TNAT_SDK_StaticDefaultValues.enableCollectingApplicationDataUsage);
    }
}
