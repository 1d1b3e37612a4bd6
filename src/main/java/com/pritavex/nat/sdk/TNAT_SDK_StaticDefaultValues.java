/*
 * Holds the package's built-in defaults: fixed settings as static final constants, adjustable ones
 * as plain static fields, and QoS test defaults read from TTQoSSDK when the class is first
 * initialized. The private broadcast strings and export multiplier are reached only through the
 * getters at the end.
 */
package com.pritavex.nat.sdk;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.qos.sdk.TTQoSTestSize;

import java.util.ArrayList;

/**
 * Default or static values that are statically configured for this NAT release
 */
class TNAT_SDK_StaticDefaultValues {

    /**
     * Non-final fields can be reassigned at run time; static final primitives with constant values
     * are compile-time constants copied into calling classes, so changing them needs those classes
     * rebuilt.
     */
    static public boolean enablePassiveMode = true;
    static public final boolean exportTimerEnabled = true;
    static public final int exportFrequency = 1440;
    static public boolean exportOnWifi = true;
    static public boolean exportOnCellular = true;
    static public boolean dynamicConfigurationEnabled = true;
    
    static public final boolean enableQoSTestOnConnectivityChange = true;
    static public final boolean enableCollectingWifiScans = false;
    static public boolean enableCollectingApplicationDataUsage = false;

    /**
     * The L suffix is required because the value exceeds the int maximum of 2,147,483,647.
     */
    static public final long mobileMonthlyQuota = 3000000000L;

    /**
     * Equal to 8 × 1024 × 1024; the soft limit below is 5 × 1024 × 1024, so it stays under this
     * one.
     */
    static public final long hardFileLimit = 8388608L;
    static public final long softFileLimit = 5242880L;
    private static final double multiplierForDataExportBuffer = 0.9;
    
    static public Boolean exportLogsWithData = false;

    static public final int minimumLocationTime = 10;
    static public final int minimumLocationDistance = 5;
    static public final int locationUpdateTime = 20;
    static public final int locationUpdateDistance = 30;
    
    static public boolean enableQoSTestOnLocationChange = true; // QoS Tests

    static public boolean shouldAutoUpdate = false;
    static public long shouldAutoUpdateFreq = 0;

    /**
     * Mutable shared lists; isCurrentServiceProviderInList and isCurrentLocationInRange treat an
     * empty list as a pass, and each location entry must hold exactly four values in the order
     * swLat, swLon, neLat, neLon.
     */
    static public ArrayList<String> networkTestFilter = new ArrayList<String>();
    static public ArrayList<Double[]> locationFilter = new ArrayList<Double[]>();
    /**
     * As a minimum for the timeDelta >= minimum checks in shouldRunPassiveTest and its siblings,
     * zero passes whenever the current time is at or after the last test time, e.g. 500 − 500 = 0
     * ≥ 0.
     */
    static public long minPassiveTestDeltaInSeconds = 0;
    static public long minResponseTestDeltaInSeconds = 0;
    static public long minThroughputTestDeltaInSeconds = 0;
    static public final int minimumPeriodicThroughputFrequency = 120;
    static public final int minimumServerResponseTestFrequency = 30;
    
    static public final int minimumPeriodicExportTimerFrequency = 0; // no minimum
    
    static public final boolean enablePeriodicServerResponseTest = true;
    static public final int periodicServerResponseTestFrequency = 60;
    static public final boolean enableServerResponseTestOverCellular = true;
    /**
     * As the delta in passesNetworkLocationTestFilter, 1 is always reached by the incremented
     * counter, 0 + 1 = 1, so every call passes and the counter resets to 0.
     */
    static public final int locationThroughputTestDelta = 1;
    
    static public final boolean enablePeriodicThroughputTest = true;
    static public final int periodicThroughputTestFrequency = 300;
    static public final boolean enableThroughputTestOverCellular = false;
    static public final int locationServerResponseTestDelta = 1;
    
    /* Server Response Time Test Defaults */
    static public TTQoSTestSize.TestSize qosTestSize = TTQoSSDK.getThroughputTestSize();
    /**
     * Static initializers run in textual order on first use of this class, so these calls into
     * TTQoSSDK happen then.
     */
    static public Integer qosNumberOfServerResponseTestPackets = TTQoSSDK.getMinimumNumberOfPackets();
    static public Integer qosServerResponseTestPacketSize = TTQoSSDK.getMinimumServerResponseTestPacketSize();
    static public Integer qosServerResponseTestTimeout = TTQoSSDK.getMinimumServerResponseTimeOut();
    
    /* Throughput Test Defaults */
    static public Integer qosThroughputTestDownloadTimeout = TTQoSSDK.getMinimumThroughputTestDownloadTimeout();
    static public Integer qosThroughputTestUploadTimeout = TTQoSSDK.getMinimumThroughputTestUploadTimeout();
    
    /* Setting the Possible NAT Live Location updates */
	static public final TNAT_SDK.TTNATLocationRequestType locationType = TNAT_SDK.TTNATLocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY;
    
    /* Values for Broadcast Action */
    private static final String NAT_INITIALIZATION_COMPLETE = "TNAT: INITIALIZATION_COMPLETE";
    private static final String NAT_INITIALIZATION_COMPLETE_SUCCESS_EXTRA = "TNAT: INITIALIZATION_SUCCESS";
    private static final String NEW_DSC_PROCESSED_ACTION = "TNAT: DSC_PROCESSED_Action";
    private static final String NAT_TP_ACTION = "TNAT: QoSTP_Action";
    
    public static double getMultiplierForDataExportBuffer () {
    	return multiplierForDataExportBuffer;
    }
    
    public static String getNatInitializationComplete_SuccessExtra () {
    	return NAT_INITIALIZATION_COMPLETE_SUCCESS_EXTRA;
    }
    
    public static String getNatInitializationComplete () {
    	return NAT_INITIALIZATION_COMPLETE;
    }
    
    public static String getNAT_TP_ACTION () {
    	return NAT_TP_ACTION;
    }
    
    public static String getNewDscProcessedAction () {
    	return NEW_DSC_PROCESSED_ACTION;
    }
    
}
