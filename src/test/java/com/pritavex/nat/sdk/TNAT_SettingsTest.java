package com.pritavex.nat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.SharedPreferences;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUDBUtilityFunctions;
import com.pritavex.utilities.TUException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.QosUdpEcho;

@RunWith(RobolectricTestRunner.class)
public class TNAT_SettingsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TNAT_INTERNAL_Globals.setContext(app);
        TNAT_INTERNAL_Globals.setConfiguration(new TNAT_SDK_ConfigurationContainer());
        TNAT_INTERNAL_Globals.setDBUtilities(new TUDBUtilityFunctions());
    }

    private SharedPreferences store() {
        return app.getSharedPreferences(TUConfiguration.getConfigurationPreferenceFileName(app), 0);
    }

    private interface Setter {
        void set() throws TUException;
    }

    private static void assertRefused(Setter setter) {
        try {
            setter.set();
            fail("value accepted");
        } catch (TUException expected) {
        }
    }

    private static void setNonDefaults() throws TUException {
        TNAT_SDK.enablePassiveMode(false);
        TNAT_SDK.enablePeriodicServerResponseTest(false);
        TNAT_SDK.setPeriodicServerResponseTestFrequency(45);
        TNAT_SDK.enablePeriodicThroughputTest(false);
        TNAT_SDK.setPeriodicThroughputTestFrequency(600);
        TNAT_SDK.enableQoSTestOnConnectivityChange(false);
        TNAT_SDK.enableQoSTestOnLocationChange(false);
        TNAT_SDK.enableServerResponseTestOverCellular(false);
        TNAT_SDK.enableThroughputTestOverCellular(true);
        TNAT_SDK.setPeriodicExportFrequency(0);
        TNAT_SDK.enableExportOverCellular(false);
        TNAT_SDK.enableExportOverWiFi(false);
        TNAT_SDK.enableDynamicConfiguration(false);
        TNAT_SDK.enableCollectingWifiScans(true);
        TNAT_SDK.enableCollectingAppDataUsage(true);
        TNAT_SDK.setLocationUpdateDistance(50);
        TNAT_SDK.setLocationUpdateTime(40);
        TNAT_SDK.setLocationRequestType(TNAT_SDK.TTNATLocationRequestType.PRIORITY_LOW_POWER);
        TNAT_SDK.setSoftFileSizeLimitation(6000000L);
        TNAT_SDK.setHardFileSizeLimitation(9000000L);
        TNAT_SDK_AutomationConfiguration.setMinPassiveTestDelta(100);
        TNAT_SDK_AutomationConfiguration.setMinResponseTestDelta(200);
        TNAT_SDK_AutomationConfiguration.setMinThroughputTestDelta(300);
        TNAT_SDK.setNumberOfServerResponseTestPackets(TNAT_SDK.getMinimumNumberOfPackets() + 5);
        TNAT_SDK.setServerResponseTestPacketSize(TNAT_SDK.getMinimumServerResponseTestPacketSize() + 6);
        TNAT_SDK.setServerResponseTestTimeOut(TNAT_SDK.getMinimumServerResponseTimeOut() + 7);
        TNAT_SDK.setThroughputTestDownloadTimeOut(TNAT_SDK.getMinimumThroughputTestDownloadTimeout() + 8);
        TNAT_SDK.setThroughputTestUploadTimeOut(TNAT_SDK.getMinimumThroughputTestUploadTimeout() + 9);
        TNAT_SDK.setThroughputTestSize(TNAT_SDK.TNAT_TestSize.HUGE_TEST);
    }

    @Test
    public void settingsAreReadBackAndSurviveANewReadFromTheStore() throws Exception {
        setNonDefaults();
        assertFalse(TNAT_SDK.isPassiveModeEnabled());
        assertFalse(TNAT_SDK.isPeriodicServerResponseTestEnabled());
        assertEquals(45, TNAT_SDK.getServerResponseTestFrequency());
        assertFalse(TNAT_SDK.isPeriodicThroughputTestEnabled());
        assertEquals(600, TNAT_SDK.getPeriodicThroughputTestFrequency());
        assertFalse(TNAT_SDK.isQoSTestOnConnectivityChangeEnabled());
        assertFalse(TNAT_SDK.isQoSTestOnLocationChange());
        assertFalse(TNAT_SDK.isServerResponseTestOverCellularEnabled());
        assertTrue(TNAT_SDK.isThroughputTestOverCellularEnabled());
        assertFalse(TNAT_SDK.isPeriodicExportEnabled());
        assertEquals(0, TNAT_SDK.getPeriodicExportFrequency());
        assertFalse(TNAT_SDK.isExportingOnCellular());
        assertFalse(TNAT_SDK.isExportingOnWiFi());
        assertFalse(TNAT_SDK.isDynamicConfigurationEnabled());
        assertTrue(TNAT_SDK.isCollectingWifiScans());
        assertTrue(TNAT_SDK.isCollectingAppDataUsage());
        assertEquals(50, TNAT_SDK.getLocationUpdateDistance());
        assertEquals(40, TNAT_SDK.getLocationUpdateTime());
        assertEquals(TNAT_SDK.TTNATLocationRequestType.PRIORITY_LOW_POWER, TNAT_SDK.getLocationRequestType());
        assertEquals(6000000L, TNAT_SDK.getSoftFileSizeLimitation());
        assertEquals(9000000L, TNAT_SDK.getHardFileSizeLimitation());
        assertEquals(TNAT_SDK.getMinimumNumberOfPackets() + 5, TNAT_SDK.getNumberOfServerResponseTestPackets());
        assertEquals(TNAT_SDK.getMinimumServerResponseTestPacketSize() + 6, TNAT_SDK.getServerResponseTestPacketSize());
        assertEquals(TNAT_SDK.getMinimumServerResponseTimeOut() + 7, TNAT_SDK.getServerResponseTestTimeOut());
        assertEquals(TNAT_SDK.getMinimumThroughputTestDownloadTimeout() + 8, TNAT_SDK.getThroughputTestDownloadTimeOut());
        assertEquals(TNAT_SDK.getMinimumThroughputTestUploadTimeout() + 9, TNAT_SDK.getThroughputTestUploadTimeOut());
        assertEquals(TNAT_SDK.TNAT_TestSize.HUGE_TEST, TNAT_SDK.getThroughputTestSize());
        // The values are in the preference file itself, and a container made anew reads them.
        assertEquals(45, store().getInt(TNAT_SDK_Configuration.periodicServerResponseTestFrequency, -1));
        assertEquals(0, store().getInt(TNAT_SDK_Configuration.enablePassiveMode, -1));
        TNAT_SDK_ConfigurationContainer fresh = new TNAT_SDK_ConfigurationContainer();
        assertEquals(100, fresh.minPassiveTestDelta);
        assertEquals(200, fresh.minResponseTestDelta);
        assertEquals(300, fresh.minThroughputTestDelta);
    }

    @Test
    public void valuesOutsideTheirBoundsAreRefusedAndLeaveTheSettingAsItWas() throws Exception {
        assertEquals(30, TNAT_SDK.getMinServerResponseTestFrequency());
        assertEquals(120, TNAT_SDK.getMinPeriodicThroughputTestFrequency());
        assertEquals(0, TNAT_SDK.getMinPeriodicExportFrequency());
        TNAT_SDK.setPeriodicServerResponseTestFrequency(30);
        TNAT_SDK.setPeriodicThroughputTestFrequency(120);
        assertRefused(() -> TNAT_SDK.setPeriodicServerResponseTestFrequency(29));
        assertRefused(() -> TNAT_SDK.setPeriodicThroughputTestFrequency(119));
        assertRefused(() -> TNAT_SDK_AutomationConfiguration.setServerResponseTestFrequency(29));
        assertRefused(() -> TNAT_SDK_AutomationConfiguration.setPeriodicThroughputFrequency(119));
        assertRefused(() -> TNAT_SDK.setPeriodicExportFrequency(-1));
        assertEquals(30, TNAT_SDK.getServerResponseTestFrequency());
        assertEquals(120, TNAT_SDK.getPeriodicThroughputTestFrequency());
        assertEquals(1440, TNAT_SDK.getPeriodicExportFrequency());

        int packets = TNAT_SDK.getNumberOfServerResponseTestPackets();
        assertRefused(() -> TNAT_SDK.setNumberOfServerResponseTestPackets(TNAT_SDK.getMaximumNumberOfPackets() + 1));
        assertRefused(() -> TNAT_SDK.setServerResponseTestPacketSize(TNAT_SDK.getMaximumServerResponseTestPacketSize() + 1));
        assertRefused(() -> TNAT_SDK.setServerResponseTestTimeOut(TNAT_SDK.getMinimumServerResponseTimeOut() - 1));
        assertRefused(() -> TNAT_SDK.setThroughputTestDownloadTimeOut(TNAT_SDK.getMinimumThroughputTestDownloadTimeout() - 1));
        assertRefused(() -> TNAT_SDK.setThroughputTestUploadTimeOut(TNAT_SDK.getMinimumThroughputTestUploadTimeout() - 1));
        assertEquals(packets, TNAT_SDK.getNumberOfServerResponseTestPackets());

        assertRefused(() -> TNAT_SDK.setSoftFileSizeLimitation(5242879L));
        assertRefused(() -> TNAT_SDK.setHardFileSizeLimitation(16777217L));
    }

    @Test
    public void resetGivesTheDefaults() throws Exception {
        setNonDefaults();
        TNAT_SDK.resetNATSettingsToDefaultValues();
        assertTrue(TNAT_SDK.isPassiveModeEnabled());
        assertTrue(TNAT_SDK.isPeriodicServerResponseTestEnabled());
        assertEquals(60, TNAT_SDK.getServerResponseTestFrequency());
        assertTrue(TNAT_SDK.isPeriodicThroughputTestEnabled());
        assertEquals(300, TNAT_SDK.getPeriodicThroughputTestFrequency());
        assertTrue(TNAT_SDK.isQoSTestOnConnectivityChangeEnabled());
        assertTrue(TNAT_SDK.isQoSTestOnLocationChange());
        assertTrue(TNAT_SDK.isServerResponseTestOverCellularEnabled());
        assertFalse(TNAT_SDK.isThroughputTestOverCellularEnabled());
        assertTrue(TNAT_SDK.isPeriodicExportEnabled());
        assertEquals(1440, TNAT_SDK.getPeriodicExportFrequency());
        assertTrue(TNAT_SDK.isExportingOnCellular());
        assertTrue(TNAT_SDK.isExportingOnWiFi());
        assertTrue(TNAT_SDK.isDynamicConfigurationEnabled());
        assertFalse(TNAT_SDK.isCollectingWifiScans());
        assertFalse(TNAT_SDK.isCollectingAppDataUsage());
        assertEquals(30, TNAT_SDK.getLocationUpdateDistance());
        assertEquals(20, TNAT_SDK.getLocationUpdateTime());
        assertEquals(TNAT_SDK.TTNATLocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY, TNAT_SDK.getLocationRequestType());
        assertEquals(5242880L, TNAT_SDK.getSoftFileSizeLimitation());
        assertEquals(8388608L, TNAT_SDK.getHardFileSizeLimitation());
        assertEquals(TNAT_SDK.getMinimumNumberOfPackets(), TNAT_SDK.getNumberOfServerResponseTestPackets());
        assertEquals(TNAT_SDK.getMinimumServerResponseTestPacketSize(), TNAT_SDK.getServerResponseTestPacketSize());
        assertEquals(TNAT_SDK.getMinimumServerResponseTimeOut(), TNAT_SDK.getServerResponseTestTimeOut());
        assertEquals(TNAT_SDK.getMinimumThroughputTestDownloadTimeout(), TNAT_SDK.getThroughputTestDownloadTimeOut());
        assertEquals(TNAT_SDK.getMinimumThroughputTestUploadTimeout(), TNAT_SDK.getThroughputTestUploadTimeOut());
        assertEquals(TNAT_SDK_StaticDefaultValues.qosTestSize.name(), TNAT_SDK.getThroughputTestSize().name());
        TNAT_SDK_ConfigurationContainer live = TNAT_INTERNAL_Globals.getConfiguration();
        assertEquals(0, live.minPassiveTestDelta);
        assertEquals(0, live.minResponseTestDelta);
        assertEquals(0, live.minThroughputTestDelta);
    }

    @Test
    public void withNothingStoredOrNoContextTheDefaultsAreRead() throws Exception {
        // Nothing stored: the location type is the default's, not the type at its priority number.
        assertEquals(TNAT_SDK.TTNATLocationRequestType.PRIORITY_BALANCED_POWER_ACCURACY, TNAT_SDK.getLocationRequestType());
        assertEquals(10, TNAT_SDK.getLocationUpdateTime());
        assertEquals(5, TNAT_SDK.getLocationUpdateDistance());
        TNAT_SDK.setPeriodicServerResponseTestFrequency(45);

        // Before initialization there is no context: nothing crashes, writes are dropped.
        TNAT_INTERNAL_Globals.setContext(null);
        TNAT_SDK.setPeriodicServerResponseTestFrequency(90);
        TNAT_SDK.enablePassiveMode(false);
        assertEquals(60, TNAT_SDK.getServerResponseTestFrequency());
        assertTrue(TNAT_SDK.isPassiveModeEnabled());
        TNAT_INTERNAL_Globals.setContext(app);
        assertEquals(45, TNAT_SDK.getServerResponseTestFrequency());
    }

    @Test
    public void errorCountAndItsTimerLiveInTheStore() {
        // The third error within a day shuts the SDK down; that needs the count and the time of the
        // first error to be kept between calls.
        assertFalse(TNAT_SDK_Logger.trackError());
        assertFalse(TNAT_SDK_Logger.trackError());
        assertEquals(2, TNAT_INTERNAL_Preference.getErrorCount(app));
        assertTrue(TNAT_SDK_Logger.trackError());
        assertEquals(1, store().getInt("TNAT_INTERNAL_Preference.getKillFlag()", 0));
        TNAT_INTERNAL_Preference.setLastErrorCountTimer(app, 0);
        assertFalse(TNAT_SDK_Logger.trackError());
        assertEquals(1, TNAT_INTERNAL_Preference.getErrorCount(app));
    }

    @Test
    public void qosSettingsSetThroughTheFacadeAreTheOnesTheNextTestUses() throws Exception {
        QosUdpEcho echo = new QosUdpEcho();
        echo.start();
        try {
            TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
            TTQoSSDK.initialize(app);
            int packets = TNAT_SDK.getMinimumNumberOfPackets() + 5;
            TNAT_SDK.setNumberOfServerResponseTestPackets(packets);
            TNAT_SDK.setThroughputTestUploadTimeOut(TNAT_SDK.getMinimumThroughputTestUploadTimeout() + 3);
            assertTrue(TNAT_SDK.startServerResponseTestBlocking());
            assertEquals(packets, echo.getReceivedCount());
            assertEquals(packets, TNAT_SDK.getNumPacketsSent());
            assertEquals(TNAT_SDK.getMinimumThroughputTestUploadTimeout() + 3, TTQoSSDK.getThroughputTestUploadTimeOut());
        } finally {
            TTQoSSDK.uninitialize();
            echo.stop();
        }
    }
}
