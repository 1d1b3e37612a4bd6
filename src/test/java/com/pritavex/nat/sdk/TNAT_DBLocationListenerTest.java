package com.pritavex.nat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pritavex.qos.sdk.TTQoSSDK;
import com.pritavex.utilities.TUConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TNAT_DBLocationListenerTest {

    private final List<Intent> broadcasts = new ArrayList<Intent>();

    private Intent await(String action, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (intent.getAction().equals(action)) {
                    return intent;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    @After
    public void tearDown() {
        TTQoSSDK.uninitialize();
    }

    private static void active(Application app, int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(type, network);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    @Test
    public void aServerResponseTestStartsOnEverySecondChangeWhenTheSettingAndFilterAllow() throws Exception {
        Application app = TNAT_DBQueryTest.openDB();
        // Wi-Fi is the active connection while mobile data is up too: the test is not over cellular.
        active(app, ConnectivityManager.TYPE_MOBILE);
        active(app, ConnectivityManager.TYPE_WIFI);
        TNAT_SDK.enableServerResponseTestOverCellular(false);
        TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
        TTQoSSDK.initialize(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(TTQoSSDK.getQoSTestAction()));
        TNAT_SDK_LocationConfiguration.setLocationServerResponseTestDelta(2);
        TNAT_SDK_LocationConfiguration.setLocationThroughputeTestDelta(1000);
        TNAT_INTERNAL_Globals.setConfiguration(new TNAT_SDK_ConfigurationContainer());
        TNAT_INTERNAL_Globals.setLastKnownConnectionId(4);
        TNAT_LISTENER_Location listener = new TNAT_LISTENER_Location();

        TNAT_SDK_AutomationConfiguration.setQoSTestOnLocationChange(false);
        listener.onReceive(app, new Intent());
        TNAT_SDK_AutomationConfiguration.setQoSTestOnLocationChange(true);
        // a location box with no location service to place the device in it refuses the test
        TNAT_INTERNAL_Globals.getConfiguration().locationRangeFilter.add(new Double[] {0.0, 0.0, 1.0, 1.0});
        listener.onReceive(app, new Intent());
        assertEquals(0, TNAT_INTERNAL_Preference.getLastLocationServerResponseTestCounter(app));

        TNAT_INTERNAL_Globals.getConfiguration().locationRangeFilter.clear();
        listener.onReceive(app, new Intent());
        assertEquals(1, TNAT_INTERNAL_Preference.getLastLocationServerResponseTestCounter(app));
        assertEquals(1, TNAT_INTERNAL_Preference.getLastLocationThroughputTestCounter(app));
        listener.onReceive(app, new Intent());
        assertEquals(0, TNAT_INTERNAL_Preference.getLastLocationServerResponseTestCounter(app));

        Intent result = await(TTQoSSDK.getQoSTestAction(), 30000);
        assertNotNull(result);
        assertEquals(TNAT_SDK_TEST_TRIGGER_ENUM.LocationChange.getValue(),
                result.getIntExtra(TTQoSSDK.getQoSTestExtraTrigger(), -1));
        assertEquals(4, result.getIntExtra(TTQoSSDK.getQoSTestExtraConnectionId(), -1));
        assertFalse(result.getBooleanExtra(TTQoSSDK.getQosTestExtraHasThroughput(), true));

        // On cellular with throughput tests over cellular off, a change due for both runs the server response test alone.
        active(app, ConnectivityManager.TYPE_MOBILE);
        TNAT_SDK.enableServerResponseTestOverCellular(true);
        TNAT_SDK.enableThroughputTestOverCellular(false);
        TNAT_INTERNAL_Globals.getConfiguration().locationThroughputTestDelta = 1;
        TNAT_INTERNAL_Globals.getConfiguration().locationServerResponseTestDelta = 1;
        broadcasts.clear();
        listener.onReceive(app, new Intent());
        result = await(TTQoSSDK.getQoSTestAction(), 30000);
        assertNotNull(result);
        assertFalse(result.getBooleanExtra(TTQoSSDK.getQosTestExtraHasThroughput(), true));
    }
}
