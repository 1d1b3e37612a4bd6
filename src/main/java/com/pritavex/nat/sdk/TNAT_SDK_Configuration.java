/*
 * Holds the string keys under which SDK settings are saved to and read from shared preferences;
 * each constant is only a key name, and its text, though it reads like a method call, is never
 * invoked. Setters and getters in the configuration classes, such as the location settings, pass
 * these constants to the preference helpers, so the same key must be used for both the write and
 * the read of a value. Changing a key's text leaves any value already saved under the old text
 * unreachable, and the getter then falls back to its default. Each key must stay distinct, or two
 * settings would overwrite one stored value.
 */
package com.pritavex.nat.sdk;

/**
 * There are different Configuration that are relevant to each test type. These
 * configuration objects contain the initialization and the get/sets which
 * access it. This class holds the shared preference keys for these values. {@link TNAT_SDK_AutomationConfiguration}
 * {@link TNAT_SDK_LocationConfiguration} {@link TNAT_SDK_QOS_Configuration}
 */
public class TNAT_SDK_Configuration {
	/**
	 * Keys for the on/off automation switches, with periodic export first and then the passive,
	 * connectivity, location, cellular, scan, log, app-usage, dynamic-configuration and
	 * periodic-test flags.
	 */
	protected static final String exportTimerEnabled = "TNAT_SDK_AutomationConfiguration.isPeriodicExportEnabled()";
	protected static final String exportFrequency = "TNAT_SDK_AutomationConfiguration.getPeriodicExportTimerFrequency()";
	protected static final String enablePassiveMode = "TNAT_SDK_AutomationConfiguration.isPassiveModeEnabled()";
	protected static final String enableQoSTestOnConnectivityChange = "TNAT_SDK_AutomationConfiguration.isQoSTestOnConnectivityChangeEnabled()";
	protected static final String enableQoSTestOnLocationChange = "TNAT_SDK_AutomationConfiguration.isQoSTestOnLocationChange()";
	protected static final String enableThroughputTestOverCellular = "TNAT_SDK_AutomationConfiguration.isThroughputOverCellularEnabled()";
	protected static final String enableServerResponseTestOverCellular = "TNAT_SDK_AutomationConfiguration.isServerResponseTestOverCellularEnabled()";
	protected static final String enableCollectingWifiScans = "TNAT_SDK_AutomationConfiguration.isCollectingWifiScans()";
	protected static final String enableExportingLogsWithData = "TNAT_SDK_AutomationConfiguration.isExportingLogsWithData()";
	protected static final String enableCollectingApplicationDataUsage = "TNAT_SDK_AutomationConfiguration.isCollectingAppDataUsage()";
	protected static final String dynamicConfigurationEnabled = "TNAT_SDK_AutomationConfiguration.isDynamicConfigurationEnabled()";
	protected static final String enablePeriodicServerResponse = "TNAT_SDK_AutomationConfiguration.isPeriodicServerResponseTestEnabled()";
	protected static final String enablePeriodicThroughputTest = "TNAT_SDK_AutomationConfiguration.isPeriodicThroughputTestEnabled()";

	/**
	 * Keys for the minimum spacing between passive, throughput and server response tests.
	 */
	protected static final String minPassiveTestDelta = "TNAT_SDK_AutomationConfiguration.getMinPassiveTestDelta()";
	protected static final String minThroughputTestDelta = "TNAT_SDK_AutomationConfiguration.getMinThroughputTestDelta()";
	protected static final String minResponseTestDelta = "TNAT_SDK_AutomationConfiguration.getMinResponseTestDelta()";

	/**
	 * Keys for test frequencies, location and network filters, and export conditions. The two
	 * file-size keys carry SystemConfiguration text, but they live in this same key set.
	 */
	protected static final String periodicServerResponseTestFrequency = "TNAT_SDK_AutomationConfiguration.getServerResponseTestFrequency()";
	protected static final String periodicThroughputTestFrequency = "TNAT_SDK_AutomationConfiguration.getPeriodicThroughputFrequency()";
	protected static final String locationRangeFilter = "TNAT_SDK_AutomationConfiguration.getLocationFilter()";
	protected static final String networkProviderTestFilter = "TNAT_SDK_AutomationConfiguration.getNetworkTestFilter()";
	protected static final String hardFileLimit = "TNAT_SDK_SystemConfiguration.getHardFileSizeLimitation()";
	protected static final String softFileLimit = "TNAT_SDK_SystemConfiguration.getSoftFileSizeLimitation()";
	protected static final String exportOnWifi = "TNAT_SDK_AutomationConfiguration.isExportingOnWifi()";
	protected static final String exportOnCellular = "TNAT_SDK_AutomationConfiguration.isExportingOnCellular()";
	/**
	 * Read and written by the location configuration: the update distance, the update time and the
	 * request type, which is stored as an enum ordinal.
	 */
	protected static final String locationUpdateDistance = "TNAT_SDK_LocationConfiguration.getLocationUpdateDistance()";
	protected static final String locationUpdateTime = "TNAT_SDK_LocationConfiguration.getLocationUpdateTime()";
	protected static final String locationRequestType = "TNAT_SDK_LocationConfiguration.getLocationType()";

	/**
	 * Per-test spacing keys used by the location configuration, each with its own static default.
	 */
	protected static final String locationServerResponseTestDelta = "TNAT_SDK_LocationConfiguration.getLocationServerResponseTestDelta()";
	protected static final String locationThroughputTestDelta = "TNAT_SDK_LocationConfiguration.getLocationThroughputTestDelta()";

	/**
	 * Keys for the QoS test timeouts, packet counts and throughput size. Their text names the QoS
	 * SDK getters, but they are plain keys like the rest.
	 */
	protected static final String throughputTestDownloadTimeout = "TTQoSSDK.getThroughputTestDownloadTimeOut()";
	protected static final String throughputTestUploadTimeout = "TTQoSSDK.getThroughputTestUploadTimeOut()";
	protected static final String serverResponseTestTimeout = "TTQoSSDK.getServerResponseTestTimeOut()";

	protected static final String numberOfServerResponseTestPackets = "TTQoSSDK.getNumberOfServerResponseTestPackets()";
	protected static final String serverResponseTestPacketSize = "TTQoSSDK.getServerResponseTestPacketSize()";
	protected static final String testSize = "TTQoSSDK.getThroughputTestSize()";

	/**
	 * Short keys for the server response, download and upload URLs, named unlike the method-style
	 * keys above.
	 */
	protected static final String sharedPreferenceSRKey = "ServerResponseURL";
	protected static final String sharedPreferenceDLKey = "DownloadURL";
	protected static final String sharedPreferenceULKey = "UploadURL";
}
