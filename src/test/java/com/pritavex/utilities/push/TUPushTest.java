package com.pritavex.utilities.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.dsc.DscRoute;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPowerManager;

import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class TUPushTest {
    private static final String GCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private final ConfigServer server = new ConfigServer();
    private final List<String> received = new CopyOnWriteArrayList<String>();
    private final List<String> refreshed = new CopyOnWriteArrayList<String>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        DscRoute.to(server.getUrl());
        TUConfiguration.setValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceDeploymentKey, "pushKey");
        server.putConfiguration("pushKey", "{\"tut\":{\"tutCheckIP\":true}}");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TUPush.GCMRECEIVEDACTION.equals(intent.getAction())) {
                    received.add(intent.getStringExtra(TUPush.GCMMESSAGEEXTRA));
                } else {
                    refreshed.add(intent.getAction());
                }
            }
        }, filter(TUPush.GCMRECEIVEDACTION, "TU: Configuration_Refreshed"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void pushMessageLeadsToARefreshAttemptAndItsBroadcast() throws Exception {
        app.registerReceiver(new TUGcmBroadcastReceiver(), filter(GCM_RECEIVE), Context.RECEIVER_EXPORTED);

        deliver(new Intent(GCM_RECEIVE).putExtra("message_type", "send_error").putExtra("default", "x"));
        assertTrue(received.get(0).startsWith("Send error: "));
        assertTrue(server.getRequests().isEmpty());

        deliver(new Intent(GCM_RECEIVE).putExtra("message_type", "gcm").putExtra("default", "refresh now"));
        assertEquals("refresh now", received.get(1));
        assertEquals("/appconfig/configlookup", server.getRequests().get(0).get("path"));
        // The stand-in's answer fails the signature check: no refresh broadcast, nothing stored.
        assertTrue(refreshed.isEmpty());
        assertEquals("", new CPPSharedPreferences(app).getLatestConfiguration("tut"));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void registrationRunsOnlyWhenTheStoredConfigurationEnablesPush() throws Exception {
        Shadows.shadowOf(app).grantPermissions("com.google.android.c2dm.permission.RECEIVE");
        TUPushSharedPreferencesImpl stored = new TUPushSharedPreferencesImpl(app);
        new TUPushImpl(app).registerDeviceWithGCM();
        assertTrue(server.getRequests().isEmpty());
        assertEquals("", stored.getRegistrationId());

        new CPPSharedPreferences(app).putLatestConfiguration("tut", "{\"tutEnablePushNotifications\":true,"
                + "\"tutPushServerBaseUrl\":\"" + server.getUrl() + "/\"}");
        new TUPushImpl(app).registerDeviceWithGCM();
        for (long end = System.currentTimeMillis() + 20000; stored.getRegistrationId().isEmpty()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        String id = stored.getRegistrationId();
        Map<String, String> registration = server.getRequests().get(0);
        assertEquals("/tutelaconfig/registration", registration.get("path"));
        assertEquals("pushKey", registration.get("deploymentKey"));
        assertEquals(id, registration.get("pushToken"));
        assertEquals("gcm", registration.get("type"));

        // Already registered: no second registration.
        new TUPushImpl(app).registerDeviceWithGCM();
        assertEquals(1, server.getRequests().size());
    }

    private void deliver(Intent push) throws InterruptedException {
        int before = received.size();
        app.sendOrderedBroadcast(push, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(TUGcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TUGcmIntentService.class, started).create().startCommand(0, 1);
        // Until the message is broadcast and the receiver's wake lock is released again.
        for (long end = System.currentTimeMillis() + 20000; (received.size() == before
                || ShadowPowerManager.getLatestWakeLock().isHeld()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static IntentFilter filter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }
}
