package com.pritavex.utilities.dsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerImplTest {
    private final ConfigServer server = new ConfigServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        DscRoute.to(server.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void refreshFromTheStandInIsRefusedAndKeepsTheStoredConfiguration() {
        TUConfiguration.setValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceDeploymentKey, "dscKey");
        server.putConfiguration("dscKey", "{\"tut\":{\"tutCheckIP\":true}}");
        new CPPSharedPreferences(app).putLatestConfiguration("tut", "{\"tutCheckIP\":false}");
        final List<Intent> refreshed = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent);
            }
        }, new IntentFilter("TU: Configuration_Refreshed"));

        UpdateManager manager = new UpdateManagerImpl(app);
        manager.refreshConfiguration(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<Map<String, String>> requests = server.getRequests();
        assertEquals(1, requests.size());
        assertEquals("/appconfig/configlookup", requests.get(0).get("path"));
        assertEquals("dscKey_4", requests.get(0).get("token"));
        assertEquals("0", requests.get(0).get("credentialVersion"));
        assertEquals("1", requests.get(0).get("algorithmVersion"));
        // The signature is not made with the vendor's key: nothing is stored or announced.
        assertEquals("{\"tutCheckIP\":false}", manager.getConfigurationJSON("tut"));
        assertEquals(false, TUUpdaterFactory.getATuUpdater(app).getLatestCheckIPFlag());
        assertEquals(new Date(0), manager.getLastRefreshTime());
        assertTrue(refreshed.isEmpty());

        // A key the server does not know gets no signature headers at all; refused the same way.
        TUConfiguration.setValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceDeploymentKey, "unknown");
        new UpdateManagerImpl(app).refreshConfiguration(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("unknown_4", server.getRequests().get(1).get("token"));
        assertEquals("{\"tutCheckIP\":false}", manager.getConfigurationJSON("tut"));
        assertTrue(refreshed.isEmpty());
    }
}
