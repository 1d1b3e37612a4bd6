package com.pritavex.nat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.AsyncTask;

import com.pritavex.nat.sdk.TNAT_SDK_NetworkFilter.NetworkFilterTag;
import com.pritavex.nat.sdk.TNAT_SDK_NetworkFilter.NetworkTestTypeTag;
import com.pritavex.utilities.TUException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TNAT_NetworkFilterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TNAT_INTERNAL_Globals.setContext(app);
        TNAT_INTERNAL_Globals.setConfiguration(new TNAT_SDK_ConfigurationContainer());
        TNAT_SDK_NetworkFilter.clearFilterList();
    }

    private static void addFilter(NetworkFilterTag tag, AsyncTask<Void, Void, Boolean> condition) throws TUException {
        TNAT_SDK_NetworkFilter.addFilter(new TNAT_SDK_NetworkFilter().new NetworkFilterObject(tag, condition));
    }

    @Test
    public void aFilterThatRefusesStopsTheTestAndOneThatAgreesLetsItRun() throws Exception {
        TNAT_SDK_AutomationConfiguration.setMinPassiveTestDelta(3600);
        TNAT_SDK_NetworkFilter.setLastTestTime(app, System.currentTimeMillis() / 1000, NetworkTestTypeTag.PassiveTAG);
        addFilter(NetworkFilterTag.PassiveTAG, new TNAT_SDK_NetworkFilterAsyncs.PassiveTestFilterAsync());
        addFilter(NetworkFilterTag.ResponseTAG, new TNAT_SDK_NetworkFilterAsyncs.ResponseTestFilterAsync());
        assertFalse(TNAT_SDK_NetworkFilter.fullFilterTests(app, NetworkFilterTag.PassiveTAG));
        assertTrue(TNAT_SDK_NetworkFilter.fullFilterTests(app, NetworkFilterTag.ResponseTAG));

        // The same registered filters are evaluated again, on the settings as they are now.
        assertFalse(TNAT_SDK_NetworkFilter.fullFilterTests(app, NetworkFilterTag.PassiveTAG));
        TNAT_SDK_NetworkFilter.setLastTestTime(app, System.currentTimeMillis() / 1000 - 7200, NetworkTestTypeTag.PassiveTAG);
        assertTrue(TNAT_SDK_NetworkFilter.fullFilterTests(app, NetworkFilterTag.PassiveTAG));
    }

    @Test
    public void theFiltersReadTheSettingsAsStored() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        TNAT_SDK_AutomationConfiguration.setMinResponseTestDelta(3600);
        TNAT_SDK_NetworkFilter.setLastTestTime(app, now - 60, NetworkTestTypeTag.ResponseTAG);
        assertEquals(now - 60, TNAT_SDK_NetworkFilter.returnLastTestTime(app, NetworkTestTypeTag.ResponseTAG));
        assertFalse(TNAT_SDK_NetworkFilter.passesNetworkTestFilter(app, NetworkTestTypeTag.ResponseTAG));
        TNAT_SDK_NetworkTestObject due = TNAT_SDK_NetworkFilter.shouldRunTestsBasedOfFrequency(app);
        assertTrue(due.shouldRunPassiveTest());
        assertFalse(due.shouldRunResponseTest());
        assertTrue(due.shouldRunThroughputTest());
        TNAT_SDK.resetNATSettingsToDefaultValues();
        assertTrue(TNAT_SDK_NetworkFilter.passesNetworkTestFilter(app, NetworkTestTypeTag.ResponseTAG));

        // A throughput test on every third location change, counted in the store.
        TNAT_SDK_LocationConfiguration.setLocationThroughputeTestDelta(3);
        TNAT_INTERNAL_Globals.setConfiguration(new TNAT_SDK_ConfigurationContainer());
        assertFalse(TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(app, true));
        assertFalse(TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(app, true));
        assertTrue(TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(app, true));
        assertFalse(TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(app, true));
        assertTrue(TNAT_SDK_NetworkFilter.passesNetworkLocationTestFilter(app, false));
    }
}
