package com.pritavex.nat.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.pritavex.utilities.TUConfiguration;
import com.pritavex.utilities.TUException;
import com.pritavex.utilities.dsc.CPPSharedPreferences;
import com.pritavex.utilities.networkcontrol.TUNetworkQueueExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.CheckIpServer;
import standin.ConnectionReportServer;
import standin.LicenceServer;
import standin.QosUdpEcho;
import standin.UploadServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TNAT_LifecycleTest {

    private final List<Intent> heard = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private void listen(Context context, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter);
    }

    private Intent heardAction(String action) {
        for (Intent intent : heard) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static void onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void refusedKeyLeavesTheSdkUninitializedAndEveryCheckedCallThrows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.reset();
        LicenceServer licence = new LicenceServer();
        licence.start();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut",
                    new JSONObject().put("tutDeploymentCheckUrl", licence.getUrl()).toString());
            listen(app, TNAT_SDK.getInitializationCompleteAction(), "tutelSdkDeploymentKeyBroadcast");
            TNAT_SDK.initializeRunningInForeground("some-key", app);
            assertTrue(SdkTestSupport.idleUntil(() -> heard.size() == 2));
            assertFalse(heardAction(TNAT_SDK.getInitializationCompleteAction())
                    .getBooleanExtra(TNAT_SDK.getInitializationComplete_SuccessExtra(), true));
            assertFalse(heardAction("tutelSdkDeploymentKeyBroadcast")
                    .getBooleanExtra("tutelSdkDeploymentKeyStatusExtra", true));
            assertTrue(licence.getQueries().get(0).contains("deploymentKey=some-key"));
            assertFalse(TNAT_SDK.isInitialized());
            assertEquals("some-key", TUConfiguration.getDeploymentKey(app));
        } finally {
            licence.stop();
        }
        // A server that answers 200 without the signed acceptance does not pass the check either.
        CheckIpServer anyServer = new CheckIpServer();
        anyServer.start();
        try {
            new CPPSharedPreferences(app).putLatestConfiguration("tut",
                    new JSONObject().put("tutDeploymentCheckUrl", anyServer.getUrl()).toString());
            heard.clear();
            TNAT_SDK.initializeRunningInForeground("some-key", app);
            assertTrue(SdkTestSupport.idleUntil(() -> heard.size() == 2));
            assertFalse(heardAction(TNAT_SDK.getInitializationCompleteAction())
                    .getBooleanExtra(TNAT_SDK.getInitializationComplete_SuccessExtra(), true));
            assertFalse(TNAT_SDK.isInitialized());
        } finally {
            anyServer.stop();
        }
        List<ThrowingCall> checked = new ArrayList<>();
        checked.add(TNAT_SDK::start);
        checked.add(TNAT_SDK::startServerResponseTestBlocking);
        checked.add(() -> TNAT_SDK.exportDB(true));
        checked.add(TNAT_SDK::clearLogs);
        checked.add(TNAT_SDK::getConnectionDataCount);
        checked.add(TNAT_SDK::getConnectedSSID);
        for (ThrowingCall call : checked) {
            try {
                call.run();
                fail("a checked call ran uninitialized");
            } catch (TUException e) {
                assertEquals(TUException.InitializationException, e.getMessage());
            }
        }
    }

    interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void behindTheCheckInitializationCompletesAndBroadcastsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        listen(app, TNAT_SDK.getInitializationCompleteAction());
        TUConfiguration.setValueFromPreferenceKey(app, "DKRetryAttempts", "2");
        SdkTestSupport.initializeBehindKeyCheck();
        SdkTestSupport.idleUntil(() -> !heard.isEmpty());
        assertTrue(heard.get(0).getBooleanExtra(TNAT_SDK.getInitializationComplete_SuccessExtra(), false));
        assertTrue(TNAT_SDK.isInitialized());
        assertEquals("0", TUConfiguration.getValueFromPreferenceKey(app, "DKRetryAttempts"));
        assertEquals(0, TNAT_SDK.getConnectionDataCount());
    }

    @Test
    public void startRunsTheTimedTestsAndStoresThemUntilStopped() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        onWifi(app);
        QosUdpEcho echo = new QosUdpEcho();
        echo.start();
        try {
            TUConfiguration.setValueFromPreferenceKey(app, "ServerResponseURL", "127.0.0.1");
            listen(app, TNAT_SDK.getQoSTestAction());
            TNAT_SDK.start();
            assertTrue(TNAT_SDK.isRunning());
            // The passive row is announced as a test that did not pass; the timed test's row as passed.
            assertTrue(SdkTestSupport.idleUntil(() -> heard.size() == 2));
            assertFalse(heard.get(0).getBooleanExtra(TNAT_SDK.getQoSTestExtraPassed(), true));
            assertTrue(heard.get(1).getBooleanExtra(TNAT_SDK.getQoSTestExtraPassed(), false));
            assertEquals(1, TNAT_SDK.getDeviceDataAsStringArray().length);
            assertEquals(1, TNAT_SDK.getConnectionDataCount());
            String[][] qos = TNAT_SDK.getQoSDataAsStringArray();
            assertEquals(2, qos.length);
            int trigger = java.util.Arrays.asList(TNAT_SDK.getQoSColumnHeaders()).indexOf("TQ27");
            assertEquals(String.valueOf(TNAT_SDK_TEST_TRIGGER_ENUM.OnServerResponseTimer.getValue()), qos[1][trigger]);
            assertEquals(20, TNAT_SDK.getNumPacketsSent());
        } finally {
            echo.stop();
        }
        TNAT_SDK.stop();
        assertFalse(TNAT_SDK.isRunning());
        try {
            TNAT_SDK.startServerResponseTest();
            fail("a manual test ran after stop");
        } catch (TUException expected) {
        }
    }

    @Test
    public void wifiPhasesAreTimedAndAConnectivityChangeAddsAConnectionRowAndIsReported() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        onWifi(app);
        ConnectionReportServer reports = new ConnectionReportServer();
        reports.start();
        new CPPSharedPreferences(app).putLatestConfiguration("tut",
                new JSONObject().put("tutConnectionChangeReportingUrl", reports.getUrl()).toString());
        TNAT_SDK.enablePeriodicServerResponseTest(false);
        TNAT_SDK.enableQoSTestOnConnectivityChange(false);
        TNAT_SDK.start();
        assertTrue(SdkTestSupport.idleUntil(() -> count(TNAT_SDK::getConnectionDataCount) == 1));
        for (NetworkInfo.DetailedState state : new NetworkInfo.DetailedState[] {NetworkInfo.DetailedState.AUTHENTICATING,
                NetworkInfo.DetailedState.OBTAINING_IPADDR, NetworkInfo.DetailedState.CONNECTED}) {
            Intent phase = new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
            phase.putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
            app.sendBroadcast(phase);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(TNAT_INTERNAL_Globals.getAuthenticationTime() >= 0);
        assertTrue(TNAT_INTERNAL_Globals.getDHCPResponseTime() >= 0);

        listen(app, TNAT_SDK.getConnectivityChanged_Action());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(SdkTestSupport.idleUntil(() -> count(TNAT_SDK::getConnectionDataCount) == 2));
        assertEquals(TNAT_ConnectionState.Mobile.getRepNumber(),
                heard.get(0).getIntExtra(TNAT_SDK.getConnectivityChangedType_Extra(), 0));

        // The next change is reported once the worker that sent this one has ended.
        assertTrue(SdkTestSupport.idleUntil(() -> reports.getReports().size() == 1 && networkQueueIdle()));
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeNet");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        onWifi(app);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        try {
            assertTrue(SdkTestSupport.idleUntil(() -> reports.getReports().size() == 2));
            assertEquals("CafeNet", reports.getReports().get(1).get("ssid"));
        } finally {
            reports.stop();
        }

        // A refreshed dynamic configuration reaches the app as the facade's action.
        listen(app, TNAT_SDK.getNewDSCAction());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("TU: Configuration_Refreshed"));
        assertTrue(SdkTestSupport.idleUntil(() -> heardAction(TNAT_SDK.getNewDSCAction()) != null));
        TNAT_SDK.stop();
    }

    @Test
    public void exportUploadsAndEmptiesTheTablesOrKeepsThemWhenRefused() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        onWifi(app);
        UploadServer upload = new UploadServer();
        upload.start();
        listen(app, TNAT_SDK.getExportComplete_Action());
        try {
            // A Wi-Fi export is not charged to the cellular quota, however small.
            new CPPSharedPreferences(app).putLatestConfiguration("tut", new JSONObject()
                    .put("tutExportLogServerUrl", upload.getUrl()).put("tutMonthlyCellularQuota", 1000).toString());
            // The rows collected after clearLogs, with no device row, are exported.
            TNAT_SDK.clearLogs();
            TNAT_SDK_Helper.insertPassiveTestQoSandAppData(1000000, false, true, false,
                    TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest, false);
            assertTrue(SdkTestSupport.idleUntil(() -> count(TNAT_SDK::getQoSDataCount) == 1));

            com.pritavex.utilities.export.TUExportDB.cancelExport(); // none started: nothing to cancel
            TNAT_SDK.exportDB(true);
            assertTrue(SdkTestSupport.idleUntil(() -> !heard.isEmpty()));
            assertTrue(heard.get(0).getBooleanExtra(TNAT_SDK.getExportCompleteSuccess_Extra(), false));
            assertNull(TUConfiguration.getValueFromPreferenceKey(app, TUConfiguration.sharedPreferenceCurrentMonthlyCellUsageKey));
            assertNotNull(upload.getLastFile());
            assertEquals("TNData", upload.getLastFields().get("name"));
            assertTrue(SdkTestSupport.idleUntil(() -> count(TNAT_SDK::getQoSDataCount) == 0
                    && count(TNAT_SDK::getConnectionDataCount) == 1));
            TNAT_SDK_Helper.insertPassiveTestQoSandAppData(1000000, false, true, false,
                    TNAT_SDK_TEST_TRIGGER_ENUM.OnManualRequest, false);
            assertTrue(SdkTestSupport.idleUntil(() -> count(TNAT_SDK::getQoSDataCount) == 1));
        } finally {
            upload.stop();
        }
        heard.clear();
        TNAT_SDK.exportDB(true);
        assertTrue(SdkTestSupport.idleUntil(() -> !heard.isEmpty()));
        assertFalse(heard.get(0).getBooleanExtra(TNAT_SDK.getExportCompleteSuccess_Extra(), true));
        assertTrue(TNAT_SDK.getQoSDataCount() > 0);

        TNAT_SDK.clearLogs();
        assertEquals(0, TNAT_SDK.getQoSDataCount());
        assertEquals(0, TNAT_SDK.getDeviceDataAsStringArray().length);
    }

    @Test
    public void pastTheHardFileSizeLimitNoRowIsStoredAndTheAppHearsIt() throws Exception {
        Application app = SdkTestSupport.initializeBehindKeyCheck();
        TNAT_SDK.setHardFileSizeLimitation(9000000L);
        TNAT_SDK.enablePeriodicServerResponseTest(false);
        TNAT_INTERNAL_Globals.getDbInstance().execSQL("INSERT INTO Wifi (W1) VALUES (zeroblob(?))", new Object[] {9500000});
        listen(app, TNAT_SDK.getMaximumDBFileSizeLimitExceeded_Action());
        TNAT_SDK.start();
        // the device and the connection row are refused
        assertTrue(SdkTestSupport.idleUntil(() -> heard.size() >= 2));
        assertTrue(heard.get(0).getBooleanExtra(TNAT_SDK.getMaximumDBFileSizeLimitExceeded_Extra(), false));
        assertEquals(0, TNAT_SDK.getDeviceDataAsStringArray().length);
        assertEquals(0, TNAT_SDK.getConnectionDataCount());
    }

    private static boolean networkQueueIdle() {
        try {
            Field running = TUNetworkQueueExecutor.class.getDeclaredField("currentlyRunningOperation");
            running.setAccessible(true);
            return running.get(null) == null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private interface Count {
        int get() throws Exception;
    }

    private static int count(Count count) {
        try {
            return count.get();
        } catch (Exception e) {
            return -1;
        }
    }
}
