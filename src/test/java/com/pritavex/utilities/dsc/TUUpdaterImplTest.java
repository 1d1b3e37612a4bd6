package com.pritavex.utilities.dsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TUUpdaterImplTest {

    @Test
    public void storedConfigurationChangesWhatTheUpdaterHandsOut() {
        Application app = RuntimeEnvironment.getApplication();
        TUUpdater updater = TUUpdaterFactory.getATuUpdater(app);
        assertEquals(TUUpdaterImpl.DEFAULTCHECKIPURL, updater.getLatestCheckIPUrl());
        assertFalse(updater.getLatestCheckIPFlag());
        assertTrue(updater.getLatestOnConnectionChangeReporting());
        assertEquals(3000000000L, updater.getMobileMonthlyQuota());

        new CPPSharedPreferences(app).putLatestConfiguration("tut", "{"
                + "\"tutCheckIPUrl\":\"http://127.0.0.1:1/checkip\",\"tutCheckIP\":true,"
                + "\"tutDeploymentCheckUrl\":\"http://127.0.0.1:1/tokenCheck\","
                + "\"tutExportLogServerUrl\":\"http://127.0.0.1:1/upload\","
                + "\"tutPushServerBaseUrl\":\"http://127.0.0.1:1/\",\"tutEnablePushNotifications\":\"true\","
                + "\"tutOnConnectionChangeReporting\":false,\"tutMonthlyCellularQuota\":5000000000,"
                + "\"tutExportLogUDPServerPort\":7000,\"tutEnablePopulator\":\"maybe\"}");
        assertEquals("http://127.0.0.1:1/checkip", updater.getLatestCheckIPUrl());
        assertTrue(updater.getLatestCheckIPFlag());
        assertEquals("http://127.0.0.1:1/tokenCheck", updater.getLatestDeploymentCheckUrl());
        assertEquals("http://127.0.0.1:1/upload", updater.getLatestExportLogServerUrl());
        assertEquals("http://127.0.0.1:1/", updater.getLatestPushServerBaseUrl());
        assertTrue(updater.getLatestEnablePushNotifications());
        // An explicit false is kept rather than replaced by the true default.
        assertFalse(updater.getLatestOnConnectionChangeReporting());
        assertEquals(5000000000L, updater.getMobileMonthlyQuota());
        assertEquals(7000, updater.getLatestUDPPort());
        // An unreadable flag falls back to its default; the DSC URL never comes from the store.
        assertFalse(updater.getLatestEnablePopulator());
        assertEquals(TUUpdaterImpl.DEFAULTCONFIGLOOKUPURL, updater.getLatestDSCUrl());
        // Unchanged keys still give their defaults.
        assertEquals(TUUpdaterImpl.DEFAULTLOGGINGURL, updater.getLatestLogDefaultLoggingUrl());

        new CPPSharedPreferences(app).putLatestConfiguration("tut", "not json");
        assertEquals(TUUpdaterImpl.DEFAULTCHECKIPURL, updater.getLatestCheckIPUrl());
        assertTrue(updater.getLatestOnConnectionChangeReporting());
        assertEquals(TUUpdaterImpl.DEFAULTEXPORTUDPPORT, updater.getLatestUDPPort());
    }
}
